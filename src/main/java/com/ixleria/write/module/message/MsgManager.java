/*
 * Requests one page of messages, eight per page, as an asynchronous POST with the stored sid and
 * the page number, and sorts the reply into items, no more items, or an error for the listener.
 */
package com.ixleria.write.module.message;

import android.text.TextUtils;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.entity.Msg;
import com.ixleria.write.comn.net.JsonInterceptImpl;
import com.ixleria.write.comn.util.Preferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgManager implements IMsgManager{

    @Override
    public void getMsg(int pageNo, final OnGetMsgListener listener) {

        Map<String,String> params = new HashMap<String,String>();
        params.put("sid", Preferences.getInstance().getSid());
        params.put("pageNo",String.valueOf(pageNo));
        params.put("size","8");
        App.getInstance().getNetworkManager().asyncPostRequest(Api.MY_MSG, params,null, new JsonInterceptImpl<List<Msg>>() {
            @Override
            public void onSuccess(List<Msg> msgList) {
                // A null or empty list both count as no more data; any list with at least one item
                // is passed on.
                if(msgList != null && (msgList == null || msgList.size() != 0)) {
                    listener.getMsgSuccess(msgList);
                } else {
                    listener.getMsgNoMore();
                }
            }

            @Override
            public void onError(String msg) {

                // A null or empty error text is replaced by a default message meaning failure to
                // get messages, so the toast is never blank.
                if(TextUtils.isEmpty(msg)){
                    listener.getMsgError("获取消息失败");
                } else {
                    listener.getMsgError(msg);
                }
            }

        });
    }

}
