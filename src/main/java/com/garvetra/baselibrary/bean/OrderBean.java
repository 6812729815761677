/*
 * One page of orders; data holds the rows that OrderListFragment appends and OrderListAdapter
 * binds, one DataBean per row.
 */
package com.garvetra.baselibrary.bean;

import java.util.List;

public class OrderBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A single order; its code is compared with the highlighted code, and its price is shown with
     * 元 appended.
     */
    public static class DataBean {

        private String code;
        private String plateNo;
        private String addres;
        private String inTime;
        private String price;
        private String status;

        public String getCode() {
            return code;
        }

        public String getPlateNo() {
            return plateNo;
        }

        public String getAddres() {
            return addres;
        }

        public String getInTime() {
            return inTime;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }
    }
}
