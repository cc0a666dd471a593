/*
 * Network-side implementation of IUpLManager. Each operation sends the session id from Preferences
 * and turns the response into listener calls. Teacher loading and order placement post form
 * parameters through the App's network manager. Image upload and composition creation run their
 * own task objects, whose result events map to success or error. Empty error messages are replaced
 * with fixed retry texts, so listeners always get something to show.
 */
package com.ixleria.write.module.upload;

import android.text.TextUtils;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.entity.FreeOrder;
import com.ixleria.write.comn.entity.Teacher;
import com.ixleria.write.comn.net.JsonInterceptImpl;
import com.ixleria.write.comn.util.Preferences;
import com.ixleria.write.module.upload.task.CreateWriteTask;
import com.ixleria.write.module.upload.task.UploadImageTask;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpLManager implements IUpLManager {

    @Override
    public void getTeacherInfo(final OnGetTeacherInfoListener listener) {
        Map<String, String> params = new HashMap<>();
        // The session id is the only parameter the teacher list request needs.
        params.put("sid", Preferences.getInstance().getSid());

        App.getInstance().getNetworkManager().asyncPostRequest(Api.GET_TEACHER, params, null,
                new JsonInterceptImpl<List<Teacher>>() {

                    @Override
                    public void onError(String msg) {
                        // An empty server message is replaced with a default retry text.
                        if (TextUtils.isEmpty(msg)) {
                            listener.getTeacherInfoError("获取老师失败, 请重试");
                        } else {
                            listener.getTeacherInfoError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<Teacher> teachers) {
                        listener.getTeacherInfoSuccess(teachers);
                    }

                });
    }

    @Override
    public void uploadImage(String fileName, final OnUploadImageListener listener) {
        // Rebuilds the path the zip step used, /sdcard/ plus the name. A null name becomes
        // "/sdcard/null".
        String path = "/sdcard/" + fileName;
        File file = new File(path);
        // When the archive is not on disk, the error is reported right away and no task is
        // started.
        if (file != null && file.exists()) {
            UploadImageTask task = new UploadImageTask(file);
            task.setResultCallback(new UploadImageTask.ResultCallback() {
                @Override
                public void onResult(UploadImageTask.UPLOAD_AVATAR_EVENT event, String writeUrl) {
                    // Only the success and failure events reach the listener; any other event is
                    // ignored.
                    switch (event) {
                        case ONPOSTEXECUTESUCCESS:
                            listener.uploadSuccess(writeUrl);
                            break;

                        case ONPOSTEXECUTEFAILD:
                            listener.uploadError("上传失败, 请重试");
                            break;

                        default:
                            break;
                    }
                }
            });
            // The task gets the session id and the bare file name, not the full path.
            task.execute(Preferences.getInstance().getSid(), fileName);
        } else {
            listener.uploadError("图片地址错误, 请重新选择图片");
        }
    }

    @Override
    public void createWrite(String title, int type, String imgListInfo, final OnCommitListener listener) {
        // Each call uses a fresh task, with its callback set before execute.
        CreateWriteTask task = new CreateWriteTask();
        task.setResultCallback(new CreateWriteTask.ResultCallback() {

            @Override
            public void onResult(CreateWriteTask.CREATE_WRITE_EVENT event, int compositionId) {
                switch (event) {
                    case ONPOSTEXECUTESUCCESS:
                        listener.commitSuccess(compositionId);
                        break;

                    case ONPOSTEXECUTEFAILD:
                        listener.commitError("创建作文失败, 请重试");
                        break;

                    default:
                        break;
                }
            }
        });
        // The type code travels as a string among the task's string arguments.
        task.execute(title, String.valueOf(type), imgListInfo);
    }

    @Override
    public void placeFreeOrder(int compositionId, int teacherId, final OnPlaceFreeOrderListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", Preferences.getInstance().getSid());
        params.put("compositionId", String.valueOf(compositionId));
        params.put("teacherId", String.valueOf(teacherId));
        // teacherType and payType are sent with the same fixed values for every free order.
        params.put("teacherType", "1");
        params.put("payType", "3000");

        App.getInstance().getNetworkManager().asyncPostRequest(Api.PLACE_ORDER, params, null,
                new JsonInterceptImpl<FreeOrder>() {

                    @Override
                    public void onError(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            listener.placeFreeOrderError("创建订单失败, 请重试");
                        } else {
                            listener.placeFreeOrderError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(FreeOrder freeOrder) {
                        // A successful response without an order body is reported as a failure,
                        // with the same default text.
                        if (freeOrder == null) {
                            listener.placeFreeOrderError("创建订单失败, 请重试");
                        } else {
                            listener.placeFreeOrderSuccess();
                        }
                    }

                });
    }
}
