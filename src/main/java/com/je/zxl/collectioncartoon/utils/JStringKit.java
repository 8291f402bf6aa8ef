/*
 * Static string helpers for blank checks and phone masking, with no shared state.
 */
package com.je.zxl.collectioncartoon.utils;

/**
 * String checks and masking.
 */
public class JStringKit {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String str) {
        // trim removes every character up to and including the space, so " \t" counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * Masks the middle four digits of an 11-digit phone number: "13812345678" gives
     * "138****5678". Other lengths come back unchanged.
     */
    public static String hidePhoneNum(String phone) {
        if (phone == null || phone.length() != 11) {
            // null and any length other than 11 pass through untouched, e.g. "12345" stays
            // "12345".
            return phone;
        }
        // substring(7) keeps the last four digits.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
