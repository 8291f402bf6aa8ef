/*
 * Profile editor. initData copies the stored user into one UpdateUserBean and shows it, and each
 * control writes its edit back into that bean: sex through SexDialogFragment's onSex callback,
 * birthday through a date picker, region through two linked wheels in a panel. save PUTs the whole
 * bean as JSON to the user's path. Because every field starts from the stored values, fields the
 * user did not touch are sent back unchanged. Success sets RESULT_OK and closes; failure shows the
 * server message and keeps the edits.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.Sbean.UpdateUserBean;
import com.je.zxl.collectioncartoon.bean.UserInfoBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.DateUtils;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.view.dialog.SexDialogFragment;
import com.je.zxl.collectioncartoon.view.wheelview.OnWheelChangedListener;
import com.je.zxl.collectioncartoon.view.wheelview.WheelAdapter;
import com.je.zxl.collectioncartoon.view.wheelview.WheelView;

import java.util.Calendar;

import okhttp3.Call;
import okhttp3.RequestBody;

/**
 * 个人信息: shows the stored user and sends the edited profile (UpdateUserBean) with
 * PUT user/{uid}; RESULT_OK tells MyFragment to reload the user.
 */
public class MineUserInfoActivity extends BaseActivity implements View.OnClickListener,
        SexDialogFragment.sexdialogListener {
    /**
     * PROVINCES and CITIES are parallel: CITIES[i] lists the cities of PROVINCES[i]. Both arrays
     * must keep the same length and order, or the wheel code indexes the wrong row or runs past
     * the end.
     */
    private static final String[] PROVINCES = {"北京", "上海", "广东", "浙江", "江苏", "四川"};
    private static final String[][] CITIES = {
            {"北京"},
            {"上海"},
            {"广州", "深圳", "珠海"},
            {"杭州", "宁波", "温州"},
            {"南京", "苏州", "无锡"},
            {"成都", "绵阳"}};

    private ImageView info_head;
    private EditText info_nickname, info_realname, info_note;
    private TextView info_sex, info_birthday, info_region;
    private View info_password, info_save, region_panel, region_ok;
    private WheelView wheel_province, wheel_city;
    /**
     * Starts as the stored user and collects the edits; sent as a whole on save.
     */
    private UpdateUserBean updateBean = new UpdateUserBean();
    /**
     * Stays null when no user is logged in, since initData returns before reading it.
     */
    private String uid;

    @Override
    protected int setContentView() {
        return R.layout.activity_mine_user_info;
    }

    @Override
    protected void initView() {
        info_head = (ImageView) findViewById(R.id.info_head);
        info_nickname = (EditText) findViewById(R.id.info_nickname);
        info_realname = (EditText) findViewById(R.id.info_realname);
        info_note = (EditText) findViewById(R.id.info_note);
        info_sex = (TextView) findViewById(R.id.info_sex);
        info_birthday = (TextView) findViewById(R.id.info_birthday);
        info_region = (TextView) findViewById(R.id.info_region);
        info_password = findViewById(R.id.info_password);
        info_save = findViewById(R.id.info_save);
        region_panel = findViewById(R.id.region_panel);
        region_ok = findViewById(R.id.region_ok);
        wheel_province = (WheelView) findViewById(R.id.wheel_province);
        wheel_city = (WheelView) findViewById(R.id.wheel_city);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        info_sex.setOnClickListener(this);
        info_birthday.setOnClickListener(this);
        info_region.setOnClickListener(this);
        info_password.setOnClickListener(this);
        info_save.setOnClickListener(this);
        region_ok.setOnClickListener(this);
        // The city wheel follows the province wheel.
        wheel_province.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the province index, and it picks the matching CITIES row.
                wheel_city.setAdapter(new ArrayWheelAdapter(CITIES[newValue]));
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "个人信息", null, false);
        // The wheels get their lists before the login check, so they are never left without an
        // adapter.
        wheel_province.setAdapter(new ArrayWheelAdapter(PROVINCES));
        wheel_city.setAdapter(new ArrayWheelAdapter(CITIES[0]));
        if (Utils.checkLogin(this)) return;
        UserInfoBean.InfoBean info = SharedInfo.getInstance().getUserInfoBean().getInfo();
        uid = info.getUid();
        updateBean.nickname = info.nickname;
        updateBean.realname = info.realname;
        // An empty sex string becomes null, shown as 未知; otherwise it must be a decimal integer,
        // or Integer.valueOf throws.
        updateBean.sex = TextUtils.isEmpty(info.sex) ? null : Integer.valueOf(info.sex);
        updateBean.birthday = info.birthday;
        updateBean.country = info.country;
        updateBean.province = info.province;
        updateBean.city = info.city;
        updateBean.county = info.county;
        updateBean.language = info.language;
        updateBean.userface = info.user_face;
        updateBean.note = info.note;

        SvgBitmapUtils.setBitmapImge(this, info.user_face, info_head);
        info_nickname.setText(info.nickname);
        info_realname.setText(info.realname);
        info_note.setText(info.note);
        showSex();
        showBirthday();
        // A missing province or city part shows as empty text instead of the word null.
        info_region.setText((info.province == null ? "" : info.province) + (info.city == null ? "" : info.city));
    }

    /**
     * Maps sex 1 to 男 and 2 to 女; null and every other value show 未知.
     */
    private void showSex() {
        if (updateBean.sex == null) {
            info_sex.setText("未知");
        } else if (updateBean.sex == 1) {
            info_sex.setText("男");
        } else if (updateBean.sex == 2) {
            info_sex.setText("女");
        } else {
            info_sex.setText("未知");
        }
    }

    /**
     * birthday is a decimal string in seconds.
     */
    private void showBirthday() {
        // An empty birthday leaves the label untouched; a set one must parse as a long.
        if (!TextUtils.isEmpty(updateBean.birthday)) {
            info_birthday.setText(DateUtils.getStringByFormat(Long.valueOf(updateBean.birthday), DateUtils.dateFormatYMD));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_sex:
                new SexDialogFragment().show(getFragmentManager(), "sex");
                break;
            case R.id.info_birthday:
                pickBirthday();
                break;
            case R.id.info_region:
                // The region choice is applied only when region_ok is pressed; showing the panel
                // changes nothing in the bean.
                region_panel.setVisibility(View.VISIBLE);
                break;
            case R.id.region_ok:
                int p = wheel_province.getCurrentItem();
                // The two wheel positions index the parallel arrays. For example, province 2 and
                // city 1 give 广东 and 深圳, and the label reads 广东深圳.
                updateBean.province = PROVINCES[p];
                updateBean.city = CITIES[p][wheel_city.getCurrentItem()];
                info_region.setText(updateBean.province + updateBean.city);
                region_panel.setVisibility(View.GONE);
                break;
            case R.id.info_password:
                startActivity(new Intent(this, ModificationPasswordActivity.class));
                break;
            case R.id.info_save:
                save();
                break;
            default:
                break;
        }
    }

    private void pickBirthday() {
        Calendar c = Calendar.getInstance();
        if (!TextUtils.isEmpty(updateBean.birthday)) {
            // Stored seconds are multiplied by 1000 for Calendar's milliseconds; with no birthday,
            // the dialog opens on today.
            c.setTimeInMillis(Long.valueOf(updateBean.birthday) * 1000L);
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the time fields, so the picked day is stored as local midnight.
                // The picker's month is zero-based like Calendar's and is passed through
                // unchanged.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                // Divided back by 1000 so the bean keeps seconds, the unit that showBirthday and
                // the start of this method read.
                updateBean.birthday = String.valueOf(picked.getTimeInMillis() / 1000L);
                showBirthday();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onSex(String sex) {
        // The dialog's value must be a decimal string; it replaces the sex in the bean, and the
        // label is refreshed.
        updateBean.sex = Integer.valueOf(sex);
        showSex();
    }

    /**
     * 保存个人信息
     */
    private void save() {
        String nickname = info_nickname.getText().toString().trim();
        // Only the nickname is required; real name and note may be saved as empty strings.
        if (TextUtils.isEmpty(nickname)) {
            AppTools.toast("请输入昵称");
            return;
        }
        updateBean.nickname = nickname;
        updateBean.realname = info_realname.getText().toString().trim();
        updateBean.note = info_note.getText().toString().trim();
        // Gson skips null fields by default, so a field still null in the bean, such as an unknown
        // sex, is left out of the body rather than sent as null.
        String json = new Gson().toJson(updateBean);
        Log.d("TAG", "updateUser=" + json);
        // uid comes from initData; the PUT goes to AppUtils.API_ID_USER + uid with the JSON body
        // and the shared headers.
        OkHttpUtils.put()
                .url(AppUtils.API_ID_USER + uid)
                .requestBody(RequestBody.create(OkHttpUtils.getRequestBody(), json))
                .headers(OkHttpUtils.getHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppTools.toast("网络不给力");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "onResponse：complete" + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(MineUserInfoActivity.this)) {
                            AppTools.toast("保存成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onMessageHandle(Object id, Object param, String param1) {

    }

    /**
     * Wheel items from a string array.
     */
    private static class ArrayWheelAdapter implements WheelAdapter {
        private final String[] items;

        ArrayWheelAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public String getItem(int index) {
            return items[index];
        }

        @Override
        public int getMaximumLength() {
            // Returns the longest item's character count, e.g. 2 for CITIES[2], whose entries all
            // have two characters.
            int max = 0;
            for (String item : items) {
                max = Math.max(max, item.length());
            }
            return max;
        }
    }
}
