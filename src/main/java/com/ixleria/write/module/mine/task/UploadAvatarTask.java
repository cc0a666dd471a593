/*
 * Uploads a file on a background thread through KooHttpClient and reports the outcome to one
 * callback as one of three events. onPreExecute announces the start on the UI thread,
 * doInBackground sends the file with the first string argument and then deletes a temporary image,
 * and onPostExecute turns the JSON reply into success or failure. The callback must be set before
 * execute() is called, because onPreExecute runs during that call and a later listener would miss
 * the start event.
 */
package com.ixleria.write.module.mine.task;

import android.os.AsyncTask;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.net.HTTPCode;
import com.ixleria.write.comn.net.KooHttpClient;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadAvatarTask extends AsyncTask<String, Integer, JSONObject> {

    public enum UPLOAD_AVATAR_EVENT {
        ONPREEXECUTE,
        ONPOSTEXECUTEFAILD,
        ONPOSTEXECUTESUCCESS
    }

    public interface ResultCallback {
        void onResult(UploadAvatarTask.UPLOAD_AVATAR_EVENT event);
    }

    /**
     * Optional; when null, no events are delivered and the post-execute handling, including the
     * session check, is skipped entirely.
     */
    private ResultCallback mListener;
    private KooHttpClient mClient;
    private File file;

    public void setResultCallback(ResultCallback callback) {
        mListener = callback;
    }

    public UploadAvatarTask(File file) {
        this.file = file;
        mClient = new KooHttpClient();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mListener != null) {
            mListener.onResult(UPLOAD_AVATAR_EVENT.ONPREEXECUTE);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

    }

    @Override
    protected JSONObject doInBackground(String... params) {
        JSONObject object = null;
        try {
            // If execute() is given no argument, params[0] throws inside this try, so the result
            // stays null and a failure is reported.
            object = mClient.uploadAvatar(file, params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Remove the temporary image written before the upload
        File f = App.getInstance().getFileStreamPath("upload_tmp.jpg");
        // Runs after both a completed upload and a caught exception, so the temporary file is
        // removed either way; the boolean from delete() is ignored.
        f.delete();
        return object;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        super.onPostExecute(result);
        if (mListener != null) {
            // Null covers both an exception during upload and a client that returned nothing.
            if (result == null) {
                mListener.onResult(UPLOAD_AVATAR_EVENT.ONPOSTEXECUTEFAILD);
            } else {
                // A reply without a "code" key counts as failure even if it holds other data.
                if (result.has("code")) {

                    try {
                        int resultCode = result.getInt("code");
                        switch (resultCode) {

                            case HTTPCode.RESP_CODE_SUCCESS:
                                mListener.onResult(UPLOAD_AVATAR_EVENT.ONPOSTEXECUTESUCCESS);
                                break;
                            case 9708:
                                // Session taken over elsewhere; falls through to the failure result
                                App.otherLogin();
                            default:
                                mListener.onResult(UPLOAD_AVATAR_EVENT.ONPOSTEXECUTEFAILD);
                                break;
                        }

                    } catch (JSONException e) {
                        // Reached when "code" exists but is not an integer, so a malformed reply
                        // still reports failure.
                        mListener.onResult(UPLOAD_AVATAR_EVENT.ONPOSTEXECUTEFAILD);
                        e.printStackTrace();
                    }
                } else {
                    mListener.onResult(UPLOAD_AVATAR_EVENT.ONPOSTEXECUTEFAILD);
                }
            }
        }
    }
}
