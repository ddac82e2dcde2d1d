package com.weather.forecast;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.weather.forecast.hurricane.HurricaneActivity;
import com.weather.forecast.localweather.R;

import java.util.List;

/**
 * Storm card.
 *
 */
public class StormCardView extends BaseCard {

	// =============================================================================================
	//
	// Inner and Anonymous Classes
	//
	// =============================================================================================

	/**
	 *
	 */
	public interface StormCallback {

		/**
		 *
		 * @param attrColor  color value
		 * @param iconRes    drawable resource
		 */
		void applyColorAndIcon(int attrColor, int iconRes);

	}

	// =============================================================================================
	//
	// Members
	//
	// =============================================================================================

	public SVGAImageView stormAnimation;

	public TextView temperatureRangeText;

	public TextView temperatureText;

	public TextView windText;

	public TextView unitText;

	public TextView summaryText;

	public ImageView iconView;

	/**
	 * current weather
	 */
	public CurrentConditions weather;

	public List<DailyForecast> forecasts;

	public List<StormAlert> alerts;

	public String lowText;

	public StormCallback callback;

	public ImageView stormIconHidden;

	public FrameLayout clickArea;

	// =============================================================================================
	//
	// Construction
	//
	// =============================================================================================

	public StormCardView(Fragment fragment, View view) {
		super(fragment, view);
	}

	// =============================================================================================
	//
	// Public Methods
	//
	// =============================================================================================

	@Override
	public void findViews(View view) {
		stormAnimation = view.findViewById(R.id.vk);
		temperatureRangeText = view.findViewById(R.id.wb);
		temperatureText = view.findViewById(R.id.wc);
		windText = view.findViewById(R.id.zs);
		unitText = view.findViewById(R.id.yj);
		summaryText = view.findViewById(R.id.zg);
		iconView = view.findViewById(R.id.ze);
		stormIconHidden = view.findViewById(R.id.v3);
		clickArea = view.findViewById(R.id.v6);
	}

	/**
	 * adjust height
	 */
	@Override
	public void initialize() {
		// set height of image
		adjustAnimationHeight();
	}

	public void showClickArea() {
		clickArea.setVisibility(View.VISIBLE);
		// Logged every time the area is shown, not once per day.
		EventLogger.getInstance(getFragment().getContext()).logEvent("Storm Icon Appear");
	}

	public void hideClickArea() {
		clickArea.setVisibility(View.GONE);
	}

	/**
	 * hide the storm icon if it was clicked today
	 */
	public void hideStormIcon() {
		// Read as an int with default 0 and compared with TimeUtils.today(). The icon stays
		// visible unless the stored value equals today exactly.
		long clickDate = PrefsHelper.getInt("STORM_ICON_CLICK_DATE", 0);
		if (clickDate == TimeUtils.today()) {
			stormIconHidden.setVisibility(View.GONE);
		}
	}

	@Override
	public void bindListeners() {

		clickArea.setOnClickListener(view -> {
			onStormIconClick(view);
		});
	}

	/**
	 * description
	 * refresh value
	 */
	public void refresh() {
		updateTemperatureAndWind();
		updateRangeText();
	}

	/**
	 * description
	 * load storm video
	 * @param fileName  file name
	 */
	public final void loadStormVideo(String fileName) {
		SvgaLoader.holder.shared().load(fileName, new SvgaLoader.LoadCallback() {
			@Override
			public void onLoaded(SvgaVideo video) {
				// The load may finish after the view field has been reset, so the animation view
				// is checked before use. onError leaves the current animation unchanged.
				if (null != stormAnimation) {
					stormAnimation.setVideoItem(video);
					playStormAnimation();
				}
			}

			@Override
			public void onError() {
			}
		});
	}

	/**
	 * description
	 * set animation height
	 */
	public final void adjustAnimationHeight() {
		ViewGroup.LayoutParams params = stormAnimation.getLayoutParams();
		// The animation is stretched to the full screen height, not to the card's height.
		params.height = ScreenUtils.getScreenHeight(getFragment().getContext());
		stormAnimation.setLayoutParams(params);
	}

	/**
	 * description
	 * phrase and summary
	 */
	public final void updateWeather() {
		if (null == weather) {
			return;
		}
		// The summary is set before the try, so it still shows if the later lookups throw.
		String summary = weather.getWeathertext();
		setSummary(summary);
		int icon = 0;
		boolean isDay = true;
		double precipValue = 0.0;
		// Icon, day flag and precipitation default to 0, true and 0.0. If a lookup throws, the
		// icon is left unset, but the animation and theme below still use the values read so far.
		try {
			icon = weather.getWeathericon();
			isDay = weather.isIsdaytime();
			precipValue = weather.getPrecipitationsummary().getPrecipitation().getImperial().getValue();
			setIconResource(WeatherIcons.getIconRes(icon, precipValue, 0, summary, isDay));
		} catch (Exception e) {
			e.printStackTrace();
		}

		updateTemperatureAndWind();
		loadStormVideo(WeatherIcons.getAnimationName(icon, precipValue, summary, isDay));

		int attrColor;
		int iconRes;
		// The bright theme pairs drawable as with color b1; otherwise b9 with bq. Both go to the
		// callback only when one is set.
		if (WeatherIcons.isBrightTheme(icon, summary, isDay)) {
			iconRes = R.drawable.as;
			attrColor = ContextCompat.getColor(getRootView().getContext(), R.color.b1);
		} else {
			iconRes = R.drawable.b9;
			attrColor = ContextCompat.getColor(getRootView().getContext(), R.color.bq);
		}

		if (null != callback) {
			callback.applyColorAndIcon(attrColor, iconRes);
		}
	}

	/**
	 * description
	 * update range
	 */
	public final void updateRangeText() {
		if (null != forecasts && !forecasts.isEmpty()) {
			// Only the first daily entry is used for the range.
			DailyForecast forecast = forecasts.get(0);
			try {
				double lowTemp = forecast.getTemperature().getMinimum().getValue();
				double highTemp = forecast.getTemperature().getMaximum().getValue();

				// update low temperature
				DisplayUtils.formatTemperature(lowTemp, (text) -> {
					setLowText(text);
				});

				// update high temperature
				DisplayUtils.formatTemperature(highTemp, (text) -> {
					setHighText(text);
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * description
	 * temperature and wind
	 */
	public final void updateTemperatureAndWind() {
		if (null == weather) {
			return;
		}
		// Temperature and wind sit in separate try blocks, so a missing temperature does not stop
		// the wind text.
		try {
			double temp = weather.getTemperature().getImperial().getValue();
			// The two formatted parts go through setTemperatureText and setUnitText, which write
			// temperatureText and unitText.
			DisplayUtils.formatTemperatureParts(temp, (temperature, unit) -> {
				setTemperatureTexts(temperature, unit);
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Direction and speed go through setWindText, which writes windText, e.g. "NW" and
			// "10" give "NW 10".
			String direction = weather.getWind().getDirection().getLocalized();
			double speed = weather.getWind().getSpeed().getImperial().getValue();
			DisplayUtils.formatWindSpeed(speed, (speedStr) -> {
				setWindTextFromSpeed(direction, speedStr);
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * description
	 * forecast
	 */
	public final void updateForecasts() {
		updateRangeText();
	}

	/**
	 * set low text
	 * @param lowText
	 */
	private void setLowText(String lowText) {
		this.lowText = lowText;
	}

	/**
	 * set high text
	 * @param highText
	 */
	private void setHighText(String highText) {
		setRangeText(lowText, highText);
	}

	/**
	 * set temperature texts
	 * @param temperature
	 * @param unit
	 */
	private void setTemperatureTexts(String temperature, String unit) {
		setTemperatureText(temperature);
		setUnitText(unit);
	}

	/**
	 * set wind text
	 * @param direction
	 * @param speed
	 */
	private void setWindTextFromSpeed(String direction, String speed) {
		setWindText(direction, speed);
	}

	/**
	 * set range text
	 * @param lowText
	 * @param highText
	 */
	public final void setRangeText(String lowText, String highText) {
        temperatureRangeText.setText(lowText + "~" + highText);
    }

	/**
	 * set wind text
	 * @param direction
	 * @param speed
	 */
	public final void setWindText(String direction, String speed) {
		windText.setText(direction + " " + speed);
	}

	/**
	 * set temperature text string
	 * @param temperature
	 */
	public final void setTemperatureText(String temperature) {
		temperatureText.setText(temperature);
	}

	/**
	 * set unit text
	 * @param unit
	 */
	public final void setUnitText(String unit) {
		unitText.setText(unit);
	}

	/**
	 * set summary text string
	 * @param summary
	 */
	public final void setSummary(String summary) {
		summaryText.setText(summary);
	}

	/**
	 * set weather icon
	 * @param icon
	 */
	public final void setIconResource(int icon) {
		iconView.setImageResource(icon);
	}

	/**
	 * on storm icon click
	 * intent to hurricane map
	 * @param clickView
	 */
	private void onStormIconClick(View clickView) {

		// With no alerts a click does nothing and is not logged.
		if (null != alerts && !alerts.isEmpty()) {
			EventLogger.getInstance(getFragment().getContext()).logEvent("Storm Icon Click");

			HurricaneActivity.start(getFragment().getActivity(), alerts);
		}
	}

	/**
	 * play animation
	 */
	public void playStormAnimation() {
		// If we have the storm animation, play it
		if (stormAnimation != null) {
			stormAnimation.z();
		}
	}

	/**
	 * pause animation
	 */
	public void pauseStormAnimation() {
		if (null != stormAnimation && stormAnimation.b()) {
			stormAnimation.l();
		}
	}

	// =============================================================================================
	//
	// Getters and Setters
	//
	// =============================================================================================

	/**
	 * set forecasts
	 * @param forecasts
	 */
	public void setForecasts(List<DailyForecast> forecasts) {
		this.forecasts = forecasts;
		// Refreshes the range text at once, so initViews must have run before this setter.
		updateForecasts();
	}

	/**
	 * set alerts
	 * @param alerts
	 */
	public void setAlerts(List<StormAlert> alerts) {
		this.alerts = alerts;
	}

	/**
	 * set storm callback
	 * @param callback
	 */
	public void setCallback(StormCallback callback) {
		this.callback = callback;
	}

	/**
	 * set weather
	 * @param weather
	 */
	public void setWeather(CurrentConditions weather) {
		this.weather = weather;
		// Rebinds the whole card at once, so initViews must have run. A null weather returns early
		// and leaves the old texts.
		updateWeather();
	}
}
