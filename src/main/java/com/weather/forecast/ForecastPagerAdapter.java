/*
 * Feeds a snapping pager of forecast previews; every page is wrapped in the same frame layout, and
 * the view type decides that frame's title and content. The constructor attaches a PagerSnapHelper
 * so that flings settle on a single page. Position picks the view type, the view type picks the
 * inflated content and the holder class, and binding casts the holder back by position, so those
 * two mappings must stay in step. Every page reads the one WeatherData object passed to the
 * constructor.
 */
package com.weather.forecast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.weather.forecast.localweather.R;

public class ForecastPagerAdapter extends RecyclerView.Adapter {

    public WeatherData weatherData;

    public ForecastPagerAdapter(WeatherData weatherData, RecyclerView forecastList) {
        this.weatherData = weatherData;
        attachSnapHelper(forecastList);
    }

    public final void attachSnapHelper(RecyclerView recyclerView) {
        SnapHelper snapHelper = new PagerSnapHelper();
        // Clearing the fling listener first is needed because attachToRecyclerView throws
        // IllegalStateException when one is already set. WidgetCard builds a new adapter, and so
        // calls this again, on the same list for each update.
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);
    }

    // View types: 1 = current conditions, 0 = daily, 2 = hourly.
    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type 1, position 1 to type 0, and any later position to type 2.
        // onCreateViewHolder and onBindViewHolder rely on this mapping.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 0;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        // Two pages are reported, so the pager holds positions 0 and 1.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Without data the holder keeps whatever it showed before.
        if (weatherData == null) return;
        if (position == 0) {
            ((CurrentViewHolder) holder).bind(weatherData);
        } else if (position == 1) {
            ((DailyForecastViewHolder) holder).bind(weatherData);
        } else {
            ((HourlyViewHolder) holder).bind(weatherData);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every type shares the cm frame; only the inner content and the title suffix differ.
        View root = inflater.inflate(R.layout.cm, parent, false);
        LinearLayout container = root.findViewById(R.id.zl);
        TextView forecastTitle = root.findViewById(R.id.kv);

        // The content goes into the frame's container and the holder gets the frame root, so the
        // holder's findViewById calls can reach views in both the frame and the content.
        if (viewType == 1) {
            View contentView = inflater.inflate(R.layout.gl, parent, false);
            forecastTitle.setText(
                    parent.getContext().getString(R.string.app_name) + "(5\u00d71)");
            container.addView(contentView);
            return new CurrentViewHolder(root);
        } else if (viewType == 0) {
            View contentView = inflater.inflate(R.layout.gh, parent, false);
            forecastTitle.setText(
                    parent.getContext().getString(R.string.app_name) + "(5\u00d71)");
            container.addView(contentView);
            return new DailyForecastViewHolder(root);
        } else {
            View contentView = inflater.inflate(R.layout.gk, parent, false);
            forecastTitle.setText(
                    parent.getContext().getString(R.string.app_name) + "(5\u00d72)");
            container.addView(contentView);
            return new HourlyViewHolder(root);
        }
    }
}
