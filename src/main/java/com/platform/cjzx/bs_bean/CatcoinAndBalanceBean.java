package com.platform.cjzx.bs_bean;

/**
 * 钱包接口 erp/getCatcoinAndBalance 的返回：{"ret":0,"response":{"ret_message":{"balance":"…","catcoin_number":…}}}。
 */
public class CatcoinAndBalanceBean {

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
        return "CatcoinAndBalanceBean{ret=" + ret + ", response=" + response + '}';
    }

    public static class ResponseBean {
        private RetMessageBean ret_message;

        public RetMessageBean getRet_message() {
            return ret_message;
        }

        @Override
        public String toString() {
            return "ResponseBean{ret_message=" + ret_message + '}';
        }
    }

    public static class RetMessageBean {
        /** 余额（元），如 "123.45" */
        private String balance;
        /** 猫币数量 */
        private int catcoin_number;

        public String getBalance() {
            return balance;
        }

        public int getCatcoin_number() {
            return catcoin_number;
        }

        @Override
        public String toString() {
            return "RetMessageBean{balance='" + balance + "', catcoin_number=" + catcoin_number + '}';
        }
    }
}
