/*
 * Click callback passing a selected flag along with the view.
 */
package com.je.zxl.collectioncartoon.base;

import android.view.View;

public interface ItemCallbackRdata {
    void click(View view,Boolean isselect);
}
