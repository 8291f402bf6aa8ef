/*
 * Final holder of a static sendput method taking a URL, an object and a flag.
 */
package com.je.zxl.collectioncartoon.http;

public final class NetUtils {

    public static void sendput(String url, Object sBean, final boolean isUrl) {

    }
}
