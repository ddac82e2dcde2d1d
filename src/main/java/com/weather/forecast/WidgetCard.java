/*
 * Runs the card that suggests adding a home-screen widget. It shows a snapping pager of widget
 * previews with page dots, plus close, settings and add buttons. Weather data arrives in separate
 * pieces through setLocation, setCurrentConditions, setHourlyForecasts and setDailyForecast. Each
 * piece is merged into one WeatherData object, and the pager adapter is rebuilt over it.
 * initialize marks the card closed when a widget already exists or the WIDGET_CLOSE preference is
 * set. A closed card gets no dots and ignores the location, current-conditions and hourly setters
 * and refresh.
 */
package com.weather.forecast;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.appwidget.AppWidgetActivity;
import com.weather.forecast.appwidget.widgets.WidgetOneLeftTemper;
import com.weather.forecast.appwidget.widgets.WidgetOneRightTemper;
import com.weather.forecast.appwidget.widgets.WidgetTwoRightIcon;
import com.weather.forecast.localweather.R;

import java.util.List;

public class WidgetCard extends BaseCard {

    public RecyclerView forecastList;

    public WeatherData weatherData;

    public List<HourlyForecast> hourlyForecasts;

    public ConstraintLayout rootLayout;

    public CurrentConditions currentConditions;

    public DailyForecast dailyForecast;

    public ImageView closeButton;

    public Button settingsButton;

    public Button addButton;

    public LinearLayout dotsLayout;

    public String locationName;

    public ForecastPagerAdapter forecastAdapter;

    /**
     * Default provider class; addWidget overwrites it from the visible page before using it.
     */
    public Class<? extends AppWidgetProvider> widgetClass = WidgetOneRightTemper.class;

    /**
     * Set only in initialize and never cleared in this class.
     */
    public boolean isClosed;

    public WidgetCard(Fragment fragment, View rootView) {
        super(fragment, rootView);
    }

    private void closeWidgetTip(View view) {
        WidgetDialogs.showWidgetCloseDialog(getFragment().getActivity());
        EventLogger.getInstance(NewWeatherApp.getInstance()).logEvent("Widget Close");
    }

    public WidgetCard setLocation(String locationName) {
        if (isClosed) {
            return this;
        }
        this.locationName = locationName;
        bindWeatherData();
        bindAdapter();
        return this;
    }

    private void openWidgetSettings(View view) {
        NavigationUtils.launchActivity(getFragment().getContext(), AppWidgetActivity.class);
    }

    private void addWidget(View view) {
        EventLogger.getInstance(getFragment().getContext()).logEvent("Widget Add");
        widgetClass = widgetClassFor(getFirstVisiblePosition());
        // The chosen provider class is passed together with AppWidgetManager.INVALID_APPWIDGET_ID
        // rather than a specific widget id.
        CommonUtils.updateWidgets(getFragment().getContext(), widgetClass, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    public final int getFirstVisiblePosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) forecastList.getLayoutManager();
        // A missing layout manager counts as page 0. findFirstVisibleItemPosition returns -1
        // (NO_POSITION) when no item is visible.
        return layoutManager == null ? 0 : layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(v -> closeWidgetTip(v));
        settingsButton.setOnClickListener(v -> openWidgetSettings(v));
        addButton.setOnClickListener(v -> addWidget(v));
        forecastList.setOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Dots are updated only when scrolling comes to rest, not on every scroll
                        // frame.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            int pos = getFirstVisiblePosition();
                            updateDots(pos);
                        }
                    }
                });
    }

    public final ImageView createDotView(int index) {
        ImageView imageView = new ImageView(getFragment().getContext());
        // The first dot starts in the selected image, matching page 0 when the card first appears.
        if (index == 0) {
            imageView.setImageResource(R.drawable.l5);
        } else {
            imageView.setImageResource(R.drawable.l4);
        }
        // 7 dp of left padding, converted to pixels for the current screen density, spaces the
        // dots apart.
        int pl = DisplayUtils.dpToPx(getFragment().getContext(), 7.0F);
        imageView.setPadding(pl, 0, 0, 0);
        return imageView;
    }

    public void setHourlyForecasts(List<HourlyForecast> hourlyForecasts) {
        if (isClosed) {
            return;
        }
        this.hourlyForecasts = hourlyForecasts;
        bindWeatherData();
        bindAdapter();
    }

    @Override
    public void findViews(View rootView) {
        forecastList = rootView.findViewById(R.id.zm);
        rootLayout = rootView.findViewById(R.id.me);
        closeButton = rootView.findViewById(R.id.ei);
        settingsButton = rootView.findViewById(R.id.ok);
        addButton = rootView.findViewById(R.id.bm);
        dotsLayout = rootView.findViewById(R.id.gc);
    }

    public final Class<? extends AppWidgetProvider> widgetClassFor(int position) {
        // Page 0 maps to WidgetOneRightTemper and page 1 to WidgetOneLeftTemper. Any other value,
        // including -1, maps to WidgetTwoRightIcon.
        if (position == 0) {
            return WidgetOneRightTemper.class;
        } else if (position == 1) {
            return WidgetOneLeftTemper.class;
        } else {
            return WidgetTwoRightIcon.class;
        }
    }

    public void show() {
        rootLayout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        rootLayout.setVisibility(View.GONE);
    }

    public void setDailyForecast(DailyForecast dailyForecast) {
        this.dailyForecast = dailyForecast;
        bindWeatherData();
        bindAdapter();
    }

    public void setCurrentConditions(CurrentConditions currentConditions) {
        if (isClosed) {
            return;
        }
        this.currentConditions = currentConditions;
        bindWeatherData();
        bindAdapter();
    }

    public final void updateDots(int selected) {
        int cnt = dotsLayout.getChildCount();
        for (int i = 0; i < cnt; i++) {
            ImageView img = (ImageView) dotsLayout.getChildAt(i);
            // A selected value outside the dot range, such as -1, leaves every dot in the
            // unselected image.
            if (selected == i) {
                img.setImageResource(R.drawable.l5);
            } else {
                img.setImageResource(R.drawable.l4);
            }
        }
    }

    @Override
    public void initialize() {
        // The card stays closed once a widget exists or the user dismissed it.
        boolean exist = CommonUtils.isWidgetAvailable();
        if (exist || PrefsHelper.getBoolean("WIDGET_CLOSE", false)) {
            isClosed = true;
        } else {
            // Two dots, one for each page the pager adapter reports.
            for (int i = 0; i < 2; i++) {
                dotsLayout.addView(createDotView(i));
            }
        }
    }

    public void refresh() {
        if (isClosed) {
            return;
        }
        bindWeatherData();
        bindAdapter();
    }

    public final void bindWeatherData() {
        if (weatherData == null) {
            // Created once and reused, so values set by earlier calls remain when a later call
            // brings only one piece of data.
            weatherData = new WeatherData();
        }
        // A null or empty name leaves the previously stored location in place.
        if (!TextUtils.isEmpty(locationName)) {
            weatherData.setLocationName(locationName);
        }

        if (currentConditions != null) {
            weatherData.setWeatherText(currentConditions.getWeathertext());
            try {
                weatherData.setPrecipitation(
                        currentConditions.getPrecipitationsummary().getPrecipitation().getImperial().getValue());
            } catch (Exception ignored) {
                // Unreadable precipitation is stored as 0, while an unreadable temperature below
                // is stored as the 1000 sentinel.
                weatherData.setPrecipitation(0.0);
            }
            try {
                weatherData.setTemperature(currentConditions.getTemperature().getImperial().getValue());
            } catch (Exception ignored) {
                weatherData.setTemperature(1000.0);
            }
            weatherData.setDaytime(currentConditions.isIsdaytime());
            weatherData.setEpochTime(currentConditions.getEpochtime());
            weatherData.setIcon(currentConditions.getWeathericon());
        }
        if (hourlyForecasts != null) {
            weatherData.setHourlyForecasts(hourlyForecasts);
        }
        if (dailyForecast != null) {
            // 1000 stands in for an unreadable maximum, and likewise for the minimum below.
            double maxTemp = 1000.0;
            try {
                maxTemp = dailyForecast.getTemperature().getMaximum().getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            double minTemp = 1000.0;
            try {
                minTemp = dailyForecast.getTemperature().getMinimum().getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            weatherData.setMaxTemp(maxTemp);
            weatherData.setMinTemp(minTemp);
        }
    }

    public final void bindAdapter() {
        // A new adapter is built on every update and rebinds every page from the merged
        // weatherData. Its constructor re-attaches the snap helper to this same list.
        forecastAdapter = new ForecastPagerAdapter(weatherData, forecastList);
        forecastList.setHasFixedSize(true);
        forecastList.setNestedScrollingEnabled(false);
        forecastList.setAdapter(forecastAdapter);
    }
}
