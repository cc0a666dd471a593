/*
 * Sends the app's file uploads and the create-composition request through the inherited HTTP
 * helpers. uploadAvatar and uploadZip both go through upload(), which writes a single multipart
 * file part by hand over an HttpURLConnection and parses the reply as JSON. Their extra name-value
 * pairs are passed to createHttpURLConnectionPost, not written into the body. createWrite posts
 * form pairs, including the stored sid, through doHttpPost and turns any failure into "".
 */
package com.ixleria.write.comn.net;

import com.ixleria.write.comn.Api;
import com.ixleria.write.comn.util.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传与创建作文的请求
 */
public class KooHttpClient extends HttpApiWithBasicAuth {

    public KooHttpClient() {
        super(AbstractHttpApi.createHttpClient());
    }

    /**
     * 上传头像, 返回服务器的json
     */
    public JSONObject uploadAvatar(File file, String sid) throws IOException, JSONException {
        return upload(Api.UPLOAD_AVATAR, file, new BasicNameValuePair("sid", sid));
    }

    /**
     * 上传作文图片的压缩包, 返回服务器的json
     */
    public JSONObject uploadZip(File file, String sid, String fileName) throws IOException, JSONException {
        return upload(Api.UPLOAD_ZIP, file, new BasicNameValuePair("sid", sid),
                new BasicNameValuePair("fileName", fileName));
    }

    /**
     * 创建作文, 返回服务器的原始数据; 请求失败时返回""(调用方按失败处理)
     */
    public String createWrite(String title, String type, String imgs) {
        try {
            // The sid is read from Preferences at call time, so it is "" when no session is
            // stored.
            return doHttpPost(Api.CREATE_WRITE,
                    new BasicNameValuePair("sid", Preferences.getInstance().getSid()),
                    new BasicNameValuePair("title", title),
                    new BasicNameValuePair("type", type),
                    new BasicNameValuePair("imgs", imgs));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * multipart/form-data 上传, 文件放在 "file" 部分
     */
    private JSONObject upload(String url, File file, NameValuePair... params) throws IOException, JSONException {
        // A fresh random boundary for each upload. The same value is passed to the connection and
        // used in the delimiters below, and the two must match for the server to split the parts.
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = createHttpURLConnectionPost(url, boundary, params);
        try {
            OutputStream out = conn.getOutputStream();
            // Writes the opening delimiter, then part headers naming the field "file" with the
            // file's own name, then a blank line before the raw bytes.
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            copy(in, out);
            in.close();
            // Writes the closing delimiter: a CRLF after the data, then the boundary followed by
            // "--".
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.flush();
            out.close();

            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream resp = conn.getInputStream();
            copy(resp, body);
            resp.close();
            // Buffers the whole reply and decodes it as UTF-8; a reply that is not JSON throws
            // JSONException to the caller.
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            // Runs on success and on any exception, releasing the connection either way.
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // read() returns -1 at end of stream, and only the len bytes actually read are written;
        // for example, a 10000-byte file is copied as 8192 bytes and then 1808.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
