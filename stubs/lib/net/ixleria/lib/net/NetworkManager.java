// Stand-in for the net.ixleria.lib.net network library: NetworkManager posts forms to the server.
package net.ixleria.lib.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * Posts url-encoded forms on a worker thread and hands the reply body to a JSONInterpret.
 */
public class NetworkManager {

    /** The server's "code" for a session taken over elsewhere. */
    private static final int CODE_SID_INVALID = 9708;

    private static final int TIMEOUT = 60 * 1000;

    private final Context mContext;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /** The app's versionName, sent as the "version" header of every request. */
    private final String mVersion;

    public NetworkManager(Context context) {
        mContext = context.getApplicationContext();
        String version;
        try {
            version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        mVersion = version;
    }

    /**
     * The third argument is unused (every caller passes null).
     */
    public void asyncPostRequest(final String url, final Map<String, String> params, Object unused,
                                 final JSONInterpret interpret) {
        interpret.launchProgress();
        if (!netIsAvaliable(mContext)) {
            interpret.noNetwork();
            interpret.cancelProgress();
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = post(url, params, mVersion);
                    if (code(body) == CODE_SID_INVALID) {
                        interpret.sidInvalid();
                    } else {
                        interpret.interpret(body);
                    }
                } catch (IOException e) {
                    interpret.networkException(new NetworkException(e));
                } finally {
                    interpret.cancelProgress();
                }
            }
        });
    }

    private static String post(String url, Map<String, String> params, String version) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setRequestProperty("version", version);
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** The reply's "code", or 0 when the body is no JSON object. */
    private static int code(String body) {
        try {
            return new org.json.JSONObject(body).optInt("code");
        } catch (JSONException e) {
            return 0;
        }
    }

    public static boolean netIsAvaliable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * MD5 (lower-case hex) of "name=value&name=value...&key=key" over the pairs in their order.
     */
    public static String generateSign(Context context, List<NameValuePair> params, String key) {
        StringBuilder text = new StringBuilder();
        for (NameValuePair pair : params) {
            text.append(pair.getName()).append('=').append(pair.getValue()).append('&');
        }
        text.append("key=").append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
