/*
 * Sends a POST for one page of write history and turns the reply into exactly one of three
 * listener calls.
 */
package com.ixleria.write.module.write;

import android.text.TextUtils;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.entity.WriteHistory;
import com.ixleria.write.comn.net.JsonInterceptImpl;
import com.ixleria.write.comn.util.Preferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteManager implements IWriteManager {

    @Override
    public void getWrite(int type, final int pageNo, final OnGetWriteListener listener) {
        Map<String,String> params=new HashMap<>();
        params.put("sid", Preferences.getInstance().getSid());
        params.put("type",String.valueOf(type));
        params.put("pageNo",String.valueOf(pageNo));
        // Page size is fixed at 8 entries; a short page still counts as success, so the end is
        // only reported when a later page comes back empty.
        params.put("size","8");
        App.getInstance().getNetworkManager().asyncPostRequest(Api.WRITE_HISTORY,params,null,new JsonInterceptImpl<List<WriteHistory>>(){
            @Override
            public void onError(String error) {
                // A null or empty error text is replaced with a fixed fallback message, so the
                // listener always gets a non-empty message.
                if (TextUtils.isEmpty(error)) {
                    listener.getWriteError("获取作文信息失败");
                } else {
                    listener.getWriteError(error);
                }
            }

            @Override
            public void onSuccess(List<WriteHistory> bean) {
                // Null and empty lists both map to no more data; for example, a 0-entry reply to
                // page 2 ends paging.
                if (bean==null||(bean!=null&&bean.size()==0)){
                    listener.getWriteNoMore();
                }else {
                    listener.getWriteSuccess(bean);
                }
            }
        });
    }
}
