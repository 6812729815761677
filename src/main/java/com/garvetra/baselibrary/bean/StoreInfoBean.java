package com.garvetra.baselibrary.bean;

/**
 * The user's store; the home page only asks whether there is one.
 */
public class StoreInfoBean {
}
