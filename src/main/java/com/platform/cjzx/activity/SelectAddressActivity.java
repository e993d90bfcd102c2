/*
 * Lets the user pick a delivery address and hand it back to the screen that opened this one. On
 * creation it requests the address list using the stored shop number, user ID and customer
 * coordinates, then shows either the list or an empty placeholder. Tapping a row returns that
 * address's details with RESULTCODE and closes the screen. The add button opens
 * MyAddressAddActivity with request code 0, and onActivityResult fetches the list again when it
 * comes back. Lifecycle overrides report each stage to ActivityInfo around the superclass calls.
 */
package com.platform.cjzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.adapter.MyAddressListAdapter;
import com.platform.cjzx.bs_api.AllApi;
import com.platform.cjzx.bs_bean.AddressModel;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.SharedPreferencesHelper;

import java.util.List;

@Instrumented
public class SelectAddressActivity extends BaseActivity {
    /**
     * Result code sent back with the chosen address, so the caller should match on 1 before
     * reading the extras.
     */
    public static final int RESULTCODE = 1;
    private ImageView address_img;//添加按钮

    private ListView ivAddrList;//地址列表
    private ImageView un_address;
    private TextView un_address_text;
    private MyAddressListAdapter addrAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_address_manage_layout);
        initInfor();
        initEvent();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }
    /**
     * Must run after setContentView, because findViewById resolves views from that layout. It also
     * starts the first fetch, so initEvent attaches listeners while that request may still be
     * pending.
     */
    private void initInfor() {
        super.setTitle();
        titleView.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        menu.setVisibility(View.GONE); //菜单暂不启动
        titleView.setText("选择收货地址");
        address_img = (ImageView)findViewById(R.id.address_img);
        un_address = (ImageView)findViewById(R.id.un_address);
        un_address_text = (TextView)findViewById(R.id.un_address_text);
        ivAddrList = (ListView)findViewById(R.id.lv_address_list);
        getAddressList();

    }

    private void initEvent() {
        address_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                // Request code 0 is the value onActivityResult checks before it reloads the list.
                Intent intent = new Intent(context, MyAddressAddActivity.class);
                intent.putExtra("shopId", SharedPreferencesHelper.getStringValue(SelectAddressActivity.this,"shop_no"));
                startActivityForResult(intent, 0);
            }
        });
        ivAddrList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CrashTrail.getInstance().onItemClickEnter(view, i, SelectAddressActivity.class);
                // Position i indexes the adapter's own list. addrAdapter is only created once a
                // non-empty list arrives, which is the only time rows exist to tap.
                AddressModel model = addrAdapter.getAddressList().get(i);
                Intent intent = new Intent(SelectAddressActivity.this,BuyGoodsNewActivity.class);
                // City, district and first address line are joined with no separator; for example
                // "A", "B" and "C" become "ABC".
                intent.putExtra("addressStr",model.getCity()+model.getDistrict()+model.getAddressLine1());
                intent.putExtra("receiverName",model.getName());
                intent.putExtra("receiverPhone",model.getMobile());
                intent.putExtra("mSendMoney",model.getDlvFee());
                setResult(RESULTCODE,intent);
                finish();
            }
        });
    }
    /**
     * The subscriber callbacks switch which views are visible: the list for a non-empty result,
     * and the placeholder icon and text otherwise.
     */
    private void getAddressList(){
        new AllApi.ApiBuilder(new NewSubscriber<List<AddressModel>>(this) {
            /**
             * 结果
             * @param list
             */
            @Override
            public void onNext(List<AddressModel> list) {
                // A null or empty list shows the empty placeholder instead of the list.
                if (list != null && !list.isEmpty()){
                    un_address.setVisibility(View.GONE);
                    un_address_text.setVisibility(View.GONE);
                    ivAddrList.setVisibility(View.VISIBLE);
                    addrAdapter = new MyAddressListAdapter(context,list);
                    ivAddrList.setAdapter(addrAdapter);
                }else{
                    un_address.setVisibility(View.VISIBLE);
                    un_address_text.setVisibility(View.VISIBLE);
                    ivAddrList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request is handled like an empty one: the user sees a notice, the
                // placeholder is shown and any old list is hidden.
                MessageActivity.displyInfo(context, "查无数据");
                un_address.setVisibility(View.VISIBLE);
                un_address_text.setVisibility(View.VISIBLE);
                ivAddrList.setVisibility(View.GONE);
            }
        }).build().selectAddress(
                SharedPreferencesHelper.getStringValue(this, "shop_no"),
                SharedPreferencesHelper.getLongValue(this, "UserID"),
                SharedPreferencesHelper.getStringValue(this, "customer_longitude"),
                SharedPreferencesHelper.getStringValue(this, "customer_latitude"));
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Result code 0 is Activity.RESULT_CANCELED, so the list also refreshes when the add
        // screen is simply backed out of. Clearing the adapter first removes stale rows until the
        // new response arrives.
        if (requestCode ==0 && resultCode ==0){
            ivAddrList.setAdapter(null);
            getAddressList();
        }

    }
    @Override
    public void finish() {
        // The tracker is told about the finish only after the superclass has handled it.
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
