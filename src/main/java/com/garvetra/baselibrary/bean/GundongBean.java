package com.garvetra.baselibrary.bean;

/**
 * Holds a single text value, readable only through its getter.
 */
public class GundongBean {

    private String text;

    public String getText() {
        return text;
    }
}
