/*
 * An AsyncTask that uploads a zip file through KooHttpClient.uploadZip, deletes a file under
 * /sdcard named by the second parameter, and then reports to ResultCallback. onPreExecute sends
 * ONPREEXECUTE with an empty string. onPostExecute sends ONPOSTEXECUTESUCCESS with the returned
 * image URLs joined by commas, or ONPOSTEXECUTEFAILD with "" when the response is null, has no
 * code, has a non-success code, or throws JSONException while being read.
 */
package com.ixleria.write.module.upload.task;

import android.os.AsyncTask;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.entity.Image;
import com.ixleria.write.comn.net.HTTPCode;
import com.ixleria.write.comn.net.KooHttpClient;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageTask extends AsyncTask<String, Integer, JSONObject> {

    public enum UPLOAD_AVATAR_EVENT {
        ONPREEXECUTE, ONPOSTEXECUTEFAILD, ONPOSTEXECUTESUCCESS
    }

    private KooHttpClient mClient;
    private ResultCallback mListener;
    /**
     * The file sent by uploadZip. It is fixed at construction, and the request parameters are
     * passed to execute.
     */
    private File file;

    public interface ResultCallback {
        void onResult(UPLOAD_AVATAR_EVENT event, String imageUrls);
    }

    public void setResultCallback(ResultCallback resultCallback) {
        mListener = resultCallback;
    }

    public UploadImageTask(File file) {
        this.file = file;
        mClient = new KooHttpClient();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The callback is used here without a null check, so setResultCallback must be called
        // before execute.
        mListener.onResult(UPLOAD_AVATAR_EVENT.ONPREEXECUTE, "");
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        JSONObject data = null;

        // Any exception from the upload leaves data null, and onPostExecute reports that as a
        // failure.
        try {
            data = mClient.uploadZip(file, params[0], params[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Deletion runs whether the upload succeeded or threw. Its name comes from params[1], the
        // same value given to uploadZip.
        File f = new File("/sdcard/" + params[1]);
        f.delete();
        return data;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);

        if (mListener != null) {
            if (jsonObject == null) {
                mListener.onResult(UPLOAD_AVATAR_EVENT.ONPOSTEXECUTEFAILD, "");
                return;
            } else {
                if (jsonObject.has("code")) {
                    int code;
                    try {
                        code = jsonObject.getInt("code");
                        if (code != HTTPCode.RESP_CODE_SUCCESS) {
                            mListener.onResult(UPLOAD_AVATAR_EVENT.ONPOSTEXECUTEFAILD, "");
                            // Code 9708 also triggers App.otherLogin, after the failure callback.
                            if (code == 9708) {
                                App.otherLogin();
                            }
                        } else {
                            // The whole response is parsed again by Image, and its obj list holds
                            // the URLs.
                            Image image = Image.parseImage(jsonObject.toString());
                            List<String> list = image.getObj();
                            int size = list.size();
                            // For example, ["a","b","c"] becomes "a,b,c", a single URL gets no
                            // comma, and an empty list gives "".
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < size; i++) {
                                buffer.append(list.get(i));
                                if (i < size-1) {
                                    buffer.append(",");
                                }
                            }
                            mListener.onResult(UPLOAD_AVATAR_EVENT.ONPOSTEXECUTESUCCESS, buffer.toString());
                        }
                    } catch (JSONException e) {
                        mListener.onResult(UPLOAD_AVATAR_EVENT.ONPOSTEXECUTEFAILD, "");
                        e.printStackTrace();
                    }
                } else {
                    mListener.onResult(UPLOAD_AVATAR_EVENT.ONPOSTEXECUTEFAILD, "");
                }
            }
        }
    }
}
