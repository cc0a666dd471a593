/*
 * Builds and sends HTTP requests through one shared Apache DefaultHttpClient. createHttpGet and
 * createHttpPost both pass the caller's parameters through addExtraParamsAndSortParams, which puts
 * app_id in, sorts the pairs by name and appends a signature. addHeader then attaches the device
 * headers. executeHttpRequest(HttpRequestBase) sends a request with up to two retries. The parser
 * overload and doHttpPost turn the status code into either a body or a WriteException.
 * createHttpClient builds a client with http and https schemes, a thread-safe connection pool,
 * 60-second timeouts and redirects turned off.
 */
package com.ixleria.write.comn.net;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.util.Device;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.ixleria.lib.net.NetworkManager;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求的抽象类
 */
public abstract class AbstractHttpApi implements HttpApi {
    /**
     * The client is shared by every request this instance sends. Expired connections in its pool
     * are closed before each first attempt.
     */
    private DefaultHttpClient mHttpClient;

    public AbstractHttpApi(DefaultHttpClient defaultHttpClient) {
        mHttpClient = defaultHttpClient;
    }

    /**
     * Sends the request, and on 200 hands the body to JSONUtils.consume, so a non-zero business
     * code in the JSON can still raise a WriteException. On 400 the body is kept as the
     * exception's extra text. For every other status the entity is consumed before throwing, which
     * frees the pooled connection for reuse.
     */
    public IxleriaType executeHttpRequest(HttpRequestBase httpRequest, Parser<? extends IxleriaType> parser)
            throws ParseException, WriteException, IOException {

        HttpResponse resp = executeHttpRequest(httpRequest);
        int statusCode = resp.getStatusLine().getStatusCode();
        switch (statusCode) {
            case 200: {
                String json = EntityUtils.toString(resp.getEntity());
                return JSONUtils.consume(parser, json);
            }
            case 400: {
                String error = EntityUtils.toString(resp.getEntity());
                throw new WriteException(resp.getStatusLine().toString(), error);
            }
            case 401: {
                resp.getEntity().consumeContent();
                throw new WriteException("" + resp.getStatusLine());
            }
            case 404: {
                resp.getEntity().consumeContent();
                throw new WriteException("" + resp.getStatusLine());
            }
            case 500: {
                resp.getEntity().consumeContent();
                throw new WriteException("服务器无响应!");
            }

            // Covers every status not listed above. This includes 3xx replies, because
            // createHttpClient turns redirects off.
            default: {
                resp.getEntity().consumeContent();
                throw new WriteException("Error connecting to exampleco:" + statusCode + ". Try again later.");
            }
        }
    }

    @Override
    public String doHttpPost(String url, NameValuePair... nameValuePairs) throws WriteException, ParseException, IOException {
        HttpPost httpPost = createHttpPost(url, nameValuePairs);
        HttpResponse resp = executeHttpRequest(httpPost);
        int statusCode = resp.getStatusLine().getStatusCode();
        switch (statusCode) {
            case 200: {
                try {
                    return EntityUtils.toString(resp.getEntity());
                } catch (org.apache.http.ParseException e) {
                    // Apache's own ParseException is wrapped so that callers only have to handle
                    // WriteException.
                    throw new WriteException(e.getMessage());
                }
            }
            case 401: {
                resp.getEntity().consumeContent();
                throw new WriteException("" + resp.getStatusLine());
            }
            case 404: {
                resp.getEntity().consumeContent();
                throw new WriteException("" + resp.getStatusLine());
            }
            default: {
                resp.getEntity().consumeContent();
                throw new WriteException("" + resp.getStatusLine());
            }
        }
    }

    /**
     * Makes up to three attempts in all. If the first attempt fails, its IOException is kept. If
     * both retries also fail, the request is aborted and that first exception is thrown. The
     * retries catch any Exception, not only IOException.
     */
    public HttpResponse executeHttpRequest(HttpRequestBase httpRequest) throws IOException {
        HttpResponse response;
        // Attempt request up to three times, in case the request failed
        try {
            // createHttpParams turns stale checking off, so a connection the server has dropped
            // can still sit in the pool. Closing expired connections here lowers the chance of
            // sending on one.
            mHttpClient.getConnectionManager().closeExpiredConnections();
            response = mHttpClient.execute(httpRequest);
        } catch (IOException e1) {
            try {
                // 1st failed attempt
                response = mHttpClient.execute(httpRequest);
            } catch (Exception e2) {
                try {
                    // 2nd failed attempt
                    response = mHttpClient.execute(httpRequest);
                } catch (Exception e3) {
                    httpRequest.abort();
                    throw e1;
                }
            }
        }
        return response;

    }

    @Override
    public HttpGet createHttpGet(String url, NameValuePair... nameValuePairs) {
        // 网络请求参数添加
        String buildGet = URLEncodedUtils.format(addExtraParamsAndSortParams(nameValuePairs), HTTP.UTF_8);

        HttpGet httpRequest = new HttpGet(url + "?" + buildGet);
        addHeader(httpRequest);
        return httpRequest;
    }

    @Override
    public HttpPost createHttpPost(String url, NameValuePair... nameValuePairs) {
        HttpPost httpPost = new HttpPost(url);
        // 网络请求添加参数
        List<NameValuePair> params = addExtraParamsAndSortParams(nameValuePairs);

        addHeader(httpPost);
        // 添加post参数
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Unable to encode http parameters");
        }
        return httpPost;
    }

    /**
     * Given in seconds and multiplied by 1000 wherever an API expects milliseconds. It sets the
     * client's connect and read timeouts and the connect timeout of the multipart connection.
     */
    private static final int TIMEOUT = 60;

    @Override
    public HttpURLConnection createHttpURLConnectionPost(String url, String boundary, NameValuePair... nameValuePairs)
            throws IOException {
        HttpGet get = createHttpGet(url, nameValuePairs);
        URL u = get.getURI().toURL();
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setConnectTimeout(TIMEOUT * 1000);
        conn.setRequestMethod("POST");
        // 终端信息，供服务器识别设备
        conn.setRequestProperty("app_name", Device.mAppName);
        conn.setRequestProperty("version", Device.mVersion);
        conn.setRequestProperty("protocol_version", Device.mProtocolVersion);
        conn.setRequestProperty("imei", Device.mImei);
        conn.setRequestProperty("mac_address", Device.mMacAddress);
        conn.setRequestProperty("platform", Device.mPlatform);
        conn.setRequestProperty("model", Device.mModel);
        conn.setRequestProperty("screensize", Device.mScreenSize);
        conn.setRequestProperty("vendor", Device.mVendor);
        conn.setRequestProperty("channel", Device.mChannel);
        conn.setRequestProperty("network", Device.getNetType());
        conn.setRequestProperty("Connection", "Keep-Alive"); // 维持长连接
        conn.setRequestProperty("Content-Type", "multipart/form-data;" //
                + "boundary=" + boundary);
        // Must come after every setRequestProperty call. HttpURLConnection rejects request
        // properties once it is connected.
        conn.connect();
        return conn;
    }

    /**
     * Registers plain sockets on port 80 and the default SSL factory on port 443. One
     * ThreadSafeClientConnManager backs the client, so the returned client can be used from
     * several threads at once.
     */
    public static final DefaultHttpClient createHttpClient() {
        // 设置支持http和https方式的访问
        SchemeRegistry supportedSchemes = new SchemeRegistry();

        SocketFactory sf = PlainSocketFactory.getSocketFactory();
        supportedSchemes.register(new Scheme("http", sf, 80));
        supportedSchemes.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));

        HttpParams httpParams = createHttpParams();
        ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                httpParams, supportedSchemes);
        HttpClientParams.setRedirecting(httpParams, false);
        return new DefaultHttpClient(ccm, httpParams);
    }

    /**
     * The socket buffer size, in bytes.
     */
    private static final int SOCKET_BUFFER_SIZE = 8192;

    /**
     * With stale checking off, a pooled connection the server has dropped is not detected before
     * it is used. The expiry cleanup and the retries in executeHttpRequest cover that case.
     */
    private static final HttpParams createHttpParams() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT * 1000);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT * 1000);
        HttpConnectionParams.setSocketBufferSize(params, SOCKET_BUFFER_SIZE);
        return params;
    }

    /**
     * Reads Device's static fields each time it is called, so the headers carry whatever Device
     * holds at that moment. The network header is computed fresh by getNetType.
     */
    private void addHeader(HttpUriRequest httpRequest) {
        // 终端信息，供服务器识别设备
        httpRequest.addHeader("app_name", Device.mAppName);
        httpRequest.addHeader("version", Device.mVersion);
        httpRequest.addHeader("protocol_version",
                Device.mProtocolVersion);
        httpRequest.addHeader("imei", Device.mImei);
        httpRequest.addHeader("mac_address", Device.mMacAddress);
        httpRequest.addHeader("platform", Device.mPlatform);
        httpRequest.addHeader("model", Device.mModel);
        httpRequest.addHeader("screensize", Device.mScreenSize);
        httpRequest.addHeader("vendor", Device.mVendor);
        httpRequest.addHeader("channel", Device.mChannel);
        httpRequest.addHeader("network", Device.getNetType());
    }

    /**
     * Builds the final parameter list. app_id and the non-null caller pairs are sorted by name in
     * String.compareTo order, so uppercase names come before lowercase ones, and authenticate is
     * appended last, outside the sorted part it signs. For example, the inputs (page=2), null,
     * (keyword=a) give app_id, keyword, page, authenticate. Duplicate names are kept, and because
     * Collections.sort is stable they stay in input order.
     */
    private List<NameValuePair> addExtraParamsAndSortParams(NameValuePair... nameValuePairs) {
        // 公用参数
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        // 应用ID
        params.add(new BasicNameValuePair("app_id", Api.get().getAppId()));

        // 业务参数
        if (nameValuePairs != null && nameValuePairs.length > 0) {
            for (NameValuePair nameValuePair : nameValuePairs) {
                if (nameValuePair != null) {
                    params.add(nameValuePair);
                }
            }
        }

        // 对参数name进行字典排序
        Collections.sort(params, new Comparator<NameValuePair>() {
            public int compare(NameValuePair lhs, NameValuePair rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });

        // 认证参数
        params.add(new BasicNameValuePair("authenticate",NetworkManager.generateSign(App.getInstance(),params,Api.get().getSecurityKey())));

        return params;
    }

}
