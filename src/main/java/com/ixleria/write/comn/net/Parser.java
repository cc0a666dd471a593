/*
 * Turns a JSON object into a typed result, or a JSON array into a Group.
 */
package com.ixleria.write.comn.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface Parser<T extends IxleriaType> {

    public T parse(JSONObject obj) throws JSONException;
    
    public Group parse(JSONArray array) throws JSONException;
    
}
