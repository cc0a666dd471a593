/*
 * Connects ShareFragment's page requests to ShareManager and hands each result back to the view.
 * Every step first checks getiView, so no request is sent without a view, and a reply arriving
 * while getiView is null is dropped.
 */
package com.ixleria.write.module.share;

import com.ixleria.write.base.BasePresenter;
import com.ixleria.write.comn.entity.Share;

import java.util.List;

public class SharePresenter extends BasePresenter<IShareView> implements IShareManager.OnGetShareListener{

    private IShareManager shareManager = new ShareManager();

    public void getShare(int pageNo){
        if (getiView() != null) {
            shareManager.getShare(pageNo,this);
        }
    }

    @Override
    public void getShareSuccess(List<Share> shares) {
        if (getiView() != null) {
            getiView().hideLoading();
            getiView().showShare(shares);
        }
    }

    @Override
    public void getShareNoMore() {
        if (getiView() != null) {
            getiView().hideLoading();
            getiView().showNoMore();
        }
    }

    @Override
    public void getShareError(String msg) {
        if (getiView() != null) {
            // The error message is shown as a toast before the view switches to its retry state.
            getiView().hideLoading();
            getiView().toast(msg);
            getiView().showShareError();
        }
    }
}
