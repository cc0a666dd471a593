/*
 * Turns server JSON replies into result objects. consume drives typed parsing through a Parser and
 * turns a non-zero business code into a WriteException. getResponse and getResponseBean map a
 * reply onto BaseResponse with Gson. On failure they fall back to a response with code
 * RESP_CODE_NONE and a message for the user. getRealObjContent pulls out the raw "obj" text, and
 * Object2Json serializes any object with Gson.
 */
package com.ixleria.write.comn.net;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON数据转换
 */
public class JSONUtils {
  private static final String TAG = "JSONUtil";

  /**
   * Rejects an empty object. If "code" is present and not 0, it throws a WriteException that
   * carries the message and code. A JSONArray under "obj" goes to parse(JSONArray); a missing or
   * null "obj" gives the parser an empty object, and any other value that is not an object throws
   * a WriteException.
   */
  public static IxleriaType consume(Parser<? extends IxleriaType> parser, String json)
      throws WriteException, ParseException, IOException {
    try {
        BaseResponse baseResp = null;
        JSONObject response = new JSONObject(json);
        Iterator<String> it = response.keys();
        if (!it.hasNext())
            throw new WriteException("Error parsing JSON response,object had no single child key.");

        // "message" is read before "code" so that the exception thrown for a non-zero code carries
        // it. If the reply has no message, the detail comes from a freshly made BaseResponse.
        if (response.has("message")) {
            if (baseResp == null) {
                baseResp = new BaseResponse();
            }
            String message = response.getString("message");
            baseResp.setMessage(message);
        }

        // 服务器端返回业务的状态码
        if (response.has("code")) {
            if (baseResp == null) {
                baseResp = new BaseResponse();
            }
            int code = response.getInt("code");
            baseResp.setCode(code);

            // For example, {"code":3,"message":"x","obj":{}} throws WriteException("x", 3) before
            // "obj" is looked at. A code of 0, or no code at all, goes on to parse "obj".
            if (baseResp != null && baseResp.getCode() != HTTPCode.RESP_CODE_SUCCESS) {
                throw new WriteException(baseResp.getMessage(), baseResp.getCode());
            }
        }

        // 返回的obj数据
        Object value = null;
        if (response.has("obj")) {
            value = response.get("obj");
        }

        // 解析器，解析json然后实例化对象
        if (value == null || value == JSONObject.NULL) {
            return parser.parse(new JSONObject());
        } else if (value instanceof JSONArray) {
            return parser.parse((JSONArray) value);
        } else if (value instanceof JSONObject) {
            return parser.parse((JSONObject) value);
        } else {
            throw new WriteException("Error parsing JSON response, obj is not an object: " + value);
        }
    } catch (JSONException e) {
      // Malformed input, or a "code" that is not numeric, ends up here.
      throw new WriteException("Error parsing JSON response: " + e.getMessage());
    }
  }

  /**
   * 将对象转成Json字符串
   * @param obj 对象
   * @return 字符串
   */
  public static String Object2Json(Object obj) {
	  // Creates a new Gson with default settings on each call, so null fields are left out of the
	  // output.
	  Gson gson = new Gson();
	  return gson.toJson(obj);
  }
  
  
  /**
   * 解析json,实例化返回结果
   * @param json	json字符串
   * @return 实例化的返回类
   */
  public static BaseResponse getResponse(String json) {
	  // Unlike getResponseBean, this method does not check for empty input first. Gson returns
	  // null for an empty string instead of throwing, so the result can be null.
	  Gson gson = null;
	  BaseResponse responseBean = null;
	  try {
		  gson = new Gson();
		  responseBean = gson.fromJson(json, BaseResponse.class);
	  } catch (Exception e) {
		  responseBean = new BaseResponse();
		  responseBean.setCode(HTTPCode.RESP_CODE_NONE);
		  responseBean.setMessage("好像遇到点问题，请稍后再");
	  }
	  return responseBean;
	}


    /**
     * Returns the text under "obj". If the input is not JSON or has no "obj" key, it returns null
     * and only prints the exception.
     */
    public static String getRealObjContent(String json) {
        JSONObject object = null;
        String content =null;
        try {
            object = new JSONObject(json);
            content = object.getString("obj");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * 解析json,实例化返回结果
     * @param json	json字符串
     * @return 实例化的返回类
     */
    public static BaseResponse getResponseBean(String json) {
        Gson gson = null;
        BaseResponse responseBean = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                gson = new Gson();
                responseBean = gson.fromJson(json, BaseResponse.class);
            } catch (Exception e) {
                responseBean = new BaseResponse();
                responseBean.setCode(HTTPCode.RESP_CODE_NONE);
                responseBean.setMessage("好像遇到点问题，请稍后再试");
            }
        } else {
            responseBean = new BaseResponse();
            responseBean.setCode(HTTPCode.RESP_CODE_NONE);
            responseBean.setMessage("好像遇到点问题，请稍后再试");
        }
        return responseBean;
    }


}
