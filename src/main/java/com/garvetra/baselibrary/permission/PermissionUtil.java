/*
 * requestPermission first checks each permission and, if all are granted, calls Success at once
 * without asking. Otherwise it registers a one-shot launcher on the activity's result registry
 * under a fresh key and launches the request. When the result arrives it unregisters the launcher,
 * then calls Success only if every permission that was asked for came back granted, and failed
 * otherwise.
 */
package com.garvetra.baselibrary.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * Asks for permissions that are not granted yet and reports whether all of them are.
 */
public class PermissionUtil {

    /**
     * Static so that each registry key is distinct across instances, for example permission0 and
     * then permission1, and overlapping requests never share a key.
     */
    private static int requestCount;
    private final Context context;
    private final RequestPermissionCallBack callBack;
    private ActivityResultLauncher<String[]> launcher;

    public interface RequestPermissionCallBack {
        void Success();

        void failed();
    }

    public PermissionUtil(Context context, RequestPermissionCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void requestPermission(String[] permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callBack.Success();
            return;
        }
        // The context must be a ComponentActivity, or this cast throws.
        launcher = ((ComponentActivity) context).getActivityResultRegistry().register("permission" + requestCount++,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    // The launcher was registered without a lifecycle owner, so it is unregistered
                    // by hand once its one result arrives.
                    launcher.unregister();
                    // An empty result counts as failure, as does any single denied permission.
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        callBack.Success();
                    } else {
                        callBack.failed();
                    }
                });
        launcher.launch(permissions);
    }
}
