/*
 * Screen for uploading selected photos as a composition. onCreate binds views, reads the photo
 * list from the intent, shows or hides the type selector by user level, and requests teachers. The
 * upload button hands title, type and teacher to presenter.checkSelect. The IUpLView callbacks
 * then chain the steps: doZipCompress zips the photos and passes the archive name to
 * presenter.uploadImage, uploadSuccess commits the composition, commitSuccess places the order
 * with the chosen teacher, and UpLSuccess closes the photo pages and opens WriteActivity.
 * checkButton keeps the upload button disabled until title, type and teacher are all valid.
 */
package com.ixleria.write.module.upload;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.ActivityManager;

import com.ixleria.select.Global;
import com.ixleria.select.PhotoEditActivity;
import com.ixleria.select.PhotoSelectActivity;
import com.ixleria.select.model.PhotoInfo;
import com.ixleria.select.utils.ZipUtils;
import com.ixleria.select.widget.HorizontalListView;
import com.ixleria.write.R;
import com.ixleria.write.base.BaseActivity;
import com.ixleria.write.comn.entity.Teacher;
import com.ixleria.write.comn.util.UserUtil;
import com.ixleria.write.comn.util.Util;
import com.ixleria.write.comn.view.dialog.DialogManager;
import com.ixleria.write.module.upload.adapter.ChoosePhotoListAdapter;
import com.ixleria.write.module.upload.adapter.TeacherAdapter;
import com.ixleria.write.module.write.WriteActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import net.ixleria.lib.net.Utils.TextUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

@SuppressWarnings("unchecked, deprecation")
public class UpLActivity extends BaseActivity<IUpLView, UpLPresenter> implements IUpLView {

    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.tv_pic_count)
    TextView tvPicCount;
    @BindView(R.id.tv_retry)
    TextView tvRetry;
    @BindView(R.id.et_write_title)
    EditText etWriteTitle;
    @BindView(R.id.rb_narrative)
    RadioButton rbNarrative;
    @BindView(R.id.rb_argument)
    RadioButton rbArgument;
    @BindView(R.id.lv_photo)
    HorizontalListView lvPhoto;
    @BindView(R.id.lv_teacher)
    ListView lvTeacher;
    @BindView(R.id.ll_kind)
    LinearLayout llKind;
    @BindView(R.id.btn_upload_write)
    Button btnUploadWrite;
    @BindView(R.id.rg_kind)
    RadioGroup rgKind;
    @BindView(R.id.ll_write_kind)
    LinearLayout llWriteKind;
    @BindView(R.id.line_kind)
    View lineKind;

    /**
     * -1 means no teacher is chosen yet, and checkButton keeps the button disabled while it holds.
     */
    private int mSelectTeacherId = -1;

    private List<PhotoInfo> mPhotoList;
    private ChoosePhotoListAdapter mChoosePhotoListAdapter;
    private TeacherAdapter mTeacherAdatpter;

    /**
     * Files to put in the archive. doZipCompress fills it and the zip task empties it.
     */
    private Collection<File> mResFileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        // Must run before initListener and setPhotoInfo, which both use the bound views.
        ButterKnife.bind(this);
        initListener();
        setPhotoInfo();
        setWriteType();
        presenter.getTeacherInfo();
    }

    @Override
    public UpLPresenter initPresenter() {
        return new UpLPresenter();
    }

    private void setPhotoInfo() {
        // The "photo_list" extra must be present, since its size is read on the next line.
        mPhotoList = (List<PhotoInfo>) getIntent().getSerializableExtra("photo_list");
        tvPicCount.setText(getString(R.string.upload_pic_count, mPhotoList.size()));
        mTeacherAdatpter = new TeacherAdapter(this);
        mChoosePhotoListAdapter = new ChoosePhotoListAdapter(this, mPhotoList);
        lvTeacher.setAdapter(mTeacherAdatpter);
        lvPhoto.setAdapter(mChoosePhotoListAdapter);
    }

    private void setWriteType() {
        // Level 2 users get no type choice: all three type views are hidden and getSelectType
        // always returns 1 for them.
        if (UserUtil.getUserLev() == 2) {
            llWriteKind.setVisibility(View.GONE);
            llKind.setVisibility(View.GONE);
            lineKind.setVisibility(View.GONE);
        } else {
            llWriteKind.setVisibility(View.VISIBLE);
            llKind.setVisibility(View.VISIBLE);
            lineKind.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_upload_write, R.id.tv_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_retry:
                presenter.getTeacherInfo();
                break;
            case R.id.btn_upload_write:
                //检查上传信息
                presenter.checkSelect(etWriteTitle.getText().toString(), getSelectType(), mSelectTeacherId);
                break;
        }
    }

    @Override
    public void setTeacherInfo(List<Teacher> teacherList) {
        tvRetry.setVisibility(View.GONE);
        // The list height is recomputed only after the adapter holds the new rows, because it is
        // measured from the children.
        mTeacherAdatpter.updateTeache(teacherList);
        Util.setListViewHeightBasedOnChildren(lvTeacher);
        // Picking a teacher stores its id and re-evaluates the button, so a selection can enable
        // upload.
        mTeacherAdatpter.setOnTeacherClickListener(new TeacherAdapter.OnTeacherClickListener() {
            @Override
            public void onTeacherItemClick(Teacher teacher) {
                mSelectTeacherId = teacher.getTeacherId();
                checkButton();
            }
        });
    }

    @Override
    public void getTeacherInfoError() {
        tvRetry.setVisibility(View.VISIBLE);
    }

    @Override
    public void doZipCompress() {
        // One File per selected photo path is gathered on the main thread before the archive is
        // built.
        for (PhotoInfo photo : mPhotoList) {
            mResFileList.add(new File(photo.getPhotoPath()));
        }
        Observable<String> zipObservable = Observable
                .fromCallable(new Callable<String>() {
                    @Override
                    public String call() {
                        // The archive is named from the current millisecond time and written under
                        // /sdcard/. Only the name travels on, and UpLManager.uploadImage rebuilds
                        // the same /sdcard/ path from it.
                        String fileName = System.currentTimeMillis() + ".zip";
                        String zipPath = "/sdcard/" + fileName;
                        // If zipping fails, no name is returned, and uploadImage then reports the
                        // error instead of sending a partial archive.
                        try {
                            ZipUtils.zipFiles(mResFileList, new File(zipPath));
                        } catch (IOException e) {
                            e.printStackTrace();
                            fileName = null;
                        }
                        // Cleared on success and failure alike, so a later call does not zip the
                        // previous photos twice.
                        mResFileList.clear();
                        return fileName;
                    }
                });
        Action1<String> uploadAction = new Action1<String>() {
            @Override
            public void call(String fileName) {
                presenter.uploadImage(fileName);
            }
        };
        // Zipping runs on the io scheduler and the name arrives on the main thread, where
        // presenter.uploadImage is called.
        zipObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadAction);
    }

    @Override
    public void uploadSuccess(String imagePath) {
        // Title and type are read again from the widgets at this moment, together with the
        // uploaded image path.
        presenter.commitWrite(etWriteTitle.getText().toString(), getSelectType(), imagePath);
    }

    @Override
    public void commitSuccess(int compositionId) {
        // The order uses the teacher id that was selected when upload was started.
        presenter.placeFreeOrder(compositionId, mSelectTeacherId);
    }

    @Override
    public void UpLSuccess() {
        // Records an analytics event named "UpLSuccess".
        MobclickAgent.onEvent(this, "UpLSuccess");
        hideLoading();
        toast(getString(R.string.upload_success));
        //返回作文列表页面
        finishGalleryFinalPage();
        // The photo pages are closed first, then WriteActivity is opened and this screen finishes.
        startActivity(new Intent(UpLActivity.this, WriteActivity.class));
        finish();
    }

    //关闭图片编辑页和图片选择页
    private void finishGalleryFinalPage() {
        ActivityManager.getActivityManager().finishActivity(PhotoEditActivity.class);
        ActivityManager.getActivityManager().finishActivity(PhotoSelectActivity.class);
        // Drops the static reference Global keeps to the selection page once that page has been
        // finished.
        Global.mPhotoSelectActivity = null;
        System.gc();
        System.gc();
    }

    @Override
    public void showUpLoading(String msg) {
        DialogManager.getInstance(this).showUPLDialog(msg);
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        hideDialog();
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }

    private void initListener() {
        etWriteTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An overlong title is only warned about, not cut. checkButton then disables the
                // button until it is 100 characters or fewer.
                if (s.length() > 100) {
                    showToast("标题超过字数限制，最多100字");
                }
                //检测提交按钮是否可点击
                checkButton();
            }
        });

        rgKind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                checkButton();
            }
        });
    }

    /**
     * Maps the choice to the type code: level 2 gives 1; otherwise narrative gives 2, argument
     * gives 1, and no choice gives 0. For example, a level 1 user with nothing checked gets 0,
     * which checkButton treats as not ready.
     */
    private int getSelectType() {
        int type = 0;
        if (UserUtil.getUserLev() == 2) {
            type = 1;
        } else {
            if (rbNarrative.isChecked()) {
                type = 2;
            } else if (rbArgument.isChecked()) {
                type = 1;
            }
        }
        return type;
    }

    /**
     * Every check must pass for the button to be enabled. For example, title "abc", teacher id 7
     * and narrative checked give type 2 and enable it, while the same title with no teacher leaves
     * it disabled.
     */
    private void checkButton() {
        //判断能否可点击---标题是否填写，类型是否选，老师是否选
        if (TextUtil.isEmpty(etWriteTitle.getText().toString())) {
            btnUploadWrite.setEnabled(false);
        } else if (etWriteTitle.getText().length() > 100) {
            btnUploadWrite.setEnabled(false);
        } else if (mSelectTeacherId == -1) {
            btnUploadWrite.setEnabled(false);
        } else if (getSelectType() == 0) {
            btnUploadWrite.setEnabled(false);
        } else {
            btnUploadWrite.setEnabled(true);
        }
    }

}
