/*
 * Shows the shopping cart as a RecyclerView list of PromotionFmcgDetailsBean rows, each with a
 * checkbox, a select-all checkbox and quantity buttons, and handles deleting the checked rows. The
 * checked flags live on the beans in the shared list. Taps on the checkboxes change those flags,
 * and getIsChecked, checkAll and getSelectedList read them back. Every row bind reports the
 * select-all state to ChooseAll and the whole list to SelectGoods. Quantity changes and deletions
 * go to the server first and change the list only on success. Deleting runs deleteSelectedItem,
 * then show for confirmation, then deleteCartGoods.
 */
package com.platform.cjzx.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.GoodsDetailsActivity;
import com.platform.cjzx.activity.MainActivity;
import com.platform.cjzx.activity.MainFragment_Cart;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.bs_api.DeleteApi;
import com.platform.cjzx.bs_api.PutApi;
import com.platform.cjzx.bs_bean.PromotionFmcgDetailsBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.DpChangePx;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.SomeUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapterNew extends RecyclerView.Adapter<ShoppingCartAdapterNew.ViewHolder>{
	private List<PromotionFmcgDetailsBean> list;
	private Context context;
	private LayoutInflater Inflater;
	private SelectGoods selectGoods;
	private ChooseAll chooseAll;
	private boolean first=false;
	public ShoppingCartAdapterNew(Context context, List<PromotionFmcgDetailsBean> list, SelectGoods selectGoods , ChooseAll chooseAll) {
		this.list = list;
		this.context = context;
		this.Inflater = LayoutInflater.from(context);
		this.selectGoods=selectGoods;
		this.chooseAll=chooseAll;
	}


	public static class ViewHolder extends RecyclerView.ViewHolder{
		ImageView cbGoodsCheck;
		TextView tvShopName;
		ImageView ivGoodsImage;
		TextView tvGoodsName;
		TextView tvGodosSpec;
		ImageView btnMinus;
		ImageView btnAdd;
		TextView etBuyCount;
		TextView tvStandardPrice;
		TextView tvCustomerPrice;
		ImageView cbCheckAll;
		RelativeLayout customerLl;
		LinearLayout standpriceLl;
		RelativeLayout shopNameLayout;

		public ViewHolder(View itemView) {
			super(itemView);
			tvShopName= (TextView) itemView.findViewById(R.id.shop_name);
			cbGoodsCheck = (ImageView) itemView.findViewById(R.id.goods_cb);
			cbCheckAll = (ImageView) itemView.findViewById(R.id.goods_cb_all);
			ivGoodsImage = (ImageView) itemView.findViewById(R.id.goods_image);
			tvGoodsName = (TextView) itemView.findViewById(R.id.goods_name);
			tvGodosSpec = (TextView) itemView.findViewById(R.id.goods_spec);
			btnMinus = (ImageView) itemView.findViewById(R.id.btn_minus);
			btnAdd = (ImageView) itemView.findViewById(R.id.btn_add);
			etBuyCount = (TextView) itemView.findViewById(R.id.buy_amount);
			tvStandardPrice = (TextView) itemView.findViewById(R.id.standard_price);
			// The strike-through flag is set once when the holder is created, because recycled
			// holders keep their paint flags.
			tvStandardPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			tvCustomerPrice = (TextView) itemView.findViewById(R.id.customer_price);
			customerLl= (RelativeLayout) itemView.findViewById(R.id.customer_ll);
			standpriceLl= (LinearLayout) itemView.findViewById(R.id.standprice_ll);
			shopNameLayout= (RelativeLayout) itemView.findViewById(R.id.shop_name_layout);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = Inflater.inflate(R.layout.shopping_cart_lv_item,parent,false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {

		// Every row has a shop header, but only the first row shows it; all rows take the same
		// name from preferences.
		if (position == 0) {
			holder.shopNameLayout.setVisibility(View.VISIBLE);
		} else {
			holder.shopNameLayout.setVisibility(View.GONE);
		}
		holder.tvShopName.setText(SharedPreferencesHelper.getStringValue(context,"shop_name"));
		ImageDownload.initialize().imgDown(context, holder.ivGoodsImage, list.get(position).getThumbnail(), DpChangePx.dip2px(context, 100), DpChangePx.dip2px(context, 100));
		holder.tvGoodsName.setText(list.get(position).getGoodsName());
		holder.etBuyCount.setText(list.get(position).getBuyAmount()+"");
		holder.tvCustomerPrice.setText(SomeUtils.getFloat(list.get(position).getUserBuyPrice()+""));
		holder.tvStandardPrice.setText(SomeUtils.getFloat(list.get(position).getRetailPrice()));
		// A checked item whose buy amount is zero or less is unchecked during binding. This also
		// undoes a select-all for such items on the next rebind.
		if(list.get(position).isChecked()&& Integer.valueOf(list.get(position).getBuyAmount())<=0){
			list.get(position).setChecked(false);
		}

		if(list.get(position).isChecked()) {
			holder.cbGoodsCheck.setImageResource(R.drawable.checkbox_press);
		}else {
			holder.cbGoodsCheck.setImageResource(R.drawable.checkbox_normal);
		}

		// Each row's select-all image shows the state of the whole list. On an empty list
		// getIsChecked returns true.
		if(getIsChecked()) {
			holder.cbCheckAll.setImageResource(R.drawable.checkbox_press);
		}else {
			holder.cbCheckAll.setImageResource(R.drawable.checkbox_normal);
		}

		// The listeners capture the position at bind time. Each handler ends in
		// notifyDataSetChanged, so rows are rebound with current positions.
		holder.cbGoodsCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
           		CrashTrail.getInstance().onClickEventEnter(v,ShoppingCartAdapterNew.class);
				// Items with a buy amount of zero or less ignore taps, so they can never be
				// checked one by one.
				if(Integer.valueOf(list.get(position).getBuyAmount())<=0){
					return;
				}
				if(list.get(position).isChecked()) {
					holder.cbGoodsCheck.setImageResource(R.drawable.checkbox_normal);
					chooseAll.selectChoose(false);
					list.get(position).setChecked(false);
				}else {
					// Checking an item does not call chooseAll here. The rebind that follows runs
					// checkAll, which reports true once every item is checked.
					holder.cbGoodsCheck.setImageResource(R.drawable.checkbox_press);
					list.get(position).setChecked(true);
				}
				notifyDataSetChanged();
			}
		});

		// Select-all toggles every item, including ones with zero amount. For example, with
		// amounts 2, 0 and 1, all three are checked, then the rebind unchecks the middle one, so
		// checkAll reports false.
		holder.cbCheckAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
           		CrashTrail.getInstance().onClickEventEnter(v,ShoppingCartAdapterNew.class);
				if(getIsChecked()) {
					holder.cbCheckAll.setImageResource(R.drawable.checkbox_normal);
					for(int i = 0;i<list.size();i++) {
						list.get(i).setChecked(false);
					}
					chooseAll.selectChoose(false);
				}else {
					holder.cbCheckAll.setImageResource(R.drawable.checkbox_press);
					for(int i = 0;i<list.size();i++) {
						list.get(i).setChecked(true);
					}
				}
				notifyDataSetChanged();
			}
		});

		holder.btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
           		CrashTrail.getInstance().onClickEventEnter(v,ShoppingCartAdapterNew.class);
				// The new count comes from the displayed text, not the bean. For example, "3"
				// leads to UpdateCount(4, position, view, +1).
				String num = holder.etBuyCount.getText().toString().trim();
				UpdateCount(Integer.parseInt(num)+1, position, holder.etBuyCount,1);
			}
		});

		holder.btnMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
           		CrashTrail.getInstance().onClickEventEnter(v,ShoppingCartAdapterNew.class);
				String num = holder.etBuyCount.getText().toString().trim();
				// The count can only go down while the displayed value is above 1. At 1, a message
				// says the quantity cannot go below one.
				if(Integer.parseInt(num)>1){
					UpdateCount(Integer.parseInt(num)-1, position, holder.etBuyCount,-1);
				}else{
					MessageActivity.displyInfo(context, "购买数量不能低于1个！");
				}
			}
		});

		holder.tvGoodsName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
           		CrashTrail.getInstance().onClickEventEnter(v,ShoppingCartAdapterNew.class);
				goToGoodsDetail(position);
			}

		});
		
		holder.ivGoodsImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
           		CrashTrail.getInstance().onClickEventEnter(v,ShoppingCartAdapterNew.class);
				goToGoodsDetail(position);
			}
			
		});
		// These callbacks run once for each bound row, so listeners receive the whole list many
		// times per refresh.
		checkAll();
		selectGoods.selectGoodsList(list);
	}

	public List<PromotionFmcgDetailsBean> getCartList(){
		return list;
	}

	/**
	 * The list is replaced without notifying, so the caller must trigger a refresh.
	 */
	public void setCartList(List<PromotionFmcgDetailsBean> list){
		this.list=list;
	}

	/**
	 * The flag starts true and turns false at the first unchecked item, then stays false. It is
	 * true only when every item is checked, or when the list is empty.
	 */
	public boolean getIsChecked(){
		boolean b=true;
		for(int i = 0; i < list.size(); i++) {
			if(b&&list.get(i).isChecked()) {
				b= true;
			}else {
				b= false;
			}
		}
		return b;
	}

	/**
	 * 跳转至商品详情
	 */
	private void goToGoodsDetail(int position) {
     	   // The bean's FmcgNO is sent as the "GoodsID" extra, and the "cart" flag marks that the
     	   // details screen was opened from the cart.
     	   Intent intent = new Intent(context, GoodsDetailsActivity.class);
     	   intent.putExtra("GoodsID", list.get(position).getFmcgNO());
     	   intent.putExtra("cart", true);
     	   context.startActivity(intent);
        System.gc();
	}

	/**
	 * 判断是否全选
	 */
	private void checkAll() {
		// This runs the same all-checked test as getIsChecked but pushes the result to ChooseAll.
		boolean check=true;
		for(int i=0;i<list.size();i++){
			if(check&&list.get(i).isChecked()){
				check=true;
			}else{
				check=false;
			}
		}

		chooseAll.selectChoose(check);
	}
	
	public interface SelectGoods {
		void selectGoodsList(List<PromotionFmcgDetailsBean> selectGoods);
	}

	public interface ChooseAll{
		void selectChoose(boolean allChoose);
	}

	/**
	 * The request sends only the step in change (+1 or -1) together with the shop number, user ID
	 * and FmcgID. The precomputed count is applied locally only in onNext, so on error the
	 * displayed count stays as it was. The context must be an Activity, or the cast throws
	 * ClassCastException.
	 */
	private void UpdateCount(final int count, final int position, final TextView text, final int change) {
		 new PutApi.ApiBuilder(new NewSubscriber<String>((Activity) context) {
			 @Override
			 public void onNext(String comment) {
				 text.setText(count+"");
				 list.get(position).setBuyAmount(count);
				 selectGoods.selectGoodsList(list);
				 // The cart is fetched again through MainActivity's static activity reference so
				 // that cart data outside this list is refreshed after the change.
				 MainActivity.activity.getCar("UpdateCount");
				 notifyDataSetChanged();
			 }

		 	 @Override
			 public void onError(Throwable e) {
				 super.onError(e);
				 MessageActivity.displyInfo(ShoppingCartAdapterNew.this.context, e.getMessage());
			 }
		 	}).build().updateCart(SharedPreferencesHelper.getStringValue(context, "shop_no"), SharedPreferencesHelper.getLongValue(context, "UserID"), list.get(position).getFmcgID(),1, change);
	}

	/**
	 * Returns a new list holding the checked beans in list order. The adapter's list is left
	 * unchanged.
	 */
	public List<PromotionFmcgDetailsBean> getSelectedList(){
		List<PromotionFmcgDetailsBean> alllist= new ArrayList<PromotionFmcgDetailsBean>();
		for(PromotionFmcgDetailsBean pro:list){
			if(pro.isChecked()){
				alllist.add(pro);
			}
		}
		return alllist;
	}
	@Override
	public int getItemCount() {
		return list.size();
	}
	 /**
     * 购物车内销毁选中商品
     */
    public int deleteSelectedItem(final MainFragment_Cart cart){
   	 // The selgoodLs list is only passed to the dialog when the cart is empty, where it stays
   	 // empty.
   	 final ArrayList<PromotionFmcgDetailsBean> selgoodLs = new ArrayList<>();
   	 ArrayList<Integer> idtem = new ArrayList<Integer>();
		int count=0;
		if(getCartList().isEmpty()){
   		  show("购物车内无商品", true, idtem, selgoodLs,cart);
   	 }else{
   		final  List<PromotionFmcgDetailsBean> listCart = getSelectedList();
         	  // Checked indices are gathered from the end backwards, so idtem is in descending
         	  // order. For example, checked rows 1 and 3 give [3, 1]. deleteCartGoods relies on
         	  // this order when removing rows.
         	  for (int i = list.size()-1; i >=0; i--) {
                if(list.get(i).isChecked()== true){
                    idtem.add(i);
                    count=count+1;
                }
              }
      // An empty cart and an empty selection both open an information dialog with a single button.
      // Only a non-empty selection opens the confirmation dialog, and the return value is the
      // number of checked rows.
      if(listCart.isEmpty()){
    	  show("请选择要删除的商品", true, idtem, listCart,cart);
      }else{
    	   if(count>0){
    		 show("是否删除选中商品", false, idtem, listCart,cart);
    	 }
     }
   }
      return count;
   }
    /**
     * A true mDismiss shows the single button_sure for information dialogs; false shows the
     * two-button row for confirmation.
     */
    public void show(String str , boolean mDismiss,
  		  final ArrayList<Integer> idtem , final List<PromotionFmcgDetailsBean> selgoodLs,final MainFragment_Cart cart){
       View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_shop_cart,
               null);
       final Dialog  dialog = new Dialog(context, R.style.mDialog);

       Button button_sure = (Button) view.findViewById(R.id.button_sure);
       Button button_right = (Button) view.findViewById(R.id.button_right);
       Button button_left = (Button) view.findViewById(R.id.button_left);
       LinearLayout linearLayout_button = (LinearLayout) view.findViewById(R.id.linearLayout_button);
       TextView textView = (TextView) view.findViewById(R.id.text_cart_dialog);
        textView.setText(str);
       if(mDismiss){
           button_sure.setVisibility(View.VISIBLE);
       }else{
           linearLayout_button.setVisibility(View.VISIBLE);
       }

       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       dialog.setCanceledOnTouchOutside(true);
       dialog.setContentView(view);
       
       button_sure.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
              	CrashTrail.getInstance().onClickEventEnter(v,ShoppingCartAdapterNew.class);
  				dialog.dismiss();
  			}
  		});
       // Only the right button deletes. It starts the server request and then dismisses the dialog
       // at once, without waiting for the result.
       button_right.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              CrashTrail.getInstance().onClickEventEnter(v,ShoppingCartAdapterNew.class);
              deleteCartGoods(idtem, selgoodLs,cart);
              dialog.dismiss();
          }
      });

       // The left button and a tap outside the dialog both close it without deleting.
       button_left.setOnClickListener(new View.OnClickListener() {
  		@Override
  		public void onClick(View v) {
              CrashTrail.getInstance().onClickEventEnter(v,ShoppingCartAdapterNew.class);
              dialog.dismiss();
  		}
  	});
     dialog.show();
  }

    /**
     * 删除购物车商品
     */
	public void deleteCartGoods(final ArrayList<Integer> idtem, List<PromotionFmcgDetailsBean> selgoodLs, final MainFragment_Cart cart){
		 // The FmcgIDs are joined with "#_#" into one string. For example, IDs A, B and C give
		 // "A#_#B#_#C", and an empty list gives "".
		 String cartid="";
		 for(int i=0;i<selgoodLs.size();i++){
			 String  asl = selgoodLs.get(i).getFmcgID();
			 if(i==selgoodLs.size()-1){
				 cartid = cartid + asl;
			 }else{
				 cartid = cartid + asl+"#_#";
			 }
		 }
		 new DeleteApi.ApiBuilder(new NewSubscriber<String>((Activity) context) {
			 @Override
			 public void onNext(String comment) {
				 // Because idel is an int, remove(int) deletes by index. Taking the indices in
				 // descending order keeps the lower ones valid while the higher rows are removed.
				 for (int idel : idtem) {
					 list.remove(idel);
				 }
				 // All remaining rows are unchecked after a successful delete, so no selection
				 // carries over.
				 for(int a=0;a<list.size();a++){
					 list.get(a).setChecked(false);
				 }
				 cart.afterDeleteGoods();
				 MainActivity.activity.getCar("deleteCartGoods");
				 notifyDataSetChanged();
			 }

			 @Override
			 public void onError(Throwable e) {
				 super.onError(e);
				 MessageActivity.displyInfo(ShoppingCartAdapterNew.this.context, e.getMessage());
			 }
		 }).build().removeCart(SharedPreferencesHelper.getStringValue(context, "shop_no"), SharedPreferencesHelper.getLongValue(context, "UserID"), cartid);
	 }
}
