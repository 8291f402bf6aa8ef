/*
 * Fragment base that adds a one-second ticker, Gson-backed fragment arguments and a reflective
 * title bar setter on top of AbstractFragment. onCreate starts a Handler loop through run, which
 * reposts itself every second and calls update only between onResume and onPause; onDestroy stops
 * it. Arguments are stored as JSON strings in the fragment's Bundle, keyed by a given name or by
 * the class's simple name, and read back with the same key. setHeader reaches title views by field
 * name on the view holder.
 */
package com.je.zxl.collectioncartoon.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.reflection.RefException;
import com.je.zxl.collectioncartoon.reflection.RefObject;
import com.je.zxl.collectioncartoon.view.dialog.GetDialog;

public class BasicFragments<T extends IViewHolder> extends AbstractFragment<T> implements Runnable{

	public GetDialog dia;
	private Handler updateHandler;
	/**
	 * Period of the ticker in milliseconds.
	 */
	private final long updateDelayMillis = 1000L;
	/**
	 * True only between onResume and onPause; run checks it before calling update.
	 */
	private boolean updateStatus = false;
	private RefreshListener listener;
	
	public interface RefreshListener {
		void onRefresh();
	}
	
	public class SRefreshBean {

		private String refresh_token;

		public void setRefresh_token(String refresh_token) {
			this.refresh_token = refresh_token;
		}

		/**
		 * 获得
		 */
		public String getRefresh_token() {
			return refresh_token;
		}

	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dia=new GetDialog();
		// The null check keeps one loop per instance.
		if (updateHandler == null) {
			// Handler() binds to the looper of the thread running onCreate, so update runs on that
			// thread.
			updateHandler = new Handler();
			updateHandler.postDelayed(this, updateDelayMillis);
		}
	}

	public void addArguments(Object obj) {

		// The key is the runtime simple class name, which getArguments(Class) also uses: an
		// instance of Foo is stored under "Foo" and read by getArguments(Foo.class), while a
		// subclass instance is stored under the subclass's name.
		String key = obj.getClass().getSimpleName();
		addArguments(key, obj);
	}

	public void addArguments(String key, Object bundleObj) {
		try {
			// Reuses existing arguments so earlier keys survive; the same key is overwritten.
			Bundle bundle = getArguments();

			if (bundle == null)
				bundle = new Bundle();

			String value = new Gson().toJson(bundleObj);

			bundle.putString(key, value);

			setArguments(bundle);

		} catch (Exception e) {
			// Any failure from Gson or setArguments is printed and the value is not stored.
			e.printStackTrace();
		}
	}

	public <K> K getArguments(String key, Class<K> clazz) {
		try {
			Bundle bundle = getArguments();
			if (bundle != null) {

				String jsonStr = bundle.getString(key);
				// Returns null when there are no arguments, the key is absent or parsing throws.
				if (jsonStr != null)
					return new Gson().fromJson(jsonStr, clazz);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public <K> K getArguments(Class<K> clazz) {

		try {
			Bundle bundle = getArguments();
			if (bundle != null) {

				// Same key rule as addArguments(Object).
				String key = clazz.getSimpleName();
				String jsonStr = bundle.getString(key);
				if (jsonStr != null)
					return new Gson().fromJson(jsonStr, clazz);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void onPause() {
		super.onPause();
		updateStatus = false;
	}
	
	public void onResume() {
		super.onResume();
		updateStatus = true;
	}
	
	public void onDestroy() {
		super.onDestroy();
		if (updateHandler != null) {
			// Removes the pending post, and run is the only place that reposts, so the loop ends
			// here.
			updateHandler.removeCallbacks(this);
		}
	}

	@Override
	public final void run() {
		// The loop keeps running while paused; only the update call is skipped.
		if (updateStatus) {
			update();
		}
		if (updateHandler != null) {
			updateHandler.postDelayed(this, updateDelayMillis);
		}
	}

	/**
	 * 1秒定时器 子Fragment覆写该方法以接收定时器回调
	 */
	public void update() {

	}

	/**
	 * 设置标题栏
	 * 
	 * @param showCancel
	 *            是否显示返回按钮
	 * @param name
	 *            标题栏标题文字
	 * @param onClickListener
	 *            右边接口监听器
	 */
	public void setHeader(boolean showCancel, String name, View.OnClickListener onClickListener) {
		// Passes "" as the right text, so any right text is cleared, and no icon.
		setHeader(showCancel,name,"",null,onClickListener);
	}
	
	public void setHeader(boolean showCancel, String name, int rightRes, View.OnClickListener onClickListener) {
		// A null right text leaves the current text; only the icon and listener are set.
		setHeader(showCancel,name,null,rightRes,onClickListener);
	}
	
	public void setHeader(boolean showCancel, String name, String rightValue, View.OnClickListener onClickListener) {
		setHeader(showCancel,name,rightValue,null,onClickListener);
	}

	/**
	 * 设置标题栏
	 * 
	 * @param showCancel
	 *            是否显示返回按钮
	 * @param name
	 *            标题栏标题文字
	 * 
	 * @param rightIvResource
	 *            右边的图标资源
	 * @param onClickListener
	 *            右边接口监听器
	 */
	public void setHeader(boolean showCancel, String name,String rightValue,Integer rightIvResource, final View.OnClickListener onClickListener) {
		// Needs the view holder set by onCreateView; its include_tv_cancel, actionbar_tv_title and
		// actionbar_tv_right fields are reached by name through RefObject.
		T viewholder = getViewHolder();
		try {
			RefObject refIViewHolder = RefObject.wrap(viewholder); // 封装
			RefObject refIncludeTvCancel = refIViewHolder.get("include_tv_cancel");
			RefObject refActionbarTvTitle = refIViewHolder.get("actionbar_tv_title");
			RefObject refActionbarTvRight = refIViewHolder.get("actionbar_tv_right");
			refIncludeTvCancel.call("setOnClickListener", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			if (showCancel) {
				refIncludeTvCancel.call("setVisibility", View.VISIBLE);
			} else {
				// INVISIBLE keeps the button's space in the layout, unlike GONE.
				refIncludeTvCancel.call("setVisibility", View.INVISIBLE);
			}
			refActionbarTvTitle.call("setText", name);
			if(rightValue != null)
				refActionbarTvRight.call("setText", rightValue);

			if(rightIvResource != null){
				// The resource goes in the left slot; 0 in the other slots means no drawable
				// there.
				refActionbarTvRight.call("setCompoundDrawablesWithIntrinsicBounds",rightIvResource,0,0,0);
			}
			if(onClickListener != null){
				refActionbarTvRight.call("setOnClickListener", onClickListener);
			}
		} catch (RefException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
