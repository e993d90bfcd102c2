/*
 * Binds a list of recommended goods to rows that show a price, a name and a 100dp thumbnail, and
 * wires two tap targets on each row. Tapping the add icon does one of two things: if the adapter
 * was built with isLogin, it posts a one-item cart insert to InsertCusCart; otherwise it opens
 * LoginActivity with the shop and goods IDs. Tapping the image opens GoodsDetailsActivity and,
 * when built with isgoods, also finishes the hosting Activity. A successful insert calls the
 * onClickToCart callback, which must be set through setOnClickToCart before the first add, and
 * then shows a toast. The shop ID is read once at construction and reused for every request and
 * Intent.
 */
package com.platform.cjzx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.platform.cjzx.activity.GoodsDetailsActivity;
import com.platform.cjzx.activity.LoginActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.RecommendGoods;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.DpChangePx;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品推荐适配器
 *
 */

@Instrumented
public class RecommendGoodsAdapter extends BaseAdapter {

    /**
     * Held by reference and not copied, so the caller's later edits show up after
     * notifyDataSetChanged.
     */
    private List<RecommendGoods> data;
    private Context context;
    private TextView tvCount,tvPrice;
    /**
     * Fixed at construction: a login that happens while this adapter lives is not seen, and add
     * taps keep going to LoginActivity.
     */
    private boolean isLogin ,isgoods;
    private String shopID;
        private LayoutInflater mInflater;
    public RecommendGoodsAdapter(Context mContext, List<RecommendGoods> recommendGoodsList
            , TextView txCont, TextView txPrice, boolean isLogin, boolean isgoods) {
        this.data = recommendGoodsList;
        this.context = mContext;
        this.tvCount = txCont;
        this.tvPrice = txPrice;
        this.isLogin = isLogin;
        this.isgoods = isgoods;
        // Read once, so a shop change stored later does not reach requests or Intents from this
        // adapter.
        shopID = SharedPreferencesHelper.getStringValue(mContext, "shop_no");
        this.mInflater= LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The ID is the row position, so IDs shift whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        RecommendGoodsAdapter.ViewHolder viewHolder;
        // Inflates only when no recycled view is given; the ViewHolder tag lets later rows skip
        // findViewById. Passing a null parent drops the item root's layout params.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_recommend_goods, null);
            viewHolder=new RecommendGoodsAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RecommendGoodsAdapter.ViewHolder) view.getTag();
        }

        viewHolder.price.setText(StringUtils.getRightMoneyFormat(Double.valueOf(data.get(position).getMobilePrice())));
        viewHolder.name.setText(data.get(position).getGoodsName());

        // Size is 100dp converted for the screen, e.g. 300px at density 3.
        ImageDownload.initialize().imgDown(context, viewHolder.imageView, data.get(position).getGoodsSmallPhotoUrl()
                , DpChangePx.dip2px(context, 100), DpChangePx.dip2px(context, 100));

        //添加到购物车
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RecommendGoodsAdapter.class);
                if (isLogin) {
                    insertGoodsToCart(data.get(position).getGoodsID());

                } else {
                    // The static LoginActivity.type is set before launch, and the extras carry the
                    // shop, the goods and the string "1" under "cont" for the login screen.
                    LoginActivity.type = 3;
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("ShopID", shopID);
                    intent.putExtra("GoodsID", data.get(position).getGoodsID());
                    intent.putExtra("cont", "1");
                    context.startActivity(intent);
                }
            }
        });

        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RecommendGoodsAdapter.class);
                Intent intent = new Intent(context, GoodsDetailsActivity.class);
                intent.putExtra("GoodsID", data.get(position).getGoodsID());
                intent.putExtra("ShopID", shopID);
                intent.putExtra("goods", true);
                context.startActivity(intent);
                System.gc();
                // The cast requires an Activity context whenever isgoods is true.
                if(isgoods){
                    ((Activity)context).finish();
                }
            }
        });
        return view;
    }

    /**
     * 推荐商品添加到购物车
     *
     * @param goodsID
     */
    private void insertGoodsToCart(String goodsID) {
        // Builds a one-element JSON array with BuyAmount 1 and sends it as the single form field
        // myparams.
        Map<String, String> params = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("HeadquartersID", MySettings.HeadquartersID);
            jsonObject.put("ShopID", shopID);
            jsonObject.put("GoodsID", goodsID);
            jsonObject.put("BuyAmount", 1);
            // The application object must be a DemoApplication, or this cast throws.
            jsonObject.put("CardID",((DemoApplication) context.getApplicationContext()).user_id);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("myparams", JSONArrayInstrumentation.toString(jsonArray));
        // NewSubscriber is given the context cast to Activity, so adding also needs an Activity
        // context.
        RetrofitConnections.create()
                .webPost(MySettings.REQUESTURI + "InsertCusCart"
                        , params
                        , new TransFucArray()
                        , new NewSubscriber<String>((Activity) context) {
                    @Override
                    public void onError(Throwable e) {
                        MyToast.makeText(context, e.getMessage(), 0L).show();
                    }
                    @Override
                    public void onNext(String s) {
                        // With no callback set, this line throws before the success toast is
                        // shown.
                        onClickToCart.onClickListenerToCart(true);
                        MyToast.makeText(context, "成功加入购物车", 0L).show();
                    }
                });
    }

    /**
     * Caches the four row views, looked up once per inflated row.
     */
    class ViewHolder {
        ImageView imageView;
        ImageView add ;
        TextView name;
        TextView price;

        public ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.recommend_image);
            add = (ImageView) view.findViewById(R.id.recommend_add_cart);
            name = (TextView) view.findViewById(R.id.recommend_name);
            price = (TextView) view.findViewById(R.id.recommend_price);
        }
    }

    /**
     * The host receives true after each successful insert, for example to refresh its cart.
     */
    public interface onClickToCart{
        void onClickListenerToCart(boolean isClick);
    }
    public onClickToCart onClickToCart;

    public void setOnClickToCart(RecommendGoodsAdapter.onClickToCart onClickToCart) {
        this.onClickToCart = onClickToCart;
    }
}
