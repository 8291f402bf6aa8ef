// Stand-in for the Qiyu (NetEase) Unicorn SDK (api.Unicorn), written from the app's callers.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.content.Intent;

/** No customer-service connection exists; the service screen is a plain screen with the title. */
public class Unicorn {

    /**
     * Qiyu's Unicorn opens its live customer-service chat; this stub only starts a local screen
     * showing the title and page address.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        context.startActivity(new Intent(context, ServiceActivity.class)
                .putExtra(ServiceActivity.EXTRA_TITLE, title)
                .putExtra(ServiceActivity.EXTRA_SOURCE, source.uri));
    }
}
