/*
 * Retrofit interface that fetches any absolute URL with GET and exposes the raw response body.
 */
package com.platform.cjzx.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiDownload {
    @GET
    Observable<ResponseBody> downloadF(@Url String url);
}
