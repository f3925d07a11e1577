/*
 * Shows one event, looked up through DbHelper.getEventToShow by the "time" and "date" extras of
 * the launching intent. The event's title, description, start time and start date fill four text
 * views, and tapping the check image closes the screen.
 */
package com.landero.dosecare.Actiivties;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.landero.dosecare.DbHelper;
import com.landero.dosecare.Events.Event;
import com.landero.dosecare.R;

public class ShowEventActivty extends AppCompatActivity {
    TextView txtTitle, txtDes, txtTime, txtDate;
    ImageView imagCheck;
    DbHelper dbHelper;
    Event event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_event_activty);
        dbHelper = new DbHelper(this);
        Bundle bnd = getIntent().getExtras();
        // The launching intent must carry extras; with none, bnd is null and this line throws.
        String time = bnd.getString("time");
        String date = bnd.getString("date");
        event = dbHelper.getEventToShow(time, date);
        inIT();
        setListeneres();
        // populateValues runs last because it writes into the text views that inIT binds.
        populateValues();
    }


    void inIT() {
        txtTitle = (TextView) findViewById(R.id.evntTitle);
        txtDes = (TextView) findViewById(R.id.txtEvntDes);
        txtTime = (TextView) findViewById(R.id.txtEvntStTime);
        txtDate = (TextView) findViewById(R.id.txtEventStDate);
        imagCheck = (ImageView) findViewById(R.id.imgCheck);
    }

    void populateValues() {
        txtTitle.setText(event.getEventTitle());
        txtDes.setText(event.getEventDescription());
        txtTime.setText(event.getEventStartTime());
        txtDate.setText(event.getEventStartDate());
    }

    void setListeneres() {
        imagCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowEventActivty.this.finish();
            }
        });
    }
}
