/*
 * Backs a list with drawable resource ids: getCount is the array length, getItem the boxed id at a
 * position, and getView inflates row_medican_type and sets that id on its image.
 */
package com.landero.dosecare.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.landero.dosecare.R;

/**
 * Spinner adapter showing one dose type icon per row, in the order given. The position is the
 * stored dose type code.
 */
public class MedicanTypeAdapter extends BaseAdapter {
    Context context;
    /**
     * Each element must be a drawable id, since getView passes it to setImageResource.
     */
    Integer[] iconIds;
    LayoutInflater inflter;

    public MedicanTypeAdapter(Context applicationContext, Integer[] iconIds) {
        this.context = applicationContext;
        this.iconIds = iconIds;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return iconIds.length;
    }

    @Override
    public Object getItem(int i) {
        return iconIds[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call, without reusing view, and with no parent.
        view = inflter.inflate(R.layout.row_medican_type, null);
        ImageView imageType = (ImageView) view.findViewById(R.id.imageMedicanType);
        imageType.setImageResource(iconIds[i]);
        return view;
    }
}
