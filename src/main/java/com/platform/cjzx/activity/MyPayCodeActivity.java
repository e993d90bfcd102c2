/*
 * Shows the signed-in user's payment code as a barcode and a QR code. onCreate first sets up the
 * title bar and the spaced-out phone number, then getData sends a signed parameter set and, on
 * success, stores the returned pay token in payCode. creatBarCode and creatQrCode both encode
 * payCode, so they are only called from the success callback, after payCode has been set. The
 * lifecycle overrides wrap each super call with trace calls from an instrumentation agent.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.zxing.WriterException;
import com.platform.cjzx.bean.NameValuePair;
import com.platform.cjzx.bs_bean.PayCodeBean;
import com.platform.cjzx.retrofiy_web.NewSubscriber;
import com.platform.cjzx.retrofiy_web.RetrofitConnections;
import com.platform.cjzx.utils.DpChangePx;
import com.platform.cjzx.utils.HMACSHA1;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.zxing.encode.EncodingHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class MyPayCodeActivity extends BaseActivity {

    private TextView title;//标题
    private ImageView back;//返回箭头
    private ImageView barImage;
    private ImageView qrImage;
    private TextView phoneCode;
    private ImageView btnDelete;//删除
    private String payCode;
    private String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pay_code);
        initView();
        getData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        super.setTitle();
        title = super.titleView;
        back = super.btnBack;
        btnDelete = super.menu;
        title.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.INVISIBLE);
        title.setText("会员卡");
        barImage = findViewById(R.id.barcode_image);
        qrImage = findViewById(R.id.qr_code);
        phoneCode = findViewById(R.id.phoneCode);
        // The mobile number is read from shared preferences under "Mobile" and is only used for
        // display.
        phone = SharedPreferencesHelper.getStringValue(MyPayCodeActivity.this, "Mobile");
        // The loop inserts two spaces after every character. After each insert the index jumps 3,
        // past the character it just passed and the two new spaces. For example, "138" becomes "1
        // 3  8": at i=1 the text is "1  38", and at i=4 it is "1  3  8". The loop then stops
        // because 7 is not less than the new length.
        StringBuffer stringBuffer = new StringBuffer(phone);
        // 长度随插入增长，每次循环重新读取
        for (int i = 1; i < stringBuffer.length(); i += 3) {
            stringBuffer.insert(i, "  ");
        }

        phoneCode.setText(stringBuffer);
    }

    /**
     * 创建条形码支付
     */
    private void creatBarCode() {
        try {
            Bitmap barBitmap;
            // The size is given in dp (290 by 71) and turned into pixels for this screen. Any
            // encoding failure, for example content the barcode format cannot hold, shows a toast
            // and leaves the image empty.
            barBitmap = EncodingHandler.createBarCode(payCode, DpChangePx.dip2px(context, 290),
                    DpChangePx.dip2px(context, 71));
            barImage.setImageBitmap(barBitmap);

        } catch (Exception e) {
            Toast.makeText(this, "输入的内容条形码不支持！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 创建二维码支付
     */
    private void creatQrCode() {
        try {
            Bitmap qrBitmap;
            // The QR code is a square 201 dp on each side. Encoding errors are only printed, so
            // the QR image stays blank with no message to the user.
            qrBitmap = EncodingHandler.create2Code(payCode, DpChangePx.dip2px(context, 201));
            qrImage.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把头像位图进行矩阵缩放
     */
    private Bitmap getHeadBitmap(int bitmap_width) {
        // Decodes the icon1 drawable and scales it to a bitmap_width square, whatever its aspect
        // ratio. For example, a 160x120 icon with width 80 gets scales of 0.5 and 0.667, which
        // gives 80x80. Any exception gives null, so callers must check for it.
        Bitmap head_bmp;
        try {
            head_bmp = BitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.icon1);
            // 产生缩放矩阵
            Matrix m = new Matrix();
            float w = head_bmp.getWidth();
            float h = head_bmp.getHeight();
            // 缩放图像
            m.setScale(bitmap_width / w, bitmap_width / h);
            // 产生缩放后的Bitmap对象
            return Bitmap.createBitmap(head_bmp, 0, 0,
                    (int) w, (int) h, m, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 在二维码位图中央绘制头像位图
     */
    private void createQRCodeBitmapWithPortrait(Bitmap qr_bmp, Bitmap logo_bmp) {
        // 头像图片的大小
        int portrait_W = logo_bmp.getWidth();
        // The logo is placed at the centre of the QR bitmap. With a 600-pixel QR and an 80-pixel
        // logo, left = (600-80)/2 = 260. The drawing goes straight into qr_bmp, so qr_bmp must be
        // a mutable bitmap, because Canvas will not wrap an immutable one.
        int portrait_H = logo_bmp.getHeight();

        // 在二维码图片中间添加头像图片
        int left = (qr_bmp.getWidth() - portrait_W) / 2;
        int top = (qr_bmp.getHeight() - portrait_H) / 2;
        Rect rect2 = new Rect(left, top, left + portrait_W, top + portrait_H);
        Rect rect1 = new Rect(0, 0, portrait_W, portrait_H);
        Canvas canvas = new Canvas(qr_bmp);
        canvas.drawBitmap(logo_bmp, rect1, rect2, null);
    }
    /*
    * 获取付款码的数据
    * */
    private void getData() {
        // The order of the list matters. The signature text is built from these pairs in this
        // order, and "s" is appended only after signing, so the signature never covers itself.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("api", "erp/erpBalancePayCode"));
        params.add(new NameValuePair("appid", "YOUR_APP_ID"));
        params.add(new NameValuePair("partner_login_id", "bs" + SharedPreferencesHelper.getLongValue(context, "UserID")));
        // The timestamp is in milliseconds since the epoch, taken when the request is built.
        params.add(new NameValuePair("t", "" + new Date().getTime()));
        params.add(new NameValuePair("token","" ));
        params.add(new NameValuePair("uid","" ));
        // Each pair is written as "&name=value", so the text starts with "&", for example
        // "&api=erp/erpBalancePayCode&appid=…".
        StringBuffer SNString = new StringBuffer();
        for (int i = 0; i < params.size(); i++) {
            SNString.append("&" + params.get(i).getName() + "=" + params.get(i).getValue());
        }
        String url = "";
        try {
            MyLog.e("aaa", "示例支付原串" + SNString.toString());
            // The whole joined string is URL-encoded as UTF-8, and that encoded form is what gets
            // signed. If encoding fails, url stays "" and the signature is computed over that.
            url = URLEncoder.encode(SNString.toString(),"utf-8");
            MyLog.e("aaa", "示例支付url原串" + url);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The HMAC-SHA1 key is the app secret followed by "&", and the message is the encoded
        // parameter string.
        String sha1 = HMACSHA1.hmac_sha1("YOUR_APP_SECRET&",url );
        MyLog.e("aaa", "示例支付sha1原串" + sha1);
        MyLog.e("aaa", "http://openapi.paysvc.example");
        params.add(new NameValuePair("s",sha1));
        // The parameter names are all distinct, so copying them into the map loses nothing. The
        // map's order is unimportant because the signature is already fixed.
        Map<String, String>map= new HashMap<String, String>();
        for (int i=0;i<params.size();i++) {
            map.put(params.get(i).getName(),params.get(i).getValue());
        }
        RetrofitConnections.create().payCode("http://openapi.paysvc.example",map,
                new NewSubscriber<PayCodeBean>((Activity) context) {
                    @Override
                    public void onNext(PayCodeBean model) {
                        Log.i("okhttp", ""+model);
                        // The pay token is read only if the model, its response and the token are
                        // all present. Any missing piece shows the failure toast instead of
                        // drawing codes.
                        if (model != null && model.getResponse() != null  && model.getResponse().getPay_token() != null ){
                            payCode = model.getResponse().getPay_token();
                            creatBarCode();
                            creatQrCode();
                        }else {
                            MyToast.makeText(MyPayCodeActivity.this, "付款码生成失败", 1L).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error goes to NewSubscriber's handling first and is then logged with
                        // its message.
                        super.onError(e);
                        MyLog.e("aaaa","异常了"+e.getMessage());
                    }
                });


    }

    @Override
    public void finish() {
        super.finish();
        // The agent is told the activity is finishing only after super.finish() has run.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume is bracketed: the agent is notified before super.onResume() and the trace is
        // closed after it. onStart below follows the same pattern.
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
