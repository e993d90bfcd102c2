/*
 * Shows one order's goods thumbnails in a RecyclerView, driven by three parallel arrays of image
 * URLs, goods IDs and goods states indexed alike. The item count comes from the URL array. A tap
 * on an ID of "-99" or state "0" shows a toast, state "1" opens GoodsDetailsActivity with the shop
 * and goods IDs, and states "2" and "3" show other toasts. Any other state does nothing.
 */
package com.platform.cjzx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.GoodsDetailsActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.utils.ImageDownload;

public class OrderList_Image_Adapter extends RecyclerView.Adapter<OrderList_Image_Adapter.MyViewHolder> {
private adapterre.OnClick onClick;
  private Context mContext;
  Activity activity;
  private String[] mUrls, mIDs;
  private String mShopID = "";
  /**
   * Parallel to mUrls: entry i is the state of the goods at index i.
   */
  private String[] GoodsState;
  /**
   * The arrays are stored by reference, not copied.
   */
  public OrderList_Image_Adapter(Activity c, String[] urls, String[] IDs, String shopID,String[] state) {
    this.activity=c;
    this.mUrls = urls;
    this.mIDs = IDs;
    this.mShopID = shopID;
    GoodsState=state;
  }


  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Passing the parent with false applies its layout params without attaching, because
    // RecyclerView attaches the view itself.
    return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.imageadapterlayout,parent,false));
  }
/**
 * Replaces urls, IDs, shop and goods states. The caller must notify after this.
 */
public void setData(String[] urls, String[] IDs, String shopID, String[] state){
  this.mUrls = urls;
  this.mIDs = IDs;
  this.mShopID = shopID;
  GoodsState = state;
}
  @Override
  public void onBindViewHolder(final OrderList_Image_Adapter.MyViewHolder holder, final int position) {
    // 设置图片显示
    ImageDownload.initialize().imgDown1(activity,holder.im, mUrls[position]);
    // The listener captures the position at bind time and reads the arrays when tapped, so it sees
    // any array replaced by setData.
    holder.im.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, OrderList_Image_Adapter.class);
        // The "-99" ID is tested before the state and gives the same toast as state "0".
        if (mIDs[position].equals("-99")) {
          Toast.makeText(activity, R.string.goodsstate0, Toast.LENGTH_SHORT).show();
        } else {
          // A null state throws here, and values other than "0" to "3" leave the tap with no
          // effect.
          switch (GoodsState[position]) {
            case "0":
              Toast.makeText(activity, R.string.goodsstate0, Toast.LENGTH_SHORT).show();
              break;
            case "1":
              Intent intent = new Intent(activity, GoodsDetailsActivity.class);
              intent.putExtra("ShopID", mShopID);
              intent.putExtra("GoodsID", mIDs[position]);
              activity.startActivity(intent);
              System.gc();
              break;
            case "2":
              Toast.makeText(activity, R.string.goodsstate2, Toast.LENGTH_SHORT).show();
              break;
            case "3":
              Toast.makeText(activity, R.string.goodsstate3, Toast.LENGTH_SHORT).show();
              break;
          }
        }
      }
    });
  }
  class MyViewHolder extends RecyclerView.ViewHolder {
    ImageView im;

    public MyViewHolder(View itemView) {
      super(itemView);
      im= (ImageView) itemView.findViewById(R.id.orderlistimg);
    }
  }
  public interface  OnClick{
    void OnItemClickListener(int position,String mid,String mshop);
  }

  public void setOnClick(adapterre.OnClick onClick) {
    this.onClick = onClick;
  }

  @Override
  public int getItemCount() {
    // Counts only URLs, so shorter mIDs or GoodsState arrays fail on tap at the missing index.
    return mUrls.length;
  }
}
