/*
 * Does the avatar network work behind IMineManager. getAvatar posts the session id to the avatar
 * endpoint and reports the returned image address. uploadAvatar checks the local file, runs
 * UploadAvatarTask and turns its events into listener calls.
 */
package com.ixleria.write.module.mine;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.entity.Avatar;
import com.ixleria.write.comn.net.JsonInterceptImpl;
import com.ixleria.write.comn.util.Preferences;
import com.ixleria.write.comn.util.Util;
import com.ixleria.write.module.mine.task.UploadAvatarTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MineManager implements  IMineManager {

    @Override
    public void getAvatar(final OnGetAvatarListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", Preferences.getInstance().getSid());
        // Sends the session id from preferences and a fixed type of "2".
        params.put("type", "2");

        App.getInstance().getNetworkManager().asyncPostRequest(Api.GET_AVATAR, params, null, new JsonInterceptImpl<Avatar>() {

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(Avatar avatar){
                // The listener receives the value of getHeadImage2 from the parsed Avatar.
                listener.getAvatarSuccess(avatar.getHeadImage2());
            }
        });
    }

    @Override
    public void uploadAvatar(String img, final OnUploadAvatarListener listener) {

        File file = Util.getImageFile(img);

        // A null or missing file reports an error at once, on the calling thread, without starting
        // the task.
        if (null == file || !file.exists()) {
            listener.uploadAvatarError("获取图片失败, 请重新选择");
        } else {
            UploadAvatarTask task = new UploadAvatarTask(file);

            task.setResultCallback(new UploadAvatarTask.ResultCallback() {
                @Override
                public void onResult(UploadAvatarTask.UPLOAD_AVATAR_EVENT event) {
                    switch (event){
                        // The pre-execute event needs no action; the failure event and any
                        // unexpected event report the same retry message.
                        case ONPREEXECUTE:
                            break;
                        case ONPOSTEXECUTESUCCESS:
                            listener.uploadAvatarSuccess();
                            break;
                        case ONPOSTEXECUTEFAILD:
                            listener.uploadAvatarError("上传失败, 请重试");
                            break;
                        default:
                            listener.uploadAvatarError("上传失败, 请重试");
                            break;
                    }
                }
            });
            // The session id goes to the task as its argument.
            task.execute(Preferences.getInstance().getSid());
        }
    }
}
