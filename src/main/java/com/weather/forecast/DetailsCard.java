/*
 * Keeps a fixed table of six detail rows for the current weather and updates one row at a time as
 * data arrives. initialize builds the rows with a placeholder value and then binds them to the
 * adapter. The row order set by buildDetailItems is what the setters' indexes depend on: 0
 * humidity, 1 UV text, 2 visibility, 3 pressure, 4 air-quality category, 5 real-feel temperature.
 * setCurrentConditions fills rows 0, 1, 2, 3 and 5, and setDailyForecasts fills row 4. A value
 * that can't be read from the data is logged, and its row keeps its previous text.
 */
package com.weather.forecast;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.localweather.R;

import java.util.ArrayList;
import java.util.List;

public class DetailsCard extends BaseCard {

    public RecyclerView detailsRecycler;

    public DetailsAdapter detailsAdapter;

    public List<DetailItem> detailItems;

    public CurrentConditions currentConditions;

    public List<DailyForecast> dailyForecasts;

    public DetailsCard(Fragment fragment, View rootView) {
        super(fragment, rootView);
    }

    private void setVisibilityText(String value) {
        updateItem(2, value);
    }

    private void setPressureText(String value) {
        updateItem(3, value);
    }

    private void setRealFeelText(String value) {
        updateItem(5, value);
    }

    public final void updateItem(int index, String value) {
        // Before buildDetailItems has run, the list is null and updates are dropped. On a built
        // list, an index of 6 or more throws IndexOutOfBoundsException.
        if (detailItems == null || detailItems.isEmpty()) return;
        DetailItem detailItem = detailItems.get(index);
        detailItem.setValue(value);
        // The same object is stored back; it is the notify call below that makes the row redraw.
        detailItems.set(index, detailItem);
        if (detailsAdapter != null) {
            // Only the changed row is rebound, so the other rows stay as they are.
            detailsAdapter.notifyItemChanged(index);
        }
    }

    public final void updateFromConditions() {
        if (currentConditions != null) {
            // Each reading has its own try block, so a missing visibility still lets pressure and
            // real feel update. The imperial values are passed on, and the formatters decide how
            // they appear.
            try {
                double visibility = currentConditions.getVisibility().getImperial().getValue();
                DisplayUtils.formatVisibility(visibility, this::setVisibilityText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                double pressure = currentConditions.getPressure().getImperial().getValue();
                DisplayUtils.formatPressure(pressure, this::setPressureText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                double realFeel = currentConditions.getRealfeeltemperature().getImperial().getValue();
                DisplayUtils.formatTemperature(realFeel, this::setRealFeelText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCurrentConditions(CurrentConditions currentConditions) {
        this.currentConditions = currentConditions;
        // Only currentConditions is stored here; every row it feeds is refreshed through
        // updateHumidityAndUv.
        updateHumidityAndUv();
    }

    @Override
    public void findViews(View rootView) {
        detailsRecycler = rootView.findViewById(R.id.fw);
        detailsRecycler.setHasFixedSize(true);
        detailsRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void bindListeners() {
    }

    public final void updateHumidityAndUv() {
        if (currentConditions != null) {
            double humidity = currentConditions.getRelativehumidity();
            String uvIndexText = currentConditions.getUvindextext();
            // Humidity is a double concatenated with "%", so a value of 65 shows as "65.0%".
            updateItem(0, humidity + "%");
            updateItem(1, uvIndexText);
            updateFromConditions();
        }
    }

    public final void buildDetailItems() {
        Context context = getFragment().getContext();
        // Without a context no rows are created, and every later updateItem call returns without
        // effect.
        if (context == null) return;
        // Every row starts with the same lt placeholder string until data arrives.
        addDetailItem(R.drawable.kf, R.string.cf, context.getString(R.string.lt));
        addDetailItem(R.drawable.kt, R.string.ci, context.getString(R.string.lt));
        addDetailItem(R.drawable.k7, R.string.cj, context.getString(R.string.lt));
        addDetailItem(R.drawable.ke, R.string.cg, context.getString(R.string.lt));
        addDetailItem(R.drawable.k1, R.string.ce, context.getString(R.string.lt));
        addDetailItem(R.drawable.kl, R.string.ch, context.getString(R.string.lt));
    }

    public void refreshDetails() {
        updateFromConditions();
    }

    @Override
    public void initialize() {
        buildDetailItems();
        // The adapter takes the list built just above, so buildDetailItems must come first.
        detailsAdapter = new DetailsAdapter(detailItems, detailsRecycler);
        detailsRecycler.addItemDecoration(new DetailsDivider(getFragment().getContext(), LinearLayoutManager.VERTICAL));
        CommonUtils.configureRecycler(detailsRecycler);
        detailsRecycler.setAdapter(detailsAdapter);
    }

    public final void updateAirQuality() {
        if (dailyForecasts != null && !dailyForecasts.isEmpty()) {
            DailyForecast dailyForecast = dailyForecasts.get(0);
            try {
                // Only the first day's first air-and-pollen entry is used. An empty list throws
                // inside the try block, and row 4 keeps its value.
                String category = dailyForecast.getAirandpollen().get(0).getCategory();
                updateItem(4, category);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setDailyForecasts(List<DailyForecast> dailyForecasts) {
        this.dailyForecasts = dailyForecasts;
        updateAirQuality();
    }

    public final void addDetailItem(int icon, int titleRes, String value) {
        // The list is created lazily on the first added row.
        if (detailItems == null) {
            detailItems = new ArrayList<>();
        }
        DetailItem detailItem = new DetailItem(icon, titleRes, value);
        detailItems.add(detailItem);
    }
}
