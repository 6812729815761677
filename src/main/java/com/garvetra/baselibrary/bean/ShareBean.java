/*
 * Holds a url and a title as read-only strings.
 */
package com.garvetra.baselibrary.bean;

public class ShareBean {

    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
