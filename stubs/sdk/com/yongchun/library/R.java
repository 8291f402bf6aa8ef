// Stand-in for the yongchun ImageSelector library's R class: only the color the app reads.
package com.yongchun.library;

public final class R {
    public static final class color {
        /** Points at the platform's white, so it is a real resource id at run time. */
        public static final int white = android.R.color.white;
    }
}
