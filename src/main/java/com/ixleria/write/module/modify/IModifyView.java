/*
 * View contract for the password screen, adding a success notice to the shared view operations.
 */
package com.ixleria.write.module.modify;

import com.ixleria.write.base.BaseView;

public interface IModifyView extends BaseView {

    //修改成功
    void modifySuccess();

}
