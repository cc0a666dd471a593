package com.ixleria.write.comn.net;

/**
 * 请求数据的返回类型
 */
public interface IxleriaType {

}
