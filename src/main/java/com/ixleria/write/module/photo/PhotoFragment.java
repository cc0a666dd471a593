/*
 * Shows a layout whose iv_photo click opens a multi-select gallery and hands the picked photos to
 * UpLActivity. A click must pass the isFastClick window, then Util.isCameraCanUse and a non-zero
 * user level; a fast click is dropped silently, while the other two failures each show a long
 * toast and stop. After that the click is logged to analytics, KGallery gets a fresh CoreConfig
 * and opens with mOnHanlderResultCallback, which starts UpLActivity or toasts the error. The
 * Unbinder stored in onViewCreated is the one onDestroyView releases.
 */
package com.ixleria.write.module.photo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixleria.select.CoreConfig;
import com.ixleria.select.FunctionConfig;
import com.ixleria.select.KGallery;
import com.ixleria.select.ThemeConfig;
import com.ixleria.select.model.PhotoInfo;
import com.ixleria.write.R;
import com.ixleria.write.base.App;
import com.ixleria.write.comn.util.UserUtil;
import com.ixleria.write.comn.util.Util;
import com.ixleria.write.comn.view.toast.CustomToast;
import com.ixleria.write.module.upload.UpLActivity;
import com.ixleria.write.module.upload.picasso.UILImageLoader;
import com.ixleria.write.module.upload.picasso.UILPauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public class PhotoFragment extends Fragment {
    private final int REQUEST_CODE_GALLERY = 1001;
    private Unbinder unbinder;
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so onDestroyView can release the click binding; the result of the bind in
        // onCreateView is not stored.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.iv_photo)
    public void onClick() {
        if (!isFastClick()) {
            if (!Util.isCameraCanUse()) {
                CustomToast.makeText(App.getInstance(), "改作文被禁止调用摄像头,请在设置中开启", Toast.LENGTH_LONG).show();
                return;
            }
            if (UserUtil.getUserLev() == 0) {
                CustomToast.makeText(App.getInstance(), "获取学段失败，请重新登录", Toast.LENGTH_LONG).show();
                return;
            }
            // Logged only after both checks pass, so blocked attempts are not counted.
            MobclickAgent.onEvent(getActivity(), "Photograph");
            // Up to three photos, with edit, crop, rotate and camera on; crop and rotate overwrite
            // the source file, crops need not be square, and preview is off.
            FunctionConfig functionConfig = new FunctionConfig.Builder()
                    .setMutiSelectMaxSize(3)
                    .setEnableEdit(true)
                    .setEnableCrop(true)
                    .setEnableRotate(true)
                    .setEnableCamera(true)
                    .setCropSquare(false)
                    .setCropReplaceSource(true)
                    .setRotateReplaceSource(true)
                    .setEnablePreview(false)
                    .build();

            CoreConfig coreConfig = new CoreConfig.Builder(getActivity(), new UILImageLoader(), ThemeConfig.DEFAULT)
                    .setFunctionConfig(functionConfig)
                    .setNoAnimcation(true)
                    .setPauseOnScrollListener(new UILPauseOnScrollListener(false, true))
                    .build();
            // init runs before openGalleryMuti on every click, so the gallery uses this CoreConfig
            // with the function settings just built.
            KGallery.init(coreConfig);
            KGallery.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
        }
    }

    /**
     * Set by a field initializer when the fragment is constructed, so it is never null by the time
     * onClick can run.
     */
    private KGallery.OnHanlderResultCallback mOnHanlderResultCallback = new KGallery.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                Intent intent = new Intent(getActivity(), UpLActivity.class);
                // The cast needs the runtime list to implement Serializable, else it throws
                // ClassCastException; a null list starts nothing.
                intent.putExtra("photo_list", (Serializable) resultList);
                startActivity(intent);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    private long lastClickTime;

    /**
     * 防止快速连续点击多次开启相机问题
     */
    public boolean isFastClick() {
        // Rejected clicks do not move lastClickTime, so the window counts from the last accepted
        // click: accepted at 10,000, a click at 11,000 gives 1000 and is rejected, one at 11,600
        // gives 1600 and is accepted. The first click measures from 0 and passes, as does a zero
        // or negative difference.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
