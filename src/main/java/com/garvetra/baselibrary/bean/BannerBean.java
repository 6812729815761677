package com.garvetra.baselibrary.bean;

/**
 * A banner or popup ad; clickeven names the action and evendata its target; a popup shows up to shownumber times.
 */
public class BannerBean {

    private int id;
    private String image;
    private String clickeven;
    private String evendata;
    private int shownumber;
    private int s;

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getClickeven() {
        return clickeven;
    }

    public String getEvendata() {
        return evendata;
    }

    public int getShownumber() {
        return shownumber;
    }

    public int getS() {
        return s;
    }
}
