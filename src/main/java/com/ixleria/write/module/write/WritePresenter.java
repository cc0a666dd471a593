/*
 * Connects a write view to WriteManager: it forwards page requests and passes the manager's three
 * outcomes on to the view.
 */
package com.ixleria.write.module.write;

import com.ixleria.write.base.BasePresenter;
import com.ixleria.write.comn.entity.WriteHistory;

import java.util.List;

public class WritePresenter extends BasePresenter<IWriteView> implements IWriteManager.OnGetWriteListener {

    private IWriteManager historyManager =new WriteManager();

    public void getWrite(int type,int pageNo){
        // No request is sent while no view is attached.
        if (getiView()!=null){
            historyManager.getWrite(type,pageNo,this);
        }
    }

    @Override
    public void getWriteSuccess(List<WriteHistory> writeList) {
        // Each callback checks the view again, because the asynchronous reply comes later and the
        // view may be gone by then.
        if (getiView()!=null){
            getiView().showRead(writeList);
        }
    }

    @Override
    public void getWriteNoMore() {
        if (getiView()!=null){
            getiView().showNoMore();
        }
    }

    @Override
    public void getWriteError(String error) {
        if (getiView()!=null){
            // On error the message is toasted first, then the view switches to its error state.
            getiView().toast(error);
            getiView().showReadError();
        }
    }
}
