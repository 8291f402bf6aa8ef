/*
 * Marks an object that exposes its CookieStore.
 */
package com.je.zxl.collectioncartoon.http.cookie.store;

public interface HasCookieStore
{
    CookieStore getCookieStore();
}
