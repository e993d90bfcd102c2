// Stand-in for the monitoring agent's JSONArrayInstrumentation: the agent rewrote the app's JSONArray
// calls into these, so they make the plain org.json calls.
package com.welvilio.agent.android.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONArrayInstrumentation {

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
