/*
 * Holds the views of the current-conditions page and fills them from one WeatherData snapshot. The
 * constructor looks up each view once and hides one icon. bind then writes four things: the
 * location name; a date-and-time line whose day/month order follows the UNIT_DATE preference; the
 * weather phrase and the temperature, split into two text parts through the setTitles callback;
 * and an icon chosen from the data's icon code, its daytime flag, the phrase and the device's
 * current hour.
 */
package com.weather.forecast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.localweather.R;

public class CurrentViewHolder extends RecyclerView.ViewHolder {

    public ImageView hiddenIcon;

    public TextView titleText;

    public TextView subtitleText;

    public TextView nameText;

    public TextView timeText;

    public TextView summaryText;

    public ImageView iconImage;

    public CurrentViewHolder(@NonNull View itemView) {
        super(itemView);
        hiddenIcon = itemView.findViewById(R.id.gb);
        // Hidden as soon as the holder is built; nothing in this class shows it again.
        hiddenIcon.setVisibility(View.GONE);
        titleText = itemView.findViewById(R.id.wc);
        subtitleText = itemView.findViewById(R.id.yj);
        nameText = itemView.findViewById(R.id.ea);
        timeText = itemView.findViewById(R.id.xe);
        summaryText = itemView.findViewById(R.id.zg);
        iconImage = itemView.findViewById(R.id.ze);
    }

    private void setTitles(String t, String st) {
        titleText.setText(t);
        subtitleText.setText(st);
    }

    public void bind(WeatherData weatherData) {
        String locName = weatherData.getLocationName();
        nameText.setText(locName);

        long epoch = weatherData.getEpochTime();
        int unitDate = PrefsHelper.getInt("UNIT_DATE", 1);
        String time = DateUtils.formatTimeOfDay(itemView.getContext(), epoch);
        String day = DateUtils.formatNumber(DateUtils.getDayOfMonth(epoch), 1);
        String month = DateUtils.formatNumber(DateUtils.getMonth(epoch), 1);
        // A UNIT_DATE of 1, which is also the default when the preference is unset, puts the day
        // first. Any other value puts the month first.
        if (unitDate == 1) {
            timeText.setText(day + "/" + month + " " + time);
        } else {
            timeText.setText(month + "/" + day + " " + time);
        }
        String phrase = weatherData.getWeatherText();
        summaryText.setText(phrase);
        // formatTemperatureParts hands back two strings, and setTitles puts them in the title and
        // subtitle views.
        DisplayUtils.formatTemperatureParts(weatherData.getTemperature(), this::setTitles);
        // Daytime icon between 7:00 and 17:59.
        boolean isDayByClock = DateUtils.getCurrentHour() > 6 && DateUtils.getCurrentHour() < 18;
        // The clock test uses the device's current hour, not the data's epoch. For example, a
        // 17:00 reading viewed at 19:00 passes false here, while the data's own isDaytime flag is
        // passed separately.
        int iconRes =
                WeatherIcons.getHourlyIcon(
                        weatherData.getIcon(),
                        weatherData.isDaytime(),
                        1,
                        phrase,
                        isDayByClock);
        iconImage.setImageResource(iconRes);
    }
}
