/*
 * Runs one ranged HTTP GET per thread, each writing its own byte range of mLocalUrl through a
 * RandomAccessFile, so blocks can finish in any order. Progress and completion live in volatile
 * fields so that a poller on another thread sees current values. A failure only calls
 * OnDownLoadError and leaves fileComplete false.
 */
package com.je.zxl.collectioncartoon.http;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads block threadId (counted from 1) of blockSize bytes into the same place of the local
 * file. DownStack polls getDownSize() and isFileComplete(); errors go to the parameter's listener.
 */
public class FileHttpDownLoad extends Thread {
    private final int threadId;
    private final DownloadParameter mDownloadParameter;
    private final int blockSize;
    private volatile int downSize;
    private volatile boolean fileComplete;

    public FileHttpDownLoad(int threadId, DownloadParameter mDownloadParameter, int blockSize) {
        this.threadId = threadId;
        this.mDownloadParameter = mDownloadParameter;
        this.blockSize = blockSize;
    }

    @Override
    public void run() {
        // Range ends are inclusive: with threadId 2 and blockSize 1000, start is 1000 and end is
        // 1999, exactly 1000 bytes.
        int start = (threadId - 1) * blockSize;
        int end = threadId * blockSize - 1;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(mDownloadParameter.mUrl).openConnection();
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
            InputStream in = conn.getInputStream();
            RandomAccessFile file = new RandomAccessFile(mDownloadParameter.mLocalUrl, "rw");
            // Seeking to start places the writes so that each thread fills only its own part of
            // the shared file.
            file.seek(start);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                file.write(buffer, 0, len);
                downSize += len;
            }
            file.close();
            in.close();
            fileComplete = true;
        } catch (Exception e) {
            mDownloadParameter.mHttpCallBackListener.OnDownLoadError(e.getMessage());
        }
    }

    /**
     * Bytes of this block written so far.
     */
    public int getDownSize() {
        return downSize;
    }

    public boolean isFileComplete() {
        return fileComplete;
    }
}
