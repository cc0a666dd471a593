/*
 * Sends the detail screen's four requests (fetch, like, share and cancel share) as asynchronous
 * POSTs through the app-wide network manager, and turns each outcome into a call on the matching
 * listener. Each request carries the sid stored in Preferences and the composition id as a decimal
 * string. Share and cancel share also send a fixed userType. An error reports the server's message
 * when it is non-empty, and a fixed fallback text otherwise.
 */
package com.ixleria.write.module.detail;

import android.text.TextUtils;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.entity.WCode;
import com.ixleria.write.comn.entity.WriteDetail;
import com.ixleria.write.comn.net.JsonInterceptImpl;
import com.ixleria.write.comn.util.Preferences;

import java.util.HashMap;
import java.util.Map;

public class DetailManager implements IDetailManager {

    @Override
    public void getWriteDetail(int writeId, final OnGetWriteDetailListener listener) {
        // Keys are the server's form field names, and compositionId is the int id in decimal text,
        // so an id of 42 is sent as "42".
        Map<String, String> params = new HashMap<>();
        params.put("sid", Preferences.getInstance().getSid());
        params.put("compositionId", String.valueOf(writeId));
        // The fetch's success callback passes the WriteDetail straight to the listener with no
        // further check, unlike the three WCode requests below.
        App.getInstance().getNetworkManager().asyncPostRequest(Api.WRITE_DETAIL, params, null,
                new JsonInterceptImpl<WriteDetail>() {
                    @Override public void onError(String msg) {
                        // TextUtils.isEmpty treats both null and "" as empty, so either one falls
                        // back to the fixed text, and the presenter never toasts a blank message.
                        if (TextUtils.isEmpty(msg)) {
                            listener.getWriteDetailError("获取作文信息失败");
                        } else {
                            listener.getWriteDetailError(msg);
                        }
                    }

                    @Override public void onSuccess(WriteDetail writeDetail) {
                        listener.getWriteDetailSuccess(writeDetail);
                    }
                });
    }

    @Override
    public void like(int writeId, final OnLikeListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", Preferences.getInstance().getSid());
        params.put("compositionId", String.valueOf(writeId));
        App.getInstance().getNetworkManager().asyncPostRequest(Api.LIKE, params, null,
                new JsonInterceptImpl<WCode>() {
                    @Override public void onError(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            listener.likeError("点赞失败");
                        } else {
                            listener.likeError(msg);
                        }
                    }

                    @Override public void onSuccess(WCode wCode) {
                        // A parsed response is not enough here: the like counts only when isObj()
                        // is true. A false value goes to likeError with the same fixed text used
                        // for an empty error message.
                        if (wCode.isObj()) {
                            listener.likeSuccess();
                        } else {
                            listener.likeError("点赞失败");
                        }
                    }
                });
    }

    @Override public void share(int writeId, final OnShareListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", Preferences.getInstance().getSid());
        // Share and cancel share differ from the other two requests only by this fixed userType
        // field.
        params.put("userType", "2");
        params.put("compositionId", String.valueOf(writeId));
        App.getInstance().getNetworkManager().asyncPostRequest(Api.SHARE, params, null,
                new JsonInterceptImpl<WCode>() {
                    @Override public void onError(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            listener.shareError("作文分享失败, 请检查网络");
                        } else {
                            listener.shareError(msg);
                        }
                    }

                    @Override public void onSuccess(WCode wCode) {
                        // Both outcomes carry a message for the presenter to toast; the success
                        // text is fixed and not taken from the response.
                        if (wCode.isObj()) {
                            listener.shareSuccess("作文分享成功");
                        } else {
                            listener.shareError("作文分享失败");
                        }
                    }
                });
    }

    @Override public void cancelShare(int writeId, final OnCancelShareListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", Preferences.getInstance().getSid());
        params.put("userType", "2");
        params.put("compositionId", String.valueOf(writeId));
        App.getInstance().getNetworkManager().asyncPostRequest(Api.CANCEL_SHARE, params, null,
                new JsonInterceptImpl<WCode>() {
                    @Override public void onError(String msg) {
                        if (TextUtils.isEmpty(msg)) {
                            listener.cancelShareError("撤销失败, 请检查网络");
                        } else {
                            listener.cancelShareError(msg);
                        }
                    }

                    // This mirrors share: isObj() chooses between success and error, and both
                    // branches supply fixed texts.
                    @Override public void onSuccess(WCode wCode) {
                        if (wCode.isObj()) {
                            listener.cancelShareSuccess("撤销成功");
                        } else {
                            listener.cancelShareError("撤销失败");
                        }
                    }
                });
    }

}
