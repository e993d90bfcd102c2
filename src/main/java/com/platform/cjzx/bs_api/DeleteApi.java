/*
 * Sends DELETE requests for shipping addresses and cart entries in the same style as AllApi: an
 * ApiBuilder stores one Subscriber, and each call runs on the io scheduler, maps through
 * BSTransFunc1 on the main thread, delivers to that Subscriber and returns the instance at once.
 */
package com.platform.cjzx.bs_api;

import com.platform.cjzx.bs_bean.MainBean;
import com.platform.cjzx.retrofiy_web.BSTransFunc1;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;

import retrofit2.http.DELETE;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeleteApi {
    /**
     * Built from getInstancePost rather than getInstance, so these calls use a different Retrofit
     * instance from the GET wrapper.
     */
    private Api api = RetrofitConnections.getInstancePost().create(Api.class);
    private Subscriber subscribe;

    public interface Api {
        //删除地址
        @DELETE("http://api.erp.mall.example:30010/ShippingAddress/Delete")
        Observable<MainBean<String>> deleteAddress(@Query("id") String id);

        //删除购物车
        @DELETE("/Cart/Remove/{p}/{p2}")
        Observable<MainBean<String>> removeCart(@Path("p") String p1, @Path("p2") long p2, @Query("fs") String key);
    }


    //删除地址
    public DeleteApi deleteAddress(String id) {
        // The address id is sent as the id query parameter to a full-URL endpoint.
        api.deleteAddress(id).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    /**
     * 删除购物车
     */
    public DeleteApi removeCart(String p1, long p2, String key) {
        // p1 and p2 fill the path and key goes to fs; removeCart("S1", 5, "k") requests
        // /Cart/Remove/S1/5?fs=k.
        api.removeCart(p1, p2,key).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;

    }

    /**
     * Private; only ApiBuilder.build creates instances.
     */
    private DeleteApi(ApiBuilder builder) {
        subscribe = builder.subscribe;
    }

    public static class ApiBuilder {
        private Subscriber subscribe;

        public ApiBuilder(Subscriber subscribe) {
            this.subscribe = subscribe;
        }

        /**
         * Each build makes a fresh DeleteApi that shares the builder's Subscriber.
         */
        public DeleteApi build() {
            return new DeleteApi(this);
        }
    }
}
