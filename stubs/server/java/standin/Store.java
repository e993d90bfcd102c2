/*
 * Stand-in for the shop's servers: the data they hold (shops, goods, customers, carts, orders,
 * wallet ledgers, coupons, ...), seeded from stubs/server/seed.json and kept in memory, with the
 * business rules that several calls share (prices, stock, orders, payments, SMS codes).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {

    /** A business error: the caller answers it with its envelope's error code and this message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        Fail(String msg) { this("500", msg); }
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    static final class Shop { String ID, ShopNO, GroupNO, Name, Tel, Province, City, District, Road, Address, DistrictID, AreaID; double Longitude, Latitude; }
    static final class Sub { int id; String name; }
    static final class Category { String id, name; List<Sub> subs = new ArrayList<>(); }
    static final class Goods {
        String FmcgID, Name, ShortName, Brand, Barcode, Unit, Category, ShelfLife, EnterpriseName, ProviderName, Intro;
        int FmcgNO, Sub, SalesVolume;
        double RetailPrice, VipPrice, Vip2Price, Vip3Price;
        Map<String, Integer> Stock = new HashMap<>();
    }
    static final class Customer {
        int CustomerNO, Points, Coins, Referrer, SignDays;
        String ID, LoginID, Mobile, Pwd, PwdMd5, Name, NickName, Sex, Birthday, Email, PicUrl, ShopNO, CustomerLevel = "0", VipEnd,
                Origin = "1", CreateTime, Province, City, District, Address, SignDate;
        double Balance, Consumption, Benefit;
        boolean Riddle;
    }
    static final class Address {
        String ID, Name, Mobile, Province, City, District, Road, AddressLine1, AddressLine2, CreateTime, UpdateTime;
        int CustomerNO, IsDefault;
        double Longitude, Latitude;
    }
    static final class CartLine { int customer; String shop, fmcgId; int amount; }
    static final class Line {
        int FmcgNO, BuyAmount;
        String FmcgID, GoodsName;
        double StandardPrice, DiscountPrice, TotalPrice;
    }
    static final class Order {
        String OrderNO, OrderType, ShopNO, ReceivingType = "1", ReceivingTypeName = "", ReceiptDetails = "", BuyerMessage, PaymentType = "1",
                Longitude, Latitude, CreateTime, PayTime, PayChannel;
        int CustomerNO, OrderState, UseMallCoin, Discount = 100;
        double OrderMoney, ZFMoney, OrderLogisticsMoney, UseMallCoinToCash;
        List<Line> Details = new ArrayList<>();
    }
    static final class Comment { String ID, OrderNO, FmcgID, RatingContent, CreateTime; int CustomerNO, RatingLevel; }
    static final class Ledger { int CustomerNO, Coins; String Kind, Type, Remark; double Money; long Time; }
    static final class CouponUse { String OrderID = "", Remark, CreateTime; double Money; }
    static final class Coupon {
        String Code, CouponType, CouponName, ShopName, StartDate, EndDate, Remark;
        int Owner;
        double FaceValue, UsedAmount, RemainAmount;
        List<CouponUse> History = new ArrayList<>();
    }
    static final class Faq { String ID, Questions, Answer, QueType, ImgUrl, Label, Spare1, Spare2; boolean Hot; }
    static final class Module { String ModuleNO, TypeNO, ModuleName, PicUri, Url, Group; }
    static final class Message { int CustomerNO, Type, row_id; String TypeName, ResultMsg, ResultDate, ImgUrl, ID; }
    static final class Member { String MemberName, Mobile; int Status; }
    static final class Circle { int Chief; List<Member> Members = new ArrayList<>(); }
    static final class Share { String SharedInfoID, SharedSourceID, SharedToID, ShopID, Date, IsReaded = "0"; int GoodsID; }
    static final class ServiceShop { String TypeID, ShopName, Tel, Adress, ImgUrl; double Longitude, Latitude; }
    static final class Parcel { String ShopNO, Mobile, ExpressDeliveryNum, Tel, CreateDate; int Status; }
    static final class Income { int CustomerNO; String CustomerName, IncomeDate, IncomeType, Mobile, OrderID; double IncomeMoney; }
    static final class Feedback { int CustomerNO; String ShopNO, Content, Contact, Time; }
    static final class Sms { String code; long expires; boolean used; }

    // ---- seeded (seed.json keys) ----
    double vipPrice = 20.0;
    JsonObject version, newerVersion, home, copyright;
    JsonArray serviceTypes, weather;
    List<Shop> shops = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    Map<String, List<Integer>> groups = new HashMap<>();
    List<Customer> customers = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<Faq> faq = new ArrayList<>();
    List<Module> modules = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Ledger> ledger = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Circle> circles = new ArrayList<>();
    List<Share> shares = new ArrayList<>();
    List<ServiceShop> serviceShops = new ArrayList<>();
    List<Parcel> parcels = new ArrayList<>();
    List<Income> incomes = new ArrayList<>();
    // ---- made at run time ----
    List<CartLine> cart = new ArrayList<>();
    List<Feedback> feedback = new ArrayList<>();
    Map<String, Sms> sms = new HashMap<>();
    Map<String, String> lastSms = new HashMap<>();
    Map<String, byte[]> uploads = new HashMap<>();
    Map<String, Integer> payTokens = new HashMap<>();
    Set<String> alipayPending = new HashSet<>();
    int seq = 1;

    static final SecureRandom RND = new SecureRandom();
    static final String[] LEVEL_NAMES = {"普通会员", "VIP★", "VIP★★", "VIP★★★"};
    static final String[] STATE_NAMES = {"已提交", "已支付", "已发货", "已收货", "已取消", "退货审核中", "待退款", "退款审核中", "退款完成", "已完成", "已评价", "已删除"};
    static final long PAY_WINDOW_MS = 13 * 60 * 1000L;

    /** Reads the seed; relative "img/", "page/", "apk/" paths become this server's URLs. */
    static Store load(File seed, Gson gson) throws Exception {
        JsonElement tree = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        Store s = gson.fromJson(absolutize(tree), Store.class);
        for (Order o : s.orders) {
            for (Line l : o.Details) {
                Goods g = s.goodsByNo(l.FmcgNO);
                Customer c = s.customer(o.CustomerNO);
                l.FmcgID = g.FmcgID;
                l.GoodsName = g.Name;
                l.StandardPrice = g.RetailPrice;
                l.DiscountPrice = s.price(c, s.shop(o.ShopNO), g);
                l.TotalPrice = round(l.DiscountPrice * l.BuyAmount);
                o.OrderMoney = round(o.OrderMoney + l.TotalPrice);
            }
            o.ZFMoney = o.OrderMoney;
        }
        return s;
    }

    private static JsonElement absolutize(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(absolutize(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolutize(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String v = e.getAsString();
            if (v.startsWith("img/") || v.startsWith("page/") || v.startsWith("apk/")) return new JsonPrimitive(StandInServer.BASE + v);
        }
        return e;
    }

    // ---- look-ups ----
    Customer customer(long no) {
        for (Customer c : customers) if (c.CustomerNO == no) return c;
        return null;
    }
    Customer customer(String no) { return customer(toLong(no)); }
    Customer mustCustomer(String no) {
        Customer c = customer(no);
        if (c == null) throw new Fail("请先登录");
        return c;
    }
    Customer byMobile(String mobile) {
        for (Customer c : customers) if (c.Mobile != null && c.Mobile.equals(mobile)) return c;
        return null;
    }
    Customer byAccount(String account) {
        for (Customer c : customers) if (account.equals(c.LoginID) || account.equals(c.Mobile)) return c;
        return null;
    }
    Shop shop(String no) {
        for (Shop s : shops) if (s.ShopNO.equals(no)) return s;
        return null;
    }
    Shop shopById(String id) {
        for (Shop s : shops) if (s.ID.equals(id)) return s;
        return null;
    }
    Shop mustShop(String no) {
        Shop s = shop(no);
        if (s == null) throw new Fail("门店不存在");
        return s;
    }
    Goods goodsById(String id) {
        for (Goods g : goods) if (g.FmcgID.equals(id)) return g;
        return null;
    }
    Goods goodsByNo(long no) {
        for (Goods g : goods) if (g.FmcgNO == no) return g;
        return null;
    }
    Category category(String id) {
        for (Category c : categories) if (c.id.equals(id)) return c;
        return null;
    }
    String subName(int sub) {
        for (Category c : categories) for (Sub s : c.subs) if (s.id == sub) return s.name;
        return "";
    }
    Order order(String no) {
        expireUnpaid();
        for (Order o : orders) if (o.OrderNO.equals(no)) return o;
        return null;
    }
    Order mustOrder(String no, Customer c) {
        Order o = order(no);
        if (o == null || (c != null && o.CustomerNO != c.CustomerNO)) throw new Fail("订单不存在");
        return o;
    }

    /** Stock of the goods in the shop; null when the shop does not sell it. */
    Integer stock(Goods g, String shopNo) { return g.Stock.get(shopNo); }
    boolean sells(Goods g, String shopNo) { return shopNo == null || shop(shopNo) == null || g.Stock.containsKey(shopNo); }

    /** The app's price rule: the customer's own shop gives the member price of their level. */
    double price(Customer c, Shop s, Goods g) {
        if (c == null || s == null || !s.ShopNO.equals(c.ShopNO)) return g.RetailPrice;
        if ("3".equals(c.Origin)) return g.VipPrice;
        switch (c.CustomerLevel) {
            case "2": return g.Vip2Price;
            case "3": return g.Vip3Price;
            default: return g.VipPrice;
        }
    }

    String levelName(Customer c) {
        int l = (int) toLong(c.CustomerLevel);
        return LEVEL_NAMES[Math.max(0, Math.min(3, l))];
    }

    /** Delivery fee by distance from the shop. */
    static double deliveryFee(Shop s, double lng, double lat) {
        if (s == null) return 0;
        double d = distance(s.Longitude, s.Latitude, lng, lat);
        return d <= 3000 ? 3.0 : d <= 10000 ? 6.0 : 10.0;
    }

    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    // ---- SMS codes (the stand-in is also the SMS gateway) ----
    String sendSms(String mobile, String purpose) {
        String code = String.valueOf(10000 + RND.nextInt(90000));
        Sms s = new Sms();
        s.code = code;
        s.expires = System.currentTimeMillis() + 10 * 60 * 1000L;
        sms.put(mobile + "/" + purpose, s);
        lastSms.put(mobile, code);
        // The code is only written to the log and kept in lastSms, where a test can read it back;
        // no text message goes to the phone, unlike a real SMS gateway, which delivers the code by
        // SMS.
        StandInServer.log("SMS to " + mobile + ": 验证码 " + code + " (purpose " + purpose + ")");
        return code;
    }

    void checkSms(String mobile, String purpose, String code, boolean use) {
        Sms s = sms.get(mobile + "/" + purpose);
        if (s == null || s.used || s.expires < System.currentTimeMillis() || !s.code.equals(code.trim())) throw new Fail("验证码错误或已过期");
        if (use) s.used = true;
    }

    // ---- wallet ----
    void balance(Customer c, String type, double money, String remark) {
        c.Balance = round(c.Balance + ("1".equals(type) ? -money : money));
        Ledger l = new Ledger();
        l.CustomerNO = c.CustomerNO;
        l.Kind = "balance";
        l.Type = type;
        l.Money = round(money);
        l.Remark = remark;
        l.Time = System.currentTimeMillis() / 1000;
        ledger.add(l);
    }

    void coins(Customer c, int delta, String remark) {
        c.Coins += delta;
        Ledger l = new Ledger();
        l.CustomerNO = c.CustomerNO;
        l.Kind = "coin";
        l.Coins = delta;
        l.Remark = remark;
        l.Time = System.currentTimeMillis() / 1000;
        ledger.add(l);
    }

    // ---- orders ----
    String newOrderNo() {
        return "1" + new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%04d", seq++ % 10000);
    }

    /** What the customer pays for the order. */
    static double payable(Order o) { return round(o.ZFMoney + o.OrderLogisticsMoney); }

    /** Payment received (wallet, coins, coupon, or the Alipay notice a test stands in for). */
    void paid(Order o, String channel) {
        if (o.OrderState != 0) throw new Fail("订单状态不能支付");
        Customer c = customer(o.CustomerNO);
        o.PayTime = now();
        o.PayChannel = channel;
        alipayPending.remove(o.OrderNO);
        if ("9".equals(o.OrderType)) {
            if (toLong(c.CustomerLevel) < 2) c.CustomerLevel = "2";
            Date from = new Date();
            Date end = parse(c.VipEnd);
            if (end != null && end.after(from)) from = end;
            c.VipEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(from.getTime() + 365L * 24 * 3600 * 1000));
            o.OrderState = 9;
        } else if ("7".equals(o.OrderType)) {
            balance(c, "2", o.ZFMoney, "余额充值");
            o.OrderState = 9;
        } else {
            for (Line l : o.Details) {
                Goods g = goodsById(l.FmcgID);
                if (g != null) g.SalesVolume += l.BuyAmount;
            }
            o.OrderState = 1;
        }
        StandInServer.log("order " + o.OrderNO + " paid by " + channel + ": " + payable(o));
    }

    /** Cancel: stock and coins back, and any paid money back to where it came from. */
    void cancel(Order o) {
        if (o.OrderState != 0 && o.OrderState != 1) throw new Fail("订单当前状态不能取消");
        Customer c = customer(o.CustomerNO);
        if ("2".equals(o.OrderType)) {
            for (Line l : o.Details) {
                Goods g = goodsById(l.FmcgID);
                if (g != null && g.Stock.containsKey(o.ShopNO)) g.Stock.put(o.ShopNO, g.Stock.get(o.ShopNO) + l.BuyAmount);
            }
        }
        if (o.UseMallCoin > 0) coins(c, o.UseMallCoin, "取消订单退还");
        if (o.OrderState == 1) {
            if ("coupon".equals(o.PayChannel)) refundCoupon(o);
            else balance(c, "0", payable(o), "订单退款");
        }
        o.OrderState = 4;
    }

    private void refundCoupon(Order o) {
        for (Coupon cp : coupons) {
            for (CouponUse u : cp.History) {
                if (o.OrderNO.equals(u.OrderID) && u.Money > 0) {
                    cp.RemainAmount = round(cp.RemainAmount + u.Money);
                    cp.UsedAmount = round(cp.UsedAmount - u.Money);
                    CouponUse back = new CouponUse();
                    back.OrderID = o.OrderNO;
                    back.Money = -u.Money;
                    back.Remark = "退款";
                    back.CreateTime = now();
                    cp.History.add(back);
                    return;
                }
            }
        }
    }

    /** Unpaid orders can be paid for 13 minutes; after that they are cancelled. */
    void expireUnpaid() {
        long limit = System.currentTimeMillis() - PAY_WINDOW_MS;
        for (Order o : orders) {
            Date t = parse(o.CreateTime);
            if (o.OrderState == 0 && t != null && t.getTime() < limit) {
                cancel(o);
                StandInServer.log("order " + o.OrderNO + " not paid in 13 minutes: cancelled");
            }
        }
    }

    /** Completion: points, consumption, and the referrers' rebate. */
    void complete(Order o) {
        Customer c = customer(o.CustomerNO);
        double paid = payable(o);
        c.Points += (int) paid;
        c.Consumption = round(c.Consumption + paid);
        Customer r1 = customer(c.Referrer);
        if (r1 != null) {
            rebate(r1, c, o, round(o.ZFMoney * 0.02), "一级");
            Customer r2 = customer(r1.Referrer);
            if (r2 != null) rebate(r2, c, o, round(o.ZFMoney * 0.01), "二级");
        }
        o.OrderState = 9;
    }

    private void rebate(Customer to, Customer from, Order o, double money, String type) {
        if (money <= 0) return;
        Income i = new Income();
        i.CustomerNO = to.CustomerNO;
        i.CustomerName = from.Name == null ? from.Mobile : from.Name;
        i.IncomeDate = now();
        i.IncomeType = type;
        i.Mobile = from.Mobile;
        i.OrderID = o.OrderNO;
        i.IncomeMoney = money;
        incomes.add(i);
        to.Benefit = round(to.Benefit + money);
    }

    // ---- small helpers ----
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    static Date parse(String t) {
        if (t == null) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t.replace('T', ' '));
        } catch (ParseException e) {
            return null;
        }
    }

    static double round(double d) { return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue(); }
    static String money(double d) { return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static long toLong(String s) {
        try {
            return s == null ? 0 : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double toDouble(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String mask(String mobile) {
        return mobile != null && mobile.length() >= 7 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : String.valueOf(mobile);
    }
}
