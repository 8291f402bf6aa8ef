/*
 * Gives subclasses a fixed order of setup hooks, a lazy-loading hook tied to the user-visible
 * hint, and a shared loading dialog. viewCreated is the state that links the view's lifecycle to
 * setUserVisibleHint. A hint that arrives before the view exists is ignored there, and
 * onViewCreated checks the hint itself instead.
 */
package com.je.zxl.collectioncartoon.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.je.zxl.collectioncartoon.dialog.LsProgressDialog;

/**
 * Base fragment: inflates getLayoutResId(), then calls initView and finishCreateView once the
 * view exists, and lazyLoad whenever the fragment is visible to the user with its view ready.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach and null before the fragment is attached.
     */
    protected Context mContext;
    private LsProgressDialog progressDialog;
    private boolean viewCreated;

    public abstract int getLayoutResId();

    /**
     * 查找View等UI组件的初始化
     */
    public abstract void initView(View view, Bundle savedInstanceState);

    /**
     * View创建完成后的业务逻辑
     */
    public abstract void finishCreateView();

    /**
     * 对用户可见时加载数据
     */
    protected abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        finishCreateView();
        // Set after both setup hooks, so lazyLoad never runs before initView has found the views.
        viewCreated = true;
        // Covers a hint that was set true before the view existed, which setUserVisibleHint
        // skipped.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so a later hint does not call lazyLoad while no view exists.
        viewCreated = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyLoad runs each time the hint turns true with the view ready, so subclasses must cope
        // with repeated calls.
        if (isVisibleToUser && viewCreated) {
            lazyLoad();
        }
    }

    /**
     * Shows the loading dialog (created once, not cancelable); pair it with closeProgressDialog.
     */
    public void showProgressDialog() {
        // Created once and reused, so repeated calls show the same dialog rather than stacking new
        // ones.
        if (progressDialog == null) {
            progressDialog = new LsProgressDialog(getActivity());
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void closeProgressDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
