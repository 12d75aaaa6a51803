// Stand-in for the AppLog analytics SDK (com.bytedance.applog), which would report to outside servers no run may reach:
// told the OAID once init has it.
package com.bytedance.applog;

public interface IOaidObserver {

    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
