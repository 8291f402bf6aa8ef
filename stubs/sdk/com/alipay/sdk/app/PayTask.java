// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), written from the app's callers.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * No payment can be made: payV2 answers resultStatus "4000" (payment failed). Only a test may
 * change that answer, through setResultStatusForTest.
 */
public class PayTask {

    private static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that payV2 answers from now on. */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "9000".equals(resultStatus) ? "" : "payment is not available");
        return result;
    }
}
