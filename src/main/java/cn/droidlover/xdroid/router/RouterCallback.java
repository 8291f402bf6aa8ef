/*
 * Listener hooks for navigating from an Activity to a target class, including an error hook that
 * carries the Throwable.
 */
package cn.droidlover.xdroid.router;

import android.app.Activity;

public interface RouterCallback {
    void OnNext(Activity from, Class<?> to);

    void onBefore(Activity from, Class<?> to);

    void onError(Activity from, Class<?> to, Throwable throwable);
}
