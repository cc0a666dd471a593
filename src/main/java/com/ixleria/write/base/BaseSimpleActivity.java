/*
 * Base activity that registers itself with App on create and unregisters on destroy, so App.logout
 * can finish it. It also offers toast and loading-dialog helpers through DialogManager.
 */
package com.ixleria.write.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.ixleria.write.comn.view.dialog.DialogManager;

/**
 * 不带Presenter的Activity基类. 创建时登记到App, 销毁时移除, 以便退出登录时关闭所有页面.
 */
public class BaseSimpleActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before destruction so it does not outlive its window.
        hideDialog();
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示加载框
     */
    public void showDialog() {
        // Skipped while the activity is finishing, since a dialog cannot be shown on a window that
        // is closing.
        if (!isFinishing()) {
            DialogManager.getInstance(this).showLoginWatting();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideDialog() {
        DialogManager.getInstance(this).dismiss();
    }
}
