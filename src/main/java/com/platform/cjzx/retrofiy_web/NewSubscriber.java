package com.platform.cjzx.retrofiy_web;

import android.app.Activity;
import android.os.Looper;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.view.CustomProgressDialog;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 网络请求的订阅者：开始时显示加载框，结束或出错时关掉；出错时按类型提示
 * （连接问题 "连接失败"，ApiError 显示服务端的 Msg，其余 "未知错误"）。子类实现 onNext。
 * 可以在子线程订阅：界面操作都转到主线程。
 */
public abstract class NewSubscriber<T> extends Subscriber<T> {

    protected Activity context;
    private CustomProgressDialog pd;

    public NewSubscriber(Activity context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        onUi(new Runnable() {
            @Override
            public void run() {
                if (isUnsubscribed() || context.isFinishing()) {
                    return;
                }
                if (pd == null) {
                    pd = new CustomProgressDialog(context, "正在加载...", R.drawable.frame_dialog1);
                }
                pd.show();
            }
        });
    }

    @Override
    public void onCompleted() {
        onUi(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
            }
        });
    }

    @Override
    public void onError(final Throwable e) {
        MyLog.e(context != null ? context.getClass() : NewSubscriber.class, "异常" + e);
        onUi(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
                if (context.isFinishing()) {
                    return;
                }
                if (e instanceof HttpException || e instanceof IOException) {
                    MyToast.makeText(context, "连接失败", 0L).show();
                } else if (e instanceof ApiError) {
                    MyToast.makeText(context, e.getMessage(), 0L).show();
                } else {
                    MyToast.makeText(context, "未知错误", 0L).show();
                }
            }
        });
    }

    private void dismissDialog() {
        if (pd != null && pd.isShowing()) {
            try {
                pd.dismiss();
            } catch (IllegalArgumentException ignored) {
                // 窗口已随 Activity 销毁
            }
        }
    }

    private void onUi(Runnable r) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            context.runOnUiThread(r);
        }
    }
}
