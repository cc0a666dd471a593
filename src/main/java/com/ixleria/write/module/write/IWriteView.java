/*
 * View callbacks the presenter drives: a loaded list, an empty result, or a failed load.
 */
package com.ixleria.write.module.write;

import com.ixleria.write.base.BaseView;
import com.ixleria.write.comn.entity.WriteHistory;

import java.util.List;

public interface IWriteView extends BaseView{
    void showRead(List<WriteHistory> writeList);
    void showNoMore();
    void showReadError();
}
