/*
 * Checks each item of MainActivity's navigation drawer by running the menu action directly and
 * reading the next intent the activity started. Screen items must target the right activity class.
 * Sharing, mailing and store items must build the expected implicit intents, some of them wrapped
 * in a chooser. The video item is tested against package manager resolution. The other-apps screen
 * is laid out by hand so its rows, and the link a tap opens, can be inspected.
 */
package com.landero.dosecare;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.landero.dosecare.Actiivties.MainActivity;
import com.landero.dosecare.Actiivties.OtherAppsActvity;
import com.landero.dosecare.Actiivties.SettingActivity;
import com.landero.dosecare.Events.EventActivity;
import com.landero.dosecare.Phone_Directory.ContactsAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Set by each test before select is used.
     */
    private MainActivity activity;

    /**
     * Runs the drawer item's action as if it were tapped, and returns the intent that was started,
     * or null if none was.
     */
    private Intent select(int itemId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachDrawerItemOpensItsScreenOrSendsItsIntent() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ContactsAcitivity.class.getName(), select(R.id.nav_contacts).getComponent().getClassName());
        assertEquals(EventActivity.class.getName(), select(R.id.nav_events).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), select(R.id.nav_setting).getComponent().getClassName());

        // Sharing goes through a chooser whose wrapped intent sends plain text ending with the
        // app's store page link.
        Intent share = select(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.landero.dosecare"));

        // Contact us is a chooser around a mailto SENDTO intent with a single recipient address.
        Intent mail = select(R.id.nav_contact_us).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertArrayEquals(new String[]{"contact@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Intent findUs = select(R.id.nav_find_us);
        assertEquals(Intent.ACTION_VIEW, findUs.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=7863746206214222054", findUs.getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.landero.dosecare", select(R.id.nav_rate_us).getDataString());
    }

    @Test
    public void howToVideoOpensInTheYoutubeAppOrElseInTheBrowser() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With activity checking on, starting an intent that no activity resolves throws. Only the
        // handlers added below can therefore be started.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With only the web address resolvable, the item must fall back to opening that address.
        addHandler("https://www.youtube.com/watch?v=ouQgGnPQYmM");
        assertEquals("https://www.youtube.com/watch?v=ouQgGnPQYmM", select(R.id.nav_how_to).getDataString());

        // Once the app scheme also resolves, the item must prefer it over the web address.
        addHandler("vnd.youtube:ouQgGnPQYmM");
        assertEquals("vnd.youtube:ouQgGnPQYmM", select(R.id.nav_how_to).getDataString());
    }

    /**
     * Registers a viewer for ACTION_VIEW on exactly this URI; its package and class names only
     * have to be present for the intent to resolve.
     */
    private void addHandler(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.viewer";
        info.activityInfo.name = "Viewer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void otherAppsListsTheFourAppsAndATapOpensTheAppsLink() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = select(R.id.nav_OtherApps);
        assertEquals(OtherAppsActvity.class.getName(), intent.getComponent().getClassName());
        OtherAppsActvity other = Robolectric.buildActivity(OtherAppsActvity.class, intent).setup().get();
        RecyclerView recycler = other.findViewById(R.id.recycleOtherApps);
        // A RecyclerView creates child views only for the items it lays out. It is therefore
        // measured and laid out by hand on an area tall enough for all four rows.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 20000);
        assertEquals(4, recycler.getChildCount());
        String[] names = {"Creative Quotation", "Scanner QR*", "Easy Paisa Retailer Helper", "Calculator Pro Latest 2019"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) recycler.getChildAt(i).findViewById(R.id.txtAppName)).getText().toString());
        }
        // The second row's icon must come from the scanner drawable resource.
        assertEquals(R.drawable.app_icon_scanner, shadowOf(((ImageView) recycler.getChildAt(1)
                .findViewById(R.id.imagAnothApp)).getDrawable()).getCreatedFromResId());

        // Tapping the second row must open that app's store page in a view intent.
        recycler.getChildAt(1).performClick();
        Intent view = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.creativelogics.scanner", view.getDataString());
    }
}
