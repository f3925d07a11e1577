/*
 * Shows the list in recycle_excercise, filled by AdapterExerciseList with what
 * ExcercisHelper.getExcercisList returns.
 */
package com.landero.dosecare.Excercises;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.R;

/**
 * Lists the fixed exercise catalogue; tapping an exercise opens StartExerciseActivity.
 */
public class ExcerciseActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    AdapterExerciseList adapterExerciseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise);

        inIT();
    }

    void inIT() {
        recyclerView = findViewById(R.id.recycle_excercise);
        // A vertical list, one exercise per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Called on each onCreate, so a recreated activity fetches the list again.
        adapterExerciseList = new AdapterExerciseList(this, ExcercisHelper.getExcercisList());
        recyclerView.setAdapter(adapterExerciseList);
    }
}
