/*
 * First recovery screen: takes a phone number and, once it passes WriteTextUtil.phoneFormat,
 * forwards it to RetrievActivity2 as the phone_number extra. A text watcher keeps the get-code
 * button enabled only while the current input is well formed, and the click rechecks the network
 * and the format before moving on. The back button calls RetrievConstants.closeAllActivitys, and
 * onCreate registers this screen through addActivity.
 */
package com.ixleria.write.module.retriever;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixleria.write.R;
import com.ixleria.write.base.BaseSimpleActivity;
import com.ixleria.write.comn.util.Util;
import com.ixleria.write.comn.util.WriteTextUtil;

import net.ixleria.lib.net.Utils.TextUtil;

/**
 * 找回密码1
 */
public class RetrievActivity1 extends BaseSimpleActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone_error)
    TextView tvPhoneError;
    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_1);
        RetrievConstants.addActivity(this);
        ButterKnife.bind(this);
        initListener();
    }

    @OnClick({R.id.tv_back, R.id.btn_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                RetrievConstants.closeAllActivitys();
                break;
            case R.id.btn_get_code:
                // When this returns false the click does nothing further here.
                boolean check = Util.checkNetVal2Next();
                if (check) {
                    // Trimmed, so surrounding spaces never reach phoneFormat or the next screen.
                    String phone = etPhone.getText().toString().trim();
                    boolean legalPhone = WriteTextUtil.phoneFormat(phone);
                    // The format is checked again on click rather than trusting the watcher's
                    // enabled state; empty and malformed input get different messages.
                    if (!legalPhone) {
                        tvPhoneError.setVisibility(View.VISIBLE);
                        if (TextUtil.isEmpty(phone)) {
                            tvPhoneError.setText(getString(R.string.forget_phone_empty));
                        } else {
                            tvPhoneError.setText(getString(R.string.forget_phone_error));
                        }
                    } else {
                        // INVISIBLE, not GONE, keeps the error row's space so the layout does not
                        // shift.
                        tvPhoneError.setVisibility(View.INVISIBLE);
                        Intent intent = new Intent(this, RetrievActivity2.class);
                        intent.putExtra("phone_number", phone);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, with the same trim as onClick, so button state
                // and click check agree on the input.
                String phone = etPhone.getText().toString().trim();
                boolean legalPhone = WriteTextUtil.phoneFormat(phone);
                if (legalPhone) {
                    btnGetCode.setEnabled(true);
                } else {
                    btnGetCode.setEnabled(false);
                }
            }
        });
    }
}
