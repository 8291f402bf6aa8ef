/*
 * Fetches the current user's follow list from the server and shows it, with a delete action per
 * row that unfollows on the server. onActivityCreated first builds the adapter and list wiring in
 * initEvent, then calls queryDesignerFollow when Utils.checkLogin returns false. A successful
 * response fills designerFollowListBean and hands it to the adapter. The adapter reports deletes
 * through IDelete.onDelete with a row index, which sends a DELETE request and, on success, removes
 * that index from designerFollowListBean.data. animOpen and animClose forward to the adapter.
 */
package com.je.zxl.collectioncartoon.activity.fragment.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.je.zxl.collectioncartoon.activity.home.DesignInfoActivity;
import com.je.zxl.collectioncartoon.adapter.MineLikeStylistListAdapter;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.bean.DesignerFollowListBean;
import com.je.zxl.collectioncartoon.http.OkHttpUtils;
import com.je.zxl.collectioncartoon.http.callback.StringCallback;
import com.je.zxl.collectioncartoon.json.JsonResultHelper;
import com.je.zxl.collectioncartoon.json.JsonUtils;
import com.je.zxl.collectioncartoon.utils.AppConfig;
import com.je.zxl.collectioncartoon.utils.AppTools;
import com.je.zxl.collectioncartoon.utils.Utils;
import com.je.zxl.collectioncartoon.viewholder.Frag_likestylistfragment;

import okhttp3.Call;

public class LikeStylistFragment extends BasicFragments<Frag_likestylistfragment>
        implements MineLikeStylistListAdapter.IDelete {

    /**
     * Created in initEvent with null data; queryDesignerFollow's callback later calls setData on
     * it, and animOpen and animClose also need it to exist.
     */
    private MineLikeStylistListAdapter adapter;
    /**
     * Holds the last successful response. onDelete reads rows from it by index, and
     * deleteFollowDesigner removes rows from its data list, so both rely on an earlier successful
     * query.
     */
    private DesignerFollowListBean designerFollowListBean;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initEvent runs before the request so that the adapter exists by the time the response
        // callback calls setData on it.
        initEvent();
        // The follow list is requested only when checkLogin returns false; the uid comes from the
        // shared user info.
        boolean isOK = Utils.checkLogin(getActivity());
        if (!isOK) {
            queryDesignerFollow(SharedInfo.getInstance().getUserInfoBean().
                    getInfo().uid, null);
        }
    }

    private void initEvent() {
        adapter = new MineLikeStylistListAdapter(getActivity(), null);
        // Registers this fragment, so delete actions from the adapter's rows arrive at onDelete.
        adapter.setDeleteListener(this);
        viewHolder.product_list_lv.setMode(PullToRefreshBase.Mode.BOTH);
        viewHolder.product_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both gestures only wait one second and close the indicator; neither one reloads
                // data.
                viewHolder.product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        viewHolder.product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                viewHolder.product_list_lv.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        viewHolder.product_list_lv.onRefreshComplete();
                    }
                }, 1000);
            }
        });
        viewHolder.product_list_lv.setAdapter(adapter);
        viewHolder.product_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Casts the adapter's item at the tapped position to UserInfo, so getItem must
                // return that type. The uid, face and nickname go out as the extras id, user_face
                // and name.
                DesignerFollowListBean.Data.UserInfo userInfo = (DesignerFollowListBean.Data.UserInfo) parent.getAdapter().getItem(position);

                Intent intent=new Intent(getActivity(), DesignInfoActivity.class);
                intent.putExtra("id",userInfo.uid);
                intent.putExtra("user_face",userInfo.user_face);
                intent.putExtra("name",userInfo.nickname);
                startActivity(intent);
            }
        });
    }

    private void queryDesignerFollow(String id, String hash) {
        // Example: with uid 42, the URL is AppConfig.URL + "/v1/0/user/42/follow".
        String url = AppConfig.URL + "/v1/0/user/" + id + "/follow";

        OkHttpUtils
                .get()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, so the list and the empty view keep their
                        // current visibility.
                        Log.e("", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("", "queryDesignerFollow:" + response);

                        JsonResultHelper helper = new JsonResultHelper(response);

                        // getActivity() returns null if the fragment has detached before the
                        // response arrives, and isSuccessful then receives null.
                        if (helper.isSuccessful(getActivity())) {
                            designerFollowListBean = JsonUtils.getObject(response, DesignerFollowListBean.class);
                            // A null or empty data list shows cutom_no_view and hides the list;
                            // otherwise the reverse happens. After any handled response, exactly
                            // one of the two views is visible.
                            if (designerFollowListBean.data != null && !designerFollowListBean.data.isEmpty()) {
                                adapter.setData(designerFollowListBean);
                                adapter.notifyDataSetChanged();
                                viewHolder.cutom_no_view.setVisibility(View.GONE);
                                viewHolder.product_list_lv.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.cutom_no_view.setVisibility(View.VISIBLE);
                                viewHolder.product_list_lv.setVisibility(View.GONE);
                            }
                        } else {
                            // A rejected response toasts the server message and is then shown like
                            // an empty list.
                            AppTools.toast(helper.getMessage());
                            viewHolder.cutom_no_view.setVisibility(View.VISIBLE);
                            viewHolder.product_list_lv.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Both methods forward to the adapter, so they can be called only after initEvent has created
     * it.
     */
    public void animOpen() {
        adapter.open();
    }

    public void animClose() {
        adapter.close();
    }

    @Override
    public void onDelete(int pos) {
        // Uses the same login gate as the initial query: the delete is sent only when checkLogin
        // returns false.
        boolean isOk = Utils.checkLogin(getActivity());
        if (!isOk) {
            // pos indexes designerFollowListBean.data directly, so it must be a data index, not a
            // ListView position; the target uid is that row's userInfo.uid.
            deleteFollowDesigner(SharedInfo.getInstance().getUserInfoBean().
                    getInfo().uid, pos, designerFollowListBean.data.get(pos).userInfo.uid);

        }

    }

    private void deleteFollowDesigner(String id, final int pos, String tag_uid) {
        // Example: user 42 removing designer 7 sends DELETE to AppConfig.URL +
        // "/v1/0/user/42/follow/remove?tag_uid=7".
        String url = AppConfig.URL + "/v1/0/user/" + id + "/follow/remove?tag_uid=" + tag_uid;

        OkHttpUtils
                .delete()
                .url(url)
                .headers(OkHttpUtils.getHeaders())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure nothing is removed, so the row stays in the list.
                        Log.e("", "deleteFollowDesigner:" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("", "deleteFollowDesigner=" + response);
                        AppTools.getLog(response);
                        JsonResultHelper helper = new JsonResultHelper(response);

                        if (helper.isSuccessful(getActivity())) {
                            AppTools.toast("删除成功");
                            // The row is dropped locally only after the server reports success;
                            // pos is the final value captured when the request was started.
                            designerFollowListBean.data.remove(pos);
                            adapter.notifyDataSetChanged();

                        } else {
                            AppTools.toast(helper.getMessage());
                        }
                    }
                });
    }

}
