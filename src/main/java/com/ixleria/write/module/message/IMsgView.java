/*
 * Receives a page of messages, the end-of-list signal, or the error state for the message list
 * screen.
 */
package com.ixleria.write.module.message;

import com.ixleria.write.base.BaseView;
import com.ixleria.write.comn.entity.Msg;

import java.util.List;

public interface IMsgView extends BaseView {

    void showMsg(List<Msg> msgList);

    void showNoMore();

    void showMsgError();
}
