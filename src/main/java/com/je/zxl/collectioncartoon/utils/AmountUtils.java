/*
 * Converts between fen and yuan strings with BigDecimal by shifting the decimal point, so no
 * binary floating-point rounding enters.
 */
package com.je.zxl.collectioncartoon.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money conversions. The server counts in fen (1/100 yuan); screens show yuan.
 */
public class AmountUtils {

    /**
     * Fen to yuan with two decimals: "1234" gives "12.34", "100" gives "1.00".
     */
    public static String changeF2Y(String fen) {
        // Extra digits round half up: "12345.6" becomes 123.456 and then "123.46". Null input or
        // non-numeric input throws.
        return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Fen to yuan without trailing zeros: "1234" gives "12.34", "1050" gives "10.5", "10000"
     * gives "100".
     */
    public static String changeFen2Yuan(String fen) {
        BigDecimal yuan = new BigDecimal(fen.trim()).movePointLeft(2).stripTrailingZeros();
        // Zero is returned as "0" directly, whatever scale stripTrailingZeros leaves it with.
        return yuan.signum() == 0 ? "0" : yuan.toPlainString();
    }

    /**
     * Yuan to fen: "12.5" gives "1250". An empty amount gives "".
     */
    public static String changeY2F(String yuan) {
        if (TextUtils.isEmpty(yuan)) {
            return "";
        }
        // "12.345" becomes 1234.5, which rounds half up to "1235".
        return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
