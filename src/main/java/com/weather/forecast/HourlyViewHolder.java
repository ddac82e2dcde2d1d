/*
 * Holds the views of an hourly-forecast page: a current-conditions header, a combined detail line,
 * and six hour slots, each with a time, an icon and a temperature. bind fills the header from
 * WeatherData, then passes its hourly list to bindHourly, which fills the six slots in order.
 * Formatted strings come back through callbacks. The one-argument callbacks park their result in
 * the shared pendingText field, and the slot and detail setters read that field after their
 * formatting call, so the order of those calls decides which text ends up where.
 */
package com.weather.forecast;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.localweather.R;

import java.util.List;

public class HourlyViewHolder extends RecyclerView.ViewHolder {

    public ImageView alertIcon;

    public TextView headline;

    public TextView subheadline;

    public TextView locationText;

    public TextView summaryText;

    public ImageView conditionIcon;

    public TextView detailText;

    public ImageView hourIcon1;

    public ImageView hourIcon2;

    public ImageView hourIcon3;

    public ImageView hourIcon4;

    public ImageView hourIcon5;

    public ImageView hourIcon6;

    public TextView hourTemp1;

    public TextView hourTemp2;

    public TextView hourTemp3;

    public TextView hourTemp4;

    public TextView hourTemp5;

    public TextView hourTemp6;

    public TextView hourTime1;

    public TextView hourTime2;

    public TextView hourTime3;

    public TextView hourTime4;

    public TextView hourTime5;

    public TextView hourTime6;

    /**
     * Shared scratch value, written by applyText and setPendingText and read by setTemperature and
     * setDetail. It holds whatever was formatted most recently.
     */
    public String pendingText;

    public HourlyViewHolder(@NonNull View itemView) {
        super(itemView);
        alertIcon = itemView.findViewById(R.id.gb);
        // Hidden as soon as the holder is built; nothing in this class shows it again.
        alertIcon.setVisibility(View.GONE);
        headline = itemView.findViewById(R.id.wc);
        subheadline = itemView.findViewById(R.id.yj);
        locationText = itemView.findViewById(R.id.ea);
        summaryText = itemView.findViewById(R.id.zg);
        conditionIcon = itemView.findViewById(R.id.ze);
        detailText = itemView.findViewById(R.id.wb);
        hourIcon1 = itemView.findViewById(R.id.z9);
        hourIcon2 = itemView.findViewById(R.id.z_);
        hourIcon3 = itemView.findViewById(R.id.za);
        hourIcon4 = itemView.findViewById(R.id.zb);
        hourIcon5 = itemView.findViewById(R.id.zc);
        hourIcon6 = itemView.findViewById(R.id.zd);
        hourTemp1 = itemView.findViewById(R.id.w1);
        hourTemp2 = itemView.findViewById(R.id.w2);
        hourTemp3 = itemView.findViewById(R.id.w3);
        hourTemp4 = itemView.findViewById(R.id.w4);
        hourTemp5 = itemView.findViewById(R.id.w5);
        hourTemp6 = itemView.findViewById(R.id.w6);
        hourTime1 = itemView.findViewById(R.id.x6);
        hourTime2 = itemView.findViewById(R.id.x7);
        hourTime3 = itemView.findViewById(R.id.x8);
        hourTime4 = itemView.findViewById(R.id.x9);
        hourTime5 = itemView.findViewById(R.id.x_);
        hourTime6 = itemView.findViewById(R.id.xa);
    }

    private void applyText(String value) {
        pendingText = value;
    }

    /**
     * Same effect as applyText; bind uses it to park the first half of the detail line.
     */
    private void setPendingText(String value) {
        applyText(value);
    }

    private void setHeadline(String h, String sh) {
        headline.setText(h);
        subheadline.setText(sh);
    }

    private void setDetail(String value) {
        // Joins the parked text with this value: with pendingText "a" and value "b", the line
        // reads "a~b". A null pendingText would appear as the word null.
        detailText.setText(pendingText + "~" + value);
    }

    public final void bindHourly(List<HourlyForecast> hourlyForecasts) {
        // A null list, or one with fewer than six entries, leaves every slot as it was last bound.
        if (hourlyForecasts == null
                || hourlyForecasts.isEmpty()
                || hourlyForecasts.size() < 6) {
            return;
        }
        for (int i = 0; i < 6; i++) {
            HourlyForecast hour = hourlyForecasts.get(i);
            // A UNIT_TIME of 1, which is also the default when unset, gives 12-hour times; see
            // setHourTime.
            setHourTime(
                    i,
                    hour.getEpochdatetime(),
                    PrefsHelper.getInt("UNIT_TIME", 1));
            int weatherIcon = hour.getWeathericon();
            double rainValue = 0;
            try {
                // A missing liquid total counts as 0 when choosing the icon.
                rainValue = hour.getTotalliquid().getValue();
            } catch (Exception ignored) {
            }
            int iconRes =
                    WeatherIcons.getIconRes(
                            weatherIcon, rainValue, 0, hour.getIconphrase(), hour.isIsdaylight());
            setHourIcon(i, iconRes);
            // When the temperature can't be read, the 1000 sentinel is what reaches the formatter;
            // WidgetCard uses the same value for an unreadable current temperature.
            double temper = 1000.0;
            try {
                temper = hour.getTemperature().getValue();
            } catch (Exception ignored) {
            }
            setTemperature(i, temper);
        }
    }

    public final void setTemperature(int idx, double fahrenheit) {
        // The callback stores the text in pendingText, and the slot is set from that field
        // afterwards. An idx outside 0 to 5 is still formatted but sets no view.
        DisplayUtils.formatTemperature(fahrenheit, this::applyText);
        if (idx == 0) {
            hourTemp1.setText(pendingText);
        } else if (idx == 1) {
            hourTemp2.setText(pendingText);
        } else if (idx == 2) {
            hourTemp3.setText(pendingText);
        } else if (idx == 3) {
            hourTemp4.setText(pendingText);
        } else if (idx == 4) {
            hourTemp5.setText(pendingText);
        } else if (idx == 5) {
            hourTemp6.setText(pendingText);
        }
    }

    public void bind(WeatherData weatherData) {
        String locName = weatherData.getLocationName();
        locationText.setText(locName);
        String weatherText = weatherData.getWeatherText();
        summaryText.setText(weatherText);
        DisplayUtils.formatTemperatureParts(weatherData.getTemperature(), this::setHeadline);
        // Unlike the current-conditions page, this icon choice also takes the data's alert level.
        int imageRes =
                WeatherIcons.getCurrentIcon(
                        weatherData.getIcon(),
                        weatherData.isDaytime(),
                        weatherText,
                        weatherData.getAlertLevel());
        conditionIcon.setImageResource(imageRes);
        double temperatureF = weatherData.getTemperature();
        // Order matters here: this call parks the precipitation text, and the next call's
        // setDetail reads it. Both values go through the temperature formatter.
        DisplayUtils.formatTemperature(weatherData.getPrecipitation(), this::setPendingText);
        DisplayUtils.formatTemperature(temperatureF, this::setDetail);
        // The hour slots are filled last, from the hourly list stored in the same WeatherData.
        bindHourly(weatherData.getHourlyForecasts());
    }

    public final void setHourTime(int index, long epoch, int formatType) {
        String timeString;
        // A formatType of 1 selects 12-hour output; any other value selects 24-hour output.
        boolean is12HourFormat = formatType == 1;
        if (is12HourFormat) {
            timeString = DateUtils.formatTime12h(itemView.getContext(), epoch);
        } else {
            timeString = DateUtils.formatTime24h(itemView.getContext(), epoch);
        }
        // An index outside 0 to 5 formats the time but sets no view.
        if (index == 0) {
            hourTime1.setText(timeString);
        } else if (index == 1) {
            hourTime2.setText(timeString);
        } else if (index == 2) {
            hourTime3.setText(timeString);
        } else if (index == 3) {
            hourTime4.setText(timeString);
        } else if (index == 4) {
            hourTime5.setText(timeString);
        } else if (index == 5) {
            hourTime6.setText(timeString);
        }
    }

    public final void setHourIcon(int index, int resId) {
        // Same index-to-view mapping as setHourTime and setTemperature; other indexes are ignored.
        if (index == 0) {
            hourIcon1.setImageResource(resId);
        } else if (index == 1) {
            hourIcon2.setImageResource(resId);
        } else if (index == 2) {
            hourIcon3.setImageResource(resId);
        } else if (index == 3) {
            hourIcon4.setImageResource(resId);
        } else if (index == 4) {
            hourIcon5.setImageResource(resId);
        } else if (index == 5) {
            hourIcon6.setImageResource(resId);
        }
    }
}
