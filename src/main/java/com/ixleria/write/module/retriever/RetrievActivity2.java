/*
 * Second recovery screen: checks the phone from RetrievActivity1, sends a verification code, and
 * forwards phone and typed code to RetrievActivity3. Tapping get-code calls judgePhoneExist; its
 * success sets phoneExist, starts a 60 second countdown on the button, shows a waiting dialog and
 * calls doGetAuthCode, whose callbacks dismiss the dialog. The next button is enabled only while
 * phoneExist is set and the code passes isSmsCodeValid, rechecked on each edit and after a code is
 * sent. onDestroy clears retrievManager and cancels the timer.
 */
package com.ixleria.write.module.retriever;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixleria.write.R;
import com.ixleria.write.base.BaseSimpleActivity;
import com.ixleria.write.comn.util.WriteTextUtil;
import com.ixleria.write.comn.view.dialog.DialogManager;
import com.ixleria.write.comn.view.toast.CustomToast;

import net.ixleria.lib.net.Utils.TextUtil;

/**
 * 找回密码2
 */
public class RetrievActivity2 extends BaseSimpleActivity implements
        IRetrievManager.OnGetAuthCodeListener, IRetrievManager.OnJudgePhoneListener {

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code_error)
    TextView tvCodeError;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    private IRetrievManager retrievManager;
    private CountDownTimer mCountDownTimer;
    private String phone;
    /**
     * Starts false, so next stays disabled until a judgePhoneExist success, whatever is typed.
     */
    private boolean phoneExist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_2);
        RetrievConstants.addActivity(this);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone_number");
        retrievManager = new RetrievManager();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Nulled so getJudgePhoneSuccess can tell the screen is gone; the timer is cancelled so
        // its ticks stop touching the destroyed screen's button.
        retrievManager = null;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_back, R.id.btn_get_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_get_code:
                retrievManager.judgePhoneExist(phone, this);
                break;
            case R.id.btn_next:
                String code = etCode.getText().toString().trim();
                // The code is revalidated on click; an empty field and a malformed one get
                // different messages.
                boolean codeValid = WriteTextUtil.isSmsCodeValid(code);
                if (!codeValid) {
                    tvCodeError.setVisibility(View.VISIBLE);
                    if (TextUtil.isEmpty(code)) {
                        tvCodeError.setText(getString(R.string.forget_code_empty));
                    } else {
                        tvCodeError.setText(getString(R.string.forget_code_error));
                    }
                } else {
                    tvCodeError.setVisibility(View.INVISIBLE);
                    Intent intent = new Intent(this, RetrievActivity3.class);
                    intent.putExtra("phone_number", phone);
                    intent.putExtra("phone_code", code);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void countDownButtonHelper(final Button mButton, final int second, final int countDown) {
        // Runs second*1000 ms with ticks every countDown*1000-10 ms: with 60 and 1 that is 60,000
        // ms in 990 ms steps.
        mCountDownTimer = new CountDownTimer(second * 1000, countDown * 1000 - 10) {
            @SuppressWarnings("deprecation")
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 before the integer division lifts slightly early ticks to the whole
                // second: 59,985 ms left shows 60 s, 58,995 ms shows 59 s.
                mButton.setText((millisUntilFinished + 15) / 1000 + " s");
                mButton.setTextColor(getResources().getColor(R.color.grey2));
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onFinish() {
                // onFinish is the only place that re-enables the button.
                mButton.setEnabled(true);
                mButton.setText("重新发送");
                mButton.setTextColor(getResources().getColor(R.color.write1));
            }
        };
    }

    public void startCountDown(Button button) {
        // The timer is built once and reused, so it keeps updating the button passed on the first
        // call.
        if (mCountDownTimer == null) {
            countDownButtonHelper(button, 60, 1);
        }
        // Cancel then start restarts from the full 60 seconds even when a countdown is already
        // running.
        mCountDownTimer.cancel();
        button.setEnabled(false);
        mCountDownTimer.start();
    }

    private void initListener() {
        etCode.addTextChangedListener(new TextWatcher() {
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

    private void checkButtonEnable() {
        boolean codeValid;

        String code = etCode.getText().toString().trim();
        codeValid = WriteTextUtil.isSmsCodeValid(code);
        if (phoneExist && codeValid) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }
    }

    @Override
    public void getJudgePhoneSuccess() {
        // The screen was left before the check returned: no countdown and no code request.
        if (retrievManager == null) {
            return;
        }
        phoneExist = true;

        // The countdown starts before the code request returns, so the button stays locked whether
        // or not sending succeeds.
        startCountDown(btnGetCode);
        DialogManager.getInstance(this).showLoginWatting();
        retrievManager.doGetAuthCode(phone, RetrievActivity2.this);
    }

    @Override
    public void getJudgePhoneError(String msg) {
        // Cleared on failure; btnNext is only re-evaluated on the next edit or code success.
        phoneExist = false;

        CustomToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getAuthCodeSuccess() {
        DialogManager.getInstance(this).dismiss();
        CustomToast.makeText(this, "发送验证码成功", Toast.LENGTH_SHORT).show();
        // Re-evaluates next now that phoneExist is true, covering a code typed before the send
        // finished.
        checkButtonEnable();
    }

    @Override
    public void getAuthCodeError(String msg) {
        DialogManager.getInstance(this).dismiss();
        CustomToast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
