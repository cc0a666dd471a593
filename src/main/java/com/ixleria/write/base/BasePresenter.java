/*
 * Holds a nullable view reference, so code running after detach, such as async callbacks, must
 * check getiView() for null.
 */
package com.ixleria.write.base;

/**
 * MVP中Presenter层的基类. 视图由BaseActivity/BaseFragment在创建时绑定、销毁时解绑,
 * 解绑后getiView()返回null.
 */
public class BasePresenter<V> {

    private V iView;

    public void attach(V view) {
        iView = view;
    }

    public void detach() {
        iView = null;
    }

    public V getiView() {
        return iView;
    }
}
