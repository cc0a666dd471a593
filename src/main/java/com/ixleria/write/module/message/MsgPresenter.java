/*
 * Relays MsgActivity's page requests to MsgManager and, as its listener, forwards each outcome to
 * the view while one is attached.
 */
package com.ixleria.write.module.message;

import com.ixleria.write.base.BasePresenter;
import com.ixleria.write.comn.entity.Msg;

import java.util.List;

public class MsgPresenter extends BasePresenter<IMsgView> implements IMsgManager.OnGetMsgListener {

    private IMsgManager recordManager = new MsgManager();

    public void getRecord(int pageNo) {
        if(getiView() != null){

            recordManager.getMsg(pageNo,this);
        }

    }

    @Override
    public void getMsgSuccess(List<Msg> msgList) {

        if(getiView() != null){

            getiView().showMsg(msgList);
        }
    }

    @Override
    public void getMsgNoMore() {

        if(getiView() != null){

            getiView().showNoMore();
        }
    }

    @Override
    public void getMsgError(String msg) {

        if(getiView() != null){

            // Errors show the text as a toast first, then switch the screen to its retry state.
            getiView().toast(msg);
            getiView().showMsgError();
        }
    }
}
