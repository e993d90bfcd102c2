// Stand-in for the monitoring agent's JSONObjectInstrumentation: the agent rewrote the app's JSONObject
// calls into these, so they make the plain org.json calls.
package com.welvilio.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectInstrumentation {

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
