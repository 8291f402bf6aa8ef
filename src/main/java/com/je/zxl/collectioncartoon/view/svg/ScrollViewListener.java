/*
 * Callback for scroll changes of a MyScroView, receiving the new offsets x and y and the previous
 * offsets oldx and oldy.
 */
package com.je.zxl.collectioncartoon.view.svg;

import com.je.zxl.collectioncartoon.view.MyScroView;

public interface ScrollViewListener {

    /**
     * 当滑动该 view 时，该方法被回调
     */
    void onScrollChanged(MyScroView scrollView, int x, int y, int oldx, int oldy);
}
