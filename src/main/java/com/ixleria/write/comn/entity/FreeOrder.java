package com.ixleria.write.comn.entity;

/**
 * 免费订单返回数据, 调用方只判断是否为null
 */
public class FreeOrder {
}
