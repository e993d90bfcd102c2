/*
 * Reads and writes typed values in one private SharedPreferences file, and every getter and setter
 * opens it through sp(), so all of them share the same store. Getters catch the ClassCastException
 * raised when a key holds another type and fall back to a default. Setters write with apply(),
 * which updates memory at once and writes to disk in the background.
 */
package com.platform.cjzx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.cjzx.bs_bean.ShopListBean;

/**
 * 应用设置（文件 share_db_maimaidian）。读不到的键：字符串为 ""，数字为 0，布尔为 false。
 */
public class SharedPreferencesHelper {

    private static final String FILE_NAME = "share_db_maimaidian";

    /**
     * Opens the file from the application context when there is one, and otherwise from the given
     * context; both give the same file for the same name.
     */
    private static SharedPreferences sp(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * When the key holds a value that is not a string, that value is turned into text rather than
     * replaced by the default, e.g. a stored long 5 gives "5" and a boolean true gives "true".
     */
    public static String getStringValue(Context context, String key) {
        try {
            String value = sp(context).getString(key, "");
            return value == null ? "" : value;
        } catch (ClassCastException e) {
            return String.valueOf(sp(context).getAll().get(key));
        }
    }

    /**
     * Only a stored long is read. A value of any other type, even an int, hits the catch and gives
     * 0.
     */
    public static Long getLongValue(Context context, String key) {
        try {
            return sp(context).getLong(key, 0L);
        } catch (ClassCastException e) {
            return 0L;
        }
    }

    public static boolean getBoolean(Context context, String key) {
        try {
            return sp(context).getBoolean(key, false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    /**
     * The caller's defValue serves both for a missing key and for a value stored as another type.
     */
    public static int getInt(Context context, String key, int defValue) {
        try {
            return sp(context).getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void setLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void setFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }

    /** Stores the shop the customer picked as the current one (the keys the home and title read). */
    public static void setShop(Context context, ShopListBean shop) {
        setString(context, "shop_no", shop.getShopNO());
        setString(context, "shop_name", shop.getName());
        setString(context, "shop_phone", shop.getTel());
        setString(context, "shop_latitude", shop.getLatitude());
        setString(context, "shop_longitude", shop.getLongitude());
        setString(context, "shop_by_id", shop.getID());
        setString(context, "shop_group_no", shop.getGroupNO());
    }
}
