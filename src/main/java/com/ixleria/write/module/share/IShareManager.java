/*
 * Declares the paged request for shared items and the three outcomes it reports: a non-empty page,
 * no more items, or an error message.
 */
package com.ixleria.write.module.share;

import com.ixleria.write.comn.entity.Share;

import java.util.List;

public interface IShareManager {

    void getShare(int pageNo,OnGetShareListener listener);


    interface OnGetShareListener {
        void getShareSuccess(List<Share> shares);
        void getShareNoMore();
        void getShareError(String msg);
    }
}
