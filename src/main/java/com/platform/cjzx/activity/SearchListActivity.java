/*
 * Lets the user type a goods name or pick a past search, and opens SearchGoodsListActivity with
 * Type "1" to run it. Past searches are kept in SharedPreferences as one comma-joined string,
 * newest first, under a key that onCreate switches to the user id when logged in. initHistoryData
 * splits that string into tags, and initData turns each tag into a clickable chip in the flow
 * layout. save prepends new keywords and caps the list at ten, and delOneData rewrites the stored
 * string from tags after a removal, so the chips, tags and stored string stay in step.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.SearchItemAdapter;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.MFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索页
 */
@Instrumented
public class SearchListActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so the key chosen by the latest onCreate stays in effect for every later read and
     * write in the process; it must be set before initHistoryData reads it.
     */
    public static String KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword_bs";
    private ListView mListView;

    private SharedPreferences mSharePreferences;

    private SearchItemAdapter adapter;

    private List<String> mHistoryKeywords;
    private EditText search_text;
    private ImageView search;

    private List<String> list;
    private static final String SEARCH_HISTORY = "search_history";
    /**
     * In-memory history, newest first; each chip's tag is its index into this list, so the chips
     * and the entries must keep the same order.
     */
    private List<String> tags = new ArrayList<>();
    private MFlowLayout mFlowLayout;
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 获取跟踪请求名的信息
	      ActivityInfo.startTraceActivity(getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_list_activity);
        initView();

        // Logged-in users get their own history keyed by user id, and everyone else shares the
        // default key.
        if (((DemoApplication) getApplicationContext()).isLogin == true) {
            KEY_SEARCH_HISTORY_KEYWORD = ((DemoApplication) getApplicationContext()).user_id;
        } else {
            KEY_SEARCH_HISTORY_KEYWORD = "key_search_history_keyword_bs";
        }

        // Order matters: initView creates the inflater and flow layout, the key is chosen next,
        // initHistoryData fills tags, and only then can initData build the chips.
        initHistoryData();
        initData();
        // 结束跟踪请求名的信息
	      ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Appends one chip per entry in tags to the flow layout without removing existing chips, so a
     * rebuild must clear the layout first.
     */
    private void initData() {
        for (int i = 0; i < tags.size(); i++) {
            final View layout = mInflater.inflate(R.layout.tag_layout, mFlowLayout, false);
            TextView name = (TextView) layout.findViewById(R.id.text_tag);
            ImageView delete = (ImageView) layout.findViewById(R.id.img_del);
            name.setText(tags.get(i));
            // Stores the chip's index so the listeners look up the entry by position.
            layout.setTag(i);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                    // Runs the search for this chip's word and closes this screen; save is not
                    // called, because the word is already in the history.
                    String goods = tags.get((int)layout.getTag());
                    Intent intent = new Intent(SearchListActivity.this, SearchGoodsListActivity.class);
                    intent.putExtra("ShopID", SharedPreferencesHelper.getStringValue(SearchListActivity.this, "shop_no"));
                    intent.putExtra("GoodsName", goods); // 搜索的商品名
                    intent.putExtra("Type", "1");
                    startActivity(intent);
                    finish();
                }
            });
            name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Shows only this chip's delete icon, which stays visible until the chips are
                    // rebuilt.
                    mFlowLayout.getChildAt((int) layout.getTag()).findViewById(R.id.img_del).setVisibility(View.VISIBLE);
                    return true;
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                    // The int cast makes remove take an index rather than an object. The chips are
                    // rebuilt because every later chip's index has shifted; e.g. deleting index 1
                    // from [tea, milk, rice] moves rice to index 1, while its old chip still held
                    // 2.
                    tags.remove((int) layout.getTag());
                    mFlowLayout.removeAllViews();
                    // Rewrites the stored string to match tags before the chips are drawn again.
                    delOneData();
                    initData();
                }
            });
            mFlowLayout.addView(layout);

        }

    }

    private void initView() {
        mFlowLayout = (MFlowLayout) findViewById(R.id.tag_layout);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        search_text = (EditText) this.findViewById(R.id.search_edit);
        search = (ImageView) this.findViewById(R.id.search_image);
        search.setOnClickListener(this);
        setOnKeyEvent2Edt();
        mInflater = LayoutInflater.from(this);

    }

    /**
     * 给键盘回车键添加事件
     */
    private void setOnKeyEvent2Edt() {
        // Acts only on the down event of the Enter key and returns true to consume it; other keys
        // return false, so the text field handles them as usual.
        search_text.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String goods = search_text.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard when the input method is active, using the window
                    // token of the focused view.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    // Starts the search, closes this screen and then records the keyword; save
                    // still runs because finish only schedules the close.
                    Intent intent = new Intent(SearchListActivity.this, SearchGoodsListActivity.class);
                    intent.putExtra("Type", "1");
                    intent.putExtra("GoodsName", goods);   // 搜索的商品名
                    startActivity(intent);
                    finish();
                    save(goods);
                    return true;
                }else{
                    return false;
                }
            }
        });

    }

    private void initEvent() {
        // 搜索历史的信息赋值
        String history = SharedPreferencesHelper.getStringValue(this, SEARCH_HISTORY);
        if (!TextUtils.isEmpty(history)) {
            list = new ArrayList<String>();
            String[] stHistory = history.split(",");
            for (Object historyString : stHistory) {
                list.add((String) historyString);
            }
            // 添加历史搜索
            mHistoryKeywords.addAll(list);
        }
        if (mHistoryKeywords.size() > 0) {
            // 刷新数据
            adapter.notifyDataSetChanged();

            // 列表项的点击事件
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CrashTrail.getInstance().onItemClickEnter(view, position, SearchListActivity.class);
                    // 将列表项的文本设置进搜索框
                    search_text.setText(mHistoryKeywords.get(position).toString());

                }
            });
        }
    }

    // 保存搜索记录
    @SuppressWarnings("static-access")
    public void save(String substitutions) {
        // Prepends a keyword to the stored history unless it is empty or already there. The check
        // wraps both sides in commas so that only whole entries match: with tea,milk stored, milk
        // matches as ,milk, but mil does not.
        String oldText = SharedPreferencesHelper.getStringValue(SearchListActivity.this, KEY_SEARCH_HISTORY_KEYWORD);
        if (TextUtils.isEmpty(substitutions) == false && !("," + oldText + ",").contains("," + substitutions + ",")) {
            SharedPreferencesHelper.setString(SearchListActivity.this, KEY_SEARCH_HISTORY_KEYWORD, substitutions + "," + oldText);


            // 这里把搜索信息加入tags
            tags.add(0, substitutions);

            // Caps the history at ten: an eleventh entry drops the oldest item from tags, and
            // delOneData replaces the longer string just written with one built from the trimmed
            // list.
            if (tags.size() > 10) {
                tags.remove(tags.size() - 1);
                delOneData();
            }

        }

    }

    private void initHistoryData() {
        // Splits the stored string into tags; String.split drops trailing empty pieces, so the
        // trailing comma left by delOneData adds no empty entry. If nothing is stored, tags stays
        // the empty list it started as.
        String str = SharedPreferencesHelper.getStringValue(SearchListActivity.this, KEY_SEARCH_HISTORY_KEYWORD);
        if (!TextUtils.isEmpty(str)) {
            List<String> list = new ArrayList();
            String[] stHistory = str.split(",");
            for (Object historyString : stHistory) {
                list.add((String) historyString);
            }
            tags = list;
        }

    }

    /**
     * Joins tags back into the stored string in the same newest-first order, each entry followed
     * by a comma. Prepending while walking the reversed list restores the order: [a, b, c] becomes
     * [c, b, a] and builds c, then b,c, then a,b,c,, and the second reverse puts tags back as it
     * was.
     */
    private void delOneData() {
        String str = "";
        Collections.reverse(tags);
        Log.d("oldText", "delOneDataSize: " + tags.size());
        for (int i = 0; i < tags.size(); i++) {
            str = tags.get(i) + "," + str;
        }

        Log.d("oldText", "delOneData: " + str);

        SharedPreferencesHelper.setString(SearchListActivity.this, KEY_SEARCH_HISTORY_KEYWORD, str);
        Collections.reverse(tags);

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.del_all:  // 删除搜索历史记录
                // 判断判断当前是否有搜索历史记录，有的话清除，没有不予理会。
                if (!TextUtils.isEmpty(SharedPreferencesHelper.getStringValue(SearchListActivity.this, KEY_SEARCH_HISTORY_KEYWORD))) {
                    this.delete();
                }
                break;

            case R.id.search_image:
                // Runs the search without closing this screen or saving the keyword, and also
                // passes the shop id read from shop_no.
                String gName = search_text.getText().toString().trim();

                Intent it = new Intent(SearchListActivity.this, SearchGoodsListActivity.class);
                it.putExtra("ShopID", SharedPreferencesHelper.getStringValue(this, "shop_no"));
                it.putExtra("GoodsName", gName); // 搜索的商品名
                it.putExtra("Type", "1");
                startActivity(it);
                break;
            case R.id.search:
                // Same steps as the Enter key: search, close this screen, then save the keyword.
                String goodsName = search_text.getText().toString().trim();
                Intent intent = new Intent(SearchListActivity.this, SearchGoodsListActivity.class);
                intent.putExtra("GoodsName", goodsName); // 搜索的商品名
                intent.putExtra("Type", "1");
                startActivity(intent);
                finish();
                save(goodsName);
                break;
        }
    }

    /**
     * 删除全部搜索历史记录
     */
    private void delete() {

        // Shows a dialog with no title that closes on a touch outside; confirming empties the
        // stored string, tags and chips together, and cancelling only closes the dialog.
        LayoutInflater inflater = LayoutInflater.from(SearchListActivity.this);
        View layout = inflater
                .inflate(R.layout.layout_clear_search_list, null);

        final Dialog dialog = new Dialog(SearchListActivity.this, R.style.mDialog);
        Button  ok = (Button) layout.findViewById(R.id.button_right);
        Button no = (Button) layout.findViewById(R.id.button_left);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                SharedPreferencesHelper.setString(SearchListActivity.this, KEY_SEARCH_HISTORY_KEYWORD, "");
                tags.clear();
                mFlowLayout.removeAllViews();
                dialog.dismiss();

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SearchListActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Traces with the simple class name, while the other lifecycle hooks use the full name.
     */
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
