package com.platform.cjzx.bs_bean;

/**
 * 钱包消费接口的返回：{"ret":0,"response":{"status_code":"0000","msg":"…"}}，status_code "0000" 为成功。
 */
public class balanceConsumeBean {

    private int ret;
    private ResponseBean response;

    public int getRet() {
        return ret;
    }

    public ResponseBean getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "balanceConsumeBean{ret=" + ret + ", response=" + response + '}';
    }

    public static class ResponseBean {
        private String status_code;
        private String msg;

        public String getStatus_code() {
            return status_code;
        }

        public String getMsg() {
            return msg;
        }

        @Override
        public String toString() {
            return "ResponseBean{status_code='" + status_code + "', msg='" + msg + "'}";
        }
    }
}
