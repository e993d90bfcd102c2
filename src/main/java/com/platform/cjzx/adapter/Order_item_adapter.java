/*
 * Binds a list of OrderBean rows to a RecyclerView order list and runs each row's follow-up
 * actions: pay, cancel, refund, confirm receipt, return, complete, delete, and open the detail or
 * evaluation screen. Unpaid rows (state 0) carry a millisecond countdown in maxTime. ctime seeds
 * it from the creation and server times, setctime counts it down, and at zero the row becomes
 * state 4. Actions post state updates through PostAllApi or send signed requests through
 * RetrofitConnections, write the new state into the shared mDatas row and report its index through
 * NotifyData. Screens opened elsewhere answer through EventBus, and those answers act on
 * positiona.
 */
package com.platform.cjzx.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.EvaluateList_Activity;
import com.platform.cjzx.activity.OrderDetailsActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.activity.WeiXinPayActivity;
import com.platform.cjzx.activity.YinLianPayActivity;
import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.bean.OrderBean;
import com.platform.cjzx.bean.WZPaybean;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.bs_bean.CatcoinAndBalanceBean;
import com.platform.cjzx.bs_bean.balanceConsumeBean;
import com.platform.cjzx.dao.EventText;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.HMACSHA1;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CancelOrderDialog;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.MyDialog;
import com.platform.zxing.view.ActionSheetDialog;
import com.garderix.cjzx.pay.AliPayUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Order_item_adapter extends RecyclerView.Adapter<Order_item_adapter.MyViewHolder> {

    WZPaybean data;
    NotifyData notifyData;
    DeleData deledata;
    /**
     * Shared by reference with the caller: the constructor stores the list it was given, so rows
     * removed or restated here change the caller's list too. Indices passed to NotifyData and
     * DeleData refer to this same list.
     */
    List<OrderBean> mDatas;
    /**
     * The list filter this adapter was built for. Only "-1" lets EventText results change rows,
     * and only "9" lets a String "1" event or an evaluation click touch positiona.
     */
    private String OrderType;
    Activity activity;
    private ImageView image;
    /**
     * Countdown formatter, created on the first bind of an unpaid row and reused afterwards. It is
     * kept in UTC so a millisecond count formats as a plain duration.
     */
    SimpleDateFormat simpleDateFormat;

    private OnClick onClick;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * The row count follows mDatas directly, so every removal made here is followed by a
     * NotifyData report to keep the view in step with the data.
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Callback that receives the index of a row whose state changed or which was removed. The
     * actions call it only when it has been set.
     */
    public void setnotifyChangedData(NotifyData notifyData) {
        this.notifyData = notifyData;
    }

    /**
     * Receives mDatas.size() + 1 after a row is removed, either by deletion or by a
     * confirm-receipt result of "000". With 5 rows, deleting one leaves 4 and passes 5.
     */
    public void setDeledata(DeleData deledata) {
        this.deledata = deledata;
    }

    /**
     * Starts the AliPayUtil payment for one row. Judged by their bodies, the three listeners
     * handle three outcomes. The first shows an unfinished-payment message. The second moves the
     * row to state 1 and refreshes it. The third dismisses the progress dialog, sets pd to null
     * and reports a system error.
     */
    private void goToPay(final int position, final String shopId) {
        // pd must be non-null here. WZpay creates a new one just before showing the sheet that
        // leads here, which replaces any null left by an earlier failure listener.
        pd.show();
        AliPayUtil.setPayListener(
                new AliPayUtil.OnPayReturnResult() {
                    @Override
                    public void doResult(String orderNo, double payMoney) {
                        // Unfinished payment: only a message is shown, and the row stays unpaid
                        // with its countdown running.
                        showDialog("未完成支付！");
                        pd.dismiss();
                    }
                }, new AliPayUtil.OnPayReturnResult() {
                    @Override
                    public void doResult(String orderNo, double payMoney) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                        }
                        // The position captured when payment started is used, so the list must not
                        // shift while the payment runs.
                        mDatas.get(position).setOrderState(1);
                        showDialog("支付成功！");
                        if (notifyData != null) {
                            notifyData.notifyData(position);
                        }
                    }
                }, new AliPayUtil.OnPayReturnResult() {
                    @Override
                    public void doResult(String orderNo, double payMoney) {
                        if (pd != null && pd.isShowing()) {
                            pd.dismiss();
                            // Clearing pd means a new dialog must be created before pd is used
                            // again, as WZpay and the button handlers do.
                            pd = null;
                        }
                        showDialog("系统异常，请联系客服！");
                    }
                }
        );
        // The amount is paid goods money plus logistics money, rounded half-up to 2 places. For
        // example, 19.9 and 5 give 24.9. new BigDecimal(double) takes the exact binary value of
        // the sum, so the rounding acts on that value. The handler field is handed over too; its
        // YIN_LIAN_PAY and CANCELLATION_ORDER cases read msg.arg1 as a row index.
        AliPayUtil.pay(activity, handler, mDatas.get(position).getOrderNO() + "", "悦橙支付", "悦橙", new BigDecimal(mDatas.get(position).getZFMoney() + mDatas.get(position).getOrderLogisticsMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue(), shopId);
    }

    /**
     * Shows a one-off MyDialog with the payment prompt title and the given text. goToPay,
     * consumptionMallCion, payYue and the type-1 EventText result use it to report the payment
     * outcome.
     */
    private void showDialog(String error) {
        MyDialog mdc = new MyDialog(activity);
        mdc.setTitle("支付提示");
        mdc.setMessage(error);
        mdc.show();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent to get layout params, but with attachToRoot false because
        // RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.order_tab_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Creates the shared progress dialog first, then registers with EventBus so both
     * onEventMainThread methods receive events, then seeds the countdown of each unpaid row in the
     * initial list.
     */
    public Order_item_adapter(List<OrderBean> mDatas, Activity activity, String OrderType) {
        super();
        this.mDatas = mDatas;
        this.activity = activity;
        this.OrderType = OrderType;
        pd = new CustomProgressDialog(activity, "正在努力加载...", R.drawable.frame_dialog1);
        // Registration keeps this adapter, and through it the activity, reachable from the default
        // bus until delDefault is called.
        EventBus.getDefault().register(this);

        ctime(mDatas);

    }

    /**
     * Countdown floor in milliseconds. A remaining time at or below it means the payment window
     * has closed, so with 0 an exact zero also counts as expired.
     */
    private int miTime = 0;

    /**
     * Seeds countdowns for rows that are still unpaid (state 0). The remaining time is 13 minutes
     * minus the time already elapsed between createTime and serverTime. A row whose window has
     * passed becomes state 4 at once. Any other row stores the remaining milliseconds as a string
     * in maxTime, which setctime and onBindViewHolder later read with Long.valueOf.
     */
    public void ctime(List<OrderBean> mDatas) {
        for (final OrderBean mDatas1 : mDatas) {
            if (mDatas1.getOrderState() != 0) {
                continue;
            } else {
                long t = 0;
                long t1 = 0;
                try {
                    // Both times must be in yyyy-MM-dd HH:mm:ss. Both are parsed in the device
                    // time zone, and only their difference is used, so a shared offset cancels
                    // out.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    t = simpleDateFormat.parse(mDatas1.getCreateTime()).getTime();
                    t1 = simpleDateFormat.parse(mDatas1.getServerTime()).getTime();

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 13 minutes to pay, counted from creation on the server clock
                long mt = 13 * 60 * 1000 - t1 + t;
                if (mt <= miTime) {
                    mDatas1.setOrderState(4);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        }

                    }).start();

                } else {
                    mDatas1.setMaxTime(mt + "");
                }

            }

        }
    }

    /**
     * Advances each unpaid row's countdown by one second per call, so the caller must run it once
     * a second for the shown time to match real time. Example: maxTime "1500" becomes "500", and
     * the next call gives -500, so the row becomes state 4. Only data changes here; the caller
     * must refresh the list to show it.
     */
    public void setctime() {
        for (OrderBean mDatas1 : mDatas) {
            if (mDatas1.getOrderState() != 0) {
                continue;
            } else {

                // Long.valueOf throws NumberFormatException if maxTime was never seeded, so each
                // state-0 row must have passed through ctime first. ctime either seeds a row or
                // moves it out of state 0.
                long mt = Long.valueOf(mDatas1.getMaxTime()) - 1000;
                if (mt <= miTime) {
                    mDatas1.setOrderState(4);
                } else {
                    mDatas1.setMaxTime(mt + "");
                }

            }

        }
    }

    /**
     * Seeds countdowns for a newly loaded page of orders. Only those rows' fields change; mDatas
     * itself is not extended here.
     */
    public void addMoreData(List<OrderBean> detailse) {
        ctime(detailse);
    }

    public interface OnClick {
        void OnItemClickListener(int position, String orderNO, String shopID);
    }

    private String companyID = "";
    private String baseURL = "";
    private String dealReturn = "";
    private String dealNotify = "";
    private String correspondentkey = "";
    private String merId = "";
    private String prize = "";

    /**
     * Handler built during construction, so it is bound to the constructing thread's Looper, and
     * that thread must have one. Each message first dismisses pd. YIN_LIAN_PAY opens
     * YinLianPayActivity, and CANCELLATION_ORDER applies a cancellation result. In both cases
     * msg.arg1 is a row index.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (pd != null) {
                pd.dismiss();
            }
            switch (msg.what) {
                case YIN_LIAN_PAY:
                    // This local dealNotify shadows the field and appends companyID to the notify
                    // address taken from MySettings.
                    String dealNotify = MySettings.dealNotify + companyID;
                    // dealOrder carries only the row's paid goods money, without logistics, unlike
                    // the amounts sent by goToPay and the WeiXinPayActivity item.
                    activity.startActivity(new Intent(activity, YinLianPayActivity.class)
                            .putExtra("merId", merId)
                            .putExtra("dealName", "GoodsName")
                            .putExtra("dealOrder", mDatas.get(msg.arg1).getZFMoney())
                            .putExtra("dealFee", prize)
                            .putExtra("dealReturn", MySettings.dealReturn)
                            .putExtra("dealNotify", dealNotify)
                            .putExtra("dealSignure", signAfter)
                            .putExtra("baseURL", MySettings.baseURL_lianhang)
                    );

                    // After the payment screen is launched, the user is asked whether payment
                    // finished. The OK action only replaces pd with a querying dialog and shows
                    // it. A later handler message or EventText event, both of which close pd
                    // first, can dismiss it.
                    final MyDialog ylmd = new MyDialog(activity);
                    ylmd.setOKListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, Order_item_adapter.class);
                            ylmd.dismiss();
                            pd = new CustomProgressDialog(activity, "正在查询...", R.drawable.frame_dialog1);
                            pd.show();
                        }
                    });
                    ylmd.setTitle("银联支付");
                    ylmd.setButtonText("未完成", "完成");
                    ylmd.setMessage("是否完成支付？");
                    ylmd.show();

                    break;

                // Applies a cancellation result. An arg2 of 1 selects the cancel texts and state
                // "07", which Integer.valueOf reads as 7. Any other arg2 selects the application
                // texts and "015", read as 15. A non-blank String in msg.obj counts as success,
                // and only then is the row's state changed and refreshed.
                case CANCELLATION_ORDER:
                    MyDialog md = new MyDialog(activity);
                    String i = "申请已提交";
                    String o = "申请失败";
                    String s = "015";
                    if (msg.arg2 == 1) {
                        i = "取消订单成功！";
                        o = "取消订单失败！";
                        s = "07";
                    }
                    // When msg.obj is non-null it must be a String, or the cast throws
                    // ClassCastException.
                    if (msg.obj != null && !"".equals(msg.obj) && !"".equals(((String) msg.obj).trim())) {
                        md.setMessage(i);
                        mDatas.get(msg.arg1).setOrderState(Integer.valueOf(s));
                        if (notifyData != null) {
                            notifyData.notifyData(msg.arg1);
                        }
                        pd.dismiss();
                    } else {
                        md.setMessage(o);
                        pd.dismiss();
                    }
                    md.show();

                    break;
            }
        }
    };

    private String str = "";
    private String signBefore = "";
    private String signAfter = "";

    /**
     * Codes shared with other senders: 11 and 12 are matched as EventText event types, while 1 and
     * 3 are message codes for the handler above.
     */
    private final int CONFIRM_RECEIPT = 12;
    private final int YIN_LIAN_PAY = 1;
    private final int YU_E_PAY = 11;
    private final int CANCELLATION_ORDER = 3;

    private Map<String, String> maplist;

    /**
     * Entry point of the pay button. It replaces pd with an untitled progress dialog, then opens
     * the payment sheet with canPay 3. Because 3 is non-zero, the sheet is shown.
     */
    public void WZpay(int position) {
        pd = new CustomProgressDialog(activity, "", R.drawable.frame_dialog1);
        showDialogIos(3, position);


    }

    /**
     * Builds a non-cancellable payment sheet for one row. The AliPayUtil and WeiXinPayActivity
     * items are always added. A balance item is added when the user's stored ResponsibleShopID
     * equals the order's shop and the order type is "2" or "9"; type "9" also gets a cat-coin
     * item. A canPay of 0 shows a toast instead of the sheet.
     */
    public void showDialogIos(final int canPay, final int position) {
        ActionSheetDialog dialog = new ActionSheetDialog(activity)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        dialog.addSheetItem("支付宝支付", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The order's shop ID travels into AliPayUtil.pay alongside the order
                        // number and amount.
                        goToPay(position, mDatas.get(position).getShopID());
                    }
                });


        dialog.addSheetItem("微信支付", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ((DemoApplication) activity.getApplicationContext()).OrderNumber = mDatas.get(position).getOrderNO() + "";
                        // The order number was just put on DemoApplication.OrderNumber. The amount
                        // sent is paid goods plus logistics, rounded half-up to 2 places and
                        // turned into a string, so 24.9 is sent as "24.9".
                        Intent intent = new Intent(activity, WeiXinPayActivity.class);
                        intent.putExtra("goodsName", "悦橙便利店");
                        intent.putExtra("orderId", mDatas.get(position).getOrderNO() + "");
                        intent.putExtra("orderMoney", String.valueOf(new BigDecimal(mDatas.get(position).getZFMoney() + mDatas.get(position).getOrderLogisticsMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
                        intent.putExtra("ERPShopID", mDatas.get(position).getShopID());
                        activity.startActivity(intent);
                        // Remembers the row so that an EventText of type 1 can mark it paid when
                        // the payment screen reports back. This applies only when OrderType is
                        // "-1".
                        positiona = position;

                        // cancel() closes the untitled pd that WZpay created, which this path does
                        // not show.
                        pd.cancel();
                    }
                });

        // getStringValue must not return null here, or equals throws. The balance and cat-coin
        // items exist only for orders from the user's own responsible shop.
        if (SharedPreferencesHelper.getStringValue(activity, "ResponsibleShopID").equals(mDatas.get(position).getShopID())) {
            if ("2".equals(mDatas.get(position).getOrderType())) {
                dialog.addSheetItem("余额支付", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Balance query request. Parameters are added in ascending name
                                // order because the signature is computed over them in list order,
                                // so any new parameter must go at its sorted place.
                                pd.show();
                                List<NameValuePair> list = new ArrayList<>();    //存储参数
                                list.add(new NameValuePair("api", "erp/getCatcoinAndBalance"));
                                list.add(new NameValuePair("appid", "YOUR_APP_ID"));
                                // This query always identifies the user as "bs" plus UserID.
                                // payYue and consumptionMallCion instead switch to the ERPCS form
                                // when ResponsibleOrigin is "3".
                                list.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(activity, "UserID")));
                                list.add(new NameValuePair("t", new Date().getTime() + ""));
                                list.add(new NameValuePair("token", ""));
                                list.add(new NameValuePair("uid", ""));
                                StringBuffer buf = new StringBuffer();
                                //排序    已经排好顺序了
                                for (int i = 0; i < list.size(); i++) {
                                    // Each pair is prefixed with "&", so the joined string starts
                                    // with one, as in "&api=...&appid=...".
                                    buf.append("&" + list.get(i).getName() + "=" + list.get(i).getValue());
                                }
                                String str = "";
                                try {
                                    MyLog.e("aaa", "买买金原串" + buf.toString());
                                    // The whole joined string is URL-encoded, so "&" becomes "%26"
                                    // and "=" becomes "%3D". The signature covers this encoded
                                    // form, not the raw pairs.
                                    str = URLEncoder.encode(buf.toString(), "utf-8");
                                    MyLog.e("aaa", "买买金url原串" + str);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                // HMACSHA1 signs the encoded string with a fixed key. The result
                                // is added as "s" only after signing, so it is not part of its own
                                // input.
                                String sha1 = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", str);
                                MyLog.e("aaa", "买买金sha1原串" + sha1);
                                MyLog.e("aaa", "https://universal.openapi.maimaijin.com");
                                list.add(new NameValuePair("s", sha1));
                                // The HashMap drops the parameter order, which is why signing has
                                // to happen on the ordered list first.
                                Map<String, String> map = new HashMap<>();
                                for (int i = 0; i < list.size(); i++) {
                                    map.put(list.get(i).getName(), list.get(i).getValue());
                                }

                                // webPost1 parses the reply into CatcoinAndBalanceBean, whose
                                // ret_message carries both the balance and the coin count.
                                RetrofitConnections.create().webPost1("https://universal.openapi.maimaijin.com", map, new NewSubscriber<CatcoinAndBalanceBean>(activity) {
                                    @Override
                                    public void onNext(CatcoinAndBalanceBean bean) {
                                        MyLog.e("aaaa", bean.toString());
                                        pd.cancel();
                                        // The balance arrives as a string read by Double.valueOf.
                                        // It must cover paid goods plus logistics rounded half-up
                                        // to 2 places, the same amount payYue sends. Equal counts
                                        // as enough, so a balance of 24.9 against 19.9 + 5 passes.
                                        if (Double.valueOf(bean.getResponse().getRet_message().getBalance()) >= new BigDecimal(mDatas.get(position).getZFMoney() + mDatas.get(position).getOrderLogisticsMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) {
                                            final MyDialog md = new MyDialog(activity);
                                            md.setOKListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CrashTrail.getInstance().onClickEventEnter(v, Order_item_adapter.class);
                                                    md.dismiss();
                                                    pd.show();
                                                    // The actual debit is sent only after this
                                                    // confirmation. pd is shown again here and is
                                                    // cancelled in payYue's callbacks.
                                                    payYue(mDatas.get(position).getShopID(), position);

                                                }
                                            });
                                            md.setTitle("提示");
                                            md.setMessage("确认支付吗？");
                                            md.show();
                                        } else {
                                            // Not enough balance: only a toast is shown, and the
                                            // row is unchanged.
                                            MyToast.makeText(activity, "余额不足", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        MyLog.e("aaaa", "异常了" + e.getMessage());
                                        pd.cancel();
                                    }
                                });

                            }
                        });
            } else if ("7".equals(mDatas.get(position).getOrderType())) {

            } else if ("9".equals(mDatas.get(position).getOrderType())) {
                // For order type "9", the same balance flow as for type "2" is offered, followed
                // by a cat-coin item.
                dialog.addSheetItem("余额支付", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Same signed balance query as in the type "2" item. A change to
                                // the signing steps has to be made in each copy.
                                pd.show();
                                List<NameValuePair> list = new ArrayList<>();    //存储参数
                                list.add(new NameValuePair("api", "erp/getCatcoinAndBalance"));
                                list.add(new NameValuePair("appid", "YOUR_APP_ID"));
                                list.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(activity, "UserID")));
                                list.add(new NameValuePair("t", new Date().getTime() + ""));
                                list.add(new NameValuePair("token", ""));
                                list.add(new NameValuePair("uid", ""));
                                StringBuffer buf = new StringBuffer();
                                //排序    已经排好顺序了
                                for (int i = 0; i < list.size(); i++) {
                                    buf.append("&" + list.get(i).getName() + "=" + list.get(i).getValue());
                                }
                                String str = "";
                                try {
                                    MyLog.e("aaa", "买买金原串" + buf.toString());
                                    str = URLEncoder.encode(buf.toString(), "utf-8");
                                    MyLog.e("aaa", "买买金url原串" + str);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                String sha1 = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", str);
                                MyLog.e("aaa", "买买金sha1原串" + sha1);
                                MyLog.e("aaa", "https://universal.openapi.maimaijin.com");
                                list.add(new NameValuePair("s", sha1));
                                Map<String, String> map = new HashMap<>();
                                for (int i = 0; i < list.size(); i++) {
                                    map.put(list.get(i).getName(), list.get(i).getValue());
                                }

                                RetrofitConnections.create().webPost1("https://universal.openapi.maimaijin.com", map, new NewSubscriber<CatcoinAndBalanceBean>(activity) {
                                    @Override
                                    public void onNext(CatcoinAndBalanceBean bean) {
                                        MyLog.e("aaaa", bean.toString());
                                        pd.cancel();
                                        // Same sufficiency rule as above: the balance must be at
                                        // least paid goods plus logistics, rounded half-up to 2
                                        // places.
                                        if (Double.valueOf(bean.getResponse().getRet_message().getBalance()) >= new BigDecimal(mDatas.get(position).getZFMoney() + mDatas.get(position).getOrderLogisticsMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()) {
                                            final MyDialog md = new MyDialog(activity);
                                            md.setOKListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CrashTrail.getInstance().onClickEventEnter(v, Order_item_adapter.class);
                                                    md.dismiss();
                                                    pd.show();
                                                    payYue(mDatas.get(position).getShopID(), position);

                                                }
                                            });
                                            md.setTitle("提示");
                                            md.setMessage("确认支付吗？");
                                            md.show();
                                        } else {
                                            MyToast.makeText(activity, "余额不足", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        MyLog.e("aaaa", "异常了" + e.getMessage());
                                        pd.cancel();
                                    }
                                });
                            }
                        });

                // Cat-coin option. It sends the same balance query but checks the coin count
                // instead of the money balance.
                dialog.addSheetItem("猫币支付", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Same signed query and parameter order as the balance items.
                                pd.show();
                                List<NameValuePair> list = new ArrayList<>();    //存储参数
                                list.add(new NameValuePair("api", "erp/getCatcoinAndBalance"));
                                list.add(new NameValuePair("appid", "YOUR_APP_ID"));
                                list.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(activity, "UserID")));
                                list.add(new NameValuePair("t", new Date().getTime() + ""));
                                list.add(new NameValuePair("token", ""));
                                list.add(new NameValuePair("uid", ""));
                                StringBuffer buf = new StringBuffer();
                                //排序    已经排好顺序了
                                for (int i = 0; i < list.size(); i++) {
                                    buf.append("&" + list.get(i).getName() + "=" + list.get(i).getValue());
                                }
                                String str = "";
                                try {
                                    MyLog.e("aaa", "买买金原串" + buf.toString());
                                    str = URLEncoder.encode(buf.toString(), "utf-8");
                                    MyLog.e("aaa", "买买金url原串" + str);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                String sha1 = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", str);
                                MyLog.e("aaa", "买买金sha1原串" + sha1);
                                MyLog.e("aaa", "https://universal.openapi.maimaijin.com");
                                list.add(new NameValuePair("s", sha1));
                                Map<String, String> map = new HashMap<>();
                                for (int i = 0; i < list.size(); i++) {
                                    map.put(list.get(i).getName(), list.get(i).getValue());
                                }

                                RetrofitConnections.create().webPost1("https://universal.openapi.maimaijin.com", map, new NewSubscriber<CatcoinAndBalanceBean>(activity) {
                                    @Override
                                    public void onNext(CatcoinAndBalanceBean bean) {
                                        pd.cancel();
                                        // A null ret_message counts as too few coins. 2000 is also
                                        // the fixed amount consumptionMallCion spends, so the
                                        // check and the debit must change together.
                                        if (bean.getResponse().getRet_message() != null && bean.getResponse().getRet_message().getCatcoin_number() >= 2000) {
                                            final MyDialog md = new MyDialog(activity);
                                            md.setOKListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    CrashTrail.getInstance().onClickEventEnter(v, Order_item_adapter.class);
                                                    md.dismiss();
                                                    pd.show();
                                                    // The row itself is passed so that the consume
                                                    // request reads its order number, shop and amount
                                                    // from it.
                                                    consumptionMallCion(mDatas.get(position), position);

                                                }
                                            });
                                            md.setTitle("提示");
                                            md.setMessage("确认支付吗？");
                                            md.show();
                                        } else {
                                            MyToast.makeText(activity, "猫币不足", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        MyLog.e("aaaa", "异常了" + e.getMessage());
                                        pd.cancel();
                                    }
                                });
                            }
                        });
            }
        }


        // WZpay always passes 3. Only a caller passing 0 gets the toast, and the sheet built above
        // is then never shown.
        if (canPay != 0) {
            dialog.show();
        } else {
            MyToast.makeText(activity, "订单异常无法支付", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Spends 2000 cat coins for one row through erp/catCoinLargess with catcoin_type consume.
     * Parameters are listed in ascending name order for the signature. money is only the paid
     * goods money rounded half-up to 2 places, without logistics. A status_code of "0000" sets the
     * row to state 9 and refreshes it; anything else, or an error, shows a failure toast.
     */
    private void consumptionMallCion(OrderBean bean, final int position) {
        List<NameValuePair> list = new ArrayList<>();    //存储参数
        list.add(new NameValuePair("api", "erp/catCoinLargess"));
        list.add(new NameValuePair("appid", "YOUR_APP_ID"));
        list.add(new NameValuePair("catcoin_number", "2000"));
        list.add(new NameValuePair("catcoin_remark", "升级会员消费"));
        list.add(new NameValuePair("catcoin_type", "consume"));
        list.add(new NameValuePair("money", String.valueOf(new BigDecimal(bean.getZFMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));
        list.add(new NameValuePair("order_number", bean.getOrderNO()));

        // ResponsibleOrigin "3" switches the user identity to "ERPCS" plus the stored user name;
        // otherwise it is "bs" plus the numeric UserID. getStringValue must return non-null for
        // this equals call.
        if (SharedPreferencesHelper.getStringValue(activity, "ResponsibleOrigin").equals("3")) {
            list.add(new NameValuePair("partner_login_id", "ERPCS" + SharedPreferencesHelper.getStringValue(activity, "UserName")));
        } else {
            list.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(activity, "UserID")));
        }
        // shopID falls between partner_login_id and t in character order, which keeps the list
        // sorted for signing.
        list.add(new NameValuePair("shopID", bean.getShopID()));
        list.add(new NameValuePair("t", new Date().getTime() + ""));
        list.add(new NameValuePair("token", ""));
        list.add(new NameValuePair("trade_code", "2088"));
        list.add(new NameValuePair("uid", ""));
        StringBuffer buf = new StringBuffer();
        //排序    已经排好顺序了
        for (int i = 0; i < list.size(); i++) {
            // Same join, URL-encode, sign and map steps as the balance query; only the parameter
            // set differs.
            buf.append("&" + list.get(i).getName() + "=" + list.get(i).getValue());
        }
        String str = "";
        try {
            MyLog.e("aaa", "买买金原串" + buf.toString());
            str = URLEncoder.encode(buf.toString(), "utf-8");
            MyLog.e("aaa", "买买金url原串" + str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String sha1 = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", str);
        MyLog.e("aaa", "买买金sha1原串" + sha1);
        MyLog.e("aaa", "https://universal.openapi.maimaijin.com");
        list.add(new NameValuePair("s", sha1));
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getName(), list.get(i).getValue());
        }

        // webPost2 parses the reply into balanceConsumeBean, whose response status_code decides
        // success.
        RetrofitConnections.create().webPost2("https://universal.openapi.maimaijin.com", map, new NewSubscriber<balanceConsumeBean>(activity) {
            @Override
            public void onNext(final balanceConsumeBean str) {
                pd.cancel();
                MyLog.e("aaaa", str.toString());
                // Only the exact string "0000" counts as success; a null code is treated as
                // failure.
                if (str.getResponse().getStatus_code() != null && str.getResponse().getStatus_code().equals("0000")) {

                    if (pd != null) {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                    // State 9 binds as completed, so a coin-paid order goes straight there without
                    // passing through the paid state 1.
                    mDatas.get(position).setOrderState(9);
                    showDialog("支付成功！");
                    if (notifyData != null) {
                        notifyData.notifyData(position);
                    }

                } else {
                    MyToast.makeText(activity, "支付失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                pd.cancel();

                MyLog.e("aaaa", "异常了" + e.getMessage());
                MyToast.makeText(activity, "支付失败", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * 余额支付
     *
     * @param shopId
     * @param position
     */
    private void payYue(String shopId, final int position) {
        // Debits the user's balance through erp/balanceConsume. The amount is paid goods plus
        // logistics rounded half-up to 2 places, the same amount the sufficiency check compared.
        // Parameters are added in ascending name order for the signature. A status_code of "0000"
        // marks the row paid (state 1); otherwise a failure toast is shown and the row is
        // unchanged.
        List<NameValuePair> list = new ArrayList<>();    //存储参数

        list.add(new NameValuePair("api", "erp/balanceConsume"));
        list.add(new NameValuePair("appid", "YOUR_APP_ID"));
        list.add(new NameValuePair("balance_type", "1"));

        list.add(new NameValuePair("money", String.valueOf(new BigDecimal(mDatas.get(position).getZFMoney() + mDatas.get(position).getOrderLogisticsMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue())));
        list.add(new NameValuePair("order_id", mDatas.get(position).getOrderNO() + ""));

        // The same identity switch as in consumptionMallCion, on ResponsibleOrigin "3".
        if (SharedPreferencesHelper.getStringValue(activity, "ResponsibleOrigin").equals("3")) {
            list.add(new NameValuePair("partner_login_id", "ERPCS" + SharedPreferencesHelper.getStringValue(activity, "UserName")));
        } else {
            list.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(activity, "UserID")));
        }

        list.add(new NameValuePair("shop_id", shopId));
        // Order numbers that start with "C" are sent with system_type "cs", and all others with
        // "bs". A null order number would throw here.
        if (mDatas.get(position).getOrderNO().startsWith("C")) {
            list.add(new NameValuePair("system_type", "cs"));
        } else {
            list.add(new NameValuePair("system_type", "bs"));
        }
        list.add(new NameValuePair("t", new Date().getTime() + ""));
        list.add(new NameValuePair("token", ""));
        list.add(new NameValuePair("uid", ""));

        StringBuffer buf = new StringBuffer();
        //排序    已经排好顺序了
        for (int i = 0; i < list.size(); i++) {
            // The join, URL-encode, HMACSHA1 sign and map steps match the other signed requests.
            buf.append("&" + list.get(i).getName() + "=" + list.get(i).getValue());
        }
        String str = "";
        try {
            MyLog.e("aaa", "买买金原串" + buf.toString());
            str = URLEncoder.encode(buf.toString(), "utf-8");
            MyLog.e("aaa", "买买金url原串" + str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String sha1 = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&", str);
        MyLog.e("aaa", "买买金sha1原串" + sha1);
        MyLog.e("aaa", "https://universal.openapi.maimaijin.com");
        list.add(new NameValuePair("s", sha1));
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getName(), list.get(i).getValue());

        }

        RetrofitConnections.create().webPost2("https://universal.openapi.maimaijin.com", map, new NewSubscriber<balanceConsumeBean>(activity) {
            @Override
            public void onNext(final balanceConsumeBean str) {
                pd.cancel();
                MyLog.e("aaaa", str.toString());
                // Success requires the exact code "0000". The row then moves to state 1, the same
                // state goToPay's success listener sets.
                if (str.getResponse().getStatus_code() != null && str.getResponse().getStatus_code().equals("0000")) {
                    if (pd != null) {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                    mDatas.get(position).setOrderState(1);
                    showDialog("支付成功！");
                    if (notifyData != null) {
                        notifyData.notifyData(position);
                    }

                } else {
                    MyToast.makeText(activity, "支付失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                pd.cancel();
                MyLog.e("aaaa", "异常了" + e.getMessage());
                MyToast.makeText(activity, "支付失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Index of the row whose detail, WeiXinPayActivity or evaluation screen was opened last. The
     * EventBus handlers use it to find the row a returning event refers to. Because it is an
     * index, the list must keep its order until that event arrives.
     */
    private int positiona;


    /**
     * Holds the row's views, looked up once when the holder is created. onBindViewHolder then only
     * sets texts and visibility, including whether the second goods line and the omission marker
     * show.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView shop_name;
        TextView order_stuta;

        TextView goods_name1;
        TextView goods_num1;
        TextView goods_money1;
        TextView goods_name2;
        TextView goods_num2;
        TextView goods_money2;

        TextView order_money;
        LinearLayout lin_omit;
        TextView goods_nummax;
        TextView goods_moneymax;
        TextView goods_omit;
        TextView button1;
        TextView button2;
        LinearLayout linear_all;
        LinearLayout linear_button;

        public MyViewHolder(View view) {
            super(view);

            shop_name = (TextView) view.findViewById(R.id.shop_name);
            order_stuta = (TextView) view.findViewById(R.id.order_stuta);

            goods_name1 = (TextView) view.findViewById(R.id.goods_name1);
            goods_num1 = (TextView) view.findViewById(R.id.goods_num1);
            goods_money1 = (TextView) view.findViewById(R.id.goods_money1);
            goods_name2 = (TextView) view.findViewById(R.id.goods_name2);
            goods_num2 = (TextView) view.findViewById(R.id.goods_num2);
            goods_money2 = (TextView) view.findViewById(R.id.goods_money2);

            order_money = (TextView) view.findViewById(R.id.order_money);
            lin_omit = (LinearLayout) view.findViewById(R.id.lin_omit);

            goods_nummax = (TextView) view.findViewById(R.id.goods_nummax);
            goods_moneymax = (TextView) view.findViewById(R.id.goods_moneymax);
            goods_omit = (TextView) view.findViewById(R.id.goods_omit);

            button1 = (TextView) view.findViewById(R.id.button1);
            button2 = (TextView) view.findViewById(R.id.button2);

            linear_all = (LinearLayout) view.findViewById(R.id.linear_all);
            linear_button = (LinearLayout) view.findViewById(R.id.linear_button);
        }
    }

    /**
     * Shared progress dialog. Most actions replace it with a new one carrying their own text and
     * show it. Their callbacks dismiss or cancel whichever instance the field holds when they run.
     */
    private CustomProgressDialog pd;

    /**
     * Receives plain String events on the main thread. Only "1" is handled, and only when
     * OrderType is "9": the row at positiona is removed and its former index is reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //此方法在主线程执行
    public void onEventMainThread(String event) {
        MyLog.e("aaa", "运行了~~~~~");
        switch (event) {
            case "1":
                if (OrderType.equals("9")) {
                    mDatas.remove(positiona);
                    if (notifyData != null) {
                        notifyData.notifyData(positiona);
                    }
                }
                break;
        }
    }

    /**
     * Unregisters from EventBus. The owner must call it when the list goes away, because the
     * constructor registered this adapter.
     */
    public void delDefault() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives EventText results on the main thread. It cancels pd first, then applies results
     * only when OrderType is "-1". Type 1 marks the row paid and shows success, and 2 does
     * nothing. 11 sets state 5. 12 removes the row on "000" and otherwise sets the state parsed
     * from event.str. 13 sets the parsed state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //此方法在主线程执行
    public void onEventMainThread(EventText event) {
        if (pd != null) {
            pd.cancel();
        }
        if ("-1".equals(OrderType)) {
            switch (event.eventType) {
                case 1:

                    mDatas.get(positiona).setOrderState(1);
                    showDialog("支付成功！");
                    if (notifyData != null) {
                        notifyData.notifyData(positiona);
                    }

                    break;
                case 2:
                    break;
                case YU_E_PAY:
                    mDatas.get(positiona).setOrderState(5);
                    if (notifyData != null) {
                        notifyData.notifyData(positiona);
                    }
                    break;
                case CONFIRM_RECEIPT:
                    //确认收货
                    if ("000".equals(event.str)) {
                        mDatas.remove(positiona);
                        // Reports the remaining row count plus one, as removeOrders does; deledata
                        // must be set before this event arrives.
                        deledata.notifyData(mDatas.size() + 1);
                    } else {
                        // event.str must be a decimal number, or Integer.valueOf throws
                        // NumberFormatException.
                        mDatas.get(positiona).setOrderState(Integer.valueOf(event.str));
                    }
                    if (notifyData != null) {
                        notifyData.notifyData(positiona);
                    }
                    break;
                case 13:
                    mDatas.get(positiona).setOrderState(Integer.valueOf(event.str));
                    if (notifyData != null) {
                        notifyData.notifyData(positiona);
                    }
                    break;
            }
        }

    }

    /**
     * Deletes an order by posting state "11" through UpdateOrderState with the shop number, order
     * number and UserID. On success the row is removed, NotifyData gets its former index and
     * DeleData gets the new size plus one. On failure pd is dismissed and an error dialog is
     * shown. The caller shows pd before calling.
     */
    public void removeOrders(final int position) {
        new PostAllApi.ApiBuilder(new NewSubscriber<String>(activity) {
            @Override
            public void onNext(String response) {
                if (pd != null) {
                    pd.cancel();
                }
                MyDialog md = new MyDialog(activity);
                md.setTitle("提示");
                md.setMessage("删除成功");
                mDatas.remove(position);
                if (notifyData != null) {
                    notifyData.notifyData(position);
                }

                md.show();
                if (deledata != null) {
                    deledata.notifyData(mDatas.size() + 1);
                }

            }

            @Override
            public void onError(Throwable e) {
                // pd is dismissed without a null check, so it must be set when this runs; the
                // delete button sets it just before calling.
                pd.dismiss();
                super.onError(e);
                MyDialog md = new MyDialog(activity);
                md.setTitle("提示");
                md.setMessage("删除失败！");
                md.show();
            }
        }).build().UpdateOrderState(mDatas.get(position).getShopNO() + "",
                mDatas.get(position).getOrderNO() + "",
                "11",
                "" + SharedPreferencesHelper.getLongValue(activity, "UserID"));
    }

    /**
     * The argument is an index into mDatas at call time. After a removal, it is the index the
     * removed row used to occupy.
     */
    public interface NotifyData {
        void notifyData(int positon);
    }

    /**
     * Both callers pass the remaining row count plus one.
     */
    public interface DeleData {
        void notifyData(int z);
    }

    /**
     * Binds one order row. Each view whose visibility a state can change is reset first, because
     * holders are reused for other orders. The click listeners capture the bind-time position but
     * read the order state at click time, so a tap acts on the state current then.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final List<OrderBean.DetailsBean> details = mDatas.get(position).getDetails();

        holder.shop_name.setText(mDatas.get(position).getShopName());

        // At least one detail line is required; get(0) on an empty list throws
        // IndexOutOfBoundsException.
        holder.goods_name1.setText(mDatas.get(position).getDetails().get(0).getFmcgName());
        holder.goods_num1.setText("x" + mDatas.get(position).getDetails().get(0).getBuyAmount());
        holder.goods_money1.setText("¥" + mDatas.get(position).getDetails().get(0).getYSMoney());


        // The total item count sums buyAmount over all lines, so lines of 2 and 3 show 共5件商品.
        int amin = 0;
        for (int i = 0; i < details.size(); i++) {
            OrderBean.DetailsBean db = details.get(i);
            amin += db.getBuyAmount();
        }
        holder.goods_nummax.setText("共" + amin + "件商品");

        holder.linear_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Order_item_adapter.class);
                // State -1 blocks opening the details; the toast says some of the order's goods
                // were taken off sale.
                if (mDatas.get(position).getOrderState() == -1) {
                    MyToast.makeText(activity, "此订单部分商品以下架", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(activity, OrderDetailsActivity.class);
                    intent.putExtra("OrderID", mDatas.get(position).getOrderNO() + "");
                    intent.putExtra("OrderStatus", mDatas.get(position).getOrderState() + "");
                    intent.putExtra("OrderDate", mDatas.get(position).getCreateTime());
                    intent.putExtra("ShopID", mDatas.get(position).getShopNO() + "");
                    intent.putExtra("ShopName", mDatas.get(position).getShopName());
                    // The remaining countdown is passed along as a string. positiona is set so
                    // that EventText results from the detail screen land on this row.
                    intent.putExtra("time", mDatas.get(position).getMaxTime());
                    positiona = position;
                    activity.startActivity(intent);
                }
            }
        });


        // Three or more lines show the second line plus the omission marker. Exactly two show the
        // second line only, with the marker INVISIBLE so its space stays. One line hides the
        // second line entirely.
        if (mDatas.get(position).getDetails().size() >= 3) {
            holder.goods_name2.setVisibility(View.VISIBLE);
            holder.goods_num2.setVisibility(View.VISIBLE);
            holder.goods_money2.setVisibility(View.VISIBLE);
            holder.goods_omit.setVisibility(View.VISIBLE);
            holder.goods_name2.setText(mDatas.get(position).getDetails().get(1).getFmcgName());
            holder.goods_num2.setText("x" + mDatas.get(position).getDetails().get(1).getBuyAmount());
            holder.goods_money2.setText("¥" + mDatas.get(position).getDetails().get(1).getYSMoney());
        } else if (mDatas.get(position).getDetails().size() >= 2) {
            holder.goods_name2.setVisibility(View.VISIBLE);
            holder.goods_num2.setVisibility(View.VISIBLE);
            holder.goods_money2.setVisibility(View.VISIBLE);
            holder.goods_omit.setVisibility(View.INVISIBLE);
            holder.goods_name2.setText(mDatas.get(position).getDetails().get(1).getFmcgName());
            holder.goods_num2.setText("x" + mDatas.get(position).getDetails().get(1).getBuyAmount());
            holder.goods_money2.setText("¥" + mDatas.get(position).getDetails().get(1).getYSMoney());

        } else {
            holder.goods_omit.setVisibility(View.INVISIBLE);
            holder.goods_name2.setVisibility(View.GONE);
            holder.goods_num2.setVisibility(View.GONE);
            holder.goods_money2.setVisibility(View.GONE);
        }

        // #0.## keeps at least one integer digit and at most two decimals, dropping trailing
        // zeros: 24.9 shows as 24.9, 20.0 as 20 and 0.456 as 0.46.
        DecimalFormat df = new DecimalFormat("#0.##");
        holder.goods_moneymax.setText("¥" + df.format(Double.valueOf(mDatas.get(position).getYSMoney())));
        // The shown total adds logistics money to the paid goods money, the same sum the payment
        // paths charge.
        holder.order_money.setText("实付 ¥" + df.format(mDatas.get(position).getZFMoney() + mDatas.get(position).getOrderLogisticsMoney()));

        // Reset here because an earlier binding on this holder may have hidden them.
        holder.button2.setVisibility(View.VISIBLE);
        holder.button1.setVisibility(View.VISIBLE);
        holder.linear_button.setVisibility(View.VISIBLE);

        switch (mDatas.get(position).getOrderState()) {
            case 0:
                //待付款
                holder.order_stuta.setText("已提交");
                holder.button1.setText("取消订单");
                // The formatter is built once and kept in UTC, so a millisecond duration formats
                // without a zone offset: 480000 shows as (还剩08分00秒). mm wraps at 60, which a
                // 13-minute window never reaches.
                if (simpleDateFormat == null) {
                    simpleDateFormat = new SimpleDateFormat("(还剩mm分ss秒)");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                Date date = new Date();
                // maxTime must already have been seeded by ctime. The resulting countdown text is
                // appended after the pay label.
                date.setTime(Long.valueOf(mDatas.get(position).getMaxTime()));
                SpannableString formatContent = new SpannableString(simpleDateFormat.format(date));

                // Sets the whole countdown text to 13 dp, since the second argument marks the size
                // as dip.
                formatContent.setSpan(new AbsoluteSizeSpan(13, true), 0, formatContent.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.button2.setText("去支付");
                holder.button2.append(formatContent);
                break;
            case 1:
                holder.order_stuta.setText("已支付");
                holder.button1.setText("申请退款");
                holder.button2.setVisibility(View.GONE);
                break;
            case 2:
                // ReceivingType must be non-null. "1" is labelled as delivery, and any other value
                // as self pickup.
                if (mDatas.get(position).getReceivingType().equals("1")) {
                    //配送
                    holder.order_stuta.setText("已发货");
                } else {
                    //自提
                    holder.order_stuta.setText("用户自提");
                }
                holder.button1.setText("确认收货");
                holder.button2.setVisibility(View.GONE);
                break;
            case 3:
                holder.order_stuta.setText("已收货");
                holder.button1.setText("退货");
                holder.button2.setText("完成");
                break;
            case 4:
                holder.order_stuta.setText("已取消");
                holder.button1.setText("删除订单");
                holder.button2.setVisibility(View.GONE);
                break;
            case 5:
                holder.order_stuta.setText("退货审核中");
                holder.button2.setVisibility(View.GONE);
                holder.button1.setVisibility(View.GONE);
                holder.linear_button.setVisibility(View.GONE);
                break;
            case 6:
                holder.order_stuta.setText("待退款");
                holder.button2.setVisibility(View.GONE);
                holder.button1.setVisibility(View.GONE);
                holder.linear_button.setVisibility(View.GONE);
                break;
            case 7:
                holder.order_stuta.setText("退款审核中");
                holder.button2.setVisibility(View.GONE);
                holder.button1.setVisibility(View.GONE);
                holder.linear_button.setVisibility(View.GONE);
                break;
            case 8:
                holder.order_stuta.setText("退款完成");
                holder.button2.setVisibility(View.GONE);
                holder.button1.setVisibility(View.GONE);
                holder.linear_button.setVisibility(View.GONE);
                break;
            case 9:
                holder.order_stuta.setText("已完成");
                holder.button1.setText("删除订单");
                // Among completed orders, only order type "2" offers the evaluation button.
                if ("2".equals(mDatas.get(position).getOrderType())) {
                    holder.button2.setVisibility(View.VISIBLE);
                    holder.button2.setText("评价订单");
                } else {
                    holder.button2.setVisibility(View.GONE);
                }

                break;
            // Reviewed orders keep the evaluation button, labelled as reviewed, and a click on it
            // still opens the evaluation screen.
            case 10:
                //已评价
                holder.order_stuta.setText("已完成");
                holder.button1.setText("删除订单");
                holder.button2.setText("已评价");
                break;
            default:
                break;
        }

        // Primary action by current state: 0 cancels, 1 requests a refund, 2 confirms receipt, 3
        // returns goods, and 4, 9 and 10 delete. Other states have no action here.
        holder.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Order_item_adapter.class);
                switch (mDatas.get(position).getOrderState()) {
                    case 0:
                        //取消订单
                        CancelOrderDialog cd = new CancelOrderDialog(activity, 0, position);
                        // Confirming closes the dialog, replaces pd and posts state "4" through
                        // UpdateOrderStateNew. It sends the shop ID, shop number, order number,
                        // UserID, paid money and UserID again. On success the row is set to state
                        // 4 locally.
                        cd.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, Order_item_adapter.class);
                                cd.dismiss();
                                if (pd != null) {
                                    pd.dismiss();
                                }
                                pd = new CustomProgressDialog(activity, "正在取消订单...", R.drawable.frame_dialog1);
                                pd.show();
                                new PostAllApi.ApiBuilder(new NewSubscriber<String>(activity) {
                                    @Override
                                    public void onNext(String response) {
                                        pd.dismiss();
                                        MyDialog md = new MyDialog(activity);
                                        md.setMessage("取消订单成功");
                                        mDatas.get(position).setOrderState(4);
                                        if (notifyData != null) {
                                            notifyData.notifyData(position);
                                        }

                                        md.show();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        pd.dismiss();
                                        super.onError(e);
                                        MyDialog md = new MyDialog(activity);
                                        md.setTitle("提示");
                                        md.setMessage("取消订单失败！");
                                        md.show();
                                    }
                                }).build().UpdateOrderStateNew(mDatas.get(position).getShopID(),
                                        mDatas.get(position).getShopNO() + "",
                                        mDatas.get(position).getOrderNO() + "",
                                        "4",
                                        SharedPreferencesHelper.getLongValue(activity, "UserID") + "", mDatas.get(position).getZFMoney() + "", SharedPreferencesHelper.getLongValue(activity, "UserID") + "");

                            }
                        });

                        cd.show();
                        break;
                    case 1:
                        // Refund request: after confirmation it posts state "7", and on success
                        // the row is set to 7, which binds as refund under review.
                        final MyDialog md = new MyDialog(activity);
                        md.setOKListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, Order_item_adapter.class);
                                md.dismiss();
                                if (pd != null) {
                                    pd.dismiss();
                                }
                                pd = new CustomProgressDialog(activity, "正在提交申请...", R.drawable.frame_dialog1);
                                pd.show();
                                new PostAllApi.ApiBuilder(new NewSubscriber<String>(activity) {
                                    @Override
                                    public void onNext(String response) {
                                        pd.dismiss();
                                        MyDialog md = new MyDialog(activity);
                                        md.setMessage("提交申请成功");
                                        mDatas.get(position).setOrderState(7);
                                        if (notifyData != null) {
                                            notifyData.notifyData(position);
                                        }

                                        md.show();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        pd.dismiss();
                                        super.onError(e);
                                        MyDialog md = new MyDialog(activity);
                                        md.setTitle("提示");
                                        md.setMessage("提交失败！");
                                        md.show();
                                    }
                                }).build().UpdateOrderState(mDatas.get(position).getShopNO() + "",
                                        mDatas.get(position).getOrderNO() + "",
                                        "7",
                                        SharedPreferencesHelper.getLongValue(activity, "UserID") + "");

                            }
                        });
                        md.setTitle("提示");
                        md.setMessage("确认要申请退款？");
                        md.show();
                        break;
                    case 2:
                        // Confirm receipt: it posts "3", and on success the row becomes state 3,
                        // which then offers return and complete.
                        final MyDialog md1 = new MyDialog(activity);
                        md1.setOKListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, Order_item_adapter.class);
                                md1.dismiss();
                                pd = new CustomProgressDialog(activity, "正在确认收货...", R.drawable.frame_dialog1);
                                pd.show();
                                new PostAllApi.ApiBuilder(new NewSubscriber<String>(activity) {
                                    @Override
                                    public void onNext(String response) {
                                        pd.dismiss();
                                        MyDialog md = new MyDialog(activity);
                                        md.setTitle("提示");
                                        md.setMessage("操作成功！");
                                        md.show();

                                        mDatas.get(position).setOrderState(3);
                                        if (notifyData != null) {
                                            notifyData.notifyData(position);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        pd.dismiss();
                                        super.onError(e);
                                        MyDialog md = new MyDialog(activity);
                                        md.setTitle("提示");
                                        md.setMessage("操作失败！");
                                        md.show();
                                    }
                                }).build().UpdateOrderState(mDatas.get(position).getShopNO() + "",
                                        mDatas.get(position).getOrderNO() + "",
                                        "3",
                                        SharedPreferencesHelper.getLongValue(activity, "UserID") + "");

                            }
                        });
                        md1.setTitle("提示");
                        md1.setMessage("确认收货吗？");
                        md1.show();
                        break;
                    case 3:
                        // Return request. The confirm dialog stays open while the request runs. On
                        // success it is dismissed from the result dialog's OnCiOk2 callback.
                        final MyDialog mdc = new MyDialog(activity);
                        mdc.setOKListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, Order_item_adapter.class);

                                pd = new CustomProgressDialog(activity, "正在退换货...", R.drawable.frame_dialog1);
                                pd.show();
                                new PostAllApi.ApiBuilder(new NewSubscriber<String>(activity) {
                                    @Override
                                    public void onNext(String response) {
                                        // State 5 binds as return under review, with all buttons
                                        // hidden.
                                        mDatas.get(position).setOrderState(5);
                                        if (notifyData != null) {
                                            notifyData.notifyData(position);
                                        }
                                        MyDialog m = new MyDialog(activity);
                                        m.setTitle("退货提示");
                                        m.setMessage("申请退货成功！");
                                        m.show();
                                        m.setOk1(new MyDialog.OnCiOk2() {
                                            @Override
                                            public void onC() {
                                                mdc.dismiss();

                                            }
                                        });
                                        pd.cancel();
                                    }


                                    @Override
                                    public void onError(Throwable e) {
                                        pd.dismiss();
                                        super.onError(e);
                                        // The failure dialog is posted through runOnUiThread; pd,
                                        // already dismissed above, is cancelled again inside.
                                        activity.runOnUiThread(new Runnable() {
                                            public void run() {
                                                MyDialog m = new MyDialog(activity);
                                                m.setTitle("退货提示");
                                                m.setMessage("申请退货失败！");
                                                m.show();
                                                pd.cancel();
                                            }
                                        });


                                    }
                                }).build().UpdateOrderState(mDatas.get(position).getShopNO() + "",
                                        mDatas.get(position).getOrderNO() + "",
                                        "5",
                                        SharedPreferencesHelper.getLongValue(activity, "UserID") + "");

                            }
                        });
                        mdc.setTitle("提示");
                        mdc.setMessage("确认退货吗？");
                        mdc.show();
                        break;
                    case 4:
                    case 9:         //删除订单
                    case 10:        //删除订单
                        // Delete for cancelled (4), completed (9) and reviewed (10) orders. pd is
                        // shown here and closed by removeOrders' callbacks.
                        final MyDialog md2 = new MyDialog(activity);
                        md2.setOKListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, Order_item_adapter.class);
                                md2.dismiss();
                                pd = new CustomProgressDialog(activity, "正在删除中...", R.drawable.frame_dialog1);
                                pd.show();

                                removeOrders(position);
                            }
                        });
                        md2.setTitle("提示");
                        md2.setMessage("确认删除吗？");
                        md2.show();
                        break;
                }
            }
        });
        // Secondary action by current state: 0 pays, 3 completes the order, and 9 and 10 open the
        // evaluation screen.
        holder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Order_item_adapter.class);
                switch (mDatas.get(position).getOrderState()) {
                    case 0:
                        WZpay(position);
                        break;

                    case 3:
                        // Completing posts state "9" through UpdateOrderStateNew. The prompt warns
                        // that returns are not possible after completion and that receipt starts a
                        // seven-day return period.
                        final MyDialog md = new MyDialog(activity);
                        md.setOKListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CrashTrail.getInstance().onClickEventEnter(v, Order_item_adapter.class);
                                md.dismiss();
                                pd = new CustomProgressDialog(activity, "正在完成订单...", R.drawable.frame_dialog1);
                                pd.show();
                                new PostAllApi.ApiBuilder(new NewSubscriber<String>(activity) {
                                    @Override
                                    public void onNext(String response) {
                                        pd.dismiss();
                                        MyDialog md = new MyDialog(activity);
                                        md.setTitle("提示");
                                        md.setMessage("操作成功！");
                                        md.show();

                                        // Success moves the row to state 9, so it binds as
                                        // completed with the delete button.
                                        mDatas.get(position).setOrderState(9);
                                        if (notifyData != null) {
                                            notifyData.notifyData(position);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        pd.dismiss();
                                        super.onError(e);
                                        MyDialog md = new MyDialog(activity);
                                        md.setTitle("提示");
                                        md.setMessage("操作失败！");
                                        md.show();
                                    }
                                }).build().UpdateOrderStateNew(mDatas.get(position).getShopID(),
                                        mDatas.get(position).getShopNO() + "",
                                        mDatas.get(position).getOrderNO() + "",
                                        "9",
                                        "" + SharedPreferencesHelper.getLongValue(activity, "UserID") + "",
                                        mDatas.get(position).getZFMoney() + "",
                                        SharedPreferencesHelper.getLongValue(activity, "UserID") + "");

                            }
                        });
                        md.setTitle("提示");
                        md.setMessage("温馨提示：\n\t\t1.完成订单之后不可再进行退货，请谨慎操作。\n\t\t2.确认收货之后有七天的退货期限，七天之后不可进行退货。");
                        md.show();


                        break;
                    case 9:
                    case 10:        //评价订单
                        Intent intent = new Intent(activity, EvaluateList_Activity.class);
                        intent.putExtra("OrderID", mDatas.get(position).getOrderNO() + "");
                        intent.putExtra("ShopID", mDatas.get(position).getShopID());
                        // positiona is updated only for the OrderType "9" list, where a String
                        // event "1" then removes this row.
                        if (OrderType.equals("9")) {
                            positiona = position;
                        }
                        activity.startActivity(intent);

                        break;
                }
            }
        });
    }
}
