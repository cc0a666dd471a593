/*
 * Runs the essay submission flow between an IUpLView and an IUpLManager, and is itself the
 * listener for each of the manager's callbacks. getTeacherInfo loads the teacher list. checkSelect
 * validates the input, then asks the view to show progress and compress the images. uploadImage,
 * commitWrite and placeFreeOrder then run in turn, and each takes what the previous success
 * callback handed to the view: the image path, then the composition id. Every step checks
 * getiView() for null, so calls made while no view is attached do nothing. Error paths hide the
 * loading indicator and toast the message, while the upload, commit and order success callbacks
 * leave it shown.
 */
package com.ixleria.write.module.upload;

import android.text.TextUtils;

import com.ixleria.write.base.BasePresenter;
import com.ixleria.write.comn.entity.Teacher;
import com.ixleria.write.comn.util.WriteTextUtil;

import java.util.List;

public class UpLPresenter extends BasePresenter<IUpLView> implements IUpLManager.OnGetTeacherInfoListener,
        IUpLManager.OnUploadImageListener,
        IUpLManager.OnCommitListener,
        IUpLManager.OnPlaceFreeOrderListener {

    /**
     * Created once in the constructor and used for all four requests, with this presenter passed
     * as the callback each time.
     */
    private IUpLManager upLManager;


    public UpLPresenter() {
        this.upLManager = new UpLManager();
    }

    /**
     * Loading is shown before the request, and both getTeacherInfoSuccess and getTeacherInfoError
     * hide it.
     */
    public void getTeacherInfo() {
        if (getiView() != null) {
            getiView().showLoading();
            upLManager.getTeacherInfo(this);
        }
    }

    @Override
    public void getTeacherInfoSuccess(List<Teacher> teachers) {
        if (getiView() != null) {
            getiView().setTeacherInfo(teachers);
            getiView().hideLoading();
        }
    }

    @Override
    public void getTeacherInfoError(String msg) {
        if (getiView() != null) {
            getiView().hideLoading();
            getiView().toast(msg);
            // Runs after the toast, so the view gets a separate failure notification besides the
            // message.
            getiView().getTeacherInfoError();
        }
    }

    /**
     * A writeType of 0 or a teacherId of -1 counts as nothing chosen. For example, a valid title
     * with writeType 0 toasts the genre prompt, and checkTeacher never runs.
     */
    public void checkSelect(String title, int writeType, int teacherId) {
        // checks stop at the first failure so only one message is shown
        if (checkTitle(title) && checkWriteType(writeType) && checkTeacher(teacherId)) {
            if (getiView() != null) {
                getiView().showUpLoading("提交作文中...");
                // The progress dialog stays up from here until an error callback or a later step
                // hides it.
                getiView().doZipCompress();
            }
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(String zipFileName) {
        // TextUtils.isEmpty treats both null and "" as a failed compression, so no request is
        // sent.
        if (TextUtils.isEmpty(zipFileName)) {
            if (getiView() != null) {
                getiView().toast("图片上传错误, 请重试");
                getiView().hideLoading();
            }
        } else {
            if (getiView() != null) {
                upLManager.uploadImage(zipFileName, this);
            }
        }
    }

    @Override
    public void uploadSuccess(String imagePath) {
        if (getiView() != null) {
            // Loading is not hidden here because the path goes back to the view, and commitWrite
            // continues under the same indicator.
            getiView().uploadSuccess(imagePath);
        }
    }

    @Override
    public void uploadError(String msg) {
        if (getiView() != null) {
            getiView().hideLoading();
            getiView().toast(msg);
        }
    }

    /**
     * 提交作文
     */
    public void commitWrite(String title, int typeId, String imagePath) {
        // Uses the same null-or-empty rule as uploadImage, applied to the path returned by the
        // upload.
        if (TextUtils.isEmpty(imagePath)) {
            if (getiView() != null) {
                getiView().toast("图片上传错误, 请重试");
                getiView().hideLoading();
            }
        } else {
            if (getiView() != null) {
                upLManager.createWrite(title, typeId, imagePath, this);
            }
        }
    }

    @Override
    public void commitSuccess(int compositionId) {
        if (getiView() != null) {
            // The composition id given here is what placeFreeOrder expects as its first argument.
            getiView().commitSuccess(compositionId);
        }
    }

    @Override
    public void commitError(String msg) {
        if (getiView() != null) {
            getiView().hideLoading();
            getiView().toast(msg);
        }
    }

    /**
     * 选择老师下单
     */
    public void placeFreeOrder(int compositionId, int teacherId) {
        // checkTeacher already toasts its own prompt for -1, so this branch shows a second toast
        // after hiding loading.
        if (!checkTeacher(teacherId)) {
            if (getiView() != null) {
                getiView().hideLoading();
                getiView().toast("请选择老师");
            }
        } else {
            if (getiView() != null) {
                upLManager.placeFreeOrder(compositionId, teacherId, this);
            }
        }
    }

    @Override
    public void placeFreeOrderSuccess() {
        if (getiView() != null) {
            // This is the last success step of the flow.
            getiView().UpLSuccess();
        }
    }

    @Override
    public void placeFreeOrderError(String msg) {
        if (getiView() != null) {
            getiView().hideLoading();
            getiView().toast(msg);
        }
    }

    /**
     * 验证作文标题
     */
    private boolean checkTitle(String title) {
        // The title rule lives entirely in WriteTextUtil.isWriteTitleValid.
        if (WriteTextUtil.isWriteTitleValid(title)) {
            return true;
        } else {
            if (getiView() != null) {
                getiView().toast("作文标题格式错误");
            }
            return false;
        }
    }

    /**
     * 验证作文类型
     */
    private boolean checkWriteType(int writeType) {
        if (writeType == 0) {
            if (getiView() != null) {
                getiView().toast("请选择文体");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证老师选择
     */
    private boolean checkTeacher(int teacherId) {
        // -1 matches TeacherAdapter's initial selectPosition, which stands for no selection.
        if (teacherId == -1) {
            if (getiView() != null) {
                getiView().toast("请选择批改老师");
            }
            return false;
        } else {
            return true;
        }
    }
}
