/*
 * Offers standalone text and value helpers: emptiness tests, red-colored spans,
 * millisecond-to-clock formatting, SHA-256 hex digests and a storage key for uploaded images. No
 * state is shared between methods, so any of them can be called on its own.
 */
package com.je.zxl.collectioncartoon.utils;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class StringUtiles {
    /**
     * Treats null, "" and the literal text "null" as empty. Whitespace-only strings count as
     * non-empty.
     */
    public static boolean stringIsEmp(String str) {

        if (str == null || "".equals(str) || "null".equals(str) || str.length() < 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same rule as stringIsEmp: null, zero length and the literal "null" all return true.
     */
    public static boolean isNullString(@Nullable String  string) {
        if (string == null || string.length() == 0 || "".equals(string)||"null".equals(string)) {
            return true;
        }

        return false;
    }

    /**
     * Null and zero-length strings count as empty. Arrays of any component type, collections, maps
     * and the Android sparse containers count as empty when they hold no elements. Any other
     * object returns false.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof String && ((String) value).length() == 0) {
            return true;
        }
        // Array.getLength works on primitive arrays as well, so an empty int[] is caught here.
        if (value.getClass().isArray()) {
            if (Array.getLength(value) == 0) {
                return true;
            }
        } else if (value instanceof Collection) {
            if (((Collection) value).isEmpty()) {
                return true;
            }
        } else if (value instanceof Map) {
            if (((Map) value).isEmpty()) {
                return true;
            }
        } else if (value instanceof SparseArray) {
            if (((SparseArray) value).size() == 0) {
                return true;
            }
        } else if (value instanceof SparseBooleanArray) {
            if (((SparseBooleanArray) value).size() == 0) {
                return true;
            }
        } else if (value instanceof SparseIntArray) {
            if (((SparseIntArray) value).size() == 0) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 18 && value instanceof SparseLongArray) {
            if (((SparseLongArray) value).size() == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * 设置spannable 指定范围为红色
     * @param apr 文本
     * @param stratIndex 起始位置
     * @param endIndex 结束位置
     * @return 着色后的文本
     */
    public static SpannableString setStringSpannable(String apr, int stratIndex, int endIndex) {
        SpannableString ssb = new SpannableString(apr);
        // Colors characters from stratIndex up to, but not including, endIndex. With
        // EXCLUSIVE_EXCLUSIVE, text inserted at either edge later stays uncolored.
        ssb.setSpan(new ForegroundColorSpan(Color.RED), stratIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }


    /**
     * 时间格式转换
     *
     * @param time 时间
     * @return 格式化后的时间
     */
    public static String appentTime(long time) {
        StringBuffer stringBuffer = new StringBuffer();
        // The input is in milliseconds. For 90061000 ms, this gives days 1, h 1, min 1, sec 1, so
        // the result is "1天01:01:01".
        long days = time/1000/60/60/24;  //天
        long h = time % 86400000 / 3600000;//小时
        long min = time % 3600000 / (60000);//分
        long sec = time % 60000 / 1000;
        // The day part appears only when it is above zero, so 59000 ms gives "00:00:59".
        if (days > 0) {
            stringBuffer.append(days + "天");
        }

        if (h < 10) {
            stringBuffer.append("0" + h + ":");//时
        } else {
            stringBuffer.append(h + ":");//时
        }

        if (min < 10) {
            stringBuffer.append("0" + min + ":");//分
        } else {
            stringBuffer.append(min + ":");//分
        }

        if (sec < 10) {
            stringBuffer.append("0" + sec );//秒
        } else {
            stringBuffer.append(sec);//秒
        }

        return stringBuffer.toString();
    }

    public static String getHash(String string) {
        String hash = "";

        // Null or empty input returns "" without hashing.
        if(TextUtils.isEmpty(string))
            return hash;

        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");

            // The bytes use the platform default charset, so the digest depends on that encoding
            // for non-ASCII text.
            byte[] bytes = digest.digest(string.getBytes());

            hash = "";

            for (byte b : bytes) {
                // Each byte is masked to 0..255 and padded to two lowercase hex digits, so the
                // result is always 64 characters long.
                String temp = Integer.toHexString(b & 0xff);

                if (temp.length() == 1)
                    temp = "0" + temp;

                hash += temp;
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hash;
    }


    //获取要上传的图片的键名
    public static String getImageObjectKey(String strUserCode) {
        Date date = new Date();
        String strDateFormat="yyyy/M/d";
        SimpleDateFormat sdf=new SimpleDateFormat(strDateFormat);
        // Both patterns format the same Date, so the folder and the file suffix agree. The key is
        // the slash-separated date folder, then strUserCode, then a suffix of year, month, day,
        // second-of-minute and millisecond, then ".jpg".
        String strDate=sdf.format(date);
        strDateFormat="yyyyMMddssSSS";
        SimpleDateFormat sdf2=new SimpleDateFormat(strDateFormat);
        String strDate2=sdf2.format(date);
        String strInBucketPath= strDate+"/";
        return  strInBucketPath+strUserCode+strDate2+".jpg";
    }

}
