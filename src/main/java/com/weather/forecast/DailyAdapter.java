/*
 * Binds each DailyForecast to an item_daily row, formatting the weekday from epoch seconds and the
 * range through DisplayUtils in the stored temperature unit. The list is held by reference, so its
 * owner must call the adapter's notify methods after changing it.
 */
package com.weather.forecast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.localweather.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One item per day: weekday and low~high. It shows the list it was given, as that list changes.
 */
public class DailyAdapter extends RecyclerView.Adapter<DailyAdapter.DayHolder> {

    public static class DayHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final TextView temperatureText;

        public DayHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.daily_date);
            temperatureText = itemView.findViewById(R.id.daily_temperature);
        }
    }

    public final List<DailyForecast> forecasts;

    public DailyAdapter(List<DailyForecast> forecasts) {
        this.forecasts = forecasts;
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        DailyForecast forecast = forecasts.get(position);
        // epochdate is in seconds and Date needs milliseconds; the EEE pattern gives the short
        // weekday name in the device locale, e.g. Mon.
        holder.dateText.setText(new SimpleDateFormat("EEE", Locale.getDefault())
                .format(new Date(forecast.getEpochdate() * 1000)));
        // A day without a temperature range shows lt.
        holder.temperatureText.setText(R.string.lt);
        // A missing range part throws inside the block, which leaves the placeholder text. The
        // nested callbacks build low~high: 41 and 59 °F shown in °C give 5°~15°.
        try {
            double high = forecast.getTemperature().getMaximum().getValue();
            DisplayUtils.formatTemperature(forecast.getTemperature().getMinimum().getValue(), low ->
                    DisplayUtils.formatTemperature(high, text -> holder.temperatureText.setText(low + "~" + text)));
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return forecasts.size();
    }
}
