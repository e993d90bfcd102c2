/*
 * Shows the logged-in user's shopping cart in a RecyclerView and turns the checked items into an
 * order. Each onResume and each "com.platform.cjzx.REFRESHCART" broadcast go through the same
 * login check: if logged in, loadList fetches the cart and rebuilds ShoppingCartAdapterNew;
 * otherwise the empty-cart layout is shown. The adapter calls back into selectGoodsList to
 * recompute the total and into selectChoose to sync the select-all icon. The purchase button maps
 * the checked items to SalesOrderDetailsModel entries for BuyGoodsNewActivity. loadList writes the
 * total unit count to DemoApplication.carNum and reports it to MainActivity.activity.getCar.
 */
package com.platform.cjzx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.ShoppingCartAdapterNew;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.CartBean;
import com.platform.cjzx.bs_bean.PromotionFmcgDetailsBean;
import com.platform.cjzx.bs_bean.SalesOrderDetailsModel;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.Util;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Instrumented
public class MainFragment_Cart extends MyFragment implements
        View.OnClickListener, ShoppingCartAdapterNew.SelectGoods, ShoppingCartAdapterNew.ChooseAll {


    private TextView btnDelete;// 删除按钮
    private TextView tvSumMoney;// 总价
    private Button btnPurchase;// 购买
    private TextView btnBuyNow;
    private ImageView check;
    private RelativeLayout layout;
    private LinearLayout linearLayout;
    private RefreshCart refreshCart;
    private TextView goHomeView;
    private ImageView fanhui;
    private RecyclerView shoppingCartLV;
    private LinearLayoutManager linearLayoutManager;
    private Context context;
    private ShoppingCartAdapterNew adapter;
    private View view;
    private List<PromotionFmcgDetailsBean> list;
    /**
     * Stays 0 for a plain instance; the factory sets 110, and initInfor then skips the status-bar
     * spacer.
     */
    private int top = 0;
    /**
     * Static, so the factory's assignment applies to every instance of this fragment, not only the
     * one it returns.
     */
    private static boolean isNoBottom;
    private List<SalesOrderDetailsModel> goodsInfos;
    /**
     * True only when the last load counted more than zero units; passed with carNum to getCar.
     */
    boolean flag = false;


    /**
     * Factory for an instance whose top value of 110 suppresses the status-bar spacer added in
     * initInfor.
     */
    public static MainFragment_Cart getMainFragment_Cart() {
        MainFragment_Cart fragment_cart = new MainFragment_Cart();
        fragment_cart.top = 110;

        isNoBottom = true;
        return fragment_cart;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /************* 视图加载 ***************/
        view = LayoutInflater.from(getActivity()).inflate(
                R.layout.main_tab_cart_new, null);
        initInfor();
        initEvent();
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.e("aaa", "购物车是否~~~~~~~~~~~~~~~");

        // Same branch as RefreshCart.onReceive: logged-in users get a fresh server load on every
        // resume, so the list is never reused from a previous visit.
        if (SharedPreferencesHelper.getBoolean(context, "UserLogin")) {
            layout.setVisibility(View.GONE);
            loadList();
        } else {
            layout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Chooses between the empty-cart layout and the list from the adapter's current list, not from
     * this fragment's list field. The empty case also notifies MainActivity through getCar with a
     * caller tag. The delete button hands this fragment to adapter.deleteSelectedItem.
     */
    public void afterDeleteGoods() {
        if (adapter.getCartList() == null || adapter.getCartList().isEmpty()) {
            layout.setVisibility(View.VISIBLE);
            shoppingCartLV.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            MainActivity.activity.getCar("afterDeleteGoods");
        } else {
            layout.setVisibility(View.GONE);
            shoppingCartLV.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initInfor() {
        btnDelete = (TextView) view.findViewById(R.id.btn_delete);
        tvSumMoney = (TextView) view.findViewById(R.id.sum_money);
        btnPurchase = (Button) view.findViewById(R.id.btn_purchase);
        btnBuyNow = (TextView) view.findViewById(R.id.button_buy_now);
        check = (ImageView) view.findViewById(R.id.check_all);
        layout = (RelativeLayout) view.findViewById(R.id.layout_show_none_goods);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        goHomeView = (TextView) view.findViewById(R.id.go_home);
        // Only an intent with a non-empty "fanhui" extra gets the back arrow, which replaces the
        // go-home link. Without it, fanhui stays null and the arrow is never wired.
        if (getActivity().getIntent().getStringExtra("fanhui") != null && !getActivity().getIntent().getStringExtra("fanhui").isEmpty()) {
            fanhui = (ImageView) view.findViewById(R.id.fanhui);
            fanhui.setOnClickListener(this);
            fanhui.setVisibility(View.VISIBLE);
            goHomeView.setVisibility(View.GONE);
        }
        check.setOnClickListener(this);

        // 商品
        list = new ArrayList<>();
        // Starts with an empty list so the RecyclerView has an adapter before the first load;
        // loadList later installs a new adapter around the server list.
        adapter = new ShoppingCartAdapterNew(getActivity(), list, this, this);
        shoppingCartLV = (RecyclerView) view.findViewById(R.id.shopping_cart_lv);
        linearLayoutManager = new LinearLayoutManager(context);
        shoppingCartLV.setLayoutManager(linearLayoutManager);
        shoppingCartLV.setAdapter(adapter);
        final TextView textView = (TextView) view.findViewById(R.id.top);

        // On API 19 and above, a spacer sized to the status-bar height is shown at the top, except
        // for instances made by the factory.
        if (Build.VERSION.SDK_INT >= 19 && top != 110) {
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getBarHeight(context)));
            textView.setVisibility(View.VISIBLE);
        }

    }

    private void initEvent() {
        btnPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainFragment_Cart.class);
                btn_purchase_event();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainFragment_Cart.class);
                adapter.deleteSelectedItem(MainFragment_Cart.this);
            }
        });
        // Any receiver left from an earlier onCreateView is unregistered before a new one is
        // registered, so only one refresh receiver is live per fragment; onDestroy unregisters the
        // last one.
        IntentFilter intentFilter = new IntentFilter("com.platform.cjzx.REFRESHCART");
        if (refreshCart != null) {
            getActivity().unregisterReceiver(refreshCart);
        }
        refreshCart = new RefreshCart();
        getActivity().registerReceiver(refreshCart, intentFilter);

        goHomeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MainFragment_Cart.class);
                ((MainActivity) getActivity()).goHome();
            }

        });
    }

    /**
     * Every checked item becomes one SalesOrderDetailsModel, built from positional arguments: the
     * FMCG id twice, 0, name, count, unit retail price, unit buy price times count, 100f, unit buy
     * price, and retail price times count. Example: retail "5.0", buy price 4.5 and count 3 give
     * 5.0, 13.5, 100f, 4.5 and 15.0. When nothing is checked, a toast is shown and no activity
     * starts.
     */
    private void btn_purchase_event() {
        List<PromotionFmcgDetailsBean> selectedList = null;
        if (adapter != null) {
            selectedList = adapter.getSelectedList();
        } else {
            toastNoGoods();
        }
        if (selectedList.isEmpty()) {
            toastNoGoods();
            return;
        }

        // 跳转到购买页
        Intent intent = new Intent();
        goodsInfos = new ArrayList<>();
        for (int i = 0; i < selectedList.size(); i++) {
            PromotionFmcgDetailsBean details = selectedList.get(i);

            String productID = details.getFmcgID();
            String goodsName = details.getGoodsName();
            int purchaseCount = details.getBuyAmount();
            double price = Double.valueOf(details.getRetailPrice());
            double PromotionPrice = Double.valueOf(details.getUserBuyPrice()) * 1f;
            double originalPrice = Double.valueOf(details.getRetailPrice()) * purchaseCount;
            SalesOrderDetailsModel goodsInfoModel = new SalesOrderDetailsModel(details.getFmcgID(), 0, productID, goodsName, purchaseCount, price, (PromotionPrice
                    * (purchaseCount)), 100f, PromotionPrice, originalPrice);
            goodsInfos.add(goodsInfoModel);
        }


        // Only a logged-in user reaches BuyGoodsNewActivity with the order list under "Details".
        // Otherwise LoginActivity opens with its static type set to 0, and the built list is not
        // passed.
        if (SharedPreferencesHelper.getBoolean(getActivity(), "UserLogin")) {

            intent.setClass(getActivity(),
                    BuyGoodsNewActivity.class);
            intent.putExtra("Details", (Serializable) goodsInfos);
        } else {
            LoginActivity.type = 0;
            intent.setClass(getActivity(), LoginActivity.class);
        }
        startActivity(intent);
    }

    /**
     * An empty cart prompts the user to go shopping; a non-empty cart with nothing checked prompts
     * them to select items.
     */
    private void toastNoGoods() {
        if (list == null || list.isEmpty()) {
            MessageActivity.displyInfo(getActivity(), "先去商店逛逛吧~");
        } else {
            MessageActivity.displyInfo(getActivity(), "请选择要购买的商品~");
        }
    }

    /**
     * Requests the cart for the stored shop number and user id. Only the first CartBean and its
     * first shop entry are read. An empty response resets the list, hides the list and the bottom
     * bar, and sets carNum to 0. Otherwise carNum becomes the sum of every item's buy amount; for
     * example, amounts 2 and 3 give carNum 5 and flag true. Both branches end by passing flag and
     * carNum to getCar.
     */
    private void loadList() {
        String shop_no = SharedPreferencesHelper.getStringValue(getActivity(), "shop_no");
        long id = SharedPreferencesHelper.getLongValue(getActivity(), "UserID");
        new AllApi.ApiBuilder(new NewSubscriber<List<CartBean>>(getActivity()) {
            @Override
            public void onNext(List<CartBean> cartBean) {
                if (cartBean == null || cartBean.size() == 0 || cartBean.get(0).getShopFmcgDetails() == null || cartBean.get(0).getShopFmcgDetails().isEmpty()) {
                    list = new ArrayList<>();
                    layout.setVisibility(View.VISIBLE);
                    adapter.setCartList(list);
                    adapter.notifyDataSetChanged();
                    linearLayout.setVisibility(View.GONE);
                    shoppingCartLV.setVisibility(View.GONE);
                    DemoApplication.carNum = 0;
                    flag = false;
                } else {
                    list = cartBean.get(0).getShopFmcgDetails().get(0).getPromotionFmcgDetails();
                    // A new adapter is built instead of updating the old one, so the adapter field
                    // and the list field now both refer to the server list used by check_all and
                    // toastNoGoods.
                    adapter = new ShoppingCartAdapterNew(getActivity(), list, MainFragment_Cart.this, MainFragment_Cart.this);
                    shoppingCartLV.setAdapter(adapter);
                    layout.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    shoppingCartLV.setVisibility(View.VISIBLE);
                    if (list != null && list.size() != 0) {
                        // Reset before summing so a reload replaces the earlier count instead of
                        // adding to it.
                        DemoApplication.carNum = 0;
                        for (int i = 0; i < list.size(); i++) {
                            int buyAmount = Integer.valueOf(list.get(i).getBuyAmount());
                            DemoApplication.carNum += buyAmount;
                        }
                        if (DemoApplication.carNum > 0) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                    } else {
                        DemoApplication.carNum = 0;
                        flag = false;
                    }
                }
                MainActivity.activity.getCar(flag, DemoApplication.carNum);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any request failure is shown to the user as the exception's message; the views
                // keep their earlier state.
                MessageActivity.displyInfo(MainFragment_Cart.this.context, e.getMessage());
            }
        }).build().getCartByCustomerNo(shop_no, id);

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MainFragment_Cart.class);
        // Select-all reads the adapter's checked state and sets the opposite on every item in
        // list, then redraws all rows so each row's checkbox follows.
        switch (v.getId()) {
            case R.id.check_all:
                if (adapter.getIsChecked()) { // 如果是选中状态，则点击后处于未选中状态
                    check.setImageResource(R.drawable.checkbox_normal);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChecked(false);
                    }
                } else { // 如果是未选中状态，则点击后处于选中状态
                    check.setImageResource(R.drawable.checkbox_press);
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setChecked(true);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // Only reachable when initInfor wired the back arrow from the "fanhui" extra; it
            // closes the host activity.
            case R.id.fanhui:
                getActivity().finish();
                break;
            default:
                break;
        }

    }

    /**
     * Registered in initEvent for "com.platform.cjzx.REFRESHCART"; it reloads or shows the
     * logged-out state exactly as onResume does.
     */
    public class RefreshCart extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SharedPreferencesHelper.getBoolean(context, "UserLogin")) {
                layout.setVisibility(View.GONE);
                loadList();
            } else {
                layout.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshCart);
    }

    @Override
    public void selectGoodsList(List<PromotionFmcgDetailsBean> list) {
        double count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                count += list.get(i).getBuyAmount()
                        * (list.get(i).getUserBuyPrice());
            }
        }

        DecimalFormat df = new DecimalFormat("#.00");
        String text = df.format(count);
        if ((text).indexOf(".") == 0) {
            text = "0" + text;
        }
        tvSumMoney.setText(text);
    }

    @Override
    public void selectChoose(boolean isChoose) {
        if (isChoose) {
            check.setImageResource(R.drawable.checkbox_press);
        } else {
            check.setImageResource(R.drawable.checkbox_normal);
        }
    }
}
