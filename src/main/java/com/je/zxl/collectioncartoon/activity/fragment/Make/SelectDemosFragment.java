/*
 * Displays one image that Glide loads from a URL. bindData must run before finishCreateView,
 * because that is where the stored imageUrl is read.
 */
package com.je.zxl.collectioncartoon.activity.fragment.Make;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.BaseFragment;

public class SelectDemosFragment extends BaseFragment {
    private String imageUrl;

    private ImageView iv;

    @Override
    public int getLayoutResId() {
        return R.layout.item_demos;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        iv = (ImageView) view.findViewById(R.id.iv);
    }

    @Override
    public void finishCreateView() {
        // A null imageUrl at this point means nothing is loaded.
        Glide.with(getContext()).load(imageUrl).into(iv);
    }

    @Override
    protected void lazyLoad() {

    }

    public void bindData(String imageUrl){
        this.imageUrl = imageUrl;
    }

}
