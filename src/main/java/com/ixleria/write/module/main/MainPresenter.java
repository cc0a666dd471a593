/*
 * Connects MainActivity to MainManager: it starts each check only while a view is attached and,
 * acting as both listeners, forwards results to the view if one is still attached when the
 * asynchronous reply arrives.
 */
package com.ixleria.write.module.main;

import com.ixleria.write.base.BasePresenter;
import com.ixleria.write.comn.entity.NotifyInfo;
import com.ixleria.write.comn.entity.UpdateApp;

public class MainPresenter extends BasePresenter<IMainView> implements IMainManager.OnCheckVersionListener,IMainManager.OnCheckNotifyListener{

    private IMainManager mainManager = new MainManager();

    public void checkVersion(){

        if(getiView() != null) {
            mainManager.checkVersion(this);
        }

    }

    public void checkNotify(){

        if(getiView() != null){

            mainManager.checkNotify(this);
        }
    }

    @Override
    public void checkVersionSuccess(UpdateApp updateResponse) {

        // Checked again here because the view attached when the request started may be gone by the
        // time the reply comes.
        if(getiView() != null){

            getiView().showUpdateDialog(updateResponse);
        }
    }

    @Override
    public void checkNotifySuccess(NotifyInfo info) {
        if(getiView() != null){

            getiView().updateNotify(info);
        }
    }
}
