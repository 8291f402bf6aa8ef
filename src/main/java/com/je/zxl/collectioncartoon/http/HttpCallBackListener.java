/*
 * Callbacks for a finished download, progress as total and current byte counts, and failure.
 */
package com.je.zxl.collectioncartoon.http;

public interface HttpCallBackListener {
    public void OnDownLoadComplete(String msg,String path);
    public void OnDownLoadProgress(long sumFileSize,long currSize);
    public void OnDownLoadError(String errMsg);
}
