/*
 * Declares the views of one address row by view id through @ViewInject, and getRId gives the
 * layout. Filling the texts and icons and wiring the clicks are left to the code that uses the
 * holder.
 */
package com.je.zxl.collectioncartoon.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.base.AbstractViewHolder;
import com.je.zxl.collectioncartoon.reflection.ViewInject;

/**
 * Holds one row of R.layout.item_site (a delivery address).
 */
public class Item_site_list extends AbstractViewHolder {
    @ViewInject(rid = R.id.site_item_username)
    public TextView site_item_username;

    @ViewInject(rid = R.id.site_item_usermob)
    public TextView site_item_usermob;

    @ViewInject(rid = R.id.site_item_usersite)
    public TextView site_item_usersite;

    @ViewInject(rid = R.id.item_site_type)
    public TextView item_site_type;

    /**
     * Typed as a plain View, so whatever view type carries rl_default in the layout fits this
     * field.
     */
    @ViewInject(rid = R.id.rl_default)
    public View rlDefault;

    @ViewInject(rid = R.id.item_site_default_icon)
    public ImageView item_site_default_icon;

    @ViewInject(rid = R.id.item_site_default_setting)
    public TextView itemSiteDefaultSetting;

    @ViewInject(rid = R.id.site_modification_icon)
    public ImageView siteModificationIcon;

    @Override
    public int getRId() {
        return R.layout.item_site;
    }
}
