package com.platform.cjzx.retrofiy_web;

/**
 * 服务端返回的业务错误（Code 不是 "200"）。getMessage() 是服务端的 Msg，直接给用户看。
 */
public class ApiError extends RuntimeException {

    private final String code;

    public ApiError(String code, String msg) {
        super(msg != null ? msg : "请求失败(" + code + ")");
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
