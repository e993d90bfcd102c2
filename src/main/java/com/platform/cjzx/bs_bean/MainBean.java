package com.platform.cjzx.bs_bean;

/**
 * REST 接口的统一返回：{"Code":"200","Msg":"…","Result":<T>}，由 BSTransFunc1 拆开。
 */
public class MainBean<T> {

    private String Code;
    private String Msg;
    private T Result;

    public String getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public T getResult() {
        return Result;
    }

    @Override
    public String toString() {
        return "MainBean{Code='" + Code + "', Msg='" + Msg + "', Result=" + Result + "}";
    }
}
