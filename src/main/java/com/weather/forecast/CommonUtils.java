/*
 * Helpers for lists, home-screen widgets and the hourly timeline. Both widget helpers cover the
 * same three providers, so a new widget class must be added to both arrays before it is refreshed
 * and counted.
 */
package com.weather.forecast;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.appwidget.widgets.WidgetOneLeftTemper;
import com.weather.forecast.appwidget.widgets.WidgetOneRightTemper;
import com.weather.forecast.appwidget.widgets.WidgetTwoRightIcon;

import java.util.List;

public class CommonUtils {

    /**
     * Gives a list without a layout manager (its layout sets none) a vertical one.
     */
    public static void configureRecycler(RecyclerView recyclerView) {
        // A manager that is already set, from layout XML or earlier code, is left in place, so
        // repeated calls keep the first one.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    /**
     * With appWidgetId 0 (no widget yet) this asks the launcher to pin a new widget of the
     * provider, where the launcher supports it (API 26 and up).
     */
    public static void updateWidgets(Context context, Class<? extends AppWidgetProvider> provider, int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // INVALID_APPWIDGET_ID is 0. A real widget id, a platform below API 26 or a launcher
        // without pinning support each make this call do nothing.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID && Build.VERSION.SDK_INT >= 26
                && manager.isRequestPinAppWidgetSupported()) {
            manager.requestPinAppWidget(new ComponentName(context, provider), null, null);
        }
    }

    /**
     * Has each of the app's widgets on the home screen filled again, as the system's widget update
     * does.
     */
    public static void updateWidgets() {
        Context context = NewWeatherApp.getInstance();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // The providers are created here only to run their onUpdate with the ids the system lists
        // for each class; a provider with no placed widgets still gets onUpdate with an empty
        // array.
        AppWidgetProvider[] providers = {new WidgetOneRightTemper(), new WidgetOneLeftTemper(), new WidgetTwoRightIcon()};
        for (AppWidgetProvider provider : providers) {
            provider.onUpdate(context, manager, manager.getAppWidgetIds(new ComponentName(context, provider.getClass())));
        }
    }

    /**
     * Whether any of the app's widgets is on the home screen.
     */
    public static boolean isWidgetAvailable() {
        Context context = NewWeatherApp.getInstance();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        Class<?>[] providers = {WidgetOneRightTemper.class, WidgetOneLeftTemper.class, WidgetTwoRightIcon.class};
        for (Class<?> provider : providers) {
            if (manager.getAppWidgetIds(new ComponentName(context, provider)).length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The index of the hour now under way: the last entry that has started, or 0 when all lie
     * ahead.
     */
    public static int currentIndex(List<HourlyForecast> forecasts) {
        // Forecast times are in epoch seconds, so the clock in milliseconds is divided by 1000
        // before comparing.
        long now = System.currentTimeMillis() / 1000;
        int index = 0;
        // The scan never stops early and keeps the last entry that has started. With hours at
        // 10:00, 11:00 and 12:00 and the time now 11:30, it returns 1. An empty list also gives 0,
        // so callers must check the size before calling get.
        for (int i = 0; i < forecasts.size(); i++) {
            if (forecasts.get(i).getEpochdatetime() <= now) {
                index = i;
            }
        }
        return index;
    }
}
