/*
 * Parses an authorization result map into three strings. Every field stays null when the map is
 * null, and the two codes stay null when the map has no "result" entry or its query string lacks
 * those keys.
 */
package com.je.zxl.collectioncartoon.ThirdUtils;

import java.util.Map;

/**
 * The result map of an Alipay authorization. Its result is a query string such as
 * "success=true&amp;auth_code=xx&amp;result_code=200"; auth_code and result_code are read from it,
 * with surrounding quotes removed when removeBrackets is set.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        // Each pair splits at its first '=', so a value may itself contain '='. Pairs without '='
        // are skipped, and a repeated key keeps its last value.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // With removeBrackets, "\"abc\"" becomes "abc"; a lone quote of length 1 is left as it
            // is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, eq);
            if (key.equals("auth_code")) {
                authCode = value;
            } else if (key.equals("result_code")) {
                resultCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
