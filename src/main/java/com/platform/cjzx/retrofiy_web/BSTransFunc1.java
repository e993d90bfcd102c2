package com.platform.cjzx.retrofiy_web;

import com.platform.cjzx.bs_bean.MainBean;

import rx.functions.Func1;

/**
 * 拆开 REST 接口的 MainBean：Code 为 "200" 时交出 Result（可以是 null），否则抛 ApiError(Code, Msg)。
 */
public class BSTransFunc1<T> implements Func1<MainBean<T>, T> {
    @Override
    public T call(MainBean<T> t) {
        if (t == null) {
            throw new ApiError("110", "无返回数据");
        }
        if (!"200".equals(t.getCode())) {
            throw new ApiError(t.getCode(), t.getMsg());
        }
        return t.getResult();
    }
}
