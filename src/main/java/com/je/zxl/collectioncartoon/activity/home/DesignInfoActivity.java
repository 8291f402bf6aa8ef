/*
 * Shows a designer's profile page. The designer id, avatar and name come from the launching
 * Intent, and two independent GET requests start at once. One fetches the designer's posts and
 * shows at most nine preview tiles in a three-column grid. The other fetches the profile: score,
 * level, note, verification badge, works pager, comments, follow state and follower count. The
 * follow button sends a POST to add or a DELETE to remove, guarded by hasFollowDesigner, which
 * stays -1 until a profile response sets it. The follower count is then changed locally by parsing
 * the number already shown in tv_like.
 */
package com.je.zxl.collectioncartoon.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.Mine.MineGradeActivity;
import com.je.zxl.collectioncartoon.adapter.DesignInfoCommentAdapter;
import com.je.zxl.collectioncartoon.adapter.DesignInfoRecyViewAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.DesignerInfoNonLogin;
import com.je.zxl.collectioncartoon.bean.DesigninfoBean;
import com.je.zxl.collectioncartoon.bean.UserInfoBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.AppUtils;
import com.je.zxl.collectioncartoon.utils.SvgBitmapUtils;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.view.BesselBorderHeadView;
import com.je.zxl.collectioncartoon.view.photoview.ImagePagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 类描述：设计师信息
 */
public class DesignInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = DesignInfoActivity.class.getSimpleName();
    private RecyclerView product_recyclerview;
    private String id;
    private List<String> datas = new ArrayList<>();
    /**
     * Parsed post list, set only when the post request succeeds; getRecyclerViewData and the
     * grid's click handler read it, so they rely on that response having arrived.
     */
    private DesigninfoBean info;

    /**
     * 关注数量
     */
    private TextView tv_like;

    /**
     * Avatar view, filled in initData from the user_face extra.
     */
    private BesselBorderHeadView besselBorderHeadView;
    private TextView design_name;
    private ImageView ivFollow;
    private String user_face;
    private String name;

    /**
     * Pager for the designer's works images, given its adapter only by the profile response.
     */
    private ViewPager vp;
    /**
     * One inflated page per work, in the same order as SimplePictureAdapter's urls, since the
     * adapter looks both up by the same position.
     */
    private ArrayList<View> pictureViews;
    private LayoutInflater inflater;
    private TextView tv_comment;
    private RecyclerView rv_comment;
    private TextView finalresult_score;
    private TextView finalresult_rank;
    /**
     * Parsed profile response; its data drives every profile view set in queryDesignerInfo.
     */
    private DesignerInfoNonLogin designerInfoNonLogin;


    @Override
    protected int setContentView() {
        return R.layout.design_info_activity;
    }

    @Override
    protected void initView() {
        //设计师作品展示
        product_recyclerview = (RecyclerView) findViewById(R.id.product_recyclerview);

        besselBorderHeadView = (BesselBorderHeadView) findViewById(R.id.besselBorderHeadView);
        design_name = (TextView) findViewById(R.id.design_name);
        ivFollow = (ImageView) findViewById(R.id.iv_follow);
        vp = ((ViewPager) findViewById(R.id.vp));
        tv_like = (TextView) findViewById(R.id.tv_like);
        rv_comment = (RecyclerView) findViewById(R.id.rv_comment);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        finalresult_score = (TextView) findViewById(R.id.finalresult_score);
        finalresult_rank = (TextView) findViewById(R.id.finalresult_rank);
        // id_success_icon is declared further down the class but is bound here with the other
        // views.
        id_success_icon = (ImageView) findViewById(R.id.id_success_icon);

    }

    @Override
    protected boolean isShowHead() {
        // Enables the header bar whose title initData sets.
        return true;
    }

    @Override
    protected void initViewListener() {
        ivFollow.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "设计师信息", null, false);
        // The designer id is used as a path segment in both request URLs and as the tag_uid of
        // follow and unfollow calls.
        id = getIntent().getStringExtra("id");
        user_face = getIntent().getStringExtra("user_face");
        name = getIntent().getStringExtra("name");
        pictureViews = new ArrayList<>();
        inflater = LayoutInflater.from(this);
        //给ImageView设置背景图片
        SvgBitmapUtils.setBitmapImg(this, user_face, besselBorderHeadView);
        design_name.setText(name);
        // The posts request and the profile request below run asynchronously and may answer in
        // either order; they fill separate views, so their order does not matter.
        getInfo();
        // The null checks walk SharedInfo down to the login info; if any link is missing, the
        // profile is requested with an empty uid.
        UserInfoBean userInfoBean = null;
        UserInfoBean.InfoBean infoBean = null;
        SharedInfo sharedInfo = SharedInfo.getInstance();

        if (sharedInfo != null) {
            userInfoBean = sharedInfo.getUserInfoBean();
        }
        if (userInfoBean != null) {
            infoBean = userInfoBean.getInfo();
        }
        if (infoBean != null) {
            // The chain was just proven non-null, so reading it again from SharedInfo is safe
            // here.
            queryDesignerInfo(id, SharedInfo.getInstance().getUserInfoBean().getInfo().uid);

        } else {
            queryDesignerInfo(id, "");
        }


    }


    /**
     * 设置作品数据
     *
     */
    private void getRecyclerViewData() {
        //设置适配器
        DesignInfoRecyViewAdapter designInfoRecyViewAdapter = new DesignInfoRecyViewAdapter(this, genPreviewRecord(info.getData()));
        // Three columns, scrolling vertically.
        product_recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        product_recyclerview.setAdapter(designInfoRecyViewAdapter);
        designInfoRecyViewAdapter.setOnItemClickLitener(new DesignInfoRecyViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens a full-screen pager on the first image of the clicked post; position
                // indexes info.getData() directly, which matches the tile order because
                // genPreviewRecord keeps order and only trims the tail.
                Intent intentOrigin = new Intent(DesignInfoActivity.this, ImagePagerActivity.class);
                intentOrigin.putExtra("image_index", 0);
                intentOrigin.putStringArrayListExtra("image_urls", (ArrayList) info.getData().get(position).getUrl_img());
                startActivity(intentOrigin);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    /**
     * 得到作品信息
     */
    private void getInfo() {
        Map<String, String> params = new HashMap<>();
        // Requests page 1 with 10 posts, so at most ten records reach genPreviewRecord.
        params.put("p", "1");
        params.put("l", "10");
        OkHttpUtils.get()
                .url(AppUtils.API_DESIGN + "/" + id + "/post")
                .params(params)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("===", "onResponse:设计师信息  " + response.toString());
                        Log.d("TAG", "onResponse：complete" + response);


                        JsonResultHelper helper = new JsonResultHelper(response);
                        // On failure only the server's message is toasted and info stays as it
                        // was.
                        if (helper.isSuccessful(DesignInfoActivity.this)) {

                            info = JsonUtils.getObject(response, DesigninfoBean.class);

                            // A null or empty post list leaves the grid without an adapter.
                            if (info.getData() != null && !(info.getData().isEmpty())) {
                                getRecyclerViewData();
                            }
                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }


    /**
     * 请求设计师信息，未登录时只需要传入设计师ID
     *
     */
    private void queryDesignerInfo(String designerUserId, final String currentUid) {
        String url = AppConfig.URL + "/v1/0/designer/" + designerUserId + "/profile";
        Map<String, String> params = new HashMap<>();
        // uid is the logged-in user's id, or "" when nobody is logged in.
        params.put("uid", currentUid);
        OkHttpUtils.get().url(url).headers(OkHttpUtils.getHeaders()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("", e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("===", "onResponse: sss" + response.toString());
                Log.e(TAG, response);
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(DesignInfoActivity.this)) {
                    designerInfoNonLogin = JsonUtils.getObject(response, DesignerInfoNonLogin.class);
                    finalresult_score.setText(designerInfoNonLogin.getData().getUserInfo().getScore());
                    // The level is wrapped in String.valueOf so it is shown as text.
                    finalresult_rank.setText(String.valueOf(designerInfoNonLogin.getData().getUserInfo().getLevel()));

                    // The note view is visible only for a non-null, non-empty note.
                    if (designerInfoNonLogin.getData().getUserInfo().getNote() != null && !designerInfoNonLogin.getData().getUserInfo().getNote().equals("")) {
                        tv_comment.setVisibility(View.VISIBLE);
                    } else {
                        tv_comment.setVisibility(View.GONE);
                    }
                    tv_comment.setText(designerInfoNonLogin.getData().getUserInfo().getNote());
                    // Only is_verify equal to 1 shows the verified badge; any other value hides
                    // it.
                    if (designerInfoNonLogin.getData().getUserInfo().getIs_verify() == 1) {
                        id_success_icon.setVisibility(View.VISIBLE);
                    } else {
                        id_success_icon.setVisibility(View.GONE);
                    }
                    // The pager, comments, follow state and follower count are all set only inside
                    // this branch, so with no works list they keep their layout defaults and
                    // hasFollowDesigner stays -1.
                    if (designerInfoNonLogin.getData().getWorksList() != null) {
                        SimplePictureAdapter pictureAdapter = new SimplePictureAdapter();
                        for (DesignerInfoNonLogin.DataEntity.WorksListEntity worksList : designerInfoNonLogin.getData().getWorksList()) {
                            // A page is inflated and a URL added in the same step, so both lists
                            // grow together and position i in one matches position i in the other.
                            pictureViews.add(inflater.inflate(R.layout.item_simple_picture_page, null));
                            pictureAdapter.addUrl(worksList.getWorks_path());
                        }

                        //设置评论
                        DesignInfoCommentAdapter designInfoCommentAdapter = new DesignInfoCommentAdapter(mContext, designerInfoNonLogin.getData().getCommentList());
                        rv_comment.setLayoutManager(new LinearLayoutManager(DesignInfoActivity.this));
                        rv_comment.setAdapter(designInfoCommentAdapter);
                        vp.setAdapter(pictureAdapter);
                        // Hides the pager when the works list was present but empty.
                        if (pictureAdapter.isDataEmpty()) {
                            vp.setVisibility(View.GONE);
                        } else {
                            vp.setVisibility(View.VISIBLE);
                        }

                        // Only 0 and 1 are handled; any other value leaves both the icon and
                        // hasFollowDesigner unchanged.
                        switch (designerInfoNonLogin.getData().getIsFollow()) {
                            case 0:
                                hasFollowDesigner = 0;
                                ivFollow.setImageResource(R.mipmap.me_like_btn);
                                break;
                            case 1:
                                hasFollowDesigner = 1;
                                ivFollow.setImageResource(R.mipmap.like_btn_s);
                                break;
                        }

                        //设置关注数量
                        tv_like.setText(designerInfoNonLogin.getData().getUserInfo().getFollower_count());
                    }


                }
            }
        });
    }

    @Override
    protected void onMessageHandle(Object mHandleMessage1, Object mHandleMessage2, String content) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_follow:
                // -1 means the profile has not loaded yet, 0 means not following and 1 means
                // following.
                switch (hasFollowDesigner) {
                    case -1:

                        AppTools.toast("等待初始化数据，请稍后");

                        break;
                    case 0:
                        //当前未关注

                        //1.判断登录状态
                        boolean isShowToast = Utils.checkLogin(this);

                        if (!isShowToast) {
                            followDesigner(SharedInfo.getInstance().getUserInfoBean().getInfo().uid, id);
                        }

                        break;
                    case 1:
                        //当前已关注
                        //1.判断登录状态
                        boolean isShowToast2 = Utils.checkLogin(this);

                        if (!isShowToast2) {
                            removeFollowDesigner(SharedInfo.getInstance().getUserInfoBean().getInfo().uid, id);
                        }
                        break;
                }

                break;

            // Opens MineGradeActivity.
            case R.id.works_bt_ok:
                Intent intent = new Intent(this, MineGradeActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }


    /**
     * Empty and marked deprecated; nothing in this class calls it.
     */
    @Deprecated
    private void queryMyFollowDesignerList() {
    }

    private ImageView id_success_icon;

    /**
     * 取消关注
     *
     * @param uid              登录用户ID
     * @param followDesigerUid 待取消关注的设计师ID
     */
    private void removeFollowDesigner(String uid, String followDesigerUid) {
        // The target designer is passed as tag_uid in the query string rather than as a form
        // parameter.
        String url = AppConfig.URL + "/v1/0/user/" + uid + "/follow/remove" + "?tag_uid=" + followDesigerUid;
        OkHttpUtils.delete().url(url).headers(OkHttpUtils.getHeaders()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                if (jsonResultHelper.isSuccessful(DesignInfoActivity.this)) {
                    AppTools.toast("取消关注成功");
                    // The icon and count change only after the server confirms; e.g. "12" becomes
                    // 11. The count must be a plain integer or parseInt throws.
                    hasFollowDesigner = 0;
                    ivFollow.setImageResource(R.mipmap.me_like_btn);
                    tv_like.setText((Integer.parseInt(tv_like.getText().toString().trim()) - 1) + "");
                } else {
                    AppTools.toast(jsonResultHelper.getMessage());
                }
            }
        });
    }

    /**
     * 关注当前设计师
     *
     * @param uid              登录用户ID
     * @param followDesignerId 待关注的设计师ID
     */
    private void followDesigner(String uid, final String followDesignerId) {
        String url = AppConfig.URL + "/v1/0/user/" + uid + "/follow/add";
        Map<String, String> params = new HashMap<>();
        params.put("tag_uid", followDesignerId);
        OkHttpUtils.post().url(url).headers(OkHttpUtils.getHeaders()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JsonResultHelper jsonResultHelper = new JsonResultHelper(response);
                if (jsonResultHelper.isSuccessful(DesignInfoActivity.this)) {
                    AppTools.toast("关注成功");
                    // Mirrors removal: the state becomes 1 and a shown "12" becomes 13.
                    hasFollowDesigner = 1;
                    ivFollow.setImageResource(R.mipmap.like_btn_s);
                    tv_like.setText((Integer.parseInt(tv_like.getText().toString().trim()) + 1) + "");
                } else {
                    AppTools.toast(jsonResultHelper.getMessage());
                }
            }
        });
    }

    /**
     * Starts at -1 so follow clicks before the profile loads only show the wait toast.
     */
    private int hasFollowDesigner = -1;

    /**
     * 生成九宫格图片
     */
    private static ArrayList<DesignInfoRecyViewAdapter.PreviewRecord> genPreviewRecord(List<DesigninfoBean.DataBean> dataBeanArrayList) {
        DesignInfoRecyViewAdapter.PreviewRecord previewRecord;
        ArrayList<DesignInfoRecyViewAdapter.PreviewRecord> previewRecordList = new ArrayList<>();
        if (dataBeanArrayList == null || dataBeanArrayList.toString().equals("[null]")) {
            //为空
            return previewRecordList;
        } else {
            for (DesigninfoBean.DataBean dataBean : dataBeanArrayList) {


                previewRecord = new DesignInfoRecyViewAdapter.PreviewRecord();
                // getUrl_img() is dereferenced directly, so every post is expected to carry a
                // non-null image list.
                if (dataBean.getUrl_img().isEmpty()) {
                    previewRecord.url = "";
                    previewRecord.size = 0;
                } else {
                    previewRecord.url = dataBean.getUrl_img().get(0);
                    previewRecord.size = dataBean.getUrl_img().size();
                }


                previewRecordList.add(previewRecord);
            }

            // 最多保留9条
            for (int i = previewRecordList.size(); i > 9; i--) {
                previewRecordList.remove(i - 1);
            }
        }


        return previewRecordList;
    }


    /**
     * Pager adapter whose pages come from the activity's pictureViews and whose images come from
     * its own urls. The two lists must have the same length and order.
     */
    class SimplePictureAdapter extends PagerAdapter {
        private List<String> urls = new ArrayList<>();

        @Override
        public int getCount() {
            // The page count comes from urls alone, which is why pictureViews must keep pace with
            // it.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the page view itself, as returned by instantiateItem.
            return view == object;
        }

        /**
         * Removes the pre-inflated view for this position but keeps it in pictureViews for reuse.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pictureViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are reused, so a page may still be attached elsewhere; it is detached first
            // because a view can have only one parent.
            View item = pictureViews.get(position);
            ViewParent parent = item.getParent();
            if (parent != null) {
                ViewGroup vg = (ViewGroup) parent;
                vg.removeView(item);
            }
            ImageView imageView = (ImageView) item.findViewById(R.id.iv_picture);
            // Glide loads the image again each time the page is created.
            Glide.with(DesignInfoActivity.this).load(urls.get(position)).into(imageView);
            ((ViewPager) container).addView(pictureViews.get(position));
            // The view is returned as its own key, matching isViewFromObject.
            return pictureViews.get(position);
        }

        public void addUrl(String url) {
            urls.add(url);
        }

        /**
         * Used after the works list is loaded to decide whether the pager is shown.
         */
        public boolean isDataEmpty() {
            return urls.isEmpty();
        }
    }
}
