/*
 * Holds an app update's message text and file address, exposed through getters.
 */
package com.garvetra.baselibrary.bean;

public class AppUpdateBean {

    private String text;
    private String file;

    public String getText() {
        return text;
    }

    public String getFile() {
        return file;
    }
}
