/*
 * Shows the saved contacts in a RecyclerView through AdapterContacts, or a placeholder card when
 * there are none, and offers a floating action menu for adding a contact or an event. On every
 * onPostResume the list is reloaded from DbHelper and a new adapter is attached, so changes made
 * in AddNewContact, the edit screen or the delete dialog appear when the user returns. inIt must
 * run before setFloatingButton and setListeners, since both use the views and the menu content it
 * creates.
 */
package com.landero.dosecare.Phone_Directory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landero.dosecare.DbHelper;
import com.landero.dosecare.Events.AddEventActivity;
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

public class ContactsAcitivity extends AppCompatActivity implements
        RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {

    RecyclerView recyclerView;
    AdapterContacts adapterContacts;
    List<Contact> contactList=new ArrayList<>();
    DbHelper dbHelper;
    CardView noContactLayout;

    AdView mAdView;
    private RapidFloatingActionLayout rfaLayout;
    private RapidFloatingActionButton rfaBtn;
    private RapidFloatingActionHelper rfabHelper;
    RapidFloatingActionContentLabelList rfaContent;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_acitivity);
        dbHelper=new DbHelper(this);
        // This first load is replaced by upDateRecycle when the activity resumes, and that call
        // also attaches the adapter.
        contactList=dbHelper.getAllContacts();
        getSupportActionBar().setTitle("Contacts");

        inIt();

        setFloatingButton();
        setListeners();



    }
    void inIt(){
        recyclerView=(RecyclerView)findViewById(R.id.recyle_contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        rfaContent = new RapidFloatingActionContentLabelList(this);
        rfaLayout = (RapidFloatingActionLayout) findViewById(R.id.activity_main_rfal);
        rfaBtn = (RapidFloatingActionButton) findViewById(R.id.activity_main_rfab);
        noContactLayout=(CardView)findViewById(R.id.noContactLayout_Contacts);

    }

    void setListeners(){
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        upDateRecycle();
    }

    void setFloatingButton(){

        // Item order sets the positions handled in the click callbacks: index 0 opens
        // AddNewContact and index 1 opens AddEventActivity, so reordering items here means
        // updating both callbacks.
        List<RFACLabelItem> items = new ArrayList<>();
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(R.string.add_contact))
                .setResId(R.drawable.rfab__drawable_rfab_default)
                .setIconNormalColor(getResources().getColor(R.color.colorPrimaryDark))
                .setIconPressedColor( 0xffbf360c)
                .setLabelColor(Color.BLACK)
                .setWrapper(0)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(R.string.add_event))
                .setResId(R.drawable.rfab__drawable_rfab_default)
                .setIconNormalColor(getResources().getColor(R.color.colorPrimaryDark))
                .setIconPressedColor( 0xff3e2723)
                .setLabelColor(Color.BLACK)
                .setLabelSizeSp(14)
                .setWrapper(1)
        );

        rfaContent
                .setItems(items)
                .setIconShadowRadius(5)
                .setIconShadowColor( 0xff888888)
                .setIconShadowDy(5)
        ;
        // Links the layout, the button and the item content into one menu; the built helper is
        // kept in rfabHelper.
        rfabHelper = new RapidFloatingActionHelper(
                this,
                rfaLayout,
                rfaBtn,
                rfaContent
        ).build();
    }


    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        // A label tap also collapses the expanded menu as the new screen starts; an icon tap below
        // leaves the menu as it is.
        if(position==0){
            startActivity(new Intent(this,AddNewContact.class));
            rfaLayout.collapseContent();
        }
        else if(position==1){
            startActivity(new Intent(this, AddEventActivity.class));
            rfaLayout.collapseContent();
        }
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        if(position==0){
            startActivity(new Intent(this,AddNewContact.class));
        }
        else if(position==1){
            startActivity(new Intent(this, AddEventActivity.class));
        }
    }


    /**
     * Builds a new adapter over a freshly loaded list each time rather than updating the old one.
     * An empty list hides the RecyclerView and shows noContactLayout, and a non-empty list does
     * the reverse, so after this call exactly one of the two is visible.
     */
    void upDateRecycle(){
        contactList=dbHelper.getAllContacts();
        adapterContacts=new AdapterContacts(this,contactList);
        recyclerView.setAdapter(adapterContacts);

if(contactList.size()==0){
    recyclerView.setVisibility(View.GONE);
    noContactLayout.setVisibility(View.VISIBLE);
}
else {
    recyclerView.setVisibility(View.VISIBLE);
    noContactLayout.setVisibility(View.GONE);
}
    }

}
