package com.platform.cjzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.platform.cjzx.camera.CameraFrames;
import com.platform.cjzx.utils.MyLog;

import java.util.EnumMap;
import java.util.Map;

/**
 * Barcode scanner: while on screen it reads the camera's preview frames with zxing; the first
 * code found opens SearchGoodsListActivity for that goods code (Type "2") and closes the scanner.
 */
public class MipcaActivityCapture extends Activity implements CameraFrames.FrameCallback {

    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean decoded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mipca_activity_capture);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraFrames.open(this);
    }

    @Override
    protected void onPause() {
        CameraFrames.close();
        super.onPause();
    }

    @Override
    public void onFrame(final Bitmap frame) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleFrame(frame);
            }
        });
    }

    /**
     * Looks for a barcode in one frame; on the first one found it opens the goods search and
     * finishes. Returns whether this frame held a code.
     */
    public boolean handleFrame(Bitmap frame) {
        if (decoded || frame == null) {
            return false;
        }
        int width = frame.getWidth(), height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            return false;
        } finally {
            reader.reset();
        }
        decoded = true;
        MyLog.e("capture", "扫描结果：" + result.getText());
        Intent intent = new Intent(this, SearchGoodsListActivity.class);
        intent.putExtra("Type", "2");
        intent.putExtra("goodsCode", result.getText());
        startActivity(intent);
        finish();
        return true;
    }
}
