/*
 * Contract for fetching one page of write history by type and page, answered through a listener as
 * success, no more data, or error.
 */
package com.ixleria.write.module.write;

import com.ixleria.write.comn.entity.WriteHistory;

import java.util.List;

public interface IWriteManager {
    void getWrite(int type,int pageNo,OnGetWriteListener listener);

    interface OnGetWriteListener{
        void getWriteSuccess(List<WriteHistory> writeList);
        void getWriteNoMore();
        void getWriteError(String error);
    }
}
