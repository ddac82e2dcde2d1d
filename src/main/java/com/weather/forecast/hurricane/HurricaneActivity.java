/*
 * Shows storm alerts handed over by another activity as a plain list. start turns the alerts into
 * JSON text in the "alerts" extra. onCreate parses it back into StormAlert objects and builds one
 * string row per alert for an ArrayAdapter on a ListView made in code.
 */
package com.weather.forecast.hurricane;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.weather.forecast.StormAlert;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the storm alerts it is started with, one row each: name, then description.
 */
public class HurricaneActivity extends Activity {

    public static void start(Activity activity, List<StormAlert> alerts) {
        Intent intent = new Intent(activity, HurricaneActivity.class);
        // The key "alerts" must match the one onCreate reads back.
        intent.putExtra("alerts", JSON.toJSONString(alerts));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        for (StormAlert alert : JSON.parseArray(getIntent().getStringExtra("alerts"), StormAlert.class)) {
            // The name and description are joined by a line break, so the single TextView of
            // simple_list_item_1 shows the name on one line and the description below it.
            rows.add(alert.getName() + "\n" + alert.getDescription());
        }
        ListView list = new ListView(this);
        // simple_list_item_1 is the platform's one-TextView row layout, so each row shows its
        // string exactly as built above.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
