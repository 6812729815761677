// Stand-in for the Getui push service's client (a push service that cannot be had here): it
// starts nothing and hands out a client id made once per install and kept.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        getClientid(context);
    }

    public String getClientid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
        String clientId = sp.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("clientId", clientId).apply();
        }
        return clientId;
    }
}
