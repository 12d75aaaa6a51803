// Stand-in for the AppLog analytics SDK (com.bytedance.applog), which would report to outside servers no run may reach:
// told about deep-link attribution (never, as there is no server to ask).
package com.bytedance.applog.alink;

import java.util.Map;

public interface IALinkListener {
    void onAttributionFailedCallback(Exception exception);

    void onALinkData(Map<String, String> data, Exception exception);

    void onAttributionData(Map<String, String> data, Exception exception);
}
