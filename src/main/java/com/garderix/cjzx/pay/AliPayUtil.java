/*
 * Runs an Alipay payment and then polls the server to confirm the funds arrived, reporting each
 * outcome through three static callbacks. pay() stores the order, amount, Activity and handler in
 * static fields, then on a background thread signs the order through OrderDao, passes the signed
 * string's "response" field to the SDK's PayTask, and posts the raw result back through mHandler.
 * payResult() branches on the status: on success, checkOrderSucc() shows a progress dialog and
 * polls OrderDao.confirmOrders before posting the success or fail-check listener. setPayListener()
 * is meant to run before pay(), and a second pay() changes the order and amount that pending
 * callbacks report.
 */
package com.garderix.cjzx.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.dao.OrderDao;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.view.CustomProgressDialog;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayUtil {
    /**
     * Static copies of the latest pay() arguments; every listener receives orderIDS and YSMoney
     * from here, not from the call that started the flow.
     */
    public static String orderIDS; // 订单编号
    public static String goodsName; // 商品名称
    public static double YSMoney; // 应收金额

    /**
     * Set by pay(); all outcomes are posted through it, so listeners and the dialog dismissal run
     * on its looper thread.
     */
    private static Handler mHandler;
    /**
     * Cast from the Context given to pay(), so callers must pass an Activity; it builds the
     * PayTask and the progress dialog and reaches the Application in getNewOrderInfo.
     */
    private static Activity context;

    /** 支付失败的监听 */
    private static OnPayReturnResult failPayListener;
    /** 支付验证到账成功的监听 */
    private static OnPayReturnResult succCheckListener;
    /** 支付验证未到账的监听 */
    private static OnPayReturnResult failCheckListener;

    /**
     * 设置监听
     *
     * @param failPayListener
     *            支付失败后执行
     * @param succCheckListener
     *            支付成功后执行
     * @param failCheckListener
     *            服务器处理未完成到账后执行
     */
    public static void setPayListener(OnPayReturnResult failPayListener, OnPayReturnResult succCheckListener, OnPayReturnResult failCheckListener) {
        // Any listener may be null; each call site checks for null first, so a missing listener
        // just drops that outcome.
        AliPayUtil.failPayListener = failPayListener;
        AliPayUtil.succCheckListener = succCheckListener;
        AliPayUtil.failCheckListener = failCheckListener;
    }

    // -----下面为支付方法--------

    /**
     * 支付宝支付
     *
     * @param context
     * @param mHandler
     *            用来发送消息
     * @param orderIDS
     *            订单号
     * @param goodsName
     *            商品名称
     * @param description
     *            未使用
     * @param money
     *            支付金额
     * @param shopID
     *            商户ID
     */

    public static void pay(Context context, Handler mHandler, String orderIDS, String goodsName, String description, double money, String shopID) {
        // Only logs a warning when a listener is missing; payment goes on either way.
        checkListener();
        // The cast throws ClassCastException before the try block if context is not an Activity.
        AliPayUtil.context = (Activity) context;
        AliPayUtil.mHandler = mHandler;

        AliPayUtil.orderIDS = orderIDS;
        AliPayUtil.YSMoney = money;
        AliPayUtil.goodsName = goodsName;
        try {
            // 开启一个新线程
            Thread payThread = new Thread() {
                public void run() {
                    // Signing and the blocking PayTask.pay call both run off the caller's thread;
                    // money + "" gives strings such as "12.5" or "10.0".
                    String signedOrder = OrderDao.signRsa(goodsName, money + "", orderIDS, shopID, context);
                    PayTask alipay = new PayTask(AliPayUtil.context);
                    try {
                        // The signed order must be JSON with a "response" string; a parse error or
                        // a missing key throws JSONException and takes the catch path below.
                        JSONObject jsonObject = JSONObjectInstrumentation.init(signedOrder);
                        MyLog.e("aaa", "加密信息" + jsonObject.getString("response"));

                        final String result = alipay.pay(jsonObject.getString("response"), true);
                        // 向APK主线程发送消息，更新UI(主线程)
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                payResult(result);

                            }

                        });
                    } catch (JSONException e) {
                        // The failure still reaches payResult, with a fixed string in place of an
                        // SDK result.
                        MyLog.e("aaa", "异常信息" + e.getMessage());

                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                payResult("123456");
                            }

                        });
                        e.printStackTrace();
                    }

                }
            };
            payThread.start();
        } catch (Exception e) {
            // Catches only failures while creating or starting the thread; exceptions thrown
            // inside run() never reach this block.
            e.printStackTrace();
            Log.i("info", "Failure calling remote service");
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    payResult("123456");
                }

            });
        }
    }

    /**
     * 处理支付完成的结果
     *
     * @param rawResult
     */
    public static void payResult(String rawResult) {
        // Only resultStatus drives the branch below; the return values of getResult and
        // parseResult are discarded.
        PayResult payResult = new PayResult(rawResult);
        payResult.getResult(); // 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();
        payResult.parseResult();
        // resultStatus 为“9000”代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            // A success status from the client only starts server confirmation; succCheckListener
            // fires once confirmOrders reports the funds.
            checkOrderSucc();
        } else {
            if (failPayListener != null) {
                failPayListener.doResult(orderIDS, YSMoney);
            }

        }
    }

    // -----下面为支付验证方法、参数生成方法、监听接口-------------

    /** 检查支付监听是否设置完整 */
    private static void checkListener() {
        // Fires when any of the three is null; the exception is caught at once, so it yields only
        // a stack trace and a log line.
        if (failPayListener == null || succCheckListener == null || failCheckListener == null) {
            try {
                throw new Exception("警告，支付监听未设置完整，支付完成后，可能导致无法正常处理结果！");
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("info", "警告，支付监听未设置完整，支付完成后，可能导致无法正常处理结果！");
            }

        }
    }

    public final static int CHECK_ORDER_SUCC = 0x7FFF;
    public final static int CHECK_ORDER_FAIL = 0x7FFE;

    /**
     * 支付完成后，验证是否到账等
     */
    private static void checkOrderSucc() {

        // Created and shown on the calling thread, which is mHandler's thread when payResult runs
        // from the runnables posted in pay(); it is dismissed from the runnables posted once
        // polling ends.
        final CustomProgressDialog pd = new CustomProgressDialog(context, "正在处理数据，请稍后...", R.drawable.frame_dialog1);
        pd.show();
        Thread checkThread = new Thread() {
            public void run() {
                // Worst case is five confirmOrders calls, each failure followed by a one-second
                // sleep, so about five seconds plus request time pass before failCheckListener
                // runs.
                final int MAX_CYCLE = 5;
                boolean shouldContinue = true;
                int cycleCounter = 0;
                boolean isSucc = false;
                while (shouldContinue && cycleCounter < MAX_CYCLE) {
                    cycleCounter++;
                    // Reads the static orderIDS on each pass, so a pay() started during polling
                    // changes which order is checked.
                    isSucc = OrderDao.confirmOrders(orderIDS); // 核查确认是否到账。
                    if (isSucc) {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                pd.dismiss();
                                if (succCheckListener != null) {
                                    succCheckListener.doResult(orderIDS, YSMoney);
                                }
                            }
                        });
                        // break alone ends the loop; isSucc stays true, so the failure post below
                        // is skipped.
                        shouldContinue = false;
                        break;

                    }

                    try {
                        // An interrupt is only logged; polling goes on with the next attempt.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

                if (!isSucc) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            pd.dismiss();
                            if (failCheckListener != null) {
                                failCheckListener.doResult(orderIDS, YSMoney);
                            }
                        }
                    });
                }
            }

        };
        checkThread.start();
        // Only a dialog that is not showing is dismissed here; a shown dialog stays up until a
        // posted runnable dismisses it.
        if (pd != null && !pd.isShowing()) {
            pd.dismiss();
        }

    }

    /**
     * 点击 充值 完成后，验证是否到账等
     */
    private static void checkChongSucc() {

        // Same confirmation loop as checkOrderSucc: up to five confirmOrders polls a second apart,
        // then the success or fail-check listener is posted through mHandler.
        final CustomProgressDialog pd = new CustomProgressDialog(context, "正在处理数据，请稍后...", R.drawable.frame_dialog1);
        pd.show();
        Thread checkThread = new Thread() {
            public void run() {
                final int MAX_CYCLE = 5;
                boolean shouldContinue = true;
                int cycleCounter = 0;
                boolean isSucc = false;
                while (shouldContinue && cycleCounter < MAX_CYCLE) {
                    cycleCounter++;
                    isSucc = OrderDao.confirmOrders(orderIDS); // 核查确认是否到账。
                    if (isSucc) {
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                pd.dismiss();
                                if (succCheckListener != null) {
                                    succCheckListener.doResult(orderIDS, YSMoney);
                                }
                            }
                        });
                        shouldContinue = false;
                        break;

                    }

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

                if (!isSucc) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            pd.dismiss();
                            if (failCheckListener != null) {
                                failCheckListener.doResult(orderIDS, YSMoney);
                            }
                        }
                    });
                }
            }

        };
        checkThread.start();

    }

    /**
     * create the order info. 创建订单信息
     *
     *
     * @param out_trade_no
     *            订单或充值单号
     * @param subject
     *            商品的标题
     * @param body
     *            商品的描述
     */
    private static String getNewOrderInfo(String out_trade_no, String subject, String body, double money) {
        // Builds key="value" pairs joined by &, e.g.
        // out_trade_no="A1"&subject="Tea"&total_fee="12.5"; subject and body go in as-is, and only
        // the notify and return URLs are URL-encoded.
        StringBuilder sb = new StringBuilder();

        // 签约合作者身份ID
        sb.append("partner=" + "\"");
        sb.append(Keys.DEFAULT_PARTNER);
        sb.append("\"");
        // 商户订单号
        sb.append("&out_trade_no=" + "\"");
        sb.append(out_trade_no);
        sb.append("\"");
        // 商品名称
        sb.append("&subject=" + "\"");
        sb.append(subject);
        sb.append("\"");
        // 商品详情
        sb.append("&body=" + "\"");
        sb.append(body);
        sb.append("\"");
        // 商品金额
        sb.append("&total_fee=" + "\"");
        // The double goes in through its toString, so 10 becomes "10.0" and amounts of 10^7 or
        // more take exponent form such as "1.0E7".
        sb.append(money);
        sb.append("\"");
        // 服务器异步通知页面路径
        sb.append("&notify_url=" + "\"");
        // Only the base notify URL is encoded; the cardID and HeadquartersID query that follows is
        // appended raw, and the one-argument encode uses the platform default charset.
        sb.append(URLEncoder.encode(MySettings.NOTIFY_URL));
        sb.append("?cardID=");
        sb.append(((DemoApplication) context.getApplication()).user_id);
        sb.append("&HeadquartersID=");
        sb.append(MySettings.HeadquartersID);
        sb.append("\"");

        // 接口名称， 固定值
        sb.append("&service=\"mobile.securitypay.pay");
        // 参数编码， 固定值
        sb.append("\"&_input_charset=\"utf-8");
        // 返回地址
        sb.append("\"&return_url=\"");
        sb.append(URLEncoder.encode("http://m.alipay.com"));
        // 支付类型， 固定值
        sb.append("\"&payment_type=\"1");

        // 签约卖家支付宝账号
        sb.append("\"&seller_id=\"");
        sb.append(Keys.DEFAULT_SELLER);
        // 设置未付款交易的超时时间
        sb.append("\"&it_b_pay=\"2m");
        sb.append("\"");
        MyLog.e("aaa", "支付宝签名输出" + sb.toString());
        return new String(sb);

    }

    // 传递用
    public interface OnPayReturnResult {
        /**
         * Called on mHandler's thread with the order number and amount from the most recent pay().
         */
        public void doResult(String orderIDS, double money);

    }

}
