/*
 * Holds the source URL, the local path and the listener for one download; DownStack overwrites the
 * listener field with its wrapper.
 */
package com.je.zxl.collectioncartoon.http;

public class DownloadParameter {
    public String mUrl,mLocalUrl;
    public HttpCallBackListener mHttpCallBackListener;
    public DownloadParameter(String mUrl,String mLocalUrl,HttpCallBackListener mHttpCallBackListener){
        this.mUrl=mUrl;
        this.mLocalUrl=mLocalUrl;
        this.mHttpCallBackListener=mHttpCallBackListener;
    }
}
