package com.lanvevo.wentoubao.info;

import java.util.List;

/**
 * Reply of wap_inter/treasure/index and treasure_del:
 * {result, usermessge, total_rows, page_size, point, data:[{desc, addtime, points}]}.
 * Counters and amounts are kept as text; the screen parses them.
 */
public class BaoZangBean {
    private int result;
    private String usermessge;
    private String total_rows;
    private String page_size;
    private String point;
    private List<DataBean> data;

    public int getResult() {
        return result;
    }

    public String getUsermessge() {
        return usermessge;
    }

    public String getTotal_rows() {
        return total_rows;
    }

    public String getPage_size() {
        return page_size;
    }

    public String getPoint() {
        return point;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String desc;
        private String addtime;
        private String points;

        public String getDesc() {
            return desc;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getPoints() {
            return points;
        }
    }
}
