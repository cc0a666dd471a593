/*
 * Contract for fetching and uploading the user avatar; results come back asynchronously through
 * the two nested listener interfaces.
 */
package com.ixleria.write.module.mine;

public interface IMineManager {

    void getAvatar(OnGetAvatarListener listener);

    void uploadAvatar(String img, OnUploadAvatarListener listener);

    interface OnGetAvatarListener {
        void getAvatarSuccess(String img);
        void getAvatarError(String msg);
    }

    interface OnUploadAvatarListener {
        void uploadAvatarSuccess();
        void uploadAvatarError(String msg);
    }
}
