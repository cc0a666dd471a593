/*
 * Read-only logged-in user profile: numeric id, account and real names, school and class names,
 * and the stage level. UserUtil reads userId and userLev from the stored copy and returns 0 when
 * no user is stored.
 */
package com.ixleria.write.comn.entity;

/**
 * 登录用户
 */
public class User {

    private int userId;
    private String userName;
    private String realName;
    private String schoolName;
    private String classesName;
    /**
     * 学段
     */
    private int userLev;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassesName() {
        return classesName;
    }

    public int getUserLev() {
        return userLev;
    }
}
