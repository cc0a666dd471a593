/*
 * Model-side contract for the upload flow. It covers loading the teacher list, uploading an
 * archive by file name, creating a composition, and placing a free order for it with a teacher.
 * Each call reports back asynchronously through its own success and error listener.
 */
package com.ixleria.write.module.upload;

import com.ixleria.write.comn.entity.Teacher;

import java.util.List;

public interface IUpLManager {

    void getTeacherInfo(OnGetTeacherInfoListener listener);

    /**
     * fileName is a bare name, not a path. UpLManager builds the full path itself.
     */
    void uploadImage(String fileName, OnUploadImageListener listener);

    void createWrite(String title, int type, String imgListInfo, OnCommitListener listener);

    void placeFreeOrder(int compositionId, int teacherId, OnPlaceFreeOrderListener listener);

    interface OnGetTeacherInfoListener {
        void getTeacherInfoSuccess(List<Teacher> teacherList);

        void getTeacherInfoError(String msg);
    }

    interface OnUploadImageListener {
        void uploadSuccess(String imagePath);

        void uploadError(String msg);
    }

    interface OnCommitListener {
        /**
         * The composition id returned here is what placeFreeOrder needs next.
         */
        void commitSuccess(int compositionId);

        void commitError(String msg);
    }

    interface OnPlaceFreeOrderListener {
        void placeFreeOrderSuccess();

        void placeFreeOrderError(String msg);
    }
}
