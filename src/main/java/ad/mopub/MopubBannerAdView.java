/*
 * Places an externally created banner view inside this card's layout and adds an optional close
 * button. setMopubAdView puts the given view into the ad_container RelativeLayout, and findViews
 * wires the close view to the callback that setOnClickCloseListener stores. isReady returns true
 * whether or not a banner has been attached.
 */
package ad.mopub;

import app.ads.callback.AdCallback;
import app.ads.sdk.core.view.BaseAdView;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.weather.forecast.R;

public class MopubBannerAdView extends BaseAdView {

    @Override
    public int getLayoutRes() {
        return R.layout.view_mopub_banner_ad;
    }

    public MopubBannerAdView(@NonNull Context context) {
        super(context);
    }

    public void setMopubAdView(View mopubAdView) {
        RelativeLayout adContainer = findViewById(R.id.ad_container);
        // Each call appends another child without removing earlier ones, and addView throws if
        // mopubAdView already has a parent.
        adContainer.addView(mopubAdView);
    }

    @Override
    public void findViews() {
        // The layout may lack the close view, in which case no close handling is installed.
        View showCloseView = findViewById(R.id.fanad_v_close);
        if (showCloseView != null) {
            showCloseView.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // closeListener is read at click time, so it may be set before or
                            // after findViews.
                            if (closeListener != null) {
                                closeListener.onFinished();
                            }
                        }
                    });
        }
    }

    public AdCallback closeListener;

    @Override
    public void setOnClickCloseListener(AdCallback onClose) {
        this.closeListener = onClose;
    }

    @Override
    public boolean isReady() {
        return true;
    }
}
