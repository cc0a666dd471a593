package com.ixleria.write.comn.entity;

/**
 * 找回密码返回数据, 调用方只关心请求是否成功
 */
public class Codes {
}
