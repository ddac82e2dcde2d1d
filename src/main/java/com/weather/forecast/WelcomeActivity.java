/*
 * Launcher activity that ties the welcome flow, the home cards and the weather load together.
 * EventBus events from the dialogs and settings drive it: a dismissal shows home, a close hides
 * the widget card, a refresh reloads, and a restart reloads the notification settings.
 * onWidgetClose and onRefreshRequested expect showHome to have run, because they use the cards it
 * creates. showHome builds the cards and then starts loadWeather, which chains one backend request
 * per kind. Only after all four answers does showWeather parse them and push the results to the
 * cards, the notifications, the widgets and the alert checks.
 */
package com.weather.forecast;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weather.forecast.localweather.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * The app's launcher. On a first start the welcome dialog comes first (until WELCOME_DIALOG is
 * stored) and its dismissal brings the home screen: the four cards in one fragment and the bottom
 * banner, filled with the saved location's weather from the backend. restarting is set just
 * before the restart dialog relaunches it.
 */
public class WelcomeActivity extends FragmentActivity implements StormCardView.StormCallback {

    /** What the backend serves for a location, asked for in this order. */
    public static final String[] WEATHER_KINDS = {"current", "hourly", "daily", "alerts"};

    public static boolean restarting;

    public StormCardView stormCard;

    public DailyCard dailyCard;

    public DetailsCard detailsCard;

    public WidgetCard widgetCard;

    /** The backend's answers, one key per kind. */
    public final JSONObject weather = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events posted while the activity is
        // stopped still reach it.
        EventBus.getDefault().register(this);
    }

    /** After onStart, so that the home fragment added here gets its view at once. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The default is false, so a fresh install sees the dialog first; home then waits for
        // WelcomeDismissedEvent.
        if (PrefsHelper.getBoolean("WELCOME_DIALOG", false)) {
            showHome();
        } else {
            WidgetDialogs.showWelcomeDialog(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; otherwise the bus would keep this destroyed
        // activity and keep calling its handlers.
        EventBus.getDefault().unregister(this);
        BannerAdHelper.destroy();
        super.onDestroy();
    }

    @Subscribe
    public void onWelcomeDismissed(WelcomeDismissedEvent event) {
        showHome();
    }

    @Subscribe
    public void onWidgetClose(WidgetCloseEvent event) {
        widgetCard.hide();
    }

    @Subscribe
    public void onRefreshRequested(RefreshRequestedEvent event) {
        // Starts again from index 0, so all four kinds are fetched again and their keys in weather
        // are overwritten.
        loadWeather(0);
    }

    /** A changed unit or notification setting reaches the notifications. */
    @Subscribe
    public void onRestartRequested(RestartRequestedEvent event) {
        WeatherNotification.getInstance(this).reloadSettings();
        AlertNotification.getInstance(this).reloadSettings();
    }

    /** The storm card's theme: the title shows the location in its colour, after its icon. */
    @Override
    public void applyColorAndIcon(int attrColor, int iconRes) {
        TextView title = findViewById(R.id.home_title);
        // The location is read again every time the card applies its theme, so a changed setting
        // shows at once.
        title.setText(location());
        title.setTextColor(attrColor);
        // The relative start side puts the icon on the right in right-to-left layouts.
        title.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    /** The saved location: the LOCATION setting, else R.string.default_location. */
    public static String location() {
        return PrefsHelper.getString("LOCATION", NewWeatherApp.getInstance().getString(R.string.default_location));
    }

    public void showHome() {
        // The androidx layout constructor inflates R.layout.home when the fragment creates its
        // view.
        Fragment home = new Fragment(R.layout.home);
        // commitNow runs the transaction at once, so the fragment's view exists for requireView on
        // the next line.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        View view = home.requireView();
        stormCard = new StormCardView(home, view);
        stormCard.setCallback(this);
        dailyCard = new DailyCard(home, view);
        detailsCard = new DetailsCard(home, view);
        widgetCard = new WidgetCard(home, view);
        // A card closed earlier starts hidden again.
        if (widgetCard.isClosed) {
            widgetCard.hide();
        }
        AdSdk.prepareActivity(this);
        // The empty callback means nothing further is done with the loaded banner.
        BannerAdHelper.loadAndShow(this, view.findViewById(R.id.home_banner), true, (banner, ad) -> { });
        loadWeather(0);
    }

    /**
     * Asks for the kinds from index on, one after the other; a failed answer, or one without the
     * kind asked for, ends the load and nothing is handed on.
     */
    public void loadWeather(int index) {
        // Index 4 means current, hourly, daily and alerts have all arrived, at indexes 0 to 3.
        if (index == WEATHER_KINDS.length) {
            showWeather();
            return;
        }
        // The location is inserted into the path as it stands; index 1, for example, asks for the
        // path ending in "/hourly".
        String path = "weather/" + location() + "/" + WEATHER_KINDS[index];
        RequestHelper.request(new RequestHelper.Request(path), (action, data) -> {
            // The answer must contain a key named after the kind; otherwise the chain stops
            // silently after RequestHelper's one resend.
            if (action.getCode() == 0 && data != null && data.containsKey(WEATHER_KINDS[index])) {
                // putAll copies every key of the answer, so extra keys also land in weather, and a
                // later load replaces earlier values.
                weather.putAll(data);
                loadWeather(index + 1);
            }
        }, true);
    }

    /** Hands the loaded weather to the cards, the notifications and the placed widgets. */
    public void showWeather() {
        String location = location();
        // Each kind was stored under its own name; getString gives it back as JSON text for typed
        // parsing.
        CurrentConditions current = JSON.parseObject(weather.getString("current"), CurrentConditions.class);
        List<HourlyForecast> hourly = JSON.parseArray(weather.getString("hourly"), HourlyForecast.class);
        List<DailyForecast> daily = JSON.parseArray(weather.getString("daily"), DailyForecast.class);
        List<StormAlert> alerts = JSON.parseArray(weather.getString("alerts"), StormAlert.class);
        stormCard.setWeather(current);
        stormCard.setForecasts(daily);
        stormCard.setAlerts(alerts);
        // With no alerts, the storm card's click area is hidden.
        if (alerts.isEmpty()) {
            stormCard.hideClickArea();
        } else {
            stormCard.showClickArea();
        }
        dailyCard.setDailyForecasts(daily);
        detailsCard.setCurrentConditions(current);
        detailsCard.setDailyForecasts(daily);
        widgetCard.setLocation(location).setCurrentConditions(current);
        widgetCard.setHourlyForecasts(hourly);
        // Guards get(0), which would throw on an empty list.
        if (!daily.isEmpty()) {
            widgetCard.setDailyForecast(daily.get(0));
        }

        BaseNotification.setWeather(current, hourly, daily, location);
        CommonUtils.updateWidgets();
        WeatherNotification.getInstance(this).rebindViews(this);
        // The result is not used here; only the shown alert matters.
        notifyAlerts();
        // The dialog shows on every load that has alerts, including each refresh, until
        // STORM_DIALOG_SELECTED is stored.
        if (!alerts.isEmpty() && !PrefsHelper.getBoolean("STORM_DIALOG_SELECTED", false)) {
            WidgetDialogs.showStormDialog(this, alerts);
        }
    }

    /** The alert checks, one alert at a time: each runs only while the ones before it showed none. */
    public boolean notifyAlerts() {
        AlertNotification alert = AlertNotification.getInstance(this);
        // || short-circuits, so the checks run in order and stop at the first that shows. If the
        // rain check shows, for example, this returns true and the high-temperature check and the
        // rest never run.
        return alert.notifyRainAndSnow(1, getString(R.string.alert_rain))
                || alert.notifyHighTemp(2, getString(R.string.alert_hot))
                || alert.notifyLowTemp(3, getString(R.string.alert_cold))
                || alert.notifyStrongUv(4, getString(R.string.lb))
                || alert.notifyFog(5, getString(R.string.g5))
                || alert.notifyFreezing(6, getString(R.string.g1));
    }
}
