/*
 * Sends the main screen's version and notification requests as asynchronous POSTs carrying the
 * stored sid, and passes only usable replies to the listener. Errors are swallowed, so on failure
 * the listener is simply never called.
 */
package com.ixleria.write.module.main;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.entity.NotifyInfo;
import com.ixleria.write.comn.entity.UpdateApp;
import com.ixleria.write.comn.net.JsonInterceptImpl;
import com.ixleria.write.comn.util.Preferences;

import java.util.HashMap;
import java.util.Map;

public class MainManager implements IMainManager{

    @Override
    public void checkVersion(final OnCheckVersionListener listener) {

        Map<String,String> params = new HashMap<String,String>();
        params.put("sid", Preferences.getInstance().getSid());
        App.getInstance().getNetworkManager().asyncPostRequest(Api.APP_UPDATE, params,null, new JsonInterceptImpl<UpdateApp>() {
            @Override
            public void onSuccess(UpdateApp updateResponse) {
                // Only a reply whose status is 2 reaches the listener; any other status ends here
                // without a dialog.
                if (updateResponse.getStatus() == 2) {
                    listener.checkVersionSuccess(updateResponse);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    public void checkNotify(final OnCheckNotifyListener listener) {

        Map<String,String> params = new HashMap<String,String>();
        params.put("sid", Preferences.getInstance().getSid());
        App.getInstance().getNetworkManager().asyncPostRequest(Api.NOTIFY_INFO, params,null, new JsonInterceptImpl<NotifyInfo>() {
            @Override
            public void onSuccess(NotifyInfo info) {

                // A null body is dropped, so updateNotify never receives null.
                if (info != null) {
                    listener.checkNotifySuccess(info);
                }
            }

            @Override
            public void onError(String msg) {

            }

        });

    }
}
