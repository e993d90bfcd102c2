/*
 * Backs a list of orders held as string maps, drawing each row with shop, order number, amount,
 * date, a status text chosen from the status code, and a horizontal strip of goods thumbnails.
 * Orders with status "01" and payment type "1" carry a countdown in the map key "maxTime". ctime
 * seeds it when a page arrives through addMoreData, and each setctime call takes 1000 ms off and
 * posts a refresh to the UI thread. The countdown therefore tracks real time only when setctime
 * runs once a second. Tapping a row opens OrderDetailsActivity with that row's fields, and the
 * thumbnails go through an OrderList_Image_Adapter kept in each row's holder.
 */
package com.platform.cjzx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.platform.cjzx.activity.GoodsDetailsActivity;
import com.platform.cjzx.activity.MyOrdersActivity;
import com.platform.cjzx.activity.OrderDetailsActivity;
import com.platform.cjzx.activity.R;
import com.platform.cjzx.utils.ImageDownload;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class OrderListAdapter extends BaseAdapter {
  private Activity activity;
  private final long TIME = 15 * 60 * 1000;//15 分钟配送订单取消时间
  /**
   * Grace period in ms below zero: a countdown at or below -120000, two minutes past expiry, moves
   * the order to status "07".
   */
  private int miTime=-120000;
  /**
   * Created lazily in getView and shared by every row, since all rows use the same countdown
   * pattern.
   */
  SimpleDateFormat simpleDateFormat;
  /**
   * The list reference is kept as given, so ctime and setctime write "OrderStatus" and "maxTime"
   * into the caller's own maps.
   */
  @SuppressWarnings("deprecation")
  public OrderListAdapter(Context context, List<Map<String, String>> orderList) {
    this.context = context;
    this.orderList = orderList;
  }


/**
 * Computes remaining time as TIME - (sysTime - OrderDate). Example: ordered at 10:00:00 with
 * server time 10:05:00 gives 900000 - 300000 = 600000 ms, stored as "600000". Ordered 10:00:00
 * with server time 10:17:00 gives -120000, which reaches miTime and the order becomes "07".
 */
public void ctime(List<Map<String, String>> ordermap){
  for (Map<String, String> orderdata : ordermap) {
    // Every map must hold OrderStatus and PaymentType, since trim() is called on them without a
    // null check.
    if (orderdata.get("OrderStatus").trim().equals("01") && orderdata.get("PaymentType").trim().equals("1")) {
      long t = 0;
      long t1 = 0;
      SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      // Both parses share one try, so if OrderDate fails to parse, both stay 0 and l comes out as
      // the full 900000.
      try {
        t = simpleDateFormat1.parse(orderdata.get("OrderDate")).getTime();
        t1 = simpleDateFormat1.parse(orderdata.get("sysTime")).getTime();
      } catch (ParseException e) {
        e.printStackTrace();
      }
      long l = TIME - t1 + t;
      if (l <= miTime) {
        orderdata.put("OrderStatus", "07");
        final String orderid = orderdata.get("OrderID");
        String orderid1 = orderdata.get("OrderID");
        String shopid = orderdata.get("ShopID");
        new Thread(new Runnable() {
          @Override
          public void run() {
          }
        }).start();
      } else {
        // Values between -120000 and 0 are also stored here: the status stays "01", but getView
        // already shows such rows as cancelled.
        orderdata.put("maxTime", l + "");
      }
    }
  }
}
/**
 * Shares the adapter lock with addMoreData and ResetData, so the list is not appended to or
 * replaced mid-loop. Rows that match must already hold "maxTime", or Long.valueOf fails. Only
 * addMoreData seeds it; the constructor and ResetData do not.
 */
public synchronized void setctime() {
  for (Map<String, String> orderdata : orderList) {
    if (orderdata.get("OrderStatus").trim().equals("01") && orderdata.get("PaymentType").trim().equals("1")) {
      // One tick: "600000" becomes 599000. Once a row reaches "07", later ticks skip it because
      // the status test fails.
      long l = Long.valueOf(orderdata.get("maxTime")) - 1000;
      if (l <= miTime) {
        final String orderid = orderdata.get("OrderID");
        String orderid1 = orderdata.get("OrderID");
        String shopid = orderdata.get("ShopID");
        orderdata.put("OrderStatus", "07");
        new Thread(new Runnable() {
          @Override
          public void run() {
          }
        }).start();
      }else {
        orderdata.put("maxTime",l+"");
      }
    }
  }
  ((Activity) context).runOnUiThread(new Runnable() {
    @Override
    public void run() {
      notifyDataSetChanged();
    }
  });
}
  @Override
  public int getCount() {
    return orderList.size() > 0 ? orderList.size() : 0;
  }
  @Override
  public Object getItem(int position) {
    return orderList.get(position);
  }
  @Override
  public long getItemId(int position) {
    return position;
  }
  /**
   * ctime runs before the rows join the list, so new rows are rendered with "maxTime" or status
   * "07" already set. The notify call is direct, so this must be called on the UI thread.
   */
  public synchronized void addMoreData(List<Map<String, String>> list) {
    ctime(list);
    orderList.addAll(list);
    this.notifyDataSetChanged();
  }

  /**
   * Swaps in the new list without running ctime.
   */
  public synchronized void ResetData(List<Map<String, String>> list) {
    orderList = list;
    notifyDataSetChanged();
  }

  public List<Map<String, String>> getData() {
    return orderList;
  }
  /**
   * Gallery-style adapter that builds a fresh ImageView on every call and ignores convertView. It
   * uses the outer context both for loading images and for launching the details screen.
   */
  public class ImageAdapter extends BaseAdapter {
    private String[] mUrls, mIDs;
    private String mShopID = "";

    public ImageAdapter(Context c, String[] urls, String[] IDs, String shopID) {
      this.mContext = c;
      this.mUrls = urls;
      this.mIDs = IDs;
      this.mShopID = shopID;
    }
    @Override
    public int getCount() {
      return mUrls.length;
    }
    @Override
    public Object getItem(int position) {
      return position;
    }
    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      ImageView i = new ImageView(mContext);
      // 设置图片显示
      ImageDownload.initialize().imgDown1(context, i, mUrls[position]);
      i.setAdjustViewBounds(true);
      i.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
      i.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          CrashTrail.getInstance().onClickEventEnter(v, OrderListAdapter.class);
          String goodsid = mIDs[position];
          String goodsIDs;
          // A tag on the clicked view, if present, overrides the ID from mIDs.
          if (v.getTag() != null) {
            goodsIDs = v.getTag().toString();
          } else {
            goodsIDs = goodsid;
          }
          String shopid = mShopID;
          Intent intent = new Intent(context, GoodsDetailsActivity.class);
          intent.putExtra("ShopID", shopid);
          intent.putExtra("GoodsID", goodsIDs);
          context.startActivity(intent);
          System.gc();
        }
      });


      return i;

    }

    private Context mContext;

  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // Inflates and wires the views only for a new row. A recycled row reuses the holder stored in
    // its tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(
              R.layout.my_orders_list_item, null);
      viewHolder = new ViewHolder();
      viewHolder.rlOrderMsg = (RelativeLayout) convertView
              .findViewById(R.id.rl_order_msg);
      viewHolder.shopName = (TextView) convertView.findViewById(R.id.txt_shop_name);
      viewHolder.orderId = (TextView) convertView.findViewById(R.id.txt_order_num);
      viewHolder.orderMoney = (TextView) convertView.findViewById(R.id.txt_order_money);
      viewHolder.orderDate = (TextView) convertView.findViewById(R.id.txt_order_date);
      viewHolder.orderStatus = (TextView) convertView.findViewById(R.id.txt_order_status);
      viewHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerview);
      LinearLayoutManager manager=new LinearLayoutManager(context);
      // A horizontal layout manager with auto-measure lets the inner RecyclerView size itself to
      // its thumbnails inside the list row.
      manager.setAutoMeasureEnabled(true);
      manager.setOrientation(LinearLayoutManager.HORIZONTAL);
      viewHolder.recyclerView.setLayoutManager(manager);
      viewHolder.line= convertView.findViewById(R.id.line);
      viewHolder.imTime= (ImageView) convertView.findViewById(R.id.imageView_time);
      viewHolder.tvTime= (TextView) convertView.findViewById(R.id.textview_time);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // A recycled row may still show the countdown from an earlier order, so it is hidden first and
    // shown again only for a live countdown.
    viewHolder.imTime.setVisibility(View.GONE);
    viewHolder.tvTime.setVisibility(View.GONE);
    viewHolder.shopName.setText(orderList.get(position).get("ShopName"));
    // ShopID sits on shopName and the trimmed status on orderDate. The row's click listener reads
    // both back from those tags.
    viewHolder.shopName.setTag(orderList.get(position).get("ShopID"));
    viewHolder.orderId.setText(orderList.get(position).get("OrderID"));
    viewHolder.orderId.setTag(orderList.get(position).get("OrderID"));
    viewHolder.orderMoney.setText("￥" + orderList.get(position).get("ZFMoney"));
    String OrderDate = orderList.get(position).get("OrderDate");
    viewHolder.orderDate.setText(OrderDate);
    viewHolder.orderDate.setTag(orderList.get(position).get("OrderStatus").trim());
    String OrderStatus = orderList.get(position).get("OrderStatus").trim();
    String PaymentType = orderList.get(position).get("PaymentType");
    if (OrderStatus != null && OrderStatus.equals("01")) {
      if (PaymentType != null && PaymentType.equals("1")) {
        // Zero or below, including the grace window down to -120000, shows the cancelled text even
        // though the code is still "01".
        if (Long.valueOf(orderList.get(position).get("maxTime")) <= 0) {
          viewHolder.orderStatus.setText("已取消");
          MyLog.e("aaa", "实际没有取消啦~~~~~~~~~~~~~~~~");
        } else {
          viewHolder.orderStatus.setText("已下单");
          //设置时间格式
          if (simpleDateFormat==null) {
            // In UTC the countdown in ms formats as a plain duration with no zone offset. For
            // example, 600000 renders as " 10 分 00 秒".
            simpleDateFormat = new SimpleDateFormat(" mm 分 ss 秒");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
          }
          Date date =new Date();
          date.setTime(Long.valueOf(orderList.get(position).get("maxTime")));
          viewHolder.tvTime.setText(simpleDateFormat.format(date));
          viewHolder.imTime.setVisibility(View.VISIBLE);
          viewHolder.tvTime.setVisibility(View.VISIBLE);
        }
      } else {
        viewHolder.orderStatus.setText("未发货");
      }
    } else if (OrderStatus != null && OrderStatus.equals("02")) {
      viewHolder.orderStatus.setText("未发货");
    } else if (OrderStatus != null && OrderStatus.equals("03")) {
      viewHolder.orderStatus.setText("未发货");
    } else if (OrderStatus != null && OrderStatus.equals("04")) {
      viewHolder.orderStatus.setText("未发货");
    } else if (OrderStatus != null && OrderStatus.equals("05")) {
      viewHolder.orderStatus.setText("已发货");
    } else if (OrderStatus != null && OrderStatus.equals("06")) {
      viewHolder.orderStatus.setText("已完成");
    } else if (OrderStatus != null && OrderStatus.equals("07")) {
      viewHolder.orderStatus.setText("已取消");
    } else if (OrderStatus != null && OrderStatus.equals("08")) {
      viewHolder.orderStatus.setText("已收货");
    } else if (OrderStatus != null && OrderStatus.equals("09")) {
      viewHolder.orderStatus.setText("退货中");
    } else if (OrderStatus != null && OrderStatus.equals("010")) {
      viewHolder.orderStatus.setText("退货完成");
    } else if (OrderStatus != null && OrderStatus.equals("011")) {
      viewHolder.orderStatus.setText("已退货");
    } else if (OrderStatus != null && (OrderStatus.equals("012") || OrderStatus.equals("015"))) {
      viewHolder.orderStatus.setText("退款审核中");
    } else if (OrderStatus != null && OrderStatus.equals("013")) {
      viewHolder.orderStatus.setText("退款完成");
    } else if (OrderStatus != null && OrderStatus.equals("014")) {
      viewHolder.orderStatus.setText("已拒签");
    } else {
      viewHolder.orderStatus.setText("未知错误");
    }
    // The holder goes on the clickable layout so the listener reads this row's current views
    // through the tag.
    viewHolder.rlOrderMsg.setTag(viewHolder);
    viewHolder.rlOrderMsg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, OrderListAdapter.class);
        MyOrdersActivity.type = 0;
        ViewHolder viewHolder = (ViewHolder) v.getTag();
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("ShopID", viewHolder.shopName.getTag().toString());
        intent.putExtra("ShopName", viewHolder.shopName.getText().toString());
        intent.putExtra("OrderID", viewHolder.orderId.getText().toString());
        intent.putExtra("OrderDate", viewHolder.orderDate.getText().toString());
        intent.putExtra("OrderStatus", viewHolder.orderDate.getTag().toString().trim());
        // Put a second time under the same key, so this value from the map replaces the text read
        // from shopName.
        intent.putExtra("ShopName", orderList.get(position).get("ShopName"));
        intent.putExtra("ZFMoney", orderList.get(position).get("ZFMoney"));
        intent.putExtra("PaymentType", orderList.get(position).get("PaymentType"));
        intent.putExtra("DispatchingType", orderList.get(position).get("DispatchingType"));
        if (orderList.get(position).get("maxTime")!=null&&orderList.get(position).get("maxTime").length()>0) {
          // Passes the countdown one second ahead, for example "600000" becomes "599000". An empty
          // string means the row has no countdown.
          intent.putExtra("time", (Integer.valueOf(orderList.get(position).get("maxTime"))-1000)+"");
        }else {
          intent.putExtra("time", "");
        }
        context.startActivity(intent);
      }
    });

    String GoodsSmallPhotoUrls = orderList.get(position).get("GoodsSmallPhotoUrls");
    String GoodsIDList = orderList.get(position).get("GoodsIDList");
    String GoodsState = orderList.get(position).get("GoodsState");
    String ShopID = orderList.get(position).get("ShopID");
    // A null value, an empty string or the literal "null" all count as no photos, and the divider
    // and strip are hidden.
    if (GoodsSmallPhotoUrls != null && !GoodsSmallPhotoUrls.equals("") && !GoodsSmallPhotoUrls.equals("null")) {
      viewHolder.line.setVisibility(View.VISIBLE);
      viewHolder.recyclerView.setVisibility(View.VISIBLE);
      // The three arrays are used in parallel by index, so ids and states need at least as many
      // entries as urls.
      String[] urls = StringUtils.stringToStringArray(GoodsSmallPhotoUrls);
      String[] ids = StringUtils.stringToStringArray(GoodsIDList);
      String[] states = StringUtils.stringToStringArray(GoodsState);
      // A recycled row keeps its inner adapter and only swaps its data. setData needs the notify
      // call that follows it.
      if (viewHolder.orderList_image_adapter!=null){
          viewHolder.orderList_image_adapter.setData(urls,ids,ShopID,states);
          viewHolder.orderList_image_adapter.notifyDataSetChanged();
      }else {
        viewHolder.orderList_image_adapter=new OrderList_Image_Adapter((Activity) context,urls,ids,ShopID,states);
        viewHolder.recyclerView.setAdapter(viewHolder.orderList_image_adapter);
      }
    } else {
      viewHolder.line.setVisibility(View.GONE);
      viewHolder.recyclerView.setVisibility(View.GONE);
    }
    return convertView;
  }
  /**
   * Caches one row's views together with its thumbnail adapter so it can be reused when the row is
   * recycled.
   */
  private class ViewHolder {
    RecyclerView recyclerView;
    OrderList_Image_Adapter orderList_image_adapter;
    RelativeLayout rlOrderMsg;
    TextView shopName, orderId, orderMoney, orderDate, orderStatus,tvTime;
    View line;
    ImageView imTime;
  }

  /**
   * Must be an Activity, since setctime and getView cast it to one.
   */
  private Context context;
  /**
   * Shared with whoever supplied it, and changed in place by ctime and setctime.
   */
  private List<Map<String, String>> orderList;



}
