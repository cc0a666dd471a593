package com.ixleria.write.comn.net;

/**
 * 网络请求的结果状态码
 */
public class HTTPCode {

    /**请求成功的返回值*/
    public static final int RESP_CODE_SUCCESS = 0;

    /**没有任何要返回的结果*/
    public static final int RESP_CODE_NONE = -1;

    /**无效的连网类型*/
    public static final String NET_TYPE_INVALID = "N";
}
