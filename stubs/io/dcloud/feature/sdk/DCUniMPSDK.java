// Stand-in for the uni mini-program runtime (a host program that cannot be had here). It unpacks a
// released wgt package, opens only released apps (recording and logging the app and page), and
// keeps the event callback so that a mini-program's event can be played into the app.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.util.Log;

import io.dcloud.common.DHInterface.ICallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DCUniMPSDK {

    private static final DCUniMPSDK instance = new DCUniMPSDK();
    private final Map<String, File> released = new HashMap<>();
    private IOnUniMPEventCallBack eventCallBack;
    private IUniMPOnCloseCallBack closeCallBack;
    private String runningAppid, runningPage;

    public interface IOnUniMPEventCallBack {
        void onUniMPEventReceive(String event, Object data, DCUniMPJSCallback callback);
    }

    public interface IUniMPOnCloseCallBack {
        void onClose(String appid);
    }

    public static DCUniMPSDK getInstance() {
        return instance;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        eventCallBack = callBack;
    }

    public void setUniMPOnCloseCallBack(IUniMPOnCloseCallBack callBack) {
        closeCallBack = callBack;
    }

    /**
     * Unpacks the wgt (a zip) beside it into apps/appid and calls back 1, or -1 when it is no
     * package.
     */
    public void releaseWgtToRunPathFromePath(String appid, String wgtPath, ICallBack callBack) {
        File dir = new File(new File(wgtPath).getParentFile(), "apps/" + appid);
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(wgtPath))) {
            byte[] buf = new byte[4096];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; entries++) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int len; (len = zip.read(buf)) != -1; ) {
                        os.write(buf, 0, len);
                    }
                }
            }
        } catch (Exception e) {
            entries = 0;
        }
        if (entries > 0) {
            released.put(appid, dir);
        }
        callBack.onCallBack(entries > 0 ? 1 : -1, null);
    }

    public void startApp(Context context, String appid, String page) throws Exception {
        File dir = released.get(appid);
        if (dir == null || !dir.isDirectory()) {
            throw new Exception(appid + " is not released");
        }
        runningAppid = appid;
        runningPage = page;
        Log.i("DCUniMPSDK", "startApp " + appid + " " + page);
    }

    public void closeCurrentApp() {
        String appid = runningAppid;
        runningAppid = null;
        runningPage = null;
        if (appid != null && closeCallBack != null) {
            closeCallBack.onClose(appid);
        }
    }

    /**
     * Plays an event that the running mini-program sends to the app.
     */
    public void sendUniMPEvent(String event, Object data) {
        if (eventCallBack != null) {
            eventCallBack.onUniMPEventReceive(event, data, new DCUniMPJSCallback());
        }
    }

    public String getRunningAppid() {
        return runningAppid;
    }

    public String getRunningPage() {
        return runningPage;
    }
}
