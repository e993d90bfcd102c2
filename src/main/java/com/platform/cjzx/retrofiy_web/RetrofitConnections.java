package com.platform.cjzx.retrofiy_web;

import com.platform.cjzx.api.Api;
import com.platform.cjzx.bs_bean.CatcoinAndBalanceBean;
import com.platform.cjzx.bs_bean.PayCodeBean;
import com.platform.cjzx.bs_bean.balanceConsumeBean;
import com.platform.cjzx.bs_bean.catCoinRegulationRecordBean;
import com.platform.cjzx.utils.MySettings;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Retrofit 工厂。getInstance()/getInstancePost() 给 bs_api 的 REST 接口用（GET 与 POST/PUT/DELETE），
 * create() 给 Interactive.asmx 表单接口（webPost，名字接在 MySettings.REQUESTURI 后面）和
 * 钱包开放接口（webPost1/webPost2/catCoinRegulationRecordBean/payCode，传完整地址）用。
 * 请求在 io 线程执行，结果回到主线程。
 */
public class RetrofitConnections {

    /** REST 接口的服务器；以 "/" 开头的路径从这个主机的根目录解析。 */
    public static final String BASE_URL = "http://api.erp.mall.example:30010/";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();
    private static Retrofit getRetrofit;
    private static Retrofit postRetrofit;

    private final Api api;

    private RetrofitConnections() {
        api = build(MySettings.REQUESTURI, client).create(Api.class);
    }

    public static RetrofitConnections create() {
        return new RetrofitConnections();
    }

    /** GET 请求用。 */
    public static synchronized Retrofit getInstance() {
        if (getRetrofit == null) {
            getRetrofit = build(BASE_URL, client);
        }
        return getRetrofit;
    }

    /** POST/PUT/DELETE 请求用：连接断开时不自动重发，免得下单、付款之类的请求被提交两次。 */
    public static synchronized Retrofit getInstancePost() {
        if (postRetrofit == null) {
            postRetrofit = build(BASE_URL, client.newBuilder().retryOnConnectionFailure(false).build());
        }
        return postRetrofit;
    }

    private static Retrofit build(String baseUrl, OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /** Interactive.asmx 接口：url 是接口名（接在 REQUESTURI 后）或完整地址；Result 经 mapper 交给 subscriber。 */
    public void webPost(String url, Map<String, String> map, Func1<Main_bean, String> mapper,
                        NewSubscriber<String> subscriber) {
        toMain(api.listRepos(url, map).subscribeOn(Schedulers.io()).map(mapper), subscriber);
    }

    /** 钱包：余额与猫币。 */
    public void webPost1(String url, Map<String, String> map, NewSubscriber<CatcoinAndBalanceBean> subscriber) {
        toMain(api.listRepos1(url, map).subscribeOn(Schedulers.io()), subscriber);
    }

    /** 钱包：余额/猫币消费。 */
    public void webPost2(String url, Map<String, String> map, NewSubscriber<balanceConsumeBean> subscriber) {
        toMain(api.listRepos2(url, map).subscribeOn(Schedulers.io()), subscriber);
    }

    /** 钱包：余额/猫币明细。 */
    public void catCoinRegulationRecordBean(String url, Map<String, String> map,
                                            NewSubscriber<catCoinRegulationRecordBean> subscriber) {
        toMain(api.catCoinRegulationRecordBean(url, map).subscribeOn(Schedulers.io()), subscriber);
    }

    /** 钱包：付款码。 */
    public void payCode(String url, Map<String, String> map, NewSubscriber<PayCodeBean> subscriber) {
        toMain(api.payCode(url, map).subscribeOn(Schedulers.io()), subscriber);
    }

    private static <T> void toMain(Observable<T> observable, Subscriber<T> subscriber) {
        observable.unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
