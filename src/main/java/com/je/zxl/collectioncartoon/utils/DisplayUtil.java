/*
 * Converts dp to pixels and reads the screen and status bar sizes, each taken straight from the
 * display metrics of the given context or activity; the methods share no state and can be called
 * in any order.
 */
package com.je.zxl.collectioncartoon.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Screen sizes and dp conversion.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of cutting off: 3 dp
        // at density 1.5 is 4.5, plus 0.5 gives 5, where a plain cast would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the status bar from the system dimension.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such system dimension exists, and the height then comes
        // back as 0 px.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
