/*
 * Lists the doses that DbHelper.getDoseForAlarm returns for the "time" string carried by the
 * launching intent. onCreate reads that extra, runs the query, binds the views and wires the close
 * button, then attaches an adapter over the result. The close button only finishes the activity.
 */
package com.landero.dosecare.Actiivties;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.Adapters.AdapterDoseUserShowDoseList;
import com.landero.dosecare.DbHelper;
import com.landero.dosecare.R;
import com.landero.dosecare.Views.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShowDoseToTakeActivity extends AppCompatActivity {
    ImageView btnOK;
    CustomTextView txtTime;
    RecyclerView recyclerView;
    DbHelper dbHelper;
    String time = "";

    List<Map> doseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_dose_to_take);
        dbHelper = new DbHelper(this);
        // The launching intent must carry extras with a "time" string. With no extras at all,
        // getExtras returns null and this line throws.
        time = getIntent().getExtras().getString("time");
        // The query runs before the views are set up because setRecycleview builds its adapter
        // from doseList.
        doseList = dbHelper.getDoseForAlarm(time);
        inIT();
        setListeners();
        setRecycleview();
    }

    void inIT() {
        // The view with ID btnCancel serves as the OK button; tapping it just finishes the
        // activity.
        btnOK = (ImageView) findViewById(R.id.btnCancel);
        recyclerView = (RecyclerView) findViewById(R.id.recycleDoseUser);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    void setListeners() {
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDoseToTakeActivity.this.finish();
            }
        });
    }


    void setRecycleview() {
        AdapterDoseUserShowDoseList adapterDoseUserShowDoseList = new AdapterDoseUserShowDoseList(this, doseList);
        recyclerView.setAdapter(adapterDoseUserShowDoseList);
    }
}
