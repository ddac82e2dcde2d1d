/*
 * Builds and posts weather alert notifications using one shared builder. Each notify method first
 * checks a preference or alert setting and a test on the hourly forecasts. It then calls showAlert
 * or showNotification, which create fresh remote views, set the alert type (and with it the click
 * intent), the ticker, an optional icon and the detail text, and finally post under a fixed id.
 * Because the singleton keeps one builder and one remoteViews, each alert overwrites the previous
 * alert's ticker, content intent and views. The rain and snow test relies on icon code lists that
 * the constructor fills.
 */
package com.weather.forecast;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.weather.forecast.localweather.R;
import com.weather.forecast.receiver.RouteActivity;

import java.util.ArrayList;
import java.util.List;

public class AlertNotification extends BaseNotification {

	// =============================================================================================
	//
	// Constants
	//
	// =============================================================================================

	/**
	 *
	 * normal notification
	 */
	private static final int NOTIFY_ID_NORMAL = 1;

	// =============================================================================================
	//
	// Members
	//
	// =============================================================================================

	/** current context */
	public Context context;

	/** builder */
	public NotificationBuilderWrapper builder;

	/** notification remote view */
	public RemoteViews remoteViews;

	/** alert type of next pending intent */
	public int alertType;

	/** first group of rain and snow icon codes */
	public List<Integer> extremeIconCodes;

	/** second group of rain and snow icon codes */
	public List<Integer> coldIconCodes;

	/** instance */
	public static volatile AlertNotification instance;

	// =============================================================================================
	//
	// Construction
	//
	// =============================================================================================

	/**
	 * constructor
     * @param context
     */
	public AlertNotification(Context context) {
        // set context
        this.context = context.getApplicationContext();
        // Fills the icon code lists first, because findRainOrSnowForecast reads them and would
        // fail on null lists.
        initCodeLists();

        // The builder is configured once with the application context. Later alerts only change
        // the ticker, content intent and content view on this same instance.
        builder = new NotificationBuilderWrapper(this.context);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
		builder.setChannelId("weather_alert");
		builder.setChannelName("alert");
		builder.setGroup("alert");
    }

	/**
	 *
	 * @return the singleton
	 */
	public static AlertNotification getInstance(Context context) {
		// Double-checked locking on the volatile field creates the instance once. The first
		// caller's context is the one kept, and later arguments are ignored.
		if (null == instance) {
			synchronized (AlertNotification.class) {
				if (null == instance) {
					instance = new AlertNotification(context);
				}
			}
		}
		return instance;
	}

	/**
	 *
	 * @param rows
	 */
	@Override
	public void bindCompactViews(RemoteViews rows) {
		// A null rows argument leaves the builder's content view unchanged.
		if (null == rows) {
			return;
		}
		builder.setContentView(rows);
	}

    /**
     *
     * @param rows
     */
    @Override
    public void bindFullViews(RemoteViews rows) {
        if (null == rows) {
            return;
        }

        // Unlike the compact binding, the full binding also writes the current time as HH:mm and
        // the location name into the same views.
        builder.setContentView(rows);
        setTimeText(rows);
        setTitleText(rows);
    }

    @Override
    public void updateNotification() {
        builder.update(1214);
    }


    @Override
	public void cancel() {
		// Removes the posted notifications through NotificationUtils, then pushes the builder
		// state.
		NotificationUtils.cancelAll(context);
		updateNotification();
	}

	@Override
    public void show() {
        // cancel notification
        NotificationUtils.cancel(context, NOTIFY_ID_NORMAL);

        // get normal notification
        Notification note = builder.build();
        // Posting is skipped when build yields null. The cancel above has already removed the old
        // alert under the same id, so in that case no alert is shown.
        if (null != note) {
            NotificationUtils.notify(context, note, NOTIFY_ID_NORMAL);
        }
        updateNotification();
    }

	/**
	 * description: get pending intent
	 * @return pending intent
	 */
	public final PendingIntent createPendingIntent() {
		Intent intent = new Intent(context, RouteActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Maps alertType 0 through 6 to an action suffix; for example, 2 gives the package name
		// plus .HIGH_TEMPER_START. Any other value leaves the intent without an action.
		switch (alertType) {
			case 0:
                intent.setAction(context.getPackageName() + ".EXTREME_START");
				break;
			case 1:
                intent.setAction(context.getPackageName() + ".RAIN_AND_SNOW_START");
				break;
			case 2:
                intent.setAction(context.getPackageName() + ".HIGH_TEMPER_START");
				break;
			case 3:
                intent.setAction(context.getPackageName() + ".LOW_TEMPER_START");
				break;
			case 4:
                intent.setAction(context.getPackageName() + ".STRONG_UV_START");
				break;
			case 5:
                intent.setAction(context.getPackageName() + ".LOW_VISIBILITY_START");
				break;
			case 6:
                intent.setAction(context.getPackageName() + ".LOW_REAL_TEMPERATURE_START");
				break;
		}
        // The request code is the clock in whole seconds (for example, 5,500 ms gives 5), so
        // intents made within the same second share a request code.
        return PendingIntent.getActivity(context, (int)(System.currentTimeMillis() / 1000), intent, PendingFlags.DEFAULT);
    }

	/**
	 * find high temp forecast
	 * @return
	 */
	public HourlyForecast findHotDayForecast() {
		List<HourlyForecast> forecasts = getHourlyForecasts();
		// Needs at least six hourly entries and scans only indices 0 to 5. It returns the first
		// entry whose icon code equals 30; fewer entries or no match give null.
		if (null == forecasts || forecasts.isEmpty() || forecasts.size() < 6) {
			return null;
		}
		for (int i = 0; i < 6; i ++) {
			if (forecasts.get(i).getWeathericon() == 30) {
				return forecasts.get(i);
			}
		}
		return null;
	}

	/**
	 * find cold temp forecast
	 * @return
	 */
	public HourlyForecast findColdDayForecast() {
		List<HourlyForecast> forecasts = getHourlyForecasts();
		// Same scan as findHotDayForecast, but it matches icon code 31.
		if (null == forecasts || forecasts.isEmpty() || forecasts.size() < 6) {
			return null;
		}
		for (int i = 0; i < 6; i ++) {
			if (forecasts.get(i).getWeathericon() == 31) {
				return forecasts.get(i);
			}
		}
		return null;
	}
	/**
	 * find rain or snow forecast
	 * @return
	 */
	public HourlyForecast findRainOrSnowForecast() {
		List<HourlyForecast> forecasts = getHourlyForecasts();
		// Requires at least three entries yet inspects only indices 0 and 1. A match in either
		// code list returns that hour: icon 20 at index 1 is in coldIconCodes and returns
		// forecasts.get(1), while 24 is in neither list and gives no match.
		if (null == forecasts || forecasts.isEmpty() || forecasts.size() <= 2) {
			return null;
		}
		for (int i = 0; i < 2; i ++) {
			int icon = forecasts.get(i).getWeathericon();
			if (extremeIconCodes.contains(icon)) {
				return forecasts.get(i);
			} else if (coldIconCodes.contains(icon)) {
				return forecasts.get(i);
			}
		}
		return null;
	}

	/**
	 * set item ticker
	 * @param ticker
	 * @return
	 */
	public AlertNotification setTicker(String ticker) {
		builder.setTicker(ticker);
		return this;
	}

	/**
	 * set title text
	 * @param rows
	 */
	public final void setTitleText(RemoteViews rows) {
		rows.setTextViewText(R.id.ea, getLocationName());
	}

	/**
	 * set time string
	 */
	public final void setTimeText(RemoteViews rows) {
		rows.setTextViewText(R.id.xe, TimeFormatter.formatNow("HH:mm"));
	}

	/**
	 * set detail text
	 * @param secondLine
	 */
	public final void setDetailText(RemoteViews rows, String secondLine) {
        rows.setTextViewText(R.id.c4, secondLine);
    }

	/**
	 * set alert icon
	 * @param icon
	 */
	public final void setIconRes(int icon) {
		// Writes into remoteViews, so createRemoteViews must have run first; otherwise the field
		// is null here.
		remoteViews.setImageViewResource(R.id.c0, icon);
	}

	/**
	 * create the views of the given layout type
	 */
	public final void createRemoteViews(int type) {
		// Types 0 and 1 each pick a layout. Any other type keeps the existing remoteViews and
		// binds them again.
		if (0 == type) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.c6);
		} else if (1 == type) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.cw);
		}
		bindViews(remoteViews);
	}

	/**
	 * show right icon
	 * @param type
	 * @param icon
	 * @param ticker
	 * @param secondLine
	 */
	public final void showAlert(int type, int icon, String ticker, String secondLine) {
		// The order matters. Views are created first because the icon and detail text go into
		// them. The alert type sets the content intent before show builds the notification, and
		// show posts last.
		createRemoteViews(1);
		setAlertType(type);
		setTicker(ticker);
		setIconRes(icon);
		setDetailText(remoteViews, secondLine);
		show();
	}

	/**
	 * set alert type
	 * @param type
	 */
	public final void setAlertType(int type) {
		// Stores the type before building the intent, since createPendingIntent reads alertType to
		// choose the action.
		alertType = type;
		builder.setContentIntent(createPendingIntent());
	}

	/**
	 * show left icon
	 * @param type
	 * @param ticker
	 * @param secondLine
	 */
	public final void showNotification(int type, String ticker, String secondLine) {
		// Same sequence as showAlert, but with layout type 0 and no icon call.
		createRemoteViews(0);
		setAlertType(type);
		setTicker(ticker);
		setDetailText(remoteViews, secondLine);
		show();

	}

	/**
	 * send alert notification with the given text
	 * @param type
	 * @param ticker
	 * @param secondLine
	 */
	public void notifyCustom(int type, String ticker, String secondLine) {
		showNotification(type, ticker, secondLine);
	}

	/**
	 *
	 * @return whether has high uv
	 */
	public boolean isHighUv() {
		List<HourlyForecast> forecasts = getHourlyForecasts();
		if (null != forecasts && !forecasts.isEmpty()) {
			// Looks only at the hour chosen by CommonUtils.currentIndex; a UV index of 6 or more
			// counts as high.
			int index = CommonUtils.currentIndex(forecasts);
			if (forecasts.get(index).getUvindex() >= 6) {
				return true;
			}
		}
		return false;
	}

	/**
	 *
	 * @return whether is freezing
	 */
	public boolean isFreezing() {
		List<HourlyForecast> forecasts = getHourlyForecasts();
		if (null != forecasts && !forecasts.isEmpty()) {
			int index = CommonUtils.currentIndex(forecasts);
			HourlyForecast current = forecasts.get(index);

			double realFeelTempF = 0.0;
			try {
				// A missing real-feel value throws inside the try, the exception is printed, and
				// the method falls through to false. Otherwise a converted value of 5 or less
				// returns true.
				realFeelTempF = current.getRealfeeltemperature().getValue();
				if (DisplayUtils.toCelsius(realFeelTempF) <= 5) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 *
	 * @return whether has low visibility
	 */
	public boolean isLowVisibility() {
		List<HourlyForecast> forecasts = getHourlyForecasts();
		if (null != forecasts && !forecasts.isEmpty()) {
			int index = CommonUtils.currentIndex(forecasts);
			HourlyForecast current = forecasts.get(index);

			double visibility;
			try {
				// Same pattern as isFreezing: the value converted by toKilometers must be 3 or
				// less, and any exception yields false.
				visibility = current.getVisibility().getValue();
				if (DisplayUtils.toKilometers(visibility) <= 3) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * send rain or snow alert notification
	 */
	public boolean notifyRainAndSnow(int type, String ticker) {
		// The forecast is looked up before the preference is checked, and the preference counts as
		// true when unset.
		HourlyForecast forecast = findRainOrSnowForecast();
		if (PrefsHelper.getBoolean("RAIN_AND_SNOW_REMINDER", true) && null != forecast) {
			// The clock is divided by 1000 so it is in seconds before being compared with the
			// forecast's epoch time. The last format argument picks one string when days is
			// exactly 1 and the other for every other count, including 0.
			long days = TimeUtils.daysBetween(System.currentTimeMillis() / 1000, forecast.getEpochdatetime());
			showNotification(type, ticker, context.getString(R.string.jy, forecast.getIconphrase(), "" + days,
					days == 1 ? context.getString(R.string.fc) : context.getString(R.string.fe)));
			// Returns true only when a notification was posted, so the caller can tell whether
			// this alert fired.
			return true;
		}
		return false;
	}

	/**
	 * send strong uv alert notification
	 */
	public boolean notifyStrongUv(int type, String ticker) {
		// Both the setting and the current-hour UV test must pass. showAlert then uses layout type
		// 1 with the given icon.
		if (AlertSettings.isStrongUvAlertOn()) {
			if (isHighUv()) {
				showAlert(type, R.drawable.is, ticker, context.getString(R.string.lb));
				return true;
			}
		}
		return false;
	}

	/**
	 * send freezing alert notification
	 */
	public boolean notifyFreezing(int type, String ticker) {
		// Gated the same way as notifyStrongUv, with the real-feel test and its own icon and
		// detail string.
		if (AlertSettings.isLowRealFeelAlertOn()) {
			if (isFreezing()) {
				showAlert(type, R.drawable.ir, ticker, context.getString(R.string.g1));
				return true;
			}
		}
		return false;
	}

	/**
	 * send fog alert notification
	 */
	public boolean notifyFog(int type, String ticker) {
		// Gated the same way, with the visibility test and its own icon and detail string.
		if (AlertSettings.isLowVisibilityAlertOn()) {
			if (isLowVisibility()) {
				showAlert(type, R.drawable.iq, ticker, context.getString(R.string.g5));
				return true;
			}
		}
		return false;
	}

	/**
	 * send hot day alert notification
	 * @param type
	 * @param ticker
	 */
	public boolean notifyHighTemp(int type, String ticker) {
		// Same shape as notifyRainAndSnow, using the HIGH_TEMPERATURE preference and a detail
		// string that takes only the day count and its word.
		HourlyForecast forecast = findHotDayForecast();
		if (PrefsHelper.getBoolean("HIGH_TEMPERATURE", true) && null != forecast) {
			long days = TimeUtils.daysBetween(System.currentTimeMillis() / 1000, forecast.getEpochdatetime());
			showNotification(type, ticker, context.getString(R.string.f_, "" + days,
					days == 1 ? context.getString(R.string.fc) : context.getString(R.string.fe)));
			return true;
		}
		return false;
	}

	/**
	 * send cold day alert notification
	 * @param type
	 * @param ticker
	 */
	public boolean notifyLowTemp(int type, String ticker) {
		// Mirrors notifyHighTemp, using the LOW_TEMPERATURE preference and the icon code 31
		// lookup.
		HourlyForecast forecast = findColdDayForecast();
		if (PrefsHelper.getBoolean("LOW_TEMPERATURE", true) && null != forecast) {
			long days = TimeUtils.daysBetween(System.currentTimeMillis() / 1000, forecast.getEpochdatetime());
			showNotification(type, ticker, context.getString(R.string.g2, "" + days,
					days == 1 ? context.getString(R.string.fc) : context.getString(R.string.fe)));
			return true;
		}
		return false;
	}

	/**
	 * fill the icon code lists used by the rain and snow check
	 */
	public final void initCodeLists() {
		// Because the upper loop bounds are exclusive, extremeIconCodes ends up with 12 codes: 12
		// to 18, 26, and 39 to 42.
		extremeIconCodes = new ArrayList<>();
		for (int i = 12; i < 19; i ++) {
			extremeIconCodes.add(i);
		}
		extremeIconCodes.add(26);
		for (int i = 39; i < 43; i ++) {
			extremeIconCodes.add(i);
		}

		// coldIconCodes holds 9 codes: 19 to 23, 25, 29, 43 and 44. The two lists share no code,
		// and findRainOrSnowForecast treats a hit in either one the same way.
		coldIconCodes = new ArrayList<>();
		for (int i = 19; i < 24; i ++) {
			coldIconCodes.add(i);
		}
		coldIconCodes.add(25);
		coldIconCodes.add(29);
		coldIconCodes.add(43);
		coldIconCodes.add(44);
	}
}
