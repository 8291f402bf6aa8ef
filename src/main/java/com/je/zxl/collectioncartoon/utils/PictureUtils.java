/*
 * Inspects, resizes, encodes and stores image files given by path. Format and size checks read
 * only image headers (bounds-only BitmapFactory decodes) or the first file bytes, so the full
 * bitmap is not loaded. The two scaling methods decode the file, shrink the longest side toward
 * 2048 px, and share getPhotoByte to encode the result as JPEG bytes. savePicture writes such
 * bytes to a timestamp-named file in the app cache. The size helpers report file length in KB, and
 * each list overload maps its single-path version over every path.
 */
package com.je.zxl.collectioncartoon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PictureUtils {


    /**
     * 批量判断图片类型
     *
     * @param mSelectList
     *         图片路径
     *
     * @return 是否全部为png或jpeg格式
     */
    public static boolean getPictureType(List<String> mSelectList) {


        // Every path is checked even after a failure. An empty list returns true.
        boolean isType = true;

        for (String str : mSelectList) {

            if (!getPictureType(str)) {
                isType = false;
            }
        }
        return isType;

    }

    /**
     * 判断图片类型
     *
     * @param picturePath
     *         图片路径
     *
     * @return 是否为png或jpeg格式
     */
    public static boolean getPictureType(String picturePath) {
        // 图片类型
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the header is read. No bitmap is returned, but
        // outMimeType is filled in when the file is decodable.
        BitmapFactory.decodeFile(picturePath, options);


        String imageType = options.outMimeType;

        Log.i("===", "getPictureType:1  " + imageType);

        // An unreadable or missing file leaves outMimeType empty. The placeholder text then fails
        // every comparison below, so the method returns false.
        if (TextUtils.isEmpty(imageType)) {
            imageType = "未能识别的图片";
        } else {
            // Drops the six-character "image/" prefix, so "image/jpeg" becomes "jpeg" and
            // "image/png" becomes "png".
            imageType = imageType.substring(6, imageType.length());
        }

        Log.i("===", "getPictureType:2  " + imageType);
        if (imageType.equals("png") || imageType.equals("jpeg") || imageType.equals("jpg")) {
            return true;
        }

        return false;
    }


    /**
     * Identifies the format from the file's first four bytes rather than its extension. If no
     * signature matches, it returns the raw 8-character hex string; if the file cannot be opened,
     * it returns null.
     */
    public static String getImageType(String filePath) {
        FileInputStream fis = null;
        String value = null;
        try {
            fis = new FileInputStream(filePath);

            // 读取文件头，用于匹配图片格式签名
            byte[] b = new byte[4];
            // If the file is shorter than four bytes, the unread positions stay 0 and are still
            // turned into hex.
            fis.read(b, 0, b.length);
            value = bytesToHexString(b);
        } catch (Exception e) {
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }


        String type = value;
        // JPEG and BMP are matched by prefix, since only their first three and two bytes are
        // fixed. PNG and GIF are matched against all four bytes.
        if (value != null && value.startsWith("FFD8FF")) {
            type = "jpg";
        } else if ("89504E47".equals(value)) {
            type = "png";
        } else if ("47494638".equals(value)) {
            type = "gif";
        } else if (value != null && value.startsWith("424D")) {
            type = "bmp";
        }
        return type;
    }


    /**
     * 字节数组转十六进制字符串
     *
     * @param src
     *         字节数组
     *
     * @return 十六进制字符串，数组为空时返回null
     */
    public static String bytesToHexString(byte[] src) {
        // Returns null for a null or empty array. Otherwise the result holds two uppercase hex
        // digits per byte.
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes 255 ("FF")
            // instead of a negative value.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            // Single-digit values are left-padded, so 10 becomes "0A" and every byte takes exactly
            // two characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }


    /**
     * 按采样率压缩图片，最长边超过2048时缩小
     *
     * @return 返回压缩后的图片数据
     */
    public static byte[] getScaledBitmap(String picUrl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picUrl, options);
        Log.i("===", "getScaledBitmap:宽 " + options.outWidth);
        Log.i("===", "getScaledBitmap:高  " + options.outHeight);

        // The sample size is longest side / 2048 + 1 once that side exceeds 2048. For a 5000x3000
        // image, 5000 / 2048 = 2, giving 3. The decoder rounds this down to a power of two, so the
        // image is decoded at 2500x1500.
        Integer blili = 1;
        if (options.outWidth >= options.outHeight) {
            if (options.outWidth > 2048) {
                blili = options.outWidth / 2048 + 1;
            }
        } else {
            if (options.outHeight > 2048) {
                blili = options.outHeight / 2048 + 1;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = blili;
        Log.i("===", "getScaledBitmap:缩放比例  " + blili);


        Bitmap scaled = BitmapFactory.decodeFile(picUrl, options);
        // A null decode (unreadable file) returns null instead of encoding.
        if (scaled == null) {
            return null;
        }
        return getPhotoByte(scaled);

    }

    /**
     * 按比例缩放图片，最长边超过2048时缩放到2048
     *
     * @return 返回压缩后的图片数据
     */
    public static byte[] getScaledBitmapByte(String picUrl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picUrl, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        // The scale is 2048 divided by the longest side. For a 4096x3000 image it is 0.5, and the
        // result becomes 2048x1500. Images whose longest side is 2048 or less keep scale 1.
        Float blili = 1F;
        if (outWidth >= outHeight) {
            if (outWidth > 2048) {
                blili = 2048F / outWidth;
            }
        } else {
            if (outHeight > 2048) {
                blili = 2048F / outHeight;
            }
        }
        options.inJustDecodeBounds = false;
        // Unlike getScaledBitmap, this decodes at full resolution first and then scales with a
        // Matrix. Peak memory therefore follows the original image size.
        Bitmap bit = BitmapFactory.decodeFile(picUrl, options);
        if (bit == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        Log.i("===", "getScaledBitmap:缩放比例  " + blili);
        matrix.postScale(blili, blili);
        // Copies the whole source area through the scale matrix. The true flag turns on filtering
        // when scaling.
        Bitmap bm = Bitmap.createBitmap(bit, 0, 0, outWidth, outHeight, matrix, true);


        return getPhotoByte(bm);

    }


    private static byte[] getPhotoByte(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Always re-encodes as JPEG at quality 100, so PNG input also comes back as JPEG bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 保存图片
     *
     * @param data
     *         图片数据
     * @param context 上下文
     */
    public static void savePicture(byte[] data, Context context) {

        // Files go into an "AEvan" folder under the app cache directory, which is created on first
        // use.
        File filesDir = new File(context.getCacheDir().getPath() + "/AEvan");
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }

        // The name comes from the current time down to the second, so two saves within the same
        // second get the same name and the second save overwrites the first.
        File mCameraImageFile = new File(filesDir, getPhotoFileName());
        OutputStream os;
        try {
            os = new FileOutputStream(mCameraImageFile);
            os.write(data);
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取图片名称
     *
     * @return 名称
     */
    private static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted 'IMG' is literal text, followed by underscore-separated date and time fields.
        // No extension is added.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyy_MM_dd_HH_mm_ss");
        return dateFormat.format(date);
    }

    /**
     * 根据图片路径获取单张图片容量大小
     *
     * @param filePathStr
     *         图片路径
     *
     * @return 图片大小 KB
     */
    public static float getPictureSizeKB(String filePathStr) {
        File file = new File(filePathStr);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);

            int fileLen = -1;
            try {
                // A fresh FileInputStream's available() is used as the file's byte count. 2048
                // bytes become 2.0 KB.
                fileLen = fis.available();
                Log.i("===", "picture size kb: " + fileLen / 1024F);
                return fileLen / 1024F; //   kb
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }

        // Reached when the file cannot be opened or read, so a missing file reports 0 KB.
        return 0F;
    }


    /**
     * 批量获取图片大小
     *
     * @param pictureStrList
     *         图片路径
     *
     * @return 图片大小 kb
     */
    public static List<Float> getPictureSizeKB(List<String> pictureStrList) {

        // Holds one entry per path, in input order. Files that fail to open show up as 0.
        List<Float> pictureKBList = new ArrayList<>();

        for (String str : pictureStrList) {

            pictureKBList.add(PictureUtils.getPictureSizeKB(str));
        }
        return pictureKBList;
    }


    /**
     * 根据图片路径 获取图片最短边像素值
     *
     * @param picUrl 图片路径
     *
     * @return 最短边像素值
     */
    public static int getPictureMinPX(String picUrl) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picUrl, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        // Bounds-only decode. When the sides are equal, the width is returned.
        return outWidth > outHeight ? outHeight : outWidth;
    }


}
