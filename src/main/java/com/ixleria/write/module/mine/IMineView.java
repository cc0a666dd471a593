/*
 * View contract that adds avatar display to the base view callbacks.
 */
package com.ixleria.write.module.mine;

import com.ixleria.write.base.BaseView;

public interface IMineView extends BaseView {

    void showAvatar(String img);
}
