/*
 * Carries the result of an app-update check and builds it from a server reply. fromJsonToObj reads
 * the reply as a JSON object and takes the text under its "obj" key. Gson then maps that text onto
 * a new UpdateApp by field name, so the private field names here must match the JSON keys the
 * server sends. The BaseResponse fields are inherited and are filled only when Gson finds matching
 * keys in that text.
 */
package com.ixleria.write.comn.entity;

import com.google.gson.Gson;
import com.ixleria.write.comn.net.BaseResponse;
import com.ixleria.write.comn.net.IxleriaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查App版本更新接口数据结构
 */
public class UpdateApp extends BaseResponse implements IxleriaType {


    private String description = "";
    private String systemVersion;
    private int appId;
    private String publishDate;
    private String lastVersion = "";
    private int status;
    private int forceUpdateStatus;
    private String downloadPath;//下载链接
    private String iconPath;


    public int getStatus() {
        return status;
    }

    public void setStatus(int mStatus) {
        status = mStatus;
    }


    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String mDownloadPath) {
        downloadPath = mDownloadPath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String mDescription) {
        description = mDescription;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String mSystemVersion) {
        systemVersion = mSystemVersion;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int mAppId) {
        appId = mAppId;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String mPublishDate) {
        publishDate = mPublishDate;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String mIconPath) {
        iconPath = mIconPath;
    }

    /**
     * 将json数据转换成自己定义的对象
     *
     * @param json 服务器端返回的json串
     * @return UpdateApp
     */
    public static UpdateApp fromJsonToObj(String json) {
        // The result stays null unless parsing reaches the Gson step, so callers must handle a
        // null return.
        JSONObject object = null;
        UpdateApp updateApp = null;

        try {
            // Invalid JSON, or a reply with no "obj" key, raises JSONException here or on the next
            // lines. The exception is only printed, and the method returns null.
            object = new JSONObject(json);

            Gson gson = new Gson();
            // Only JSONException is caught in this method. An error Gson raises while mapping the
            // text goes back to the caller.
            updateApp = gson.fromJson(object.getString("obj"), UpdateApp.class);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return updateApp;
    }

    public int getForceUpdateStatus() {
        return forceUpdateStatus;
    }

    public void setForceUpdateStatus(int forceUpdateStatus) {
        this.forceUpdateStatus = forceUpdateStatus;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }
}
