/*
 * Read-only data for a current parking session: two times, a price, an address, a plate number and
 * a list of codes. Every value is a string, and there are no setters.
 */
package com.garvetra.baselibrary.bean;

import java.util.List;

public class CurrentPakingBean {

    private String time;
    private String inTime;
    private String price;
    private String addres;
    private String plateNo;
    private List<String> code;

    public String getTime() {
        return time;
    }

    public String getInTime() {
        return inTime;
    }

    public String getPrice() {
        return price;
    }

    public String getAddres() {
        return addres;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public List<String> getCode() {
        return code;
    }
}
