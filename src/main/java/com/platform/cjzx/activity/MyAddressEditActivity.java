/*
 * Edits one existing delivery address passed in under the "addressModel" extra. initInfor copies
 * the model's location fields into activity fields and fills the form, and the title bar's menu
 * text acts as submit: checkInfo validates, then doUpdate sends a PUT built from the form text
 * plus those fields. Tapping the address text opens XuanZeJieDao for a result, and
 * onActivityResult overwrites the location fields, so the next update sends the picked location.
 * Delete runs only after a MyDialog confirmation, and each lifecycle override wraps its super call
 * with ActivityInfo tracing.
 */
package com.platform.cjzx.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.bs_api.DeleteApi;
import com.platform.cjzx.bs_api.PutApi;
import com.platform.cjzx.bs_bean.AddressModel;
import com.platform.cjzx.dao.DistrictsDao;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.utils.StringUtils;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.MyDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Instrumented
public class MyAddressEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the XuanZeJieDao pick; onActivityResult accepts data only when the returned
     * request code equals it.
     */
    private static final int JIEDAO = 0xb;

    private EditText edtName, edtPhone, edtDetail;
    private CheckBox ckbDefaultAddr;
    private TextView txtAddress;
    private Button btnDelete;
    private Map<String, String> map;
    private CustomProgressDialog pd = null;
    /**
     * Seeded from the model in initInfor and replaced by a successful pick; doUpdate sends
     * whatever values they hold at submit time.
     */
    private String latitude, longitude, city, road, province, district, AddressLine1, AddressLine2;
    private String shopID;
    private AddressModel addressModel;
    /**
     * Each message first cancels and clears pd, then for what 1 or 2 shows the map's "Msg"; a
     * "Code" of "200" also sets result 0 and finishes. Only what 2 shows a fallback text when map
     * is null or empty.
     */
    Handler userHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pd != null) {
                pd.cancel();
                pd = null;
            }
            switch (msg.what) {
                case 1:
                    if (map != null && !map.isEmpty()) {
                        if (map.get("Code").equals("200")) {
                            MessageActivity.displyInfo(context, map.get("Msg"));
                            // 0 is the value of RESULT_CANCELED, so the caller cannot tell this
                            // result apart from a back press.
                            MyAddressEditActivity.this.setResult(0);
                            MyAddressEditActivity.this.finish();
                        } else {
                            MessageActivity.displyInfo(context, map.get("Msg"));
                        }
                    }
                    break;
                case 2:
                    if (map != null && !map.isEmpty()) {
                        if (map.get("Code").equals("200")) {
                            MessageActivity.displyInfo(context, map.get("Msg"));
                            MyAddressEditActivity.this.setResult(0);
                            MyAddressEditActivity.this.finish();
                        } else {
                            MessageActivity.displyInfo(context, map.get("Msg"));

                        }
                    } else {
                        MessageActivity.displyInfo(context, "添加失败，有可能是网络连接问题");
                    }
                    break;
            }
        }
    };
    private List<Integer> keyList = new ArrayList<>();
    private List<String> valueList = new ArrayList<>();
    private DistrictsDao districtDao = null;

    /**
     * Tracing starts before super and ends after both init steps, so the traced span covers layout
     * inflation and setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_address_edit_layout);
        initInfor();
        initEvent();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Must run before initEvent, which attaches listeners to btnDelete and txtAddress, both bound
     * here.
     */
    private void initInfor() {
        super.setTitle();
        super.btnBack.setVisibility(View.VISIBLE);
        super.menu.setVisibility(View.GONE);
        super.titleView.setVisibility(View.VISIBLE);
        super.titleView.setText("编辑收货地址");
        super.menuText.setText("完成");
        super.menuText.setVisibility(View.VISIBLE);
        districtDao = new DistrictsDao(context);
        edtName = (EditText) findViewById(R.id.edt_name);
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        txtAddress = (TextView) findViewById(R.id.txt_address);
        edtDetail = (EditText) findViewById(R.id.edt_address_detail);
        ckbDefaultAddr = (CheckBox) findViewById(R.id.ckb_default);
        btnDelete = (Button) findViewById(R.id.btn_delete);
        // Shown because this screen always edits an existing record that can be removed.
        btnDelete.setVisibility(View.VISIBLE);

        // Checks only when the phone field loses focus and just shows a message; it blocks
        // nothing, and checkInfo repeats the check at submit.
        edtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {//失去焦点
                    String phone = edtPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        MessageActivity.displyInfo(context, "电话号码不能为空");
                    } else if (!StringUtils.isPhoneNum(phone)) {
                        MessageActivity.displyInfo(context, "请填写正确的电话号码");
                    }
                }
            }
        });
        // The caller must put an AddressModel under "addressModel": every getter below is called
        // on it with no null check.
        if (getIntent() != null) {
            MyLog.e("aaa", "获取经纬度" + latitude);
            addressModel = (AddressModel) getIntent().getSerializableExtra("addressModel");
            // Read once here and forwarded to XuanZeJieDao as "shopId".
            shopID = SharedPreferencesHelper.getStringValue(this, "shop_no");
            latitude = addressModel.getLatitude();
            longitude = addressModel.getLongitude();
            city = addressModel.getCity();
            road = addressModel.getRoad();
            province = addressModel.getProvince();
            AddressLine1 = addressModel.getAddressLine1();
            AddressLine2 = addressModel.getAddressLine2();
            district = addressModel.getDistrict();
            edtName.setText(addressModel.getName());
            edtPhone.setText(addressModel.getMobile());
            // The address text shows AddressLine1; on update AddressLine1 is sent from the field,
            // while the second line is read from edtDetail, so edits to it are sent.
            txtAddress.setText(AddressLine1);
            edtDetail.setText(AddressLine2);
        }
    }

    @SuppressLint("NewApi")
    private boolean checkInfo() {
        if (edtName.getText() == null || edtName.getText().toString().isEmpty()) {
            MessageActivity.displyInfo(context, "收货人姓名不能为空！");
            return false;
        }
        if (edtPhone.getText() == null || edtPhone.getText().toString().isEmpty()) {
            MessageActivity.displyInfo(context, "请填写电话号码！");
            return false;
        }
        if (txtAddress.getText() == null || txtAddress.getText().toString().isEmpty()) {
            MessageActivity.displyInfo(context, "请填写正确地址！");
            return false;
        }
        if (edtDetail.getText() == null || edtDetail.getText().toString().isEmpty()) {
            MessageActivity.displyInfo(context, "请填写详细地址！");
            return false;
        }
        return validateNumber();
    }

    /**
     * The empty check uses the raw text but the format check uses trimmed text, so " 13800000000 "
     * can pass if StringUtils.isPhoneNum accepts the trimmed digits. Returns false after showing a
     * message in every other case.
     */
    private boolean validateNumber() {
        boolean flag = false;
        if (TextUtils.isEmpty(edtPhone.getText().toString())) {
            MessageActivity.displyInfo(context, "电话号码不能为空");
        } else if (StringUtils.isPhoneNum(edtPhone.getText().toString().trim())) {
            flag = true;
        } else {
            MessageActivity.displyInfo(context, "请填写正确的电话号码");
        }
        return flag;
    }

    private void initEvent() {
        // The title bar's menu text (labelled "完成") is the submit action; nothing is sent unless
        // every check in checkInfo passes.
        menuText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,MyAddressEditActivity.class);
                if (checkInfo()) {
                    doUpdate();
                }
            }

        });
        btnDelete.setOnClickListener(this);
        txtAddress.setOnClickListener(this);
    }

    /**
     * 删除收货人的地址信息
     */
    private void doDelete() {
        // Success shows a toast and finishes without calling setResult; errors call the
        // subscriber's own handling first, then show the exception message.
        DeleteApi.ApiBuilder builder = new DeleteApi.ApiBuilder(new NewSubscriber<String>((Activity) context) {
            /**
             * @param json 以String字符串返回
             */
            @Override
            public void onNext(String json) {
                MessageActivity.displyInfo(context, "删除成功");
                MyAddressEditActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MessageActivity.displyInfo(context, e.getMessage());
            }

        });
        DeleteApi api = builder.build();
        // Deletes by the ID of the model loaded in initInfor.
        api.deleteAddress(addressModel.getID());
    }

    /**
     * 更新用户的收货信息
     */
    private void doUpdate() {
        // On success it toasts and finishes without setting a result; the request fires when
        // updateAddress is called below.
        PutApi.ApiBuilder builder = new PutApi.ApiBuilder(new NewSubscriber<String>(this) {
            /**
             * @param json json数据以String字符串返回
             */

            @Override
            public void onNext(String json) {
                MessageActivity.displyInfo(context, "修改成功");
                MyAddressEditActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // String concatenation turns a null exception message into the text "null" instead
                // of passing null.
                MessageActivity.displyInfo(context, e.getMessage() + "");
            }
        });
        PutApi api = builder.build();
        // Argument order matters: ID, UserID (long from preferences), phone, name, province, city,
        // district, road, AddressLine1, detail text, then longitude before latitude, and the
        // default flag taken from the loaded model's isDefault as text.
        api.updateAddress(addressModel.getID(),
                SharedPreferencesHelper.getLongValue(this, "UserID"),
                edtPhone.getText().toString(), edtName.getText().toString(), province, city,
                district, road, AddressLine1, edtDetail.getText().toString(), longitude, latitude,
                addressModel.getIsDefault() + "");
    }


    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * Shared handler for the delete button and the address text, both registered in initEvent;
     * other views fall to default.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.btn_delete:
                // doDelete runs only from the dialog's OK button, never directly from the tap.
                MyDialog dialog = new MyDialog(context);
                dialog.setOKListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,MyAddressEditActivity.class);
                        doDelete();
                    }
                });
                dialog.setTitle("提示");
                dialog.setMessage("确认删除吗？");
                dialog.show();
                break;
            case R.id.txt_address:
                // Hides the keyboard using the base class's view token before leaving for the
                // picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                districtDao.findByLevel(1);
                Intent intent = new Intent(this, XuanZeJieDao.class);
                intent.putExtra("shopId", shopID);
                // The result comes back through onActivityResult with JIEDAO as the request code.
                startActivityForResult(intent, JIEDAO);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both RESULT_OK and the JIEDAO request code; a null data leaves every field as it
        // was.
        if (resultCode == RESULT_OK && JIEDAO == requestCode) {
            if (data != null) {
                // All location fields are overwritten even when extras are missing, so an absent
                // extra becomes null. The label changes only when "jd" is non-empty, and
                // AddressLine2 is never touched here.
                String jd = data.getStringExtra("jd");
                latitude = data.getStringExtra("latitude");
                longitude = data.getStringExtra("longitude");
                city = data.getStringExtra("city");
                road = data.getStringExtra("road");
                province = data.getStringExtra("province");
                district = data.getStringExtra("district");
                AddressLine1 = data.getStringExtra("AddressLine1");
                if (!TextUtils.isEmpty(jd)) {
                    txtAddress.setText(jd);
                }
            }
        }
    }

    /**
     * Traces after super.finish so the finish is recorded on every path that ends this screen,
     * including the API callbacks.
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
