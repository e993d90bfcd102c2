package com.platform.cjzx.bs_bean;

/**
 * 付款码接口的返回：{"ret":0,"response":{"pay_token":"…"}}。
 */
public class PayCodeBean {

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
        return "PayCodeBean{ret=" + ret + ", response=" + response + '}';
    }

    public static class ResponseBean {
        private String pay_token;

        public String getPay_token() {
            return pay_token;
        }

        @Override
        public String toString() {
            return "ResponseBean{pay_token='" + pay_token + "'}";
        }
    }
}
