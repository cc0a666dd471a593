/*
 * Lets the presenter push results to the main screen: a version prompt and the notification state
 * used for the tab markers and badge.
 */
package com.ixleria.write.module.main;

import com.ixleria.write.base.BaseView;
import com.ixleria.write.comn.entity.NotifyInfo;
import com.ixleria.write.comn.entity.UpdateApp;

public interface IMainView extends BaseView {

    void showUpdateDialog(UpdateApp response);

    void updateNotify(NotifyInfo info);
}
