/*
 * Wraps a Retrofit GET interface so that callers start requests and receive results through one
 * RxJava Subscriber given at build time. A caller builds an instance with ApiBuilder, which stores
 * the Subscriber, and then calls request methods on it. Each method gets an Observable from the
 * interface, does the network work on the io scheduler, moves delivery to the Android main thread,
 * maps the response through BSTransFunc1 and subscribes the stored Subscriber. Each method returns
 * the same instance at once, so chained calls all run in parallel, and their results may reach the
 * shared Subscriber in any order.
 */
package com.platform.cjzx.bs_api;

import android.util.Log;

import com.platform.cjzx.bean.GoodsReviewsBean;
import com.platform.cjzx.bean.OrderBean;
import com.platform.cjzx.bean.OrderDetailByNoBean;
import com.platform.cjzx.bean.ProblemBean;
import com.platform.cjzx.bean.VipRecordBean;
import com.platform.cjzx.bs_bean.AddressModel;
import com.platform.cjzx.bs_bean.CartBean;
import com.platform.cjzx.bs_bean.CheckModel;
import com.platform.cjzx.bs_bean.GetFmcgs_ByCategoryBean;
import com.platform.cjzx.bs_bean.GoodsDetailBean;
import com.platform.cjzx.bs_bean.HomePageBean;
import com.platform.cjzx.bs_bean.HomePageFmcgsBean;
import com.platform.cjzx.bs_bean.ItemscBean;
import com.platform.cjzx.bs_bean.MainBean;
import com.platform.cjzx.bs_bean.MineBean;
import com.platform.cjzx.bs_bean.PreCheckOutBean;
import com.platform.cjzx.bs_bean.RattingContentBean;
import com.platform.cjzx.bs_bean.RattingNumBean;
import com.platform.cjzx.bs_bean.RecommendDetailModel;
import com.platform.cjzx.bs_bean.RecommendModel;
import com.platform.cjzx.bs_bean.ShopListBean;
import com.platform.cjzx.bs_bean.UserBean;
import com.platform.cjzx.bs_bean.VerifyIsUserPwdSetBean;
import com.platform.cjzx.retrofiy_web.BSTransFunc1;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 建造者 + 流式
 *
 *
 */

public class AllApi {
    /**
     * Each AllApi gets its own Retrofit proxy, built from the shared instance that getInstance
     * returns, so any base URL and client settings come from RetrofitConnections.
     */
    private Api api = RetrofitConnections.getInstance().create(Api.class);
    /**
     * Receives the mapped result or error of every request this instance starts; it is set only by
     * the constructor and never replaced, so one instance cannot send different requests to
     * different handlers.
     */
    private Subscriber subscribe;

    /**
     * 定义各种网络请求
     */
    public interface Api {
        //发送验证码
        @GET("http://api.erp.mall.example:30010/Message/Sms_Captcha")
        Observable<MainBean<String>> getCode(@Query("_p") int mobile, @Query("_p2") String type);

        //登录校验验证码
        @GET("http://api.erp.mall.example:30010/Customer/Check")
        Observable<MainBean<String>> checkCode(@Query("_p") String mobile, @Query("_p2") String code);


        /**
         * Retrofit resolves a path that starts with a slash against the host of the configured
         * base URL, while entries that carry a full URL ignore the base, so the two groups may
         * reach different servers.
         */
        @GET("/ShippingAddress/Gets/{id}")
        Observable<MainBean<List<AddressModel>>> addressList(@Path("id") long id);


        //手机登录
        @GET("/Customer/LoginByMobile")
        Observable<MainBean<UserBean>> Login(@Query("_p") String query, @Query("_p2") int source, @Query("shopno") String shopno);

        //密码登录
        @GET("http://api.erp.mall.example:30010/Customer/Login")
        Observable<MainBean<UserBean>> Login(@Query("_p") String account, @Query("_p2") String pwd);

        //判断用户是否有密码
        @GET("http://api.erp.mall.example:30010/Customer/VerifyIsUserPwdSet")
        Observable<MainBean<VerifyIsUserPwdSetBean>> VerifyIsUserPwdSet(@Query("customerNo") String customerNo);


        //获取购物车数据
        @GET("/Cart/Get")
        Observable<MainBean<List<CartBean>>> GetSalesOrderCartByCustomerNo(@Query("_p") String customerNo, @Query("_p2") long customerId);


        //首页请求
        @GET("/App/HomePage")
        Observable<MainBean<HomePageBean>> getHomePage(@Query("id") String id);


        //首页商品
        @GET("/App/HomePageFmcgs/{id}")
        Observable<MainBean<List<HomePageFmcgsBean>>> getHomePageFmcgs(@Path("id") String id);


        //分类商品
        @GET("/App/GetFmcgs_ByCategory")
        Observable<MainBean<List<GetFmcgs_ByCategoryBean>>> GetFmcgs_ByCategory(@Query("_p") String shopNo, @Query("_p2") String categoryNo);


        //海鲜爆款
        @GET("/App/Fmcg_Top")
        Observable<MainBean<HomePageFmcgsBean>> getFmcg_Top(@Query("pSize") int p1, @Query("_p2") int p2, @Query("_p") String checkinNO);


        //获取商品详情
        @GET("/App/Get_FmcgInfo/{p}/{p2}")
        Observable<MainBean<GoodsDetailBean>> getGoodsDetail(@Path("p") String id, @Path("p2") String p2);


        //通过商品名搜商品
        @GET("/Fmcg/Q")
        Observable<MainBean<List<ItemscBean>>> searchGoods(@Query("_p") int p1, @Query("_p2") int p2, @Query("shopNO") String shopNO, @Query("fn") String fn,
                                                           @Query("fno") int fno, @Query("bc") String bc, @Query("gc") int gc);

        Observable<MainBean<List<ItemscBean>>> searchGoods(@Query("id") int id,
                                                           @Query("fn") String q,
                                                           @Query("fno") int fno,
                                                           @Query("bc") long bc,
                                                           @Query("gc") int gc);


        //商品分类
        //通过商品分类id来得到商品
        @GET("/GoodsGroup/Goods/{p}/{p2}")
        Observable<MainBean<List<ItemscBean>>> GoodsGroup(@Path("p") String id, @Path("p2") int p2);


        //爆款
        @GET("App/Get_Top10Fmcgs/{p}")
        Observable<MainBean<List<ItemscBean>>> GoodsGroupTop10(@Path("p") String id);

        //推荐商品
        @GET("http://api.erp.mall.example:30010/RebateGroup/Sub_Summary/{id}")
        Observable<MainBean<RecommendModel>> getRecommend(@Path("id") int id);

        /**
         * Takes the same int id as getRecommend, but returns a list of detail models instead of
         * one summary model.
         */
        @GET("http://api.erp.mall.example:30010/RebateGroup/Sub/{id}")
        Observable<MainBean<List<RecommendDetailModel>>> getRecommendDetail(@Path("id") int id);

//店铺列表
        @GET("/Shop/GetNearestShop/{id}")
        Observable<MainBean<List<ShopListBean>>> shopListReq(@Path("id") String id, @Query("_p") double longitude, @Query("_p2") double lati);


        //检查版本
        @GET("http://api.erp.mall.example:30010/SM/Updater")
        Observable<MainBean<CheckModel>> checkUpdate(@Query("id") int id);

        //店铺搜索
        @GET("/Shop/Search")
        Observable<MainBean<List<ShopListBean>>> searchShop(@Query("id") int id, @Query("k") String keyword, @Query("longi") double longi, @Query("lati") double lati);


        //获取商品评论数量
        @GET("/App/Get_CommentQuantity")
        Observable<MainBean<List<RattingNumBean>>> getRattingNum(@Query("id") String id);


        //组合获取商品评论
        @GET("/App/Get_Ratings/{id}")
        Observable<MainBean<List<RattingContentBean>>> getRatting(@Path("id") String id, @Query("level") int level, @Query("pSize") int p1, @Query("pIndex") int p2);


        //个人中心
        @GET("/Customer/CustomerSummary")
        Observable<MainBean<MineBean>> getMineData(@Query("id") long id);


        //获取问题类型
        @GET("http://api.erp.mall.example:30010/QuestionAndAnswer/GetByType")
        Observable<MainBean<List<ProblemBean>>> getQuestionType(@Query("id") String id);

        //搜索常见问题
        @GET("http://api.erp.mall.example:30010/QuestionAndAnswer/Search")
        Observable<MainBean<List<ProblemBean>>> searchQuestion(@Query("_p") String p);


        //按状态获取订单
        @GET("/Order/Gets/{p}/{p2}")
        Observable<MainBean<List<OrderBean>>> GetSOAllByOrderNo(@Path("p") int p, @Path("p2") int p2, @Query("customerNo") String customerNo, @Query("state") String state, @Query("origin") int originType);


        /**
         * Unlike the /Order endpoints, this one sits under /SalesOrder and takes the order number
         * only as the orderNo query parameter.
         */
        @GET("/SalesOrder/GetSOCommentByOrderNo")
        Observable<MainBean<List<GoodsReviewsBean>>> GetSOCommentByOrderNo(@Query("orderNo") String orderNo);


        //根据订单号获取订单详情
        @GET("/Order/Get")
        Observable<MainBean<OrderDetailByNoBean>> GetSODetailsByOrderNo(@Query("_p") String p, @Query("_p2") String p2, @Query("orderNO") String orderNO);


        /**
         * Takes a numeric long id as a query parameter, while most order endpoints here take
         * string numbers.
         */
        @GET("/SalesOrder/GetVIPSalesOrder")
        Observable<MainBean<List<VipRecordBean>>> GetVIPSalesOrder(@Query("id") long id);


        //获取预下单信息
        @GET("/App/PreCheckOut/{p}/{p2}")
        Observable<MainBean<PreCheckOutBean>> preCheckOut(@Path("p") String p, @Path("p2") long p2, @Query("longi") String longi, @Query("lati") String lati);

        //切换地址
        @GET("/ShippingAddress/Get/{p}/{p2}")
        Observable<MainBean<List<AddressModel>>> selectAddress(@Path("p") String p, @Path("p2") long addressId, @Query("longi") String longi, @Query("lati") String lati);

        /**
         * The ciphertext travels as a query parameter, so Retrofit URL-encodes it; the reply is a
         * plain string wrapped in MainBean.
         */
        @GET("/Open/VerifyRsa")
        Observable<MainBean<String>> checkRSA(@Query("ciphertext") String ciphertext);
    }


    //获取验证码
    public AllApi getLoginCode(int register, String mobile) {
        // The int goes to _p and the string to _p2; the interface names these mobile and type
        // while this method names them register and mobile. Because map comes after observeOn,
        // BSTransFunc1 runs on the main thread, and so do onNext and onError.
        api.getCode(register, mobile).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        // Returns before the request finishes; the response only ever reaches the stored
        // Subscriber, never the return value.
        return this;
    }

    //校验RSA密文
    public AllApi checkRSA(String ciphertext) {
        // Same thread and mapping chain as the other calls; the ciphertext is passed on unchanged.
        api.checkRSA(ciphertext).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //手机号登录
    public AllApi loginByMobile(String mobile, int type, String shopNo) {
        // Java picks the Login overload by its parameter types: (String, int, String) selects the
        // relative LoginByMobile endpoint, and it also sends shopNo.
        api.Login(mobile, type, shopNo).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }

    //密码登录
    public AllApi loginByPass(String mobile, String pwd) {
        // Two String arguments select the other Login overload, which posts to the full-URL
        // password login endpoint.
        api.Login(mobile, pwd).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //校验验证码
    public AllApi checkCode(String mobile, String code) {
        // The mobile goes to _p and the code to _p2 of the check endpoint.
        api.checkCode(mobile, code).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //首页请求
    public AllApi getHomePage(String id) {
        // The id is sent as a query parameter here, while getHomePageFmcgs puts its id into the
        // path.
        api.getHomePage(id).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //首页商品请求接口
    public AllApi getHomePageFmcgs(String id) {
        // For example, getHomePageFmcgs("7") requests /App/HomePageFmcgs/7 on the base host.
        api.getHomePageFmcgs(id).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //分类商品请求
    public AllApi GetFmcgs_ByCategory(String shopNo, String categoryNo) {
        // shopNo maps to _p and categoryNo to _p2, in that order.
        api.GetFmcgs_ByCategory(shopNo, categoryNo).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }

    //海鲜爆款请求
    public AllApi getFmcg_Top(int p1, int p2, String shopNo) {
        // p1 becomes pSize, p2 becomes _p2 and shopNo becomes _p; the order differs from the query
        // names, so callers pass the page size first.
        api.getFmcg_Top(p1, p2, shopNo).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //获取果篮数据
    public AllApi getCartByCustomerNo(String customerNo, long customerId) {
        // Writes a marker to logcat under the okhttp tag each time the cart is requested, before
        // the request is built.
        Log.i("okhttp", "++++++++++++++++++getCartByCustomerNo++++++++++++++++++");
        // customerNo is sent as _p and the numeric customerId as _p2.
        api.GetSalesOrderCartByCustomerNo(customerNo, customerId).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //通过商品名得到商品
    public AllApi searchGoods(int p1, int p2, String shopNO, String fn,
                              int fno, String bc, int gc) {
        // With seven arguments, Java binds this to the seven-parameter searchGoods overload, not
        // the five-parameter one.
        api.searchGoods(p1, p2, shopNO, fn, fno, bc, gc).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //获取商品详情
    public AllApi getGoodsDetail(String id, String p1) {
        // id and p1 fill the two path segments in order; getGoodsDetail("A", "B") requests
        // /App/Get_FmcgInfo/A/B.
        api.getGoodsDetail(id, p1).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }

    //商品分类请求
    public AllApi GoodsGroup(String id, int p1) {
        // GoodsGroup("12", 3) requests /GoodsGroup/Goods/12/3; the int is written into the path as
        // text.
        api.GoodsGroup(id, p1).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }

    //分类爆款请求
    public AllApi GoodsGroupTop10(String id) {
        // The interface path for this call has no leading slash, so Retrofit resolves it against
        // the base URL's own path rather than the host root.
        api.GoodsGroupTop10(id).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //商品推荐组合接口
    public AllApi GetRecommend(int id) {
        // Both recommendation calls use full URLs, so they do not depend on the configured base
        // URL.
        api.getRecommend(id).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }

    //子集商品推荐
    public AllApi GetRecommendD(int id) {
        // Returns the detail list for the id that the summary call was made with.
        api.getRecommendDetail(id).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //获取地址列表
    public AllApi addressList(long p1) {
        // The long id fills the path segment of /ShippingAddress/Gets.
        api.addressList(p1).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //店铺列表请求
    public AllApi getShopList(double longitude, double lati, String id) {
        // This method takes (longitude, lati, id) but the interface wants (id, longitude, lati);
        // the reorder here puts longitude into _p and latitude into _p2.
        api.shopListReq(id, longitude, lati).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //店铺搜索请求
    public AllApi searchShopList(int id, String keyword, double longi, double lati) {
        // Arguments pass through in the same order; the coordinates here go to the longi and lati
        // query names, not to _p and _p2.
        api.searchShop(id, keyword, longi, lati).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }

    //检查版本
    public AllApi CheckCode(int id) {
        // Sends the version check request, whose result is a CheckModel, and not a code check.
        api.checkUpdate(id).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //获取商品评论数量
    public AllApi GetRattingNum(String id) {
        // The id goes out as a query parameter and the result is a list of counts.
        api.getRattingNum(id).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }

    //条件筛选评论
    public AllApi GetRattingContent(String id, int p1, int p2, int p3) {
        // p1 becomes level, p2 pSize and p3 pIndex; GetRattingContent("x", 0, 10, 1) requests
        // /App/Get_Ratings/x?level=0&pSize=10&pIndex=1.
        api.getRatting(id, p1, p2, p3).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //获取个人中心页信息
    public AllApi GetMineData(long p1) {
        // The long id is sent as the id query parameter of the summary endpoint.
        api.getMineData(p1).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //获取问题的类型
    public AllApi GetQuestionData(String id) {
        // The id is sent as a string query parameter to the full-URL question endpoint.
        api.getQuestionType(id).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }

    //搜索问题
    public AllApi SearchQuestion(String keyword) {
        // The keyword is sent as _p, unchanged.
        api.searchQuestion(keyword).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }

    //根据订单状态分类获取订单
    public AllApi GetSOAllByOrderNo(String userId, String orderNo, int p1, int p2) {
        // userId is sent as customerNo and the orderNo argument as the state query; p1 and p2 fill
        // the path, and origin is always 2.
        api.GetSOAllByOrderNo(p1, p2, userId, orderNo, 2).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;

    }

    //根据订单号获取订单详情
    public AllApi GetSODetailsByOrderNo(String p1,String p2,String orderNo) {
        // p1 goes to _p, p2 to _p2 and orderNo to orderNO.
        api.GetSODetailsByOrderNo(p1,p2, orderNo).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }

    //根据子单号来得到商品评论
    public AllApi GetSOCommentByOrderNo(String orderNo) {
        // The order number is the only parameter; the reply is a list of review beans.
        api.GetSOCommentByOrderNo(orderNo).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    //获取尊贵会员的消费记录
    public AllApi GetVIPSalesOrder(long p1) {
        // The long id goes out as the id query parameter.
        api.GetVIPSalesOrder(p1).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }

    /**
     * 获取预下单
     *
     * @param p1        门店Id
     * @param p2        顾客Id
     * @param longitude 收获的地址经纬度
     * @param lati      收获的地址纬度
     * @return AllApi
     */
    public AllApi preCheckOut(String p1, long p2, String longitude, String lati) {
        // The store id and the long customer id fill the path; the coordinates stay strings, so
        // callers must format them before the call.
        api.preCheckOut(p1, p2, longitude, lati).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }

    /**
     * 判断用户是否有密码
     *
     * @param customerNo 用户登录名称
     * @return AllApi
     */
    public AllApi VerifyIsUserPwdSet(String customerNo) {
        // customerNo is sent under the query name customerNo; this is one of the full-URL
        // endpoints.
        api.VerifyIsUserPwdSet(customerNo).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }

    /**
     * 选择地址(重新获取预下单)
     * @param p1               门店Id
     * @param address3ShopId   收货地址Id
     * @param longi            选择的收货地址的经纬度
     * @param lati             选择的收货地址的经纬度
     * @return  AllApi
     */

    public AllApi selectAddress(String p1, long address3ShopId, String longi, String lati) {
        // address3ShopId fills the second path segment, so a change of address re-requests with
        // the same store id and new coordinates.
        api.selectAddress(p1, address3ShopId, longi, lati).subscribeOn(Schedulers.io()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).
                map(new BSTransFunc1<>()).subscribe(this.subscribe);
        return this;
    }


    /**
     * Private, so instances come only from ApiBuilder.build, which makes sure the Subscriber is
     * set.
     */
    private AllApi(ApiBuilder builder) {
        subscribe = builder.subscribe;
    }


    /**
     * Holds the one Subscriber that the built AllApi will use for all its requests.
     */
    public static class ApiBuilder {
        private Subscriber subscribe;

        public ApiBuilder(Subscriber subscribe) {
            this.subscribe = subscribe;
        }

        /**
         * Each call makes a new AllApi with its own proxy, and all of them share this builder's
         * Subscriber.
         */
        public AllApi build() {
            return new AllApi(this);
        }
    }
}
