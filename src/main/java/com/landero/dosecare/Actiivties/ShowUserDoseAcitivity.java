/*
 * Shows the doses registered for one patient as an expandable list, with each dose name as a
 * parent row and its timings as child rows. The patient's id and name come from the static userId
 * and userName, which onCreate reads once, so they must be set before the activity starts. Dose
 * maps from DbHelper.getRegisterdDostList go through prepareList, which builds nested [name,
 * [times]] lists in prparinglist. getDummyDataToPass then turns those into parent and child items
 * for RecyclerDataAdapter.
 */
package com.landero.dosecare.Actiivties;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.DbHelper;
import com.landero.dosecare.ExpendableList.DummyChildDataItem;
import com.landero.dosecare.ExpendableList.DummyParentDataItem;
import com.landero.dosecare.ExpendableList.RecyclerDataAdapter;
import com.landero.dosecare.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowUserDoseAcitivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private Context mContext;
    List<Map> doseList;
    DbHelper dbHelper;
    /**
     * Static fields are shared by every instance and keep their last values until something
     * overwrites them.
     */
    public static String userName = "";
    public static String userId = "";
    TextView userNametxt;

    List newList = new ArrayList();
    List prparinglist = new ArrayList();
    Map<String, String> map = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_user_dose_acitivity);
        getSupportActionBar().setTitle("Dose List");
        doseList = new ArrayList<>();
        dbHelper = new DbHelper(this);
        doseList = dbHelper.getRegisterdDostList(userId);
        // prepareList must run before getDummyDataToPass reads prparinglist. mContext must be set
        // before the layout manager uses it.
        prepareList();
        mContext = this;
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        userNametxt = findViewById(R.id.patientNameShouserDose);
        userNametxt.setText(userName);
        RecyclerDataAdapter adapter = new RecyclerDataAdapter(this, getDummyDataToPass());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);


    }

    /**
     * Reads each entry of prparinglist as a list whose index 0 is the title and index 1 is the
     * list of times. For example, ["dose A", ["08:00", "20:00"]] becomes one parent "dose A" with
     * two children.
     */
    private ArrayList<DummyParentDataItem> getDummyDataToPass() {
        String title, childItems;
        ArrayList<DummyParentDataItem> parentDataList = new ArrayList<>();
        for (int i = 0; i < prparinglist.size(); i++) {
            List parentlist = (List) prparinglist.get(i);
            title = parentlist.get(0).toString();
            List childlist = (List) parentlist.get(1);
            ArrayList<DummyChildDataItem> childDataList = new ArrayList<>();
            for (int j = 0; j < childlist.size(); j++) {
                childItems = childlist.get(j).toString();
                childDataList.add(new DummyChildDataItem(childItems));
            }
            DummyParentDataItem parentDataItem = new DummyParentDataItem(title, childDataList);
            parentDataList.add(parentDataItem);
        }
        return parentDataList;
    }


    /**
     * Each map must hold dose_name and dose_timming, because a missing key yields null and
     * toString throws. Timings are split on commas with no trimming. "08:00,20:00" gives two
     * entries, "08:00" gives one, and "08:00, 20:00" gives a second entry " 20:00" with a leading
     * space.
     */
    void prepareList() {
        if (doseList.size() > 0) {
            for (int a = 0; a < doseList.size(); a++) {
                Map doseDetails = doseList.get(a);
                // A fresh newList and time list are made for each dose, so the entries added to
                // prparinglist never share lists.
                newList = new ArrayList();
                map = new HashMap<>();
                List<String> complete_doseList = new ArrayList<>();
                newList.add(doseDetails.get("dose_name").toString());
                String doseTime = doseDetails.get("dose_timming").toString();
                if (doseTime.contains(",")) {
                    String[] timmings = doseTime.split(",");
                    for (String time : timmings) {
                        complete_doseList.add(time);
                    }
                } else {
                    complete_doseList.add(doseTime);
                }
                newList.add(complete_doseList);
                prparinglist.add(newList);
            }
        }
    }
}
