/*
 * Requests one page of shared items from the server and turns the reply into one of three listener
 * calls. Each request carries the stored sid value, the page index and a fixed page size of 8.
 */
package com.ixleria.write.module.share;

import android.text.TextUtils;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.entity.Share;
import com.ixleria.write.comn.net.JsonInterceptImpl;
import com.ixleria.write.comn.util.Preferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareManager implements IShareManager {

    @Override
    public void getShare(int pageNo, final OnGetShareListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", Preferences.getInstance().getSid());
        params.put("pageNo", String.valueOf(pageNo));
        params.put("size", "8");

        App.getInstance().getNetworkManager().asyncPostRequest(Api.WRITE_SHARE, params, null, new JsonInterceptImpl<List<Share>>() {

            @Override
            public void onError(String msg) {
                // An error without a message is replaced by a default text saying the shared items
                // could not be loaded.
                if (TextUtils.isEmpty(msg))
                    listener.getShareError("获取晒场信息失败");
                else
                    listener.getShareError(msg);
            }

            @Override
            public void onSuccess(List<Share> shares) {

                // A null or empty list is reported as no more items; only a non-empty list goes to
                // getShareSuccess.
                if (shares != null && (shares == null || shares.size() != 0)) {
                    listener.getShareSuccess(shares);
                } else {
                    listener.getShareNoMore();
                }

            }
        });

    }
}
