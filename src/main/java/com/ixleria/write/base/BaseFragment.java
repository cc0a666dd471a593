/*
 * Base fragment that binds its presenter after the parent onCreate and unbinds it in onDestroy
 * before the parent teardown.
 */
package com.ixleria.write.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * 带Presenter的Fragment基类. presenter在onCreate中绑定, onCreateView/onViewCreated中即可使用.
 */
public abstract class BaseFragment<V, P extends BasePresenter<V>> extends Fragment {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = initPresenter();
        presenter.attach((V) this);
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    public abstract P initPresenter();

    public void showToast(String msg) {
        // Uses the application context rather than the fragment's activity, so it works even when
        // the fragment is detached.
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
