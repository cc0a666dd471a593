/*
 * A concrete HttpApi: doHttpRequest forwards straight to the inherited status handling and JSON
 * parsing, using the client given to the constructor.
 */
package com.ixleria.write.comn.net;

import java.io.IOException;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 网络请求
 */
public class HttpApiWithBasicAuth extends AbstractHttpApi {

    @Override
    public IxleriaType doHttpRequest(HttpRequestBase httpRequest, Parser<? extends IxleriaType> parser) throws WriteException, ParseException, IOException {
        return executeHttpRequest(httpRequest, parser);
    }

    public HttpApiWithBasicAuth(DefaultHttpClient httpClient) {
        super(httpClient);
    }
}
