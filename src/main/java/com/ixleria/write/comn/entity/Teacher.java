/*
 * Read-only reviewing teacher with an id, a type that tells free teachers from paid ones, an
 * integer price, a name and an avatar URL.
 */
package com.ixleria.write.comn.entity;

/**
 * 批阅老师, teacherType: 1免费老师, 2收费老师
 */
public class Teacher {

    private int teacherId;
    private int teacherType;
    private int price;
    private String teacherName;
    private String headUrl;

    public int getTeacherId() {
        return teacherId;
    }

    public int getTeacherType() {
        return teacherType;
    }

    public int getPrice() {
        return price;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
