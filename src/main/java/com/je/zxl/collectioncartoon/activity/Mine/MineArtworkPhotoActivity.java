/*
 * Shows the photos of one product show in a two-column staggered grid, lets the user add pictures
 * from an image picker, and saves the result. Three lists hold the state. lists feeds the grid.
 * conmiturl starts with the saved server URLs. listurl holds picked local paths that are still
 * waiting to upload. The order of work is fixed: initData reads the show id and calls
 * queryEndProductAllPhoto, which seeds conmiturl. The title's "完成" button then calls getOSSToken,
 * which builds the OSS client (Iftoken) before ossUpload sends the picked files one by one, and
 * the last step, commiter, posts conmiturl back to the server.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.jalvador.cartooncollector.R;
import com.google.gson.Gson;
import com.je.zxl.collectioncartoon.adapter.MineArtwirk_photoAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.MineArtworkBean;
import com.je.zxl.collectioncartoon.bean.OSSBean;
import com.je.zxl.collectioncartoon.bean.Sbean.MyShowPhotoBean;
import com.je.zxl.collectioncartoon.bean.ShowPhotoBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.CustomUtil;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;

import okhttp3.Call;

public class MineArtworkPhotoActivity extends BaseActivity implements View.OnClickListener {

    private Bundle bundle;
    private RecyclerView produc_ryc;
    private MineArtwirk_photoAdapter mStaggeredHomeAdapter;
    private LinearLayout cutom_no_view;
    private ShowPhotoBean phothinfo;

    private MineArtworkBean info;


    /**
     * Grid data handed to the adapter. queryEndProductAllPhoto swaps in the server list, and
     * onActivityResult appends picked paths to whichever list this field holds at that time.
     */
    private List<ShowPhotoBean.DataBean> lists = new ArrayList<>();
    private String user_id;
    private String id;
    /**
     * Upper limit on how many images the picker may return in one pick; it is passed to
     * ImageSelectorActivity.start.
     */
    private int MAXNUM = 15;
    /**
     * Local paths picked in this session that are not yet uploaded; ossUpload works through this
     * very list from the front and removes each path as it goes.
     */
    private List<String> listurl = new ArrayList<>();
    /**
     * Images that make up the show when saved: first the saved URLs from the server, then the
     * object key of each upload, added as it succeeds. commiter posts the whole list.
     */
    private List<String> conmiturl = new ArrayList<>();
    private OSSBean ossbean;
    private OSS oss;
    private TextView title_right_text;
    private String img_url;
    /**
     * Position of this show in the caller's list, taken from the extras and sent back with the
     * result so the caller can update that item; -1 when the extra is absent.
     */
    private int endProductShowItemPos = -1;

    @Override
    protected int setContentView() {
        return R.layout.artwork_photo_activiy;
    }

    @Override
    protected void initView() {
        produc_ryc = findViewById(R.id.product_recyclerview);
        cutom_no_view = findViewById(R.id.cutom_no_view);
        title_right_text = findViewById(R.id.title_right_text);


    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        title_right_text.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setHeadViewData(true, "成品秀", "完成", false);
        setRightBtnTextColor(Color.parseColor("#fffaa8ad"));
        // When Utils.checkLogin returns true the method stops here, before user info or extras are
        // read, so everything below assumes a logged-in user.
        if (Utils.checkLogin(this)) {
            return;
        }
        user_id = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();
        // The extras must carry "id", the show whose photos are loaded and later posted; "img_url"
        // is only passed on to the adapter.
        bundle = getIntent().getExtras();

        id = bundle.getString("id");
        img_url = bundle.getString("img_url");
        endProductShowItemPos = bundle.getInt("END_PRODUCT_SHOW_ITEM_POS", -1);

        mStaggeredHomeAdapter = new MineArtwirk_photoAdapter(this, lists, img_url);
        produc_ryc.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        produc_ryc.setAdapter(mStaggeredHomeAdapter);
        mStaggeredHomeAdapter.setOnItemClickLitener(new MineArtwirk_photoAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The first cell opens the picker. The saved photos follow, offset by one from
                // their index in conmiturl; the cells after them are the picked ones in listurl.
                if (position == 0) {
                    PermissionGen.needPermission(MineArtworkPhotoActivity.this, 100, new String[]{Manifest.permission.CAMERA});
                    ImageSelectorActivity.start(MineArtworkPhotoActivity.this, MAXNUM, 1, true, false, false);
                } else if (position <= conmiturl.size()) {
                    conmiturl.remove(position - 1);
                } else {
                    listurl.remove(position - 1 - conmiturl.size());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The grid starts with the constructor's empty list and is filled when this request
        // answers.
        queryEndProductAllPhoto(id);

    }

    @Override
    protected void onMessageHandle(Object what, Object obj, String s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_text:
                // Saving starts with a fresh STS token; the uploads and the final post all follow
                // from that token's callback.
                getOSSToken();
                break;
        }
    }

    private void queryEndProductAllPhoto(String endProductId) {

        // GET {API_SHOW}/{id}/photo. onError is empty, so on a network failure the grid and
        // conmiturl stay empty.
        OkHttpUtils.get().url(AppUtils.API_SHOW + "/" + endProductId + "/photo").headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
            }


            @Override
            public void onResponse(String response, int id) {

                JsonResultHelper resultHelper = new JsonResultHelper(response);
                if (resultHelper.isSuccessful(MineArtworkPhotoActivity.this)) {
                    phothinfo = JsonUtils.getObject(response, ShowPhotoBean.class);
                    // Null entries are removed before the emptiness check; an empty result leaves
                    // both the grid and conmiturl as they were.
                    CustomUtil.removeNullElements(phothinfo.getData());
                    if (phothinfo.getData() != null && !phothinfo.getData().isEmpty()) {

                        for (int i = 0; i < phothinfo.getData().size(); i++) {
                            // Keeping the saved URLs in conmiturl means the final post sends them
                            // again together with the newly uploaded keys.
                            conmiturl.add(phothinfo.getData().get(i).getUrl_img());
                        }
                        // The field now points to a different list object than the adapter was
                        // built with, so initEvent must pass it on through setData.
                        lists = phothinfo.getData();
                        initEvent();


                    }

                } else {
                    AppTools.toast(resultHelper.getMessage());
                }
            }
        });
    }

    private void initEvent() {
        //设置Adapter
        mStaggeredHomeAdapter.setData(lists);
        mStaggeredHomeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 66 is handled. Each returned path goes into
        // listurl for upload and also into lists as a new grid cell whose url_img is the local
        // path.
        if (resultCode == RESULT_OK && requestCode == 66) {
            // Get the result list of select image paths
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            listurl.addAll(images);
            for (int i = 0; i < images.size(); i++) {
                ShowPhotoBean.DataBean dataBean = new ShowPhotoBean.DataBean();
                dataBean.setUrl_img(images.get(i));
                lists.add(dataBean);
            }
            mStaggeredHomeAdapter.notifyDataSetChanged();

        }
    }

    private void getOSSToken() {

        OkHttpUtils.get().url(AppUtils.API_OSS_TOKEN).headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "getOSSToken = " + response);

                JsonResultHelper resultHelper = new JsonResultHelper(response);
                if (resultHelper.isSuccessful(MineArtworkPhotoActivity.this)) {
                    ossbean = JsonUtils.getObject(response, OSSBean.class);
                    // oss must exist before ossUpload runs, because every upload goes through it.
                    Iftoken();
                    if (listurl != null || listurl.size() != 0) {
                        // If nothing was picked, ossUpload goes straight to commiter, so the saved
                        // list is still posted.
                        ossUpload(listurl);
                    }
                } else {
                    AppTools.toast(resultHelper.getMessage());
                }
            }
        });
    }

    private void commiter() {
        for (int i = 0; i < conmiturl.size(); i++) {
            Log.d("TAH", i + "==" + conmiturl.get(i));

        }
        // The body pairs the show id with every entry of conmiturl, whether it is a saved URL or a
        // new object key.
        MyShowPhotoBean subshowbean = new MyShowPhotoBean();
        subshowbean.setShowId(id);
        subshowbean.setImg(conmiturl);
        Log.d("TAG", new Gson().toJson(subshowbean));
        // POSTs the JSON string to {API_ID_USER}{user_id}/myshow/photo/post.
        OkHttpUtils.postString().url(AppUtils.API_ID_USER + user_id + "/myshow/photo/post").content(new Gson().toJson(subshowbean)).mediaType(OkHttpUtils.getRequestBody()).headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("TAG", "onResponse：complete" + response);
                JsonResultHelper resultHelper = new JsonResultHelper(response);
                if (resultHelper.isSuccessful(MineArtworkPhotoActivity.this)) {
                    AppTools.toast("编辑成功");
                    //通知修改对应对像图片数量
                    Intent resultIntent = new Intent();
                    // The caller gets the item position and the new image count; for example, 3
                    // saved images plus 2 uploads give PIC_NUM 5. The activity stays open after
                    // setting the result.
                    resultIntent.putExtra("END_PRODUCT_SHOW_ITEM_POS", endProductShowItemPos);
                    resultIntent.putExtra("PIC_NUM", conmiturl.size());
                    setResult(RESULT_OK, resultIntent);
                } else {
                    AppTools.toast(resultHelper.getMessage());
                }
            }
        });
    }

    private void Iftoken() {
        // STS credentials built from the access key id, secret and security token in the token
        // response.
        OSSCredentialProvider credetialProvider = new OSSStsTokenCredentialProvider(ossbean.getAccessKeyId(), ossbean.getAccessKeySecret(), ossbean.getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15000); // 连接超时15秒
        conf.setSocketTimeout(15000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        // The client targets the endpoint given in the same response and retries a failed request
        // at most twice.
        oss = new OSSClient(getApplication(), ossbean.getEndpoint(), credetialProvider, conf);
    }

    /**
     * Object key of the latest successful upload; it is written only in onSuccess.
     */
    String urr;

    /**
     * Sends the head of urls, and only after that upload succeeds removes it and calls itself on
     * the rest; once the list is empty it calls commiter. Because of this, at most one upload from
     * this screen is in flight at a time.
     */
    private void ossUpload(final List<String> urls) {

        if (urls.size() <= 0) {
            commiter();
            return;
        }
        String url = urls.get(0);
        // An empty path or a file that no longer exists is dropped without an upload, and the
        // chain moves on.
        if (TextUtils.isEmpty(url)) {
            urls.remove(0);
            ossUpload(urls);
            return;
        }
        File file = new File(url);
        if (file == null || !file.exists()) {
            urls.remove(0);
            ossUpload(urls);
            return;
        }

        // Extension with its dot: "IMG_01.jpg" gives ".jpg", and a name with no dot gives "".
        String fileSuffix = "";
        if (file.isFile()) {
            int dot = file.getName().lastIndexOf(".");
            fileSuffix = dot >= 0 ? file.getName().substring(dot) : "";
        }

        String uid = SharedInfo.getInstance().getUserInfoBean().getInfo().getUid();

        // The key joins the uid and the current milliseconds; for example, uid 42 gives
        // "user/myshow/a42" + millis + ".jpg".
        String objectKey = "user/myshow/a" + uid + System.currentTimeMillis() + fileSuffix;
        PutObjectRequest put = new PutObjectRequest(ossbean.getBucket(), objectKey, url);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        // asyncPutObject returns at once; the next file is sent only from onSuccess.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("TAY", request.getObjectKey());
                conmiturl.add(request.getObjectKey());
                urr = request.getObjectKey();
                Log.d("TAG", "photosizi==" + conmiturl.get(conmiturl.size() - 1));
                urls.remove(0);
                ossUpload(urls);
            }

            // A failure only logs. The failed path stays at the head of urls, no later file is
            // uploaded, and commiter is not called, so nothing is posted.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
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

}
