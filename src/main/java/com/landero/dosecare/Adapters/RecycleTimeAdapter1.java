/*
 * Backs a grid with a list of Timming objects: each cell inflates row_time_grid and shows the
 * timing's text, and getItem returns the Timming itself.
 */
package com.landero.dosecare.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landero.dosecare.Models.Timming;
import com.landero.dosecare.R;

import java.util.List;

/**
 * Grid adapter showing one cell per chosen time, over the list it is given.
 */
public class RecycleTimeAdapter1 extends BaseAdapter {
    Context context;
    /**
     * Kept by reference, so items the caller adds show once the adapter is notified.
     */
    List<Timming> timmingList;
    LayoutInflater inflter;

    public RecycleTimeAdapter1(Context context, List<Timming> timmingList) {
        this.context = context;
        this.timmingList = timmingList;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return timmingList.size();
    }

    @Override
    public Object getItem(int i) {
        return timmingList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflter.inflate(R.layout.row_time_grid, null);
        TextView txtTime = (TextView) view.findViewById(R.id.txtTimeGrid);
        // Shows the stored text unchanged, for example "9:5 PM" with its unpadded minute.
        txtTime.setText(timmingList.get(i).getTimmingVal());
        return view;
    }
}
