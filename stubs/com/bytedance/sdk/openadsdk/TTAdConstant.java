package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's TTAdConstant: the interaction types, with the values the ad views switch
 * on.
 */
public final class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_LANDING_PAGE = 3;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
    public static final int INTERACTION_TYPE_DIAL = 5;
}
