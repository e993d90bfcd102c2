/*
 * Shows the products of a category listing as rows grouped under category headers, with
 * out-of-stock rows reduced to a sold-out marker. A logged-in user can add one unit of a product
 * to the cart. Rows are inflated once and their views cached in a ViewHold stored as the row tag.
 * A tap on the add button either sends the user to the login screen, or posts the item to the
 * server. On success, it hands a small copy of the product image and the button's screen position
 * to the hosting CategoryListingsActivity for an animation. The context must therefore be that
 * activity.
 */
package com.platform.cjzx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.CategoryListingsActivity;
import com.platform.cjzx.activity.LoginActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bs_bean.GetFmcgs_ByCategoryBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.DpChangePx;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.ImageUtil;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CircleImageView;
import com.platform.cjzx.view.CustomProgressDialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdapter extends BaseAdapter {
    private List<GetFmcgs_ByCategoryBean.ChildrenBean> foodDatas;
    private Context context;
    /**
     * The pattern gives two decimals and at least one integer digit: 12.5 becomes "12.50" and
     * 0.004 becomes "0.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");

    private CustomProgressDialog pd;

    public HomeAdapter(Context context, List<GetFmcgs_ByCategoryBean.ChildrenBean> foodDatas) {
        super();
        this.context = context;
        this.foodDatas = foodDatas;
        pd = new CustomProgressDialog(context,
                context.getResources().getString(
                        R.string.message_info), R.drawable.frame_dialog1);
    }
    
    @Override
    public int getCount() {
        // A null product list counts as empty, so the list shows no rows.
        if (foodDatas != null) {
            return foodDatas.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHold viewHold;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.right_listview, null);
            viewHold = new ViewHold();
            viewHold.tv_title = (TextView) convertView.findViewById(R.id.item_home_title);
            viewHold.tv_name = (TextView) convertView.findViewById(R.id.item_home_name);
            viewHold.image_add = (ImageView) convertView.findViewById(R.id.iv_add);
            viewHold.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHold.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHold.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHold.et_count = (TextView) convertView.findViewById(R.id.et_count);
            viewHold.et_sell_out = (TextView) convertView.findViewById(R.id.et_sell_out);
            viewHold.tv_stockout = (TextView) convertView
                    .findViewById(R.id.tv_stockout);
            viewHold.im_stockout = (ImageView) convertView
                    .findViewById(R.id.im_stockout);
            viewHold.item_home_title1=convertView.findViewById(R.id.item_home_title1);

            convertView.setTag(viewHold);

        } else {
            viewHold = (ViewHold) convertView.getTag();

        }

        // A Size of exactly "0" marks the product as out of stock. The null check comes first, so
        // a missing Size falls through to the in-stock branch.
        if (foodDatas.get(position).getSize()!=null&& foodDatas.get(position).getSize().equals("0")) {
            viewHold.tv_stockout.setVisibility(View.VISIBLE);
            viewHold.im_stockout.setVisibility(View.VISIBLE);
            viewHold.tv_title.setVisibility(View.VISIBLE);
            viewHold.item_home_title1.setVisibility(View.VISIBLE);
            viewHold.tv_name.setVisibility(View.GONE);
            viewHold.image_add.setVisibility(View.GONE);
            viewHold.iv_pic.setVisibility(View.GONE);
            viewHold.tv_price.setVisibility(View.GONE);
            viewHold.tv_desc.setVisibility(View.GONE);
            viewHold.et_count.setVisibility(View.GONE);
            viewHold.et_sell_out.setVisibility(View.GONE);

        } else {
            // In-stock rows must restore every view that the out-of-stock branch hides, because a
            // recycled row may last have shown either kind of product.
            viewHold.tv_stockout.setVisibility(View.GONE);
            viewHold.im_stockout.setVisibility(View.GONE);
            viewHold.item_home_title1.setVisibility(View.VISIBLE);
            viewHold.tv_title.setVisibility(View.VISIBLE);
            viewHold.tv_name.setVisibility(View.VISIBLE);
            viewHold.iv_pic.setVisibility(View.VISIBLE);
            viewHold.tv_price.setVisibility(View.VISIBLE);
            viewHold.tv_desc.setVisibility(View.VISIBLE);

            viewHold.tv_name.setText(foodDatas.get(position).getName());
            // A price that rounds to "0.00" shows as plain "0". Anything else shows the
            // two-decimal text, so a price of 3 shows as "3.00".
            if (decimalFormat.format(Double.valueOf(foodDatas.get(position).getUserBuyPrice())).equals("0.00")){
                viewHold.tv_price.setText("0");
            }else {
                viewHold.tv_price.setText(""+decimalFormat.format(Double.valueOf(foodDatas.get(position).getUserBuyPrice())));
            }
            // Prefixes the monthly sales count with its label.
            viewHold.tv_desc.setText("月销量"+foodDatas.get(position).getSalesVolume());
            viewHold.et_count.setText(""+foodDatas.get(position).getSl());
            ImageDownload.initialize().imgDown(context,viewHold.iv_pic,foodDatas.get(position).getThumbnail());
            viewHold.et_sell_out.setVisibility(View.GONE);
            viewHold.et_count.setVisibility(View.GONE);
            viewHold.image_add.setVisibility(View.VISIBLE);
        }
        // The header text is always set. Its visibility is decided just below, after the stock
        // branch, so that decision overrides the VISIBLE set inside either branch.
        viewHold.tv_title.setText(foodDatas.get(position).getCategoryName());
        // A header shows on the first row and wherever the category name differs from the previous
        // row's name. For example, categories A, A, B give headers at rows 0 and 2.
        // TextUtils.equals also treats two null names as equal, so they share one header.
        if (position == 0) {
            viewHold.tv_title.setVisibility(View.VISIBLE);
            viewHold.item_home_title1.setVisibility(View.VISIBLE);
        } else {
            if(!TextUtils.equals(foodDatas.get(position).getCategoryName(), foodDatas.get(position - 1).getCategoryName())) {
                viewHold.tv_title.setVisibility(View.VISIBLE);
                viewHold.item_home_title1.setVisibility(View.VISIBLE);

            } else {
                viewHold.tv_title.setVisibility(View.GONE);
                viewHold.item_home_title1.setVisibility(View.GONE);
            }
        }
        if(foodDatas.get(position).getSl()>0){
            viewHold.et_count.setVisibility(View.GONE);
        }else{
            viewHold.et_count.setVisibility(View.GONE);
        }
        // These final copies let the click handler reach this row's count view and picture, as
        // bound in this call.
        final TextView textView = viewHold.et_count;
        final ImageView iv_pic = viewHold.iv_pic;
        viewHold.image_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HomeAdapter.class);
                int[] start_location = new int[2];
                // The button's screen position is taken at click time, before the network call,
                // and becomes the start point of the add-to-cart animation.
                v.getLocationOnScreen(start_location);
                final DemoApplication application = (DemoApplication) context.getApplicationContext();

                // Without a login, the user is sent to the login screen and nothing is posted.
                if (!application.isLogin) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                } else {
                    // The request body is a JSON array holding a single cart entry for one unit of
                    // this row's product. It is sent as a string under the form key myparams.
                    Map<String, String> params = new HashMap<String, String>();
                    JSONArray array = new JSONArray();
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("HeadquartersID", MySettings.HeadquartersID);
                        jsonObject.put("ShopID", SharedPreferencesHelper.getStringValue(context, "shop_no"));
                        jsonObject.put("GoodsID", foodDatas.get(position).getFmcgNO());
                        jsonObject.put("BuyAmount", 1);
                        jsonObject.put("CardID", application.user_id);
                        array.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    params.put("myparams", array.toString());
                    // NewSubscriber receives the context cast to Activity, so this adapter needs
                    // an Activity context for any add click that passes the login check.
                    RetrofitConnections.create().webPost(MySettings.REQUESTURI + "InsertCusCart", params, new TransFucArray(), new NewSubscriber<String>((Activity) context) {
                        @Override
                        public void onError(Throwable e) {
                            // Runs the base error handling first, then shows the error message in
                            // a toast.
                            super.onError(e);
                            MyToast.makeText(context,e.getMessage(), 0L).show();
                        }

                        @Override
                        public void onNext(String s) {
                            final CircleImageView cIv = (CircleImageView) View.inflate(context, R.layout.circleimage_view, null);
                            // Reads the bitmap currently shown in the product picture, which must
                            // be a BitmapDrawable, and shrinks it to 20 dp square for the animated
                            // icon.
                            Bitmap bitmap = ((BitmapDrawable) iv_pic.getDrawable()).getBitmap();
                            cIv.setImageBitmap(ImageUtil.resizeImage(bitmap, DpChangePx.dip2px(context,20),DpChangePx.dip2px(context,20)));
                            ((CategoryListingsActivity) context).setAnim(Double.valueOf(foodDatas.get(position).getUserBuyPrice()), cIv, start_location);

                        }
                    });
                }

            }
        });
        return convertView;
    }
    public void getCar() {
    }
    /**
     * The holder caches the row's views so that findViewById runs only when a row is first
     * inflated. The second header element is kept as a plain View, since only its visibility
     * changes.
     */
    private static class ViewHold {
        private TextView tv_title;
        private TextView tv_name;
        private ImageView image_add;
        private TextView et_count;
        private TextView et_sell_out;
        private TextView tv_desc;
        private TextView tv_price;
        private ImageView iv_pic, im_stockout;
        private TextView tv_stockout;
        private View item_home_title1;

    }

}
