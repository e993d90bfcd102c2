package com.platform.cjzx.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.platform.cjzx.bs_api.PostAllApi;
import com.platform.cjzx.bs_bean.UserBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.utils.DemoApplication;
import com.platform.cjzx.utils.MessageActivity;
import com.platform.cjzx.utils.Rsa;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.cjzx.view.CustomProgressDialog;
import com.platform.cjzx.view.DistrictDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

@Instrumented
public class Register_second extends BaseActivity implements
        View.OnClickListener{

	private TextView title;
	private ImageView back;
	private Button register;
	private EditText User;
	private EditText Password;
    private EditText ReferralCode;
	private CheckBox checkBox;

	private Context context;
	CustomProgressDialog pd;

    private String telephone;
    private String goodsID;
    private String shopID;
    private String code;
    private String number;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_second);
		context = this;
        telephone=getIntent().getStringExtra("telephone");
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initView() {
		super.setTitle();
		title = titleView;
		back = btnBack;
		back.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
        menu.setBackgroundResource(R.color.transparent);
        title.setText("注册");

		User = (EditText) findViewById(R.id.edt_user_name);
		Password = (EditText) findViewById(R.id.edt_password);
        ReferralCode = (EditText) findViewById(R.id.edt_identify_code);
		checkBox = (CheckBox) findViewById(R.id.ckb_protocol);
		register = (Button) findViewById(R.id.button_register);
		register.setOnClickListener(this);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					register.setClickable(true);
				} else {
					register.setClickable(false);
				}
			}
		});
		findViewById(R.id.txt_protocol).setOnClickListener(this);

        goodsID=getIntent().getStringExtra("GoodsID");
        telephone=getIntent().getStringExtra("phone");
        code=getIntent().getStringExtra("code");
        shopID= SharedPreferencesHelper.getStringValue(this, "shop_no");
        number=getIntent().getStringExtra("byGoodsDetail");
	}

	@Override
	public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view,this);
		switch (view.getId()){
            case R.id.button_register:
            {
                if(checkInfo()){
                    String userName=User.getText().toString().trim();
                    String passWord=Password.getText().toString().trim();
                    String referralCode=ReferralCode.getText().toString().trim();
                    int resCode=0;
                    if("".equals(referralCode)||referralCode.isEmpty()){

                    }else {
                        try {
                            resCode=Integer.parseInt(referralCode);
                        } catch (NumberFormatException e) {
                            MessageActivity.displyInfo(this, "推荐码格式不正确");
                            break;
                        }
                    }
                    String pass= Rsa.encrypt(passWord,"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/VeOkZoVxG3jBQnZlSpaFp23o\n" +
                            "gxx6EJ0px02PUUGbaZ6mrIf0TUhLhRxFi0lcQ6/dmEUm2mtfw0BXy0LW4wJuhkvG\n" +
                            "8gXRv3G7pX1b/MSE2c4Em8lDpx+7C8+yJKqdXZovvmq594mpmZFAuhosgwC9xgfS\n" +
                            "ulLy7Rwu2g9JAcP4EwIDAQAB");
                    registerUser(Integer.valueOf(code),2,shopID,telephone,userName,pass,resCode,"",0);
                }
                break;
            }
            case R.id.txt_protocol:{
                DistrictDialog dialog=new DistrictDialog(Register_second.this);
                dialog.setTitle("用户注册协议");
                dialog.setLVVisible(View.GONE);
                dialog.setMessageVisible(View.VISIBLE);
                dialog.setMessage(readProtocol());
                dialog.show();
                break;
            }
        }
	}

	private boolean checkInfo() {
		if (User.getText() != null
				&& !User.getText().toString().trim().equals("")) {
			if (User.getText().length() > 20) {
				User.setText("");
				User.setHint("用户名输入过长");
				User.setHintTextColor(getResources().getColor(
						R.color.theme_color));
				return false;
			}
		} else {
			User.setText("");
			User.setHint("用户名不能为空");
			User.setHintTextColor(getResources().getColor(
					R.color.theme_color));
			return false;
		}
		if (Password != null
				&& !Password.getText().toString().trim()
						.equals("")) {
			if(Password.getText().toString().length()<6){
				Password.setText("");
				Password.setHint("密码长度不能低于6位");
				Password.setHintTextColor(getResources().getColor(
						R.color.theme_color));
				return false;
			}
		} else {
			Password.setText("");
			Password.setHint("密码不能为空");
			Password.setHintTextColor(getResources().getColor(
					R.color.theme_color));
			return false;
		}
		if (checkBox.isChecked()) {
			return true;
		} else {
			MessageActivity.displyInfo(this, "请同意用户注册条款！");
		}
		return false;
	}
	private String readProtocol() {
		Context context = Register_second.this;
		Resources r = context.getResources();
		InputStream is = null;
		BufferedReader br = null;
		StringBuffer sb = new StringBuffer();
		sb.append("");
		try {
			is = r.openRawResource(R.raw.protocol);
			br = new BufferedReader(new InputStreamReader(is, "GBK"));
			// 读取相应的文本数据
			for (String line = null; (line = br.readLine()) != null;) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (Resources.NotFoundException e) {
			MessageActivity.displyInfo(this, "文本文件不存在");
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			MessageActivity.displyInfo(this, "文本编码出现异常");
			e.printStackTrace();
		} catch (IOException e) {
			MessageActivity.displyInfo(this, "文件读取错误");
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// 返回文本内容
		return sb.toString();
	}

    private void registerUser(long code,long customerType,String shopNo,String mobile,String loginID,
                              String loginPWD,int recommendCustomerNO,String recommendShopNO,int responsibleShopID) {
        pd = new CustomProgressDialog(this, "正在努力加载...", R.drawable.frame_dialog1);
        pd.show();
        PostAllApi.ApiBuilder builder = new PostAllApi.ApiBuilder(new NewSubscriber<UserBean>(this) {
            @Override
            public void onNext(UserBean user) {
                pd.cancel();
                SharedPreferencesHelper.setLong(context, "UserID", user.getCustomerNO());
                SharedPreferencesHelper
                        .setString(context, "Mobile", user.getMobile());
                SharedPreferencesHelper.setString(context, "UserName",
                        user.getLoginID());
                SharedPreferencesHelper
                        .setBoolean(context, "UserLogin", true);
                SharedPreferencesHelper.setString(context, "customer_level", user.getCustomerLevel());
                SharedPreferencesHelper.setString(context, "customer_level_name", user.getCustomerLevelName());
                SharedPreferencesHelper.setString(context, "ResponsibleShopID", user.getResponsibleShopID());
                SharedPreferencesHelper.setString(context, "ResponsibleShopNO", user.getShopNO());
                DemoApplication.getInstance().saveUser(user.getCustomerNO(), user.getMobile());
                MessageActivity.displyInfo(context, "注册成功");
                if (number.equals("0")) {
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(context, GoodsDetailsActivity.class);
                    intent.putExtra("ShopID", shopID);
                    intent.putExtra("GoodsID", goodsID);
                    startActivity(intent);
                    System.gc();
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MessageActivity.displyInfo(context, e.getMessage());
                pd.cancel();
            }
        });

        builder.build().signUp(code,customerType,shopNo,mobile,loginID,loginPWD,recommendCustomerNO,recommendShopNO,responsibleShopID);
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
