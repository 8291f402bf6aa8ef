/*
 * Shows a designer's profile page: works in a picture pager, posts in a three-column grid, the
 * introduction, name, score, level, follower count and a follow toggle. initData reads the
 * designer id from the starting intent and, when Utils.checkLogin returns false, requests the
 * profile. The profile response fills every view, builds both adapters and sets hasFollowDesigner.
 * Taps on the follow icon read that state to send a follow or unfollow request, and each request's
 * success handler flips the state, the icon and the shown count. SimplePictureAdapter shares
 * pictureViews with the activity and pairs each view with a URL at the same position.
 */
package com.je.zxl.collectioncartoon.activity.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.je.zxl.collectioncartoon.adapter.DesignInfoRecyViewAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BaseActivity;
import com.je.zxl.collectioncartoon.bean.DesignerInfoNonLogin;
import com.je.zxl.collectioncartoon.bean.DesigninfoBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.builder.GetBuilder;
import com.je.zxl.collectioncartoon.http.builder.OtherRequestBuilder;
import com.je.zxl.collectioncartoon.http.builder.PostFormBuilder;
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

public class DesignInfo2Activity extends BaseActivity implements View.OnClickListener {
    private RecyclerView product_recyclerview;
    private ImageView iv_follow;
    private List<String> datas = new ArrayList<>();
    private DesigninfoBean info;
    private ViewPager vp;
    private LayoutInflater inflater;
    private TextView tvIntroduce, tv_like;
    private BesselBorderHeadView besselBorderHeadView;
    private TextView design_name, finalresult_score, finalresult_rank;
    private String name, user_face;
    /**
     * One inflated page per work, added by the profile response handler. SimplePictureAdapter
     * looks a view up by the same position as its URL, so this list and the adapter's URL list
     * must grow together.
     */
    private ArrayList<View> pictureViews;
    private static final String TAG = "DesignInfo2Activity";
    private String designerId;
    private DesignerInfoNonLogin designerInfoNonLogin;
    /**
     * Follow state: -1 until the profile response sets it, 0 when the viewer does not follow the
     * designer, 1 when they do. onClick picks the request from it, and the follow and unfollow
     * handlers change it only on success.
     */
    private int hasFollowDesigner = -1;
    /**
     * Image URLs from the starting intent under "urls", used only to hide the pager when they are
     * missing or empty. SimplePictureAdapter keeps its own list under the same name.
     */
    private ArrayList<String> urls;

    @Override
    protected int setContentView() {
        return R.layout.design_info2_activity;
    }

    @Override
    protected void initView() {
        product_recyclerview = (RecyclerView) findViewById(R.id.product_recyclerview);
        besselBorderHeadView = (BesselBorderHeadView) findViewById(R.id.besselBorderHeadView);
        design_name = (TextView) findViewById(R.id.design_name);
        tvIntroduce = (TextView) findViewById(R.id.tv_introduce);
        finalresult_score = (TextView) findViewById(R.id.finalresult_score);
        finalresult_rank = (TextView) findViewById(R.id.finalresult_rank);
        tv_like = (TextView) findViewById(R.id.tv_like);
        vp = (ViewPager) findViewById(R.id.vp);
        iv_follow = (ImageView) findViewById(R.id.iv_follow);
    }

    @Override
    protected boolean isShowHead() {
        return true;
    }

    @Override
    protected void initViewListener() {
        iv_follow.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setHeadViewData(true, "设计师信息", null, false);
        urls = getIntent().getStringArrayListExtra("urls");
        designerId = getIntent().getStringExtra("designerId");
        // Everything below runs only when Utils.checkLogin returns false. Otherwise the layout
        // keeps its defaults and hasFollowDesigner stays -1, so the follow icon only shows the
        // wait toast.
        if (!Utils.checkLogin(this)) {
            // The request is asynchronous, and its handler uses pictureViews and inflater, which
            // are assigned on the next two lines right after the request starts.
            queryDesignerInfo(designerId, SharedInfo.getInstance().getUserInfoBean().getInfo().uid);
            pictureViews = new ArrayList<>();
            inflater = LayoutInflater.from(this);
            // Blank until the profile response writes the follower count here.
            tv_like.setText("");
            // Hidden early when the intent brought no URLs; the profile response shows the pager
            // again if the designer has works.
            if (urls == null || urls.size() == 0) vp.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Puts post previews in a vertical staggered grid three columns wide. A tap at pos opens the
     * image viewer on that post's full image list. This relies on previewRecordList having one
     * entry per post in the same order as postLists, which is how genPreviewRecord builds it.
     */
    private void getRecyclerViewData(final ArrayList<DesignInfoRecyViewAdapter.PreviewRecord> previewRecordList, final List<DesignerInfoNonLogin.DataEntity.PostListEntity> postLists) {

        final DesignInfoRecyViewAdapter designInfoRecyViewAdapter = new DesignInfoRecyViewAdapter(this, previewRecordList);
        product_recyclerview.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        product_recyclerview.setAdapter(designInfoRecyViewAdapter);
        //每一个组件注册点击事件
        designInfoRecyViewAdapter.setOnItemClickLitener(new DesignInfoRecyViewAdapter.
                OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(DesignInfo2Activity.this, ImagePagerActivity.class);
                intent.putExtra("image_index", pos);
                intent.putStringArrayListExtra("image_urls", postLists.get(pos).getUrl_img());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int pos) {
            }
        });
    }

    /*  获取数据  */
    private void getInfo() {
        // Requests page 1 of the designer's posts, 10 per page (p and l), and stores the parsed
        // reply in info. An unsuccessful result toasts the server message, and a network error is
        // ignored.
        Map<String, String> map = new HashMap<>();
        map.put("p", "1");
        map.put("l", "10");
        final GetBuilder getBuilder = OkHttpUtils.get();
        GetBuilder next = getBuilder.url(AppUtils.API_DESIGN + "/" + designerId + "/post");
        next.params(map).
                headers(OkHttpUtils.getHeaders()).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("TAG", "onResponse：complete" + response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(DesignInfo2Activity.this)) {
                            info = JsonUtils.getObject(response, DesigninfoBean.class);
                            if (info.getData() != null) {
                            }
                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onMessageHandle(Object target, Object arg, String message) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_follow:
                // At -1 the profile has not arrived yet. At 0 a follow request is sent and at 1 an
                // unfollow request, each only when Utils.checkLogin returns false. The state
                // itself changes only in the request handlers.
                switch (hasFollowDesigner) {
                    case -1:
                        AppTools.toast("等待初始化数据，请稍后");
                        break;
                    case 0:
                        if (!Utils.checkLogin(DesignInfo2Activity.this))
                            followDesigner(SharedInfo.getInstance().getUserInfoBean().getInfo().uid, designerId);
                        break;
                    case 1:
                        if (!Utils.checkLogin(DesignInfo2Activity.this))
                            removeFollowDesigner(SharedInfo.getInstance().getUserInfoBean().getInfo().uid, designerId);
                        break;
                }
                break;
            case R.id.works_bt_ok:
                Intent intent = new Intent(this, MineGradeActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Pager adapter that pairs its own URL list with the activity's pictureViews by position, so
     * page i shows pictureViews.get(i) with urls.get(i) loaded by Glide. The page view is the key
     * object, which is why isViewFromObject compares by identity.
     */
    class SimplePictureAdapter extends PagerAdapter {

        private List<String> urls = new ArrayList<>();

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The view is taken off the pager but stays in pictureViews, so instantiateItem can reuse
         * it when the page comes back.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            ((ViewPager) container).removeView(pictureViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View item = pictureViews.get(position);
            // A view can have only one parent, and addView throws when a child already has one, so
            // a reused page is detached first.
            ViewParent parent = item.getParent();
            if (parent != null) {
                ViewGroup vg = (ViewGroup) parent;
                vg.removeView(item);
            }
            ImageView imageView = (ImageView) item.findViewById(R.id.iv_picture);
            Glide.with(DesignInfo2Activity.this).load(urls.get(position)).into(imageView);
            ((ViewPager) container).addView(pictureViews.get(position));
            return pictureViews.get(position);
        }

        /**
         * Call once for each view added to pictureViews so that positions stay aligned.
         */
        public void addUrl(String url) {
            urls.add(url);
        }

        public boolean isDataEmpty() {
            return urls.isEmpty();
        }
    }

    /**
     * Loads the designer profile and passes the viewer's uid so the reply can carry the follow
     * flag. An unsuccessful result returns without touching the screen, and a network error is
     * only logged.
     */
    private void queryDesignerInfo(final String designerUserId, String currentUid) {
        String url = AppConfig.URL + "/v1/0/designer/" + designerUserId + "/profile";
        Map<String, String> para = new HashMap<>();
        para.put("uid", currentUid);
        GetBuilder builder = OkHttpUtils
                .get()
                .url(url);
        builder.headers(OkHttpUtils.getHeaders()).params(para).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("DesignInfo2Activity", response);
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(DesignInfo2Activity.this)) {
                            designerInfoNonLogin = JsonUtils.getObject(response, DesignerInfoNonLogin.class);
                        } else {
                            return;
                        }
                        // All screen fields, the post grid and the follow state are filled only
                        // when the reply has a works list. With a null list the page keeps its
                        // defaults and the follow icon stays in the -1 wait state.
                        if (designerInfoNonLogin.getData().getWorksList() != null) {
                            SimplePictureAdapter pictureAdapter = new SimplePictureAdapter();
                            // One page view and one URL per work, in the same order, so pager
                            // position i names the same work in both lists.
                            for (DesignerInfoNonLogin.DataEntity.WorksListEntity worksList : designerInfoNonLogin.getData().getWorksList()) {
                                pictureViews.add(inflater.inflate(R.layout.item_simple_picture_page, null));
                                pictureAdapter.addUrl(worksList.getWorks_path());
                            }
                            vp.setAdapter(pictureAdapter);
                            //没有作品
                            if (pictureAdapter.isDataEmpty()) vp.setVisibility(View.GONE);
                            else vp.setVisibility(View.VISIBLE);
                            tvIntroduce.setText(designerInfoNonLogin.getData().getUserInfo().getNote());
                            SvgBitmapUtils.setBitmapImg(DesignInfo2Activity.this, designerInfoNonLogin.getData().getUserInfo().getUser_face(), besselBorderHeadView);
                            design_name.setText(designerInfoNonLogin.getData().getUserInfo().getNickname());
                            finalresult_score.setText(designerInfoNonLogin.getData().getUserInfo().getScore());
                            finalresult_rank.setText(String.valueOf(designerInfoNonLogin.getData().getUserInfo().getLevel()));
                            // The post list is passed twice: once reduced to preview records for
                            // display, and once whole so a tap can reach every image of that post.
                            getRecyclerViewData(genPreviewRecord(designerInfoNonLogin.getData().getPostList()), designerInfoNonLogin.getData().getPostList());
                            // Any value other than 0 or 1 leaves hasFollowDesigner at -1.
                            switch (designerInfoNonLogin.getData().getIsFollow()) {
                                case 0:
                                    hasFollowDesigner = 0;
                                    iv_follow.setImageResource(R.mipmap.me_like_btn);
                                    break;
                                case 1:
                                    hasFollowDesigner = 1;
                                    iv_follow.setImageResource(R.mipmap.like_btn_s);
                                    break;
                            }
                            // The count written here is the text the follow and unfollow handlers
                            // later parse and change by one.
                            tv_like.setText(designerInfoNonLogin.getData().getUserInfo().getFollower_count());
                        }
                    }
                });
    }

    /**
     * Sends a DELETE with the designer id as tag_uid in the query string. On success it sets the
     * state to 0, shows the not-followed icon and lowers the shown count by one, so "12" becomes
     * "11". On failure it toasts the server message and keeps the state.
     */
    private void removeFollowDesigner(final String uid, String designerId) {
        String url = AppConfig.URL + "/v1/0/user/" + uid + "/follow/remove?tag_uid=" + designerId;
        OtherRequestBuilder builder = OkHttpUtils.delete().url(url);
        builder.headers(OkHttpUtils.getHeaders()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JsonResultHelper helper = new JsonResultHelper(response);
                        if (helper.isSuccessful(DesignInfo2Activity.this)) {
                            AppTools.toast("取消关注成功");
                            hasFollowDesigner = 0;
                            iv_follow.setImageResource(R.mipmap.me_like_btn);
                            // Needs tv_like to hold a plain integer, as written from the follower
                            // count. Integer.parseInt throws NumberFormatException on any other
                            // text.
                            tv_like.setText(Integer.parseInt(tv_like.getText().toString().trim()) - 1 + "");
                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts tag_uid as a form field to follow/add. On success it sets the state to 1, shows the
     * followed icon and raises the shown count by one, so "11" becomes "12". On failure it toasts
     * the server message.
     */
    private void followDesigner(final String uid, String followDesignerUid) {
        String url = AppConfig.URL + "/v1/0/user/" + uid + "/follow/add";
        Map<String, String> params = new HashMap<>();
        params.put("tag_uid", followDesignerUid);
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        builder.headers(OkHttpUtils.getHeaders()).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                JsonResultHelper helper = new JsonResultHelper(response);
                if (helper.isSuccessful(DesignInfo2Activity.this)) {
                    AppTools.toast("关注成功");
                    hasFollowDesigner = 1;
                    iv_follow.setImageResource(R.mipmap.like_btn_s);
                    tv_like.setText(Integer.parseInt(tv_like.getText().toString().trim()) + 1 + "");
                } else {
                    AppTools.toast(helper.getMessage());
                }
            }
        });
    }

    /**
     * Builds one preview record per post, in order, holding the first image URL and the image
     * count. A post with a null or empty image list gets url "" and size 0, and a null post list
     * gives an empty result. For example, a post with images [a, b, c] gives url a and size 3.
     */
    private static ArrayList<DesignInfoRecyViewAdapter.PreviewRecord> genPreviewRecord(List<DesignerInfoNonLogin.DataEntity.PostListEntity> postLists) {
        ArrayList<DesignInfoRecyViewAdapter.PreviewRecord> previewRecordList = new ArrayList<>();
        if (postLists != null) {
            for (DesignerInfoNonLogin.DataEntity.PostListEntity postList : postLists) {
                DesignInfoRecyViewAdapter.PreviewRecord previewRecord = new DesignInfoRecyViewAdapter.PreviewRecord();
                if (postList.getUrl_img() == null || postList.getUrl_img().size() == 0) {
                    previewRecord.url = "";
                    previewRecord.size = 0;
                } else {
                    previewRecord.url = postList.getUrl_img().get(0);
                    previewRecord.size = postList.getUrl_img().size();
                }
                previewRecordList.add(previewRecord);
            }
        }
        return previewRecordList;
    }
}
