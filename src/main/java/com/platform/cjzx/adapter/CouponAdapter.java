/*
 * Shows the user's coupons in a RecyclerView, styles each card from its name and use state, and
 * opens a detail screen from each card's detail link. The style is set first: a name containing
 * "茶" or "月饼" gets a text label and themed backgrounds in place of the price block, and any other
 * name gets the plain coupon look with the price shown. The use state is applied second and
 * changes only the alphas and the used badge, so it layers over whichever style was chosen. The
 * style branches all set the same visibilities and backgrounds, and the two use-state branches set
 * the same alphas, so a recycled holder never carries over a previous coupon's look.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.CouponDetailActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.CouponBean;

import java.util.List;

/**
 * 我的页面  优惠券适配器
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

    private LayoutInflater Inflater;
    private List<CouponBean> list;
    private Context context;

    public CouponAdapter(Context context, List<CouponBean> list) {
        this.context = context;
        this.Inflater = LayoutInflater.from(context);
        this.list = list;
    }

    /**
     * The left, center and right views together make the card background, and price wraps the
     * face-value block that tea and mooncake cards hide.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;        //优惠券的名字
        public TextView introduce;    //优惠券的说明
        public TextView leftText;     //优惠券面值 ￥ 符号
        public TextView signRMB;     //优惠券的 ￥ 符号
        public TextView leftPrice;    //优惠券面值上的价钱
        public TextView detail;       //详情的点击事件
        public TextView teaText;      //茶 / 月饼 的文字
        public RelativeLayout price;
        public RelativeLayout left;
        public RelativeLayout right;
        public ImageView center;
        public ImageView couponTea; //已使用的图标

        public ViewHolder(View v) {
            super(v);
            price = v.findViewById(R.id.left_price);
            signRMB = v.findViewById(R.id.sign_rmb);
            leftText = v.findViewById(R.id.left_text);
            teaText = v.findViewById(R.id.tea_text);
            leftPrice = v.findViewById(R.id.text_left_price);
            title = v.findViewById(android.support.design.R.id.title);
            introduce = v.findViewById(R.id.introduce);
            detail = v.findViewById(R.id.coupon_detail);
            couponTea = v.findViewById(R.id.used_coupon);
            left = v.findViewById(R.id.layout_left_bg);
            right = v.findViewById(R.id.layout_right_bg);
            center = v.findViewById(R.id.layout_center_bg);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = Inflater.inflate(R.layout.adapter_coupon, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.title.setText(list.get(i).getCouponName());
        viewHolder.introduce.setText(list.get(i).getRemark());

        // This check runs before the "月饼" check, so a name containing both words gets the tea
        // style.
        if (list.get(i).getCouponName().contains("茶")) {
            viewHolder.teaText.setVisibility(View.VISIBLE);
            viewHolder.teaText.setText("茶");
            viewHolder.leftText.setVisibility(View.GONE);
            viewHolder.price.setVisibility(View.GONE);

            viewHolder.left.setBackgroundResource(R.drawable.coupon_tea_left_bg);
            viewHolder.right.setBackgroundResource(R.drawable.coupon_tea_right_bg);
            viewHolder.center.setImageResource(R.drawable.coupon_tea_center);
        } else if (list.get(i).getCouponName().contains("月饼")) {
            // The tea and mooncake branches each set their own label text.
            viewHolder.teaText.setVisibility(View.VISIBLE);
            viewHolder.teaText.setText("月饼");
            viewHolder.leftText.setVisibility(View.GONE);
            viewHolder.price.setVisibility(View.GONE);

            viewHolder.left.setBackgroundResource(R.drawable.mooncke_left);
            viewHolder.right.setBackgroundResource(R.drawable.mooncake_right);
            viewHolder.center.setImageResource(R.drawable.mooncake);
        } else {

            // Resets the label and price visibility that a tea or mooncake card may have left on a
            // recycled holder.
            viewHolder.teaText.setVisibility(View.GONE);
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.leftText.setVisibility(View.VISIBLE);

            viewHolder.left.setBackgroundResource(R.drawable.coupon_code_left_bg);
            viewHolder.right.setBackgroundResource(R.drawable.coupon_code_right_bg);
            viewHolder.center.setImageResource(R.drawable.coupon_cold_center_bg);
        }


        // 判断优惠卷是否被使用
        if (!list.get(i).getUseState().equals("可使用")) {
            // Reached for any use state other than exactly "可使用": the used badge shows, the
            // background parts drop to 0.6 alpha and the texts to 0.4.
            viewHolder.couponTea.setVisibility(View.VISIBLE);
            viewHolder.left.setAlpha(0.6f);
            viewHolder.right.setAlpha(0.6f);
            viewHolder.center.setAlpha(0.6f);
            viewHolder.leftText.setAlpha(0.4f);
            viewHolder.signRMB.setAlpha(0.4f);
            viewHolder.leftPrice.setAlpha(0.4f);
            viewHolder.title.setAlpha(0.4f);
            viewHolder.introduce.setAlpha(0.4f);
            viewHolder.detail.setAlpha(0.4f);
            viewHolder.teaText.setAlpha(0.4f);
        } else {
            // Full alpha is restored here because a recycled holder may still be dimmed from a
            // used coupon.
            viewHolder.couponTea.setVisibility(View.GONE);
            viewHolder.left.setAlpha(1f);
            viewHolder.right.setAlpha(1f);
            viewHolder.center.setAlpha(1f);
            viewHolder.leftText.setAlpha(1f);
            viewHolder.signRMB.setAlpha(1f);
            viewHolder.leftPrice.setAlpha(1f);
            viewHolder.title.setAlpha(1f);
            viewHolder.introduce.setAlpha(1f);
            viewHolder.detail.setAlpha(1f);
            viewHolder.teaText.setAlpha(1f);
        }

        // The trimmed amount follows a single leading space, so " 20 " is shown as " 20".
        viewHolder.leftPrice.setText(" " + list.get(i).getRemainAmount().trim());

        // Each bind sets a new listener, which replaces the one left from the holder's previous
        // coupon.
        viewHolder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the CrashTrail tracker before handling it.
                CrashTrail.getInstance().onClickEventEnter(v, CouponAdapter.class);
                Intent intent = new Intent(context, CouponDetailActivity.class);
                // The detail screen receives only the coupon type, under the "Type" key, taken
                // from the bound position i.
                intent.putExtra("Type", list.get(i).getCouponType());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
