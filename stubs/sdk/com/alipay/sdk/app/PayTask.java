// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), written from the app's callers.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** No payment can be made: payV2 always answers resultStatus "4000" (payment failed). */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "payment is not available");
        return result;
    }
}
