/*
 * Measures and clears Glide's photo disk cache. getCacheSize walks the cache folder recursively
 * through folderSize and turns the byte total into text with format. cleanCatchDisk runs the
 * clearing on a worker thread and blocks until it ends. Callers reach the single instance through
 * getInstance, which creates it on first use.
 */
package com.je.zxl.collectioncartoon.utils.glide;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.application.MyApplication;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of Glide's disk cache.
 */
public class GlideCatchUtil {
    private static GlideCatchUtil instance;

    public static GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /**
     * Size of the disk cache as text, such as "0.00KB" or "12.35MB".
     */
    public String getCacheSize() {
        // Bytes are turned into KB first: 5,242,880 bytes give 5120 KB, which is not below 1024,
        // so the MB branch returns "5.00MB".
        double kb = folderSize(Glide.getPhotoCacheDir(MyApplication.getInstance())) / 1024.0;
        if (kb < 1024) {
            return format(kb) + "KB";
        }
        if (kb < 1024 * 1024) {
            return format(kb / 1024) + "MB";
        }
        // Reached at 1,048,576 KB or more, i.e. 1 GB and above.
        return format(kb / 1024 / 1024) + "GB";
    }

    /**
     * Clears the disk cache and returns when it is done. Glide clears only off the main thread,
     * so this waits for a worker thread.
     */
    public void cleanCatchDisk() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MyApplication.getInstance()).clearDiskCache();
            }
        });
        worker.start();
        try {
            // join blocks the caller until clearing has finished, so a getCacheSize call made
            // afterwards measures the emptied folder.
            worker.join();
        } catch (InterruptedException e) {
            // The interrupt flag is set again so code further up can see it; the worker thread
            // goes on clearing regardless.
            Thread.currentThread().interrupt();
        }
    }

    private static long folderSize(File file) {
        // A missing cache folder counts as 0 bytes, which getCacheSize shows as "0.00KB".
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read, and such a folder then adds
        // nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static String format(double value) {
        // Rounds half up to two places, e.g. 1.5 gives "1.50"; toPlainString keeps very small or
        // large values out of exponent notation.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
