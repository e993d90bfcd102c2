/*
 * Base Rx subscriber that shows a "loading" progress dialog when the subscription starts and
 * cancels it on the first item or on error. On error it logs the message and shows a toast: a
 * connection-failure text for HttpException or IOException, the ApiError's own message, or an
 * unknown-error text for anything else.
 */
package com.platform.cjzx.retrofiy_web;

import android.app.Activity;

import com.platform.cjzx.activity.R;
import com.platform.cjzx.adapter.ContactsListAdapter;
import com.platform.cjzx.utils.MyLog;
import com.platform.cjzx.utils.MyToast;
import com.platform.cjzx.view.CustomProgressDialog;

import java.io.IOException;

import retrofit2.HttpException;

import rx.Subscriber;

public abstract class Subscriber_Dlog<T> extends Subscriber<T> {


    Activity context;
    CustomProgressDialog pd;
    private ContactsListAdapter contactsListAdapter;

    public Subscriber_Dlog(Activity context) {


        this.context = context;
        pd = new CustomProgressDialog(context, "正在加载...", R.drawable.frame_dialog1);


    }

    @Override
    public void onStart() {
        super.onStart();
        pd.show();

    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(T t) {
        // Subclasses that override onNext must call super, or the dialog stays open, because
        // onCompleted does not cancel it.
        pd.cancel();

    }

    @Override
    public void onError(Throwable e) {
        pd.cancel();
        MyLog.e(context.getClass(), "异常" + e.getMessage());
        if (e instanceof HttpException) {
            MyToast.makeText(context, "连接失败", 0L).show();
        } else if (e instanceof IOException) {
            MyToast.makeText(context, "连接失败", 0L).show();
        } else if (e instanceof ApiError) {

            MyToast.makeText(context, e.getMessage(), 0L).show();

        } else {
            MyToast.makeText(context, "未知错误", 0L).show();
        }

    }

}
