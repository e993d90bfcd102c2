/*
 * Retrofit service definitions whose methods each return an RxJava Observable, so a request is
 * only made once something subscribes. The two GET calls build query strings from their arguments.
 * The POST calls all send a form-encoded map to a caller-supplied URL and differ only in the bean
 * the response is converted to.
 */
package com.platform.cjzx.api;

import com.platform.cjzx.bean.MobMainBean;
import com.platform.cjzx.bs_bean.CatcoinAndBalanceBean;
import com.platform.cjzx.bs_bean.PayCodeBean;
import com.platform.cjzx.bs_bean.balanceConsumeBean;
import com.platform.cjzx.bs_bean.catCoinRegulationRecordBean;
import com.platform.cjzx.retrofiy_web.Main_bean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface Api {

    /**
     * The leading slash resolves against the host root, dropping any path part of the base URL,
     * while the relative "query" below keeps it.
     */
    @GET("/App/Fmcg_Top")
    Observable<MobMainBean> homeGoodsReq(@Query("_p") int i,@Query("_p2") int i2,@Query("pSize") int i3);  
    @GET("query")
    Observable<MobMainBean> weatherReq(@Query("key") String key, @Query("city") String cityName, @Query("province") String province);
    @FormUrlEncoded
    @POST
    Observable<Main_bean> listRepos(@Url String url, @FieldMap Map<String, String> maps);
    @FormUrlEncoded
    @POST
    Observable<CatcoinAndBalanceBean> listRepos1(@Url String url, @FieldMap Map<String, String> maps);
    @FormUrlEncoded
    @POST
    Observable<balanceConsumeBean> listRepos2(@Url String url, @FieldMap Map<String, String> maps);
    @FormUrlEncoded
    @POST
    Observable<catCoinRegulationRecordBean> catCoinRegulationRecordBean(@Url String url, @FieldMap Map<String, String> maps);
    @FormUrlEncoded
    @POST
    Observable<PayCodeBean> payCode(@Url String url, @FieldMap Map<String, String> maps);
   }
