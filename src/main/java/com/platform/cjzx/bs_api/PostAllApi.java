/*
 * Wraps a Retrofit interface of POST endpoints in methods that start each request at once and
 * report to a single Subscriber. A caller builds an instance through ApiBuilder with that
 * Subscriber and then calls any wrapper. Each wrapper asks the generated Api proxy for an
 * Observable, runs the call on the io scheduler and delivers on the Android main thread. It passes
 * each item through BSTransFunc1 and subscribes the stored Subscriber. Wrappers return this so
 * calls can be chained, and every call made on one instance reports to that same Subscriber.
 */
package com.platform.cjzx.bs_api;

import com.platform.cjzx.bs_bean.MainBean;
import com.platform.cjzx.bs_bean.SignBean;
import com.platform.cjzx.bs_bean.UserBean;
import com.platform.cjzx.retrofiy_web.BSTransFunc1;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostAllApi {

    public interface Api {

        //Customer接口

        //注册
        @POST("/Customer/SignUp")
        Observable<MainBean<UserBean>> signUp(@Query("_p") long gId,
                                              @Query("_p2") long cid,
                                              @Query("shopno") String shopno,
                                              @Query("mobile") String mobile,
                                              @Query("lid") String lid,
                                              @Query("pwd") String pwd,
                                              @Query("rKey") int rKey,
                                              @Query("name") String name,
                                              @Query("sex") int sex);


        //Open接口
        @POST("/Open/Echo")
        Observable<MainBean<String>> testPost(@Query("echo") String echo);

        //Cart接口
        @POST("/Cart/Add2")
        Observable<MainBean<String>> insertSalesOrderCart(@Body FormBody body, @Query("_p") int p, @Query("_p2") int cartType);

        /**
         * Sends all five values as query parameters with no body; the wrapper below always fills
         * origin with 3.
         */
        @POST("/Cart/Add")
        Observable<MainBean<String>> addToCart(@Query("_p") String p,
                                               @Query("_p2") int p2,
                                               @Query("fmcgId") String id,
                                               @Query("buyCount") int buyCount,
                                               @Query("origin") int cartType);

        //SalesOrder
        //生成订单
        @POST("/SalesOrder/InsertSOAndDetails")
        Observable<MainBean<String>> placeOrder(@Body FormBody body,
                                                @Query("_p") String p,
                                                @Query("_p2") long p2);

        //生成充值订单
        @POST("/SalesOrder/InsertVIPAndRechargeSOAndDetails/{p}/{p2}")
        Observable<MainBean<String>> InsertVIPAndRechargeSOAndDetails(@Path("p") String p,
                                                                      @Path("p2") long p2,
                                                                      @Query("type") int type,
                                                                      @Query("money") double money);

        //修改订单
        @POST("/SalesOrder/UpdateOrderState")
        Observable<MainBean<String>> UpdateOrderState(@Query("shopNo") String shopNo,
                                                      @Query("orderNo") String orderNo,
                                                      @Query("orderState") String orderState,
                                                      @Query("customerNo") String customerNo);


        /**
         * Compared with UpdateOrderState this adds shopId, ssMoney and recommenderCode. Every
         * value is a String query parameter, so a null one, such as a missing recommenderCode, is
         * dropped from the URL.
         */
        @POST("/SalesOrder/UpdateOrderStateNew")
        Observable<MainBean<String>> UpdateOrderStateNew(@Query("shopId") String shopId,
                                                         @Query("shopNo") String shopNo,
                                                         @Query("orderNo") String orderNo,
                                                         @Query("orderState") String orderState,
                                                         @Query("customerNo") String customerNo,
                                                         @Query("ssMoney") String ssMoney,
                                                         @Query("recommenderCode") String recommenderCode);


        //InsertComment/  接口
        //添加商品评论
        @POST("/SalesOrder/InsertSOComment/{id}")
        Observable<MainBean<String>> insertComment(@Path("id") String id,
                                                   @Body FormBody mBody);

        //ShippingAddress接口
        //Add  添加地址

        @POST("http://api.erp.mall.example:30010/ShippingAddress/AddShipping")
        Observable<MainBean<String>> addAddress(@Query("customerno") long customerno,
                                                @Query("mobile") String mobile,
                                                @Query("name") String name,
                                                @Query("province") String province,
                                                @Query("city") String city,
                                                @Query("district") String district,
                                                @Query("road") String road,
                                                @Query("addressLine1") String addressLine1,
                                                @Query("addressLine2") String addressLine2,
                                                @Query("longitude") String longitude,
                                                @Query("latitude") String latitude);


        /**
         * Overload chosen by argument types: this one posts the address as a form body to a
         * relative path. The other puts every field in the query string of a full URL with a
         * different path.
         */
        @POST("/ShippingAddress/Add")
        Observable<MainBean<String>> addAddress(@Body FormBody mBody,
                                                @Query("customerno") long customerno);


        //QuestionAndAnswer接口
        //建议反馈
        @POST("/QuestionAndAnswer/FeedbackQ")
        Observable<MainBean<String>> feedbackQuestion(@Query("customerno") int customerno,
                                                      @Query("shopno") String shopno,
                                                      @Query("content") String content,
                                                      @Query("mobile") String mobile);

        //Customer/UpdatePwd  修改密码
        @POST("http://api.erp.mall.example:30010/Customer/UpdatePwd")
        Observable<MainBean<String>> updatePwd(@Query("_p") String p,
                                               @Query("_p2") int p2,
                                               @Query("pwd") String pwd,
                                               @Query("shopno") long shopno);

        //Customer/UpdatMobile    修改手机号码
        @POST("http://api.erp.mall.example:30010/Customer/UpdatMobile")
        Observable<MainBean<String>> updateMobile(@Query("_p") String p,
                                                  @Query("_p2") int p2,
                                                  @Query("nmobile") String nmobile);

        //DailyAttendance/DailyAttendance  签到
        @POST("/DailyAttendance/DailyAttendance")
        Observable<MainBean<SignBean>> signIn(@Query("_p") int p);

    }


    /**
     * Receives the mapped result or error of every request made through this instance; it is set
     * once from the builder.
     */
    private Subscriber subscribe;
    private PostAllApi(ApiBuilder builder) {
        this.subscribe = builder.subscribe;
    }

    /**
     * Holds only the Subscriber; the private constructor makes build() the only way to get a
     * PostAllApi.
     */
    public static class ApiBuilder {
        private Subscriber subscribe;

        public ApiBuilder(Subscriber subscribe) {
            this.subscribe = subscribe;
        }

        public PostAllApi build() {
            return new PostAllApi(this);
        }
    }

    /**
     * Field initializers run before the constructor body, so each PostAllApi gets its own proxy
     * created from RetrofitConnections.getInstancePost().
     */
    private Api api = RetrofitConnections.getInstancePost().create(Api.class);

    /**
     * Passes the nine values unchanged as query parameters, with gId going out as _p and cid as
     * _p2.
     */
    public PostAllApi signUp(long gId, long cid, String shopno, String mobile, String lid, String pwd, int rKey, String name, int sex) {
        Observable ob = api.signUp(gId, cid, shopno, mobile, lid, pwd, rKey, name, sex);
        // Subscribing here starts the request. The call runs on an io thread, and results and
        // errors come back on the main thread after BSTransFunc1. Unsubscription also happens on
        // the main thread. Every wrapper below repeats this same chain.
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        // The returned this carries no result; the request is already in flight and only the
        // Subscriber sees its outcome.
        return this;
    }

    /**
     * Posts echo as a query parameter; the payload type is String.
     */
    public PostAllApi testPost(String echo) {
        Observable ob = api.testPost(echo);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }

    public PostAllApi insertSalesOrderCart(int customerId, int cartType, FormBody mbody) {
        // Argument order differs from the wrapper's: the body comes first, customerId becomes _p
        // and cartType becomes _p2.
        Observable ob = api.insertSalesOrderCart(mbody, customerId, cartType);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }

    public PostAllApi addToCart(String p, int p2, String id, int buyCount) {
        // origin is fixed to 3 here, so a caller of this wrapper cannot send any other value for
        // it.
        Observable ob = api.addToCart(p, p2, id, buyCount, 3);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }

    public PostAllApi placeOrder(String p, long p2, FormBody mBody) {
        // The form body goes first to match the Api signature; p and p2 become the _p and _p2
        // query parameters.
        Observable ob = api.placeOrder(mBody, p, p2);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }

    /**
     * id fills the {id} path segment, so id "42" sends the request to
     * /SalesOrder/InsertSOComment/42; Retrofit rejects a null id rather than sending it.
     */
    public PostAllApi InsertComment(String id, FormBody mBody) {
        Observable ob = api.insertComment(id, mBody);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }

    /**
     * Uses the form-body overload: address fields travel in mBody, and only customerno is a query
     * parameter.
     */
    public PostAllApi addAddress(long customerno, FormBody mbody) {
        Observable ob = api.addAddress(mbody,customerno);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);

        return this;
    }

    /**
     * Uses the query-string overload that targets a full URL, so this request ignores the base
     * URL. Coordinates are passed as Strings, and any null field is left out of the query.
     */
    public PostAllApi addAddress(long customerno, String mobile, String name, String province, String city, String district, String road, String addressLine1, String addressLine2, String longitude, String latitude) {
        Observable ob = api.addAddress(customerno, mobile, name, province, city, district, road, addressLine1, addressLine2, longitude, latitude);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);

        return this;
    }


    /**
     * ssMoney is a String, so the caller controls its exact text; it is sent as given along with
     * the other six values.
     */
    public PostAllApi UpdateOrderStateNew(String shopId, String shopNo, String orderNo, String orderState, String customerNo, String ssMoney, String recommenderCode) {
        Observable ob = api.UpdateOrderStateNew(shopId, shopNo, orderNo, orderState, customerNo, ssMoney, recommenderCode);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }

    /**
     * Four-field form of the order-state change; orderState is a String and is sent exactly as
     * passed.
     */
    public PostAllApi UpdateOrderState(String shopNo, String orderNo, String orderState, String customerNo) {
        Observable ob = api.UpdateOrderState(shopNo, orderNo, orderState, customerNo);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }


    /**
     * Goes to a full URL rather than the base URL. shopno is a long here, while signUp takes
     * shopno as a String.
     */
    public PostAllApi updatePwd(String p, int p2, String pwd, long shopno) {
        Observable ob = api.updatePwd(p, p2, pwd, shopno);

        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }

    /**
     * Also targets a full URL; the new number is sent under the query name nmobile.
     */
    public PostAllApi updateMobile(String p, int p2, String nmobile) {
        Observable ob = api.updateMobile(p, p2, nmobile);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }

    /**
     * customerno is an int here, while the address calls take a long; shopno, content and mobile
     * are sent as given.
     */
    public PostAllApi FeedbackQuestion(int customerno, String shopno, String content, String mobile) {
        Observable ob = api.feedbackQuestion(customerno, shopno, content, mobile);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }


    /**
     * Only the customer id is sent, as _p. The payload type is SignBean rather than String, and it
     * still goes through the same BSTransFunc1 map.
     */
    public PostAllApi SignIn(int customerId) {
        Observable ob = api.signIn(customerId);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }


    /**
     * p and p2 are path segments. For example, p "A" and p2 7 with type 1 and money 50.0 give
     * /SalesOrder/InsertVIPAndRechargeSOAndDetails/A/7?type=1&money=50.0, since money goes out in
     * Java's decimal text form.
     */
    public PostAllApi InsertVIPAndRechargeSOAndDetails(String p, long p2, int type, double money) {
        Observable ob = api.InsertVIPAndRechargeSOAndDetails(p, p2, type, money);
        ob.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new BSTransFunc1())
                .subscribe(subscribe);
        return this;
    }

}
