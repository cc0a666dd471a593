/*
 * Links the mine view to MineManager. It starts the avatar fetch and upload, shows and hides
 * loading around an upload, and passes results back to the view, skipping them when no view is
 * attached.
 */
package com.ixleria.write.module.mine;

import com.ixleria.write.base.BasePresenter;

public class MinePresenter extends BasePresenter<IMineView> implements IMineManager.OnGetAvatarListener, IMineManager.OnUploadAvatarListener{

    private IMineManager mineManager;

    public MinePresenter() {
        mineManager = new MineManager();
    }

    public void getAvatar() {
        if (getiView() != null) {
            mineManager.getAvatar(this);
        }
    }

    public void uploadAvatar(String img) {
        // Loading is shown only here, and both upload outcomes hide it.
        if (getiView() != null) {
            getiView().showLoading();
            mineManager.uploadAvatar(img, this);
        }
    }

    @Override
    public void getAvatarSuccess(String img) {
        if (getiView() != null) {
            getiView().showAvatar(img);
        }
    }

    @Override
    public void getAvatarError(String msg) {
        if (getiView() != null) {
            getiView().toast(msg);
        }
    }

    @Override
    public void uploadAvatarSuccess() {
        if (getiView() != null) {
            getiView().hideLoading();
            // After a successful upload the avatar is fetched again, so the view shows and stores
            // the server's copy.
            mineManager.getAvatar(this);
        }
    }

    @Override
    public void uploadAvatarError(String msg) {
        if (getiView() != null) {
            getiView().hideLoading();
            getiView().toast(msg);
        }
    }
}
