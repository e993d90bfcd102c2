/*
 * Shows home-page goods in a RecyclerView, two goods per row, with a header on the first row of
 * each group. The constructor and addButData pad every group to an even count with a placeholder
 * bean. They also build index, a running total of rows per group, so getItemCount is size/2 and
 * onBindViewHolder can map a flat row back to a group and a slot inside it. Each bound row sends
 * image taps to the goods detail screen. Its cart buttons run a login check, the flying-image
 * animation from addCart and an InsertCusCart post. mDatas is the caller's list and is changed in
 * place by the padding.
 */
package com.platform.cjzx.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.bumptech.glide.Glide;
import com.platform.cjzx.activity.GoodsDetailsActivity;
import com.platform.cjzx.activity.LoginActivity;
import com.platform.cjzx.activity.MainActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bean.HomeGoodsBean;
import com.platform.cjzx.bean.HomeGoodsChildrenBean;
import com.platform.cjzx.retrofiy_web.ApiError;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.DpChangePx;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.StringUtils;
import com.platform.cjzx.utils.TimeTextView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

/**
 * Each adapter position is one row holding two goods slots, not one goods item.
 */
public class Home_goods_adapter  extends RecyclerView.Adapter<Home_goods_adapter.MyViewHolder>{


    /**
     * Optional callback given the raw adapter position every time a row is bound; when null,
     * nobody is notified.
     */
    SollItem sollItem;
    private OnClick onClick;
    Activity activity;
    /**
     * Groups of goods; the constructor and addButData append placeholder children to these lists,
     * so the caller's data is modified.
     */
    List<HomeGoodsBean> mDatas;
    /**
     * Total child slots across all groups, placeholders included; even after padding, so size/2 is
     * the row count.
     */
    int size=0;
    /**
     * Requires every group to have a non-null children list. Example: groups with 3 and 4 goods
     * become 4 and 4, index becomes [2, 4] and size 8, giving 4 rows.
     */
    public Home_goods_adapter(List<HomeGoodsBean> mDatas, Activity activity){
        this.mDatas=mDatas;
        this.activity=activity;
        index= new int[mDatas.size()];
        for (int i = 0; i <index.length; i++) {
            // An odd group gets one placeholder so its last row still has a second slot, because
            // the row binder reads position1+1 without a bounds check.
            if (mDatas.get(i).getChildren().size()%2!=0){
                mDatas.get(i).getChildren().add(new HomeGoodsChildrenBean(false));
            }
            if (i==0){
                index[i]= mDatas.get(i).getChildren().size()/2;
            }else {
                index[i]=index[i-1]+mDatas.get(i).getChildren().size()/2; //累计到本组为止的行数
            }
            size=size+mDatas.get(i).getChildren().size();
        }
    }
    /**
     * index[i] is the number of rows in groups 0..i; its length is fixed here, so addButData can
     * grow groups but not add new ones.
     */
    int [] index;

    public void setSollItem(SollItem sollItem){
        this.sollItem=sollItem;
    }
    @Override
    public Home_goods_adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.main_tab_home_new_item,parent,false));
    }
    /**
     * Root layout of the hosting activity, looked up again on each addCart call and used to remove
     * the flying image when its animation ends.
     */
    RelativeLayout parentLayout;
    /**
     * Binds one row: finds the group and its left slot, shows the group header only on the group's
     * first row, fills both slots and attaches click handlers that capture the group and slot.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int positions) {
        MyLog.e("aaa","多少个啊~~"+positions);
        if (sollItem!=null){
            sollItem.OnsollItemListener(positions);
        }

        //计算所属分组及组内位置
        int index1=0;
        int position1 = 0;
        // Picks the first group whose running total is above the row, capped at the last group.
        // Example: index [2, 5] and row 3: 3>=2 makes index1 1, then 3>=5 fails, so group 1.
        for (int i = 0; i < index.length; i++) {
            if (positions>=index[i]&&index1<mDatas.size()-1){
                index1=i+1;
            }
        }

        //跳过没有商品的分组
        while (mDatas.get(index1).getChildren().size()==0){
            // An empty group adds no rows, so its running total equals the previous one and the
            // row belongs to a later non-empty group; this assumes such a group exists after it.
            index1++;
        }

        // position1 is the left slot inside the group: rows of earlier groups are subtracted and
        // the result doubled. With index [2, 5] and row 3, (3-2)*2 gives slot 2.
        if (index1==0){
            position1=positions*2;
        }else {
            position1=(positions-index[index1-1])*2;
        }


        // Slot 0 means the group's first row, which carries the title bar instead of the thin
        // divider.
        if (position1 ==0){
            holder.toph.setVisibility(View.VISIBLE);
            holder.linea.setVisibility(View.GONE);
            holder.tv_titname.setText(mDatas.get(index1).getPlatformTypeName());
            //没有时间 设置为隐藏
            if (mDatas.get(index1).getSpikeTime().startsWith("1900")){
                holder.timeview.setVisibility(View.GONE);
                holder.img_tit.setImageResource(R.drawable.redheart);
            }else {
                holder.timeview.setVisibility(View.VISIBLE);
                holder.img_tit.setImageResource(R.drawable.redtime);
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date da=null;
                try {
                    Calendar cal=Calendar.getInstance();
                    // The stored time uses a T between date and time, so it is swapped for a space
                    // to fit the pattern; a parse failure is only printed and the timer keeps its
                    // previous text.
                    da = sdf.parse(mDatas.get(index1).getSpikeTime().replace('T',' '));
                    long alltime=da.getTime()-new Date().getTime();
                    if (alltime>0){

                        // Splits the remaining milliseconds into days, hours, minutes and seconds;
                        // 90061000 ms gives 1, 1, 1, 1. A time already passed shows all zeros.
                        holder.timeview.setTime(alltime/(1000*60*60*24)+"",(alltime/(1000*60*60)%24)+"",(alltime/(1000*60)%60)+"",(alltime/1000)%60+"");
                    }else {
                        holder.timeview.setTime("0","0","0","0");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }else {
            // Later rows of a group hide the header and show the divider; both are set on every
            // bind because holders are recycled.
            holder.toph.setVisibility(View.GONE);
            holder.linea.setVisibility(View.VISIBLE);
        }
        holder.img_goods_image2.getResources().finishPreloading();
        holder.img_goods_image1.getResources().finishPreloading();

        ImageDownload.initialize().imgDown(activity,holder.img_goods_image1, mDatas.get(index1).getChildren().get(position1).getGoodsSmallPhotoUrl(),DpChangePx.dip2px(activity,100),DpChangePx.dip2px(activity,100));
        // The price string is parsed as a double before formatting, so a non-numeric price throws
        // here.
        holder.money1.setText(StringUtils.getRightMoneyFormat(Double.valueOf(mDatas.get(index1).getChildren().get(position1).getMobilePrice()).doubleValue()));
        holder.tv_goods_name1.setText(mDatas.get(index1).getChildren().get(position1).getGoodsName());
        holder.repertory1.setText(mDatas.get(index1).getChildren().get(position1).getBuyAmount());//销量
        // The right slot exists because groups are padded to even sizes; a placeholder makes it
        // INVISIBLE rather than GONE, so the row keeps its layout.
        if (mDatas.get(index1).getChildren().get(position1+1).isvi()){
            holder.lin_goods.setVisibility(View.VISIBLE);
            ImageDownload.initialize().imgDown(activity,holder.img_goods_image2,mDatas.get(index1).getChildren().get(position1+1).getGoodsSmallPhotoUrl(),DpChangePx.dip2px(activity,100),DpChangePx.dip2px(activity,100));
            holder.money2.setText(StringUtils.getRightMoneyFormat(Double.valueOf(mDatas.get(index1).getChildren().get(position1+1).getMobilePrice()).doubleValue()));
            holder.tv_goods_name2.setText(mDatas.get(index1).getChildren().get(position1+1).getGoodsName());
            holder.repertory2.setText(mDatas.get(index1).getChildren().get(position1+1).getBuyAmount());
        }else {
            holder.lin_goods.setVisibility(View.INVISIBLE);
        }
        // Only the adapter's last row shows the bottom line.
        if(positions==getItemCount()-1){
            holder.lineb.setVisibility(View.VISIBLE);
        }else {
            holder.lineb.setVisibility(View.GONE);
        }
        // Copies captured by the click listeners below; they are fixed at bind time, so a later
        // addButData does not change which goods an existing listener uses.
        int finalIndex = index1;
        int finalPosition = position1;

        holder.img_goods_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Home_goods_adapter.class);
                Intent intent=new Intent(activity, GoodsDetailsActivity.class);
                // A missing goods or shop ID shows an error message instead of opening the detail
                // screen.
                if(mDatas.get(finalIndex).getChildren().get(finalPosition).getGoodsID()==null||mDatas.get(finalIndex).getShopID()==null){
                    MessageActivity.displyInfo(activity,"商品异常");
                }else {
                    intent.putExtra("GoodsID", mDatas.get(finalIndex).getChildren().get(finalPosition).getGoodsID());
                    intent.putExtra("ShopID", mDatas.get(finalIndex).getShopID());

                    activity.startActivity(intent);
                    // Only the left image asks for a garbage collection and empties Glide's memory
                    // cache after launching the detail screen.
                    System.gc();
                    Glide.get(activity).clearMemory();
                }

            }
        });
        holder.img_goods_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Home_goods_adapter.class);
                Intent intent=new Intent(activity, GoodsDetailsActivity.class);
                // Same as the left image but for slot finalPosition+1; this path leaves the image
                // cache alone.
                if(mDatas.get(finalIndex).getChildren().get(finalPosition+1).getGoodsID()==null||mDatas.get(finalIndex).getShopID()==null){
                    MessageActivity.displyInfo(activity,"商品异常");
                }else {
                    intent.putExtra("GoodsID", mDatas.get(finalIndex).getChildren().get(finalPosition+1).getGoodsID());
                    intent.putExtra("ShopID", mDatas.get(finalIndex).getShopID());
                    activity.startActivity(intent);
                }

            }
        });
        holder.joincart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Home_goods_adapter.class);
                // Logged-out users are sent to login with type 8 instead of adding to the cart.
                if (!DemoApplication.getInstance().isLogin) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    LoginActivity.type = 8;
                    activity.startActivity(intent);
                } else {
                    // The animation starts before the request, so it plays even if the server then
                    // rejects the item.
                    addCart(holder.joincart1);
                    Map<String,String> params=new HashMap<>();
                    JSONArray jsonarray=new JSONArray();

                    try {
                        JSONObject jsonobj=new JSONObject();
                        // A one-element array with a quantity of 1, sent as the string value of
                        // myparams.
                        jsonobj.put("HeadquartersID", MySettings.HeadquartersID);
                        jsonobj.put("ShopID", mDatas.get(finalIndex).getShopID());
                        jsonobj.put("GoodsID", mDatas.get(finalIndex).getChildren().get(finalPosition).getGoodsID());
                        jsonobj.put("BuyAmount", 1);
                        jsonobj.put("CardID", ((DemoApplication)activity.getApplicationContext()).user_id);
                        jsonarray.put(jsonobj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    params.put("myparams", JSONArrayInstrumentation.toString(jsonarray));
                    RetrofitConnections.create().webPost(MySettings.REQUESTURI+"InsertCusCart", params, new TransFucArray(), new NewSubscriber<String>(activity) {
                        @Override
                        public void onError(Throwable e) {
                             // Errors map to messages by type: HTTP failure, network failure, the
                             // server's ApiError text, then a generic failure.
                             if (e instanceof HttpException) {
                                MyToast.makeText(activity,"服务暂不可用",0).show();

                            } else if (e instanceof IOException) {
                                MyToast.makeText(activity,"网络异常连接失败",0).show();

                            } else if (e instanceof ApiError) {
                                 MyToast.makeText(activity, e.getMessage(), 0).show();
                            }else {
                                 MyToast.makeText(activity,"加入失败",0).show();
                             }
                        }

                        @Override
                        public void onNext(String s) {
                            MyToast.makeText(activity,"成功加入购物车",0).show();
                            // On success the main screen's cart indicator is shown through its
                            // static activity reference.
                            MainActivity.activity.setCartVisiblity(true);
                        }
                    });

                }
            }
        });
        holder.joincart2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Home_goods_adapter.class);
                // Same login check as the left button.
                if (!DemoApplication.getInstance().isLogin && !DemoApplication.getInstance().isLogin) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    LoginActivity.type = 8;
                    activity.startActivity(intent);
                } else {
                    addCart(holder.joincart2);
                    Map<String,String> params=new HashMap<>();
                    JSONArray jsonarray=new JSONArray();

                    try {
                        JSONObject jsonobj=new JSONObject();
                        jsonobj.put("HeadquartersID", MySettings.HeadquartersID);
                        jsonobj.put("ShopID", mDatas.get(finalIndex).getShopID());
                        jsonobj.put("GoodsID", mDatas.get(finalIndex).getChildren().get(finalPosition+1).getGoodsID());
                        jsonobj.put("BuyAmount", 1);
                        jsonobj.put("CardID", ((DemoApplication)activity.getApplicationContext()).user_id);
                        jsonarray.put(jsonobj);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    params.put("myparams", JSONArrayInstrumentation.toString(jsonarray));
                    RetrofitConnections.create().webPost(MySettings.REQUESTURI+"InsertCusCart", params, new TransFucArray(), new NewSubscriber<String>(activity) {
                        @Override
                        public void onError(Throwable e) {

                            // Unlike the left button, every error shows its raw message.
                            MyToast.makeText(activity, e.getMessage(), 0).show();
                        }

                        @Override
                        public void onNext(String s) {
                            MyToast.makeText(activity,"成功加入购物车",0).show();
                            MainActivity.activity.setCartVisiblity(true);
                        }
                    });
                    // Empties Glide's memory cache as soon as webPost returns, whatever the
                    // response turns out to be.
                    Glide.get(activity).clearMemory();
                }
            }
        });
    }


    public void setOnClick(OnClick onClick){
        this.onClick=onClick;
    }
    @Override
    public int getItemCount() {
        // Counts rows, not goods: each row shows two slots.
        return size/2;
    }

    /**
     * Appends the next page to the last group only, then redoes padding, running totals and size
     * for every group. Requires at least one group, since an empty mDatas makes the first line
     * throw. It does not notify the adapter, so the caller must refresh.
     */
    public void addButData(List<HomeGoodsChildrenBean> nextdata) {
        List<HomeGoodsChildrenBean> lastChildren=mDatas.get(mDatas.size()-1).getChildren();
        // A placeholder left from earlier padding is dropped so new items follow the real ones.
        if (!lastChildren.isEmpty()&&!lastChildren.get(lastChildren.size()-1).isvi()){
            lastChildren.remove(lastChildren.size()-1);
        }
        // Example: the last group has 3 goods plus a placeholder and 2 arrive; the placeholder is
        // dropped, the 5 goods become 6 after padding, and the group's rows go from 2 to 3.
        lastChildren.addAll(nextdata);
        size=0;
        // Same calculation as the constructor; index keeps its old length, so only the existing
        // groups are counted.
        for (int i = 0; i <index.length; i++) {
            if (mDatas.get(i).getChildren().size()%2!=0){
                mDatas.get(i).getChildren().add(new HomeGoodsChildrenBean(false));
            }
            if (i==0){
                index[i]= mDatas.get(i).getChildren().size()/2;
            }else {
                index[i]=index[i-1]+mDatas.get(i).getChildren().size()/2; //累计到本组为止的行数
            }
            size=size+mDatas.get(i).getChildren().size();
        }

    }


    /**
     * Holds the views of one two-slot row, all looked up once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView
                img_tit
                ,img_goods_image1
                ,img_goods_image2
                ,joincart1
                ,joincart2
                ;
        TextView
                tv_titname
                ,tv_goods_name1
                ,repertory1
                ,money1
                ,tv_goods_name2
                ,repertory2
                ,money2
                ;
        LinearLayout
                lin_goods
                ,toph
                ;
        View linea,lineb;
        TimeTextView timeview;
        public MyViewHolder(View itemView) {
            super(itemView);
            img_tit= (ImageView) itemView.findViewById(R.id.img_tit);
            tv_titname= (TextView) itemView.findViewById(R.id.tv_titname);
            timeview= (TimeTextView) itemView.findViewById(R.id.timeview);
            linea= itemView.findViewById(R.id.linea);
            lineb= itemView.findViewById(R.id.lineb);
            img_goods_image1= (ImageView) itemView.findViewById(R.id.img_goods_image1);
            tv_goods_name1= (TextView) itemView.findViewById(R.id.tv_goods_name1);
            repertory1= (TextView) itemView.findViewById(R.id.repertory1);
            money1= (TextView) itemView.findViewById(R.id.money1);
            joincart1= (ImageView) itemView.findViewById(R.id.joincart1);
            lin_goods= (LinearLayout) itemView.findViewById(R.id.lin_goods);
            toph= (LinearLayout) itemView.findViewById(R.id.toph);
            img_goods_image2= (ImageView) itemView.findViewById(R.id.img_goods_image2);
            tv_goods_name2= (TextView) itemView.findViewById(R.id.tv_goods_name2);
            repertory2= (TextView) itemView.findViewById(R.id.repertory2);
            money2= (TextView) itemView.findViewById(R.id.money2);
            joincart2= (ImageView) itemView.findViewById(R.id.joincart2);
        }
    }

    ///~~~购物车自己耍起了特效~~~~~~~~~
    private void addCart(ImageView joincart) {
// 创建小球
        final ImageView goods = new ImageView(activity);
        // Flies a 30dp copy of the pressed button's image along a curve from the button's centre
        // to the cart tab icon, then removes it. parent_layout must be a RelativeLayout holding
        // bottom_table with tab4img.
        goods.setImageDrawable(joincart.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DpChangePx.dip2px(activity,30), DpChangePx.dip2px(activity,30));
// 将它加入到当前activity中
        parentLayout = (RelativeLayout) activity.findViewById(R.id.parent_layout);
        ImageView carView = (ImageView) parentLayout.findViewById(R.id.bottom_table).findViewById(R.id.tab4img);
        parentLayout.addView(goods, params);

// 当前行为准备,得到几个点
// 得到父布局的起始点坐标（用于辅助计算动画开始/结束时的点坐标）
        int[] parentLocation = new int[2];
        parentLayout.getLocationInWindow(parentLocation);
// 得到加入购物车按钮的坐标（用于计算动画开始的坐标）
        int[] startLoc = new int[2];
        joincart.getLocationInWindow(startLoc);
// 得到购物车图片的坐标(用于计算动画结束后的坐标)
        int[] endLoc = new int[2];
        carView.getLocationInWindow(endLoc);

// 开始掉落的起始点：按钮起始点 - 父布局起始点 + 按钮的一半
        float startX = startLoc[0] - parentLocation[0] + joincart.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + joincart.getHeight() / 2;

// 商品掉落后的终点坐标：购物车起始点 - 父布局起始点 + 购物车图片的1/5
        float toX = endLoc[0] - parentLocation[0] + carView.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];

// 开始绘制贝塞尔曲线
        Path path = new Path();
// 移动到起始点（贝塞尔曲线的起点）
        path.moveTo(startX, startY);
// 使用二次萨贝尔曲线：注意第一个起始坐标越大，贝塞尔曲线的横向距离就会越大，一般按照下面的式子取即可
        path.quadTo((startX + toX) / 2, startY, toX, toY);
// mPathMeasure用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标，
// 如果是true，path会形成一个闭环
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        // The animator below reads its length from this field right after it is set, so it matches
        // this call's path.
        mPathMeasure = pathMeasure;

// 属性动画实现（从0到贝塞尔曲线的长度之间进行插值计算，获取中间过程的距离值）
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        // 500 ms at constant speed along the curve, so longer trips move faster.
        valueAnimator.setDuration(500);
// 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
// 当插值计算进行时，获取中间的每个值，
// 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (Float) animation.getAnimatedValue();
// ★★★★★获取当前点坐标封装到mCurrentPosition
// boolean getPosTan(float distance, float[] pos, float[] tan) ：
// 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标，这个方法很重要。
// mCurrentPosition此时就是中间距离点的坐标值
                pathMeasure.getPosTan(value, mCurrentPosition, null);
// 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
// 开始执行动画
        valueAnimator.start();
// 动画结束后的处理
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // Removes the copy through the parentLayout field, which each addCart call sets to the
            // same activity view.
            @Override
            public void onAnimationEnd(Animator animation) {
// 把移动的图片imageview从父布局里移除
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
    /**
     * Filled on each animation frame; one array is shared by every addCart call, and each
     * animation keeps its own measure.
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * Set by each addCart call to its newest path measure.
     */
    private PathMeasure mPathMeasure;
    /**
     * Callback taking a group, a goods ID and a shop ID; registered through setOnClick.
     */
    public interface OnClick{
        void OnItemClickListener(int group,String goodsID,String shopid);
    }
    /**
     * Receives the raw adapter row each time a row is bound, before the group lookup.
     */
    public interface SollItem{
        void OnsollItemListener(int position1);
    }
}
