/*
 * Lists the updates DetailPresenter makes on the detail screen; updateTopButton gets 1 after
 * sharing and 0 after cancelling.
 */
package com.ixleria.write.module.detail;

import com.ixleria.write.base.BaseView;
import com.ixleria.write.comn.entity.WriteDetail;

public interface IDetailView extends BaseView {
    void showWriteDetail(WriteDetail writeDetail);

    void showWriteError();

    void enableLikeButton();

    void showLikeError();

    void enableShareButton();

    void enableCancelShareButton();

    void updateTopButton(int sharedFlag);
}
