/*
 * Binds ItemscBean goods to RecyclerView rows with name, price, sales volume and thumbnail, plus a
 * footer view type whose text follows the loading flag. Tapping a row forwards its position,
 * stored as the row's tag, to the optional OnItemClickListener. Tapping the buy icon works in one
 * of two ways. When logged in, it calls PostAllApi.addToCart; on success, a copy of the thumbnail
 * flies along a quadratic curve to the cart icon inside parentLayout, and the badge count rises
 * when the flight ends. Otherwise it opens LoginActivity. setCarNum seeds the badge count.
 */
package com.platform.cjzx.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.activity.LoginActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.bs_bean.ItemscBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.DpChangePx;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.IsLoginUtil;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.StringUtils;

import java.util.List;

/**
 * 全部商品列表Adapter
 */
@Instrumented
public class SearchGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private List<ItemscBean> datas;
    /**
     * TYPE_H_IMAGE selects the search_goods_item row and TYPE_G_IMAGE the home_goods_foot footer.
     */
    public static final int TYPE_G_IMAGE = 1;
    public static final int TYPE_H_IMAGE = 2;
    private String shopId;
    /**
     * Read as a long before each add and narrowed to int for addToCart, so values above
     * Integer.MAX_VALUE wrap.
     */
    private long customerNO;
    private String shopNO;
    /**
     * Overwritten by each addCart; each animator reads its own final local copy, so overlapping
     * flights keep separate paths.
     */
    private PathMeasure mPathMeasure;
    /**
     * Shared by all running flights; each update fills it and reads it back at once.
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * Badge number, seeded by setCarNum and raised only when a flight animation ends, not when the
     * request succeeds.
     */
    private int count = 0;
    private TextView carNum;
    private ImageView carView;
    private RelativeLayout parentLayout;

    public SearchGoodsListAdapter(Context context, List<ItemscBean> datas, RelativeLayout parentLayout,ImageView cartView, TextView carNum, String shopId) {
        this.context = context;
        this.datas = datas;
        this.parentLayout = parentLayout;
        this.carView = cartView;
        this.carNum = carNum;
        this.shopId = shopId;
        // Both values are read again before each add, so a login after construction is picked up.
        customerNO = SharedPreferencesHelper.getLongValue(context, "UserID");
        shopNO = SharedPreferencesHelper.getStringValue(context, "shop_no");
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions at or past getItemCount() get the footer type; every position inside the
        // list gets the item type.
        if (position >= getItemCount()) {
            return TYPE_G_IMAGE;
        }
        return TYPE_H_IMAGE;
    }

    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Chooses the footer text at bind time; after setLoading, the footer must be rebound to show
     * the change.
     */
    private boolean loading = false;

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean getLoading() {
        return loading;
    }

    /**
     * Appends into the same list object passed to the constructor, then redraws every row.
     */
    public void addData(List<ItemscBean> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public List<ItemscBean> getData() {
        return datas;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_H_IMAGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.search_goods_item, parent, false);
            return new ViewHolder(view);
        } else {
            // Inflated with a null parent, so the footer's root layout params are dropped and
            // RecyclerView supplies defaults.
            View view = LayoutInflater.from(context).inflate(R.layout.home_goods_foot, null);
            return new ViewHolder_2(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Runs before the type check, so every bound position must lie inside the list.
        Log.e("adapter", datas.get(position).toString());
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder=(ViewHolder)holder;
            final ItemscBean listGoodsBean = datas.get(position);

            viewHolder.goodsName.setText(listGoodsBean.getName());
            // The price is formatted through StringUtils and prefixed with ¥.
            viewHolder.goodsPrice.setText("¥" + StringUtils.getRightMoneyFormat(Double.valueOf(listGoodsBean.getUserBuyPrice()).doubleValue()));
            // The tag is refreshed on every bind because rows are recycled; the adapter's own
            // onClick reads it back.
            viewHolder.parentLayout.setTag(position);
            viewHolder.parentLayout.setOnClickListener(this);
            viewHolder.num.setText(listGoodsBean.getSalesVolume());
            ImageDownload.initialize().imgDown(context, viewHolder.goodsImge, listGoodsBean.getThumbnail());

            //添加到购物车
          viewHolder.buyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchGoodsListAdapter.class);
                    if (IsLoginUtil.isLogin(context)) {
                        // The thumbnail view is passed so the flight starts from it and reuses its
                        // drawable.
                        insertGoodsToCart(listGoodsBean.getID(),viewHolder.goodsImge);
                    } else { //未登录
                        // The static LoginActivity.type is set before the login screen starts.
                        LoginActivity.type = 9;
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("ShopID", shopId);
                        intent.putExtra("GoodsID", listGoodsBean.getID());
                        context.startActivity(intent);
                    }
                }
            });



        } else if (holder instanceof ViewHolder_2) {
            ViewHolder_2 footHolder = (ViewHolder_2) holder;
            if (loading) {
                footHolder.tv.setText("加载中...");
                footHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                footHolder.tv.setText("已到底部");
                footHolder.tv.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView goodsName;
        ImageView goodsImge;
        TextView num;
        TextView goodsPrice;
        ImageView buyImage;
        View parentLayout;

        public ViewHolder(View view) {
            super(view);

            goodsName = (TextView) view.findViewById(R.id.goods_name);
            goodsImge = (ImageView) view.findViewById(R.id.goods_photo);
            num = (TextView) view.findViewById(R.id.goods_stock);
            goodsPrice = (TextView) view.findViewById(R.id.goods_price);
            buyImage=(ImageView)view.findViewById(R.id.buy_image);

            parentLayout = view.findViewById(R.id.item_layout);
        }
    }

    class ViewHolder_2 extends RecyclerView.ViewHolder {
        TextView tv;

        public ViewHolder_2(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_foottext);
        }
    }

    /**
     * Sets the starting badge count; later flights increment from this value.
     */
    public void setCarNum(int num) {
        this.count = num;
    }



    private void addCart(final ImageView imageView) {
        final ImageView goods = new ImageView(context);
        //使用商品图片作为动画图片
        goods.setImageDrawable(imageView.getDrawable());

        //动画图片大小为30dp
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                DpChangePx.dip2px(context, 30),
                DpChangePx.dip2px(context, 30));
        // The flying copy is 30dp square. The coordinates below are moved into parentLayout's
        // space by subtracting its window location.
        parentLayout.addView(goods, lp);

        //获取parentLayout在窗口中的位置
        int[] parentLocations = new int[2];
        parentLayout.getLocationInWindow(parentLocations);

        //获取商品图片的位置，也就是动画开始的位置
        int[] startLoc = new int[2];
        imageView.getLocationInWindow(startLoc);

        //获取购物车图片的位置
        int[] endLoc = new int[2];
        carView.getLocationInWindow(endLoc);

        //计算动画应该开始的x,y坐标
        float startX=startLoc[0] - parentLocations[0] + imageView.getWidth() / 2;
        float startY=startLoc[1] - parentLocations[1] + imageView.getHeight() / 2;

        //计算动画结束的坐标
        float endX=endLoc[0] - parentLocations[0] + carView.getWidth() / 5;
        float endY=endLoc[1] - parentLocations[1];

        //开始绘制贝塞尔曲线
        Path path = new Path();
        //移动到起始位置（贝塞尔曲线的起点）
        path.moveTo(startX,startY);
        //使用二次贝塞尔曲线，控制点取起点与终点横坐标的中点
        path.quadTo((startX + endX) / 2, startY, endX, endY);
        //mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
        // 如果是true，path会形成一个闭环
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        mPathMeasure = pathMeasure;

        //属性动画实现（实现当前的位置在贝塞尔曲线上的移动）
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1000);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当插值计算进行时，获取中间的每个值，
                // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (Float) animation.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标。
                pathMeasure.getPosTan(value, mCurrentPosition, null);//mCurrentPosition此时就是中间距离点的坐标值
                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        // The end listener is added after start(), but it still fires because the animation ends
        // on a later frame.
        valueAnimator.start();

        // 属性动画运行结束监听
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {


            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Raises the badge, shows it and removes the flying copy from parentLayout.
                count++;
                //数量显示
                carNum.setText(String.valueOf(count));
                carNum.setVisibility(View.VISIBLE);
                parentLayout.removeView(goods);
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }





    /**
     * 商品列表添加到购物车
     */

    private void insertGoodsToCart(String goodsID, final ImageView imageView) {
        customerNO = SharedPreferencesHelper.getLongValue(context, "UserID");
        shopNO = SharedPreferencesHelper.getStringValue(context, "shop_no");
        // NewSubscriber needs the context as an Activity. onError runs the base handling before
        // the toast.
        new PostAllApi.ApiBuilder(new NewSubscriber<String>(((Activity) context)) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MyToast.makeText(context, e.getMessage(), 0L).show();

            }

            @Override
            public void onNext(String s) {

                Log.e("AllApi","onNext: "+s);
                // Only a successful response starts the flight; a failed add leaves the count
                // unchanged.
                addCart(imageView);

            }
        }).build().addToCart(shopNO, (int) customerNO, goodsID, 1);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SearchGoodsListAdapter.class);
        if (mOnItemClickListener != null) {
            // The Integer tag set in onBindViewHolder is unboxed to the row position; with no
            // listener set, row taps do nothing.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
