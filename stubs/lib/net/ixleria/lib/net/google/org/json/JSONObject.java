// Stand-in for the net.ixleria.lib.net network library: its JSONObject, handed on to org.json.
package net.ixleria.lib.net.google.org.json;

import org.json.JSONException;

public class JSONObject extends org.json.JSONObject {

    public JSONObject(String json) throws JSONException {
        super(json);
    }
}
