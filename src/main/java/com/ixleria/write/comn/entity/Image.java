/*
 * Parses the upload response into a list of image URLs. parseImage takes the whole JSON text and
 * copies each string of its obj array, in order.
 */
package com.ixleria.write.comn.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传压缩包返回的图片地址列表
 */
public class Image {

    private List<String> obj = new ArrayList<>();

    public List<String> getObj() {
        return obj;
    }

    /**
     * @param json 完整的返回数据, 图片地址在obj数组中
     * @throws JSONException json无法解析或没有obj数组时抛出, 调用方按失败处理
     */
    public static Image parseImage(String json) throws JSONException {
        Image image = new Image();
        // getJSONArray throws if obj is missing or is not an array. An empty array yields an empty
        // list.
        JSONArray array = new JSONObject(json).getJSONArray("obj");
        for (int i = 0; i < array.length(); i++) {
            image.obj.add(array.getString(i));
        }
        return image;
    }
}
