/*
 * Lists every stored timing from DbHelper in a vertical RecyclerView. The activity passes itself
 * to AdapterTest as a MainInterface, so the adapter can call updateList. updateList rereads the
 * timings from the database and installs a new adapter.
 */
package com.landero.dosecare;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.Adapters.AdapterTest;
import com.landero.dosecare.Models.Timming;

import java.util.List;

public class testActivtity extends AppCompatActivity implements MainInterface {
    RecyclerView recyclerView;
    AdapterTest adapterTest;
    DbHelper dbHelper;
    List<Timming>timmingList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_activtity);
        dbHelper = new DbHelper(this);
         // Loaded before inIT, because inIT hands this list to the adapter.
         timmingList= dbHelper.getAllTimming();
        inIT();
    }
    void inIT(){
        recyclerView = (RecyclerView)findViewById(R.id.recyleTest);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterTest = new AdapterTest(this,timmingList,this);
        recyclerView.setAdapter(adapterTest);
    }

    @Override
    public void updateList() {
        // Replaces the adapter instead of notifying the old one, so the view shows the newly read
        // list.
        timmingList= dbHelper.getAllTimming();
        adapterTest = new AdapterTest(this,timmingList,this);
        recyclerView.setAdapter(adapterTest);

    }
}
