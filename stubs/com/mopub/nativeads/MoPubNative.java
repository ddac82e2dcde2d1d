package com.mopub.nativeads;

import android.content.Context;

import com.mopub.common.Loads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MoPub SDK's native ad loader: a request answers with a plain static ad made
 * from the unit id, drawn later by the renderers registered here, in order.
 */
public class MoPubNative {

    public final String adUnitId;
    public MoPubNativeNetworkListener listener;
    public final List<MoPubAdRenderer> renderers = new ArrayList<>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        renderers.add(renderer);
    }

    public void makeRequest() {
        Loads.answer(adUnitId, () -> listener,
                current -> current.onNativeLoad(new NativeAd(adUnitId, new ArrayList<>(renderers))),
                current -> current.onNativeFail(NativeErrorCode.NO_FILL));
    }

    public void destroy() {
        listener = null;
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
