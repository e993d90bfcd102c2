package com.platform.cjzx.bean;

/**
 * SetParamDao 调用 Interactive.asmx 的结果：Code / Msg / Result（Result 为字符串）。
 */
public class WebResult {

    private String Code;
    private String Msg;
    private String Result;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    @Override
    public String toString() {
        return "WebResult{Code='" + Code + "', Msg='" + Msg + "', Result='" + Result + "'}";
    }
}
