/*
 * The empty onReceive means that a receiver of exactly this class takes the broadcast and has no
 * effect.
 */
package com.je.zxl.collectioncartoon.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the receivers that close screens on "action_finish_activity"; each screen subclasses it
 * and finishes itself in onReceive.
 */
public class FinishActivityBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
