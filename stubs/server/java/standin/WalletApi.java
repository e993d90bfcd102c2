/*
 * Stand-in for the shop's servers: the wallet "open API" (balance, cat coins, pay code) and the
 * payment-signing gateway. Both take POST / with a form whose field "api" names the operation and
 * answer in the partner's own JSON ({"ret":..,"response":{..}}). The signature "s" is not checked.
 */
package standin;

import standin.StandInServer.Req;
import standin.Store.Customer;
import standin.Store.Fail;
import standin.Store.Ledger;
import standin.Store.Order;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.BsApi.m;

/**
 * Dispatches each request on its "api" field, finds the customer from partner_login_id, and
 * changes balances, cat coins and order state directly in the shared StandInServer.store, so a
 * balance or cat-coin payment marks the order paid at once. Any Fail thrown along the way becomes
 * a reply with top-level ret 1 and status_code 1001 that carries its message. The Alipay and
 * WeChat branches make no call to either payment service: they only note or echo the order, with
 * fixed app ids and placeholder signs.
 */
final class WalletApi {

    private static final int PAGE = 10;
    private static final int VIP_COINS = 2000;

    static Object handle(Req r) {
        Store s = StandInServer.store;
        String api = r.s("api");
        try {
            switch (api) {
                case "erp/getCatcoinAndBalance": {
                    Customer c = customer(s, r);
                    return m("ret", 0, "response", m("ret_message", m("balance", Store.money(c.Balance), "catcoin_number", c.Coins)));
                }
                case "erp/balanceRegulationRecord":
                    return records(s, customer(s, r), "balance", r.i("page"));
                case "erp/catCoinRegulationRecord":
                    return records(s, customer(s, r), "coin", r.i("page"));
                case "erp/balanceConsume": {
                    Customer c = customer(s, r);
                    Order o = s.mustOrder(r.s("order_id"), c);
                    if (o.OrderState != 0) throw new Fail("订单已支付或已取消");
                    if ("7".equals(o.OrderType)) throw new Fail("充值订单不能用余额支付");
                    double amount = Store.payable(o);
                    if (c.Balance < amount) throw new Fail("余额不足");
                    s.balance(c, "1", amount, "订单支付");
                    s.paid(o, "balance");
                    return status("0000", "支付成功");
                }
                case "erp/catCoinLargess": {
                    Customer c = customer(s, r);
                    Order o = s.mustOrder(r.s("order_number"), c);
                    if (!"9".equals(o.OrderType)) throw new Fail("只有会员卡订单可用猫币支付");
                    if (o.OrderState != 0) throw new Fail("订单已支付或已取消");
                    if (c.Coins < VIP_COINS) throw new Fail("猫币不足");
                    s.coins(c, -VIP_COINS, r.has("catcoin_remark") ? r.s("catcoin_remark") : "升级会员消费");
                    s.paid(o, "coins");
                    return status("0000", "支付成功");
                }
                case "erp/erpBalancePayCode": {
                    Customer c = customer(s, r);
                    StringBuilder token = new StringBuilder("28");
                    while (token.length() < 18) token.append(Store.RND.nextInt(10));
                    s.payTokens.put(token.toString(), c.CustomerNO);
                    return m("ret", 0, "response", m("pay_token", token.toString(), "expires_in", 60));
                }
                case "pay/appAlipay": {
                    Order o = s.mustOrder(r.s("orderNumber"), null);
                    s.alipayPending.add(o.OrderNO);
                    String info = "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                            + StandInServer.enc("{\"out_trade_no\":\"" + o.OrderNO + "\",\"total_amount\":\"" + Store.money(Store.payable(o))
                            + "\",\"subject\":\"" + r.s("subject") + "\"}") + "&sign=standin";
                    return m("response", info);
                }
                case "wechat/wechatAppPayment": {
                    Order o = s.mustOrder(r.s("order_id"), null);
                    long ts = System.currentTimeMillis() / 1000;
                    return m("response", m("appid", "wxstandin", "partnerid", "1900000000", "prepayid", "wx" + o.OrderNO, "package", "Sign=WXPay",
                            "noncestr", Long.toHexString(Store.RND.nextLong()), "timestamp", String.valueOf(ts), "sign", Store.md5(o.OrderNO + ts)));
                }
                default:
                    throw new Fail("unknown api: " + api);
            }
        } catch (Fail f) {
            StandInServer.log("  -> " + f.getMessage());
            Map<String, Object> reply = status("1001", f.getMessage());
            reply.put("ret", 1);
            return reply;
        }
    }

    /** partner_login_id: "bs" + customer number, or "ERPCS" + login id for merchants. */
    private static Customer customer(Store s, Req r) {
        String id = r.s("partner_login_id");
        Customer c = id.startsWith("ERPCS") ? s.byAccount(id.substring(5)) : id.startsWith("bs") ? s.customer(id.substring(2)) : null;
        if (c == null) throw new Fail("用户不存在");
        return c;
    }

    private static Map<String, Object> status(String code, String msg) {
        return m("ret", 0, "response", m("status_code", code, "msg", msg));
    }

    /** One page (1-based) of a ledger, newest first; "page" in the answer is the number of pages. */
    private static Map<String, Object> records(Store s, Customer c, String kind, int page) {
        List<Ledger> rows = new ArrayList<>();
        for (Ledger l : s.ledger) if (l.CustomerNO == c.CustomerNO && l.Kind.equals(kind)) rows.add(0, l);
        List<Object> result = new ArrayList<>();
        for (Ledger l : BsApi.page(rows, PAGE, (Math.max(1, page) - 1) * PAGE)) {
            result.add(m("catcoin_number", l.Coins, "reg_time", (int) l.Time, "rec_time", l.Time, "balance_name", l.Remark,
                    "reg_data", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(l.Time * 1000)), "catcoin_remark", l.Remark, "consume_money", Store.money(l.Money), "balance_type", l.Type == null ? "" : l.Type));
        }
        return m("ret", 0, "response", m("page", (rows.size() + PAGE - 1) / PAGE, "result", result));
    }
}
