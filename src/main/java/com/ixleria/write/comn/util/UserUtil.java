/*
 * Keeps the current user split across two stores: the sid in Preferences and the User record in
 * the database through DBManager. Logout takes two calls, logout() for the preferences and
 * delUserFromDb() for the record, and App.logout makes both.
 */
package com.ixleria.write.comn.util;

import com.ixleria.write.comn.entity.User;
import com.ixleria.write.db.manager.DBManager;

/**
 * 当前登录用户: sid存于Preferences, 用户信息存于数据库
 */
public class UserUtil {

    public static void saveUser(String sid, User user) {
        Preferences.getInstance().setSid(sid);
        DBManager.getInstance().saveUser(user);
    }

    /**
     * 清除会话(sid、消息数、头像缓存)
     */
    public static void logout() {
        Preferences.getInstance().clearUser();
    }

    public static void delUserFromDb() {
        DBManager.getInstance().deleteUser();
    }

    /** 用户学段, 没有用户时为0 */
    public static int getUserLev() {
        // Queries the database on every call; getUserId works the same way.
        User user = DBManager.getInstance().queryCurrentUser();
        return user == null ? 0 : user.getUserLev();
    }

    /** 用户ID, 没有用户时为0 */
    public static int getUserId() {
        User user = DBManager.getInstance().queryCurrentUser();
        return user == null ? 0 : user.getUserId();
    }
}
