/*
 * Builds the category tab from local data. Four image tiles come from parallel arrays of
 * drawables, names and ids. Six fixed entries are found by view id and routed through jump. Each
 * tap opens CategoryListingsActivity only when NetUtil reports a network, passing the shared JSON
 * string result together with the chosen category id and name. The search box opens
 * SearchListActivity. showData holds a separate layout path that splits a fetched list of
 * CalssifyBean into upper and lower groups and inflates tiles for the upper group.
 */
package com.platform.cjzx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.TypePictureAdapter;
import com.platform.cjzx.bean.CalssifyBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.retrofiy_web.TransFucArray;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.NetUtil;
import com.platform.cjzx.utils.Util;
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类
 */
@Instrumented
public class MainFragment_Class extends Fragment implements View.OnClickListener {

    private View view;
    private TextView toptit;
    private LinearLayout linearLayout;
    private Context context;
    private TypePictureAdapter adapter;

    /**
     * Parallel arrays indexed by tile position: imageTop, top and topID must keep the same length
     * and order, or a tile opens the wrong category.
     */
    private int[] imageTop = {R.drawable.target1, R.drawable.target2, R.drawable.target3, R.drawable.target4};
    private String[] top = {"包装食品", "烟酒饮料", "副食", "粮油"};
    /**
     * Labels for the six fixed entries; onClick passes the same names to jump, each with its own
     * id.
     */
    private String[] bottom = {"日配类", "促销商品", "办公文具", "家居百货", "生鲜", "洗涤日化"};
    private String[] topID = {"08", "05", "07", "09"};
    private ArrayList<CalssifyBean> topList;
    private ArrayList<CalssifyBean> bottomList;
    private CustomProgressDialog pb;
    private ArrayList<CalssifyBean> list;
    /**
     * JSON array of platform types, each holding an id, a name and a Column1 value. It is passed
     * unchanged as the "result" extra on every CategoryListingsActivity launch from this fragment.
     */
    public static String result = "[{\"PlatformTypeID\":\"08\",\"PlatformTypeName\":\"包装食品\",\"Column1\":\"https://shop.example:454/\"},{\"PlatformTypeID\":\"05\",\"PlatformTypeName\":\"饮料烟酒\",\"Column1\":\"https://shop.example:454/\"},{\"PlatformTypeID\":\"13\",\"PlatformTypeName\":\"洗涤日化\",\"Column1\":\"https://shop.example:454/\"},{\"PlatformTypeID\":\"07\",\"PlatformTypeName\":\"副食\",\"Column1\":\"https://shop.example:454/\"},{\"PlatformTypeID\":\"09\",\"PlatformTypeName\":\"粮油\",\"Column1\":\"https://shop.example:454/\"},{\"PlatformTypeID\":\"04\",\"PlatformTypeName\":\"日配类\",\"Column1\":\"https://shop.example:454/\"},{\"PlatformTypeID\":\"02\",\"PlatformTypeName\":\"家具百货\",\"Column1\":\"https://shop.example:454/\"},{\"PlatformTypeID\":\"10\",\"PlatformTypeName\":\"办公玩具\",\"Column1\":\"https://shop.example:454/\"},{\"PlatformTypeID\":\"14\",\"PlatformTypeName\":\"促销商品\",\"Column1\":\"https://shop.example:454/\"},{\"PlatformTypeID\":\"03\",\"PlatformTypeName\":\"生鲜\",\"Column1\":\"https://shop.example:454/\"}]";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the context saved in onAttach, which the fragment lifecycle runs before
        // onCreateView.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_class_second, null);
        initView();
        showLocalData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void initView() {
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout_type);
        view.findViewById(R.id.search_layout).setOnClickListener(this);
        view.findViewById(R.id.type_one).setOnClickListener(this);
        view.findViewById(R.id.type_two).setOnClickListener(this);
        view.findViewById(R.id.type_three).setOnClickListener(this);
        view.findViewById(R.id.type_four).setOnClickListener(this);
        view.findViewById(R.id.type_five).setOnClickListener(this);
        view.findViewById(R.id.type_six).setOnClickListener(this);
        toptit = (TextView) view.findViewById(R.id.top);
        // On API 19 and above, the top TextView becomes a spacer as tall as the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, Util.getBarHeight(context));
            toptit.setLayoutParams(params);
            toptit.setVisibility(View.VISIBLE);
        }

    }

    private void showLocalData() {
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // One params object is shared by all four tiles. Its width is (screenWidth -
        // screenWidth/40)/3 and its height 12*screenWidth/30; for a 1080-pixel screen that is
        // (1080 - 27)/3 = 351 wide by 432 high.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(((screenWidth - screenWidth / 40) / 3), 12 * screenWidth / 30);
        for (int i = 0; i < imageTop.length; i++) {
            final View view = LayoutInflater.from(context).inflate(R.layout.type_second_picture_layout, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.imageView_type);
            imageView.setImageResource(imageTop[i]);
            // The tag stores the tile's index, which the click handler reads back to pick the
            // matching entries of topID and top.
            view.setTag(i);
            view.setLayoutParams(params);
            linearLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MainFragment_Class.class);
                    // Without a network the tap does nothing.
                    if (NetUtil.statusNetWorket(getActivity())) {
                        Intent intent = new Intent(context, CategoryListingsActivity.class);
                        intent.putExtra("result", result);
                        intent.putExtra("ID", topID[(Integer) view.getTag()]);
                        intent.putExtra("name", top[(Integer) view.getTag()]);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, MainFragment_Class.class);
        // One network check guards search and all six fixed entries, so none of them launches
        // anything while offline.
        if (!NetUtil.statusNetWorket(getActivity())) {
            return;
        }
        switch (v.getId()) {
            case R.id.search_layout:
                startActivity(new Intent(getActivity(), SearchListActivity.class));
                break;
            case R.id.type_one:
                jump("04", "日配类");
                break;

            case R.id.type_two:
                jump("14", "促销商品");
                break;

            case R.id.type_three:
                jump("10", "办公文具");
                break;

            case R.id.type_four:
                jump("02", "家居百货");
                break;

            case R.id.type_five:
                jump("03", "生鲜");
                break;
            case R.id.type_six:
                jump("13", "洗涤日化");
                break;
            default:
                break;
        }

    }

    /**
     * Shared launcher for the fixed entries; it sends the same result string as the image tiles,
     * so only ID and name differ between launches.
     */
    private void jump(String ID, String name) {
        Intent intent = new Intent(context, CategoryListingsActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("ID", ID);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    /**
     * Posts "GetOneLevelPlatformType" with an empty parameter map through TransFucArray; the
     * subscriber's onNext does nothing with the response.
     */
    private void getProductData() {
        HashMap<String, String> map = new HashMap<>();
        RetrofitConnections.create().webPost("GetOneLevelPlatformType", map, new TransFucArray(),
                new NewSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String result) {
                    }
                });
    }

    /**
     * Splits list by size, and list must already be set. Up to 9 entries: the first 3 go up and
     * the rest down, so 7 entries give 3 and 4. Over 9: all but the last 6 go up, so 10 entries
     * give 4 and 6. Only the upper group is inflated here.
     */
    private void showData() {
        topList = new ArrayList<CalssifyBean>();
        bottomList = new ArrayList<CalssifyBean>();

        if (list.size() <= 9) {
            for (int i = 0; i < list.size(); i++) {
                if (i < 3) {
                    topList.add(list.get(i));
                } else {
                    bottomList.add(list.get(i));
                }
            }
        }
        if (list.size() > 9) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 6) {
                    topList.add(list.get(i));
                } else {
                    bottomList.add(list.get(i));
                }
            }
        }
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        // Each tile is a third of the screen wide and 7/30 of it high with a 5-pixel right margin;
        // a 1080-pixel screen gives 360 by 252.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 3, 7 * screenWidth / 30);
        params.setMargins(0, 0, 5, 0);
        for (int i = 0; i < topList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.type_picture_layout, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView_type);
            TextView textView = (TextView) view.findViewById(R.id.text_type_name);
            ImageDownload.initialize().imgDown(getActivity(), imageView, topList.get(i).getGoodsTypeImg());
            textView.setText(topList.get(i).getPlatformTypeName());
            // The index tag selects the matching topList entry when the tile is clicked.
            view.setTag(i);
            view.setLayoutParams(params);
            linearLayout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, MainFragment_Class.class);
                    Intent intent = new Intent(context, CategoryListingsActivity.class);
                    intent.putExtra("result", result);
                    intent.putExtra("ID", topList.get((Integer) view.getTag()).getPlatformTypeID());
                    intent.putExtra("name", topList.get((Integer) view.getTag()).getPlatformTypeName());
                    startActivity(intent);
                }
            });
        }
        // Closes the progress dialog if one is showing and clears the field, so a second call does
        // not dismiss it again.
        if (pb != null) {
            pb.dismiss();
            pb = null;
        }

    }


}
