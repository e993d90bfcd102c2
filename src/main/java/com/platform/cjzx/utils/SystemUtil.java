/*
 * Formats the current time and a date one year later with SimpleDateFormat, reads the app's
 * version name and code from PackageManager, and appends crash reports to a file. The date helpers
 * build a new formatter on each call, so no formatter is shared between threads. writeErrorLog
 * stamps each entry with getCurrentDateString().
 */
package com.platform.cjzx.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期、版本号和崩溃日志。
 */
public class SystemUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** 当前时间，如 "2017-03-01 12:30:00"。 */
    public static String getCurrentDateString() {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    /** 给定时间（"yyyy-MM-dd HH:mm:ss"，也接受带 T 的写法）一年后的日期 "yyyy-MM-dd"；读不懂时返回 ""。 */
    public static String getOneYearLaterString(String time) {
        if (time == null) {
            return "";
        }
        // A 'T' becomes a space, so "2017-03-01T12:30:00" becomes "2017-03-01 12:30:00". Text
        // longer than ten characters is read with the full pattern, and shorter text as a date
        // only.
        String t = time.replace('T', ' ');
        try {
            // parse reads from the start and ignores trailing text, so "2017-03-01 12:30:00.123"
            // still parses. Text that does not begin with the pattern throws ParseException and
            // gives "".
            Date date = new SimpleDateFormat(t.length() > 10 ? DATE_TIME : "yyyy-MM-dd", Locale.CHINA).parse(t);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Calendar keeps the day when it can and otherwise pins it to the month's end, so
            // 2016-02-29 gives 2017-02-28; the time of day is dropped from the result.
            c.add(Calendar.YEAR, 1);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    public static String getCurrentVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getCurrentVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Shared by both version getters. An unknown package name gives null, which they turn into ""
     * and 0.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 把异常写到应用目录下 XunMall/log/crash.txt（追加）。 */
    public static void writeErrorLog(Throwable ex) {
        MyLog.e("SystemUtil", "崩溃" + ex);
        DemoApplication app = DemoApplication.getInstance();
        if (app == null || ex == null) {
            return;
        }
        // The log folder under the app's internal files directory is created on first use; if that
        // fails, logging stops without a file.
        File dir = new File(app.getFilesDir(), "XunMall/log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // FileWriter in append mode keeps earlier crashes. Each entry is a time line followed by
        // the stack trace, and a write failure is only printed, never thrown to the caller.
        try (PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash.txt"), true))) {
            pw.println(getCurrentDateString());
            ex.printStackTrace(pw);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
