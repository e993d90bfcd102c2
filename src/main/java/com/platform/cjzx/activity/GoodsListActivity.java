/*
 * Shows a paged list of goods loaded on background threads, and lets the user narrow it with a
 * two-level category menu or re-sort it by price or rating. The search inputs come from the
 * launching intent: category, search text, goods contents and whether to limit results to the
 * stored shop. Each query asks GoodsDao for 200 rows per page. Worker threads post results to
 * mHandler, which replaces or extends the adapter data and adds or removes the "more" footer.
 * loadSeq tags every first-page load so that late results from an older search are ignored.
 */
package com.platform.cjzx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.R;
import com.platform.cjzx.adapter.GoodsListAdapter;
import com.platform.cjzx.dao.GoodsDao;
import com.platform.cjzx.dao.ShopDao;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.TwoListView;
import com.platform.cjzx.view.TwoListView.OnAllClickListener;
import com.platform.cjzx.view.TwoListView.OnLeftListViewClickListener;
import com.platform.cjzx.view.TwoListView.OnRightListViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class GoodsListActivity extends BaseActivity{
	private ImageView back,menu;
	private Context context;
	private TextView title;
	private String shopID,name;
	private List<Map<String, String>> goodsList;
	private ListView goodsListView;
	private View listMore;
	/**
	 * Message codes for goods results: LIST replaces the whole list, LIST_MORE appends one page to
	 * it.
	 */
	private final int LIST = 0,LIST_MORE = 1;
	private GoodsListAdapter goodsListAdapter;
	/**
	 * pb covers category loading and pd covers goods loading; each is created lazily or per load
	 * and dismissed in mHandler.
	 */
	private CustomProgressDialog pb,pd;
	/**
	 * True means the next loadInfor starts a first-page load (LIST, new loadSeq, progress dialog);
	 * the scroll listener sets it false for append loads.
	 */
	private Boolean boolAdd=true;
	/**
	 * Once true, the scroll listener stops asking for further pages; reSearchGoodsByConditions and
	 * onStart reset it.
	 */
	private boolean addOver;	//是否最后一页
	private RelativeLayout popupMenuLayout;
	private ViewFlipper subMenu;
	private TwoListView typeViewMenu;
	/**
	 * leftData holds top-level categories and rightData the subcategories of the selected left
	 * row; the handler puts an "all" row at index 0 of each. rightData stays null until the
	 * category menu is first opened.
	 */
	private List<Map<String, String>> leftData,rightData;
	private String typeID = "";
	private String searchCond; //查询条件
	/**
	 * 1 when typeID is a top-level category or the "all" row of a sub-list, 0 for a concrete
	 * subcategory; the query receives it as a string.
	 */
	private int typeIsParent = 1; //标记typeID是父级还是子级
	private int orderBy = 1;	// 排序条件order by     1-价格由低到高,2-价格由高到低，3-评价由高到低,4-评价由低到高
	private boolean ByGoodsName = true;
	private ImageView un_goods;
	private TextView un_goods_text;
	private int ttt=0;	//跳转来源类型，为1时不限定店号
	private boolean tt=false;	//是否已加载过，返回时重新加载
	private int pageIndex = 1;		//记录当前查询的页码
	private int loadSeq = 0;	// number of the latest first-page load
	/**
	 * A row's index plus one is the orderBy value, so the third row gives orderBy 3.
	 */
	private String[] orderStrings = {"价格由低到高","价格由高到低","评价由高到低","评价由低到高"};
	private View selectedMenu;
	private boolean isAddGoodsType;
	/**
	 * Message codes for category data: the init code fills both menu lists, the right code
	 * refreshes only the subcategory list.
	 */
	private final int GET_INIT_TYPE_DATA = 10,GET_RIGHT_TYPE_DATA = 11;
	private String GoodsContents = "";
	/**
	 * Every list and category message is delivered here on the main thread. The worker threads
	 * fill leftData or rightData, or attach the loaded goods page to the message, and post it.
	 * List messages from an older first-page load are dropped. pd is dismissed for every other
	 * message, including the category ones.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			// arg1 carries the loadSeq value from when the load began. If a newer search has
			// started since, the old result must not overwrite the list.
			if ((msg.what == LIST || msg.what == LIST_MORE) && msg.arg1 != loadSeq) {
				return;
			}
			if (pd != null) {
				pd.dismiss();
			}
			switch (msg.what) {
			case LIST://第一次初始化
				goodsList = (List<Map<String, String>>) msg.obj;
				if(goodsList!=null&&goodsList.size()>0){
					un_goods.setVisibility(View.GONE);
					un_goods_text.setVisibility(View.GONE);
					goodsListAdapter = new GoodsListAdapter(context,goodsList,mHandler);
					// A full page of 200 rows means more may exist, so the footer is added, but
					// only once. A shorter page is everything there is, so addOver stops further
					// page requests.
					if(goodsList.size()>=200){
						if(0 == goodsListView.getFooterViewsCount()){
							goodsListView.addFooterView(listMore);
						}
					}else {
						addOver = true;
						goodsListView.removeFooterView(listMore);
					}
					goodsListView.setAdapter(goodsListAdapter);
				}else{
					goodsListView.removeFooterView(listMore);
					MessageActivity.displyInfo(context, "没有搜索到该商品信息");
					un_goods.setVisibility(View.VISIBLE);
					un_goods_text.setVisibility(View.VISIBLE);
					// With no results, an adapter over an empty list is kept: a new one when none
					// exists yet, otherwise the current one is given an empty list through
					// ResetData.
					if(goodsListAdapter == null){
						goodsListAdapter = new GoodsListAdapter(context,new ArrayList<Map<String,String>>(),mHandler);
					}else {
						goodsListAdapter.ResetData(new ArrayList<Map<String,String>>());
					}
				}
				break;
			case LIST_MORE://加载更多
				// A page shorter than 200 rows removes the footer; an empty page also sets addOver
				// so that scrolling stops requesting.
				goodsList = (List<Map<String, String>>) msg.obj;
				if(goodsList!=null&&goodsList.size() > 0){
					goodsListAdapter.addMoreData(goodsList);
					if (goodsList.size() < 200) {
						goodsListView.removeFooterView(listMore);
					}
				}else {
					addOver = true;
					goodsListView.removeFooterView(listMore);
				}
				goodsList = null;
				break;
			case GET_INIT_TYPE_DATA:
				// The left "all" row has an empty TypeID, which is why firstTimeGetTypeData
				// selects i+1. The right "all" row carries the TypeID of the selected left row, so
				// choosing it searches the whole parent category.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("TypeID", "");
				map.put("TypeName", "全部");
				leftData.add(0, map);
				HashMap<String, String> map2 = new HashMap<String, String>();
				map2.put("TypeID", leftData.get(typeViewMenu.getLeftSelectIndex()).get("TypeID"));
				map2.put("TypeName", "全部");
				rightData.add(0, map2);

				typeViewMenu.setLeftListViewData(leftData);
				typeViewMenu.setRightListViewData(rightData);
				isAddGoodsType = false;
				if(pb!=null&&pb.isShowing()){
					pb.dismiss();
				}
				break;
			case GET_RIGHT_TYPE_DATA:
				// Only the sub-list is rebuilt. Its "all" row takes the TypeID of the current left
				// selection; for left index 0 that is the empty id.
				HashMap<String, String> map3 = new HashMap<String, String>();
				map3.put("TypeID", leftData.get(typeViewMenu.getLeftSelectIndex()).get("TypeID"));
				map3.put("TypeName", "全部");
				rightData.add(0, map3);
				typeViewMenu.setRightListViewData(rightData);
				isAddGoodsType = false;
				if(pb!=null&&pb.isShowing()){
					pb.dismiss();
				}
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_list);
		this.ttt = getIntent().getIntExtra("type",0);
		this.name = getIntent().getStringExtra("SearchName");
		initInfor();
		initEvent();
		loadInfor();
		ActivityInfo.endTraceActivity(getClass().getName());
	}
	
	@Override
	protected void onStart() {
		ActivityInfo.onStartTrace(getClass().getName());
		super.onStart();
		// tt is set only once a load thread has run, so a later return to this screen reloads page
		// 1 with the current filters, category and order.
		if (tt) {
			pageIndex = 1;
			boolAdd = true;
			addOver = false;
			loadInfors();
		}
		ActivityInfo.endStartTrace(getClass().getName());
	}
	
	private void initInfor(){
		super.setTitle();
		back = super.btnBack;
		title = super.titleView;
		menu = super.menu;
		context = this;
		if (null!=getIntent()) {
			shopID =SharedPreferencesHelper.getStringValue(context, "shop_no");
			typeID = getIntent().getStringExtra("TypeID");
			GoodsContents = getIntent().getStringExtra("GoodsContents");
			// A missing TypeID becomes "", which means no category filter.
			if(null == typeID)
				typeID = "";
			else
				typeIsParent = 1;
			searchCond = getIntent().getStringExtra("GoodsName");
			if(null == searchCond)
				searchCond = "";
			ByGoodsName = getIntent().getBooleanExtra("ByGoodsName", true);
		}
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		menu.setVisibility(View.VISIBLE);
		// The title uses the SearchName extra first, then the search text, and "全部" when the
		// search text is blank.
		if (!"".equals(name) && name != null) {
			title.setText(name);
		} else {
			String strTemp = "";
			if ("".equals(searchCond.trim())) {
				strTemp = "全部";
			} else {
				strTemp = searchCond;
			}
			title.setText(strTemp);
		}
		
		goodsListView = (ListView)findViewById(R.id.result_list);
		un_goods = (ImageView)findViewById(R.id.un_goods);
		un_goods_text = (TextView)findViewById(R.id.un_goods_text);
		// Inflated once and reused as the list footer; the item click listener ignores clicks on
		// it.
		listMore = getLayoutInflater().inflate(R.layout.moreitemsview,null);
		popupMenuLayout	= (RelativeLayout)findViewById(R.id.goods_list_popup_menu_layout);
		subMenu = (ViewFlipper)findViewById(R.id.goods_list_submenu);
		subMenu.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
		// addSubMenu adds the category view first and the sort list second, which fixes flipper
		// children 0 and 1 used by the tab clicks.
		addSubMenu();
	}
	
	private void initEvent(){
		goodsListView.setOnScrollListener(onScrollListener);
		goodsListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position,GoodsListActivity.class);
				// Clicks on the footer row also reach this listener, so they must not open a
				// details screen.
				if (view == listMore) {
					return;
				}
				// The goods id is read from the tag of the row's goods_name view.
				String goodsID = (String)view.findViewById(R.id.goods_name).getTag();
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtra("GoodsID", goodsID);
				intent.putExtra("ShopID", shopID);
				startActivity(intent);
				System.gc();
			}
		});
		// Only every second child, starting at 0, is wired as a menu tab. Each tab's Boolean tag
		// records whether its submenu is open, and child 1 of each tab must be an ImageView.
		for(int i=0;i<popupMenuLayout.getChildCount();i+=2){
			popupMenuLayout.getChildAt(i).setTag(false);
			popupMenuLayout.getChildAt(i).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v,GoodsListActivity.class);
					// Tapping the tab that is already open closes the submenu and resets that tab.
					if((Boolean)v.getTag()){
						v.setBackgroundResource(R.drawable.main_tab_search_subtitle1);
						((ImageView)((RelativeLayout)v).getChildAt(1)).setImageResource(R.drawable.popup_menu_action_one);
						v.setTag(false);
						subMenu.setVisibility(View.GONE);
					}else{
						subMenu.setVisibility(View.VISIBLE);
						// Opening a tab marks it open and resets every other tab. The tab at index
						// 0 shows the category page (child 0); any other tab shows the sort page
						// (child 1).
						for(int i=0;i<popupMenuLayout.getChildCount();i+=2){
							if(v==popupMenuLayout.getChildAt(i)){
								v.setBackgroundResource(R.drawable.main_tab_search_subtitle);
								((ImageView)((RelativeLayout)v).getChildAt(1)).setImageResource(R.drawable.popup_menu_action_two);
								v.setTag(true);
								selectedMenu = v;
								if(i==0){
									//分类第一次拉数据
									if(rightData==null){
										isAddGoodsType = true;
										if(pb==null){
											pb = new CustomProgressDialog(context, "正在努力加载...",R.drawable.frame_dialog);
											pb.show();
										}
										pb.show();
										firstTimeGetTypeData();
									}
									subMenu.setDisplayedChild(0);
								}else{
									subMenu.setDisplayedChild(1);
								}
							}else{
								popupMenuLayout.getChildAt(i).setBackgroundResource(R.drawable.main_tab_search_subtitle1);
								((ImageView)((RelativeLayout)popupMenuLayout.getChildAt(i)).getChildAt(1)).setImageResource(R.drawable.popup_menu_action_one);
								popupMenuLayout.getChildAt(i).setTag(false);
							}
						}
					}
				}
			});
		}
		// A click on the flipper itself closes the menu and resets the open tab.
		subMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,GoodsListActivity.class);
				closePopupMenu();
			}
		});
	}
	
	private void closePopupMenu(){
		subMenu.setVisibility(View.GONE);
		// Only the tab remembered in selectedMenu is reset; the other tabs were already reset when
		// it opened.
		if(selectedMenu!=null){
			selectedMenu.setBackgroundResource(R.drawable.main_tab_search_subtitle1);
			((ImageView)((RelativeLayout)selectedMenu).getChildAt(1)).setImageResource(R.drawable.popup_menu_action_one);
			selectedMenu.setTag(false);
		}
	}
	
	private void addSubMenu(){
		//第一页是分类
		typeViewMenu = new TwoListView(this);
		subMenu.addView(typeViewMenu);
		initTypeViewMenu();
		//第二页是排序
		final ListView orderListView = new ListView(this);
		orderListView.setBackgroundColor(Color.WHITE);
		orderListView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		final OrderListAdapter lvAdapter = new OrderListAdapter();
		orderListView.setAdapter(lvAdapter);
		orderListView.setDivider(null);
		orderListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				CrashTrail.getInstance().onItemClickEnter(view,position,GoodsListActivity.class);
				// The adapter keeps the selected index for red highlighting, and orderBy is
				// one-based: position 1 gives orderBy 2, which is price from high to low.
				lvAdapter.selectedIndex = position;
				lvAdapter.notifyDataSetChanged();
				orderBy = position+1;
				closePopupMenu();
				reSearchGoodsByConditions();
			}
		});
		orderListView.setCacheColorHint(Color.argb(0, 0, 0, 0));//透明缓存色，避免滑动时背景变黑
		subMenu.addView(orderListView);
	}
	
	private void initTypeViewMenu(){
		// The "all" entry clears the category filter and searches again from page 1.
		typeViewMenu.setAllListener(new OnAllClickListener() {
			@Override
			public void onItemClicked(int index, List<Map<String, String>> rightData) {
				typeID = "";
				typeIsParent = 1;
				closePopupMenu();
				reSearchGoodsByConditions();
			}
		});
		typeViewMenu.setLeftListener(new OnLeftListViewClickListener() {
			@Override
			public void onItemClicked(int index, final List<Map<String, String>> leftData) {
				// Left index 0 is the inserted "all" row and has no subcategories. rightData is
				// emptied, and the handler then adds only its "all" row.
				if (0 == index) {
					rightData = new ArrayList<Map<String, String>>();
					mHandler.sendEmptyMessage(GET_RIGHT_TYPE_DATA);
				} else {
					isAddGoodsType = false;
					if(pb==null){
						pb = new CustomProgressDialog(context, "正在努力加载...",R.drawable.frame_dialog);
						pb.show();
					}
					pb.show();
					// The clicked TypeID is read on the main thread before the worker starts, so
					// the fetch uses the row that was tapped.
					final String theClickType = leftData.get(index).get("TypeID");
					new Thread(){
						public void run() {
							rightData = ShopDao.getProductType(shopID,theClickType);
							mHandler.sendEmptyMessage(GET_RIGHT_TYPE_DATA);
						}
					}.start();
				}
			}
		});
		typeViewMenu.setRightListener(new OnRightListViewClickListener() {
			@Override
			public void onItemClicked(int index, List<Map<String, String>> rightData) {
				// Right index 0 is the "all" row holding the parent TypeID, so it searches as a
				// parent; any other row is a subcategory.
				typeID = rightData.get(index).get("TypeID");
				if(index == 0){
					typeIsParent = 1;
				}else{
					typeIsParent = 0;
				}
				closePopupMenu();
				reSearchGoodsByConditions();
			}
		});
	}
	
	private void reSearchGoodsByConditions(){
		// Resetting the paging state makes loadInfor start a new first-page load with a new
		// loadSeq, so results from any earlier load are dropped.
		pageIndex = 1;
		boolAdd = true;
		addOver = false;
		loadInfor();
	}
	
	//第一次加载分类数据
	private void firstTimeGetTypeData() {
		new Thread() {
			@Override
			public void run() {
				// On the first call leftData is empty and the top-level categories are fetched
				// with an empty parent id. Otherwise an intent-supplied typeID selects its left
				// row (shifted by one for the "all" row) and loads that row's subcategories.
				// GET_INIT_TYPE_DATA is posted in every case.
				rightData = new ArrayList<Map<String, String>>();
				if(leftData == null || leftData.isEmpty()){
					leftData = ShopDao.getProductType(shopID, "");
				}else{
					if(typeID!=null){
						if(!"".equals(typeID)){	//带着分类名字去搜索
							for(int i=0;i<leftData.size();i++){
								if(typeID.equals(leftData.get(i).get("TypeID"))){
									typeViewMenu.setLeftSelectedIndex(i+1);//因为有全部
									rightData = ShopDao.getProductType(shopID, typeID);
									break;
								}
							}
						}else {
							typeViewMenu.setLeftSelectedIndex(0);
						}
					}
				}
				mHandler.sendEmptyMessage(GET_INIT_TYPE_DATA);
			}
		}.start();
	}
	
	private void loadInfor(){
		// Only first-page loads advance loadSeq and show pd. Append loads reuse the current value,
		// so they are kept unless a new search starts first.
		if(boolAdd){
			loadSeq++;
			pd = new CustomProgressDialog(context, "正在努力加载...",R.drawable.frame_dialog);
			pd.show();
		}
		// The sequence, kind and page are copied before the thread starts, so later changes to the
		// fields do not change this query.
		final int seq = loadSeq;
		final boolean first = boolAdd;
		final int page = pageIndex;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				if(first){
					msg.what = LIST;
				}else{
					msg.what = LIST_MORE;
				}
				msg.arg1 = seq;
				List<Map<String, String>> result;
				int search_goods_type = getIntent().getIntExtra("type", 0);
				// Intent type 1 sends an empty shop id, which leaves the query unlimited by shop;
				// otherwise the stored shop_no is used. The page size of 200 matches the handler's
				// full-page check.
				if (search_goods_type == 1) {
					result = GoodsDao.getProductByCondition(GoodsContents,page,200,"",
							searchCond,typeID,""+typeIsParent,orderBy,ByGoodsName,GoodsListActivity.this);
				} else {
					result = GoodsDao.getProductByCondition(GoodsContents,page,200,shopID,
							searchCond,typeID,""+typeIsParent,orderBy,ByGoodsName,GoodsListActivity.this);
				}
				msg.obj = result;
				// Marks that a load has run, so onStart reloads on the next return.
				tt = true;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	private void loadInfors() {
		// Used by onStart, which has already set boolAdd to true. Every call advances loadSeq and
		// posts LIST, and the shop rule reads ttt, the same "type" extra read in onCreate.
		if (boolAdd) {
			pd = new CustomProgressDialog(context, "正在努力加载...",R.drawable.frame_dialog);
			pd.show();
		}
		loadSeq++;
		final int seq = loadSeq;
		final int page = pageIndex;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.what = LIST;
				msg.arg1 = seq;
				List<Map<String, String>> result;
				if (ttt == 1) {
					result = GoodsDao.getProductByCondition(GoodsContents,
							page, 200, "",
							searchCond, typeID, "" + typeIsParent, orderBy,
							ByGoodsName, GoodsListActivity.this);
				} else {
					result = GoodsDao.getProductByCondition(GoodsContents,
							page, 200, shopID,
							searchCond, typeID, "" + typeIsParent, orderBy,
							ByGoodsName, GoodsListActivity.this);
				}
				msg.obj = result;
				tt = true;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener(){
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// State 0 is the idle state. When scrolling stops with the last position visible, the
			// next page is requested; with 200 rows plus the footer, getCount is 201 and position
			// 200 triggers page 2.
			if(scrollState==0 && view.getLastVisiblePosition()==view.getCount()-1 && !addOver){
				pageIndex ++;
				boolAdd=false;
				loadInfor();
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {}
	};
	
	/**
	 * Builds each sort row in code as a vertical LinearLayout holding a TextView and a one-pixel
	 * line. selectedIndex starts at 0, which matches the default orderBy of 1.
	 */
	private class OrderListAdapter extends BaseAdapter {
		
		public int selectedIndex;
		
		@Override
		public int getCount() {
			return orderStrings.length;
		}

		@Override
		public Object getItem(int position) {
			return orderStrings[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LinearLayout root = new LinearLayout(GoodsListActivity.this);
				root.setOrientation(LinearLayout.VERTICAL);
				convertView = root;
				TextView tv = new TextView(GoodsListActivity.this);
				root.addView(tv);
				tv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(18);
				tv.setPadding(0, 20, 0, 20);
				tv.setTextColor(getResources().getColor(R.color.dark_grey));
				View line = new View(GoodsListActivity.this);
				line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
				line.setBackgroundColor(Color.rgb(204, 204, 204));
				root.addView(line);
			} 
			// Recycled rows are read back by child index, so the TextView must stay child 0 and
			// the line child 1.
			LinearLayout root = (LinearLayout) convertView;
			TextView tv = (TextView) root.getChildAt(0);
			View line = root.getChildAt(1);
			tv.setText(orderStrings[position]);
			// The selected row gets red text and a red line; every other row is reset to the
			// default colours, because recycled views keep their old styling.
			if (position == selectedIndex) {
				tv.setTextColor(Color.RED);
				line.setBackgroundColor(Color.RED);
			} else {
				tv.setTextColor(getResources().getColor(R.color.dark_grey));
				line.setBackgroundColor(Color.rgb(204, 204, 204));
			}
			return convertView;
		}
	}
	
	/**
	 * These lifecycle overrides only add ActivityInfo trace calls around the normal behaviour.
	 */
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
	
	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
	
}
