/*
 * Drives the daily-forecast card: a list of days, a line counting days with precipitation, and a
 * line naming the date and value of the lowest minimum temperature. findViews must run before
 * initialize, because initialize uses dailyRecycler and builds the adapter over dailyList.
 * setDailyForecasts swaps the contents of that same list in place, then redraws the adapter,
 * recounts rainy days and searches again for the minimum. The details button opens the daily
 * screen with the list, but only when the list holds at least one day.
 */
package com.weather.forecast;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.dailyforecast.DailyActivity;
import com.weather.forecast.localweather.R;

import java.util.ArrayList;
import java.util.List;

public class DailyCard extends BaseCard {

    public TextView summaryText;

    public TextView rainDaysText;

    public View detailsButton;

    public RecyclerView dailyRecycler;

    public DailyAdapter dailyAdapter;

    /**
     * Sentinel start for the minimum search; any readable minimum below 1000 replaces it.
     */
    public double minTemp = 1000;

    public int rainyDayCount;

    public List<DailyForecast> dailyList;

    public long minTempEpoch;

    public DailyCard(Fragment fragment, View rootView) {
        super(fragment, rootView);
    }

    public void setDailyForecasts(List<DailyForecast> dailyForecasts) {
        if (dailyList == null) {
            dailyList = new ArrayList<>();
        }
        // The contents are replaced rather than the field being reassigned, because the adapter
        // built in initialize keeps a reference to this very list object.
        if (!dailyList.isEmpty()) {
            dailyList.clear();
        }
        dailyList.addAll(dailyForecasts);
        notifyAdapter();
        updateRainDays();
        updateMinTemp();
    }

    @Override
    public void bindListeners() {
        detailsButton.setOnClickListener(v -> openDailyActivity(v));
    }

    public final void updateMinTemp() {
        // Reset so each call searches the current list from scratch. A day whose minimum can't be
        // read counts as 0 in this search, so with readings of 40, 35 and one unreadable day the
        // result is 0, with the unreadable day's epoch.
        minTemp = 1000;
        for (DailyForecast fcast : dailyList) {
            double temp = 0;
            try {
                temp = fcast.getTemperature().getMinimum().getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Strict less-than keeps the earliest day when two days share the lowest value.
            if (temp < minTemp) {
                minTemp = temp;
                minTempEpoch = fcast.getEpochdate();
            }
        }
        // With an empty list, minTemp stays 1000 and minTempEpoch keeps whatever it held before (0
        // if no day ever matched).
        int day = DateUtils.getDayOfMonth(minTempEpoch);
        int month = DateUtils.getMonth(minTempEpoch);
        boolean isDmy = PrefsHelper.getInt("UNIT_DATE", 1) == 1;
        // Same day/month ordering rule as the current-conditions page: UNIT_DATE 1 gives
        // day/month, e.g. 5/3 for the 5th of March.
        String dateStr = isDmy ? (day + "/" + month) : (month + "/" + day);
        // The formatted temperature comes back through the callback and is joined with the date by
        // the g_ format string.
        DisplayUtils.formatTemperature(minTemp, s -> setSummary(dateStr, s));
    }

    @Override
    public void findViews(View rootView) {
        dailyRecycler = rootView.findViewById(R.id.fb);
        detailsButton = rootView.findViewById(R.id.ol);
        summaryText = rootView.findViewById(R.id.o8);
        rainDaysText = rootView.findViewById(R.id.rc);
        dailyRecycler.setHasFixedSize(true);
        dailyRecycler.setNestedScrollingEnabled(false);
    }

    public final void updateRainDays() {
        rainyDayCount = 0;
        for (DailyForecast fcast : dailyList) {
            boolean hasPrecipitation = false;
            try {
                hasPrecipitation = fcast.getDay().isHasprecipitation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hasPrecipitation) {
                rainyDayCount += 1;
            }
        }
        // More than one rainy day uses string g8; zero or one uses g7. Both take the count as
        // their format argument.
        if (rainyDayCount > 1) {
            rainDaysText.setText(
                    NewWeatherApp.getInstance()
                            .getString(R.string.g8, rainyDayCount));
        } else {
            rainDaysText.setText(
                    NewWeatherApp.getInstance()
                            .getString(R.string.g7, rainyDayCount));
        }
    }

    @Override
    public void initialize() {
        // The adapter is created over this list, so every later update must change its contents
        // rather than replace it.
        dailyList = new ArrayList<>();
        dailyAdapter = new DailyAdapter(dailyList);
        dailyRecycler.addItemDecoration(new DailyDivider(getFragment().getContext(), LinearLayoutManager.HORIZONTAL));
        CommonUtils.configureRecycler(dailyRecycler);
        dailyRecycler.setAdapter(dailyAdapter);
    }

    public void refresh() {
        notifyAdapter();
        updateMinTemp();
    }

    /**
     * dailyAdapter is null until initialize has run. Otherwise the list shows anew, as many days
     * as it now holds (a change over the old count would leave a list that grew from empty blank).
     */
    public final void notifyAdapter() {
        if (dailyAdapter != null) {
            dailyAdapter.notifyDataSetChanged();
        }
    }

    private void openDailyActivity(View view) {
        // An empty or missing list does not open the daily screen.
        if (dailyList == null || dailyList.isEmpty()) {
            return;
        } else {
            DailyActivity.start(getFragment().getActivity(), dailyList);
        }
    }

    private void setSummary(String date, String temp) {
        summaryText.setText(NewWeatherApp.getInstance().getString(R.string.g_, date, temp));
    }
}
