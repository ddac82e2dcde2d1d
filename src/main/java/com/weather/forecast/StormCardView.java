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
		 * @param type       drawable resource
		 */
		void applyColorAndIcon(int attrColor, int type);

	}

	// =============================================================================================
	//
	// Members
	//
	// =============================================================================================

	public SVGAImageView stormAnimation;

	public TextView temperatureRangeText;

	public TextView temperatureText;

	public TextView dateText;

	public TextView windText;

	public TextView summaryText;

	public ImageView iconView;

	/**
	 * current weather
	 */
	public CurrentConditions weather;

	public List<DailyForecast> forecasts;

	public List<StormAlert> alerts;

	public String subtitle;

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
		stormAnimation = (SVGAImageView) view.findViewById(R.id.vk);
		temperatureRangeText = (TextView) view.findViewById(R.id.wb);
		temperatureText = (TextView) view.findViewById(R.id.wc);
		dateText = (TextView) view.findViewById(R.id.zs);
		windText = (TextView) view.findViewById(R.id.yj);
		summaryText = (TextView) view.findViewById(R.id.zg);
		iconView = (ImageView) view.findViewById(R.id.ze);
		stormIconHidden = (ImageView) view.findViewById(R.id.v3);
		clickArea = (FrameLayout) view.findViewById(R.id.v6);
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
		long lastTime = PrefsHelper.getInt("STORM_ICON_CLICK_DATE", 0);
		if (lastTime == TimeUtils.today()) {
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
				if (null != getStormAnimation(StormCardView.this)) {
					getStormAnimation(StormCardView.this).setVideoItem(video);
					StormCardView.this.playStormAnimation();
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
		int collect;
		// The bright theme pairs drawable as with color b1; otherwise b9 with bq. Both go to the
		// callback only when one is set.
		if (WeatherIcons.isBrightTheme(icon, summary, isDay)) {
			collect = R.drawable.as;
			attrColor = ContextCompat.getColor(getRootView().getContext(), R.color.b1);
		} else {
			collect = R.drawable.b9;
			attrColor = ContextCompat.getColor(getRootView().getContext(), R.color.bq);
		}

		if (null != callback) {
			callback.applyColorAndIcon(attrColor, collect);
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
			// The two formatted parts go through setDateText and setTemperatureRange, which write
			// temperatureText and windText.
			DisplayUtils.formatTemperatureParts(temp, (temper, highTemp) -> {
				setTemperatureTexts(temper, highTemp);
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Direction and speed go through setWindText, which writes dateText, e.g. "NW" and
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
		subtitle = lowText;
	}

	/**
	 * set high text
	 * @param highText
	 */
	private void setHighText(String highText) {
		setSubtitle(subtitle, highText);
	}

	/**
	 * set temperature texts
	 * @param temper
	 * @param highTemp
	 */
	private void setTemperatureTexts(String temper, String highTemp) {
		setDateText(temper);
		setTemperatureRange(highTemp);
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
	 * set sub title text
	 * @param alert
	 * @param subtitle
	 */
	public final void setSubtitle(String alert, String subtitle) {
        temperatureRangeText.setText(alert + "~" + subtitle);
    }

	/**
	 * set wind text
	 * @param direction
	 * @param speed
	 */
	public final void setWindText(String direction, String speed) {
		dateText.setText(direction + " " + speed);
	}

	/**
	 * set date text string
	 * @param date
	 */
	public final void setDateText(String date) {
		temperatureText.setText(date);
	}

	/**
	 * set range text
	 * @param range
	 */
	public final void setTemperatureRange(String range) {
		windText.setText(range);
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

	public static SVGAImageView getStormAnimation(StormCardView card) {
		return card.stormAnimation;
	}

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
