/*
 * Incremental refresh of the order list runs through preferences. calcLastestOrderUpdateTime finds
 * the newest created_at in a fetched list, and saveOrderLastestUpdateTime stores it.
 * setRemindFlagByModifiedData stores a remind flag for each changed order, keyed by base id.
 * updateFullDataByModifiedData merges the changed orders into the full list by base id, using
 * getIndexByBaseId as its lookup.
 */
package com.je.zxl.collectioncartoon.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.je.zxl.collectioncartoon.bean.OrderBean;
import com.je.zxl.collectioncartoon.bean.OrderRemindBean;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

/**
 * Assorted helpers: password hashing, server values for display, the customization order list's
 * incremental refresh (latest update time and remind flags, kept in preferences) and the top
 * activity check.
 */
public class CustomUtil {
    private static final String KEY_ORDER_UPDATE_TIME = "order_lastest_update_time";
    /**
     * A prefix: the order's base id is appended, giving one int entry per order, such as
     * order_remind_42.
     */
    private static final String KEY_ORDER_REMIND = "order_remind_";

    /**
     * Lowercase hex MD5 of the UTF-8 bytes of str (32 characters).
     */
    public static String getMd5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) reads the digest as unsigned, and %032x pads with zeros, so a
            // digest whose first byte is below 0x10 still yields 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A server amount in fen as yuan text with two decimals.
     */
    public static String valueServiceToLocal(String value) {
        return AmountUtils.changeF2Y(value);
    }

    /**
     * Removes the null entries of the list; a null list is left alone.
     */
    public static void removeNullElements(List<?> list) {
        if (list != null) {
            // removeAll with a singleton of null removes every null, not just the first, and the
            // list must support removal.
            list.removeAll(Collections.singleton(null));
        }
    }

    /**
     * The latest created_at (seconds) of the orders, or "" when none has one.
     */
    public static String calcLastestOrderUpdateTime(List<OrderBean.DataBean> orders) {
        // -1 marks that nothing was found, so times are taken as non-negative. Values "100" and
        // "250" give "250". A non-numeric created_at throws NumberFormatException.
        long latest = -1;
        for (OrderBean.DataBean order : orders) {
            if (order != null && order.getBase() != null && !TextUtils.isEmpty(order.getBase().getCreated_at())) {
                latest = Math.max(latest, Long.parseLong(order.getBase().getCreated_at().trim()));
            }
        }
        return latest < 0 ? "" : String.valueOf(latest);
    }

    public static void saveOrderLastestUpdateTime(String time) {
        PreferenceUtil.putString(KEY_ORDER_UPDATE_TIME, time);
    }

    /**
     * The time saved by saveOrderLastestUpdateTime, or "" before the first full load.
     */
    public static String getOrderLastestUpdateTime() {
        return PreferenceUtil.getString(KEY_ORDER_UPDATE_TIME);
    }

    /**
     * Marks every changed order as needing the user's attention.
     */
    public static void setRemindFlagByModifiedData(List<OrderBean.DataBean> modified) {
        for (OrderBean.DataBean order : modified) {
            if (order != null && order.getBase() != null) {
                // Orders without a base are skipped, since the flag key needs the base id.
                updateOrderRemindBean(new OrderRemindBean(order.getBase().getId(), true));
            }
        }
    }

    public static void updateOrderRemindBean(OrderRemindBean bean) {
        // Stored as an int, 1 for remind and 0 otherwise, under that order's key.
        PreferenceUtil.putInt(KEY_ORDER_REMIND + bean.id, bean.remind ? 1 : 0);
    }

    /**
     * Replaces each order of the full list by its changed version; changed orders not in the list
     * go to its top.
     */
    public static List<OrderBean.DataBean> updateFullDataByModifiedData(List<OrderBean.DataBean> full,
                                                                        List<OrderBean.DataBean> modified) {
        for (OrderBean.DataBean order : modified) {
            if (order == null || order.getBase() == null) {
                continue;
            }
            int index = getIndexByBaseId(full, order.getBase().getId());
            if (index == -1) {
                // New orders are inserted at index 0 one at a time, so the last new one ends up
                // first: new A then new B gives B, A, then the old orders.
                full.add(0, order);
            } else {
                full.set(index, order);
            }
        }
        // full is changed in place and the same list is returned, so it must be mutable.
        return full;
    }

    /**
     * Position of the order whose base id is id, or -1.
     */
    public static int getIndexByBaseId(List<OrderBean.DataBean> orders, String id) {
        for (int i = 0; i < orders.size(); i++) {
            OrderBean.DataBean order = orders.get(i);
            // TextUtils.equals also treats two null ids as equal, so a null id finds the first
            // order whose base id is null.
            if (order != null && order.getBase() != null && TextUtils.equals(order.getBase().getId(), id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Class name of the activity on top of this app's task.
     */
    public static String getTopTask(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for one task only, the most recent. On newer Android versions getRunningTasks
        // reports only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    /**
     * True when className (a full class name, so its package is part of it) is the top activity
     * that getTopTask gave.
     */
    public static boolean isTopActivity(String topTask, String packageName, String className) {
        // A null className gives false, and the "" that getTopTask returns matches no non-empty
        // name.
        return className != null && className.equals(topTask);
    }
}
