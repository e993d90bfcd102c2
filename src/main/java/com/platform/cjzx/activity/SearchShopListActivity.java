/*
 * Shows a paged list of shops matching a goods search taken from the launching intent, either a
 * goods code or a goods name, filtered through three header tabs for district or distance, goods
 * type, and sort order. Each tab opens one page of a ViewFlipper. Picking a row writes the shared
 * filter fields and calls closeMenuAndResearch, which resets paging and reloads the list. Every
 * load runs on a worker thread that fills a shared field and then posts a message to mHandler,
 * which updates the views on the UI thread. Scrolling to the bottom fetches the next page, which
 * is appended to the list.
 */
package com.platform.cjzx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.SecondGetSearchShopListAdapter;
import com.platform.cjzx.bean.Districts;
import com.platform.cjzx.dao.DistrictsDao;
import com.platform.cjzx.dao.GoodsDao;
import com.platform.cjzx.dao.ShopDao;
import com.platform.cjzx.service.GetPositionService;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.TwoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class SearchShopListActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout districtMenu;
	private RelativeLayout typeMenu;
	private RelativeLayout orderMenu;
	private RelativeLayout selectedMenu;// 记录选中的菜单
	private TwoListView districtViewMenu;// 商圈
	private TwoListView typeViewMenu;// 类型
	private ViewFlipper subMenuFlipper;
	private LinearLayout subMenuContent;
	private ImageView menu;
	private Context context;
	private TextView title;
	private ImageView back;
	private ImageView un_goods;
	private TextView un_goods_text;
	private ListView searchResultList;
	/**
	 * Holds only the latest page returned by ShopDao; it is written on a worker thread and read by
	 * mHandler after the message arrives.
	 */
	private List<Map<String, String>> searchList;
	private View listMore;
	/**
	 * True from the start of getSearchList until mHandler handles its result, so the scroll
	 * listener cannot start a second page request meanwhile.
	 */
	private boolean loading;
	/**
	 * Set once a page comes back with fewer than pagesize rows; closeMenuAndResearch clears it so
	 * a new query can page again.
	 */
	private boolean loadOver;
	private CustomProgressDialog pd = null;
	/**
	 * True means a first-page query (progress dialog shown, adapter replaced); false means the
	 * result is appended as a further page.
	 */
	private Boolean boolAdd = true;// 判断是否是添加数据

	/**
	 * mHandler message codes: replace the list, append a page, or re-run the current query; the
	 * handler is also handed to the list adapter.
	 */
	private final int CHICK_SEARCH_LIST = 0;
	private final int CHICK_SEARCH_LIST_MORE = 1;
	private final int REFRESH_SHOP_LIST = 2;
	private SecondGetSearchShopListAdapter searchAdapter = null;

	/**
	 * pageindex counts from 1; pagesize is both the request size and the full-page threshold that
	 * decides whether more pages may exist.
	 */
	private int pageindex = 1, pagesize = 200;
	private final int GET_INIT_TYPE_DATA = 10;// 获得商品类型数据 （第一次在选择商品类型的时候才加载）
	private final int GET_RIGHT_TYPE_DATA = 11;// 获得商品类型子分类数据
	private List<Map<String, String>> typeLeftData;// 商品类型左面数据
	private List<Map<String, String>> typeRightData;// 商品类型右面数据
	/**
	 * Fallback city ID, replaced in firstTimeGetDistrictData when the located city name matches a
	 * district row.
	 */
	private int TheCityId = 223;// 地市级ID
	private final int GET_INIT_DISTRICT_DATA = 20;// 获商圈数据(第一次在选择商圈的时候加载)
	private final int GET_RIGHT_DISTRICT_DATA = 21;// 获得商圈子分类的数据
	private ArrayList<Map<String, String>> districtLeftData;// 商圈左面数据
	private ArrayList<Map<String, String>> districtRightData;// 商圈右面数据
	private DistrictsDao districtDao;// 商圈dao
	private String[] orderStrings = { "默认由近及远" };
	/**
	 * Set to position + 1 by the sort menu, so its single row gives 1.
	 */
	private int orderBy = 1;
	private boolean isAddGoodsType;// 是否是加载商品类型
	private boolean isAddDistrict;// 是否是加载商圈

	private String typeID = "";
	/**
	 * Set to 1 when the "全部" row at right position 0 or the all option is chosen, and to 0 for a
	 * specific subtype.
	 */
	private int typeIsParent;// 默认是0

	private String condition = null;
	private boolean ByGoodsName;// 是否根据商品名称的模糊搜索
	/**
	 * Copied once in initInfor from the static fields of GetPositionService.
	 */
	private double latitude = 0,longitude = 0; // 经纬度
	private String distance = "0"; // 距离
	private String district = "";  // 商圈
	/**
	 * 1 when the prepended "全区" row at right position 0 is chosen under a real district, so
	 * subdistricts are included.
	 */
	private int districtIsParent ; // 是否包括下级

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化崩溃日志报告内容
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_shop_list);
		initInfor();
		initEvent();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initInfor() {
		if (getIntent() != null) {
			// A goods code takes precedence; only without it is the goods name used, with a fuzzy
			// name search.
			if(getIntent().getStringExtra("GoodsCodeID")!= null){ //根据商品id搜索
				condition = getIntent().getStringExtra("GoodsCodeID");
				ByGoodsName = false;
			}else{
				condition = getIntent().getStringExtra("GoodsName");//根据商品名称搜索
				ByGoodsName = true;
			}
		}
		context = this;
		districtDao = new DistrictsDao(this);
		super.setTitle();

		back = super.btnBack;
		title = super.titleView;
		menu = super.menu;
		un_goods = (ImageView) findViewById(R.id.un_goods);
		un_goods_text = (TextView) findViewById(R.id.un_goods_text);
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		menu.setVisibility(View.VISIBLE);

		// An empty condition means no keyword, so the title reads "全部".
		title.setText("".equals(condition) ? "全部" : condition);
		subMenuContent = (LinearLayout) this.findViewById(R.id.search_shop_list_subtitle);
		// The tabs sit at even child indices 0, 2 and 4; onClick steps by 2 and maps index i to
		// flipper page i / 2.
		districtMenu = (RelativeLayout) subMenuContent.getChildAt(0);
		typeMenu = (RelativeLayout) subMenuContent.getChildAt(2);
		orderMenu = (RelativeLayout) subMenuContent.getChildAt(4);
		subMenuFlipper = (ViewFlipper) findViewById(R.id.search_shop_list_subtitle_content);
		addSubMenuFlipper();
		searchResultList = (ListView) findViewById(R.id.search_result_list);
		// Inflated once and reused as the list footer; the item click listener compares against
		// this same instance.
		listMore = getLayoutInflater().inflate(R.layout.moreitemsview, null);

		latitude = GetPositionService.latitude; // 从定位服务获取的经纬度
    	longitude = GetPositionService.longitude;
	}

	private void addSubMenuFlipper() {
		subMenuFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left));
		// 商圈的子菜单
		districtViewMenu = new TwoListView(this);
		// Pages must be added in tab order, district, type, then sort, because onClick selects
		// flipper page i / 2.
		subMenuFlipper.addView(districtViewMenu);
		initDistrictViewMenu();

		// 商品类别的子菜单
		typeViewMenu = new TwoListView(this);
		subMenuFlipper.addView(typeViewMenu);
		initTypeViewMenu();

		// 排序的子菜单
		final ListView lv = new ListView(this);
		lv.setBackgroundColor(Color.WHITE);
		lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		final OrderListAdapter lvAdapter = new OrderListAdapter();
		lv.setAdapter(lvAdapter);
		lv.setDivider(null);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, SearchShopListActivity.class);
				// Highlights the tapped row; getView paints the row whose position equals
				// selectedIndex in red.
				lvAdapter.selectedIndex = position;
				lvAdapter.notifyDataSetChanged();
				orderBy = position + 1;

				// 点击后触发查询
				closeMenuAndResearch();
			}
		});
		lv.setCacheColorHint(Color.argb(0, 0, 0, 0));
		subMenuFlipper.addView(lv);
	}

	private void initDistrictViewMenu() {
		districtViewMenu.setLeftListener(new TwoListView.OnLeftListViewClickListener() {
			@Override
			public void onItemClicked(final int position,
					final List<Map<String, String>> leftData) {

				// 如果点击位置是0，就是根据距离
				if (position == 0) {
					districtRightData = new ArrayList<Map<String, String>>();
					for (int i = 0; i < 5; i++) {
						Map<String, String> tempMap = new HashMap<String, String>();
						tempMap.put("TypeID", "" + (i + 1) * 500);
						tempMap.put("TypeName", "" + (i + 1) * 500 + "米");
						districtRightData.add(tempMap);
					}
					mHandler.sendEmptyMessage(GET_RIGHT_DISTRICT_DATA);
				} else {
					// Any other left row loads its child districts from DistrictsDao on a worker
					// thread, using the row's TypeID parsed as an int.
					isAddDistrict = false;
					if (pd == null) {
						pd = new CustomProgressDialog(context, "正在努力加载...",
								R.drawable.frame_dialog1);
						pd.show();

					}
					pd.show();
					new Thread() {
						@Override
						public void run() {
							districtRightData = new ArrayList<Map<String, String>>();
							List<Districts> tempAreaSons = districtDao
									.findByUpid(Integer.parseInt(leftData.get(
											position).get("TypeID")));
							for (int i = 0; i < tempAreaSons
									.size(); i++) {
								Map<String, String> tempMap = new HashMap<String, String>();
								tempMap.put("TypeID", tempAreaSons.get(i)
										.getId()
										+ "");
								tempMap.put("TypeName", tempAreaSons.get(i)
										.getName());
								districtRightData.add(tempMap);
							}
							mHandler.sendEmptyMessage(GET_RIGHT_DISTRICT_DATA);
						}
					}.start();
				}
			}
		});

		districtViewMenu.setRightListener(new TwoListView.OnRightListViewClickListener() {
			@Override
			public void onItemClicked(int position,
					final List<Map<String, String>> rightData) {
				// 更新查询条件
				if (districtViewMenu.getLeftSelectIndex() == 0) {
					distance = rightData.get(position).get("TypeID");// 按距离搜索
					district = "";
					districtIsParent = 0;//默认

				} else {
					distance = "0";// 按行政区搜索
					district = rightData.get(position).get("TypeID");
					// Position 0 is the "全区" row that mHandler prepends with the parent district's
					// ID.
					if (position == 0) {
						districtIsParent = 1;
					} else {
						districtIsParent = 0;
					}
				}
				// 点击后触发查询
				closeMenuAndResearch();
			}
		});
	}

	private void initTypeViewMenu() {
		// 商品类别选择全部
		typeViewMenu.setAllListener(new TwoListView.OnAllClickListener() {
			@Override
			public void onItemClicked(int prePosition,
					List<Map<String, String>> preData) {

				// 更新查询条件
				typeID = "";
				typeIsParent = 1;

				// 点击后触发查询
				closeMenuAndResearch();
			}
		});

		// 商品类别选择左边的内容listview
		typeViewMenu.setLeftListener(new TwoListView.OnLeftListViewClickListener() {
			@Override
			public void onItemClicked(final int prePosition,
					final List<Map<String, String>> preData) {
				// Left row 0 is the "全部" entry; its right list starts empty and mHandler adds just
				// the "全部" row.
				if (prePosition == 0) {
					typeRightData = new ArrayList<Map<String, String>>();
					mHandler.sendEmptyMessage(GET_RIGHT_TYPE_DATA);
					return;
				}
				isAddGoodsType = false;
				if (pd == null) {
					pd = new CustomProgressDialog(context, "正在努力加载...",
							R.drawable.frame_dialog1);
					pd.show();

				}
				pd.show();
				// The type ID is read before the thread starts, so the worker does not depend on
				// preData later.
				final String clickTypeID = preData.get(prePosition)
						.get("TypeID");

				new Thread() {
					@Override
					public void run() {
						typeRightData = GoodsDao.getPlatformProductType(clickTypeID);
						mHandler.sendEmptyMessage(GET_RIGHT_TYPE_DATA);
					}
				}.start();
			}
		});

		// 商品类别选择右边的内容listview
		typeViewMenu.setRightListener(new TwoListView.OnRightListViewClickListener() {
			@Override
			public void onItemClicked(int prePosition,
					final List<Map<String, String>> preData) {

				typeID = preData.get(prePosition).get("TypeID");

				// Position 0 is the "全部" row that mHandler prepends with the left row's TypeID, so
				// the whole parent type is searched.
				if (prePosition == 0) {
					typeIsParent = 1;
				} else {
					typeIsParent = 0;
				}

				// 点击后触发查询
				closeMenuAndResearch();

			}
		});
	}

	/**
	 * 关闭菜单并重新查询
	 */
	private void closeMenuAndResearch() {
		// The steps run in this order: close the menu, reset to page 1, mark the query as a first
		// page so the adapter is replaced and a dialog shown, and clear loadOver so paging works
		// again.
		closePopupMenu();
		// 重新按条件查询
		pageindex = 1;
		boolAdd = true;
		loadOver = false;
		getSearchList();

	}

	private void initEvent() {
		// Starts the first query before the listeners are attached; the result arrives later
		// through mHandler.
		getSearchList();

		searchResultList.setOnScrollListener(onScrollListener);
		searchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, SearchShopListActivity.class);
				// Taps on the loading footer are ignored.
				if (view == listMore) {
					return;
				}
				Intent intent = new Intent(context, SearchGoodsListActivity.class);
				// The position indexes the adapter's shop list directly, since the list has no
				// header views.
				intent.putExtra("ShopID", searchAdapter.getShopList().get(position).get("ShopID"));
				intent.putExtra("GoodsName", condition);
				intent.putExtra("ByGoodsName", ByGoodsName);
				startActivity(intent);
			}
		});

		// 绑定事件
		districtMenu.setOnClickListener(this);
		typeMenu.setOnClickListener(this);
		orderMenu.setOnClickListener(this);
		subMenuFlipper.setOnClickListener(this);

	}

	/**
	 * Returns the sum of the character codes of the literal class name, a fixed value for this
	 * class.
	 */
	private int getId() {
		int sum = 0;
		for (int i = 0; i < "SearchShopListActivity".length(); i++) {
			sum += (int) "SearchShopListActivity".charAt(i);
		}
		return sum;
	}

	/**
	 * 滚动事件
	 */
	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// 判断是否到最后一行了，是否滚动时是空闲状 态
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& view.getLastVisiblePosition() == (view.getCount() - 1)
					&& !loadOver && !loading) {
				pageindex++;
				boolAdd = false;
				getSearchList();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed and dropped only for first-page results; the menu-data
			// branches below dismiss it themselves when it is showing.
			if ((null != pd) && boolAdd) {
				pd.dismiss();
				pd.cancel();
				pd = null;
			}
			switch (msg.what) {
			case CHICK_SEARCH_LIST:
				// Later scroll loads append, so boolAdd is cleared once the first page arrives.
				boolAdd = false;
				loading = false;
				if (null != searchList && 0 < searchList.size()) {
					un_goods.setVisibility(View.GONE);
					un_goods_text.setVisibility(View.GONE);
					searchAdapter = new SecondGetSearchShopListAdapter(context,
							searchList, mHandler);
					// A full page, for example 200 rows, adds the footer because more may follow;
					// 37 rows removes it and ends paging.
					if (searchList.size() >= pagesize) {
						if (searchResultList.getFooterViewsCount() == 0) {
							searchResultList.addFooterView(listMore);
						}
					} else {
						searchResultList.removeFooterView(listMore);
						loadOver = true;
					}
					searchResultList.setAdapter(searchAdapter);

				} else {
					// An empty or failed query shows the empty-result views; an existing adapter
					// is given the empty result so old shops disappear.
					un_goods.setVisibility(View.VISIBLE);
					un_goods_text.setVisibility(View.VISIBLE);
					if (searchAdapter != null) {
						searchAdapter.ResetData(searchList);
					}
				}

				break;
			case CHICK_SEARCH_LIST_MORE:
				loading = false;
				if (null != searchList && 0 < searchList.size()) {
					// Appends to the adapter built by the first page; a short or empty page ends
					// paging and removes the footer.
					searchAdapter.addMoreData(searchList);
					if (searchList.size() < pagesize) {
						searchResultList.removeFooterView(listMore);
						loadOver = true;
					}
				} else {
					searchResultList.removeFooterView(listMore);
					loadOver = true;
				}
				break;


			case REFRESH_SHOP_LIST:
				// Re-runs the query with the current page and mode.
				getSearchList();
				break;
			case GET_INIT_TYPE_DATA:
				// Prepends a "全部" row with an empty TypeID to the top-level types; the right list
				// starts empty, so it holds only a matching "全部" row.
				Map<String, String> tempMap = new HashMap<String, String>();
				tempMap.put("TypeID", ""); // 全部
				tempMap.put("TypeName", "全部");
				typeLeftData.add(0, tempMap);

				Map<String, String> tempMap1 = new HashMap<String, String>();
				tempMap1.put("TypeID", typeLeftData.get(0).get("TypeID"));
				tempMap1.put("TypeName", "全部");
				typeRightData.add(0, tempMap1);
				typeViewMenu.setLeftListViewData(typeLeftData);
				typeViewMenu.setRightListViewData(typeRightData);
				isAddGoodsType = false;
				if (pd != null && pd.isShowing()) {
					pd.dismiss();

				}
				break;
			case GET_RIGHT_TYPE_DATA:
				Map<String, String> tempMap3 = new HashMap<String, String>();
				// The prepended "全部" row carries the TypeID of the selected left row, so choosing
				// it searches the whole parent type.
				tempMap3.put("TypeID",
						typeLeftData.get(typeViewMenu.getLeftSelectIndex())
								.get("TypeID"));
				tempMap3.put("TypeName", "全部");
				typeRightData.add(0, tempMap3);
				typeViewMenu.setRightListViewData(typeRightData);
				isAddGoodsType = false;
				if (pd != null && pd.isShowing()) {
					pd.dismiss();

				}
				break;
			case GET_INIT_DISTRICT_DATA:
				// The left list gets "附近" at index 0; the right list gets "全市" with ID "0" ahead
				// of the five radii.
				Map<String, String> tempMap4 = new HashMap<String, String>();
				tempMap4.put("TypeID", ""); // 附近
				tempMap4.put("TypeName", "附近");
				districtLeftData.add(0, tempMap4);

				Map<String, String> tempMap5 = new HashMap<String, String>();
				tempMap5.put("TypeID", "0");
				tempMap5.put("TypeName", "全市");
				districtRightData.add(0, tempMap5);

				districtViewMenu.setLeftListViewData(districtLeftData);
				districtViewMenu.setRightListViewData(districtRightData);
				isAddDistrict = false;
				if (pd != null && pd.isShowing()) {
					pd.dismiss();

				}
				break;
			case GET_RIGHT_DISTRICT_DATA:
				Map<String, String> tempMap6 = new HashMap<String, String>();
				// The prepended "全区" row carries the TypeID of the selected left row.
				tempMap6.put("TypeID",
						districtLeftData.get(
								districtViewMenu.getLeftSelectIndex()).get(
								"TypeID"));// 所选的左边的分类ID
				tempMap6.put("TypeName", "全区");
				districtRightData.add(0, tempMap6);
				districtViewMenu.setRightListViewData(districtRightData);
				isAddDistrict = false;
				if (pd != null && pd.isShowing()) {
					pd.dismiss();

				}
				break;
			}
		}
	};

	/**
	 * 按条件加载店铺列表
	 */
	private void getSearchList() {
		// Set before the worker starts so scroll events cannot queue another page request.
		loading = true;
		if (boolAdd) {
			pd = new CustomProgressDialog(context, "正在努力加载...",
					R.drawable.frame_dialog1);
			pd.show();
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				// The message code is chosen when the worker runs, from the boolAdd value at that
				// moment.
				if (boolAdd) {
					msg.what = CHICK_SEARCH_LIST;
				} else {
					msg.what = CHICK_SEARCH_LIST_MORE;
				}
				searchList = ShopDao.getShopListByCondition(
						pageindex, pagesize,
						condition, distance,
						district, districtIsParent, typeID, ByGoodsName);

				mHandler.sendMessage(msg);

			}
		}).start();

	}

	private void closePopupMenu() {
		// Resets the selected tab to its closed look and clears its tag, so the next tap opens it
		// again.
		subMenuFlipper.setVisibility(View.GONE);
		if (null != selectedMenu) {
			selectedMenu.setBackgroundResource(R.drawable.main_tab_search_subtitle1);
			((ImageView) selectedMenu.getChildAt(1))
					.setImageResource(R.drawable.popup_menu_action_one);
			selectedMenu.setTag(false);
			subMenuFlipper.setVisibility(View.GONE);
		}
	}

	/**
	 * Sort rows are built in code; selectedIndex starts at 0, so the first row is highlighted at
	 * first.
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
			// A new row is a vertical LinearLayout holding the text at child 0 and a 1-pixel
			// divider at child 1; recycled rows are only recolored below.
			if (convertView == null) {
				convertView = new LinearLayout(SearchShopListActivity.this);
				LinearLayout layout = (LinearLayout) convertView;
				layout.setOrientation(LinearLayout.VERTICAL);
				TextView tv = new TextView(SearchShopListActivity.this);
				layout.addView(tv);
				tv.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(18);
				tv.setPadding(0, 20, 0, 20);
				tv.setTextColor(SearchShopListActivity.this.getResources()
						.getColor(R.color.dark_grey));
				View view = new View(SearchShopListActivity.this);
				view.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 1));
				view.setBackgroundColor(Color.rgb(204, 204, 204));
				layout.addView(view);
			}
			LinearLayout layout = (LinearLayout) convertView;
			TextView tv = (TextView) layout.getChildAt(0);
			View view = layout.getChildAt(1);
			tv.setText(orderStrings[position]);
			if (position == selectedIndex) {
				tv.setTextColor(0xffff0000);
				view.setBackgroundColor(0xffff0000);
			} else {
				tv.setTextColor(SearchShopListActivity.this.getResources()
						.getColor(R.color.dark_grey));
				view.setBackgroundColor(Color.rgb(204, 204, 204));
			}
			return convertView;
		}
	}

	/**
	 * 还没有分类数据的时候，才加载全部分类
	 */
	private void firstTimeGetTypeData() {
		new Thread() {
			@Override
			public void run() {
				// An empty parent ID fetches the top-level types; the right list is set to a new
				// empty list before the message, since the handler prepends to it.
				typeLeftData = GoodsDao
						.getPlatformProductType("");
				Log.i("info", "typeLeftData:" + typeLeftData);
				typeRightData = new ArrayList<Map<String, String>>();
				mHandler.sendEmptyMessage(GET_INIT_TYPE_DATA);
			}
		}.start();
	}

	/**
	 * 还没有商圈数据的时候，才加载全部商圈
	 */
	private void firstTimeGetDistrictData() {
		new Thread() {
			@Override
			public void run() {
				// The address is cut down to a city name, looked up in the district table, and the
				// first match's ID becomes TheCityId.
				String mCity = GetPositionService.userAddress;
				if (mCity != null && !"".equals(mCity)) {
					int start = mCity.indexOf("省");
					int end = mCity.indexOf("市");
					if (start != -1) {
						// Keeps the text after "省" up to and including the first "市". For example,
						// "甲省乙市丙区" gives "乙市". Without "省", the text runs from the start up to
						// "市". Without "市", the text after "省" is kept whole.
						mCity = mCity.substring(start + 1, end == -1 ? mCity.length() : end + 1);
					} else {
						mCity = mCity.substring(0, end + 1);
					}
					List<Districts> tempArea = districtDao.findByName(mCity);
					if (tempArea != null && !tempArea.isEmpty()) {
						TheCityId = tempArea.get(0).getId();
					} else {
						// The toast runs on the UI thread because this code is on a worker;
						// TheCityId then keeps its previous value.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								MyToast.makeText(SearchShopListActivity.this,"抱歉，无法获取您所在的城市！", 1).show();
							}
						});
					}
				}

				districtLeftData = new ArrayList<Map<String, String>>();
				// Children of the city become the left list; the right list gets the same five
				// radii used for "附近".
				List<Districts> tempAreaSons = districtDao.findByUpid(TheCityId);
				for (int i = 0; i < tempAreaSons.size(); i++) {
					Map<String, String> tempMap = new HashMap<String, String>();
					tempMap.put("TypeID", tempAreaSons.get(i).getId() + "");
					tempMap.put("TypeName", tempAreaSons.get(i).getName());
					districtLeftData.add(tempMap);
				}

				districtRightData = new ArrayList<Map<String, String>>();
				for (int i = 0; i < 5; i++) {
					Map<String, String> tempMap = new HashMap<String, String>();
					tempMap.put("TypeID", "" + (i + 1) * 500);
					tempMap.put("TypeName", "" + (i + 1) * 500 + "米");
					districtRightData.add(tempMap);
				}
				mHandler.sendEmptyMessage(GET_INIT_DISTRICT_DATA);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// 点击弹出区域时关闭菜单
		if (v == subMenuFlipper) {
			closePopupMenu();
			return;
		}
		// 再次点击已展开的菜单时关闭
		if (null != v.getTag() && (Boolean) v.getTag()) {
			selectedMenu = (RelativeLayout) v;
			closePopupMenu();
			return;
		}
		// Walks the tabs at even indices: the tapped one is highlighted and its flipper page
		// shown, and every other tab is reset to closed.
		for (int i = 0; i < subMenuContent.getChildCount(); i += 2) {
			if (subMenuContent.getChildAt(i) == v) {
				selectedMenu = (RelativeLayout) v;
				((RelativeLayout) v)
						.setBackgroundResource(R.drawable.main_tab_search_subtitle);
				((ImageView) ((RelativeLayout) v).getChildAt(1))
						.setImageResource(R.drawable.popup_menu_action_two);
				v.setTag(true);
				subMenuFlipper.setVisibility(View.VISIBLE);
				subMenuFlipper.setDisplayedChild(i / 2);
				// The type tab (i = 2) and the district tab (i = 0) load their menu data only the
				// first time, while their left lists are still null; the sort tab needs none.
				if (i == 2) {
					if (typeLeftData == null) { // 分类信息为空时才初始化分类数据
						isAddGoodsType = true;
						if (pd == null) {
							pd = new CustomProgressDialog(context, "正在努力加载...",
									R.drawable.frame_dialog1);
							pd.show();

						}
						pd.show();
						firstTimeGetTypeData();
					}
				} else if (i == 0) {
					if (districtLeftData == null) {
						isAddDistrict = true;
						if (pd == null) {
							pd = new CustomProgressDialog(context, "正在努力加载...",
									R.drawable.frame_dialog1);
							pd.show();

						}
						pd.show();
						firstTimeGetDistrictData();
					}
				}
			} else {
				subMenuContent.getChildAt(i).setBackgroundResource(R.drawable.main_tab_search_subtitle1);
				((ImageView) ((RelativeLayout) subMenuContent.getChildAt(i))
						.getChildAt(1))
						.setImageResource(R.drawable.popup_menu_action_one);
				subMenuContent.getChildAt(i).setTag(false);
			}
		}
	}

	/**
	 * Each lifecycle override reports the activity's state to ActivityInfo around the super call.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
  	public void onStop() {
  		super.onStop();
  		ActivityInfo.stopActivity();
  	}
}
