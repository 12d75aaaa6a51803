// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves:
// the mediation part of an ad request, kept as given.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * The stub's loads never read this, so preload, mute, volume, bid notify and extras have no effect
 * here, unlike the real mediation layer.
 */
public class MediationAdSlot {

    private boolean splashPreLoad;
    private boolean muted;
    private float volume;
    private boolean bidNotify;
    private final Map<String, Object> extraObject = new HashMap<>();

    public boolean isSplashPreLoad() {
        return splashPreLoad;
    }

    public boolean isMuted() {
        return muted;
    }

    public float getVolume() {
        return volume;
    }

    public boolean isBidNotify() {
        return bidNotify;
    }

    public Map<String, Object> getExtraObject() {
        return extraObject;
    }

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setSplashPreLoad(boolean preLoad) {
            slot.splashPreLoad = preLoad;
            return this;
        }

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            slot.volume = volume;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            slot.bidNotify = bidNotify;
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            slot.extraObject.put(key, value);
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
