/*
 * Display callbacks for the shared-items list: show a page, show that nothing more exists, or show
 * the error state.
 */
package com.ixleria.write.module.share;

import com.ixleria.write.base.BaseView;
import com.ixleria.write.comn.entity.Share;

import java.util.List;

public interface IShareView extends BaseView {

    void showShare(List<Share> shares);

    void showNoMore();

    void showShareError();
}
