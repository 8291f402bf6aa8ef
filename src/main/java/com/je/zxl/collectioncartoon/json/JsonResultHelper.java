/*
 * Wraps a fastjson JSONObject parsed from a server reply. Each getter turns the value into text
 * with String.valueOf, and returns a fallback text saying the key is not in the data when the key
 * is absent, never null. isSuccessful treats code 200 as success. Codes 2007, 2008, 2010 and 2012
 * also clear the saved uid, drop the shared user info, log out through EmUtils and open
 * LoginActivity; 2008 first shows a toast that the account has expired.
 */
package com.je.zxl.collectioncartoon.json;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalvador.cartooncollector.activity.LoginActivity;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.EmUtils;
import com.je.zxl.collectioncartoon.utils.PreferenceUtil;

public class JsonResultHelper implements Helper {

    private JSONObject objects;

    public JsonResultHelper (String jsonResult) {
        objects = JSON.parseObject(jsonResult);
    }

    /**
     * A null object is replaced by an empty one, so later containsKey calls always have an object
     * to run on.
     */
    public JsonResultHelper (JSONObject jsonResult) {
        if (jsonResult == null){
            objects = JSON.parseObject("{}");
        }else {
            objects = jsonResult;
        }
    }

    //判断是否成功
    @Override
    public Boolean isSuccessful(Activity activity) {
        Log.i("===", "isSuccessful: Code  " + objects.get("code"));
        if (objects.containsKey("code")) {
            // Comparing through String.valueOf accepts the code whether the reply stores it as the
            // number 200 or the string "200".
            if ("200".equals(String.valueOf(objects.get("code")))) {
                return true;
            } else {
                if ("2008".equals(String.valueOf(objects.get("code")))) {
                    AppTools.toast("账户信息过期，请重新登录");
                    Log.e("===", "code:2008 ");
                    PreferenceUtil.putString("uid","");
                    anewLogin(activity);
                } else if ("2007".equals(String.valueOf(objects.get("code")))) {
                    Log.e("===", "code:2007 ");
                    PreferenceUtil.putString("uid","");
                    anewLogin(activity);
                }else if ("2010".equals(String.valueOf(objects.get("code")))) {
                    Log.e("===", "code:2010 ");
                    PreferenceUtil.putString("uid","");
                    anewLogin(activity);
                }else if ("2012".equals(String.valueOf(objects.get("code")))) {
                    Log.e("===", "code:2012 ");
                    PreferenceUtil.putString("uid","");
                    anewLogin(activity);
                }
                // Every code other than 200 returns false, whether or not it triggered a re-login.
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Needs a live Activity to start LoginActivity from; it is only called from isSuccessful.
     */
    private void anewLogin(Activity activity) {
//清空所有用户信息
        SharedInfo.getInstance().setUserInfoBean(null);
        EmUtils.logoutEM();
//跳转登录页
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getMessage() {
        return objects.containsKey("message") ? String.valueOf(objects.get("message")) : "数据中没有message";
    }

    public String getCode() {
        return objects.containsKey("code") ? String.valueOf(objects.get("code")) : "数据中没有code";
    }

    /**
     * Parses a separate JSON string, for example the text from getData(), rather than the wrapped
     * object, and looks the key up there.
     */
    public String getChileKey(String parString, String key) {
        JSONObject jsonObject = JSON.parseObject(parString);
        return jsonObject.containsKey(key) ? String.valueOf(jsonObject.get(key)) : "没有包含这个key";
    }

    public int getResultType() {
        // -1 is returned when the reply has no "result" key.
        int type = -1;

        if (objects.containsKey("result")) {
            type = objects.getInteger("result");
        }
        return type;
    }


    @Override
    public String getContentByKey(String key) {

        return objects.containsKey(key) ? String
                .valueOf(objects.get(key)) : "数据中没有"+key+"";
    }


    @Override
    public void put(String key, String value) {
        // Writes into the wrapped object, so later getters on this helper see the new value.
        objects.put(key, value);
    }

    @Override
    public String getData() {
        return objects.containsKey("data") ? String.valueOf(objects.get("data")) : "数据中没有data";
    }

}
