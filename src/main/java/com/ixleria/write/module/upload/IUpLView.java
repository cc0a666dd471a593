/*
 * Screen-side callbacks that drive the upload screen through teacher loading, zipping, upload,
 * commit and final success.
 */
package com.ixleria.write.module.upload;

import com.ixleria.write.base.BaseView;
import com.ixleria.write.comn.entity.Teacher;

import java.util.List;

public interface IUpLView extends BaseView {

    void setTeacherInfo(List<Teacher> teacherList);

    void getTeacherInfoError();

    void showUpLoading(String msg);

    void doZipCompress();

    void uploadSuccess(String imagePath);

    void commitSuccess(int compositionId);

    void UpLSuccess();
}
