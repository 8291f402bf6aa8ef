/*
 * Downloads one URL in parallel blocks. run() reads the content length, splits it into mThreadSize
 * blocks rounded up, and starts one FileHttpDownLoad worker per block. It then polls every second,
 * adding up the workers' getDownSize() values into a progress report until checkThreadComplete()
 * sees every worker finished. The constructor swaps the caller's listener in the DownloadParameter
 * for the inner wrapper, so anything reading the listener from that parameter, including the
 * workers it is handed to, reports through a wrapper that re-posts each callback to the main
 * looper. setThreadSize must be called before start(), because run() sizes the worker array from
 * it.
 */
package com.je.zxl.collectioncartoon.http;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

public class DownStack extends Thread {
    private Handler mHandler;
    private DownloadParameter mDownloadParameter;
    private HttpCallBackListener mOrdHttpCallBackListener;
    /**
     * fileSize is the server-reported length in bytes; blcokSize is the span each worker is given.
     */
    private int fileSize,blcokSize;
    /**
     * Rebuilt from zero on every poll, so each progress report is a fresh total rather than a
     * running sum.
     */
    private int sumFileSize;
    private int mThreadSize = 3;
    private FileHttpDownLoad[] mDownloadThreads;

    public void setThreadSize(int mThreadSize) {
        this.mThreadSize = mThreadSize;
    }

    /**
     * 初始化下载
     * @param mDownloadParameter
     */
    public DownStack (DownloadParameter mDownloadParameter){
        // Field initializers run before this body, so mHttpCallBackListener is already non-null
        // when it is stored into the parameter below.
        this.mDownloadParameter=mDownloadParameter;
        this.mOrdHttpCallBackListener=mDownloadParameter.mHttpCallBackListener;
        // The original listener is saved first so the wrapper can forward to it; reversing the two
        // lines would make the wrapper forward to itself.
        this.mDownloadParameter.mHttpCallBackListener=mHttpCallBackListener;
        // Bound to the main looper so every forwarded callback runs on the UI thread, whichever
        // thread posts it.
        mHandler=new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        super.run();
        try {
            if (mDownloadParameter==null)
                throw new NullPointerException("mDownloadParameter by null");
            mDownloadThreads=new FileHttpDownLoad[mThreadSize];
            URL url = new URL(mDownloadParameter.mUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            fileSize = conn.getContentLength();//获取文件大小
            // getContentLength() gives -1 when the length is unknown, and the download then ends
            // without any callback.
            if (fileSize<0)
                return;
            // Ceiling division so the blocks cover the whole file: 10 bytes over 3 threads gives
            // 10 % 3 = 1, so 10 / 3 + 1 = 4 bytes each, covering 12 ≥ 10; 9 bytes gives exactly 3.
            blcokSize = (fileSize % mThreadSize) == 0 ? (fileSize / mThreadSize) : (fileSize / mThreadSize + 1);//文件分块大小
            for (int i=0;i<mThreadSize;i++){
                // Worker numbers start at 1, not 0.
                mDownloadThreads[i]=new FileHttpDownLoad(i+1,mDownloadParameter,blcokSize);
            }
            for (int i=0;i<mDownloadThreads.length;i++){
                mDownloadThreads[i].start();
            }
            boolean isFileDownComplete=false;
            while (!isFileDownComplete){
                for (int i=0;i<mThreadSize;i++){
                    sumFileSize+=mDownloadThreads[i].getDownSize();
                    // Completion is checked after each worker's size is added; once all report
                    // complete, the complete callback fires and the inner loop stops, but the
                    // progress report below still runs once more before the outer loop exits.
                    if (checkThreadComplete()){
                        isFileDownComplete=true;
                        mHttpCallBackListener.OnDownLoadComplete(mDownloadParameter.mLocalUrl,mDownloadParameter.mUrl);
                        break;
                    }
                }
                mHttpCallBackListener.OnDownLoadProgress(fileSize, sumFileSize);
                sumFileSize =0;
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            // Malformed URLs, I/O failures and interruption of the sleep all reach the caller as
            // an error message on the main thread.
            mHttpCallBackListener.OnDownLoadError(e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Returns true only when every worker reports complete, stopping at the first unfinished one;
     * an empty worker array yields false.
     */
    private boolean checkThreadComplete(){
        boolean isCom=false;
        for (int i=0;i<mDownloadThreads.length;i++){
            if (mDownloadThreads[i].isFileComplete())
                isCom=true;
            else {
                isCom=false;
                break;
            }
        }
        return isCom;
    }
    /**
     * Each method captures its arguments as finals and re-posts the call through mHandler to the
     * caller's original listener.
     */
    private HttpCallBackListener mHttpCallBackListener=new HttpCallBackListener() {
        @Override
        public void OnDownLoadComplete(final String msg, final String path) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOrdHttpCallBackListener.OnDownLoadComplete(msg, path);
                }
            });
        }

        @Override
        public void OnDownLoadProgress(final long sumFileSize, final long currSize) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOrdHttpCallBackListener.OnDownLoadProgress(sumFileSize, currSize);
                }
            });

        }

        @Override
        public void OnDownLoadError(final String errMsg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mOrdHttpCallBackListener.OnDownLoadError(errMsg);
                }
            });
        }
    };
}
