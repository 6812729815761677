package com.garvetra.app.utils;

/**
 * An EventBus event: "weixinLogin" carries the WeChat auth code, "userInfo" tells that the saved
 * user was refreshed.
 */
public class EventBusMessage {

    private final String type;
    private final String message;

    public EventBusMessage(String type) {
        this(type, null);
    }

    public EventBusMessage(String type, String message) {
        this.type = type;
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
