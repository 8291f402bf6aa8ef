/*
 * Carries the settings of one HTTP request: URL, callback, GET or POST mode, and an optional form
 * map or raw body string, each behind plain getters and setters. The mode defaults to REQUEST_GET
 * and the URL to null until one is set.
 */
package com.je.zxl.collectioncartoon.http;

import java.util.HashMap;

public class HttpRequestParameter {
    public static final int REQUEST_GET=0;              //GET方式
    public static final int REQUEST_POST=1;             //Post方式
    public String mUrl=null;
    public ICallBack mICallBack=null;
    public int mRequestMode=REQUEST_GET;
    /**
     * Form fields as name and value pairs; left null unless setFromBoady is called.
     */
    public HashMap<String,String> fromBoady;
	private String bodyStr;

    public HttpRequestParameter(){

    }
    public HttpRequestParameter(String mUrl, int mRequestMode, ICallBack mICallBack){
        this.mUrl=mUrl;
        this.mRequestMode=mRequestMode;
        this.mICallBack=mICallBack;
    }
	public void setBodyStr(String bodyStr) {
		this.bodyStr = bodyStr;
	}
	
	public String getBodyStr() {
		return bodyStr;
	}
    public void setFromBoady(HashMap<String, String> fromBoady) {
        this.fromBoady = fromBoady;
    }
    public HashMap<String, String> getFromBoady() {
        return fromBoady;
    }
    public ICallBack getmICallBack() {
        return mICallBack;
    }

    public String getmUrl() {
        return mUrl;
    }
    public int getmRequestMode() {
        return mRequestMode;
    }
    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }
    /**
     * Builds mUrl from a server address and a parameter map through URLContainer.getUrl, replacing
     * any URL set before.
     */
    public void setParUrl(String serUrl, HashMap<String,String> parUrl){
        this.mUrl= URLContainer.getUrl(serUrl,parUrl);
    }
    public void setmICallBack(ICallBack mICallBack) {
        this.mICallBack = mICallBack;
    }

    public void setmRequestMode(int mRequestMode) {
        this.mRequestMode = mRequestMode;
    }
}
