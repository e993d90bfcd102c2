/*
 * Builds a form body from the name/value pairs, posts it with one OkHttpClient shared by every
 * call, and reads the whole response body as a string.
 */
package com.platform.cjzx.utils;

import com.platform.cjzx.bean.NameValuePair;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步表单 POST（须在子线程调用）。返回响应正文；网络出错时返回 ""。
 */
public class WebUtils {

    /**
     * One client serves all requests, so OkHttp can reuse its connections. A call waits up to 10 s
     * to connect and 20 s between reads.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    public static String postHttpDataJson(String url, List<NameValuePair> params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (NameValuePair p : params) {
                // A null value is sent as an empty field.
                form.add(p.getName(), p.getValue() == null ? "" : p.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            // The HTTP status is not checked, so an error page's body is returned like any other.
            // Try-with-resources closes the response.
            return response.body() == null ? "" : response.body().string();
        } catch (IOException e) {
            MyLog.e("WebUtils", url + " 请求失败 " + e);
            return "";
        }
    }
}
