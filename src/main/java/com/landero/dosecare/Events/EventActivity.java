/*
 * Shows every event from DbHelper in a vertical RecyclerView, or an empty-state card when there
 * are none, and offers a floating action menu with two entries. onCreate only finds views, wires
 * the menu listener and builds the menu. The list itself is loaded in onPostResume, which runs on
 * first display and again on each return, so events added or edited on other screens appear
 * without extra code. Menu position 0 opens AddEventActivity and position 1 opens AddNewContact,
 * matching the order in which setFloatingButton adds the items.
 */
package com.landero.dosecare.Events;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.DbHelper;
import com.landero.dosecare.Phone_Directory.AddNewContact;
import com.landero.dosecare.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

public class EventActivity extends AppCompatActivity implements RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {

    RecyclerView recyclerView;
    List<Event> eventList;
    AdapterEvents adapterEvents;
    DbHelper dbHelper;
    AdView mAdView;
    private InterstitialAd mInterstitialAd;

    private RapidFloatingActionButton rfaBtn;
    private RapidFloatingActionHelper rfabHelper;
    RapidFloatingActionContentLabelList rfaContent;
    private RapidFloatingActionLayout rfaLayout;

    CardView noEventLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        dbHelper = new DbHelper(this);
        getSupportActionBar().setTitle("Events");

        inIT();
        setListeners();
        setFloatingButton();
    }

    void inIT() {
        recyclerView = findViewById(R.id.recycle_events);
        // The layout manager is set once here; setRecyclerView swaps in a new adapter each time it
        // reloads.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        rfaContent = new RapidFloatingActionContentLabelList(this);
        rfaLayout =  findViewById(R.id.activity_main_rfal);
        rfaBtn =  findViewById(R.id.activity_main_rfab);

        noEventLayout = findViewById(R.id.noEventLayout_Event);
    }

    /**
     * Rereads all events and toggles which of the two views is visible. With an empty result the
     * previous adapter, if any, stays attached but hidden.
     */
    void setRecyclerView() {
        eventList = dbHelper.getAllEvents();
        if (eventList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noEventLayout.setVisibility(View.GONE);
            adapterEvents = new AdapterEvents(EventActivity.this, eventList);
            recyclerView.setAdapter(adapterEvents);
        }

        else {
            recyclerView.setVisibility(View.GONE);
            noEventLayout.setVisibility(View.VISIBLE);
        }
    }

    void setListeners() {
        // Clicks on the menu items reach onRFACItemLabelClick and onRFACItemIconClick through this
        // registration.
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        setRecyclerView();
    }

    /**
     * Tapping a label starts the matching screen and also collapses the expanded menu.
     */
    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        if(position ==1) {
            startActivity(new Intent(EventActivity.this, AddNewContact.class));
            rfaLayout.collapseContent();
        }
        else if (position == 0) {
            startActivity(new Intent(EventActivity.this, AddEventActivity.class));
            rfaLayout.collapseContent();
        }
    }

    /**
     * Tapping an item's icon starts the same screens as the label handler but leaves the menu as
     * it is.
     */
    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        if(position ==1) {
            startActivity(new Intent(EventActivity.this, AddNewContact.class));
        }
        else if (position == 0) {
            startActivity(new Intent(EventActivity.this, AddEventActivity.class));
        }
    }

    /**
     * Item order sets the positions the click handlers test: index 0 is add event and index 1 is
     * add contact, and each wrapper value equals its index. The helper then ties the layout,
     * button and label list together.
     */
    void setFloatingButton() {
        List<RFACLabelItem> items = new ArrayList<>();
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(R.string.add_event))
                .setResId(R.drawable.rfab__drawable_rfab_default)
                .setIconNormalColor(getResources().getColor(R.color.colorPrimaryDark))
                .setIconPressedColor(0xffbf360c)
                .setLabelColor(Color.BLACK)
                .setWrapper(0)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(R.string.add_contact))
                .setResId(R.drawable.rfab__drawable_rfab_default)
                .setIconNormalColor(getResources().getColor(R.color.colorPrimaryDark))
                .setIconPressedColor(0xff3e2723)
                .setLabelColor(Color.BLACK)
                .setLabelSizeSp(14)
                .setWrapper(1)
        );
        rfaContent
                .setItems(items)
                .setIconShadowRadius(5)
                .setIconShadowColor(0xff888888)
                .setIconShadowDy(5)
        ;
        rfabHelper = new RapidFloatingActionHelper(
                this,
                rfaLayout,
                rfaBtn,
                rfaContent
        ).build();
    }
}
