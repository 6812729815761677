package com.garvetra.baselibrary.bean;

/**
 * Holds one message count, which reads 0 when it was never set.
 */
public class MessageCountBean {

    private int count;

    public int getCount() {
        return count;
    }
}
