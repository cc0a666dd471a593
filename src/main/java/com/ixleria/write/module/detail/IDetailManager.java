/*
 * Declares the detail screen's four asynchronous requests, each taking a composition id and a
 * listener with one success and one error callback. DetailManager implements the requests, and
 * DetailPresenter implements all four listeners.
 */
package com.ixleria.write.module.detail;

import com.ixleria.write.comn.entity.WriteDetail;

public interface IDetailManager {
    void getWriteDetail(int writeId, OnGetWriteDetailListener listener);

    void like(int writeId, OnLikeListener listener);

    void share(int writeId, OnShareListener listener);

    void cancelShare(int writeId, OnCancelShareListener listener);

    interface OnGetWriteDetailListener {
        void getWriteDetailSuccess(WriteDetail writeDetail);

        void getWriteDetailError(String msg);
    }

    interface OnLikeListener {
        void likeSuccess();

        void likeError(String msg);
    }

    interface OnShareListener {
        void shareSuccess(String msg);

        void shareError(String msg);
    }

    interface OnCancelShareListener {
        void cancelShareSuccess(String msg);

        void cancelShareError(String msg);
    }
}
