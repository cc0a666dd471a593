package com.ixleria.write.comn.net;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * 网络请求方法接口
 */
public interface HttpApi {
    /**
     * doHttpPost returns the raw body, while doHttpRequest turns it into a IxleriaType through a
     * Parser. In AbstractHttpApi, all create methods add the device headers and the signed app_id
     * and authenticate parameters.
     */
    public String doHttpPost(String url, NameValuePair... nameValuePairs) throws WriteException, ParseException, IOException;

    public IxleriaType doHttpRequest(HttpRequestBase httpRequest,
                                      Parser<? extends IxleriaType> parser) throws WriteException, ParseException,
            IOException;

    public HttpGet createHttpGet(String url, NameValuePair... nameValuePairs);

    public HttpPost createHttpPost(String url,
                                   NameValuePair... nameValuePairs);

    public HttpURLConnection createHttpURLConnectionPost(String url,
                                                         String boundary, NameValuePair... nameValuePairs) throws IOException;
}
