package com.je.zxl.collectioncartoon.http;

import android.os.Looper;

import com.je.zxl.collectioncartoon.Testing;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.utils.AmountUtils;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private String answer;
    private boolean onMainThread;

    @Before
    public void setUp() throws Exception {
        Testing.freshServer();
    }

    private void getProfile(String uid) {
        OkHttpUtils.get().url(AppUtils.API_ID_USER + uid).headers(OkHttpUtils.getHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        answer = "error " + e;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        onMainThread = Looper.myLooper() == Looper.getMainLooper();
                        answer = response;
                    }
                });
        Testing.waitFor(() -> answer != null);
    }

    @Test
    public void requestCarriesTheTokenAndAnswersOnTheMainThread() throws Exception {
        Testing.loginAs("13800000001", CustomUtil.getMd5("123456"));
        getProfile(SharedInfo.getInstance().getuid());
        assertTrue(answer, answer.contains("\"code\":200"));
        assertTrue(onMainThread);
    }

    @Test
    public void requestWithoutTokenIsRefusedWith2008() {
        getProfile("1001");
        assertTrue(answer, answer.contains("\"code\":2008"));
    }

    @Test
    public void md5AndAmountsAsCallersUseThem() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", CustomUtil.getMd5("123456"));
        assertEquals("12.34", AmountUtils.changeF2Y("1234"));
        assertEquals("1250", AmountUtils.changeY2F("12.5"));
    }
}
