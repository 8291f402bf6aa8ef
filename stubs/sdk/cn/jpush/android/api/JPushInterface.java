// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface), written from the app's callers.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

/**
 * No push service runs. The registration id is made on this device and kept in preferences;
 * deliver() sends a push broadcast to the app the way the service would.
 */
public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ID = "registration_id";

    /**
     * Unlike JPush, this starts no push service; it only creates the stored id.
     */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    /** This device's registration id, made on first use. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        // JPush returns an empty string until the device is registered, but here a 32-character id
        // is made at once.
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /** Broadcasts action (e.g. ACTION_NOTIFICATION_OPENED) with the given extras to this app only, its package as category. */
    public static void deliver(Context context, String action, Bundle extras) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName())
                .addCategory(context.getPackageName()).putExtras(extras));
    }
}
