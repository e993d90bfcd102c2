/*
 * Shows the signed-in user's saved addresses and opens the add screen. initInfor reads the "jump"
 * extra: when true it loads the shop number from preferences, sets order_user, and initEvent makes
 * each list row return RESULTCODE and finish; otherwise ShopID is empty and rows do nothing here.
 * getAddressList fetches by the stored UserID and toggles between the list and the empty-state
 * views. A result code 0 from the add screen, launched with request code 0, clears the list and
 * fetches again.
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
import com.platform.cjzx.view.CustomProgressDialog;

import java.util.List;

@Instrumented
public class MyAddressManageActivity extends BaseActivity {
    /**
     * Result code sent back when a row is picked in jump mode.
     */
    public static final int RESULTCODE = 1;
    private ListView ivAddrList;
    private CustomProgressDialog pd = null;
    private MyAddressListAdapter addrAdapter;
    private ImageView address_img, un_address;
    private TextView un_address_text;
    /**
     * ShopID, order_user and jump are all set in initInfor and read later by the click listeners
     * and the reload in onActivityResult.
     */
    private String ShopID = "";
    private boolean order_user = false;
    private boolean jump = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_address_manage_layout);
        initInfor();
        initEvent();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initInfor() {
        super.setTitle();
        titleView.setVisibility(View.VISIBLE);
        btnBack.setVisibility(View.VISIBLE);
        menu.setVisibility(View.GONE);
        titleView.setText("地址管理");
        address_img = (ImageView) findViewById(R.id.address_img);
        un_address = (ImageView) findViewById(R.id.un_address);
        un_address_text = (TextView) findViewById(R.id.un_address_text);
        ivAddrList = (ListView) findViewById(R.id.lv_address_list);
        // Defaults to false when the extra is absent, so the screen then acts as plain address
        // management.
        jump = getIntent().getBooleanExtra("jump", false);
        if (jump) {
            ShopID = SharedPreferencesHelper.getStringValue(context, "shop_no");
            order_user = true;
        } else {
            ShopID = "";
            order_user = false;
        }
        // The first fetch starts here, so the list views must already be bound above.
        getAddressList(ShopID);
    }

    private void initEvent() {
        address_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,MyAddressManageActivity.class);
                Intent intent = new Intent(context, MyAddressAddActivity.class);
                // Both branches send the "shop_no" preference: the first as read at creation, the
                // second as read at click time.
                if (order_user) {
                    intent.putExtra("shopId", ShopID);
                } else {
                    intent.putExtra("shopId",
                            SharedPreferencesHelper.getStringValue(MyAddressManageActivity.this, "shop_no"));
                }
                startActivityForResult(intent, 0);
            }
        });
        // The row listener is attached only in jump mode; otherwise tapping a row triggers nothing
        // from this class.
        if (jump) {
            ivAddrList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    CrashTrail.getInstance().onItemClickEnter(view,position,MyAddressManageActivity.class);
                    Intent intent = new Intent(MyAddressManageActivity.this, BuyGoodsNewActivity.class);
                    // The result intent targets BuyGoodsNewActivity and adds no extras; setResult
                    // must come before finish to be delivered.
                    MyAddressManageActivity.this.setResult(RESULTCODE, intent);
                    MyAddressManageActivity.this.finish();
                }
            });
        }
    }

    private void getAddressList(String shopId) {
        AllApi.ApiBuilder builder = new AllApi.ApiBuilder(new NewSubscriber<List<AddressModel>>(this) {
            @Override
            public void onNext(List<AddressModel> addressModels) {
                // A null or empty list shows the empty state; otherwise the list is shown.
                if (addressModels != null && !addressModels.isEmpty()) {
                    un_address.setVisibility(View.GONE);
                    un_address_text.setVisibility(View.GONE);
                    ivAddrList.setVisibility(View.VISIBLE);
                    addrAdapter = new MyAddressListAdapter(context, addressModels);
                    ivAddrList.setAdapter(addrAdapter);
                } else {
                    un_address.setVisibility(View.VISIBLE);
                    un_address_text.setVisibility(View.VISIBLE);
                    ivAddrList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MessageActivity.displyInfo(context, e.getMessage());
                un_address.setVisibility(View.VISIBLE);
                un_address_text.setVisibility(View.VISIBLE);
                ivAddrList.setVisibility(View.GONE);
            }
        });
        AllApi api = builder.build();
        // The request sends only the UserID long read from preferences.
        api.addressList(SharedPreferencesHelper.getLongValue(this, "UserID"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the add screen's, and 0 is also RESULT_CANCELED's value, so even a
        // back press from that screen triggers a reload.
        if (requestCode == 0 && resultCode == 0) {
            // Clearing the adapter first removes stale rows until onNext installs a fresh one.
            ivAddrList.setAdapter(null);
            getAddressList(ShopID);
        }
    }

    /**
     * Tracing runs after super.finish, so a row pick in jump mode is recorded too.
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
