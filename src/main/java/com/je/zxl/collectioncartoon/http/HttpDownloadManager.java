/*
 * Runs DownStack downloads on one shared single-thread executor kept in static fields, so one task
 * runs at a time and later ones wait in the executor's queue. getInstance() lazily creates the
 * single instance without locking. addTask submits directly when the list is empty and no task is
 * flagged running; otherwise it goes through runTask(). runTask() clears the flag and submits the
 * head of the list if there is one. clearTask() empties the list and shuts the executor down for
 * good, after which further submits are rejected.
 */
package com.je.zxl.collectioncartoon.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HttpDownloadManager {
    private static ExecutorService mExecutor = Executors.newSingleThreadExecutor();    //线程池
    private static List<Runnable> mTaskList = new ArrayList<>();                        //任务列表
    private static Future<?> mFutureTask = null;                                        //执行任务
    private static boolean mIsRunning = false;
    private static HttpDownloadManager mHttpDownloadManager=null;
    private HttpDownloadManager(){

    }
    public static HttpDownloadManager getInstance(){
        if (mHttpDownloadManager==null)
            mHttpDownloadManager=new HttpDownloadManager();
        return mHttpDownloadManager;
    }
    /**
     * 添加任务
     */
    public void addTask(DownloadParameter mDownloadParameter) {
        synchronized (mTaskList) {
            if (mTaskList.isEmpty() && !mIsRunning) {
                mIsRunning = true;
                mFutureTask = mExecutor.submit(new DownStack(mDownloadParameter));
            } else {
                // runTask runs before and after the add, so the new task is taken straight off the
                // list and handed to the executor; the list is empty again when addTask returns.
                runTask();
                mTaskList.add(new DownStack(mDownloadParameter));
                runTask();
            }
        }
    }

    /**
     * 执行任务
     */
    private void runTask() {
        synchronized (mTaskList) {
            mIsRunning = false;
            mFutureTask = null;
            if (!mTaskList.isEmpty()) {
                Runnable runnable = mTaskList.get(0);
                mTaskList.remove(0);
                mIsRunning = true;
                mFutureTask = mExecutor.submit(runnable);
            }
        }
    }

    /**
     * 停止任务
     */
    public static void clearTask() {
        synchronized (mTaskList) {
            mTaskList.clear();
        }
        mIsRunning = false;
        // shutdownNow also interrupts the running download, which DownStack reports as an error if
        // it is sleeping.
        mExecutor.shutdownNow();
    }
}
