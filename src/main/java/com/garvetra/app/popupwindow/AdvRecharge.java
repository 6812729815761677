package com.garvetra.app.popupwindow;

/**
 * The recharge ad; the home page declares one but never shows it.
 */
public class AdvRecharge {
}
