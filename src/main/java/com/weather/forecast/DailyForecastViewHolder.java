/*
 * Holds the views of the today page and fills them from WeatherData in bind. The ids are looked up
 * once in the constructor, so bind can run again each time the holder is reused.
 */
package com.weather.forecast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.localweather.R;

/**
 * Page for today's forecast (layout gh): low~high, location, summary text and an icon.
 */
public class DailyForecastViewHolder extends RecyclerView.ViewHolder {

    public TextView rangeText;

    public TextView nameText;

    public TextView summaryText;

    public ImageView iconImage;

    public DailyForecastViewHolder(@NonNull View itemView) {
        super(itemView);
        rangeText = itemView.findViewById(R.id.wb);
        nameText = itemView.findViewById(R.id.ea);
        summaryText = itemView.findViewById(R.id.zg);
        iconImage = itemView.findViewById(R.id.ze);
    }

    public void bind(WeatherData weatherData) {
        nameText.setText(weatherData.getLocationName());
        summaryText.setText(weatherData.getWeatherText());
        // The icon is chosen from the icon code together with the day flag, the summary text and
        // the alert level.
        iconImage.setImageResource(WeatherIcons.getCurrentIcon(weatherData.getIcon(), weatherData.isDaytime(),
                weatherData.getWeatherText(), weatherData.getAlertLevel()));
        // Both temperatures follow the stored unit, and the high is formatted inside the low's
        // callback: 50 and 68 °F shown in °C give 10°~20°.
        DisplayUtils.formatTemperature(weatherData.getMinTemp(), low ->
                DisplayUtils.formatTemperature(weatherData.getMaxTemp(), high -> rangeText.setText(low + "~" + high)));
    }
}
