/*
 * Requests Android runtime permissions and, for picking photos, chains a storage permission check,
 * then a camera check, then the gallery. openGallery saves its Context and GalleryConfig in static
 * fields, because the rest of the chain runs later from permission callbacks that carry no
 * context. Each check either continues at once when the permission is already held, or asks the
 * system and waits. The hosting Activity must pass its onRequestPermissionsResult on to this class
 * for the chain to go on. openNext either opens the gallery or first shows a one-time hint screen,
 * depending on a stored preference.
 */
package com.je.zxl.collectioncartoon.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.je.zxl.collectioncartoon.activity.Make.PhotoHintActivity;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;

public class PermissionCheckUtil {
    /**
     * Request code for the camera step. When it is granted, the flow moves to openNext.
     */
    private static final int REQUEST_CAMERA = 0;
    /**
     * Request code for the storage-write step. When it is granted, the camera step follows.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 8;

    /**
     * Requested all at once by checkMyPermission.
     */
    public static String[] permissionArray = {

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    public static String[] permissionArraySave = {

            Manifest.permission.WRITE_EXTERNAL_STORAGE,

            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * On API 23 and above, this asks for every entry of permissionArray under request code 1. That
     * code is not handled by onRequestPermissionsResult here. The Context must be an Activity or
     * the cast throws.
     */
    public static void checkMyPermission(Context mContext) {
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions((Activity) mContext, permissionArray, 1);
        }

    }

    /**
     * 保存图片权限
     *
     * @param mContext
     *         上下文
     *
     * @return {boolean }
     */
    public static boolean checkMyPermissionSave(Context mContext) {
        // Returns true only below API 23. On 23 and above it returns false right after issuing the
        // request, so the real outcome arrives through the Activity's permission callback.
        boolean permissionFlag = false;
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions((Activity) mContext, permissionArraySave, 1);
            permissionFlag = false;
        } else {
            permissionFlag = true;
        }

        return permissionFlag;

    }

    /**
     * 调取相机以及相册
     *
     * @param context
     *         上下文对象
     * @param mGalleryConfig
     *         图片等配置
     */

    public static void openGallery(Context context, GalleryConfig mGalleryConfig) {
        // Saved in static fields for later use by initPermissions, onRequestPermissionsResult and
        // openNext. A later openGallery call replaces both values.
        PermissionCheckUtil.mContext = context;
        PermissionCheckUtil.mGalleryConfig = mGalleryConfig;

        // Below API 23, permissions are granted at install time, so the flow skips straight to the
        // next step.
        if (Build.VERSION.SDK_INT >= 23) {
            //写
            initPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSIONS_REQUEST_READ_CONTACTS);
        } else {
            openNext();
        }
    }

    private static Context mContext;
    private static GalleryConfig mGalleryConfig;

    //检测权限
    private static void initPermissions(String permission, int requestCode) {
        //用该方法返回的值与PackageManager.PERMISSION_GRANTED进行比较，相同则已赋权限，否则反之
        int hasRequestPermission = ContextCompat.checkSelfPermission(mContext, permission);

        // When the permission is missing, the request is sent and this method returns. The flow
        // resumes in onRequestPermissionsResult with the same request code.
        if (hasRequestPermission != PackageManager.PERMISSION_GRANTED) {
            Log.e("TAG", "需要授权 ");
            //返回PackageManager.PERMISSION_DENIED，就要申请
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{permission}, requestCode);
        } else {
            Log.e("TAG", "不需要授权 ");
            // When the permission is already held, the flow advances here just as a granted
            // callback would: storage leads to camera, and camera leads to openNext.
            switch (requestCode) {
                case REQUEST_CAMERA:
                    //申请成功继续流程
                    openNext();
                    break;
                case PERMISSIONS_REQUEST_READ_CONTACTS:
                    //申请相机权限
                    initPermissions(Manifest.permission.CAMERA, REQUEST_CAMERA);
                    break;
            }
        }
    }

    //请求权限结果，对应上面的requestCode
    @TargetApi(Build.VERSION_CODES.M)
    public static void onRequestPermissionsResult(int requestCode,
                                                  @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes other than 0 and 8 fall through and are ignored.
        switch (requestCode) {
            //申请成功，grantResults[0]值即为0，否则为-1，下同
            case REQUEST_CAMERA:
                // An empty grantResults array, which occurs when the request is interrupted, is
                // treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("TAG", "同意授权");
                    openNext();
                } else {
                    Log.i("TAG", "拒绝授权");
                    Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的相机授权。", Toast.LENGTH_LONG).show();
                }
                break;
            case PERMISSIONS_REQUEST_READ_CONTACTS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("TAG", "同意授权");
                    initPermissions(Manifest.permission.CAMERA, REQUEST_CAMERA);
                } else {
                    Log.i("TAG", "拒绝授权");
                    Toast.makeText(mContext, "请在 设置-应用管理 中开启此应用的储存授权。", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    //执行下一步
    public static void openNext() {
        // A stored value of 1 opens the gallery directly. Any other value first opens
        // PhotoHintActivity with request code 1, and the caller handles that result.
        if (PreferenceUtil.getInt(PreferenceConfig.FIRST_OPEN) == 1) {
            GalleryPick.getInstance().setGalleryConfig(mGalleryConfig).open((Activity) mContext);
        } else {
            Intent intent = new Intent(mContext, PhotoHintActivity.class);
            ((Activity) mContext).startActivityForResult(intent, 1);
        }
    }
}
