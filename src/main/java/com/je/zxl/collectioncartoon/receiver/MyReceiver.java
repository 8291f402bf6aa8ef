/*
 * Filters by action first, then builds the extras bundle, and only then starts the activity from
 * the receiver's context. Any other action returns before the bundle is read.
 */
package com.je.zxl.collectioncartoon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.je.zxl.collectioncartoon.activity.Mine.MineCustomizationActivity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush receiver: when the user opens a notification, starts MineCustomizationActivity with the
 * notification's extras, plus the "extras" value of its JSON extra as a string under
 * "key_jpush_msg_bean_json" (a JPushMsgBean in JSON).
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) return;
        // A missing extras bundle becomes an empty one, so the activity still opens, without data.
        Bundle bundle = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject json = new JSONObject(extra);
                if (json.has("extras")) {
                    // optString turns a nested object into its JSON text: for {"extras":{"a":1}}
                    // the stored value is {"a":1}.
                    bundle.putString("key_jpush_msg_bean_json", json.optString("extras"));
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the activity opens without the added key.
                e.printStackTrace();
            }
        }
        Intent activityIntent = new Intent(context, MineCustomizationActivity.class);
        activityIntent.putExtras(bundle);
        // A receiver's context has no task, so NEW_TASK is required. CLEAR_TOP brings an existing
        // instance forward and drops the activities above it.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(activityIntent);
    }
}
