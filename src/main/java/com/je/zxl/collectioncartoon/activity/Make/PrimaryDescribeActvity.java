/*
 * Screen for describing an ordinary design order: it loads modifiable-range tag options from the
 * server, lets the user pick some and enter a title, content and note, then either opens the
 * design-order submission screen or, through the commit dialog's confirm callback, uploads the
 * origin image to OSS and posts a prepay request. Tag loading starts in initView, and on success
 * initAdapter builds a TagLayout adapter and a row of toggleable word views. The word views feed
 * modifyRangeListId and modifyRangeListName, which validation, the submission bundle and the
 * prepay body all read. The confirm path runs getOSSToken, then ifToken, upIMG and commiter in
 * that order, because commiter reads the object key that upIMG sets on put. A local broadcast
 * naming this class, or RESULT_OK from the submission screen, closes the activity.
 */
package com.je.zxl.collectioncartoon.activity.Make;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.github.talmetra.taglayout.library.TagLayout;
import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.CommOrderBean;
import com.je.zxl.collectioncartoon.bean.OSSBean;
import com.je.zxl.collectioncartoon.bean.OrderPayBean;
import com.je.zxl.collectioncartoon.bean.PrepayRequestBean;
import com.je.zxl.collectioncartoon.bean.Tags;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.receiver.FinishActivityBroadcastReceiver;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.PictureUtils;
import com.je.zxl.collectioncartoon.utils.UmengClickUtils;
import com.je.zxl.collectioncartoon.utils.UmengEventIdConfig;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.view.MaxCharWatcher;
import com.je.zxl.collectioncartoon.view.WordWrapView;
import com.je.zxl.collectioncartoon.view.dialog.OrderCommitDialog;
import com.je.zxl.collectioncartoon.widget.taglayout.Tag;
import com.je.zxl.collectioncartoon.widget.taglayout.TagAdapter;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** 普通订单 以及普通订单描述 */
public class PrimaryDescribeActvity extends BaseActivity implements View.OnClickListener, OrderCommitDialog.IDialogClick {

    private static final String TAG = "PrimaryDescribeActvity";
    private TextView title_right_text;
    private ImageView primary_img_comm;
    private EditText primary_et_title, primary_et_cont;
    /**
     * Product passed in under the "product" extra; its trimmed id is parsed with Integer.parseInt
     * as the productId of each prepay bean, so a non-numeric id throws NumberFormatException.
     */
    private CommOrderBean.DataBean dataBean;
    /**
     * STS credentials, endpoint and bucket from the token response; set only in getOSSToken's
     * success branch and read right after by ifToken and upIMG.
     */
    private OSSBean ossbean;

    private boolean isopen = false;

    private OrderCommitDialog orderCommitDialog;

    /**
     * Upload request built by upIMG; commiter reads its object key as the order's origin, so upIMG
     * has to run first.
     */
    private PutObjectRequest put;
    private OSS oss;
    /**
     * origin is the image location from the "origin" extra; it is shown with Glide, uploaded by
     * upIMG and forwarded unchanged in the bundles for the next screens.
     */
    private String origin, productId;
    /**
     * Made visible when tag loading fails or the server reports failure, and hidden on success;
     * btn_reload retries the query.
     */
    private RelativeLayout layout_nodata;
    private Button btn_reload;
    private EditText leave_note;


    private ArrayList<String> modifyRangeNameList = new ArrayList<>();    // 可修改范围
    private ArrayList<String> styleNameList = new ArrayList<>();    // 风格
    private List<Integer> modifyRangeIdList = new ArrayList<>();    // 可修改范围
    private List<Integer> styleIdList = new ArrayList<>();    // 风格

    /**
     * Parsed response of queryDesignordertags; null until the first successful load, then the
     * source of option names and ids for both tag views.
     */
    private Tags tags;

    private WordWrapView wordWrapView;    // 可修改范围
    private TagLayout tagLayoutModifyScope;    // 可修改范围
    private TagAdapter tagAdapterModifyScope, tagAdapterStyle;
    /**
     * Its isSelected flags are updated by the TagLayout listener and read by primary().
     */
    private List<Tag> modifyScopeTagData;    // 可修改范围标签

    @Override
    protected int setContentView() {
        return R.layout.comm_describe_activity;
    }

    @Override
    protected void initView() {
        // Created once; it reports a confirm back to this activity through confirm(View), which
        // starts the upload and prepay chain.
        orderCommitDialog = new OrderCommitDialog();
        orderCommitDialog.setDialogClickListener(this);
        primary_img_comm = (ImageView) findViewById(R.id.primary_img_comm);
        title_right_text = (TextView) findViewById(R.id.title_right_text);

        primary_et_title = (EditText) findViewById(R.id.primary_et_title);
        primary_et_cont = (EditText) findViewById(R.id.primary_et_cont);

        layout_nodata = (RelativeLayout) findViewById(R.id.layout_nodata);
        btn_reload = (Button) findViewById(R.id.btn_reload);

        leave_note = (EditText) findViewById(R.id.leave_note);
        tagLayoutModifyScope = (TagLayout) findViewById(R.id.tagLayout_modify_scope);
        wordWrapView = (WordWrapView) findViewById(R.id.wordWrapView);

        // The progress dialog stays up until queryDesignordertags reaches either callback, each of
        // which closes it.
        showProgressDialog();
        queryDesignordertags();


        Log.d("", "序列化串Tags:" + SharedInfo.getInstance().getTags());
        // tags is still null here because the query is asynchronous, so Gson serializes it as
        // "null".
        Log.d("", "反序列化 Tags:" + new Gson().toJson(tags));
    }

    /** 生成标签 */
    private void initAdapter() {
        // Each option id arrives as a string and is trimmed and parsed to int; a non-numeric id
        // throws NumberFormatException and stops the tags from being built.
        modifyScopeTagData = new ArrayList<>();
        for (int i = 0; i <= tags.data.options.size() - 1; i++) {
            Tag tag = new Tag(tags.data.options.get(i).name);
            tag.id = Integer.parseInt(tags.data.options.get(i).id.trim());
            modifyScopeTagData.add(tag);
        }

        tagAdapterModifyScope = new TagAdapter(this);
        tagAdapterModifyScope.addTags(modifyScopeTagData);
        tagLayoutModifyScope.setAdapter(tagAdapterModifyScope);
        tagLayoutModifyScope.setSelectMode(-1);
        //修改范围
        initModifyScopeTag();
    }

    /** 生成可修改范围标签 */
    private void initModifyScopeTag() {


        // Adds one TextView per option to wordWrapView; these views keep their own selection,
        // separate from the TagLayout adapter built in initAdapter.
        for (int i = 0; i <= tags.data.options.size() - 1; i++) {

            // Copy of the index for the click listener, since the anonymous class can only capture
            // an effectively final value.
            final int finalI = i;
            TextView convertView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tag_word, null);
            convertView.setText(tags.data.options.get(i).name);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection state lives only in the background color: #ececec means unselected
                    // and #faa8ad selected, so the layout's starting background decides what a
                    // first click does, and any other color makes the click do nothing. The cast
                    // expects the background to be a ColorDrawable.
                    ColorDrawable colorDrawable = (ColorDrawable) convertView.getBackground();
                    int color = colorDrawable.getColor();
                    if (color == Color.parseColor("#ececec")) {
                        convertView.setBackgroundColor(Color.parseColor("#faa8ad"));
                        // Selecting goes through addTagData, so clicking an option again after
                        // deselecting it does not record its id twice.
                        addTagData(Integer.valueOf(tags.data.options.get(finalI).id), tags.data.options.get(finalI).name);


                    } else if (color == Color.parseColor("#faa8ad")) {
                        convertView.setBackgroundColor(Color.parseColor("#ececec"));

                        removeTagData(Integer.valueOf(tags.data.options.get(finalI).id), tags.data.options.get(finalI).name);

                    }

                }
            });
            wordWrapView.addView(convertView);
        }


    }

    /** 取消选中标签 移除数据 */
    private void removeTagData(int tagid, String tagname) {

        // Scans for the id first so both lists change only when the id was actually recorded.
        boolean isexist = false;
        for (int id : modifyRangeListId) {
            if (tagid == id) {
                isexist = true;
            }
        }
        if (isexist) {
            // The Integer cast picks List.remove(Object); with a plain int it would call
            // remove(int index), so id 5 would remove the sixth entry instead of the value 5.
            modifyRangeListId.remove((Integer) tagid);
            // The name is removed by value, which takes out its first matching entry.
            modifyRangeListName.remove(tagname);
        }

    }

    // 重新整理后的 选中的标签id和名称集合
    private List<Integer> modifyRangeListId = new ArrayList<>();
    /**
     * Added and removed together with modifyRangeListId by addTagData and removeTagData, and
     * joined with 、 by getTagString for the next screens.
     */
    private List<String> modifyRangeListName = new ArrayList<>();

    /** 选中标签 添加数据 */
    private void addTagData(int tagid, String tagname) {

        // Duplicate ids are ignored, so both lists hold each selected option once and stay the
        // same length.
        boolean isexist = false;
        for (int id : modifyRangeListId) {
            if (tagid == id) {
                isexist = true;
            }
        }
        if (!isexist) {
            modifyRangeListId.add(tagid);
            modifyRangeListName.add(tagname);
        }

    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        // 备注限制字数
        leave_note.addTextChangedListener(new MaxCharWatcher(leave_note, 30));
        // Content is capped at 450 characters and the title at 30, using the same watcher as the
        // 30-character note.
        primary_et_cont.addTextChangedListener(new MaxCharWatcher(primary_et_cont, 450));
        primary_et_title.addTextChangedListener(new MaxCharWatcher(primary_et_title, 30));

        tagLayoutModifyScope.setOnTagItemSelectedListener(new TagLayout.OnTagItemSelectedListener() {
            @Override
            public void onSelected(boolean isSelected, int tagIndex, List<Integer> selectedIndex) {
                // Records the TagLayout selection on the tag object only; primary() reads these
                // flags later.
                modifyScopeTagData.get(tagIndex).isSelected = isSelected;
            }

            @Override
            public void onCanNotSelectMore(boolean isAdd, int tagIndex, List<Integer> selectedIndex) {
            }
        });
        // The receiver registered here is unregistered in onDestroy through the same manager.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("action_finish_activity");

        localBroadcastManager.registerReceiver(finishActivityBroadcastReceiver, intentFilter);
        title_right_text.setOnClickListener(this);
        primary_et_cont.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for Enter key events from the content field so they count as
                // handled; other editor actions fall through to default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });


        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns the same query; on success initAdapter builds the tags again from the new
                // response.
                queryDesignordertags();
            }
        });
    }

    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The right-hand header text becomes the 完成 button; its click, set in initViewListener,
        // runs validation.
        setHeadViewData(true, "添加描述", "完 成", false);
        title_right_text.setTextColor(ContextCompat.getColor(this, R.color.bg));

        origin = getIntent().getStringExtra("origin");

        dataBean = (CommOrderBean.DataBean) getIntent().getSerializableExtra("product");

        Log.e("TAG", origin);
        Glide.with(this).load(origin).into(primary_img_comm);

    }

    @Override
    protected void onMessageHandle(Object what, Object arg1, String responseInfo) {
    }


    @Override
    public void onClick(View v) {

        // Only the header's right text is handled: it validates with primary() and opens the
        // submission screen, while the OSS upload and prepay path starts from confirm instead.
        switch (v.getId()) {
            case R.id.title_right_text:

                Log.i("===", "onClick:可修改范围 " + modifyRangeListId.toString());
                if (primary()) {
                    startDesignOrderPage();
                }
                break;


        }
    }

    /** 跳转到提交设计订单页面 */
    private void startDesignOrderPage() {
        // Holds the same fields as commiter's prepay body except origin, which stays unset because
        // this path uploads no image.
        PrepayRequestBean prepayRequestBean = new PrepayRequestBean();
        prepayRequestBean.productId = Integer.parseInt(dataBean.getId().trim());
        prepayRequestBean.title = primary_et_title.getText().toString().trim();
        prepayRequestBean.intro = primary_et_cont.getText().toString().trim();

        // The selection list is assigned by reference, not copied.
        prepayRequestBean.optionIds = modifyRangeListId;
        String note = leave_note.getText().toString().trim();
        // An empty note leaves signature at its default value.
        if (!StringUtils.isEmpty(note)) {
            prepayRequestBean.signature = note;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("product", dataBean);
        bundle.putString("modifyRange", getTagString(modifyRangeListName));
        bundle.putSerializable("describe", prepayRequestBean);
        bundle.putString("origin", origin);

        Intent intent = new Intent(this, SubmitDesignOrderActivity.class);
        intent.putExtras(bundle);
        // Request code 0 is matched in onActivityResult, which finishes this screen when the
        // submission screen returns RESULT_OK.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    finish();
                    break;
            }
        }
    }

    /**
     * Returns false before tags have loaded, when the title or content is empty, or when no option
     * was picked in wordWrapView; every case except the first also shows a toast.
     */
    private boolean primary() {
        if (modifyScopeTagData == null) {
            return false;
        }
        styleNameList.clear();
        modifyRangeNameList.clear();
        // Copies ids of tags selected in the TagLayout into modifyRangeIdList; the selection check
        // below reads modifyRangeListId from the word views instead.
        for (int i = 0; i < modifyScopeTagData.size(); i++) {
            if (modifyScopeTagData.get(i).isSelected) {
                modifyRangeIdList.add(modifyScopeTagData.get(i).id);
            }
        }

        if (primary_et_title.length() == 0 || primary_et_cont.length() == 0) {
            AppTools.toast("标题和内容不能为空");
            return false;
        }

        // Requiring a word-view selection here also ensures startDesignOrderPage hands
        // getTagString a non-empty name list.
        if (modifyRangeListId.isEmpty()) {
            AppTools.toast("请选择可修改范围");
            return false;
        }

        return true;
    }

    /**
     * Fetches temporary OSS credentials; v is the dialog's clicked view, made clickable again on a
     * network error so the user can retry.
     */
    private void getOSSToken(final View v) {

        OkHttpUtils.get().
                url(AppUtils.API_OSS_TOKEN).
                headers(OkHttpUtils.getHeaders())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                closeProgressDialog();
                v.setClickable(true);
            }

            @Override
            public void onResponse(String response, int id) {

                // 响应中含有临时访问凭证，不写入日志
                Log.e("TAG", "onResponse：complete");
                JsonResultHelper jsonResultHelper = new JsonResultHelper(response);

                // These steps must run in this order: ifToken builds oss from ossbean, upIMG needs
                // oss and sets put, and commiter reads put's object key. The upload is
                // asynchronous, so the prepay request is sent without waiting for it to finish.
                if (jsonResultHelper.isSuccessful(PrimaryDescribeActvity.this)) {

                    ossbean = JsonUtils.getObject(response, OSSBean.class);
                    ifToken();
                    upIMG(origin);
                    commiter();

                } else {
                    AppTools.toast(jsonResultHelper.getMessage());
                }
            }

        });
    }

    private void ifToken() {
        // Builds the OSS client from the STS key id, secret and security token in ossbean; each
        // successful token response replaces oss with a new client.
        OSSCredentialProvider credetialProvider = new OSSStsTokenCredentialProvider(ossbean.getAccessKeyId(),
                ossbean.getAccessKeySecret(), ossbean.getSecurityToken());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        oss = new OSSClient(getApplication(), ossbean.getEndpoint(), credetialProvider, conf);
    }

    private void upIMG(String fileurl) {
        String uid = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        // The object key is "order/original/a" followed by the uid and the current time in
        // milliseconds, so uid 42 at 1234 ms gives order/original/a421234. The bytes come from
        // PictureUtils.getScaledBitmapByte for the origin location.
        put = new PutObjectRequest(ossbean.getBucket(), "order/original/a" + uid + System.currentTimeMillis(), PictureUtils.getScaledBitmapByte(fileurl));
        // 设置上传进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // 异步上传
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            // Nothing happens on success; commiter has already taken the key that was set before
            // the upload started.
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常

                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                // Service errors log the OSS error code, request id, host id and raw message
                // separately.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Set to true when commiter starts a request and cleared in either callback of the prepay
     * post; while it is true, another commiter call only shows the toast.
     */
    private boolean isSubmitOrder = false;

    private void commiter() {
        // Both branches show the same toast; only the else branch builds and sends the request.
        if (isSubmitOrder) {
            AppTools.toast("正在提交订单，请稍后……");
        } else {
            AppTools.toast("正在提交订单，请稍后……");

            isSubmitOrder = true;
            Gson gson = new Gson();

            Log.e("", "styleIds=" + styleIdList.toString());
            Log.e("", "optionsIds=" + modifyRangeIdList.toString());

            gson.toJson(modifyRangeIdList);

            PrepayRequestBean prepayRequestBean = new PrepayRequestBean();
            prepayRequestBean.productId = Integer.parseInt(dataBean.getId().trim());
            prepayRequestBean.title = primary_et_title.getText().toString().trim();
            prepayRequestBean.intro = primary_et_cont.getText().toString().trim();
            // origin in the body is the OSS object key, while the bundles pass on the original
            // image location.
            prepayRequestBean.origin = put.getObjectKey();
            Log.i("===", "commiter:oss图片 " + put.getObjectKey());
            prepayRequestBean.optionIds = modifyRangeListId;

            String note = leave_note.getText().toString().trim();
            if (!StringUtils.isEmpty(note)) {
                prepayRequestBean.signature = note;
            }


            Log.d("", "post 描述：" + new Gson().toJson(prepayRequestBean));

            // When Utils.checkLogin returns true, the method returns before posting.
            if (Utils.checkLogin(PrimaryDescribeActvity.this)) {
                return;
            }

            // Posts the bean as JSON to the user's prepay endpoint, built from API_ID_USER, the
            // uid and /designorders/prepay.
            OkHttpUtils.postString()
                    .url(AppUtils.API_ID_USER + SharedInfo.getInstance().getUserInfoBean().getInfo().getUid() + "/designorders/prepay")
                    .headers(OkHttpUtils.getHeaders())
                    .content(new Gson().toJson(prepayRequestBean))
                    .mediaType(OkHttpUtils.getRequestBody())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("", "Exception：Exception" + e.toString());
                            // Both callbacks clear isSubmitOrder and close the progress dialog, so
                            // a failed post can be sent again.
                            isSubmitOrder = false;
                            closeProgressDialog();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            isSubmitOrder = false;
                            closeProgressDialog();
                            Log.i("===", "预下单: " + response.toString());
                            Log.d("TAG", "下单：" + response);
                            JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                            if (jsonResultHelper.isSuccessful(PrimaryDescribeActvity.this)) {
                                OrderPayBean orderPayBean = JsonUtils.getObject(response, OrderPayBean.class);
                                // Records the order-submission analytics event only after the
                                // server reports success.
                                UmengClickUtils.addEventClck(PrimaryDescribeActvity.this, UmengEventIdConfig.SUBMIT_ORDER);

                                // The payment screen gets the prepay result plus the same product,
                                // range names, description and origin that the submission screen
                                // gets; this activity then finishes.
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("OrderPayBean", orderPayBean);
                                bundle.putSerializable("product", dataBean);
                                bundle.putString("modifyRange", getTagString(modifyRangeListName));
                                bundle.putSerializable("describe", prepayRequestBean);
                                bundle.putString("origin", origin);

                                Intent paid = new Intent(PrimaryDescribeActvity.this, PaymentSubscriptionActivity.class);
                                paid.putExtras(bundle);
                                startActivity(paid);
                                finish();
                            } else {
                                AppTools.toast(jsonResultHelper.getMessage());
                            }

                        }
                    });


        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViewListener so the receiver does not outlive the
        // activity.
        localBroadcastManager.unregisterReceiver(finishActivityBroadcastReceiver);
    }

    private FinishActivityBroadcastReceiver finishActivityBroadcastReceiver = new FinishActivityBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Finishes only when the broadcast's "key_intent_finish_activity_names" list contains
            // this class's fully qualified name; other names are ignored.
            if ("action_finish_activity".equals(action)) {
                ArrayList<String> classNameList = intent.getStringArrayListExtra("key_intent_finish_activity_names");
                for (String className : classNameList) {
                    if (PrimaryDescribeActvity.class.getName().equals(className)) {
                        finish();
                    }
                }
            }
        }
    };

    @Override
    public void confirm(View v) {

        // Callback from OrderCommitDialog that starts the token, upload and prepay chain; the
        // progress dialog shown here is closed by the token error or prepay callbacks.
        showProgressDialog();
        getOSSToken(v);

    }


    /************************* Tags内容转换 *************************/


    /** @param tags 指定数据源 自动获取选中状态 */
    private String getTag(List<Tag> tags) {
        // Joins the content of selected tags with 、 and then drops the final character, the
        // trailing separator: selected A and B build "A、B、" and return "A、B".
        StringBuilder sb = new StringBuilder();
        for (Tag t : tags) {
            if (t.isSelected) {
                sb.append(t.content).append("、");
            }
        }
        return sb.substring(0, sb.length() - 1);
    }


    private String getTagString(List<String> tags) {
        StringBuilder sb = new StringBuilder();

        for (String t : tags) {
            sb.append(t).append("、");
        }


        // Cuts the last separator in the same way: ["A","B"] builds "A、B、" and returns "A、B".
        return sb.substring(0, sb.length() - 1);
    }


    private void queryDesignordertags() {
        // Tag options come from a fixed path under AppConfig.URL, and the whole response is parsed
        // into Tags.
        String url = AppConfig.URL + "/v1/0/designordertags";

        OkHttpUtils
                .get()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("", e.toString());
                        AppTools.toast(e.toString());
                        closeProgressDialog();

                        // Showing the no-data layout exposes btn_reload for a retry.
                        layout_nodata.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        closeProgressDialog();
                        Log.d("", "tags：" + response);
                        JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                        AppTools.getLog(response);
                        if (jsonResultHelper.isSuccessful(PrimaryDescribeActvity.this)) {
                            layout_nodata.setVisibility(View.GONE);

                            // tags must be set before initAdapter, which reads tags.data.options.
                            tags = new Gson().fromJson(response, Tags.class);

                            initAdapter();
                        } else {
                            layout_nodata.setVisibility(View.VISIBLE);
                            AppTools.toast(jsonResultHelper.getMessage());
                        }
                    }
                });
    }
}
