/*
 * Listener for registering with user info and logging in with a token and parameters.
 */
package com.je.zxl.collectioncartoon.base;

import com.je.zxl.collectioncartoon.bean.UserInfoBean;

import java.util.HashMap;

public interface OnLoginListener {
	boolean onRegister(UserInfoBean reg);
	boolean onLogin(String token, HashMap<String, Object> params);
}
