/*
 * Carries a goods' contract reply: a result code, then data with the contract period, store,
 * entrust and contract text, plus two lists of time-ranged amounts. BaozangBean and WeiyueBean
 * have identical fields (a start, an end and a money amount) but stay separate types, so each list
 * fills its own kind.
 */
package com.lanvevo.wentoubao.bean;

import java.util.List;

/**
 * Reply of wap_inter/goods/contract_detail_desc: a goods' contract terms, its treasure rules
 * (baozang) and its penalty rules (weiyue).
 */
public class ContractInfoBean {
    private int result;
    private DataBean data;

    public int getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The contract dates arrive as text and no format is enforced here, so parsing them is the
         * reader's job.
         */
        private String contract_start;
        private String contract_end;
        private String store_name;
        private String entrust;
        private String contract;
        /**
         * Both lists stay null rather than empty when absent, so check them before looping.
         */
        private List<BaozangBean> baozang;
        private List<WeiyueBean> weiyue;

        public String getContract_start() {
            return contract_start;
        }

        public String getContract_end() {
            return contract_end;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getEntrust() {
            return entrust;
        }

        public String getContract() {
            return contract;
        }

        public List<BaozangBean> getBaozang() {
            return baozang;
        }

        public List<WeiyueBean> getWeiyue() {
            return weiyue;
        }

        /**
         * Treasure given for holding from starttime to endtime.
         */
        public static class BaozangBean {
            private String starttime;
            private String endtime;
            /**
             * The amount is a whole-number int, unlike the string amounts elsewhere in these
             * beans; the range it applies to is the text pair above.
             */
            private int money;

            public String getStarttime() {
                return starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public int getMoney() {
                return money;
            }
        }

        /**
         * Penalty for ending the contract between starttime and endtime.
         */
        public static class WeiyueBean {
            private String starttime;
            private String endtime;
            private int money;

            public String getStarttime() {
                return starttime;
            }

            public String getEndtime() {
                return endtime;
            }

            public int getMoney() {
                return money;
            }
        }
    }
}
