/*
 * Shows the user's referral QR code along with their user ID and a referral count passed in by the
 * caller. initInfo fills the text views and builds a sign-up URL from the stored shop ID, the
 * escaped shop name and the user ID. creatQrCode then encodes that URL and stamps an 80-pixel icon
 * in its centre. onClick either opens MyRecommend, passing the count and code on, or closes the
 * screen.
 */
package com.platform.cjzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.zxing.WriterException;
import com.platform.cjzx.utils.DpChangePx;
import com.platform.cjzx.utils.MySettings;
import com.platform.cjzx.utils.SharedPreferencesHelper;
import com.platform.zxing.encode.EncodingHandler;

import java.io.UnsupportedEncodingException;

@Instrumented
public class MyQRCode extends Activity implements View.OnClickListener {
    private TextView recommendCode;
    private ImageView image;
    private String barCode;
    private String mRecommendCount;
    private String mRecommendCode;
    private TextView recommendPerson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_qrcode);
        initInfo();

        ActivityInfo.endTraceActivity(getClass().getName());
    }


    public void initInfo() {
        recommendCode = (TextView) findViewById(R.id.recommend_code);
        recommendPerson = (TextView) findViewById(R.id.recommend_person);
        // The "count" extra is shown as is and forwarded to MyRecommend. It is null if the caller
        // did not supply it.
        mRecommendCount = getIntent().getStringExtra("count");
        image = (ImageView) findViewById(R.id.ios_image);
        recommendPerson.setText(mRecommendCount);
        recommendCode.setText(String.valueOf(SharedPreferencesHelper.getLongValue(this, "UserID")));
        findViewById(R.id.my_recommend).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // The shop name is placed in a query parameter, so characters that would break the URL are
        // percent-escaped. "%" is replaced first so that later escapes are not escaped again. For
        // example, "A&B 1" becomes "A%26B%201", and doing "%" last would turn "%26" into "%2526".
        barCode = "http://h5." + MySettings.InvoteAddress + ":30040/customer/SignUpWithRK/"
                + SharedPreferencesHelper.getStringValue(MyQRCode.this, "ResponsibleShopID")
                + "?sn=" + SharedPreferencesHelper.getStringValue(MyQRCode.this, "ResponsibleShopName")
                        .replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("+", "%2B").replace(" ", "%20")
                + "&rk=" + SharedPreferencesHelper.getLongValue(MyQRCode.this, "UserID");
        creatQrCode();
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to the crash trail before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.my_recommend:
                Intent intent = new Intent(this, MyRecommend.class);
                intent.putExtra("count", mRecommendCount);
                intent.putExtra("code", mRecommendCode);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 创建推荐二维码
     */
    private void creatQrCode() {
        // qrBitmap starts as null so that the check after the try block can tell whether encoding
        // succeeded.
        Bitmap qrBitmap = null;
        try {
            qrBitmap = EncodingHandler.create2Code(barCode, DpChangePx.dip2px(this, 201));
            image.setImageBitmap(qrBitmap);

        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The icon is drawn only when both bitmaps exist. An encoding failure or an icon that
        // cannot be decoded leaves the plain QR code, or nothing at all, without any error shown.
        Bitmap bmp = getHeadBitmap(80);
        if (qrBitmap != null && bmp != null) {
            createQRCodeBitmapWithPortrait(qrBitmap, bmp);
        }
    }



    /**
     * 把头像位图进行矩阵缩放
     */
    private Bitmap getHeadBitmap(int bitmap_width) {
        Bitmap head_bmp;
        try {
            // Any failure, including decoding, returns null instead of throwing. The result is
            // always bitmap_width pixels square, because width and height are scaled separately.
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
        int portrait_H = logo_bmp.getHeight();

        // 在二维码图片中间添加头像图片
        int left = (qr_bmp.getWidth() - portrait_W) / 2;
        // These are the offsets that centre the logo. The source rect covers the whole logo and
        // the destination rect has the same size, so nothing is stretched while it is drawn onto
        // the QR bitmap in place.
        int top = (qr_bmp.getHeight() - portrait_H) / 2;
        Rect rect2 = new Rect(left, top, left + portrait_W, top + portrait_H);
        Rect rect1 = new Rect(0, 0, portrait_W, portrait_H);
        Canvas canvas = new Canvas(qr_bmp);
        canvas.drawBitmap(logo_bmp, rect1, rect2, null);


    }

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
