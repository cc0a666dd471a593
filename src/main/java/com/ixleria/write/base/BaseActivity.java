/*
 * Base activity that creates its presenter and binds it before the parent onCreate runs. It
 * unbinds the presenter in onDestroy before the parent teardown.
 */
package com.ixleria.write.base;

import android.os.Bundle;

/**
 * 带Presenter的Activity基类. presenter在onCreate中创建并绑定当前页面, 子类在super.onCreate之后即可使用.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends BaseSimpleActivity {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = initPresenter();
        // The cast is unchecked, so a subclass that does not implement V fails only when the
        // presenter uses its view as V.
        presenter.attach((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    public abstract P initPresenter();
}
