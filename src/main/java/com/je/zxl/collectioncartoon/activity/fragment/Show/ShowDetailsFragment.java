/*
 * Shows a single image full size: updataUI stores the URL, and once the host activity is created
 * Glide loads it into the view holder's image. updataUI must run before onActivityCreated or the
 * load gets no URL. Tapping the image closes the host activity.
 */
package com.je.zxl.collectioncartoon.activity.fragment.Show;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.viewholder.Frag_ShowDetails;

public class ShowDetailsFragment extends BasicFragments<Frag_ShowDetails> {
    private String urle;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Glide.with(getActivity())
                .load(urle)
                .into(viewHolder.show_details_img);
        viewHolder.show_details_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    public void updataUI(String url) {
        urle = url;

    }
}
