/*
 * Shows a fixed, hard-coded list of other apps in a vertical RecyclerView. prepareList fills
 * otherAppsList with four ModelOtherApps entries, each holding a name, a description, a store link
 * and a drawable icon. init then hands that list to AdapterOtherApps. prepareList must run first,
 * because init builds the adapter from the list it creates. How the entries look and how their
 * links behave is left to the adapter.
 */
package com.landero.dosecare.Actiivties;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.Adapters.AdapterOtherApps;
import com.landero.dosecare.Models.ModelOtherApps;
import com.landero.dosecare.R;

import java.util.ArrayList;
import java.util.List;

public class OtherAppsActvity extends AppCompatActivity {
    List<ModelOtherApps> otherAppsList;
    RecyclerView recyclerView;
    AdapterOtherApps adapterOtherApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_apps_actvity);
        prepareList();
        init();

    }

    /**
     * The adapter gets the otherAppsList reference itself, so the list must be filled before this
     * runs; passing this gives the adapter its context.
     */
    void init() {
        recyclerView = findViewById(R.id.recycleOtherApps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterOtherApps = new AdapterOtherApps(otherAppsList, this);
        recyclerView.setAdapter(adapterOtherApps);
    }

    /**
     * Starts from a new list on each call, so running onCreate again never doubles the entries.
     * The entries keep the order in which they are added here.
     */
    void prepareList() {
        otherAppsList = new ArrayList<>();

        // Each entry gets its own ModelOtherApps object; reusing one object would make every list
        // slot point at the same data, so all rows would show the last app set.
        ModelOtherApps modelOtherApps = new ModelOtherApps();
        modelOtherApps.setAppName("Creative Quotation");
        modelOtherApps.setAppDescription("Creative Quotation helps you in handling your business by providing you facility to generate and create Quotations/Invoices from everywhere either you are in the shopping or somewhere on picnic.No more difficulties in managing your business.");
        modelOtherApps.setAppLink("https://play.google.com/store/apps/details?id=com.creativelogics.quotationmaker");
        modelOtherApps.setAppImage(R.drawable.icon_quatation);
        otherAppsList.add(modelOtherApps);

        ModelOtherApps modelOtherApps1 = new ModelOtherApps();
        modelOtherApps1.setAppName("Scanner QR*");
        modelOtherApps1.setAppDescription("Scanner QR* make you able to scan all types of QR codes. And also make you able generate all types of QR codes.\n" +
                "It Provide a beautiful interface where you can provide your contents to convert them in QR code. \n" +
                "It provides a history of QR codes either you scanned it or generated it with detailed information like date and time ");
        modelOtherApps1.setAppLink("https://play.google.com/store/apps/details?id=com.creativelogics.scanner");
        modelOtherApps1.setAppImage(R.drawable.app_icon_scanner);
        otherAppsList.add(modelOtherApps1);

        ModelOtherApps modelOtherApps2 = new ModelOtherApps();
        modelOtherApps2.setAppName("Easy Paisa Retailer Helper");
        modelOtherApps2.setAppDescription("Easy Paisaaa Helper facilitate EasyPaisa Retailers to record their transactions manage and check through the records .\n" +
                "It provide everyday transaction details and the Total of sent and received amount.");
        modelOtherApps2.setAppLink("https://play.google.com/store/apps/details?id=com.landero.easypaisa");
        modelOtherApps2.setAppImage(R.drawable.easy_icon);
        otherAppsList.add(modelOtherApps2);

        ModelOtherApps modelOtherApps3 = new ModelOtherApps();
        modelOtherApps3.setAppName("Calculator Pro Latest 2019");
        modelOtherApps3.setAppDescription("By Using Calculator Pro Latest 2019 you can edit and comment specific entries in whole calculation.\n" +
                "Make a title to every entry and get picture of it.. and send to your love one..\n" +
                "Enjoy");
        modelOtherApps3.setAppLink("https://play.google.com/store/apps/details?id=com.landero.calculatorPro");
        modelOtherApps3.setAppImage(R.drawable.icon1);
        otherAppsList.add(modelOtherApps3);
    }


}
