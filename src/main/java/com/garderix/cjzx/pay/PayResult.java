package com.garderix.cjzx.pay;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Alipay's pay result string, "resultStatus={9000};memo={...};result={...}", split into
 * parts ("9000" is paid; the memo is not kept). A string in another form gives empty parts.
 */
public class PayResult {

    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = value(part, "result");
            }
        }
    }

    /** The text between "key={" and the last "}". */
    private static String value(String part, String key) {
        String prefix = key + "={";
        int end = part.lastIndexOf("}");
        return part.startsWith(prefix) && end >= prefix.length() ? part.substring(prefix.length(), end) : "";
    }

    /**
     * The result part's key="value" pairs (joined by "&"), quotes removed.
     */
    public Map<String, String> parseResult() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
            }
        }
        return map;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
