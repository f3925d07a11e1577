/*
 * Settings screen that lists every stored dose and every stored timing in two RecyclerViews, read
 * through DbHelper. onCreate only binds the views. populateList reloads both lists from the
 * database in onPostResume, so the screen is rebuilt each time it comes back to the foreground. An
 * empty list is swapped for its placeholder card.
 */
package com.landero.dosecare.Actiivties;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.Adapters.AdapterDoseListSetting;
import com.landero.dosecare.Adapters.AdapterTimeListSettings;
import com.landero.dosecare.DbHelper;
import com.landero.dosecare.Models.Dose;
import com.landero.dosecare.Models.Timming;
import com.landero.dosecare.R;

import java.util.List;

public class SettingActivity extends AppCompatActivity {
    DbHelper dbHelper;

    List<Timming> timmingList;
    List<Dose> doseList;
    RecyclerView recycleDoseList, recyclTimeList;
    AdapterDoseListSetting adapterDoseListSetting;
    AdapterTimeListSettings adapterTimeListSettings;
    CardView noDoseLayout, noTimeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_setting));
        dbHelper = new DbHelper(this);
        inIt();

    }

    void inIt() {
        recycleDoseList = findViewById(R.id.recyle_doseListSetting);
        recycleDoseList.setLayoutManager(new LinearLayoutManager(this));
        recyclTimeList = (RecyclerView) findViewById(R.id.recyle_dosetimeListSetting);
        recyclTimeList.setLayoutManager(new LinearLayoutManager(this));
        noDoseLayout = (CardView) findViewById(R.id.noDoseLayoutSetting);
        noTimeLayout = (CardView) findViewById(R.id.no_timeLayoutSetting);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Reloading here rather than in onCreate means changes made on another screen show up when
        // the user returns.
        populateList();
    }

    /**
     * Builds new adapters from fresh database reads on every call instead of updating the old
     * ones.
     */
    void populateList() {
        timmingList = dbHelper.getAllTimming();
        doseList = dbHelper.getAllDose();
        adapterDoseListSetting = new AdapterDoseListSetting(this, doseList);
        recycleDoseList.setAdapter(adapterDoseListSetting);
        // Both views get their visibility set on every pass. A list that was empty last time comes
        // back into view once it has rows, and its card hides; for example, zero doses shows only
        // the card, and one dose shows only the list.
        if (doseList.size() == 0) {
            recycleDoseList.setVisibility(View.GONE);
            noDoseLayout.setVisibility(View.VISIBLE);
        } else {
            recycleDoseList.setVisibility(View.VISIBLE);
            noDoseLayout.setVisibility(View.GONE);

        }
        adapterTimeListSettings = new AdapterTimeListSettings(this, timmingList);
        recyclTimeList.setAdapter(adapterTimeListSettings);
        if (timmingList.size() == 0) {
            recyclTimeList.setVisibility(View.GONE);
            noTimeLayout.setVisibility(View.VISIBLE);
        } else {
            recyclTimeList.setVisibility(View.VISIBLE);
            noTimeLayout.setVisibility(View.GONE);
        }
    }


    void setListeners() {

    }
}
