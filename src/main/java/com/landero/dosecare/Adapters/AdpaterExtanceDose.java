/*
 * Feeds a spinner with Dose rows, each showing the dose name and an image loaded with Glide;
 * positions map straight to list indexes.
 */
package com.landero.dosecare.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.landero.dosecare.GeneralHelper;
import com.landero.dosecare.Models.Dose;
import com.landero.dosecare.R;
import com.landero.dosecare.Views.CustomTextView;

import java.util.List;

// Custom Adapter class which extends base adapter for creating custom spinner
public class AdpaterExtanceDose extends BaseAdapter {

    Context context;
    List<Dose> doseList;
    LayoutInflater inflter;
    /**
     * dose and doseName are overwritten on every getView call, so they hold whichever row was
     * drawn last, not the selected one.
     */
    Dose dose;
    String doseName = "";
    GeneralHelper generalHelper;

    public AdpaterExtanceDose(Context applicationContext, List<Dose> doseNames) {
        this.context = applicationContext;
        this.doseList = doseNames;
        inflter = LayoutInflater.from(applicationContext);
        generalHelper = new GeneralHelper(applicationContext);
    }

    @Override
    public int getCount() {
        return doseList.size();
    }

    @Override
    public Object getItem(int i) {
        return doseList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the view argument is not reused.
        View v = inflter.inflate(R.layout.row_spinn_existanc_dose, null);
        CustomTextView txtDoseName = (CustomTextView) v.findViewById(R.id.txt_doseName);
        ImageView doseImg = (ImageView) v.findViewById(R.id.imageDose);

        dose = doseList.get(i);

        // The image Uri is built from the dose's name through getImageURi; caches are off, so each
        // draw reloads it, with the person icon as placeholder.
        Uri uri = generalHelper.getImageURi(dose.getDoseName());
        Glide.with(context)
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).placeholder(R.drawable.icon_person)
                .into(doseImg);
        doseName = dose.getDoseName();
        txtDoseName.setText(dose.getDoseName());
        return v;
    }
}
