/*
 * The empty onReceive means this class, used directly, accepts the broadcast and changes nothing.
 * Only subclasses give it an effect.
 */
package com.je.zxl.collectioncartoon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the receivers that refresh a screen on a local "action_view_update_..." broadcast; each
 * screen subclasses it and reloads in onReceive.
 */
public class ViewUpdateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
