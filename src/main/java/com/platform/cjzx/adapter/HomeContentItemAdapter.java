/*
 * Renders the home page's goods list in one of three row layouts, picked once from the
 * constructor's type argument, and handles two taps per row. The add-to-cart tap either opens the
 * login screen or re-reads the user and shop numbers from preferences, plays a small arc animation
 * from the tapped button toward a bottom-tab icon, and posts a quantity-1 add-to-cart request
 * whose success refreshes the host MainActivity's cart. The row tap opens the goods detail screen
 * for that item. The context must be an Activity for the constructor cast, and a MainActivity for
 * the cart refresh after a successful request.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.bumptech.glide.Glide;
import com.platform.cjzx.activity.GoodsDetailsActivity;
import com.platform.cjzx.activity.LoginActivity;
import com.platform.cjzx.activity.MainActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.bs_bean.ItemscBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.DpChangePx;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.text.DecimalFormat;
import java.util.List;

//home首页商品.
public class HomeContentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Goods rows; a null list gives zero rows, but each bind reads list.get(position) directly.
     */
    private List<ItemscBean> list;
    private OnClick onClick;
    private Context context;
    /**
     * Refreshed from the "UserID" preference before each add-to-cart request, and narrowed to int
     * when sent.
     */
    private long customerNO;
    private String shopNO;
    /**
     * Fixed for the adapter's lifetime: 0 and 1 select the first and second layouts, and any other
     * value selects the third.
     */
    private int type;
    private Activity activity;
    public static final int TYPE_F_IMAGE = 0;// 定义三种不同的类型
    public static final int TYPE_S_IMAGE = 1; // 定义三种不同的类型
    public static final int TYPE_T_IMAGE = 2; // 定义三种不同的类型
    /**
     * Holds the most recently built arc; each running animation reads its own local PathMeasure
     * instead, so a later tap does not redirect an earlier flight.
     */
    private PathMeasure mPathMeasure;
    RelativeLayout parentLayout;
    /**
     * Scratch x,y buffer shared by all flights; each update callback fills it and reads it
     * straight back on the UI thread, so overlapping flights cannot interleave inside one
     * callback.
     */
    private float[] mCurrentPosition = new float[2];

    //Type --进入的类型，决定条目使用的布局
    public HomeContentItemAdapter(Context context, List<ItemscBean> list, int Type) {
        this.context = context;
        // Throws ClassCastException here if the context is not an Activity; later code launches
        // activities and looks up views through it.
        activity = (Activity) context;
        this.list = list;
        // Customer and shop numbers are read here and read again on each join-cart tap. The detail
        // click re-reads shop_no at tap time too.
        customerNO = SharedPreferencesHelper.getLongValue(context, "UserID");
        shopNO = SharedPreferencesHelper.getStringValue(context, "shop_no");
        type = Type;
    }

    // 根据进入的类型确定显示的布局
    @Override
    public int getItemViewType(int position) {
        // Ignores position, so every row in one adapter has the same view type; for example a type
        // of 5 falls through to TYPE_T_IMAGE.
        if (type == 0) {
            return TYPE_F_IMAGE;
        } else if (type == 1) {
            return TYPE_S_IMAGE;
        }
        return TYPE_T_IMAGE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type maps to its own layout and holder class, and onBindViewHolder dispatches
        // on that holder class.
        if (viewType == TYPE_F_IMAGE) {
            View view = View.inflate(parent.getContext(), R.layout.item_home_content_1, null);
            return new ViewHolder_1(view);
        } else if (viewType == TYPE_S_IMAGE) {
            View view = View.inflate(parent.getContext(), R.layout.item_home_content_2, null);
            return new ViewHolder_2(view);
        }
        View view = View.inflate(parent.getContext(), R.layout.item_home_content_3, null);
        return new ViewHolder_3(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemscBean homeGoodsChildrenBean = list.get(position);
        // The pattern prints up to two decimals and drops trailing zeros, so 12.50 shows as "12.5"
        // and 3.0 as "3".
        DecimalFormat decimalFormat = new DecimalFormat("#0.##");
        if (homeGoodsChildrenBean != null) {
            // A null bean leaves the recycled row showing whatever it was last bound to.
            if (holder instanceof ViewHolder_1) {
                final ViewHolder_1 viewHolder_1 = (ViewHolder_1) holder;
                viewHolder_1.textView.setText(homeGoodsChildrenBean.getName());//商品名
                ImageDownload.initialize().imgDown(context, viewHolder_1.imageView, homeGoodsChildrenBean.getThumbnail());//获取图片
                viewHolder_1.joincart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HomeContentItemAdapter.class);
                        // A user who is not logged in is sent to the login screen and no request
                        // is made for this tap.
                        if (!SharedPreferencesHelper.getBoolean(context, "UserLogin")) {//判断是否登陆 跳转登陆界面
                            Intent intent = new Intent(activity, LoginActivity.class);
                            // Static flag set before launch; the login screen reads it to know
                            // which entry point started it.
                            LoginActivity.type = 8;
                            activity.startActivity(intent);
                            return;
                        }
                        // Re-read at tap time, so a login that happened after the adapter was
                        // built is used.
                        customerNO = SharedPreferencesHelper.getLongValue(context, "UserID");
                        shopNO = SharedPreferencesHelper.getStringValue(context, "shop_no");
                        // The flight animation starts before the request is sent and does not wait
                        // for the server, so it plays even if the add later fails.
                        addCart(viewHolder_1.joincart);//抛物线加入购物车
                        //加入购物车
                        new PostAllApi.ApiBuilder(new NewSubscriber<String>((Activity) context) {
                            @Override
                            public void onNext(String check) {
                                ((MainActivity) context).getCar("joincart");
                                // The cart refresh casts the context to MainActivity; each layout
                                // passes its own tag here ("joincart", "joincart_2",
                                // "joincart_3").
                                Log.e("AllApi", "onNext: " + check);
                            }

                            // Runs the subscriber's default error handling first, then shows the
                            // error message in a toast.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                MyToast.makeText(context, e.getMessage(), 0L).show();
                            }
                        }).build().addToCart(shopNO, (int) customerNO, homeGoodsChildrenBean.getID(), 1);
                    }
                });
                // Price is converted through Double before formatting, e.g. 8.9 becomes "¥8.9".
                viewHolder_1.price_text.setText("¥" + decimalFormat.format(Double.valueOf(list.get(position).getUserBuyPrice())));//价格.
                // A null or empty unit blanks the field, which is needed because recycled rows may
                // still hold an old unit; "kg" shows as "/kg".
                if (list.get(position).getUnit() == null || list.get(position).getUnit().equals("")) {
                    viewHolder_1.units.setText("");
                } else {
                    viewHolder_1.units.setText("/" + list.get(position).getUnit());//单位.
                }
                // Sales volume uses the same format, so 120.0 shows as "销售 ：120".
                viewHolder_1.sales_volume.setText("销售 ：" + decimalFormat.format(Double.valueOf(list.get(position).getSalesVolume())));//销售数量.
                viewHolder_1.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HomeContentItemAdapter.class);
                        Intent intent = new Intent(activity, GoodsDetailsActivity.class);
                        // position is the one captured at bind time; an item with no FmcgNO shows
                        // an error message and opens nothing.
                        if (list.get(position).getFmcgNO() == null) {
                            MessageActivity.displyInfo(activity, "商品异常");
                        } else {
                            // The shop number is read from preferences at tap time rather than
                            // taken from the shopNO field.
                            intent.putExtra("GoodsID", list.get(position).getFmcgNO());
                            intent.putExtra("ShopID", SharedPreferencesHelper.getStringValue(context, "shop_no"));
                            activity.startActivity(intent);
                            // After the detail screen is launched, a GC is requested and Glide's
                            // in-memory image cache is cleared; the click runs on the main thread,
                            // which Glide's clearMemory requires.
                            System.gc();
                            Glide.get(activity).clearMemory();
                        }
                    }
                });
            } else if (holder instanceof ViewHolder_2) {
                final ViewHolder_2 viewHolder_2 = (ViewHolder_2) holder;
                // This layout has no sales-volume view, and the name gets a trailing space.
                viewHolder_2.textView.setText(homeGoodsChildrenBean.getName() + " ");
                viewHolder_2.price_text.setText("¥" + decimalFormat.format(Double.valueOf(list.get(position).getUserBuyPrice())));
                if (list.get(position).getUnit() == null || list.get(position).getUnit().equals("")) {
                    viewHolder_2.units.setText("");
                } else {
                    viewHolder_2.units.setText("/" + list.get(position).getUnit());
                }
                ImageDownload.initialize().imgDown(context, viewHolder_2.imageView, homeGoodsChildrenBean.getThumbnail());
                viewHolder_2.joincart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HomeContentItemAdapter.class);
                        if (!SharedPreferencesHelper.getBoolean(context, "UserLogin")) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            LoginActivity.type = 8;
                            activity.startActivity(intent);
                            return;
                        }
                        customerNO = SharedPreferencesHelper.getLongValue(context, "UserID");
                        shopNO = SharedPreferencesHelper.getStringValue(context, "shop_no");
                        addCart(viewHolder_2.joincart);
                        new PostAllApi.ApiBuilder(new NewSubscriber<String>((Activity) context) {
                            @Override
                            public void onNext(String check) {
                                ((MainActivity) context).getCar("joincart_2");
                                Log.e("AllApi", "onNext: " + check);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                MyToast.makeText(context, e.getMessage(), 0L).show();
                            }
                        }).build().addToCart(shopNO, (int) customerNO, homeGoodsChildrenBean.getID(), 1);
                    }
                });
                // The detail tap follows the same rules as in the first layout.
                viewHolder_2.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HomeContentItemAdapter.class);
                        Intent intent = new Intent(activity, GoodsDetailsActivity.class);
                        if (list.get(position).getFmcgNO() == null) {
                            MessageActivity.displyInfo(activity, "商品异常");
                        } else {
                            intent.putExtra("GoodsID", list.get(position).getFmcgNO());
                            intent.putExtra("ShopID", SharedPreferencesHelper.getStringValue(context, "shop_no"));
                            activity.startActivity(intent);
                            System.gc();
                            Glide.get(activity).clearMemory();
                        }
                    }
                });
            } else if (holder instanceof ViewHolder_3) {
                // The third layout binds the same fields as the first, in a different order.
                final ViewHolder_3 viewHolder_3 = (ViewHolder_3) holder;
                viewHolder_3.price_text.setText("¥" + decimalFormat.format(Double.valueOf(list.get(position).getUserBuyPrice())));
                if (list.get(position).getUnit() == null || list.get(position).getUnit().equals("")) {
                    viewHolder_3.units.setText("");
                } else {
                    viewHolder_3.units.setText("/" + list.get(position).getUnit());
                }
                viewHolder_3.sales_volume.setText("销售 ：" + decimalFormat.format(Double.valueOf(list.get(position).getSalesVolume())));
                viewHolder_3.textView.setText(homeGoodsChildrenBean.getName() + " ");
                ImageDownload.initialize().imgDown(context, viewHolder_3.imageView, homeGoodsChildrenBean.getThumbnail());
                viewHolder_3.joincart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HomeContentItemAdapter.class);
                        if (!SharedPreferencesHelper.getBoolean(context, "UserLogin")) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            LoginActivity.type = 8;
                            activity.startActivity(intent);
                            return;
                        }
                        customerNO = SharedPreferencesHelper.getLongValue(context, "UserID");
                        shopNO = SharedPreferencesHelper.getStringValue(context, "shop_no");
                        addCart(viewHolder_3.joincart);
                        new PostAllApi.ApiBuilder(new NewSubscriber<String>((Activity) context) {
                            @Override
                            public void onNext(String check) {
                                ((MainActivity) context).getCar("joincart_3");
                                Log.e("AllApi", "onNext: " + check);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                MyToast.makeText(context, e.getMessage(), 0L).show();
                            }
                        }).build().addToCart(shopNO, (int) customerNO, homeGoodsChildrenBean.getID(), 1);
                    }
                });
                viewHolder_3.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HomeContentItemAdapter.class);
                        Intent intent = new Intent(activity, GoodsDetailsActivity.class);
                        if (list.get(position).getFmcgNO() == null) {
                            MessageActivity.displyInfo(activity, "商品异常");
                        } else {
                            intent.putExtra("GoodsID", list.get(position).getFmcgNO());
                            intent.putExtra("ShopID", SharedPreferencesHelper.getStringValue(context, "shop_no"));
                            activity.startActivity(intent);
                            System.gc();
                            Glide.get(activity).clearMemory();
                        }
                    }
                });
            }
        }
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    public int getItemCount() {
        // Null-safe count; onBindViewHolder still assumes a non-null list whenever this count is
        // above zero.
        return list == null ? 0 : list.size();
    }

    //自定义类 继承RecyclerView.ViewHolder
    class ViewHolder_1 extends RecyclerView.ViewHolder {
        /**
         * Holders look up their views once at creation; all three layouts share view ids, and only
         * the first and third have a sales_volume view.
         */
        ImageView imageView;
        TextView textView, sales_volume, price_text, units;
        LinearLayout linearLayout;
        ImageView joincart;

        public ViewHolder_1(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_view);
            textView = itemView.findViewById(R.id.title_view);
            joincart = itemView.findViewById(R.id.joincart);
            sales_volume = itemView.findViewById(R.id.sales_volume);
            price_text = itemView.findViewById(R.id.price_text);
            units = itemView.findViewById(R.id.units);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }

    //自定义类 继承RecyclerView.ViewHolder
    class ViewHolder_2 extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView joincart;
        TextView textView, price_text, units;
        LinearLayout linearLayout;

        public ViewHolder_2(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.title_view);
            imageView = itemView.findViewById(R.id.img_view);
            joincart = itemView.findViewById(R.id.joincart);
            price_text = itemView.findViewById(R.id.price_text);
            units = itemView.findViewById(R.id.units);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }

    //自定义类 继承RecyclerView.ViewHolder
    class ViewHolder_3 extends RecyclerView.ViewHolder {
        TextView textView, price_text, units, sales_volume;
        ImageView imageView;
        ImageView joincart;
        LinearLayout linearLayout;

        public ViewHolder_3(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.title_view);
            imageView = itemView.findViewById(R.id.img_view);
            joincart = itemView.findViewById(R.id.joincart);
            sales_volume = itemView.findViewById(R.id.sales_volume);
            price_text = itemView.findViewById(R.id.price_text);
            units = itemView.findViewById(R.id.units);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }

    /**
     * Callback taking a url, a comment-display flag and a name; setOnClick stores it in the
     * onClick field.
     */
    public interface OnClick {
        void OnItemClickListener(String url, boolean is_show_comment, String name);
    }

    /**
     * Flies a 20dp copy of the tapped button's image along a curve to the fourth bottom-tab icon,
     * then removes the copy; the activity must contain parent_layout as a RelativeLayout, with
     * bottom_table and tab4img inside it.
     */
    private void addCart(ImageView start) {
        final ImageView goods = new ImageView(activity);
        goods.setImageDrawable(start.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DpChangePx.dip2px(activity, 20), DpChangePx.dip2px(activity, 20));
        // Cached in the field so onAnimationEnd can remove the copy from the same layout.
        parentLayout = (RelativeLayout) activity.findViewById(R.id.parent_layout);
        View tableLayout = parentLayout.findViewById(R.id.bottom_table);
        final ImageView end = (ImageView) tableLayout.findViewById(R.id.tab4img);
        parentLayout.addView(goods, params);

        // All points are converted from window coordinates to offsets inside parentLayout by
        // subtracting the parent's window origin.
        int[] parentLocation = new int[2];
        parentLayout.getLocationInWindow(parentLocation);

        int[] startLoc = new int[2];
        start.getLocationInWindow(startLoc);

        int[] endLoc = new int[2];
        end.getLocationInWindow(endLoc);

        // The start is the button's centre (integer half-sizes); e.g. a 40px-wide button at window
        // x 100, inside a parent at x 0, gives startX 120.
        float startX = startLoc[0] - parentLocation[0] + start.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + start.getHeight() / 2;

        // The target is one fifth across the tab icon at its top edge, so the flight aims at its
        // upper-left part.
        float toX = endLoc[0] - parentLocation[0] + end.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];

        // The control point has the midpoint x and the start's y, so the arc leaves level and
        // bends toward the target; start (120, 400) with end (300, 900) uses control (210, 400).
        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        // forceClosed is false, so the measured length covers only the open curve from start to
        // end.
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        mPathMeasure = pathMeasure;
        // Animating distance rather than time, with a linear interpolator over 500 ms, gives
        // constant speed along the curve.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is the distance travelled, from 0 up to the full path length.
                float value = (Float) animation.getAnimatedValue();

                // 获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
                // mCurrentPosition此时就是中间距离点的坐标值
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                // The copy was added with no layout rules, so it sits at the parent's top-left;
                // the translation therefore places its top-left corner on the curve point.
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });

        // The end listener is added right after start(); the end arrives on a later frame, so it
        // still fires.
        valueAnimator.start();
        // 动画结束后的处理
        valueAnimator.addListener(new Animator.AnimatorListener() {
            // Only the end callback does any work; start, cancel and repeat are left empty.
            @Override
            public void onAnimationStart(Animator animator) {
            }

            // Removing the copy at the end keeps repeated taps from piling up views in
            // parentLayout.
            @Override
            public void onAnimationEnd(Animator animator) {
                // 移除
                parentLayout.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }
}
