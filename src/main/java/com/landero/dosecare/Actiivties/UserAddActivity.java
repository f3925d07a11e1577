/*
 * Shows the user-add screen: on creation it only inflates its layout and attaches no listeners or
 * data.
 */
package com.landero.dosecare.Actiivties;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.landero.dosecare.R;

public class UserAddActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_add);
    }
}
