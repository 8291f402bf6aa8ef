/*
 * Checks whether a user is logged in, sending them to the login screen if not, and reads the app's
 * version name. Login state comes from the application singleton's isLogin flag together with the
 * user info held in SharedInfo. Both methods are static and keep no state.
 */
package com.je.zxl.collectioncartoon.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalvador.cartooncollector.activity.LoginActivity;
import com.jalvador.cartooncollector.application.MyApplication;
import com.je.zxl.collectioncartoon.application.SharedInfo;

public class Utils {

    public Utils() {
    }

    /**
     * 检测有没有登录
     *
     * @param context
     *         上下文
     *
     * @return true  未登录 false 已经登录
     */
    public static boolean checkLogin(Context context) {

        /* true 没有登录 false 已经登录*/
        boolean flag = true;
        // With a null context, only a toast is shown and true is still returned.
        if (context != null) {
            // Logged in means three things hold together: isLogin is set, the user info bean
            // exists, and its info is non-null. If any of them is missing, LoginActivity is
            // started and the method returns true.
            if (MyApplication.getInstance().isLogin && SharedInfo.getInstance().getUserInfoBean() != null && SharedInfo.getInstance().getUserInfoBean().getInfo() != null) {

                flag = false;
            } else {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);

            }
        } else {
            AppTools.toast("账号未登录，请登录");
        }
        return flag;
    }

    /**
     * 获取应用版本号
     * @param context 上下文
     * @return 应用版本号
     */
    public static String getPackageVesionName(Context context) {
        // Stays "" if the package lookup throws, so callers get an empty string instead of an
        // exception.
        String vesionName = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo packinfo;
        try {
            //获取当前应用的包信息
            packinfo = pm.getPackageInfo(context.getPackageName(),
                    0);
            vesionName = packinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vesionName;
    }
}
