/*
 * Persists app settings and Gson-serialized objects in the private SharedPreferences file LOCAL_DB
 * through one instance created on first use. Simple values such as uid, tags, dates, counts and
 * the run flag are written with commit through the shared static editor. Objects go through
 * basicPutObject and basicGetObject under a key built from the class simple name, optionally
 * prefixed with a user id and, for the user-related variants, with the result of getUserKey. The
 * user's UserInfoBean is cached in memory, loaded from storage on the first getUserInfoBean call,
 * and setUserInfoBean keeps that cache, the stored copy and MyApplication's isLogin flag in step.
 */
package com.je.zxl.collectioncartoon.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvador.cartooncollector.application.MyApplication;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.bean.UserBean;
import com.je.zxl.collectioncartoon.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Gets, puts and removes information in SharedPreferences.
 * The information that talk to this class is listed below:
 * <p/>
 * 1. UserInfoBean
 */
public class SharedInfo {

    public static final Map<Object, Object> activityJson = new HashMap<Object, Object>();
    public static final String SHARED_PREFERENCES_TAG = "LOCAL_DB";
    private static SharedInfo sSharedInfo;
    /**
     * Created once in the constructor and shared by the simple setters, which stage a value and
     * commit it synchronously; object writes use their own editors instead.
     */
    public static SharedPreferences.Editor editor;
    private Boolean IsOpen = true;
    private UserInfoBean userInfoBean;
    private final SharedPreferences sharedPreferences;
    private String isKeyVersion;

    /**
     * The first getInstance call reads preferences through MyApplication.getInstance(), so that
     * instance has to be available by then.
     */
    private SharedInfo() {
        sharedPreferences = MyApplication.getInstance().getSharedPreferences
                (SHARED_PREFERENCES_TAG, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Created on the first call and then reused.
     */
    public static SharedInfo getInstance() {
        if (sSharedInfo == null)
            sSharedInfo = new SharedInfo();
        return sSharedInfo;
    }
    //记录是否启动？
    public void setrun(Boolean ture) {
        if (ture) {
            editor.putBoolean("run", true);
        } else {
            editor.putBoolean("run", false);
        }
        editor.commit();
    }
    public boolean getrun() {
        // Reads false until setrun has stored a value.
        Boolean run = sharedPreferences.getBoolean("run", false);
        return run;
    }

    //用户信息
    public UserInfoBean getUserInfoBean() {
        // When nothing is cached, load() tries storage; if nothing is stored this returns null and
        // the next call tries again.
        if (userInfoBean == null)
            load();
        return userInfoBean;
    }
    //获取用户ID
    public String getuid() {
        // Returns an empty string when no uid was saved.
        String uid = sharedPreferences.getString("uid", "");
        return uid;
    }

    //保存用户ID
    public void setuid(String uid) {
        editor.putString("uid", uid).commit();
    }

    //保存标签
    public void saveTags(String tags) {
        editor.putString("tags", tags).commit();
    }

    //获取标签
    public String getTags() {
        return sharedPreferences.getString("tags", "");
    }

    /**
     * A non-null bean marks the user as logged in and is written as JSON under the key
     * UserInfoBean; null marks logout and stores the JSON of null under that key, which reads back
     * as null.
     */
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        if (userInfoBean != null) {
            MyApplication.getInstance().isLogin = true;
            put(userInfoBean);
        } else {
            MyApplication.getInstance().isLogin = false;
            remove(UserInfoBean.class);
        }
    }

    public void setUserBean(UserBean bean) {
        // Needs cached or stored user info whose info part is non-null, otherwise a
        // NullPointerException is thrown; the fields are copied onto the cached InfoBean in place,
        // so the cache shows them at once, and setUserInfoBean then writes the result.
        UserInfoBean userInfoBean = getUserInfoBean();
        UserInfoBean.InfoBean infoBean = userInfoBean.getInfo();
        infoBean.birthday = bean.data.birthday;
        infoBean.city = bean.data.city;
        infoBean.coin_state = bean.data.coin_state;
        infoBean.country = bean.data.country;
        infoBean.county = bean.data.county;
        infoBean.language = bean.data.language;
        infoBean.last_date = bean.data.last_date;
        infoBean.last_login_ip = bean.data.last_login_ip;
        infoBean.nickname = bean.data.nickname;
        infoBean.note = bean.data.note;
        infoBean.province = bean.data.province;
        infoBean.realname = bean.data.realname;
        infoBean.reg_date = bean.data.reg_date;
        infoBean.score_state = bean.data.score_state;
        infoBean.sex = bean.data.sex;
        infoBean.uid = bean.data.uid;
        infoBean.user_coin = bean.data.user_coin;
        infoBean.user_face = bean.data.user_face;
        infoBean.user_score = bean.data.user_score;
        infoBean.user_state = bean.data.user_state;
        setUserInfoBean(userInfoBean);
    }

    //获取手机上次获取的启动图时间
    public String getIsDate() {
        String opDate = sharedPreferences.getString("opDate", "");
        return opDate;
    }
    //写入手机获取的启动图时间
    public void setIsDate(String opDate) {
        editor.putString("opDate", opDate).commit();
    }
    //获取手机上次获取列表数据的时间
    public String getIsListDate() {
        String oplistDate = sharedPreferences.getString("oplistDate", "");
        return oplistDate;
    }
    //写入获取列表数据的时间
    public void setIsListDate(String oplistDate) {
        editor.putString("oplistDate", oplistDate).commit();
    }
    //获取上次保存的数量，用来检测是否有新数据需要刷新列表
    public String getSavanumber() {
        String savanumber = sharedPreferences.getString("savanumber", "");
        return savanumber;
    }
    //写入保存的数量，用来检测是否有新数据需要刷新列表
    public void setSavanumber(String savanumber) {
        editor.putString("savanumber", savanumber).commit();
    }
    //读取bucket
    public String getBuckter() {
        String savanumber = sharedPreferences.getString("bucket", "");
        return savanumber;
    }
    //写入bucket
    public void setBuckter(String savanumber) {
        editor.putString("bucket", savanumber).commit();
    }

    /**
     * @return token, or empty string if no user info is loaded.
     */
    public String getOauthToken() {
        // Reads the cached field only and never calls load(), so it returns "" until
        // getUserInfoBean or load has run.
        if (userInfoBean == null)
            return "";
        else
            return userInfoBean.getToken();
    }

    public void load() {
        // Reads the key UserInfoBean; a found object goes through setUserInfoBean, which sets
        // isLogin and writes the same object back.
        UserInfoBean obj = get(UserInfoBean.class, null);
        if (obj != null)
            setUserInfoBean(obj);
    }

    /**
     * 需要自动注入userId的Key的object get
     */
    public <T> T get(String userId, Class<T> clazz, T valueDefault) {
        // The key is userId, a dash and the simple class name, e.g. "u1-UserInfoBean"; a null
        // userId, a missing value or JSON that fails to parse all yield valueDefault.
        T t = valueDefault;
        if (userId != null) {
            String key = getKey(clazz);
            if (key != null) {
                key = combineKeys(userId, key);
                t = basicGetObject(key, clazz);
                if (t == null)
                    t = valueDefault;
            }
        }
        return t;
    }

    /**
     * 假设需要自动注入userId的Key的object get
     */
    public <T> T getUserRelated(String userId, Class<T> clazz, T valueDefault) {
        T t = valueDefault;
        if (userId != null) {
            // The user-related key is an empty string, a dash and the class name, and the userId
            // is then put in front, e.g. "u1--UserInfoBean"; with no user info loaded the key is
            // null and valueDefault is returned.
            String key = getUserRelatedKey(clazz);
            if (key != null) {
                key = combineKeys(userId, key);
                t = basicGetObject(key, clazz);
                if (t == null)
                    t = valueDefault;
            }
        }
        return t;
    }

    /**
     * object get
     */
    public <T> T get(Class<T> clazz, T valueDefault) {
        T t = valueDefault;
        String key = getKey(clazz);
        if (key != null) {
            t = basicGetObject(key, clazz);
            if (t == null)
                t = valueDefault;
        }
        return t;
    }

    /**
     * 假设需要自动注入userId的Key的object get
     */
    public <T> T getUserRelated(Class<T> clazz, T valueDefault) {
        T t = valueDefault;
        // Without a userId the key is "-UserInfoBean", which differs from the plain "UserInfoBean"
        // key used by get(Class, T).
        String key = getUserRelatedKey(clazz);
        if (key != null) {
            t = basicGetObject(key, clazz);
            if (t == null)
                t = valueDefault;
        }
        return t;
    }

    /**
     * 需要自动注入userId的Key的object put
     */
    public void put(String userId, Object object) {
        // A null userId or object is ignored without error; the key comes from the runtime class,
        // so a subclass instance is stored under the subclass name.
        if (userId != null && object != null) {
            String key = getKey(object.getClass());
            if (key != null) {
                key = combineKeys(userId, key);
                basicPutObject(key, object);
            }
        }
    }

    /**
     * object put
     */
    public void put(Object object) {
        if (object != null) {
            String key = getKey(object.getClass());
            if (key != null) {
                basicPutObject(key, object);
            }
        }
    }

    /**
     * 需要自动注入userId的Key的object put
     */
    public void putUserRelated(String userId, Object object) {
        if (object != null && userId != null) {
            String key = getUserRelatedKey(object.getClass());
            if (key != null) {
                key = combineKeys(userId, key);
                basicPutObject(key, object);
            }
        }
    }

    /**
     * 需要自动注入userId的Key的object put
     */
    public void putUserRelated(Object object) {
        if (object != null) {
            String key = getUserRelatedKey(object.getClass());
            if (key != null) {
                basicPutObject(key, object);
            }
        }
    }

    /**
     * object remove
     */
    public void remove(Class<?> clazz) {
        // Removal stores the JSON of null instead of deleting the key, so later reads get null and
        // then fall back to the default.
        String key = getKey(clazz);
        if (key != null) {
            basicPutObject(key, null);
        }
    }

    /**
     * 需要自动注入userId的Key的object remove
     */
    public void remove(String userId, Class<?> clazz) {
        if (userId != null) {
            String key = getKey(clazz);
            if (key != null) {
                key = combineKeys(userId, key);
                basicPutObject(key, null);
            }
        }
    }

    /**
     * 需要自动注入userId的Key的object remove
     */
    public void removeUserRelated(String userId, Class<?> clazz) {
        if (userId != null) {
            String key = getUserRelatedKey(clazz);
            if (key != null) {
                key = combineKeys(userId, key);
                basicPutObject(key, null);
            }
        }
    }

    /**
     * 假设需要自动注入userId的Key的object remove
     */
    public void removeUserRelated(Class<?> clazz) {
        String key = getUserRelatedKey(clazz);
        if (key != null) {
            basicPutObject(key, null);
        }
    }

    //所有数据的实际存放和获取都走到这里来
    private synchronized <T> T basicGetObject(String key, Class<T> clazz) {
        // Every object read and write ends in these synchronized methods, so calls through this
        // instance do not interleave.
        String jsonString = basicGetString(key);
        T obj = string2obj(jsonString, clazz);
        return obj;
    }

    private synchronized void basicPutObject(String key, Object object) {
        String jsonString = obj2string(object);
        basicPutString(key, jsonString);
    }

    private synchronized String basicGetString(String key) {
        return sharedPreferences.getString(key, null);
    }

    private synchronized void basicPutString(String key, String value) {
        // A fresh editor with apply updates the in-memory preferences at once and writes to disk
        // in the background; a null value, which occurs only when Gson fails, removes the key.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private String obj2string(Object obj) {
        String string = null;

        try {
            // Gson turns a null object into the string "null" rather than returning null.
            string = new Gson().toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return string;
    }

    private <T> T string2obj(String string, Class<T> clazz) {
        T obj;

        try {
            // A missing key gives a null string, which Gson turns into null; a parse failure is
            // caught and also yields null, so callers fall back to their default.
            obj = new Gson().fromJson(string, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            obj = null;
        }

        return obj;
    }

    private String getUserKey() {
        UserInfoBean user = getUserInfoBean();
        // Gives "" when user info is available and null otherwise, so user-related keys exist only
        // while a user is loaded; calling getUserInfoBean here may load it from storage.
        return user != null ? "" : null;
    }

    private String getUserRelatedKey(Class<?> clazz) {
        String key = null;
        String userKey = getUserKey();
        String objectKey = getKey(clazz);
        if (userKey != null && objectKey != null) {
            key = combineKeys(userKey, objectKey);
        }
        return key;
    }

    private String getKey(Class<?> clazz) {
        // Only the simple name is used, so two classes of the same simple name in different
        // packages share a key.
        return clazz != null ? clazz.getSimpleName() : null;
    }

    private String combineKeys(String key0, String key1) {
        // The dash char appended to a String gives e.g. "u1" and "UserInfoBean" →
        // "u1-UserInfoBean".
        return key0 + '-' + key1;
    }

}
