/*
 * Callback contract with a jumpMap and a jumpOrder(String code).
 */
package com.garvetra.app.base;

public interface OnJump {

    public void jumpMap();
    public void jumpOrder(String code);

}
