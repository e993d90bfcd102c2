/*
 * Static helpers with no shared state. Money values are rounded half up through BigDecimal, and
 * phone numbers are checked against one precompiled pattern. Form parameters are built as
 * NameValuePair lists, where getParamsOthers and getMergeParams start from getParams and then
 * append more pairs. Two small view helpers read the screen height and a view's natural size.
 */
package com.platform.cjzx.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import com.platform.cjzx.bean.NameValuePair;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 金额格式、手机号校验、表单参数拼装等。
 */
public class StringUtils {

    /**
     * A 1, then a digit from 3 to 9, then nine more digits; isPhoneNum trims the text before
     * matching.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 两位小数的金额文字，如 100 为 "100.00"。 */
    public static String getRightMoneyFormat(double money) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 2.675 rounds to
        // "2.68", not to the "2.67" its exact binary value would give.
        return BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 至多两位小数，去掉末尾的 0，如 2.50 为 "2.5"、250.00 为 "250"。 */
    public static String getNumberFormat(double number) {
        // stripTrailingZeros can leave an exponent, e.g. 250.00 becomes 2.5E+2, which
        // toPlainString writes as "250". Zero is caught by signum and written as "0".
        BigDecimal d = BigDecimal.valueOf(number).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return d.signum() == 0 ? "0" : d.toPlainString();
    }

    /** 四舍五入到分。 */
    public static double moneyFormat(double money) {
        return BigDecimal.valueOf(money).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** 11 位大陆手机号。 */
    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** 逗号分隔的文字拆成数组；null 或空为空数组。 */
    public static String[] stringToStringArray(String str) {
        // split drops trailing empty pieces, so "a,,b," gives {"a", "", "b"}; pieces are not
        // trimmed.
        if (str == null || str.length() == 0) {
            return new String[0];
        }
        return str.split(",");
    }

    /** JSON 对象的每个键成为一个表单参数（值取文字）。 */
    public static List<NameValuePair> getParams(JSONObject jsonObject) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (jsonObject == null) {
            return params;
        }
        // Pairs follow the JSONObject's key order, and optString writes nested objects and arrays
        // as JSON text and numbers as their text.
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.add(new NameValuePair(key, jsonObject.optString(key)));
        }
        return params;
    }

    /** 名字、值交替排列的数组。 */
    public static List<NameValuePair> getParamsFromStr(String[] keyValues) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The test i + 1 < length skips a lone last name, so five entries give two pairs; a null
        // value is sent as "".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.add(new NameValuePair(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]));
        }
        return params;
    }

    /** JSON 对象的参数，再加上 {名字, 值} 对。 */
    public static List<NameValuePair> getParamsOthers(JSONObject jsonObject, String[][] others) {
        List<NameValuePair> params = getParams(jsonObject);
        for (String[] pair : others) {
            // Each inner array is read as pair[0] for the name and pair[1] for the value.
            params.add(new NameValuePair(pair[0], pair[1] == null ? "" : pair[1]));
        }
        return params;
    }

    /** JSON 对象的参数，再加上参数 Products：数组的 JSON 文字。 */
    public static List<NameValuePair> getMergeParams(JSONObject jsonObject, JSONArray jsonArray) {
        List<NameValuePair> params = getParams(jsonObject);
        // A null array is sent as "[]", so the Products field is present on every call.
        params.add(new NameValuePair("Products", jsonArray == null ? "[]" : jsonArray.toString()));
        return params;
    }

    /** 屏幕高度（像素）。 */
    public static int getHight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /** View 按内容测量出的 {宽, 高}。 */
    public static int[] getSize(View view) {
        // UNSPECIFIED in both directions lets the view take the size it wants with no limit.
        // measure() also sets the view's measured size, which the next layout pass replaces.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
