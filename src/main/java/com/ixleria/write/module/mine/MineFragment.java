/*
 * Profile screen that shows the signed-in user's name, school, class, avatar and unread message
 * badge, and routes clicks to writing, messages, password change and logout. An avatar change goes
 * through a camera or gallery pick whose result returns in onActivityResult, is previewed locally
 * and is then handed to MinePresenter for upload. The presenter answers through showAvatar, toast
 * and the loading methods. Views are bound by ButterKnife in onCreateView and unbound in
 * onDestroyView, so anything that touches them must run between those two calls.
 */
package com.ixleria.write.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixleria.write.R;
import com.ixleria.write.base.App;
import com.ixleria.write.base.BaseFragment;
import com.ixleria.write.comn.entity.User;
import com.ixleria.write.comn.util.Preferences;
import com.ixleria.write.comn.util.UserUtil;
import com.ixleria.write.comn.util.Util;
import com.ixleria.write.comn.view.bga.BGABadgeRelativeLayout;
import com.ixleria.write.comn.view.dialog.DialogManager;
import com.ixleria.write.comn.view.dialog.MultiChoiceDialog;
import com.ixleria.write.db.manager.DBManager;
import com.ixleria.write.module.login.LoginActivity;
import com.ixleria.write.module.message.MsgActivity;
import com.ixleria.write.module.modify.ModifyPwdActivity;
import com.ixleria.write.module.write.WriteActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

public class MineFragment extends BaseFragment<IMineView, MinePresenter> implements IMineView {

    //用户头像
    @BindView(R.id.civ_profile)
    RoundedImageView civProfile;
    //用户名
    @BindView(R.id.tv_name)
    TextView tvName;
    //用户所属班级和学校
    @BindView(R.id.tv_school)
    TextView tvSchool;
    /**
     * Filled and revealed only when the current user has a class name.
     */
    @BindView(R.id.tv_class)
    TextView tvClass;
    /**
     * Row whose badge mirrors the stored unread message count, see updateReadCount.
     */
    @BindView(R.id.rl_mine_msg)
    BGABadgeRelativeLayout rlMineMsg;
    /**
     * Container for school and class, made visible in initUserInfo when either one is present.
     */
    @BindView(R.id.ll_school_class)
    LinearLayout llSchoolClass;

    /**
     * Kept from binding so onDestroyView can release the bound views.
     */
    private Unbinder unbinder;

    /**
     * Request codes let onActivityResult tell a camera result from a gallery result.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 101;
    private static final int SELECT_PHOTOS_REQUEST_CODE = 102;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; the bind call right after fills the annotated
        // fields before anything uses them.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, since it writes into the bound views and calls the presenter.
        initUserInfo();
    }

    @OnClick({R.id.rl_write, R.id.civ_profile, R.id.rl_change_pwd, R.id.rl_msg, R.id.rl_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            //写作
            case R.id.rl_write:
                startActivity(new Intent(getActivity(), WriteActivity.class));
                break;
            //点击头像，实现头像更换
            case R.id.civ_profile:
                // The listener maps the tv_femal item to the camera and any other item to the
                // gallery.
                final MultiChoiceDialog d = new MultiChoiceDialog(getActivity(), "本地相册", "相机拍照");
                d.show();

                d.setOnDialogListener(new MultiChoiceDialog.MyItemClickListener() {
                    @Override
                    public void onClick(int viewId) {
                        if (viewId == R.id.tv_femal){
                            takePhotoByCam();
                        } else {
                            takePhotoByGallery();
                        }
                    }
                });
                break;
            //跳转至消息页面
            case R.id.rl_msg:
                startActivity(new Intent(getActivity(), MsgActivity.class));
                break;
            //跳转至修改密码页面
            case R.id.rl_change_pwd:
                startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
                break;
            //点击退出登录，跳转至登录页，并删除登录用户
            case R.id.rl_logout:
                // Calls UserUtil.logout and deletes the stored user before opening login;
                // finishing the host activity keeps back navigation from returning here.
                UserUtil.logout();
                UserUtil.delUserFromDb();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                break;
        }
    }

    /**
     * 使用照相机
     */
    private void takePhotoByCam() {
        // 检测是否有存储卡
        if (!Util.isHasSdCard()) {
            toast("SD卡不可用");
        } else {
            // The camera app writes the image to the file given as EXTRA_OUTPUT, and
            // onActivityResult reads it back through Util.getTempImage, so both calls must name
            // the same file.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri imageUri = Uri.fromFile(Util.getTempImage());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // 启动拍照程序
            startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
        }
    }

    /**
     * 从相册中选照片
     */
    private void takePhotoByGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            // Catching here turns a device with no app for ACTION_PICK into a toast instead of a
            // crash.
            startActivityForResult(intent, SELECT_PHOTOS_REQUEST_CODE);
        } catch (Throwable e) {
            toast("很抱歉，当前您的手机不支持相册选择功能，请安装相册软件");
        }
    }

    /*
     *相机拍照/相册选照片，实现用户头像的更改
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String img = null;
        switch (requestCode) {
            case TAKE_PHOTO_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {

                    // The returned intent is not used; the photo is read from the temp file. A
                    // failed decode only skips the preview, and the upload still runs.
                    Bitmap bitmap = Util.fitSizeImg(Util.getTempImage()
                            .getPath());

                    if (null != bitmap) {
                        civProfile.setImageBitmap(bitmap);
                    }

                    presenter.uploadAvatar(Util.getTempImage().getPath());
                }
                break;
            case SELECT_PHOTOS_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked content URI is turned into a file path by querying its DATA
                    // column, because uploadAvatar works from a path string.
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // 查询所选图片在多媒体数据库中的路径
                    @SuppressWarnings("deprecation")
                    Cursor cursor = getActivity().managedQuery(uri, proj, null,
                            null, null);
                    if (null != cursor) {
                        // 获得图片路径所在列的索引值
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        // 将光标移至开头
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            // Reached only for a non-empty result; an empty cursor ends silently,
                            // and only a null cursor gets the toast below.
                            img = cursor.getString(column_index);
                            Bitmap bitmap = Util.fitSizeImg(img);
                            if (null != bitmap) {
                                civProfile.setImageBitmap(bitmap);
                            }
                            presenter.uploadAvatar(img);
                        }
                    } else {
                        toast("获取图片失败");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public MinePresenter initPresenter() {
        // Supplies the presenter this fragment drives; each call builds a new MinePresenter.
        return new MinePresenter();
    }

    @Override
    public void showAvatar(String img) {
        // An empty address is ignored; any other is saved to preferences so initUserInfo can show
        // it at once on the next visit, then loaded into the avatar view.
        if (!"".equals(img)) {
            Preferences.getInstance(getActivity()).setUserAvatar(img);

            App.getInstance().picassoNoPlaceholder(img, civProfile);
        }
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
        // Loading uses DialogManager's showLoginWatting dialog, and hideLoading dismisses it
        // through the same manager.
        DialogManager.getInstance(getActivity()).showLoginWatting();
    }

    @Override
    public void hideLoading() {
        DialogManager.getInstance(getActivity()).dismiss();
    }

    @Override
    public void onResume() {
        // onPageStart here and onPageEnd in onPause use the same class name, so each analytics
        // page span opens and closes as a pair.
        super.onResume();
        //友盟analytics
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟analytics
        MobclickAgent.onPageEnd(this.getClass().getName());
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // The cached avatar address is shown first at 100 by 100 with a default image, then
        // getAvatar asks the server, and showAvatar replaces the image on success.
        App.getInstance().picassoWithSize(Preferences.getInstance()
                .getUserAvatar(), civProfile, R.drawable.ic_default_profile, 100, 100);
        presenter.getAvatar();

        // With no current user, the name, school, class and badge stay as the layout left them.
        User user = DBManager.getInstance().queryCurrentUser();
        if (null != user) {
            String realname = user.getRealName();
            String schoolname = user.getSchoolName();
            String classname = user.getClassesName();

            // The real name wins, and getUserName is the fallback when the real name is empty.
            if (TextUtils.isEmpty(realname)) {
                tvName.setText(user.getUserName());
            } else {
                tvName.setText(user.getRealName());
            }

            if (!TextUtils.isEmpty(schoolname)) {
                llSchoolClass.setVisibility(View.VISIBLE);
                // The trailing space keeps a gap before the class text.
                tvSchool.setText(schoolname + " ");
            }
            if (!TextUtils.isEmpty(classname)) {
                llSchoolClass.setVisibility(View.VISIBLE);
                tvClass.setText(classname);
            }
            //更新消息的未读数
            updateReadCount();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound fields must not be used after this.
        unbinder.unbind();
    }

    /**
     * 更新消息未读数
     */
    public void updateReadCount() {
        // Zero hides the badge, 1 to 99 shows the number with 4dp padding, and anything over 99
        // shows "..." with 6dp padding; for example 7 shows "7" and 150 shows "...". A negative
        // count falls to the number branch.
        int msgCount = Preferences.getInstance().getMsgCount();
        if (msgCount == 0) {
            rlMineMsg.hiddenBadge();
        } else if (msgCount > 99) {
            rlMineMsg.getBadgeViewHelper().setBadgePaddingDp(6);
            rlMineMsg.showTextBadge("...");
        } else {
            rlMineMsg.getBadgeViewHelper().setBadgePaddingDp(4);
            rlMineMsg.showTextBadge(String.valueOf(msgCount));
        }
    }
}
