/*
 * Binds the photo, the type image and two type texts of the item_find layout to public fields by
 * @ViewInject id, and getRId names that layout.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;
import com.je.zxl.collectioncartoon.view.RoundImgview;

public class Item_find_list extends AbstractViewHolder {

    /**
     * The photo is typed as this project's RoundImgview, not a plain ImageView.
     */
    @ViewInject(rid = R.id.find_img_photo)
    public RoundImgview find_img_photo;

    @ViewInject(rid = R.id.find_img_type_photo)
    public ImageView find_img_type_photo;

    @ViewInject(rid = R.id.find_tv_type_name)
    public TextView find_tv_type_name;

    @ViewInject(rid = R.id.find_tv_type_title)
    public TextView find_tv_type_title;

    @Override
    public int getRId() {
        return R.layout.item_find;
    }
}
