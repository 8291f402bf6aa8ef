/*
 * Lets a user reset a forgotten password by phone number. Tapping the code button checks the phone
 * field, sends a GET for a verification code and, on success, starts a 60-second countdown that
 * keeps the button disabled. A background Timer posts one tick per second to the iniTime handler
 * on the main thread, which lowers the shared time field and redraws the label until zero
 * re-enables the button. The submit button checks phone, code and password, sends a PUT with a
 * JSON body, and closes the screen when the server reports success.
 */
package com.je.zxl.collectioncartoon.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.Sbean.ForgetrPasswordBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.JStringKit;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.RequestBody;

/**
* @Description:   忘记密码
*/
public class ForgetrActivity extends BaseActivity implements View.OnClickListener {
	
	
	private ImageView titleImg;
	private TextView tv_getverifycode,tv_register;
	private EditText et_inputname,et_inputphone,et_verifycode,et_setpw;
	private ImageView iv_check;
	
	/**
	 * Holds the running countdown Timer, or null when none is active; iniTime ignores ticks that
	 * carry any other timer.
	 */
	private Timer timer = null;
	/**
	 * Set in runTimer and cleared when the countdown reaches zero, so a later successful code
	 * request does not start a second countdown.
	 */
	private boolean isTimerRun = false;
	private String useticon;
	/**
	 * Seconds left in the countdown, written only on the main thread by runTimer and iniTime.
	 */
	private int time;
	/**
	 * Tracks whether the password is shown as plain text; each click on iv_check flips it.
	 */
	private boolean is_check=false;

	protected int setContentView() {
		return R.layout.forgetpassword;
	}

	@Override
	protected void initView() {
		TextView title = (TextView) findViewById(R.id.titleTv);
		titleImg = (ImageView) findViewById(R.id.backImg);
		iv_check=(ImageView) findViewById(R.id.iv_check);
		tv_getverifycode=(TextView) findViewById(R.id.tv_getverifycode);
		tv_register = (TextView) findViewById(R.id.tv_register);
		et_inputphone = (EditText) findViewById(R.id.et_inputphone);
		et_verifycode = (EditText) findViewById(R.id.et_verifycode);
		et_setpw = (EditText) findViewById(R.id.et_setpw);
		
		title.setText("忘记密码");
	}

	@Override
	protected boolean isShowHead() {
		return false;
	}

	@Override
	protected void initViewListener() {
		titleImg.setOnClickListener(this);
		tv_getverifycode.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		iv_check.setOnClickListener(this);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}

	@Override
	protected void onMessageHandle(Object what, Object obj, String respond) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getverifycode:
			requestPhoneCode();
			break;
		case R.id.backImg:
			this.finish();
			break;
		// Changing the transformation method moves the cursor, so it is put back at the end of the
		// text afterwards.
		case R.id.iv_check:
			is_check=!is_check;
			if (is_check) {
				//显示密码
				et_setpw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				//隐藏密码
				et_setpw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// 设置下光标位置
			et_setpw.setSelection(et_setpw.length());
			
			break;
		case R.id.tv_register:
			Forgetr();
			break;

		}
	}
	

	/**
	 * While time is nonzero this only relabels the button. At zero it cancels and drops the timer,
	 * clears isTimerRun, and restores the enabled button with its normal background.
	 */
	private void setLavetime(int time) {
		if (time != 0) {
			tv_getverifycode.setText("(" + time + ")" + "重新获取");
		} else {
			timer.cancel();
			timer = null;
			isTimerRun = false;
			tv_getverifycode.setEnabled(true);
			tv_getverifycode.setText("重新获取");
			tv_getverifycode.setBackgroundResource(R.color.btn_color);
		}
	}
	

	Handler iniTime = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A tick from a cancelled timer can still be queued. Comparing msg.obj with the
			// current timer discards it, so it cannot lower a newer countdown.
			if (msg.obj != timer) {
				return;
			}
			time = time - 1;
			setLavetime(time);
		}
	};

	/**
	 * The label shows 60 at once and the first tick comes after one second. The button then reads
	 * 60, 59 and so on, and re-enables after about 60 seconds.
	 */
	private void runTimer() {
		timer = new Timer();
		// The task captures this local rather than the field, because the field is set to null or
		// replaced once the countdown ends.
		final Timer current = timer;
		isTimerRun = true;
		time = 60;
		tv_getverifycode.setBackgroundResource(R.color.hint_color);
		setLavetime(time);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// This runs on the timer thread, so the work is handed to the handler instead of
				// touching views here.
				iniTime.obtainMessage(0, current).sendToTarget();
			}
		}, 1000L, 1000L);
	}



	/**
	* @Description:  请求验证码
	*/
	private void requestPhoneCode() {
		String userPhone = et_inputphone.getText().toString().trim();
		if (JStringKit.isEmpty(userPhone)) {
			AppTools.toast("电话不能为空");
			return;
		}
		// Disabled before the request so repeated taps cannot send duplicates. Both failure paths
		// re-enable it, and on success it stays disabled until the countdown reaches zero.
		tv_getverifycode.setEnabled(false);

		OkHttpUtils
		.get()
		.url(AppUtils.API_MOBLE_CODE + userPhone)
		.headers(OkHttpUtils.getHeaders())
		.addParams("tp", "3")
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				tv_getverifycode.setEnabled(true);
				AppTools.toast("网络不给力");
			}

			@Override
			public void onResponse(String response, int id) {
				Log.e("TAG", "onResponse：complete" + response);
				JsonResultHelper resultHelper = new JsonResultHelper(response);
				if (!resultHelper.isSuccessful(ForgetrActivity.this)) {
					tv_getverifycode.setEnabled(true);
					AppTools.toast(resultHelper.getMessage());
					return;
				}
				AppTools.toast("验证码已发送");
				if (!isTimerRun) {
					runTimer();
				}
			}

		});
		
	}
	
	

	/**
	* @Description:忘记密码
	*/
	private void Forgetr() {
		// The fields are checked in order: phone, then code, then password. The first empty one
		// shows a toast and returns without any request.
		String userPhone = et_inputphone.getText().toString().trim();
		String userVerifyCode = et_verifycode.getText().toString().trim();
		String userPw = et_setpw.getText().toString().trim();

		if (JStringKit.isEmpty(userPhone)) {
			AppTools.toast("电话不能为空");
			return;
		}
		if (JStringKit.isEmpty(userVerifyCode)) {
			AppTools.toast("验证码不能为空");
			return;
		}
		if (JStringKit.isEmpty(userPw)) {
			AppTools.toast("密码不能为空");
			return;
		}
		// The phone number goes into the URL path. The JSON body holds the phone, the password
		// passed through CustomUtil.getMd5, and the code.
		OkHttpUtils
		.put()
		.url(AppUtils.API_ID_USER + "forget/" + userPhone)
		.requestBody(
			RequestBody.create(
				OkHttpUtils.getRequestBody(),
				new Gson().toJson(
						new ForgetrPasswordBean(userPhone, CustomUtil
								.getMd5(userPw), userVerifyCode))))
		.headers(OkHttpUtils.getHeaders())
		.build()
		.execute(new StringCallback() {
			public void onError(Call call, Exception e, int id) {
				AppTools.toast("网络不给力");
			}

			public void onResponse(String response, int id) {
				Log.e("TAG", "onResponse：complete" + response);
				JsonResultHelper result = new JsonResultHelper(response);
				// On success the activity finishes and the user returns to the previous screen.
				// Otherwise the server message is shown and the fields stay filled for another
				// try.
				if (result.isSuccessful(ForgetrActivity.this)) {
					AppTools.toast("修改成功");
					finish();
				} else {
					AppTools.toast(result.getMessage());
				}

			}
		});
		
	}




}
