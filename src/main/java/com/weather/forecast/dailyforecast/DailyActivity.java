/*
 * Shows a list of daily forecasts handed over by another activity. start turns the list into JSON
 * text with fastjson and puts it in the "forecasts" extra. onCreate parses that text back into
 * DailyForecast objects and gives them to a DailyAdapter on a RecyclerView built in code, with no
 * layout file. The activity expects to be opened through start.
 */
package com.weather.forecast.dailyforecast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.weather.forecast.DailyAdapter;
import com.weather.forecast.DailyForecast;

import java.util.List;

/**
 * Lists the daily forecasts it is started with, one day a row.
 */
public class DailyActivity extends Activity {

    public static void start(Activity activity, List<DailyForecast> forecasts) {
        Intent intent = new Intent(activity, DailyActivity.class);
        // The whole list travels as one string extra; the key must match the one onCreate reads.
        intent.putExtra("forecasts", JSON.toJSONString(forecasts));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The text is parsed again on every create, including re-creation after a configuration
        // change, because the intent and its extra outlive the activity.
        list.setAdapter(new DailyAdapter(JSON.parseArray(getIntent().getStringExtra("forecasts"), DailyForecast.class)));
        setContentView(list);
    }
}
