/*
 * Holds the root view of a reflection-built row, so adapters can hand it out and tag it.
 */
package com.je.zxl.collectioncartoon.base;

import android.view.View;

/**
 * Base of the reflection-built view holders: subclasses give the layout in getRId() and mark
 * their view fields with @ViewInject; ReflectUtils sets the root view and fills the fields.
 */
public abstract class AbstractViewHolder implements IViewHolder {
    /**
     * Stays null until setRootView is called.
     */
    private View rootView;

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
