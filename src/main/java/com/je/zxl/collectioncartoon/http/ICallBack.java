/*
 * Receives a request's result string on success or a message on failure.
 */
package com.je.zxl.collectioncartoon.http;

public interface ICallBack {
	  public void onSuccess(String result);

	    public void onFailed(String msg);
}
