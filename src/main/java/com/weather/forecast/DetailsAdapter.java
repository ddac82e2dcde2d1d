/*
 * Adapts a list of DetailItem to item_detail rows, where icon and title are resource ids and the
 * value is a ready string. A null list counts as empty.
 */
package com.weather.forecast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.localweather.R;

import java.util.List;

/**
 * The details card's rows: icon, title and value of each DetailItem.
 */
public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.RowHolder> {

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView titleText;
        public final TextView valueText;

        public RowHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.detail_icon);
            titleText = itemView.findViewById(R.id.detail_title);
            valueText = itemView.findViewById(R.id.detail_value);
        }
    }

    public final List<DetailItem> items;

    public final LayoutInflater inflater;

    /**
     * Rows are inflated in the context of the list that shows them.
     */
    public DetailsAdapter(List<DetailItem> items, RecyclerView recyclerView) {
        this.items = items;
        // The inflater is taken once from the list's context, so rows get that context's theme;
        // the adapter should serve that same list.
        this.inflater = LayoutInflater.from(recyclerView.getContext());
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(inflater.inflate(R.layout.item_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        DetailItem item = items.get(position);
        holder.iconView.setImageResource(item.getIcon());
        // setText with an int loads a string resource, so titleRes must be a string id, not a
        // number to display.
        holder.titleText.setText(item.getTitleRes());
        // A null value shows as empty text.
        holder.valueText.setText(item.getValue());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
