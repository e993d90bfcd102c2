/*
 * Models a paged list of records: a top-level ret code and a ResponseBean with a page number and a
 * list of ResultBean entries. Each ResultBean formats its seconds-based timestamps as "yyyy-MM-dd
 * HH:mm:ss" text and turns balance_type into a display name when read. Because of this, several
 * getters write back into fields. toString reads the fields directly, so the reg_data and
 * balance_name it prints reflect only the last setter or getter call that wrote them.
 */
package com.platform.cjzx.bs_bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class catCoinRegulationRecordBean {

    private int ret;

    private ResponseBean response;


    @Override
    public String toString() {
        return "catCoinRegulationRecordBean{" +
                "ret=" + ret +
                ", response=" + response +
                '}';
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {
        private int page;
        /**
         * Starts as an empty ArrayList, so getResult returns a usable list before any setResult
         * call; setResult(null) replaces it with null.
         */
        private List<ResultBean> result=new ArrayList<>();

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "ResponseBean{" +
                    "page=" + page +
                    ", result=" + result +
                    '}';
        }

        public static class ResultBean {
            private int catcoin_number;
            private int reg_time;
            private String balance_name;
            private long rec_time;

            public long getRec_time() {
                return rec_time;
            }

            public void setRec_time(long rec_time) {
                this.rec_time = rec_time;
            }

            /**
             * The value stored here is returned by getBalance_name only when balance_type is none
             * of "0", "1" or "2".
             */
            public void setBalance_name(String balance_name) {
                this.balance_name = balance_name;

            }

            /**
             * Requires balance_type to be set, since a null one throws a NullPointerException at
             * equals. A known code overwrites balance_name: for example, balance_type "2" makes
             * this and every later read return 充值.
             */
            public String getBalance_name() {
                if (balance_type.equals("1")) {
                    balance_name = "支付";
                } else if (balance_type.equals("0")) {
                    balance_name = "退款";
                } else if (balance_type.equals("2")) {
                    balance_name = "充值";
                }
                return balance_name;
            }

            /**
             * Text stored here is replaced on the next setReg_time or getReg_data call.
             */
            public void setReg_data(String reg_data) {
                this.reg_data = reg_data;
            }

            private String reg_data;
            private String catcoin_remark;
            private String consume_money;
            private String balance_type;

            public String getConsume_money() {
                return consume_money;
            }

            public void setConsume_money(String consume_money) {
                this.consume_money = consume_money;
            }

            public String getBalance_type() {
                return balance_type;
            }

            public void setBalance_type(String balance_type) {
                this.balance_type = balance_type;
            }

            public String getReg_data() {
                // Multiplying by 1000L makes the product a long: reg_time 1500000000 times an int
                // 1000 would overflow int, while as a long it gives 1500000000000 ms. Formatting
                // uses the JVM's default time zone, so the same reg_time can print differently in
                // different zones.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // reg_time is in seconds. This replaces any text stored by setReg_data.
                reg_data = formatter.format(new Date(reg_time * 1000L));

                return reg_data;
            }

            // rec_time is in seconds
            public String getCReg_data() {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // rec_time is already a long, so this product stays in long arithmetic; unlike
                // getReg_data, this method stores nothing and builds a fresh string on each call.
                long time=rec_time*1000;
                return formatter.format(new Date(time));
            }

            public int getCatcoin_number() {
                return catcoin_number;
            }

            public void setCatcoin_number(int catcoin_number) {
                this.catcoin_number = catcoin_number;
            }

            public int getReg_time() {
                return reg_time;
            }

            public void setReg_time(int reg_time) {
                // Computes reg_data from the parameter before storing reg_time, so reg_data
                // matches the new time even if getReg_data is never called; for example, 0 gives
                // the epoch start formatted in the default time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                reg_data = formatter.format(new Date(reg_time * 1000L));

                this.reg_time = reg_time;
            }

            public String getCatcoin_remark() {
                return catcoin_remark;
            }

            public void setCatcoin_remark(String catcoin_remark) {
                this.catcoin_remark = catcoin_remark;
            }

            /**
             * Reads the balance_name and reg_data fields without their getters, so balance_name
             * shows the mapped text only after getBalance_name has run.
             */
            @Override
            public String toString() {
                return "ResultBean{" +
                        "catcoin_number=" + catcoin_number +
                        ", reg_time=" + reg_time +
                        ", catcoin_remark='" + catcoin_remark + '\'' +
                        ", reg_data='" + reg_data + '\'' +
                        ", consume_money='" + consume_money + '\'' +
                        ", balance_type='" + balance_type + '\'' +
                        ", balance_name='" + balance_name + '\'' +
                        '}';
            }

        }
    }
}
