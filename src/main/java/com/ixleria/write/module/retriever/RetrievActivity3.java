/*
 * Last recovery screen: takes the phone and code from RetrievActivity2, collects a new password
 * twice and submits it with doUpdatePassword. Text watchers enable the complete button only when
 * both fields pass isPasswordValid, and per-field error text is set when a field loses focus.
 * Focus moves off the fields to ll_wrap when that layout is tapped or the keyboard helper reports
 * the keyboard closed, which fires onFocusChange for the field that had it. A successful update
 * shows a toast and calls RetrievConstants.closeAllActivitys; a failure shows the returned
 * message.
 */
package com.ixleria.write.module.retriever;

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
import com.ixleria.write.base.BaseSimpleActivity;
import com.ixleria.write.comn.util.WriteTextUtil;

/**
 * 找回密码3
 */
public class RetrievActivity3 extends BaseSimpleActivity implements
        IRetrievManager.OnUpdatePasswordListener, View.OnFocusChangeListener {

    @BindView(R.id.ll_wrap)
    LinearLayout llWrap;
    @BindView(R.id.et_pwd_1)
    EditText etPwd1;
    @BindView(R.id.tv_pwd_error_1)
    TextView tvPwdError1;
    @BindView(R.id.et_pwd_2)
    EditText etPwd2;
    @BindView(R.id.tv_pwd_error_2)
    TextView tvPwdError2;
    @BindView(R.id.btn_complete)
    Button btnComplete;
    private IRetrievManager retrievManager;
    private String mPhone;
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_3);
        RetrievConstants.addActivity(this);
        ButterKnife.bind(this);
        initFocusListener();
        // Both extras are forwarded untouched to doUpdatePassword; nothing here checks them for
        // null.
        mPhone = getIntent().getStringExtra("phone_number");
        mCode = getIntent().getStringExtra("phone_code");
        retrievManager = new RetrievManager();
        initListener();
    }

    private void initFocusListener() {
        etPwd1.setOnFocusChangeListener(this);
        etPwd2.setOnFocusChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // The update callbacks do not read this field, so a late reply still hides the dialog and
        // shows its toast.
        retrievManager = null;
        super.onDestroy();
    }

    @OnClick({R.id.tv_back, R.id.btn_complete, R.id.ll_wrap})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_wrap:
                // Taking focus away from the password fields makes the focused one run its
                // onFocusChange check.
                requestFocus();
                break;
            case R.id.btn_complete:
                // Passwords are not trimmed, unlike on the phone and code screens, so spaces count
                // and are compared as typed: "abc1" and "abc1 " differ.
                String password = etPwd1.getText().toString();
                String repeatPassword = etPwd2.getText().toString();
                // The button is already limited to two valid entries by checkButtonEnable, so only
                // equality is left to check here.
                if(!password.equals(repeatPassword)){
                    showToast("两次密码不一致");
                    return;
                }
                // Only the second field's error text is cleared; tvPwdError1 keeps whatever the
                // last blur set.
                tvPwdError2.setText("");
                showDialog();
                // repeatPassword equals password at this point, so either could be sent; the
                // dialog shown above is hidden by both callbacks.
                retrievManager.doUpdatePassword(repeatPassword, mPhone, mCode, RetrievActivity3.this);
                break;
            default:
                break;
        }
    }

    @Override
    public void updatePasswordSuccess() {
        hideDialog();
        showToast("修改密码成功");
        RetrievConstants.closeAllActivitys();
    }

    @Override
    public void updatePasswordError(String msg) {
        hideDialog();
        showToast(msg);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs only when a field loses focus. An empty field keeps its earlier error text. Spaces
        // get their own message and are checked before isPasswordValid.
        if (!hasFocus) {
            // Both fields are read on each blur, but only the one that lost focus updates its
            // message.
            String password = etPwd1.getText().toString();
            String repeatPassword = etPwd2.getText().toString();
            switch (v.getId()) {
                case R.id.et_pwd_1:
                    if (!TextUtils.isEmpty(password)) {
                        if (password.contains(" ")) {
                            tvPwdError1.setText(getString(R.string.forget_char_error));
                        } else if (!WriteTextUtil.isPasswordValid(password)) {
                            tvPwdError1.setText(getString(R.string.forget_warn_pwd1));
                        } else {
                            tvPwdError1.setText("");
                        }
                    }
                    break;
                case R.id.et_pwd_2:
                    if (!TextUtils.isEmpty(repeatPassword)) {
                        if (repeatPassword.contains(" ")) {
                            tvPwdError2.setText(getString(R.string.forget_char_error));
                        } else if (!WriteTextUtil.isPasswordValid(repeatPassword)) {
                            tvPwdError2.setText(getString(R.string.forget_warn_pwd1));
                        } else {
                            tvPwdError2.setText("");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void requestFocus() {
        // Set on every call so the wrapper can take focus in touch mode even if the layout leaves
        // it unfocusable.
        llWrap.setFocusable(true);
        llWrap.setFocusableInTouchMode(true);
        llWrap.requestFocus();
    }

    private void initListener() {
        // The helper watches ll_wrap, the same view requestFocus moves focus to.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(findViewById(R.id.ll_wrap));
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            // Closing the keyboard runs the same blur validation as tapping outside the fields.
            @Override
            public void onSoftKeyboardClosed() {
                requestFocus();
            }
        });

        etPwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit in either field re-evaluates both, so clearing one disables the button
                // again.
                checkButtonEnable();
            }
        });
        etPwd2.addTextChangedListener(new TextWatcher() {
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
     * Enabled only when both fields pass isPasswordValid. Whether they match is checked on
     * click.
     */
    private void checkButtonEnable() {
        boolean repeatValid, pwdValid;
        String p1 = etPwd1.getText().toString();
        String p2 = etPwd2.getText().toString();
        pwdValid = WriteTextUtil.isPasswordValid(p1);
        repeatValid = WriteTextUtil.isPasswordValid(p2);
        if (pwdValid && repeatValid) {
            btnComplete.setEnabled(true);
        } else {
            btnComplete.setEnabled(false);
        }
    }
}
