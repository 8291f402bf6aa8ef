/*
 * Access to a parsed reply's message, data, success flag and any key, plus writing a key.
 */
package com.je.zxl.collectioncartoon.json;

import android.app.Activity;

public interface Helper {
	public String getMessage();
	public String getData();
	public Boolean isSuccessful(Activity activity);
	public String getContentByKey(String key);
	public void put(String key,String value);
}
