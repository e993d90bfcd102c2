/*
 * Header view for a product's ratings: it inflates goods_comment_title into itself and shows the
 * goods name, the counts of good, neutral and bad ratings with a bar for each share, and the
 * good-rating percentage. Its four tab buttons map to indices 0 to 3 (all, good, neutral, bad),
 * and a click runs whatever listener the caller stored at that index in a four-slot array, passing
 * the index back. The context must be an Activity, since inflation goes through its layout
 * inflater.
 */
package com.platform.cjzx.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.activity.R;

/**
 *  商品评价头控件
 */
@Instrumented
public class GoodsCommentHeaderView extends LinearLayout implements View.OnClickListener{

    private Activity context;
    private TextView tvGoodsName, tvGoodRatingPercent;  // 商品名，好评率
    private Button tvAllRatingNum, tvGoodRatingNum, tvNormalRatingNum, tvBadRatingNum;  // 所有的、好评、中评、差评按钮，和相应的文本框

    private ProgressBar pbGoodPb, pbBadPb, pbNormalPb;  // 三种评论占有率条形进度条

    private OnClickRatingTabListener[] mListeners;  // 点击后要执行的事件

    public GoodsCommentHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsCommentHeaderView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Views must be looked up before initEvent attaches click handlers to them, and initInfo also
     * creates the listener array.
     */
    private void init(Context context){
        this.context = (Activity) context;

        this.context.getLayoutInflater().inflate(R.layout.goods_comment_title, this);

        initInfo();
        initEvent();
    }

    private void initEvent() {
        tvAllRatingNum.setOnClickListener(this);
        tvGoodRatingNum.setOnClickListener(this);
        tvNormalRatingNum.setOnClickListener(this);
        tvBadRatingNum.setOnClickListener(this);
    }

    private void initInfo(){
        tvGoodsName = (TextView) findViewById(R.id.goods_name);
        tvAllRatingNum = (Button) findViewById(R.id.all_rating);
        tvGoodRatingNum = (Button) findViewById(R.id.good_rating);
        tvNormalRatingNum = (Button) findViewById(R.id.normal_rating);
        tvBadRatingNum = (Button) findViewById(R.id.bad_rating);

        tvGoodRatingPercent = (TextView) findViewById(R.id.goods_rating_percent);

        pbGoodPb = (ProgressBar) findViewById(R.id.good_rating_pb);
        pbNormalPb = (ProgressBar) findViewById(R.id.normal_rating_pb);
        pbBadPb = (ProgressBar) findViewById(R.id.bad_rating_pb);

        // One slot per tab index; an empty slot makes that tab's click do nothing.
        mListeners = new OnClickRatingTabListener[4];
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, GoodsCommentHeaderView.class);
        switch (v.getId()){
            case R.id.all_rating:
                executeListener(0);
                break;
            case R.id.good_rating:
                executeListener(1);
                break;
            case R.id.normal_rating:
                executeListener(2);
                break;
            case R.id.bad_rating:
                executeListener(3);
                break;
            default:
                break;
        }
    }

    /**
     *
     * 执行监听事件
     * @param index  监听事件的下标
     */
    private void executeListener(int index){
        if(index < mListeners.length){
            if(mListeners[index] != null){
                mListeners[index].clickTab(index);
            }

        }
    }

    /**
     * 获取监听器
     * @param index  监听事件的下标
     * @return  监听器
     */
    public OnClickRatingTabListener getListener(int index){
        // No bounds check here: an index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return mListeners[index];
    }

    /**
     * 设置监听器
     * @param index  监听事件的下标
     * @param listener  监听器
     */
    public void setListener(int index, OnClickRatingTabListener listener){
        // Indices of 4 or more are ignored, but a negative index still throws.
        if(index < mListeners.length){
            mListeners[index] = listener;
        }
    }

    /**
     * 设置评论条目数
     * @param good  好评
     * @param normal  中评
     * @param bad  差评
     */
    public void setRatingNum(int good, int normal, int bad){
        int all = good + normal + bad;
        int goodPb, normalPb, badPb;
        // Integer division floors the good and neutral shares and bad takes the remainder so the
        // bars add up to 100: counts 1, 1, 1 give 33, 33 and 34, and 7, 2, 1 give 70, 20 and 10.
        if(all > 0){
            goodPb = good * 100 / all;
            normalPb = normal * 100 / all;
            badPb = 100 - goodPb - normalPb;
        }
        else {
            // With no ratings the good bar shows full and the percent text reads 100%.
            goodPb = 100;
            normalPb = 0;
            badPb = 0;
        }

        // The all-ratings button keeps its text; only the three counted tabs are relabelled.
        tvGoodRatingNum.setText("好评"+ good);
        tvNormalRatingNum.setText("中评" + normal);
        tvBadRatingNum.setText("差评" + bad);

        tvGoodRatingPercent.setText(goodPb + "%");

        pbGoodPb.setProgress(goodPb);
        pbNormalPb.setProgress(normalPb);
        pbBadPb.setProgress(badPb);
    }

    /**
     * 设置商品名称
     * @param name  商品名称
     */
    public void setGoodsName(String name){
        tvGoodsName.setText(name);
    }

    /**
     * 自定义的点击监听器
     */
    public static interface OnClickRatingTabListener{
        public void clickTab(int index);
    }
}
