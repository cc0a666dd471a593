/*
 * Toast and loading show/hide calls that a presenter can make on its view.
 */
package com.ixleria.write.base;

/**
 * MVP中View层的公共接口
 */
public interface BaseView {

    void toast(String msg);

    void showLoading();

    void hideLoading();
}
