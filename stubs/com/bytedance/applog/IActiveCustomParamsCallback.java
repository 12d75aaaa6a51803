// Stand-in for the AppLog analytics SDK (com.bytedance.applog), which would report to outside servers no run may reach:
// gives custom parameters for the activation report.
package com.bytedance.applog;

import java.util.Map;

public interface IActiveCustomParamsCallback {
    Map<String, String> getParams();
}
