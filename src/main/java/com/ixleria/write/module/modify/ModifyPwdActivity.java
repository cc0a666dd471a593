/*
 * Password change screen whose three fields are checked as the user types and as each field loses
 * focus. Text watchers call checkButtonEnable to toggle the save button, focus changes fill
 * per-field error labels, and closing the soft keyboard moves focus to the wrapper layout so the
 * last edited field loses focus and gets checked. Saving compares the new and repeated entries
 * locally before handing them to ModifyPresenter, whose success callback shows a dialog that logs
 * out and opens the login screen.
 */
package com.ixleria.write.module.modify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixleria.write.R;
import com.ixleria.write.base.App;
import com.ixleria.write.base.BaseActivity;
import com.ixleria.write.comn.util.WriteTextUtil;
import com.ixleria.write.comn.view.dialog.DialogUtils;
import com.ixleria.write.comn.view.dialog.IPromptDilaog;
import com.ixleria.write.module.login.LoginActivity;
import com.ixleria.write.module.retriever.SoftKeyboardStateHelper;

public class ModifyPwdActivity extends BaseActivity<IModifyView, ModifyPresenter> implements IModifyView, View.OnFocusChangeListener{

    @BindView(R.id.et_cur_pwd)
    EditText etCurPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_repeat_pwd)
    EditText etRepeatPwd;
    @BindView(R.id.ll_wrap)
    LinearLayout llWrap;
    @BindView(R.id.btn_save_pwd)
    Button btnSavePwd;

    /**
     * Error labels, one under each field, filled only by onFocusChange and, for the repeat label,
     * cleared on save.
     */
    @BindView(R.id.tv_pwd_error_1)
    TextView mLabelCurPwd;

    @BindView(R.id.tv_pwd_error_2)
    TextView mLabelNewPwd;

    @BindView(R.id.tv_pwd_error_3)
    TextView mLabelRepeatPwd;



    @OnClick({R.id.tv_back, R.id.btn_save_pwd, R.id.ll_wrap})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_wrap:
                requestFocus();
                break;
            case R.id.btn_save_pwd:
                // Only the repeat label is cleared here; the other two keep whatever the last
                // focus check wrote.
                mLabelRepeatPwd.setText("");
                String newPwd = etNewPwd.getText().toString();
                String curPwd = etCurPwd.getText().toString();
                String repeatPwd = etRepeatPwd.getText().toString();

                // The new and repeated entries are compared only here; checkButtonEnable does not
                // compare them, so a mismatch still enables the button and is caught on save.
                if (!newPwd.equals(repeatPwd)) {
                    showToast("两次密码不一致");
                } else {
                    // repeatPwd equals newPwd at this point, so either could be sent.
                    presenter.modifyPwd(curPwd, repeatPwd);
                }
                break;
        }
    }

    @Override
    public ModifyPresenter initPresenter() {

        return new ModifyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // Binding must precede the two init calls, which use the bound fields and would otherwise
        // hit null views.
        ButterKnife.bind(this);

        initFocusListener();
        initListener();
    }

    private void initFocusListener() {
        etCurPwd.setOnFocusChangeListener(this);
        etNewPwd.setOnFocusChangeListener(this);
        etRepeatPwd.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Checks run only when a field loses focus; gaining focus changes nothing.
        if (!hasFocus) {
            String newPwd = etNewPwd.getText().toString();
            String curPwd = etCurPwd.getText().toString();
            String repeatPwd = etRepeatPwd.getText().toString();

            switch (v.getId()) {
                case R.id.et_cur_pwd:
                    // An empty field leaves its label untouched, so an earlier message stays
                    // visible after the text is deleted.
                    if (!TextUtils.isEmpty(curPwd)) {
                        // The space check comes first, so a password with a space shows the symbol
                        // message even if it also fails the format rule.
                        if(curPwd.contains(" ")){
                            mLabelCurPwd.setText(getString(R.string.modify_invaild_symbol));
                        } else if (!WriteTextUtil.isLoginPasswordValid(curPwd)) {
                            // The current password is checked with the login rule while the new
                            // and repeated ones use isPasswordValid, so the two rules may differ.
                            mLabelCurPwd.setText(R.string.modify_cur_error);
                        } else {
                            mLabelCurPwd.setText("");
                        }
                    }
                    break;
                case R.id.et_new_pwd:
                    if (!TextUtils.isEmpty(newPwd)) {
                        if(newPwd.contains(" ")){
                            mLabelNewPwd.setText(getString(R.string.modify_invaild_symbol));
                        }
                        else if (!WriteTextUtil.isPasswordValid(newPwd)) {
                            mLabelNewPwd.setText(R.string.modify_pwd_error);
                        } else if (curPwd.equals(newPwd)) {    //如果新密码和旧密码相同
                            mLabelNewPwd.setText(getString(R.string.modify_same_error));
                        } else {
                            mLabelNewPwd.setText("");
                        }
                    }
                    break;
                // This field is not compared with the new password here; that comparison happens
                // only on save.
                case R.id.et_repeat_pwd:
                    if (!TextUtils.isEmpty(repeatPwd)) {
                        if(repeatPwd.contains(" ")){
                            mLabelRepeatPwd.setText(getString(R.string.modify_invaild_symbol));
                        } else if (!WriteTextUtil.isPasswordValid(repeatPwd)) {
                            mLabelRepeatPwd.setText(R.string.modify_pwd_error);
                        } else {
                            mLabelRepeatPwd.setText("");
                        }
                    }
                    break;
            }
        }
    }


    @Override
    public void modifySuccess() {
        // OK clears the app session and opens the login screen; cancel does nothing.
        DialogUtils.createDialog(ModifyPwdActivity.this, "密码修改成功, 请重新登录。", "确定", new IPromptDilaog() {
            @Override
            public void onOK() {
                App.logout();
                Intent intent = new Intent(ModifyPwdActivity.this, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancle() {

            }
        }, false).show();
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void hideLoading() {
        hideDialog();
    }

    private void requestFocus() {
        // Making the wrapper focusable lets it take focus from an edit text, which fires
        // onFocusChange with hasFocus false for that field.
        llWrap.setFocusable(true);
        llWrap.setFocusableInTouchMode(true);
        llWrap.requestFocus();
    }

    private void initListener() {
        SoftKeyboardStateHelper softKeyboardStateHelper =
                new SoftKeyboardStateHelper(findViewById(R.id.ll_wrap));
        softKeyboardStateHelper.addSoftKeyboardStateListener(
                new SoftKeyboardStateHelper.SoftKeyboardStateListener() {

                    @Override
                    public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                    }

                    @Override
                    public void onSoftKeyboardClosed() {
                        // Closing the keyboard thus triggers validation of the field that was
                        // being edited.
                        requestFocus();
                    }
                });

        // Each of the three watchers rechecks all fields after any edit, so the button state
        // always reflects the current text of every field.
        etCurPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButtonEnable();
            }
        });

        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButtonEnable();
            }
        });

        etRepeatPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkButtonEnable();
            }
        });
    }

    /**
     * 控制按钮的可用状态
     */
    private void checkButtonEnable() {
        String curPwd = etCurPwd.getText().toString();
        String newPwd = etNewPwd.getText().toString();
        String repeatPwd = etRepeatPwd.getText().toString();

        // Example: current "abc123" and new "abc123" both valid still disables the button because
        // new equals current; spaces and the repeat match are not considered here.
        if (WriteTextUtil.isLoginPasswordValid(curPwd) && WriteTextUtil.isPasswordValid(newPwd)
                && WriteTextUtil.isPasswordValid(repeatPwd) && !newPwd.equals(curPwd)) {
            btnSavePwd.setEnabled(true);
        } else {
            btnSavePwd.setEnabled(false);
        }
    }
}
