/*
 * An AsyncTask that sends the create-essay request through KooHttpClient.createWrite in the
 * background and reports on the main thread through ResultCallback. The response string is parsed
 * as JSON. Only a code equal to HTTPCode.RESP_CODE_SUCCESS with a parsable obj yields
 * ONPOSTEXECUTESUCCESS and a composition id. Every other path reports ONPOSTEXECUTEFAILD with id
 * 0. Without a callback set, the result is discarded.
 */
package com.ixleria.write.module.upload.task;

import android.os.AsyncTask;

import com.ixleria.write.base.App;
import com.ixleria.write.comn.entity.WriteCreate;
import com.ixleria.write.comn.net.HTTPCode;
import com.ixleria.write.comn.net.KooHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateWriteTask extends AsyncTask<String, Integer, String> {

    public enum CREATE_WRITE_EVENT {
        ONPOSTEXECUTEFAILD, ONPOSTEXECUTESUCCESS
    }

    private KooHttpClient mClient;
    private ResultCallback mListener;

    public interface ResultCallback {
        void onResult(CREATE_WRITE_EVENT event, int compositionId);
    }

    public void setResultCallback(ResultCallback resultCallback) {
        mListener = resultCallback;
    }

    public CreateWriteTask() {
        mClient = new KooHttpClient();
    }

    @Override
    protected String doInBackground(String... params) {
        // Expects exactly three strings, passed on to createWrite in the same order. Fewer than
        // three throws ArrayIndexOutOfBoundsException.
        return mClient.createWrite(params[0], params[1], params[2]);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        JSONObject jsonObject = null;

        // A response that is not a JSON object leaves jsonObject null, which the code below
        // reports as a failure.
        try {
            jsonObject = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mListener != null) {
            if (jsonObject == null) {
                mListener.onResult(CREATE_WRITE_EVENT.ONPOSTEXECUTEFAILD, 0);
                return;
            } else {
                if (jsonObject.has("code")) {
                    int code;
                    try {
                        code = jsonObject.getInt("code");
                        if (code != HTTPCode.RESP_CODE_SUCCESS) {
                            mListener.onResult(CREATE_WRITE_EVENT.ONPOSTEXECUTEFAILD, 0);
                            // Code 9708 also calls App.otherLogin, after the failure callback has
                            // already run.
                            if (code == 9708) {
                                App.otherLogin();
                            }
                        } else {
                            // obj is turned back into a string and parsed again by WriteCreate.
                            WriteCreate writeCreate = WriteCreate.parseWriteCreate(jsonObject.get("obj").toString());
                            mListener.onResult(CREATE_WRITE_EVENT.ONPOSTEXECUTESUCCESS, writeCreate.getCompositionId());
                        }
                    } catch (JSONException e) {
                        // Reached when code is not an integer or obj is missing.
                        mListener.onResult(CREATE_WRITE_EVENT.ONPOSTEXECUTEFAILD, 0);
                        e.printStackTrace();
                    }
                } else {
                    mListener.onResult(CREATE_WRITE_EVENT.ONPOSTEXECUTEFAILD, 0);
                }
            }
        }
    }
}
