package com.je.zxl.collectioncartoon.http.callback;

/**
 * Turns a JSON response string into an instance of classOfT.
 */
public interface IGenericsSerializator {
    /**
     * 解析方法
     * @param response json字符串
     * @param classOfT 解析bean
     */
    <T>T transform(String response, Class<T> classOfT);
}
