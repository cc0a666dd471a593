/*
 * Result of creating a composition, reduced to its new id. parseWriteCreate reads compositionId
 * from the obj JSON text and throws JSONException when that value is absent or cannot be read as
 * an int.
 */
package com.ixleria.write.comn.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建作文返回数据
 */
public class WriteCreate {

    private int compositionId;

    public int getCompositionId() {
        return compositionId;
    }

    /**
     * @param json 返回数据中obj的内容
     * @throws JSONException json无法解析或没有compositionId时抛出, 调用方按失败处理
     */
    public static WriteCreate parseWriteCreate(String json) throws JSONException {
        WriteCreate writeCreate = new WriteCreate();
        writeCreate.compositionId = new JSONObject(json).getInt("compositionId");
        return writeCreate;
    }
}
