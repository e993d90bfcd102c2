/*
 * Stand-in for the shop's servers: the web pages the app opens in its WebViews (cooperation with a
 * tel: link, "coming soon", the activity pages that use the app's window.myobj bridge, and the
 * UnionPay gateway page, a billing service that leaves the order unpaid).
 */
package standin;

final class Pages {

    private static final String HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>%s</title></head>"
            + "<body style=\"font-family:sans-serif;padding:16px\"><h3>%s</h3>";
    private static final String TAIL = "</body></html>";

    /** The page for the path, or null. */
    static String page(String path) {
        switch (path) {
            case "/cooperation.html":
                return head("招商合作") + "<p>欢迎品牌商、供应商与我们合作，共同服务社区居民。</p>"
                        + "<p>招商热线：<a id=\"tel\" href=\"tel:053186010000\">0531-86010000</a></p>" + TAIL;
            case "/await.html":
                return head("敬请期待") + "<p>该功能正在建设中，敬请期待。</p>" + TAIL;
            case "/page/activity.html":
                return head("会员日") + "<p>每周三会员日，会员商品九折；签到领猫币，100猫币抵1元。</p>"
                        + "<p><a id=\"goods\" href=\"javascript:window.myobj.pushVcWith('1','1001')\">查看活动商品</a></p>" + TAIL;
            case "/page/h5.html":
                return head("猜灯谜赢好礼") + "<p>谜面：一口咬掉牛尾巴（打一字）</p>"
                        + "<p><button id=\"answer\" onclick=\"answer()\">提交答案：告</button></p><p id=\"result\"></p>"
                        + "<p><a id=\"goods\" href=\"javascript:window.myobj.pushVcWith('1','1004')\">去看看奖品</a></p>"
                        + "<script>function answer(){var id=window.myobj?window.myobj.getId():'';"
                        + "if(!id){document.getElementById('result').innerText='请先登录';}}"
                        + "function answeryes(r){document.getElementById('result').innerText=r=='1'?'回答正确，奖品已发放':'您已参加过或提交失败';}</script>"
                        + TAIL;
            case "/unionpay/pay":
                return head("联行支付") + "<p>联行支付网关暂不可用，订单未支付。</p><p>可返回后改用其他支付方式。</p>" + TAIL;
            case "/unionpay/return":
                return head("联行支付") + "<p>支付未完成。</p>" + TAIL;
            default:
                return null;
        }
    }

    private static String head(String title) {
        return String.format(HEAD, title, title);
    }

    private Pages() {
    }
}
