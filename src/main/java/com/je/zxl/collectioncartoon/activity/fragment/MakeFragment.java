/*
 * Lets the user pick one image, from the gallery or the camera, and sends its path to
 * PrimaryCommodityActvity as the makeImg extra. onActivityCreated wires the two buttons to
 * onClick, then prepares the picker settings and the callback that receives results. The gallery
 * button goes through a storage-permission check before opening the picker; the camera button
 * opens the camera directly. The picker reports back through the callback, which copies the chosen
 * paths into the shared path list before starting the next screen.
 */
package com.je.zxl.collectioncartoon.activity.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalvador.cartooncollector.R;
import com.je.zxl.collectioncartoon.activity.Make.PrimaryCommodityActvity;
import com.je.zxl.collectioncartoon.base.BasicFragments;
import com.je.zxl.collectioncartoon.cache.GlideImageLoader;
import com.je.zxl.collectioncartoon.viewholder.Frag_makefragment;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

/*首页定制模块*/

public class MakeFragment extends BasicFragments<Frag_makefragment> implements View.OnClickListener {

    /**
     * Receives picker events; it is null until initGallery assigns it, so any config built before
     * that assignment carries no listener.
     */
    private IHandlerCallBack iHandlerCallBack;

    /**
     * Picker settings shared by both buttons; the copy built last, in initView, is the one the
     * clicks use.
     */
    private GalleryConfig galleryConfig;

    /**
     * Holds the same value as the literal 8 passed to requestPermissions below.
     */
    private final int PERMISSIONS_REQUEST_READ_CONTACTS = 0x08;

    /**
     * Chosen image paths; handed to the config as already-selected items and replaced on every
     * successful pick.
     */
    private List<String> path = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHeader(false, "选择作品", null);
        initEvent();
        initGallery();
        // Must follow initGallery, whose first build ran while iHandlerCallBack was still null;
        // this second build gives the config the callback.
        initView();
    }

    //重新加载gallert 设置选中个数等事件
    private void initView() {
        //重新加载刚才设置的Gallerty图库
       galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())    // ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                .pathList(path)                         // 记录已选的图片
                .multiSelect(true)                      // 是否多选
                .multiSelect(true, 1)                   // 配置是否多选的同时 配置多选数量
                .maxSize( 1 )                           // 配置多选时 的多选数量
                .crop(false)                           // 快捷开启裁剪功能
                .crop(false, 1f, 1f, 500, 500)           // 配置裁剪功能的参数，裁剪比例 1:1
                .isShowCamera(true)                     // 是否显示相机按钮
                .filePath("/jkt/Pictures")          // 图片存放路径
                .build();
    }

//    设置点击事件
    private void initEvent() {
        // Both buttons report to onClick, which tells them apart by view id.
        viewHolder.gallety_bt.setOnClickListener(this);
        viewHolder.camera_bt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gallety_bt://调用相册、
                // Rebuilds the shared config with isOpenCamera(false) so the picker shows the
                // gallery; initPermissions opens it only once storage access is granted.
                galleryConfig.getBuilder().isOpenCamera(false).build();
                initPermissions();
                break;
            case R.id.camera_bt://直接调用相机
                // Uses the same config but opens the camera at once, without going through
                // initPermissions.
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).openCamera(getActivity());
                break;
        }
    }

    //动态授权 默认给了适配6.0以上
    private void initPermissions() {
        // Three outcomes: already granted opens the picker; previously refused shows a toast
        // pointing to app settings; otherwise the system dialog is requested with code 8.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.e("TAG", "需要授权 ");
            // 给出权限申请说明
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Log.e("TAG", "拒绝过了");
                Toast.makeText(getActivity(), "请在 设置-应用管理 中开启此应用的储存授权。", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("TAG", "进行授权");
                // This branch only asks for the permission; it does not open the picker itself.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        8);
            }
        } else {
            Log.e("TAG", "不需要授权 ");
            // 进行正常操作
            GalleryPick.getInstance()
                    .setGalleryConfig(galleryConfig)
                    .open(getActivity());
        }
    }


    //初始化Gallery图库
    private void initGallery() {

        //初始化gallery图库
        galleryConfig = new GalleryConfig.Builder()
                .imageLoader(new GlideImageLoader())// ImageLoader 加载框架
                .iHandlerCallBack(iHandlerCallBack)     // 监听接口
                .pathList(path)                         // 记录已选的图片
                .multiSelect(true)                      // 是否多选
                .multiSelect(true, 1)                   // 配置是否多选的同时 配置多选数量
                .maxSize( 1 )                           // 配置多选时 的多选数量
                .crop(false)                           // 快捷开启裁剪功能
                .crop(false, 1f, 1f, 500, 500)           // 配置裁剪功能的参数，裁剪比例 1:1
                .isShowCamera(true)                     // 是否显示相机按钮
                .filePath("/jkt/Pictures")          // 图片存放路径
                .build();

        iHandlerCallBack = new IHandlerCallBack() {
            @Override
            public void onStart() {
                Log.e("TAG", "onStart: 开启");
            }

            //选择返回数据
            @Override
            public void onSuccess(List<String> photoList) {
                Log.e("TAG", "onSuccess: 返回数据");
                // Clears first so the list holds only this pick; with maxSize 1 that is a single
                // path.
                path.clear();
                for (String s : photoList) {
                    Log.e("TAG", s);
                    path.add(s);
                }
                Intent intent=new Intent(getActivity(),PrimaryCommodityActvity.class);
                // Index 0 needs photoList to have held at least one path.
                intent.putExtra("makeImg",path.get(0));
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                Log.e("TAG", "onCancel: 取消");
            }

            @Override
            public void onFinish() {
                Log.e("TAG", "onFinish: 结束");
            }

            @Override
            public void onError() {
                Log.e("TAG", "onError: 出错");
            }
        };
    }
}
