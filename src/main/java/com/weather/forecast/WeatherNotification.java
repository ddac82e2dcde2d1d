/*
 * Keeps one ongoing weather notification filled from the current hour of the hourly forecasts.
 * Preferences supply the temperature and precipitation units plus a color scheme and a style. The
 * scheme and style select one of four layouts in createRemoteViews, and the new views are handed
 * to the inherited bindViews. The fields titleText and precipText serve as scratch buffers:
 * formatting callbacks write pieces into them before the combined text is set on the views. View
 * changes reach the posted notification only when updateNotification pushes the builder's state.
 */
package com.weather.forecast;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.weather.forecast.localweather.R;
import com.weather.forecast.receiver.RouteActivity;

import java.util.List;

public class WeatherNotification extends BaseNotification {

    // =============================================================================================
    //
    // Members
    //
    // =============================================================================================

    /** context */
    public Context context;

    /** builder */
    public NotificationBuilderWrapper builder;

    /** notification remote views */
    public RemoteViews remoteViews;

    /**
     * temperature unit
     */
    public int unitTemperature;

    /**
     * precipitation unit
     */
    public int unitPrecipitation;

    /**
     * A value of 0 picks layout cp or cr, and any other value picks co or cq. onUnitChanged reads
     * the effect indirectly through the layout id.
     */
    public int colorScheme;

    /**
     * A value of 0 picks layout cp or co, and any other value picks cr or cq. At 0,
     * updateStyleViews and resetStyleViews also toggle the range text.
     */
    public int styleSelected;

    /**
     * Shared buffer that updateTemperature rewrites as high~low and updateTemperatureRange
     * rewrites as low/high; it holds a valid value only right after one of them runs.
     */
    public String titleText;

    /**
     * setPrecipText starts this string, and updatePrecipitation then extends it with the time and
     * the location.
     */
    public String precipText;

    /** notification singleton */
    public static WeatherNotification instance;

    // =============================================================================================
    //
    // Construction
    //
    // =============================================================================================

    /**
     * constructor
     * @param context
     */
    public WeatherNotification(Context context) {

        // set context
        this.context = context.getApplicationContext();

        // The builder uses its own weather channel and keeps auto-cancel off, unlike the alert
        // builder.
        builder = new NotificationBuilderWrapper(this.context);
        builder.setChannelName("weather");
        builder.setChannelId("weather");
        builder.setAutoCancel(false);
        // The click intent is created once, here, so its request code is the second in which
        // construction ran. loadPreferences comes after because it builds and binds the views,
        // which needs the context and builder already set.
        builder.setContentIntent(createPendingIntent());

        // load user config settings
        loadPreferences();
    }

    /**
     *
     * @return the logic singleton
     */
    public static WeatherNotification getInstance(Context context) {
        // Created once; the first caller's context is the one kept.
        if (null == instance) {
            synchronized (WeatherNotification.class) {
                if (null == instance) {
                    instance = new WeatherNotification(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void applyAdFree() {
        // Hiding extra id 6 also pushes an update through hideExtra.
        hideExtra(context, 6);
    }

    @Override
    public void showExtra(Context context, int id) {
        // Only id 6 is handled, and only once views exist; updateNotification runs for every id.
        if (id == 6 && remoteViews != null) {
            remoteViews.setViewVisibility(R.id.gb, View.VISIBLE);
        }
        updateNotification();
    }

    @Override
    public void hideExtra(Context context, int id) {
        if (id == 6 && remoteViews != null) {
            remoteViews.setViewVisibility(R.id.gb, View.GONE);
        }
        updateNotification();
    }

    @Override
    public void onUnitChanged(UnitPosition position, int unit) {
        // Branches on the layout id. Layouts co and cp (style 0) show the current temperature, so
        // they go through updateTemperature; cq and cr show the range. Precipitation appears only
        // on cq and cr, so other layouts ignore that unit. For example, scheme 1 with style 1
        // gives cq, so a new temperature unit goes to updateTemperatureRange, which also stores
        // it.
        RemoteViews views = this.remoteViews;
        if (views == null) {
            return;
        }
        int layoutId = views.getLayoutId();
        if (position == UnitPosition.POSITION_TEMPERATURE) {
            if (layoutId != R.layout.co && layoutId != R.layout.cp) {
                updateTemperatureRange(this.remoteViews, unit);
            } else {
                updateTemperature(this.remoteViews, unit);
            }
        } else if (position == UnitPosition.POSITION_PRECIPITATION && (layoutId == R.layout.cq || layoutId == R.layout.cr)) {
            updatePrecipitation(this.remoteViews, unit);
        }
        updateNotification();
    }

    @Override
    public void rebindViews(Context context) {
        // Rebinds the existing views without recreating them, so the current layout and its style
        // tweaks stay.
        bindViews(remoteViews);
        updateNotification();
    }

    @Override
    public void release() {
        super.release();
        builder.release(1213);
    }

    /**
     *
     * @param rows
     */
    @Override
    public void bindRadarViews(RemoteViews rows) {
        // Fills the views with the icon (color argument 0), the low/high range with the phrase,
        // and then the precipitation line.
        builder.setContentView(rows);
        if (null == rows) {
            return;
        }

        // hide extra view when ad free
        if (NewWeatherApp.isAdFree()) {
            // When the app is ad free, hideExtra already calls updateNotification before the rest
            // of the views are filled.
            hideExtra(context, 6);
        }

        // set weather icon
        updateWeatherIcon(rows, 0);

        // temp text view
        updateTemperatureRange(rows, unitTemperature);

        // set precip text
        updatePrecipitation(rows, unitPrecipitation);
    }

    @Override
    public void reloadSettings() {
        // re-load config settings
        loadPreferences();

        // loadPreferences recreates and rebinds the views, so this update shows the new layout and
        // units.
        updateNotification();
    }

    @Override
    public void updateNotification() {
        builder.update(1213);
    }


    @Override
    public void cancel() {
        // cancel weather notification
        NotificationUtils.cancelAll(context);

        updateNotification();
    }

    /**
     * set temp low
     * @param text
     */
    private void setTempText(String text) {
        titleText = text;
    }

    /**
     * append text
     * @param text
     */
    private void appendText(String text) {
        // Joins with a tilde: 30° followed by 20° gives 30°~20°.
        titleText = titleText + "~" + text;
    }

    /**
     * set precip
     * @param phrase
     * @param amountText
     */
    private void setPrecipText(String phrase, String amountText) {
        // For example, the phrase Rain with the amount 2 mm gives "Rain 2 mm/d,". The trailing
        // comma comes before the time that is appended later.
        this.precipText = phrase + " " + amountText + "/d,";
    }

    /**
     * set title
     * @param text
     */
    private void setTitleText(String text) {
        titleText = text;
    }

    /**
     * append path
     * @param path
     */
    private void appendPath(String path) {
        // Joins with a slash: 20° followed by 30° gives 20°/30°.
        titleText = titleText + "/" + path;
    }



    /**
     * set phrase
     * @param rows
     */
    public final void setPhraseText(RemoteViews rows) {
        List<HourlyForecast> forecasts = getHourlyForecasts();
        if (null != forecasts && !forecasts.isEmpty()) {
            // Uses the hour chosen by CommonUtils.currentIndex. With no forecasts, the phrase view
            // keeps its previous text.
            int index = CommonUtils.currentIndex(forecasts);
            rows.setTextViewText(R.id.zg, forecasts.get(index).getIconphrase());
        }
    }

    /**
     * update icon, temperature, phrase and summary
     * @param rows
     */
    @Override
    public void bindBasicViews(RemoteViews rows) {
        if (null == rows) {
            return;
        }
        // Sets the content view before filling it. The icon here uses color argument 2, whereas
        // bindRadarViews uses 0.
        builder.setContentView(rows);

        // hide extra view when ad free
        if (NewWeatherApp.isAdFree()) {
            hideExtra(context, 6);
        }

        // set weather icon
        updateWeatherIcon(rows, 2);

        // set temp text
        updateTemperature(rows, unitTemperature);

        // set phrase text
        setPhraseText(rows);

        // set summary text
        setSummaryText(rows);
    }

    /**
     * temperature with unit, temp high and low
     * @param rows
     */
    public final void updateTemperature(RemoteViews rows, int... value) {
        List<HourlyForecast> forecasts = getHourlyForecasts();

        // With no forecasts it returns before storing a passed unit, so the unit argument is
        // dropped in that case.
        if (null == forecasts || forecasts.isEmpty()) {
            return;
        }

        // An optional first argument replaces the stored temperature unit for this call and for
        // later bindings.
        if (value.length != 0) {
            unitTemperature = value[0];
        }

        // If the lookup throws, 1000 is the value that gets formatted.
        double temperatureF = 1000;
        try {
            temperatureF = forecasts.get(CommonUtils.currentIndex(forecasts)).getTemperature().getValue();
        } catch (Exception e) {
        }

        // set temperature
        DisplayUtils.formatTemperaturePartsInUnit(unitTemperature, temperatureF, (valueText, unitText) -> {
            rows.setTextViewText(R.id.wc, valueText);
            rows.setTextViewText(R.id.yj, unitText);
        });

        // low temp
        double lowTemp = getLowTemperature();

        // high temp
        double highTemp = getHighTemperature();

        // The high value is written first and the low appended, so the range view reads high~low
        // (for example, 30°~20°). updateTemperatureRange uses the opposite order with a slash.
        DisplayUtils.formatTemperatureInUnit(unitTemperature, highTemp, (text) -> setTitleText(text));
        DisplayUtils.formatTemperatureInUnit(unitTemperature, lowTemp, (text) -> appendText(text));
        rows.setTextViewText(R.id.wb, titleText);
    }

    public BaseNotification setTicker(String ticker) {
        builder.setTicker(ticker);
        return this;
    }

    /**
     * prep chance, prep amount
     * @param rows
     */
    public final void updatePrecipitation(RemoteViews rows, int... value) {
        List<HourlyForecast> forecasts = getHourlyForecasts();

        if (null == forecasts || forecasts.isEmpty()) {
            return;
        }

        if (value.length != 0) {
            unitPrecipitation = value[0];
        }

        // The phrase, amount and time all come from the same current-hour entry.
        String phrase = forecasts.get(CommonUtils.currentIndex(forecasts)).getIconphrase();

        // A missing liquid total is ignored, and 0.0 is formatted instead.
        double precip = 0.0;
        try {
            precip = forecasts.get(CommonUtils.currentIndex(forecasts)).getTotalliquid().getValue();
        } catch (Exception ignore) {
        }

        // precip amount
        DisplayUtils.formatPrecipitation(unitPrecipitation, precip, (amount) -> {
            setPrecipText(phrase, amount);
        });
        // precipText is read right after formatPrecipitation, so the time and location go onto
        // whatever the callback wrote, for example "Rain 2 mm/d," + "14:00" + "," + the location
        // name.
        long time = forecasts.get(CommonUtils.currentIndex(forecasts)).getEpochdatetime();
        // set time
        String timeText = DateUtils.formatTime24h(context, time);
        // append time and location
        precipText = precipText + timeText + "," + getLocationName();
        rows.setTextViewText(R.id.z7, precipText);
    }

    /**
     * low and high temperature with phrase
     * @param rows
     * @param value
     */
    public final void updateTemperatureRange(RemoteViews rows, int... value) {
        List<HourlyForecast> forecasts = getHourlyForecasts();

        if (null == forecasts || forecasts.isEmpty()) {
            return;
        }

        if (value.length != 0) {
            unitTemperature = value[0];
        }

        // low temp
        double lowTemp = getLowTemperature();

        // high temp
        double highTemp = getHighTemperature();

        // Writes low then high joined by a slash, followed by a space and the current-hour phrase,
        // for example "20°/30° Rain".
        DisplayUtils.formatTemperatureInUnit(unitTemperature, lowTemp, (text) -> setTempText(text));
        DisplayUtils.formatTemperatureInUnit(unitTemperature, highTemp, (text) -> appendPath(text));

        String phrase = forecasts.get(CommonUtils.currentIndex(forecasts)).getIconphrase();
        rows.setTextViewText(R.id.w7, titleText + " " + phrase);
    }

    /**
     * set weather icon, dark or light style
     * @param rows
     * @param color
     */
    public final void updateWeatherIcon(RemoteViews rows, int color) {
        List<HourlyForecast> forecasts = getHourlyForecasts();

        if (null == forecasts || forecasts.isEmpty()) {
            return;
        }

        // Precipitation defaults to 0.0 when missing. Together with the current hour's icon code,
        // phrase and daylight flag, it chooses the icon resource.
        double precip = 0.0;
        try {
            precip = forecasts.get(CommonUtils.currentIndex(forecasts)).getTotalliquid().getValue();
        } catch (Exception ignore) {
        }

        rows.setImageViewResource(R.id.ze, WeatherIcons.getIconRes(forecasts.get(CommonUtils.currentIndex(forecasts)).getWeathericon(), precip, color,
                forecasts.get(CommonUtils.currentIndex(forecasts)).getIconphrase(), forecasts.get(CommonUtils.currentIndex(forecasts)).isIsdaylight()));
    }

    /**
     * set summary text
     * @param rows
     */
    public final void setSummaryText(RemoteViews rows) {
        String summary = getLocationName();
        // A null location name leaves the previous text in place.
        if (null != summary) {
            rows.setTextViewText(R.id.ea, summary);
        }
    }


    @Override
    public void show() {
        // Cancels id 1 before posting under id 1 again; if build returns null, nothing stays
        // posted.
        NotificationUtils.cancel(context, 1);
        Notification note = builder.build();
        if (null != note) {
            NotificationUtils.notify(context, note, 1);
        }
        updateNotification();
    }

    /**
     * create views
     */
    public final void createRemoteViews() {

        // current layout resource
        int layout;
        // Four layouts: scheme 0 with style 0 gives cp, scheme 0 with any other style gives cr,
        // another scheme with style 0 gives co, and another scheme with another style gives cq.
        if (colorScheme == 0) {
            if (styleSelected == 0) {
                layout = R.layout.cp;
            } else {
                layout = R.layout.cr;
            }
        } else {
            if (styleSelected == 0) {
                layout = R.layout.co;
            } else {
                layout = R.layout.cq;
            }
        }

        // Each call makes fresh views, which drops any visibility or padding changes made to the
        // old ones, and then binds them.
        remoteViews = new RemoteViews(context.getPackageName(), layout);

        // bind views
        bindViews(remoteViews);
    }

    /**
     *
     */
    public final void loadPreferences() {
        // reset unit
        unitTemperature = PrefsHelper.getInt("UNIT_TEMPERATURE", 0);
        // Units, scheme and style are all read before createRemoteViews because the layout choice
        // and the binding use them. Unset keys default to 0, which selects layout cp.
        unitPrecipitation = PrefsHelper.getInt("UNIT_PRECIPITATION", 0);

        // get color scheme
        colorScheme = PrefsHelper.getInt("KEY_NOTIFICATION_COLORS_SELECTED", 0);

        // get style selected
        styleSelected = PrefsHelper.getInt("KEY_NOTIFICATION_STYLE_SELECTED", 0);

        // create views
        createRemoteViews();
    }

    /**
     * pending intent for a notification click
     * @return
     */
    public final PendingIntent createPendingIntent() {
        Intent frequentIntent = new Intent(context, RouteActivity.class);
        frequentIntent.setAction(context.getPackageName() + ".NOTIFICATION_START");
        frequentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the clock in whole seconds.
        return PendingIntent.getActivity(context, (int)(System.currentTimeMillis() / 1000), frequentIntent, PendingFlags.DEFAULT);
    }

    /**
     * set style
     * @param colorSchemeSelected
     * @param styleSelected
     */
    public BaseNotification setStyle(int colorSchemeSelected, int styleSelected) {

        // keep color
        if (colorSchemeSelected != -1) {
            // Passing -1 keeps the current scheme or style. For example, setStyle(-1, 1) with
            // scheme 0 switches from cp to cr.
            this.colorScheme = colorSchemeSelected;
        }

        // keep style
        if (styleSelected != -1) {
            this.styleSelected = styleSelected;
        }
        // create remote views
        createRemoteViews();
        return this;
    }

    public void updateStyleViews() {
        if (remoteViews == null) {
            return;
        }

        // At style 0, the range view is hidden and the location view gets 10 dp of top and bottom
        // padding. View ix is shown for every style.
        if (styleSelected == 0) {
            remoteViews.setViewVisibility(R.id.wb, View.GONE);
            remoteViews.setViewPadding(R.id.ea, 0, DisplayUtils.dpToPx(context, 10.0F), 0, DisplayUtils.dpToPx(context, 10.0F));
        }
        remoteViews.setViewVisibility(R.id.ix, View.VISIBLE);
        updateNotification();
    }

    public WeatherNotification resetStyleViews() {
        if (remoteViews == null) {
            return this;
        }

        // Reverses updateStyleViews but does not call updateNotification, so the change appears on
        // the next update.
        if (styleSelected == 0) {
            remoteViews.setViewVisibility(R.id.wb, View.VISIBLE);
            remoteViews.setViewPadding(R.id.ea, 0, 0, 0, 0);
        }
        remoteViews.setViewVisibility(R.id.ix, View.GONE);
        return this;
    }

}
