/*
 * Login screen that collects the user name and password, hands them to LoginPresenter, and reacts
 * through the ILoginView callbacks. The presenter calls back with a field error, a toast, loading
 * on and off, or navigateToHome, and the activity only maps each callback to a view. The
 * forgotten-password link opens RetrievActivity1 without closing this screen.
 */
package com.ixleria.write.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixleria.write.R;
import com.ixleria.write.base.BaseActivity;
import com.ixleria.write.module.main.MainActivity;
import com.ixleria.write.module.retriever.RetrievActivity1;

/**
 * 登录页, the app's launcher. Field checks and the two login requests are done by LoginPresenter.
 */
public class LoginActivity extends BaseActivity<ILoginView, LoginPresenter> implements ILoginView {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget)
    TextView tvForget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @OnClick({R.id.btn_login, R.id.tv_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The presenter sets at most one field error, so the old ones are cleared first.
                etUsername.setError(null);
                etPassword.setError(null);
                // The user name is trimmed but the password is sent as typed, so spaces in a
                // password are kept.
                presenter.login(etUsername.getText().toString().trim(), etPassword.getText().toString());
                break;
            //忘记密码
            case R.id.tv_forget:
                startActivity(new Intent(this, RetrievActivity1.class));
                break;
        }
    }

    @Override
    public void setUsernameError(String msg) {
        etUsername.setError(msg);
        // Focus moves to the field in error so its error popup shows there.
        etUsername.requestFocus();
    }

    @Override
    public void setPasswordError(String msg) {
        etPassword.setError(msg);
        etPassword.requestFocus();
    }

    @Override
    public void navigateToHome() {
        // The presenter leaves the loading dialog up on success; it goes before this screen does.
        hideDialog();
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the login screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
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
}
