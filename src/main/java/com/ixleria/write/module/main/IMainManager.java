/*
 * Declares the two asynchronous checks the main screen needs, a version check and a notification
 * check, each reporting back through its own single-method listener.
 */
package com.ixleria.write.module.main;

import com.ixleria.write.comn.entity.NotifyInfo;
import com.ixleria.write.comn.entity.UpdateApp;

public interface IMainManager {

    interface OnCheckVersionListener{
        void checkVersionSuccess(UpdateApp updateResponse);
    }

    void checkVersion(OnCheckVersionListener listener);

    interface OnCheckNotifyListener{
        void checkNotifySuccess(NotifyInfo info);
    }

    void checkNotify(OnCheckNotifyListener listener);
}
