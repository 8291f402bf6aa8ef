// Stand-in for jcodecraeer XRecyclerView (ProgressStyle), written from the app's callers.
package com.jcodecraeer.xrecyclerview;

/** Indicator styles; the stand-in draws every style the same way. */
public class ProgressStyle {
    public static final int SysProgress = -1;
}
