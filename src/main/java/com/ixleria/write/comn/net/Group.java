/*
 * A list of parsed items that is itself an IxleriaType, so array results fit wherever a single
 * result is expected.
 */
package com.ixleria.write.comn.net;

import java.util.ArrayList;

/**
 * 数组类型的返回数据(Parser.parse(JSONArray)的结果)
 */
public class Group extends ArrayList<IxleriaType> implements IxleriaType {

    private static final long serialVersionUID = 1L;
}
