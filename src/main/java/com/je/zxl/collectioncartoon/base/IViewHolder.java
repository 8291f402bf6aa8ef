/*
 * Contract for view holders: a layout id and its root view.
 */
package com.je.zxl.collectioncartoon.base;

import android.view.View;

public interface IViewHolder {
	/**
	 * 获取布局根视图
	 */
	View getRootView();
	
	/**
	 * 设置根视图
	 */
	void setRootView(View rootView);
	
	/**
	 * 获取布局Id
	 */
	int getRId();
}
