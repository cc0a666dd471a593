package com.ixleria.write.module.write;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixleria.write.R;
import com.ixleria.write.base.BaseSimpleActivity;
import com.ixleria.write.module.write.fragment.ReadFragment;
import com.ixleria.write.module.write.fragment.UnReadFragment;

/**
 * 我的作文. Two tabs: pending (UnReadFragment, type 2) and corrected (ReadFragment, type 3). Each
 * fragment loads its own list; this screen only switches between them.
 */
public class WriteActivity extends BaseSimpleActivity {

    @BindView(R.id.tv_unread)
    TextView tvUnread;
    @BindView(R.id.tv_read)
    TextView tvRead;

    private UnReadFragment mUnReadFragment;

    private ReadFragment mReadFragment;

    /**
     * Fragment shown in fl_content; null before the first switch.
     */
    private Fragment mContentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write);
        ButterKnife.bind(this);
        switchToUnRead();
    }

    @OnClick({R.id.tv_back, R.id.tv_unread, R.id.tv_read})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_unread:
                switchToUnRead();
                break;
            case R.id.tv_read:
                switchToRead();
                break;
        }
    }

    private void switchToUnRead() {
        switchTab(true);
        if (mUnReadFragment == null) {
            mUnReadFragment = new UnReadFragment();
        }
        switchFragment(mUnReadFragment);
    }

    private void switchToRead() {
        switchTab(false);
        if (mReadFragment == null) {
            mReadFragment = new ReadFragment();
        }
        switchFragment(mReadFragment);
    }

    /**
     * The tabs' colours come from selected-state selectors in the layout.
     */
    private void switchTab(boolean unread) {
        tvUnread.setSelected(unread);
        tvRead.setSelected(!unread);
    }

    /**
     * Fragments are added once and then only hidden and shown, so each keeps its list and page.
     */
    private void switchFragment(Fragment to) {
        if (mContentFragment == to) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mContentFragment != null) {
            transaction.hide(mContentFragment);
        }
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.fl_content, to);
        }
        transaction.commit();
        mContentFragment = to;
    }
}
