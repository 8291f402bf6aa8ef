/*
 * Callback invoked with the clicked view of an item.
 */
package com.je.zxl.collectioncartoon.base;

import android.view.View;

public interface ItemCallback {
    void click(View view);
}
