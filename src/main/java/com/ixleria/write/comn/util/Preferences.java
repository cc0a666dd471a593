/*
 * Wraps one private SharedPreferences file that holds the session id, the last version check time,
 * the unread message count and the cached avatar URL. Each getInstance call builds a new wrapper,
 * but every wrapper opens the same named file, so values written through one are visible to the
 * others.
 */
package com.ixleria.write.comn.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixleria.write.base.App;

/**
 * 本地配置(SharedPreferences). 未设置的字符串读出为"".
 */
public class Preferences {

    private static final String NAME = "write_preferences";

    private static final String KEY_SID = "sid";
    private static final String KEY_LAST_VERSION_TIME = "last_new_version_time";
    private static final String KEY_MSG_COUNT = "msg_count";
    private static final String KEY_USER_AVATAR = "user_avatar";

    private final SharedPreferences mSp;

    private Preferences(Context context) {
        // Uses the application context so that a wrapper created from an activity does not keep a
        // reference to that activity.
        mSp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Preferences getInstance() {
        return new Preferences(App.getInstance());
    }

    public static Preferences getInstance(Context context) {
        return new Preferences(context);
    }

    public String getSid() {
        return mSp.getString(KEY_SID, "");
    }

    public void setSid(String sid) {
        // commit() writes synchronously before returning; its boolean result is ignored here and
        // in the other setters.
        mSp.edit().putString(KEY_SID, sid).commit();
    }

    /** 上次检查新版本的时间 */
    public String getLastNewVersionRequestTime() {
        return mSp.getString(KEY_LAST_VERSION_TIME, "");
    }

    public void setLastNewVersionTime(String time) {
        mSp.edit().putString(KEY_LAST_VERSION_TIME, time).commit();
    }

    /** 未读消息数 */
    public int getMsgCount() {
        // Returns 0 when no count has been stored.
        return mSp.getInt(KEY_MSG_COUNT, 0);
    }

    public void setMsgCount(int count) {
        mSp.edit().putInt(KEY_MSG_COUNT, count).commit();
    }

    /** 缓存的头像地址 */
    public String getUserAvatar() {
        return mSp.getString(KEY_USER_AVATAR, "");
    }

    public void setUserAvatar(String avatar) {
        mSp.edit().putString(KEY_USER_AVATAR, avatar).commit();
    }

    /**
     * 退出登录时清除当前用户的会话数据
     */
    public void clearUser() {
        // Removes only the session keys, so the last version check time survives logout.
        mSp.edit().remove(KEY_SID).remove(KEY_MSG_COUNT).remove(KEY_USER_AVATAR).commit();
    }
}
