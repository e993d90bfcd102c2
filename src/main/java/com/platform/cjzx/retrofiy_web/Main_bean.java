package com.platform.cjzx.retrofiy_web;

/**
 * Interactive.asmx 接口的返回：{"Code":"200","Msg":"…","Result":"…"}，Result 是字符串（通常是 JSON 文本）。
 */
public class Main_bean {

    private String Code;
    private String Msg;
    private String Result;

    public String getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

    public String getResult() {
        return Result;
    }

    @Override
    public String toString() {
        return "Main_bean{Code='" + Code + "', Msg='" + Msg + "', Result='" + Result + "'}";
    }
}
