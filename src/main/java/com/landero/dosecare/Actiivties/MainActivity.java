/*
 * Runs the app's home screen: a toolbar with a navigation drawer, a tabbed pager, and a floating
 * button that opens into two labelled actions. onCreate sets things up in a fixed order. It first
 * seeds one default user on first run and loads the timing list into the shared
 * Config.timmingList. It then binds the views, wires the listeners and builds the floating menu,
 * then the pager and tab strip, and last asks for storage permission if it is not yet granted.
 * Drawer choices open other activities or outside intents, then close the drawer. Floating-menu
 * taps open the add-dose or add-patient screens, chosen by item position.
 */
package com.landero.dosecare.Actiivties;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.landero.dosecare.Adapters.ParentPagerAdapter;
import com.landero.dosecare.DbHelper;
import com.landero.dosecare.Events.EventActivity;
import com.landero.dosecare.Excercises.ExcerciseActivity;
import com.landero.dosecare.Models.User;
import com.landero.dosecare.Phone_Directory.ContactsAcitivity;
import com.landero.dosecare.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.ramotion.foldingcell.FoldingCell;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {
    private RapidFloatingActionLayout rfaLayout;
    private RapidFloatingActionButton rfaBtn;
    private RapidFloatingActionHelper rfabHelper;
    RapidFloatingActionContentLabelList rfaContent;
    NavigationView navigationView;
    ParentPagerAdapter parentPagerAdapter;
    Toolbar toolbar;
    DrawerLayout drawer;
    FoldingCell foldCell;
    DbHelper dbHelper;
    List<User> list = new ArrayList<>();

    /**
     * Request code handed to requestPermissions together with PERMISSIONS.
     */
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar must be the support action bar before inIt runs, because the drawer toggle
        // built there attaches to this toolbar.
        setSupportActionBar(toolbar);
        MobileAds.initialize(this);
        dbHelper = new DbHelper(this);
        // The first-run seeding comes before fetchAllLists, so the database already holds the
        // default user when later setup runs.
        ifFirstime();
        fetchAllLists();
        // inIt must come before setListeners and setFloatingButton, since both use navigationView,
        // rfaContent, rfaLayout and rfaBtn, which inIt creates.
        inIt();
        setListeners();
        setFloatingButton();
        ViewPager viewPager = (ViewPager) findViewById(R.id.vpPager);
        // Leaving the pager in a fake-drag state makes it ignore real swipe gestures, so pages
        // change only through the tab strip.
        viewPager.beginFakeDrag();
        parentPagerAdapter = new ParentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(parentPagerAdapter);
        PagerSlidingTabStrip tabsStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabsStrip.setShouldExpand(true);
        // The tab strip builds its tabs from the pager's adapter, so the adapter is set first.
        tabsStrip.setViewPager(viewPager);
        // The request is made only when hasPermissions reports a missing grant, so a user who
        // already granted storage access is not asked again.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }


    }


    /**
     * Seeds the database once per install. The flag reads as the empty default until it is stored,
     * so the first launch adds a default user and writes "1", and later launches skip the block.
     * commit writes the flag synchronously before returning.
     */
    private void ifFirstime() {
        SharedPreferences pref = getSharedPreferences(Config.myPreference, MODE_PRIVATE);
        String isUserAdded = pref.getString(Config.userAdded, "");
        if (!isUserAdded.equals("1")) {
            User user = new User();
            user.setUserName("Patient 1st");
            user.setUserIMage("");
            dbHelper.addUSer(user);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(Config.userAdded, "1");
            editor.commit();

        }
    }

    void inIt() {
        rfaContent = new RapidFloatingActionContentLabelList(this);
        rfaLayout = (RapidFloatingActionLayout) findViewById(R.id.activity_main_rfal);
        rfaBtn = (RapidFloatingActionButton) findViewById(R.id.activity_main_rfab);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation icon, and syncState sets that
        // icon to match whether the drawer is open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // A null tint list keeps the drawer menu icons in their own colours instead of one tint.
        navigationView.setItemIconTintList(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    void setListeners() {
        navigationView.setNavigationItemSelectedListener(this);
        // Both label taps and icon taps on the floating menu content call back into this
        // activity's two handlers below.
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);


    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer shut does it fall through to the
        // default back behaviour.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each branch matches one drawer menu ID; an ID that matches none still reaches the
        // drawer-closing code below.
        if (id == R.id.nav_contacts) {
            startActivity(new Intent(MainActivity.this, ContactsAcitivity.class));
        } else if (id == R.id.nav_excercise) {
            startActivity(new Intent(MainActivity.this, ExcerciseActivity.class));

        } else if (id == R.id.nav_events) {
            startActivity(new Intent(MainActivity.this, EventActivity.class));

        } else if (id == R.id.nav_setting) {
            startActivity(new Intent(MainActivity.this, SettingActivity.class));

        } else if (id == R.id.nav_share) {
            // Sends plain text through a chooser, so the user picks the target app each time.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            String shareMessage = "Hi, I am using this awesome application for Rememberin my Dose ALl the time. Kidly do have a look it through. \nhttps://play.google.com/store/apps/details?id=com.landero.dosecare";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "Share URL"));
        } else if (id == R.id.nav_contact_us) {
            // ACTION_SENDTO with a mailto URI limits the handlers to email apps. The recipient
            // goes in EXTRA_EMAIL rather than in the URI.
            final Intent emailIntent = new Intent(
                    Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "App Ref:Dose Care" + '\n');
            String[] emails = {"contact@mail.example"};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } else if (id == R.id.nav_OtherApps) {
            startActivity(new Intent(MainActivity.this, OtherAppsActvity.class));
        } else if (id == R.id.nav_find_us) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=7863746206214222054"));
            startActivity(browserIntent);
        } else if (id == R.id.nav_rate_us) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.landero.dosecare"));
            startActivity(browserIntent);
        } else if (id == R.id.nav_how_to) {
            // Tries the video app's URI scheme first. If no installed app handles it,
            // startActivity throws ActivityNotFoundException, and the same video opens as a web
            // page instead.
            Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + "ouQgGnPQYmM"));
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + "ouQgGnPQYmM"));
            try {
                startActivity(appIntent);
            } catch (ActivityNotFoundException ex) {
                startActivity(webIntent);
            }
        }

        // The drawer closes after every selection, and returning true marks the tapped item as the
        // selected one.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * replace removes any fragment held in R.id.frameLayout and adds the given one; commit
     * schedules the change rather than running it at once.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frameLayout, fragment);
        transaction.commit();
    }


    /**
     * Builds the two floating-menu items in order, so the add-medicine item is position 0 and the
     * add-patient item is position 1. The click handlers rely on these positions, and setWrapper
     * stores the same index on each item. The helper's build step attaches the content to the
     * layout and the button.
     */
    void setFloatingButton() {
        List<RFACLabelItem> items = new ArrayList<>();
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(R.string.add_medican))
                .setResId(R.drawable.rfab__drawable_rfab_default)
                .setIconNormalColor(getResources().getColor(R.color.colorPrimaryDark))
                .setIconPressedColor(0xffbf360c)
                .setWrapper(0)
                .setLabelColor(Color.BLACK));
        items.add(new RFACLabelItem<Integer>()
                .setLabel(getResources().getString(R.string.add_patient))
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
                .setIconShadowDy(5);
        rfabHelper = new RapidFloatingActionHelper(
                this,
                rfaLayout,
                rfaBtn,
                rfaContent
        ).build();
    }


    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        // Label taps open the add-patient screen for position 1 and the add-dose screen for
        // position 0. Collapsing the menu leaves it closed when the user comes back.
        if (position == 1) {
            startActivity(new Intent(this, AddPatentActivity.class));
            rfaLayout.collapseContent();
        } else if (position == 0) {
            startActivity(new Intent(this, AddDoseActivity.class));
            rfaLayout.collapseContent();
        }

    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        // Icon taps map the same positions to the same screens as label taps; only the test order
        // differs.
        if (position == 0) {
            startActivity(new Intent(this, AddDoseActivity.class));
            rfaLayout.collapseContent();
        } else if (position == 1) {
            startActivity(new Intent(this, AddPatentActivity.class));
            rfaLayout.collapseContent();
        }
    }

    /**
     * Stores every timing row in the static Config.timmingList, which is shared beyond this
     * activity. Because it runs in each onCreate, the cached list is reloaded whenever the
     * activity is recreated.
     */
    void fetchAllLists() {
        Config.timmingList = dbHelper.getAllTimming();
    }

    /**
     * Returns false at the first permission that is not granted, otherwise true. A null context, a
     * null array or an empty array also gives true. For example, with PERMISSIONS holding one
     * denied entry, it returns false and onCreate asks for it.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
