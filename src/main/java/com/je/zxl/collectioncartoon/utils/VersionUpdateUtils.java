/*
 * Checks the server for a newer app version and offers an update. checkUpdate shows a blocking
 * progress dialog and sends a GET with the shared headers. Both callbacks close the dialog before
 * anything else. A successful result with data has its "version" compared with the installed
 * versionCode, and a newer server version opens an update dialog that is cancellable or forced
 * depending on "if_change". Both dialogs live in static fields that each check replaces.
 */
package com.je.zxl.collectioncartoon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.je.zxl.collectioncartoon.dialog.LsProgressDialog;
import com.je.zxl.collectioncartoon.dialog.UpdateDialog;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;

import okhttp3.Call;

/**
 * 版本更新工具类
 */
public class VersionUpdateUtils {

    /**
     * One dialog is shared while a check is running. Closing it clears the field, so the next
     * check builds a new one with its own context.
     */
    private static LsProgressDialog progressDialog;

    private static void showProgressDialog(Context mContext) {

        // Built when no dialog is held. It can't be cancelled, so only closeProgressDialog hides
        // it.
        if (progressDialog == null) {
            progressDialog = new LsProgressDialog(mContext);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Dismisses only a showing dialog but always drops the reference. Calling it with no dialog
     * held does nothing.
     */
    private static void closeProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    // 检查版本更新，需要时显示更新弹窗
    public static void checkUpdate(final Context mContext) {

        // The dialog is shown before the request is queued and closed first in both callbacks, so
        // it lasts exactly as long as the request.
        showProgressDialog(mContext);
        String url = AppUtils.API_VERSION_CHECK;
        OkHttpUtils
                .get()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only closes the dialog; the user sees no message.
                        closeProgressDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgressDialog();
                        Log.i("===","onResponse:版本更新   "+response.toString());
                        try {
                            JsonResultHelper helper = new JsonResultHelper(response);
                            // The cast requires mContext to be an Activity. Any other Context
                            // throws ClassCastException, which the generic catch below turns into
                            // an error toast.
                            if (helper.isSuccessful((Activity) mContext)) {
                                String data = helper.getData();
                                if (StringUtiles.stringIsEmp(data)) {
                                    AppTools.toast("不需要更新版本！");
                                } else {
                                    Gson gson = new Gson();
                                    JsonObject jo = gson.fromJson(data, JsonObject.class);
                                    // A missing "version" key makes get return null, so the
                                    // NullPointerException ends in the error toast below.
                                    int servicerVersion = jo.get("version").getAsInt();  //服务器版本
                                    PackageManager packageManager = mContext.getPackageManager();
                                    PackageInfo packageInfo = null;
                                    // Stays 0 if the package lookup fails, so any server version
                                    // above 0 then prompts an update.
                                    int versionCode = 0;    //本地版本
                                    try {
                                        packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
                                        versionCode = packageInfo.versionCode;

                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    // Example: installed 5 and server 6 opens the dialog;
                                    // installed 5 and server 5 shows the no-update toast.
                                    if(versionCode < servicerVersion){
                                            String if_change = jo.get("if_change").getAsString();
                                            // "1" means forced (updateType false, not
                                            // cancellable); any other number means cancellable. A
                                            // non-numeric value throws NumberFormatException and
                                            // ends in the error toast.
                                            if (Integer.valueOf(if_change) == 1) {
                                                showDialog(mContext, false, jo.get("txt").getAsString());
                                            } else {
                                                showDialog(mContext, true, jo.get("txt").getAsString());
                                            }
                                    }else {
                                        AppTools.toast("不需要更新版本！");
                                    }
                                }
                            } else {
                                AppTools.toast(helper.getMessage());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppTools.toast("获取版本更新出错：" + e.getLocalizedMessage());
                        }
                    }
                });

    }

    /**
     * The dialog last shown. Each call builds a new one with the calling screen's context.
     */
    private static UpdateDialog updateDialog;

    //updateType true 可取消  false 强制更新(不可取消)
    private static void showDialog(final Context mContext, boolean updateType, String hintText) {
        // A new dialog replaces the field on every call; a previous one is not dismissed here.
        updateDialog = new UpdateDialog(mContext);
        updateDialog.show(updateType, hintText);
        // The cancel flags follow the current updateType.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(updateType);
    }
}
