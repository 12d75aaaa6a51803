// Stand-in for the AppLog analytics SDK (com.bytedance.applog), which would report to outside servers no run may reach:
// keeps what it is given and answers the registered observers with ids it makes itself (a device id
// kept for this install, a new install id per init, an OAID kept for this install). No network.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.applog.alink.IALinkListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLog {

    private static final List<IDataObserver> dataObservers = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> headerInfo = new HashMap<>();
    private static InitConfig initConfig;
    private static boolean encryptAndCompress;
    private static IALinkListener aLinkListener;
    private static IActiveCustomParamsCallback activeCustomParams;
    private static IOaidObserver oaidObserver;
    private static String did;
    private static String iid;
    private static String oaid;

    public static void setEncryptAndCompress(boolean enable) {
        // The flag is only stored, because nothing is sent. In the real SDK it sets whether
        // reports are encrypted and compressed.
        encryptAndCompress = enable;
    }

    public static void setALinkListener(IALinkListener listener) {
        aLinkListener = listener;
    }

    public static void addDataObserver(IDataObserver observer) {
        dataObservers.add(observer);
    }

    public static void setActiveCustomParams(IActiveCustomParamsCallback callback) {
        activeCustomParams = callback;
    }

    public static void setHeaderInfo(String key, Object value) {
        headerInfo.put(key, value);
    }

    /** Answers at once when init has already run, otherwise at init. */
    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
        if (oaid != null) {
            observer.onOaidLoaded(new IOaidObserver.Oaid(oaid));
        }
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        initConfig = config;
        SharedPreferences prefs = context.getSharedPreferences("applog", Context.MODE_PRIVATE);
        String oldDid = prefs.getString("did", null);
        // A random UUID kept in preferences serves as the device id. The real SDK gets the device
        // id from its server.
        did = oldDid != null ? oldDid : UUID.randomUUID().toString();
        iid = UUID.randomUUID().toString();
        String storedOaid = prefs.getString("oaid", null);
        String newOaid = storedOaid != null ? storedOaid : UUID.randomUUID().toString();
        prefs.edit().putString("did", did).putString("oaid", newOaid).apply();
        for (IDataObserver o : dataObservers) {
            // Observers hear the ids at once, on the thread that called init. The real SDK reports
            // remote ids asynchronously, after its server answers.
            o.onIdLoaded(did, iid, "");
            o.onRemoteIdGet(oldDid == null, oldDid, did, null, iid, null, "");
        }
        if (config.isOaidEnabled()) {
            oaid = newOaid;
            if (oaidObserver != null) {
                oaidObserver.onOaidLoaded(new IOaidObserver.Oaid(oaid));
            }
        }
    }

    public static String getDid() {
        return did;
    }

    public static InitConfig getInitConfig() {
        return initConfig;
    }

    public static Map<String, Object> getHeaderInfo() {
        return headerInfo;
    }
}
