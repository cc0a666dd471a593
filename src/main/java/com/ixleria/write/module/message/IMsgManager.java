/*
 * Fetches one page of messages asynchronously and reports either a page with items, an empty page,
 * or an error message.
 */
package com.ixleria.write.module.message;

import com.ixleria.write.comn.entity.Msg;

import java.util.List;

public interface IMsgManager {

    interface OnGetMsgListener{
        void getMsgSuccess(List<Msg> msgList);
        void getMsgNoMore();
        void getMsgError(String msg);
    }

    void getMsg(int pageNo, OnGetMsgListener listener);
}
