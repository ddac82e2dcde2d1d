package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's AdSlot: what a load asks for, with its builder.
 */
public class AdSlot {

    public String codeId;
    public int adCount = 1;
    public boolean expressAd;
    public int orientation;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder isExpressAd(boolean expressAd) {
            slot.expressAd = expressAd;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
