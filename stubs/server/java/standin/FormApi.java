/*
 * Stand-in for the shop's servers: the older form API (POST {REQUESTURI}<name>, REQUESTURI =
 * http://api.erp.mall.example:30010/Interactive.asmx/), answered as {"Code","Msg","Result":"<text>"}.
 * The card id (cardID / CardID) is the customer number; an empty one is a guest.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.StandInServer.Req;
import standin.Store.Category;
import standin.Store.Circle;
import standin.Store.Coupon;
import standin.Store.CouponUse;
import standin.Store.Customer;
import standin.Store.Fail;
import standin.Store.Feedback;
import standin.Store.Goods;
import standin.Store.Income;
import standin.Store.Line;
import standin.Store.Member;
import standin.Store.Message;
import standin.Store.Order;
import standin.Store.Parcel;
import standin.Store.ServiceShop;
import standin.Store.Share;
import standin.Store.Shop;
import standin.Store.Sub;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.BsApi.m;
import static standin.BsApi.nz;

/**
 * Answers named form-API calls against the shared in-memory Store held by StandInServer. handle
 * looks up the caller from the cardID parameter, switches on the call name, reads and changes the
 * store's coupons, messages, circles, shares, orders and goods, and wraps the answer in a Reply.
 * ok sets code "200" and turns any non-string result into JSON with StandInServer.GSON, so list
 * results arrive as JSON text inside Result. Most rejections throw Store.Fail; need throws when no
 * customer matched. A few cases return a Reply with code "202" or "203" themselves, and an unknown
 * name throws Fail with code "404". Paged lists use a size of at least 1 and pass BsApi.page an
 * offset of (max(1, Pageindex) − 1) × size.
 */
final class FormApi {

    static final class Reply {
        final String code, msg, result;
        Reply(String code, String msg, String result) {
            this.code = code;
            this.msg = msg;
            this.result = result;
        }
    }

    private static Reply ok(Object result) {
        return new Reply("200", "成功", result instanceof String ? (String) result : StandInServer.GSON.toJson(result));
    }

    private static Reply ok(String msg, Object result) {
        Reply r = ok(result);
        return new Reply(r.code, msg, r.result);
    }

    static Reply handle(String name, Req r) {
        Store s = StandInServer.store;
        Customer c = s.customer(r.s("cardID"));
        switch (name) {
            // ---- coupons, avatar, messages, income (B01-B13) ----
            case "GetCusCoupon": {
                List<Object> list = new ArrayList<>();
                for (Coupon cp : s.coupons) if (c != null && cp.Owner == c.CustomerNO) list.add(coupon(cp));
                return ok(list);
            }
            case "ActivateCoupon": {
                need(c);
                Coupon cp = couponByCode(s, r.s("CouponCode").trim());
                if (cp == null) throw new Fail("卡券密码错误");
                if (cp.Owner != 0) throw new Fail("该卡券已被激活");
                if (cp.EndDate.compareTo(Store.today()) < 0) throw new Fail("该卡券已过期");
                cp.Owner = c.CustomerNO;
                CouponUse u = new CouponUse();
                u.Remark = "激活";
                u.Money = cp.FaceValue;
                u.CreateTime = Store.now();
                cp.History.add(u);
                return ok("激活成功", "");
            }
            case "GetCusCouponDetail": {
                List<Object> list = new ArrayList<>();
                for (Coupon cp : s.coupons) {
                    if (c == null || cp.Owner != c.CustomerNO || !cp.CouponType.equals(r.s("CouponType"))) continue;
                    for (CouponUse u : cp.History) {
                        list.add(0, m("CardID", String.valueOf(c.CustomerNO), "CouponType", cp.CouponType, "CouponName", cp.CouponName, "OrderID", u.OrderID,
                                "Money", Store.money(u.Money), "Remark", u.Remark, "CreateTime", u.CreateTime));
                    }
                }
                return ok(list);
            }
            case "UploadCustomerPicture": {
                need(c);
                byte[] img;
                try {
                    img = Base64.getMimeDecoder().decode(r.s("base64String"));
                } catch (IllegalArgumentException e) {
                    throw new Fail("图片数据有误");
                }
                if (img.length == 0) throw new Fail("图片数据有误");
                String path = "/img/up/" + c.CustomerNO + "-" + (s.seq++) + ".jpg";
                s.uploads.put(path, img);
                c.PicUrl = StandInServer.BASE + path.substring(1);
                return ok("上传成功", c.PicUrl);
            }
            case "GetCustomerMessageList": {
                Map<Integer, Message> latest = new LinkedHashMap<>();
                for (Message msg : messages(s, c, -1)) latest.putIfAbsent(msg.Type, msg);
                List<Object> list = new ArrayList<>();
                for (Message msg : latest.values()) list.add(message(msg));
                return ok(list);
            }
            case "GetCusMessageList": {
                List<Object> list = new ArrayList<>();
                int size = Math.max(1, r.i("Pagesize"));
                for (Message msg : BsApi.page(messages(s, c, r.i("type")), size, (Math.max(1, r.i("Pageindex")) - 1) * size)) list.add(message(msg));
                return ok(list);
            }
            case "GetExpressManagementInfo": {
                List<Object> list = new ArrayList<>();
                for (Parcel p : s.parcels) {
                    Shop shop = s.shop(p.ShopNO);
                    if (p.ShopNO.equals(r.s("ShopID")) && p.Mobile.equals(r.s("Mobile")) && p.Status == r.i("status")) {
                        list.add(m("ShopID", p.ShopNO, "ExpressDeliveryNum", p.ExpressDeliveryNum, "Tel", p.Tel, "ShopName", shop == null ? "" : shop.Name,
                                "CreateDate", p.CreateDate));
                    }
                }
                return ok(list);
            }
            case "GetOneLevelLocalServiceType":
                return ok(s.serviceTypes);
            case "GetLocalServiceShop": {
                JsonObject type = null;
                for (JsonElement e : s.serviceTypes) if (e.getAsJsonObject().get("TypeID").getAsString().equals(r.s("typeID"))) type = e.getAsJsonObject();
                if (type == null) throw new Fail("没有该服务类型");
                double lat = r.d("userLatitude"), lng = r.d("userLongitude");
                List<ServiceShop> shops = new ArrayList<>();
                for (ServiceShop p : s.serviceShops) if (p.TypeID.equals(r.s("typeID"))) shops.add(p);
                shops.sort(Comparator.comparingDouble(p -> Store.distance(p.Longitude, p.Latitude, lng, lat)));
                List<Object> children = new ArrayList<>();
                for (ServiceShop p : shops) {
                    children.add(m("TypeName", type.get("TypeName").getAsString(), "ShopName", p.ShopName, "Tel", p.Tel, "Adress", p.Adress, "ImgUrl", p.ImgUrl,
                            "TypeID", p.TypeID, "Distance", lat == 0 && lng == 0 ? "" : String.valueOf(Math.round(Store.distance(p.Longitude, p.Latitude, lng, lat)))));
                }
                List<Object> one = new ArrayList<>();
                one.add(m("TypeID", type.get("TypeID").getAsString(), "TypeName", type.get("TypeName").getAsString(), "TypeImg", type.get("TypeImg").getAsString(),
                        "children", children, "Children", children));
                return ok(one);
            }
            case "GetAccountDetails": {
                double sum = 0;
                for (Income i : incomes(s, c)) sum += i.IncomeMoney;
                List<Object> one = new ArrayList<>();
                one.add(m("IncomeMoney", Store.money(sum)));
                return ok(one);
            }
            case "GetAccountDetailsN": {
                List<Object> list = new ArrayList<>();
                for (Income i : incomes(s, c)) {
                    list.add(m("Checked", "false", "CustomerName", i.CustomerName, "IncomeDate", i.IncomeDate, "IncomeMoney", Store.money(i.IncomeMoney),
                            "IncomeType", i.IncomeType, "Mobile", i.Mobile, "OrderID", i.OrderID));
                }
                return ok(list);
            }
            case "UpCardRiddlesIs": {
                need(c);
                if (c.Riddle) throw new Fail("您已经参加过该活动");
                c.Riddle = true;
                return ok("答题成功", "");
            }
            case "IsCoupon": {
                Order o = s.mustOrder(r.s("OrderID"), null);
                Coupon best = null;
                for (Coupon cp : s.coupons) if (cp.Owner == o.CustomerNO && (best == null || cp.RemainAmount > best.RemainAmount)) best = cp;
                List<Object> list = new ArrayList<>();
                if (best != null) {
                    list.add(m("RemainAmount", Store.money(best.RemainAmount), "UsedAmount", Store.money(best.UsedAmount), "CouponType", best.CouponType,
                            "CouponName", best.CouponName, "FaceValue", Store.money(best.FaceValue), "ERPShopID", o.ShopNO));
                }
                return ok(list);
            }
            case "CouponPayN": {
                Order o = s.mustOrder(r.s("orderID"), null);
                double amount = Store.payable(o);
                Coupon use = null;
                for (Coupon cp : s.coupons) {
                    if (cp.Owner == o.CustomerNO && cp.CouponType.equals(r.s("CouponType")) && cp.RemainAmount >= amount
                            && cp.EndDate.compareTo(Store.today()) >= 0) use = cp;
                }
                if (o.OrderState != 0) throw new Fail("订单状态不能支付");
                if ("7".equals(o.OrderType)) throw new Fail("充值订单不能用卡券支付");
                if (use == null) throw new Fail("卡券余额不足");
                use.RemainAmount = Store.round(use.RemainAmount - amount);
                use.UsedAmount = Store.round(use.UsedAmount + amount);
                CouponUse u = new CouponUse();
                u.OrderID = o.OrderNO;
                u.Money = amount;
                u.Remark = "消费";
                u.CreateTime = Store.now();
                use.History.add(u);
                s.paid(o, "coupon");
                return ok("支付成功", "");
            }
            case "InsertCusCart": {
                for (JsonElement e : array(r.s("myparams"))) {
                    JsonObject p = e.getAsJsonObject();
                    Customer who = need(s.customer(BsApi.str(p, "CardID")));
                    int n = (int) Store.toLong(BsApi.str(p, "BuyAmount"));
                    BsApi.addToCart(s, who, BsApi.str(p, "ShopID"), s.goodsByNo(Store.toLong(BsApi.str(p, "GoodsID"))), n < 1 ? 1 : n);
                }
                return ok("加入成功", "");
            }
            case "ConfirmOrders": {
                Order o = s.order(r.s("OrderID"));
                return ok(o != null && o.PayTime != null ? "succ" : "wait");
            }

            // ---- sharing circle (B15-B26, B30) ----
            case "GetIncomeStepStatusList": {
                // a guest (no card) gets every step "0": ShareProcess draws the steps for guests too
                Circle ci = circle(s, c);
                boolean members = ci != null && !ci.Members.isEmpty(), verified = false, orders = false;
                for (Member mb : ci == null ? new ArrayList<Member>() : ci.Members) {
                    if (mb.Status != 2) continue;
                    verified = true;
                    Customer who = s.byMobile(mb.Mobile);
                    for (Order o : s.orders) orders |= who != null && o.CustomerNO == who.CustomerNO && o.PayTime != null;
                }
                List<Object> one = new ArrayList<>();
                one.add(m("ChiefStatus", flag(ci != null), "AddMemStatus", flag(members), "ValidateMemStatus", flag(verified),
                        "MemOrderStatus", flag(orders), "IdentifyCodeMemStatus", flag(c != null && !BsApi.referrals(s, c.CustomerNO).isEmpty())));
                return ok(one);
            }
            case "AddCusSharedGroup": {
                need(c);
                if (circle(s, c) != null) return new Reply("203", "您已创建分享圈", "");
                Circle ci = new Circle();
                ci.Chief = c.CustomerNO;
                s.circles.add(ci);
                return ok("恭喜您，成功创建分享圈", "");
            }
            case "AddSharedGroupMember": {
                JsonArray rows = array(r.s("myparams"));
                Customer chief = need(rows.size() == 0 ? null : s.customer(BsApi.str(rows.get(0).getAsJsonObject(), "CardID")));
                Circle ci = circle(s, chief);
                if (ci == null) throw new Fail("请先创建分享圈");
                List<Object> rejected = new ArrayList<>();
                for (JsonElement e : rows) {
                    JsonObject p = e.getAsJsonObject();
                    String mobile = BsApi.str(p, "Mobile").replace(" ", "").replace("-", "");
                    String why = !mobile.matches("1\\d{10}") ? "手机号格式不正确" : mobile.equals(chief.Mobile) ? "不能添加自己"
                            : member(ci, mobile) != null ? "已是分享圈成员" : verifiedElsewhere(s, ci, mobile) ? "已加入其他分享圈" : null;
                    if (why != null) {
                        rejected.add(m("mobile", mobile, "because", why));
                        continue;
                    }
                    Member mb = new Member();
                    mb.MemberName = BsApi.str(p, "MemberName").isEmpty() ? mobile : BsApi.str(p, "MemberName");
                    mb.Mobile = mobile;
                    mb.Status = 1;
                    ci.Members.add(mb);
                }
                return rejected.isEmpty() ? ok("添加成功", "") : new Reply("203", "部分成员添加失败", StandInServer.GSON.toJson(rejected));
            }
            case "GetMemberList": {
                Circle ci = circle(s, c);
                List<Member> list = new ArrayList<>();
                for (Member mb : ci == null ? new ArrayList<Member>() : ci.Members) if (mb.Status == r.i("Type")) list.add(mb);
                int size = Math.max(1, r.i("Pagesize"));
                List<Object> out = new ArrayList<>();
                for (Member mb : BsApi.page(list, size, (Math.max(1, r.i("Pageindex")) - 1) * size)) {
                    out.add(m("MemberName", mb.MemberName, "Mobile", mb.Mobile, "Status", String.valueOf(mb.Status)));
                }
                return ok(out);
            }
            case "GetMsgCheckCus": {
                Circle ci = circle(s, need(c));
                String mobile = r.s("MemberMobile");
                if (ci == null || member(ci, mobile) == null) throw new Fail("该号码不是分享圈成员");
                if (verifiedElsewhere(s, ci, mobile)) return new Reply("202", "该号码已被其他分享圈验证", "");
                s.sendSms(mobile, "circle");
                return ok("发送成功", "");
            }
            case "ValidateMember": {
                Circle ci = circle(s, need(c));
                Member mb = ci == null ? null : member(ci, r.s("MemberMobile"));
                if (mb == null) throw new Fail("该号码不是分享圈成员");
                s.checkSms(mb.Mobile, "circle", r.s("CheckCode"), true);
                mb.Status = 2;
                return ok("验证通过", "");
            }
            case "UpdateGroupMemberInfo": {
                Circle ci = circle(s, need(c));
                Member mb = ci == null ? null : member(ci, r.s("Mobile"));
                if (mb == null) throw new Fail("该成员不存在");
                if (r.s("MemberName").trim().isEmpty()) throw new Fail("请输入成员名称");
                mb.MemberName = r.s("MemberName").trim();
                return ok("修改成功", "");
            }
            case "GetDealCusInfo": {
                Circle ci = circle(s, c);
                List<Object> list = new ArrayList<>();
                for (Member mb : ci == null ? new ArrayList<Member>() : ci.Members) {
                    if (mb.Status != 2) continue;
                    Customer who = s.byMobile(mb.Mobile);
                    int count = 0;
                    double total = 0, income = 0;
                    for (Order o : s.orders) {
                        if (who != null && o.CustomerNO == who.CustomerNO && o.PayTime != null && o.OrderState != 4) {
                            count++;
                            total += Store.payable(o);
                        }
                    }
                    for (Income i : incomes(s, c)) if (mb.Mobile.equals(i.Mobile)) income += i.IncomeMoney;
                    if ((r.i("type") == 0) == (count > 0)) {
                        list.add(m("MemberName", mb.MemberName, "Mobile", mb.Mobile, "OrderNumber", String.valueOf(count),
                                "OrderTotalMoney", Store.money(total), "IncomeTotalMoney", Store.money(income)));
                    }
                }
                return ok(list);
            }
            case "GetSharedInfo": {
                List<Share> list = new ArrayList<>();
                for (Share sh : s.shares) {
                    if (c != null && (r.i("type") == 0 ? sh.SharedSourceID.equals(String.valueOf(c.CustomerNO)) : sh.SharedToID.equals(c.Mobile))) list.add(sh);
                }
                list.sort(Comparator.comparing((Share sh) -> sh.Date).reversed());
                int size = Math.max(1, r.i("Pagesize"));
                Map<String, List<Object>> byDate = new LinkedHashMap<>();
                for (Share sh : BsApi.page(list, size, (Math.max(1, r.i("Pageindex")) - 1) * size)) {
                    Goods g = s.goodsByNo(sh.GoodsID);
                    Shop shop = s.shop(sh.ShopID);
                    int count = 0;
                    for (Share x : s.shares) if (x.SharedSourceID.equals(sh.SharedSourceID) && x.GoodsID == sh.GoodsID) count++;
                    byDate.computeIfAbsent(sh.Date, k -> new ArrayList<>()).add(m("SharedInfoID", sh.SharedInfoID, "SharedSourceID", sh.SharedSourceID,
                            "ShopID", sh.ShopID, "ShopName", shop == null ? "" : shop.Name, "IsReaded", sh.IsReaded, "GoodsID", String.valueOf(sh.GoodsID),
                            "GoodsName", g == null ? "" : g.Name, "GoodsSmallPhotoUrl", "img/g" + sh.GoodsID + ".png",
                            "MobilePrice", g == null ? "" : Store.money(g.RetailPrice), "ShareCount", String.valueOf(count)));
                }
                return ok(byDate);
            }
            case "UpdateReadStatus": {
                for (Share sh : s.shares) if (sh.SharedInfoID.equals(r.s("SharedInfoID"))) sh.IsReaded = "1";
                return ok("");
            }
            case "GetSharedGroupID": {
                List<Object> list = new ArrayList<>();
                for (Circle ci : s.circles) {
                    Member mb = member(ci, r.s("Mobile"));
                    if (mb != null && mb.Status == 2) list.add(m("CardID", String.valueOf(ci.Chief)));
                }
                return ok(list);
            }
            case "ExitSharedGroup": {
                for (Circle ci : s.circles) {
                    Member mb = member(ci, r.s("Mobile"));
                    if (String.valueOf(ci.Chief).equals(r.s("CardID")) && mb != null) {
                        ci.Members.remove(mb);
                        return ok("退出成功", "");
                    }
                }
                throw new Fail("您不在该分享圈中");
            }
            case "ProductionShare": {
                Customer who = need(s.customer(r.s("CardID")));
                List<String> to = new ArrayList<>();
                for (String v : r.p.values()) {
                    if (!v.trim().startsWith("[")) continue;
                    for (JsonElement e : array(v)) if (e.isJsonObject() && e.getAsJsonObject().has("SharedToID")) to.add(BsApi.str(e.getAsJsonObject(), "SharedToID"));
                }
                if (r.has("SharedToID")) to.add(r.s("SharedToID"));
                if (to.isEmpty()) throw new Fail("请选择分享成员");
                for (String mobile : to) {
                    Share sh = new Share();
                    sh.SharedInfoID = "SH" + (s.seq++);
                    sh.SharedSourceID = String.valueOf(who.CustomerNO);
                    sh.SharedToID = mobile;
                    sh.GoodsID = r.i("GoodsID");
                    sh.ShopID = r.s("ShopID");
                    sh.Date = Store.today();
                    s.shares.add(sh);
                }
                return ok("分享成功", "");
            }

            // ---- screens no present code opens (B28-B37) and dead ones ----
            case "SynUpdateCustomerPwd": {
                need(c);
                if (c.PwdMd5 == null || !c.PwdMd5.equalsIgnoreCase(r.s("CustomerPwd"))) throw new Fail("用户名和密码不匹配");
                if (!r.has("NewCustomerPwd")) throw new Fail("请输入新密码");
                c.PwdMd5 = r.s("NewCustomerPwd").toLowerCase();
                return ok("修改成功", "");
            }
            case "InsertCusFeedback": {
                if (r.s("FeedbackContent").trim().isEmpty()) throw new Fail("请填写反馈内容");
                Feedback f = new Feedback();
                f.CustomerNO = c == null ? 0 : c.CustomerNO;
                f.Content = r.s("FeedbackContent").trim();
                f.Contact = r.s("ContactInfo");
                f.Time = Store.now();
                s.feedback.add(f);
                return ok("提交成功", "");
            }
            case "InsertCusWithdrawals": {
                need(c);
                double money = r.d("Money");
                if (money <= 0 || money > c.Balance) throw new Fail("提现金额超过余额");
                s.balance(c, "1", money, "提现");
                return ok("提现成功", "");
            }
            case "GetOrderListN": {
                List<Order> mine = new ArrayList<>();
                s.expireUnpaid();
                for (Order o : s.orders) if (c != null && o.CustomerNO == c.CustomerNO && o.OrderState != 11) mine.add(o);
                mine.sort(Comparator.comparing((Order o) -> o.CreateTime).thenComparing(o -> o.OrderNO).reversed());
                int size = Math.max(1, r.i("Pagesize"));
                List<Object> list = new ArrayList<>();
                for (Order o : BsApi.page(mine, size, (Math.max(1, r.i("Pageindex")) - 1) * size)) {
                    List<String> urls = new ArrayList<>(), ids = new ArrayList<>(), states = new ArrayList<>();
                    for (Line l : o.Details) {
                        urls.add(StandInServer.BASE + "img/g" + l.FmcgNO + ".png");
                        ids.add(String.valueOf(l.FmcgNO));
                        states.add("1");
                    }
                    Shop shop = s.shop(o.ShopNO);
                    Date made = Store.parse(o.CreateTime);
                    // an unpaid online order carries the time left to pay (ms), as the list's countdown reads it
                    String left = o.OrderState == 0 && made != null ? String.valueOf(Store.PAY_WINDOW_MS - (System.currentTimeMillis() - made.getTime())) : null;
                    list.add(m("OrderID", o.OrderNO, "ShopID", o.ShopNO, "ShopName", shop.Name, "ZFMoney", Store.money(Store.payable(o)), "OrderDate", o.CreateTime, "maxTime", left,
                            "sysTime", Store.now(), "OrderStatus", LEGACY_STATES[o.OrderState], "PaymentType", nz(o.PaymentType),
                            "DispatchingType", nz(o.ReceivingType), "GoodsSmallPhotoUrls", String.join(",", urls), "GoodsIDList", String.join(",", ids),
                            "GoodsState", String.join(",", states)));
                }
                return ok(list);
            }
            case "GetProductType":
            case "GetPlatformProductType": {
                boolean platform = name.equals("GetPlatformProductType");
                String parent = r.s(platform ? "PlatformParentTypeID" : "ParentTypeID");
                List<Object> list = new ArrayList<>();
                for (Category cat : s.categories) {
                    if (parent.isEmpty() || parent.equals("0")) list.add(type(platform, cat.id, cat.name));
                    else if (cat.id.equals(parent)) for (Sub sub : cat.subs) list.add(type(platform, String.valueOf(sub.id), sub.name));
                }
                return ok(list);
            }
            case "GetProductByConditionNPlatform": {
                String shopNo = r.s("ShopID"), type = r.s("GoodsTypeID"), kw = r.s("GoodsName").trim();
                Shop shop = s.shop(shopNo);
                List<Goods> found = new ArrayList<>();
                for (Goods g : s.goods) {
                    if (shop != null && !s.sells(g, shopNo)) continue;
                    if (!kw.isEmpty() && !g.Name.contains(kw)) continue;
                    if (!type.isEmpty() && !type.equals("0") && !type.equals(g.Category) && Store.toLong(type) != g.Sub) continue;
                    if (r.has("GoodsContents") && !r.s("GoodsContents").equals("0") && !BsApi.inGroup(s, r.s("GoodsContents"), g)) continue;
                    found.add(g);
                }
                found.sort(Comparator.comparingInt((Goods g) -> -g.SalesVolume));
                int size = Math.max(1, r.i("Pagesize"));
                List<Object> list = new ArrayList<>();
                for (Goods g : BsApi.page(found, size, (Math.max(1, r.i("Pageindex")) - 1) * size)) {
                    Integer stock = s.stock(g, shopNo);
                    list.add(m("GoodsID", String.valueOf(g.FmcgNO), "GoodsName", g.Name, "GoodsSmallPhotoUrl", BsApi.thumb(g),
                            "StandardPrice", Store.money(g.RetailPrice), "MobilePrice", Store.money(g.VipPrice),
                            "CustomerPrice", Store.money(s.price(c, shop, g)), "IsPromotionGoods", BsApi.inGroup(s, "102", g) ? "1" : "0",
                            "StockAmount", Store.money(stock == null ? 0 : stock), "JointRate", "0", "ShopID", shop == null ? "1" : shop.ShopNO));
                }
                return ok(list);
            }
            case "GetShopListByCondition": {
                String cond = r.s("Condition").trim(), type = r.s("PlatformTypeID"), district = r.s("District");
                double lat = r.d("UserLatitude"), lng = r.d("UserLongitude"), within = r.d("Distance");
                boolean byName = "1".equals(r.s("ByGoodsName")), wholeDistrict = "1".equals(r.s("DistrictIsParent"));
                List<Shop> found = new ArrayList<>();
                for (Shop shop : s.shops) {
                    boolean hasGoods = cond.isEmpty() && type.isEmpty();
                    for (Goods g : s.goods) {
                        if (!g.Stock.containsKey(shop.ShopNO)) continue;
                        boolean typeOk = type.isEmpty() || type.equals(g.Category) || Store.toLong(type) == g.Sub;
                        boolean condOk = cond.isEmpty() || (byName ? g.Name.contains(cond) : cond.equals(String.valueOf(g.FmcgNO)) || cond.equals(g.Barcode));
                        if (typeOk && condOk) hasGoods = true;
                    }
                    if (!district.isEmpty() && !district.equals(wholeDistrict ? shop.DistrictID : shop.AreaID)) continue;
                    if (within > 0 && Store.distance(shop.Longitude, shop.Latitude, lng, lat) > within) continue;
                    if (hasGoods) found.add(shop);
                }
                found.sort(Comparator.comparingDouble(x -> Store.distance(x.Longitude, x.Latitude, lng, lat)));
                int size = Math.max(1, r.i("Pagesize"));
                List<Object> list = new ArrayList<>();
                for (Shop shop : BsApi.page(found, size, (Math.max(1, r.i("Pageindex")) - 1) * size)) {
                    list.add(m("LogoUrl", StandInServer.BASE + "img/shop" + shop.ShopNO + ".png", "ShopName", shop.Name, "ShopID", shop.ShopNO,
                            "Address", shop.City + shop.District + shop.Address,
                            "Distance", Math.round(Store.distance(shop.Longitude, shop.Latitude, lng, lat)) + "m"));
                }
                return ok(list);
            }
            case "GetShopContact": {
                Shop shop = s.mustShop(r.s("ShopID"));
                List<Object> one = new ArrayList<>();
                one.add(m("ShopName", shop.Name, "Address", shop.City + shop.District + shop.Address, "Tel", shop.Tel));
                return ok(one);
            }
            case "GetCopyDeclare": {
                JsonArray one = new JsonArray();
                one.add(s.copyright);
                return ok(one);
            }
            case "GetCommentCount": {
                int n = 0;
                for (Store.Comment cm : s.comments) if (c != null && cm.CustomerNO == c.CustomerNO) n++;
                return ok(m("Count", String.valueOf(n)));
            }
            case "GetCancelOrderReason": {
                String[] reasons = r.i("Type") == 0 ? new String[]{"不想买了", "信息填写错误", "其他原因"} : new String[]{"商品质量问题", "商品与描述不符", "其他原因"};
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < reasons.length; i++) list.add(m("TypeCode", String.valueOf(i + 1), "TypeName", reasons[i]));
                return ok(list);
            }
            default:
                throw new Fail("404", "没有这个接口：" + name);
        }
    }

    /** The older screens' order states for the app's states 0..11. */
    private static final String[] LEGACY_STATES = {"01", "02", "05", "08", "07", "09", "011", "012", "013", "06", "06", "07"};

    private static Customer need(Customer c) {
        if (c == null) throw new Fail("请先登录");
        return c;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static JsonArray array(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonArray()) return e.getAsJsonArray();
        } catch (RuntimeException ignored) {
            // not JSON: no rows
        }
        return new JsonArray();
    }

    private static Map<String, Object> type(boolean platform, String id, String name) {
        return platform ? m("PlatformTypeID", id, "PlatformTypeName", name) : m("TypeID", id, "TypeName", name);
    }

    private static Coupon couponByCode(Store s, String code) {
        for (Coupon cp : s.coupons) if (cp.Code.equals(code)) return cp;
        return null;
    }

    private static Map<String, Object> coupon(Coupon cp) {
        boolean expired = cp.EndDate.compareTo(Store.today()) < 0;
        return m("CardID", String.valueOf(cp.Owner), "CouponType", cp.CouponType, "CouponName", cp.CouponName, "ShopName", cp.ShopName,
                "UseState", expired ? "已过期" : cp.RemainAmount > 0 ? "可使用" : "已用完", "FaceValue", Store.money(cp.FaceValue),
                "UsedAmount", Store.money(cp.UsedAmount), "RemainAmount", Store.money(cp.RemainAmount), "StartDate", cp.StartDate,
                "EndDate", cp.EndDate, "Remark", nz(cp.Remark));
    }

    /** The customer's messages (and those for everyone) of one type (-1 all), newest first. */
    private static List<Message> messages(Store s, Customer c, int type) {
        List<Message> list = new ArrayList<>();
        for (Message msg : s.messages) if ((msg.CustomerNO == 0 || c != null && msg.CustomerNO == c.CustomerNO) && (type < 0 || msg.Type == type)) list.add(msg);
        list.sort(Comparator.comparing((Message msg) -> msg.ResultDate).reversed());
        return list;
    }

    private static Map<String, Object> message(Message msg) {
        return m("ResultMsg", msg.ResultMsg, "ResultDate", msg.ResultDate, "TypeName", msg.TypeName, "ImgUrl", msg.ImgUrl, "Type", msg.Type,
                "row_id", msg.row_id, "ID", msg.ID);
    }

    private static List<Income> incomes(Store s, Customer c) {
        List<Income> list = new ArrayList<>();
        for (Income i : s.incomes) if (c != null && i.CustomerNO == c.CustomerNO) list.add(i);
        list.sort(Comparator.comparing((Income i) -> i.IncomeDate).reversed());
        return list;
    }

    private static Circle circle(Store s, Customer chief) {
        for (Circle ci : s.circles) if (chief != null && ci.Chief == chief.CustomerNO) return ci;
        return null;
    }

    private static Member member(Circle ci, String mobile) {
        for (Member mb : ci.Members) if (mb.Mobile.equals(mobile)) return mb;
        return null;
    }

    private static boolean verifiedElsewhere(Store s, Circle mine, String mobile) {
        for (Circle ci : s.circles) {
            Member mb = member(ci, mobile);
            if (ci != mine && mb != null && mb.Status == 2) return true;
        }
        return false;
    }
}
