/*
 * Connects the detail screen to DetailManager. Its public methods start requests and pass the
 * presenter itself as every listener, and the callbacks turn the results into view updates. Every
 * method first checks getiView() for null, so requests are not started and results are dropped
 * while no view is attached. Only the detail fetch shows a loading indicator; the like, share and
 * cancel-share callbacks re-enable their buttons on both success and error.
 */
package com.ixleria.write.module.detail;

import com.ixleria.write.base.BasePresenter;
import com.ixleria.write.comn.entity.WriteDetail;

public class DetailPresenter extends BasePresenter<IDetailView>
        implements IDetailManager.OnGetWriteDetailListener, IDetailManager.OnLikeListener,
        IDetailManager.OnShareListener, IDetailManager.OnCancelShareListener {

    /**
     * Set once in the constructor, so every request goes through a DetailManager.
     */
    private IDetailManager detailManager;

    public DetailPresenter() {
        detailManager = new DetailManager();
    }

    public void getWriteDetail(int writeId) {
        if (getiView() != null) {
            getiView().showLoading();
            detailManager.getWriteDetail(writeId, this);
        }
    }

    public void like(int writeId) {
        if (getiView() != null) {
            detailManager.like(writeId, this);
        }
    }

    public void share(int writeId) {
        if (getiView() != null) {
            detailManager.share(writeId, this);
        }
    }

    public void cancelShare(int writeId) {
        if (getiView() != null) {
            detailManager.cancelShare(writeId, this);
        }
    }

    @Override public void getWriteDetailSuccess(WriteDetail writeDetail) {
        if (getiView() != null) {
            getiView().hideLoading();
            getiView().showWriteDetail(writeDetail);
        }
    }

    @Override public void getWriteDetailError(String msg) {
        if (getiView() != null) {
            // hideLoading runs on both fetch outcomes, so the indicator set in getWriteDetail is
            // always cleared; on failure the view also switches to its error state and toasts.
            getiView().hideLoading();
            getiView().showWriteError();
            getiView().toast(msg);
        }
    }

    @Override public void likeSuccess() {
        if (getiView() != null) {
            getiView().enableLikeButton();
        }
    }

    @Override public void likeError(String msg) {
        if (getiView() != null) {
            // Unlike likeSuccess, the error path also toasts the message and calls showLikeError
            // besides re-enabling the button.
            getiView().toast(msg);
            getiView().enableLikeButton();
            getiView().showLikeError();
        }
    }

    @Override public void shareSuccess(String msg) {
        if (getiView() != null) {
            getiView().toast(msg);
            getiView().enableShareButton();
            // The flag is 1 after a successful share and 0 after a successful cancel; the error
            // callbacks leave it unchanged.
            getiView().updateTopButton(1);
        }
    }

    @Override public void shareError(String msg) {
        if (getiView() != null) {
            getiView().toast(msg);
            getiView().enableShareButton();
        }
    }

    @Override public void cancelShareSuccess(String msg) {
        if (getiView() != null) {
            getiView().toast(msg);
            getiView().enableCancelShareButton();
            getiView().updateTopButton(0);
        }
    }

    @Override public void cancelShareError(String msg) {
        if (getiView() != null) {
            getiView().toast(msg);
            getiView().enableCancelShareButton();
        }
    }
}
