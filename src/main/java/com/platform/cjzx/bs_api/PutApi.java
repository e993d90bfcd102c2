/*
 * Wraps three PUT endpoints in the same way PostAllApi wraps its POST calls. A builder stores one
 * Subscriber, and each wrapper creates the request Observable and runs it on the io scheduler. It
 * delivers results on the Android main thread through BSTransFunc1 to that Subscriber. The proxy
 * comes from RetrofitConnections.getInstancePost(), the same getter PostAllApi uses. Each wrapper
 * returns this for chaining, with its request already started.
 */
package com.platform.cjzx.bs_api;

import com.platform.cjzx.bs_bean.MainBean;
import com.platform.cjzx.retrofiy_web.BSTransFunc1;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;

import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PutApi {

    /**
     * Two of the three methods carry full URLs that bypass the base URL; updateCart uses a
     * relative path ending in a slash.
     */
    public interface Api {

//Cart接口
        //更新购物车商品数量
        @PUT("/Cart/Update/")
        Observable<MainBean<String>> updateCart(@Query("_p") String p, @Query("_p2") long shopno, @Query("fmcgId") String fmcgid, @Query("buyCount") int buyCount,@Query("type") int origin);


        //更新地址
        @PUT("http://api.erp.mall.example:30010/ShippingAddress/Update/{id}")
        Observable<MainBean<String>> updateAddress(@Path("id") String id,
                                                   @Query("customerno") long customerno,
                                                   @Query("mobile") String mobile,
                                                   @Query("name") String name,
                                                   @Query("province") String province,
                                                   @Query("city") String city,
                                                   @Query("district") String district,
                                                   @Query("road") String road,
                                                   @Query("addressLine1") String addressLine,
                                                   @Query("addressLine2") String addressLine2,
                                                   @Query("longitude") String longitude,
                                                   @Query("latitude") String latitude,
                                                   @Query("isDefault") String isDefault);



        //Customer/UpdateName  修改姓名

        @PUT("http://api.erp.mall.example:30010/Customer/UpdateName/")
        Observable<MainBean<String>> updateName(@Query("_p") int p, @Query("_p2") String name);


    }

    /**
     * Shared by all three wrappers, so every result from one instance reaches the same Subscriber.
     */
    private Subscriber subscribe;
    private PutApi(ApiBuilder builder) {
        this.subscribe = builder.subscribe;
    }

    public static class ApiBuilder {
        private Subscriber subscribe;

        public ApiBuilder(Subscriber subscribe) {
            this.subscribe = subscribe;
        }

        public PutApi build() {
            return new PutApi(this);
        }
    }

    /**
     * Created for each instance as it is built, before the constructor body stores the Subscriber.
     */
    private Api api = RetrofitConnections.getInstancePost().create(Api.class);

    /**
     * customerID goes out as _p and the new name as _p2; Retrofit drops a null name from the
     * query.
     */
    public PutApi updateName(int customerID,String name){
        Observable ob = api.updateName(customerID, name);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }

    /**
     * The wrapper's last argument is sent under the query name type, after p, p2, fmcgId and
     * buyCount.
     */
    public PutApi updateCart(String p, long p2, String fmcgId, int buyCount,int type) {
        Observable ob = api.updateCart(p, p2, fmcgId, buyCount,type);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);

        return this;
    }

    /**
     * id fills the {id} segment of the full URL and must not be null. All the other values,
     * isDefault included, go out as query parameters. isDefault is a String, so the caller
     * supplies its exact text.
     */
    public PutApi updateAddress(String id, long customerno, String mobile, String name, String province, String city, String district, String road, String addressLine1, String addressLine2, String longitude, String latitude, String isDefault) {
        Observable ob = api.updateAddress(id,customerno, mobile, name, province, city, district, road, addressLine1, addressLine2, longitude, latitude,isDefault);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }

}
