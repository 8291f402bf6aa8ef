/*
 * Base fragment that uses a generic view holder, built by ReflectUtils, as its view and runs
 * registered callback methods through a MethodInjectProxy around each lifecycle step. Each
 * override fires one state code before its main step and one after it, the earlier code being the
 * later plus 20: onStart fires 25, calls super, then fires 5. onCreateView fires 23 before
 * building the view holder and 3 after. The fragment checks into the EventCenter singleton in
 * onCreate, has its queued messages delivered to handleMsg on each onResume, and checks out in
 * onDestroy. It also keeps its hidden flag across recreation and wraps child fragment transactions
 * by container id.
 */
package com.je.zxl.collectioncartoon.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.je.zxl.collectioncartoon.proxy.MethodInjectProxy;
import com.je.zxl.collectioncartoon.reflection.ReflectUtils;

import java.lang.reflect.Method;

public class AbstractFragment<T extends IViewHolder> extends Fragment implements EventCenter.IHandleMsg {
	private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

	/**
	 * Set only in onCreateView when injection succeeds; null before that or when no view holder
	 * was found.
	 */
	protected T viewHolder;
	private final String TAG = "AbstractFragment";

	public T getViewHolder() {
		return viewHolder;
	}

	@SuppressWarnings("unchecked")
	public final Class<T> getViewHolderClass() {
		// Resolved by ReflectUtils from this instance; the cast is unchecked.
		Class<T> cla = (Class<T>) ReflectUtils.getTypeClass(this);
		return cla;
	}

	/**
	 * One proxy per fragment; methods added through addMethodState are run by the triggerOnState
	 * calls in the overrides below.
	 */
	private final MethodInjectProxy methodInjectProxy = new MethodInjectProxy();

	/**
	 * 为生命周期状态注册回调方法
	 */
	public boolean addMethodState(Method method, int state) {
		return methodInjectProxy.addMethodState(method, state);
	}

	@Override
	public void onAttach(Activity paramActivity) {
		Log.d(getClass().getSimpleName(), "onAttach");
		methodInjectProxy.triggerOnState(this, 21, paramActivity);
		super.onAttach(paramActivity);
		methodInjectProxy.triggerOnState(this, 1, paramActivity);
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		Log.e("ActivityManage:", this.getClass().getName());
		Log.d(getClass().getSimpleName(), "onCreate");

		// Only on recreation: re-applies the hidden flag stored by onSaveInstanceState, so a
		// fragment hidden before recreation is hidden again.
		if (paramBundle != null) {
			boolean isSupportHidden = paramBundle.getBoolean(STATE_SAVE_IS_HIDDEN);
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			if (isSupportHidden) {
				ft.hide(this);
			} else {
				ft.show(this);
			}
			ft.commit();
		}

		methodInjectProxy.triggerOnState(this, 22);
		super.onCreate(paramBundle);
		methodInjectProxy.triggerOnState(this, 2);
		// Check-in puts a new empty queue for this instance, replacing any earlier one; messages
		// input after this wait until the next onResume.
		EventCenter.getInstance().checkIn(this);
	}

	/**
	 * 保存当前的显示状态（hide or show）
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		Log.d(getClass().getSimpleName(), "onCreateView");
		methodInjectProxy.triggerOnState(this, 23, paramBundle);
		// Builds the view holder for the resolved class from the inflater, container and state;
		// when it is null the fragment gets no view and state 3 is not fired.
		IViewHolder vh = ReflectUtils.injectViewHolderFull(getViewHolderClass(), this, paramLayoutInflater, paramViewGroup,
				paramBundle);
		if (vh == null) {
			Log.d(TAG, "Not Found Valid ViewHolder.");
			return null;
		} else {
			viewHolder = (T) vh; // 无安全检查

			View view = viewHolder.getRootView();
			methodInjectProxy.triggerOnState(this, 3, paramBundle);
			return view;
		}
	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		Log.d(getClass().getSimpleName(), "onActivityCreated");
		methodInjectProxy.triggerOnState(this, 24, paramBundle);
		super.onActivityCreated(paramBundle);
		methodInjectProxy.triggerOnState(this, 4, paramBundle);
	}

	@Override
	public void onStart() {
		Log.d(getClass().getSimpleName(), "onStart");
		methodInjectProxy.triggerOnState(this, 25);
		super.onStart();
		methodInjectProxy.triggerOnState(this, 5);
	}

	@Override
	public void onResume() {
		Log.d(getClass().getSimpleName(), "onResume");
		methodInjectProxy.triggerOnState(this, 26);
		super.onResume();
		methodInjectProxy.triggerOnState(this, 6);
		// Delivers the messages queued by EventCenter.inputEvent since the last delivery, oldest
		// first, to handleMsg.
		EventCenter.getInstance().onHandleMsg(this);
	}

	@Override
	public void onPause() {
		Log.d(getClass().getSimpleName(), "onPause");
		methodInjectProxy.triggerOnState(this, 27);
		super.onPause();
		methodInjectProxy.triggerOnState(this, 7);
	}

	@Override
	public void onStop() {
		Log.d(getClass().getSimpleName(), "onStop");
		methodInjectProxy.triggerOnState(this, 28);
		super.onStop();
		methodInjectProxy.triggerOnState(this, 8);
	}

	@Override
	public void onDestroyView() {
		Log.d(getClass().getSimpleName(), "onDestroyView");
		methodInjectProxy.triggerOnState(this, 29);
		super.onDestroyView();
		methodInjectProxy.triggerOnState(this, 9);
	}

	@Override
	public void onDestroy() {
		Log.d(getClass().getSimpleName(), "onDestroy");
		methodInjectProxy.triggerOnState(this, 30);
		super.onDestroy();
		methodInjectProxy.triggerOnState(this, 10);
		// After check-out, inputEvent no longer queues for this instance and pending messages are
		// dropped.
		EventCenter.getInstance().checkOut(this);
	}

	@Override
	public void onDetach() {
		Log.d(getClass().getSimpleName(), "onDetach");
		methodInjectProxy.triggerOnState(this, 31);
		super.onDetach();
		methodInjectProxy.triggerOnState(this, 11);
	}

	/**
	 * Child Fragment的注入
	 */
	public void attachChildFragment(Fragment fragment, int containerViewId) {
		FragmentManager fm = getChildFragmentManager();
		// Adds only into an empty container; an occupied one is left as is and the occupant's
		// class name is logged.
		if (fm.findFragmentById(containerViewId) == null) {
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.add(containerViewId, fragment);
			transaction.commit();
		} else {
			Log.d("" + getClass().getSimpleName(), "attachChildFragment failed!");
			Log.d("" + getClass().getSimpleName(), fm.findFragmentById(containerViewId).getClass().getSimpleName());
		}
	}

	/**
	 * 销毁Child Fragment
	 */
	public void dettachChildFragment(int containerViewId) {
		FragmentManager fm = getChildFragmentManager();
		Fragment fragment = fm.findFragmentById(containerViewId);
		// Nothing is removed when the container holds no fragment.
		if (fragment != null) {
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.remove(fragment);
			transaction.commit();
		}
	}

	/**
	 * 查找指定容器id的ChildFragment实例
	 */
	public Fragment findChildFragmentById(int containerViewId) {
		FragmentManager fm = getChildFragmentManager();
		Fragment fragment = fm.findFragmentById(containerViewId);
		return fragment;
	}

	/**
	 * Empty by default; subclasses override it to receive EventCenter messages on resume.
	 */
	@Override
	public void handleMsg(Object msg) {

	}

}
