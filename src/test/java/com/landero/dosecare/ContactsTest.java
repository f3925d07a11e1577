/*
 * Exercises the contacts screens through their own controls: opening the list from the main
 * drawer, adding through the floating menu, importing from the phone's contacts, editing,
 * deleting, and calling or texting from a row. Contacts are either entered through AddNewContact
 * or written straight into DbHelper. Each check reads both the database and the RecyclerView on
 * ContactsAcitivity. The list is re-read after idling the main looper, and the controller is
 * paused and resumed to make the screen reload stored contacts. PickedContact answers the contacts
 * query made after a pick, so an import can be traced end to end.
 */
package com.landero.dosecare;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.landero.dosecare.Actiivties.MainActivity;
import com.landero.dosecare.Phone_Directory.AddNewContact;
import com.landero.dosecare.Phone_Directory.Contact;
import com.landero.dosecare.Phone_Directory.ContactsAcitivity;
import com.landero.dosecare.Phone_Directory.EditContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** The phone's contacts: the picked row with its number and display name. */
    public static class PickedContact extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
            cursor.addRow(new Object[]{"0300123456", "Dr Imran"});
            return cursor;
        }
        /**
         * Writes are no-ops: insert returns null, and delete and update report zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Opens the contacts screen the way a user would, from the main activity's drawer item. It
     * checks that the started intent targets ContactsAcitivity, then builds the screen with that
     * intent.
     */
    private static ActivityController<ContactsAcitivity> openContacts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_contacts, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsAcitivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ContactsAcitivity.class, intent).setup();
    }

    private static RecyclerView list(Activity activity) {
        // Idling runs posted adapter and layout work, so the returned RecyclerView has its rows as
        // children.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recyle_contacts);
    }

    private static AddNewContact openAddContact(ContactsAcitivity contacts) {
        // The floating button only expands the menu. The item is then found by its label text and
        // the first match is clicked, which starts AddNewContact.
        contacts.findViewById(R.id.activity_main_rfab).performClick();
        ArrayList<View> labels = new ArrayList<>();
        contacts.findViewById(R.id.activity_main_rfal).findViewsWithText(labels, "Add Contact", View.FIND_VIEWS_WITH_TEXT);
        labels.get(0).performClick();
        return Robolectric.buildActivity(AddNewContact.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
    }

    /**
     * Inserts a contact directly with a fixed designation and address. Tests can then start from a
     * stored row and check that editing keeps the fields it did not touch.
     */
    private static void store(String name, String no) {
        Contact contact = new Contact();
        contact.setContactName(name);
        contact.setContactNO(no);
        contact.setContactDesgn("Doctor");
        contact.setContactAddress("Street 1");
        new DbHelper(RuntimeEnvironment.getApplication()).addContact(contact);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addsAContactFromTheFloatingMenuAfterItsChecksAndListsIt() {
        ActivityController<ContactsAcitivity> controller = openContacts();
        ContactsAcitivity contacts = controller.get();
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.noContactLayout_Contacts).getVisibility());

        AddNewContact add = openAddContact(contacts);
        EditText name = add.findViewById(R.id.editContNameAddContact);
        EditText no = add.findViewById(R.id.editContNoAddContact);
        // Each pair is a name and a number that must be refused: an empty name, a two-letter name,
        // an empty number and a five-digit number.
        String[][] refused = {{"", "0300123456"}, {"Al", "0300123456"}, {"Ali Khan", ""}, {"Ali Khan", "12345"}};
        for (String[] c : refused) {
            name.setText(c[0]);
            no.setText(c[1]);
            // Clearing the number's error on each pass stops an error left from an earlier pass
            // from satisfying this pass's check.
            no.setError(null);
            add.findViewById(R.id.btnOKAddContact).performClick();
            // Names shorter than three characters expect the error on the name field, and the rest
            // on the number field. For example, a two-letter name with a valid number gives a name
            // error.
            assertTrue((c[0].length() < 3 ? name : no).getError() != null);
            assertTrue(new DbHelper(add).getAllContacts().isEmpty());
            assertFalse(add.isFinishing());
        }

        // The name still holds the last refused pair's name, so only the number needs a valid
        // value for the save to go through.
        no.setText("0300123456");
        add.findViewById(R.id.btnOKAddContact).performClick();
        assertTrue(add.isFinishing());
        List<Contact> stored = new DbHelper(add).getAllContacts();
        assertEquals(1, stored.size());
        assertEquals("Ali Khan", stored.get(0).getContactName());
        assertEquals("0300123456", stored.get(0).getContactNO());

        // Pausing and resuming the controller makes the contacts screen reload, which hides the
        // empty card once a contact exists.
        controller.pause().resume();
        assertEquals(View.GONE, contacts.findViewById(R.id.noContactLayout_Contacts).getVisibility());
        assertEquals("Ali Khan", text(list(contacts).getChildAt(0), R.id.cont_name_row_contacts));
    }

    @Test
    public void importsTheContactPickedInThePhonesContacts() {
        // Registering the provider before the screens open makes the contacts query after the pick
        // reach it.
        Robolectric.setupContentProvider(PickedContact.class, ContactsContract.AUTHORITY);
        AddNewContact add = openAddContact(openContacts().get());
        add.findViewById(R.id.btnImportAddContact).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());

        // Returns a picked phone row with id 7. Since the provider ignores the URI, the imported
        // name and number come from its single row.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 7)));
        // Saving right after the import, with nothing typed, shows that the picked values were
        // filled into the form.
        add.findViewById(R.id.btnOKAddContact).performClick();
        List<Contact> stored = new DbHelper(add).getAllContacts();
        assertEquals(1, stored.size());
        assertEquals("Dr Imran", stored.get(0).getContactName());
        assertEquals("0300123456", stored.get(0).getContactNO());
    }

    @Test
    public void editingAContactChangesItsRowButATooShortNumberIsRefused() {
        store("Ali Khan", "0300123456");
        ActivityController<ContactsAcitivity> controller = openContacts();
        ContactsAcitivity contacts = controller.get();
        View row = list(contacts).getChildAt(0);
        // The row is tapped before its edit control, and the edit control then starts
        // EditContactActivity for that contact.
        row.performClick();
        row.findViewById(R.id.editContact_row).performClick();
        Intent intent = shadowOf(contacts).getNextStartedActivity();
        assertEquals(EditContactActivity.class.getName(), intent.getComponent().getClassName());
        EditContactActivity edit = Robolectric.buildActivity(EditContactActivity.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.editContNameAddContact);
        EditText no = edit.findViewById(R.id.editContNoAddContact);
        assertEquals("Ali Khan", name.getText().toString());

        // Five digits are refused: the error is shown, the screen stays open and the stored number
        // is unchanged.
        no.setText("12345");
        edit.findViewById(R.id.btnOKAddContact).performClick();
        assertTrue(no.getError() != null);
        assertFalse(edit.isFinishing());
        assertEquals("0300123456", new DbHelper(edit).getAllContacts().get(0).getContactNO());

        name.setText("Ali Raza");
        no.setText("0311999888");
        edit.findViewById(R.id.btnOKAddContact).performClick();
        assertTrue(edit.isFinishing());
        List<Contact> stored = new DbHelper(edit).getAllContacts();
        assertEquals(1, stored.size());
        assertEquals("Ali Raza", stored.get(0).getContactName());
        assertEquals("0311999888", stored.get(0).getContactNO());
        // The address set by store was not edited here and must survive the update.
        assertEquals("Street 1", stored.get(0).getContactAddress());

        controller.pause().resume();
        assertEquals("Ali Raza", text(list(contacts).getChildAt(0), R.id.cont_name_row_contacts));
    }

    @Test
    public void deletesOnlyWhenTheDialogIsConfirmed() {
        store("Ali Khan", "0300123456");
        store("Sara Ahmed", "0333111222");
        ContactsAcitivity contacts = openContacts().get();
        RecyclerView rows = list(contacts);
        View second = rows.getChildAt(1);
        // The second row is chosen to show that the delete removes the tapped contact and not
        // simply the first one.
        second.performClick();

        second.findViewById(R.id.deletContact_row).performClick();
        // The dialog's no button must leave two contacts in both the database and the adapter.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no_dlt_contat).performClick();
        assertEquals(2, new DbHelper(contacts).getAllContacts().size());
        assertEquals(2, list(contacts).getAdapter().getItemCount());

        second.findViewById(R.id.deletContact_row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_dlt_contat).performClick();
        List<Contact> stored = new DbHelper(contacts).getAllContacts();
        assertEquals(1, stored.size());
        assertEquals("Ali Khan", stored.get(0).getContactName());
        // The list is fetched again after idling so the adapter reflects the removal.
        rows = list(contacts);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Ali Khan", text(rows.getChildAt(0), R.id.cont_name_row_contacts));
    }

    @Test
    public void callsOnceCallPhoneIsGrantedAndTextsTheNumber() {
        store("Ali Khan", "0300123456");
        ContactsAcitivity contacts = openContacts().get();
        View row = list(contacts).getChildAt(0);

        // Without the call permission, the tap only asks for it. The loop drains every started
        // intent to show that none of them was a call.
        row.findViewById(R.id.imag_call_row_contacts).performClick();
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(contacts).getLastRequestedPermission().requestedPermissions[0]);
        for (Intent started; (started = shadowOf(contacts).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CALL.equals(started.getAction()));
        }

        // Once the permission is granted in the shadow application, the same tap starts the call
        // with a tel: URI for the stored number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.imag_call_row_contacts).performClick();
        Intent call = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0300123456", call.getData().toString());

        row.findViewById(R.id.icon_message).performClick();
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // Spaces are stripped before comparing, so the check holds whether or not the built smsto:
        // URI contains spaces.
        assertEquals("smsto:0300123456", sms.getData().toString().replace(" ", ""));
    }

    @Test
    public void aDeleteDialogClosedByBackAfterADeleteKeepsItsRow() {
        store("Ali Khan", "0300123456");
        store("Sara Ahmed", "0333111222");
        ContactsAcitivity contacts = openContacts().get();
        // Deletes the first row through its confirmed dialog, then opens a delete dialog on the
        // row that is now first.
        list(contacts).getChildAt(0).findViewById(R.id.deletContact_row).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_dlt_contat).performClick();
        list(contacts).getChildAt(0).findViewById(R.id.deletContact_row).performClick();
        // Cancelling, as the back key does, must leave the remaining contact in both the adapter
        // and the database.
        ShadowDialog.getLatestDialog().cancel();
        assertEquals(1, list(contacts).getAdapter().getItemCount());
        assertEquals(1, new DbHelper(contacts).getAllContacts().size());
    }
}
