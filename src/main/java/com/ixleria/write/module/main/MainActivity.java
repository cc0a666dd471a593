/*
 * Hosts three tabs, keeping one fragment per tab alive and showing only the selected one. Tab
 * clicks run switchToWrite, switchToShare or switchToMine, which mark the tab, create the fragment
 * on first use and pass it to switchFragment, the only writer of mContentFragment. Update and
 * notification checks go through MainPresenter, which calls back into showUpdateDialog and
 * updateNotify.
 */
package com.ixleria.write.module.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixleria.write.R;
import com.ixleria.write.base.BaseActivity;
import com.ixleria.write.comn.entity.NotifyInfo;
import com.ixleria.write.comn.entity.UpdateApp;
import com.ixleria.write.comn.util.Preferences;
import com.ixleria.write.comn.util.Util;
import com.ixleria.write.comn.view.bga.BGABadgeRelativeLayout;
import com.ixleria.write.comn.view.dialog.DialogUtils;
import com.ixleria.write.comn.view.dialog.IPromptDilaog;
import com.ixleria.write.comn.view.dialog.PromptDialog;
import com.ixleria.write.module.mine.MineFragment;
import com.ixleria.write.module.photo.PhotoFragment;
import com.ixleria.write.module.share.ShareFragment;
import com.ixleria.write.module.update.AppUpgradeService;

import net.ixleria.lib.net.NetworkManager;

public class MainActivity extends BaseActivity<IMainView,MainPresenter> implements IMainView {

    @BindView(R.id.rl_write)
    RelativeLayout rlWrite;
    @BindView(R.id.rl_share)
    RelativeLayout rlShare;
    @BindView(R.id.rl_mine)
    BGABadgeRelativeLayout rlMine;
    @BindView(R.id.tv_share_msg)
    TextView tvShareMsg;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * only show the hint.
     */
    private long mExitTime = 0;

    private PhotoFragment mPhotoFragment;

    private ShareFragment mShareFragment;

    private MineFragment mMineFragment;

    private Fragment mContentFragment;

    @OnClick({R.id.rl_write, R.id.rl_share, R.id.rl_mine})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.rl_write:

                switchToWrite();

                break;

            case R.id.rl_share:

                switchToShare();

                break;

            case R.id.rl_mine:

                switchToMine();

                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        switchToWrite();

        checkAppUpdate();
    }

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter();
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Selects one tab layout: 0 write, 1 share, 2 mine.
     */
    private void switchTab(int tab){
        rlWrite.setSelected(tab == 0);
        rlShare.setSelected(tab == 1);
        rlMine.setSelected(tab == 2);
    }

    private void switchToWrite(){
        switchTab(0);
        if(mPhotoFragment == null){
            mPhotoFragment = new PhotoFragment();
        } else {
            // Runs only on a later visit; on the first creation in onCreate, onResume already runs
            // checkNotify.
            checkNotify();
        }
        switchFragment(mContentFragment,mPhotoFragment);
    }

    private void switchToShare(){
        switchTab(1);
        if(mShareFragment == null){
            mShareFragment = new ShareFragment();
        } else {
            // Refreshes only when share is re-tapped while already shown; coming from another tab
            // just shows it as it was.
            if(mContentFragment == mShareFragment){
                mShareFragment.refreshShare();
            }
        }
        switchFragment(mContentFragment,mShareFragment);
    }

    private void switchToMine(){
        switchTab(2);
        if(mMineFragment == null){
            mMineFragment = new MineFragment();
        } else {
            // The read count is refreshed and notifications rechecked only on later visits, not
            // when the fragment is first created.
            mMineFragment.updateReadCount();
            checkNotify();
        }
        switchFragment(mContentFragment,mMineFragment);
    }

    /**
     * With nothing shown yet it just adds to; if to is already shown nothing happens; otherwise
     * from is hidden and to is added on first use or shown again, so each tab's fragment keeps its
     * views across switches.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if(mContentFragment != null){
            if(mContentFragment != to){
                mContentFragment = to;
                if(!to.isAdded()){
                    getSupportFragmentManager().beginTransaction().hide(from).add(R.id.frame_content,to).commit();
                }else{
                    getSupportFragmentManager().beginTransaction().hide(from).show(to).commit();
                }
            }
        }else {
            mContentFragment = to;
            getSupportFragmentManager().beginTransaction().add(R.id.frame_content,to).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isInterrupt = true;
        // A press more than 2000 ms after the last hint shows the hint again; a second press
        // within that window finishes and ends the process. Example: hint at t=10000, then a press
        // at t=11500 gives 1500 and exits, while one at t=12500 gives 2500 and hints again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                toast(getString(R.string.home_logout));
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
        } else {
            isInterrupt = super.onKeyDown(keyCode, event);
        }
        return isInterrupt;
    }

    private void checkAppUpdate() {
        // Needs a network connection, and the check runs only when no request time is stored yet
        // or its difference from now is at least 1.
        if(NetworkManager.netIsAvaliable(getApplicationContext())){
            long hour = Util.getTimeDifference(Util.getCurrentTime(), Preferences.getInstance(getApplicationContext()).getLastNewVersionRequestTime());
            if("".equals(Preferences.getInstance(getApplicationContext()).getLastNewVersionRequestTime()) || hour >= 1){
                // The time is stored before the request, so a request that fails still postpones
                // the next check.
                Preferences.getInstance(getApplicationContext()).setLastNewVersionTime(Util.getCurrentTime());
                presenter.checkVersion();
            }
        }
    }

    @Override
    public void showUpdateDialog(final UpdateApp response) {

        // Skips the dialog if the activity is closing, since the reply arrives asynchronously and
        // may come after finish.
        if(!isFinishing()) {
            PromptDialog.Builder dialog = DialogUtils.createDialog(MainActivity.this, "发现新版本", "最新版本:" + response.getLastVersion() + "\n\n" + "更新内容:\n" + response.getDescription(), "立即更新", "稍后更新", new IPromptDilaog() {
                @Override
                public void onOK() {
                    // Only confirming acts, passing the download path and version to
                    // AppUpgradeService.
                    AppUpgradeService.getInstance().download(response.getDownloadPath(), response.getLastVersion());
                }

                @Override
                public void onCancle() {

                }
            }, false);
            dialog.show();
        }
    }

    @Override
    public void updateNotify(NotifyInfo info) {

        // A share status of 1 shows the share message marker; any other value hides it.
        if(info.getShareStatus() == 1){
            tvShareMsg.setVisibility(View.VISIBLE);
        } else {
            tvShareMsg.setVisibility(View.GONE);
        }

        int unReadCount = info.getUnReadCount();
        // Stores the unread count in Preferences, then mirrors it on the mine tab badge.
        Preferences.getInstance().setMsgCount(unReadCount);
        // Badge rules: 0 hides it, above 99 shows an ellipsis with wider padding, otherwise the
        // number itself; for example 120 shows three dots and 7 shows 7.
        if (unReadCount == 0) {
            rlMine.hiddenBadge();
        } else if (unReadCount > 99) {
            rlMine.getBadgeViewHelper().setBadgePaddingDp(6);
            rlMine.showTextBadge("...");
        } else {
            rlMine.getBadgeViewHelper().setBadgePaddingDp(4);
            rlMine.showTextBadge(String.valueOf(unReadCount));
        }

        // Refreshes the mine tab's count only when that tab is the one on screen.
        if(mContentFragment == mMineFragment){
            mMineFragment.updateReadCount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onCreate.
        checkNotify();
    }

    public void checkNotify(){

        presenter.checkNotify();
    }

}
