/*
 * Builds a home-page list in which position 0 hosts a header fragment, the last position is a
 * footer, and each position in between shows one module from list, offset by one. getItemViewType
 * picks a layout from the module's type number, onCreateViewHolder inflates it, and
 * onBindViewHolder fills it, mostly by giving the row its own inner RecyclerView and
 * HomeContentItemAdapter over that module's items. Paging goes through addButData, which appends
 * items to the last module, then setIsloading(false), which refreshes this adapter and the last
 * vertical inner adapter bound. setLoading decides which footer text the next bind shows.
 */
package com.platform.cjzx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.GoodsGroup;
import com.platform.cjzx.activity.MainFrameHome_top;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bs_bean.HomePageFmcgsBean;
import com.platform.cjzx.bs_bean.ItemscBean;
import com.platform.cjzx.utils.ImageDownload;

import java.lang.reflect.Field;
import java.util.List;

public class HomeContentAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public static final int TYPE_F_IMAGE = 0;
	public static final int TYPE_S_IMAGE = 1;
	public static final int TYPE_T_IMAGE = 2;
	public static final int TYPE_G_IMAGE = 3;
	public static final int TYPE_H_IMAGE = 4;
	private FragmentManager fragmentManager;
	/**
	 * Created on the first header bind and reused afterwards, so the header fragment is added to
	 * the container only once per adapter.
	 */
	MainFrameHome_top mainFrameHome_top;
	private Context context;
	private List<HomePageFmcgsBean> list;
	private OnClick onClick;
	private boolean isloading = false;
	/**
	 * Starts true, so the footer shows the loading text until setLoading(false) is called and the
	 * footer is bound again.
	 */
	private boolean loading = true;
	
	public boolean isloading() {
		return isloading;
	}
	
	HomeContentItemAdapter homeContentItemAdapter_3;
	
	/**
	 * Parent fragment whose child fragment manager hosts the header fragment.
	 */
	Fragment f;
	
	public HomeContentAdapter3(Context context, List<HomePageFmcgsBean> list, Fragment f) {
		this.context = context;
		this.list = list;
		this.f = f;
	}
	
	@Override
	public int getItemViewType(int position) {
		// With three modules, getItemCount is 5: position 0 is the header, 1 to 3 read list[0] to
		// list[2], and 4 is the footer. An empty list still gives a header and a footer.
		if (position == 0) {
			return TYPE_H_IMAGE;
		} else if (position >= getItemCount() - 1) {
			return TYPE_G_IMAGE;
		} else if (list.get(position - 1).getTypeNO().equals("4")) {
			return TYPE_F_IMAGE;
		} else if (list.get(position - 1).getTypeNO().equals("2")) {
			return TYPE_S_IMAGE;
		} else {
			return TYPE_T_IMAGE;
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_H_IMAGE) {
			View view = View.inflate(parent.getContext(), R.layout.item_home_content_type_4, null);
			RecyclerView.ViewHolder holder = new ViewHolder_5(view);
			return holder;
		}else if (viewType == TYPE_F_IMAGE) {
			View view = View.inflate(parent.getContext(), R.layout.item_home_content_type_1, null);
			// A view inflated without a parent has no layout params, so full width is set
			// explicitly for this row type.
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			RecyclerView.ViewHolder holder = new ViewHolder_1(view);
			return holder;
		} else if (viewType == TYPE_S_IMAGE) {
			View view = View.inflate(parent.getContext(), R.layout.item_home_content_type_2, null);
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			RecyclerView.ViewHolder holder = new ViewHolder_2(view);
			return holder;
		} else if (viewType == TYPE_G_IMAGE) {
			View view = View.inflate(parent.getContext(), R.layout.home_goods_foot, null);
			RecyclerView.ViewHolder holder = new ViewHolder_4(view);
			return holder;
		} else {
			View view = View.inflate(parent.getContext(), R.layout.item_home_content_type_3, null);
			RecyclerView.ViewHolder holder = new ViewHolder_3(view);
			return holder;
		}
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ViewHolder_5) {
			// The header fragment is created and committed only on the first header bind; later
			// binds reuse the stored fragment and manager.
			if (mainFrameHome_top==null) {

				mainFrameHome_top = new MainFrameHome_top();
				fragmentManager = f.getChildFragmentManager();
				// Runs before the add, so fragments the child manager already tracks are dropped
				// before the new header fragment is placed in R.id.addss.
				removeOldFragment(fragmentManager);
				fragmentManager.beginTransaction().add(R.id.addss, mainFrameHome_top).commit();
			}
			fragmentManager.beginTransaction().show(mainFrameHome_top);
			
		}
		else if (holder instanceof ViewHolder_1) {
			HomePageFmcgsBean homePageMarketsBean = list.get(position - 1);
			((ViewHolder_1) holder).textView.setText(homePageMarketsBean.getModuleName() + "");

			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			((ViewHolder_1) holder).recyclerView.setLayoutManager(linearLayoutManager);
			((ViewHolder_1) holder).recyclerView.setItemAnimator(new DefaultItemAnimator());
			((ViewHolder_1) holder).recyclerView.setNestedScrollingEnabled(false);
			// The third argument differs by row type: 0 for titled rows, 1 for banner rows, 2 for
			// vertical rows.
			HomeContentItemAdapter homeContentItemAdapter = new HomeContentItemAdapter(context, homePageMarketsBean.getItems(), 0);
			((ViewHolder_1) holder).recyclerView.setAdapter(homeContentItemAdapter);
		} else if (holder instanceof ViewHolder_2) {
			final HomePageFmcgsBean homeGoodsBean = list.get(position - 1);

			// A module with no items hides both its banner and its inner list, and returns before
			// any image load or click listener is set.
			if (homeGoodsBean.getItems() == null || homeGoodsBean.getItems().size() == 0) {
				((ViewHolder_2) holder).imageView.setVisibility(View.GONE);
				((ViewHolder_2) holder).recyclerView.setVisibility(View.GONE);
				return;
			} else {
				((ViewHolder_2) holder).imageView.setVisibility(View.VISIBLE);
				((ViewHolder_2) holder).recyclerView.setVisibility(View.VISIBLE);
				// Loads the module's picture into the banner image.
				ImageDownload.initialize().imgDown(context, ((ViewHolder_2) holder).imageView, homeGoodsBean.getPicUri());
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				((ViewHolder_2) holder).recyclerView.setLayoutManager(linearLayoutManager);
				((ViewHolder_2) holder).recyclerView.setItemAnimator(new DefaultItemAnimator());
				((ViewHolder_2) holder).recyclerView.setNestedScrollingEnabled(false);
				HomeContentItemAdapter homeContentItemAdapter = new HomeContentItemAdapter(context, homeGoodsBean.getItems(), 1);
				((ViewHolder_2) holder).recyclerView.setAdapter(homeContentItemAdapter);

				((ViewHolder_2) holder).imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, HomeContentAdapter3.class);
						// Clicking the banner records the click event, then opens GoodsGroup with
						// the module's type number, name and number.
						Intent intent = new Intent(context, GoodsGroup.class);
						intent.putExtra("t", homeGoodsBean.getTypeNO());
						intent.putExtra("SearchName", homeGoodsBean.getModuleName());
						// The module number must be decimal text; otherwise Integer.valueOf throws
						// NumberFormatException when the banner is tapped.
						intent.putExtra("GoodsContents", Integer.valueOf(homeGoodsBean.getModuleNO()));
						context.startActivity(intent);
					}
				});
			}
		} else if (holder instanceof ViewHolder_3) {
			// Each bind sets up the row's inner list for its own module; the last one bound is
			// kept in homeContentItemAdapter_3.
			HomePageFmcgsBean homeBrandsBean = list.get(position - 1);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			((ViewHolder_3) holder).recyclerView.setLayoutManager(linearLayoutManager);
			((ViewHolder_3) holder).recyclerView.setItemAnimator(new DefaultItemAnimator());
			((ViewHolder_3) holder).recyclerView.setNestedScrollingEnabled(false);
			// A new inner adapter is built on every bind, and the field is overwritten each time.
			homeContentItemAdapter_3 = new HomeContentItemAdapter(context, homeBrandsBean.getItems(), 2);
			((ViewHolder_3) holder).recyclerView.setAdapter(homeContentItemAdapter_3);
		} else if (holder instanceof ViewHolder_4) {
			// The footer text is read from loading only at bind time, so a change shows after the
			// footer is rebound.
			if(loading){
				((ViewHolder_4)holder).tv.setText("加载中...");
			}else{
				((ViewHolder_4)holder).tv.setText("已到底部");
			}
		}
	}
	
	/**
	 * Empties the private list mAdded (final in the support library, so it is cleared rather than
	 * set to null) and sets mActive of the child fragment manager's class to null before the header
	 * fragment is added. If either field is not declared on that exact class, the reflection lookup
	 * fails and a RuntimeException is thrown.
	 */
	private void removeOldFragment(FragmentManager fragmentManager) {
		Field mAddeds;
		try {
			mAddeds = fragmentManager.getClass().getDeclaredField("mAdded");
			mAddeds.setAccessible(true);
			((List<?>) mAddeds.get(fragmentManager)).clear();
			
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		Field mActive;
		try {
			
			
			mActive = fragmentManager.getClass().getDeclaredField("mActive");
			
			mActive.setAccessible(true);
			
			mActive.set(fragmentManager,null);
			
			
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void addButData(List<ItemscBean> list) {
		// Appends to the items of the last module only. The list must be non-empty and that
		// module's items non-null, or this throws. No notify is sent here, so setIsloading(false)
		// is what makes the new items appear.
		this.list.get(this.list.size() - 1).getItems().addAll(list);
		
	}
	
	@Override
	public int getItemCount() {
		// Two extra rows, one for the header and one for the footer, surround the modules.
		return list.size() + 2;
	}
	
	public void setIsloading(boolean isloading) {
		// Refreshes only when loading ends: first the outer rows, then the last-bound vertical
		// inner adapter, so at least one vertical row must have been bound before this call.
		if (!isloading) {
			notifyDataSetChanged();
			homeContentItemAdapter_3.notifyDataSetChanged();
		}
		this.isloading = isloading;
	}
	
	public void setLoading(boolean loading) {
		this.loading = loading;
	}
	public boolean getLoading(){
		return this.loading;
	}
	
	public void setOnClick(OnClick onClick) {
		this.onClick = onClick;
	}
	
	public interface OnClick {
		/**
		 * Callback shape with a type number, an add-data flag and a text value; this adapter only
		 * stores the listener set through setOnClick.
		 */
		public void OnItemClickListener(String typeNo, boolean addData, String conter);
	}
	
	class ViewHolder_1 extends RecyclerView.ViewHolder {
		TextView textView;
		RecyclerView recyclerView;
		LinearLayout parentLayout;
		
		public ViewHolder_1(View convertView) {
			super(convertView);
			textView = (TextView) itemView.findViewById(R.id.title_view);
			// Horizontal inner list filled by HomeContentItemAdapter in mode 0.
			recyclerView = (RecyclerView) convertView.findViewById(R.id.id_recyclerview_horizontal_1);
			parentLayout = (LinearLayout) convertView.findViewById(R.id.parent_layout);
		}
	}
	
	class ViewHolder_2 extends RecyclerView.ViewHolder {
		ImageView imageView;
		RecyclerView recyclerView;
		LinearLayout parentLayout;
		
		public ViewHolder_2(View convertView) {
			super(convertView);
			// Banner image that loads the module picture and opens the module's goods page when
			// clicked.
			imageView = (ImageView) itemView.findViewById(R.id.title_img_view);
			recyclerView = (RecyclerView) convertView.findViewById(R.id.id_recyclerview_horizontal_2);
			parentLayout = (LinearLayout) convertView.findViewById(R.id.parent_layout);
		}
	}

	class ViewHolder_5 extends RecyclerView.ViewHolder {
		FrameLayout frameLayout;
		public ViewHolder_5(View itemView) {
			super(itemView);
			// This frame is the container whose id the header fragment transaction targets.
			frameLayout = (FrameLayout) itemView.findViewById(R.id.addss);
		}
	}
	
	class ViewHolder_3 extends RecyclerView.ViewHolder {
		RecyclerView recyclerView;
		
		public ViewHolder_3(View convertView) {
			super(convertView);
			// Despite the id, this inner list is given a vertical layout manager at bind time.
			recyclerView = (RecyclerView) convertView.findViewById(R.id.id_recyclerview_horizontal_3);
		}
	}

	class ViewHolder_4 extends RecyclerView.ViewHolder {
		TextView tv;
		public ViewHolder_4(View itemView) {
			super(itemView);
			// Footer text that switches between the loading message and the end-of-list message.
			tv = (TextView) itemView.findViewById(R.id.tv_foottext);
		}
	}
}
