/*
 * Logs the raw result and throws ApiError with the code and message unless the code is "200".
 * Otherwise it returns the result string unchanged.
 */
package com.platform.cjzx.retrofiy_web;

import com.platform.cjzx.utils.MyLog;

import rx.functions.Func1;

public class TransFucArray implements Func1<Main_bean, String> {




    @Override
    public String call(Main_bean t) {
        MyLog.e("输出数据",t.getResult());


        if (!t.getCode().equals("200")) {
            throw new ApiError(t.getCode(),t.getMsg());
        }

        return t.getResult();

    }
}
