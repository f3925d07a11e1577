/*
 * Stores the app's users, doses, times of day, contacts and events in one local SQLite database.
 * The aloted_timming table links them: each of its rows holds a dose id, a time id and a user id.
 * Writes use ContentValues inserts and updates keyed on the integer primary keys. Reads run SQL
 * through rawQuery and map cursor columns by position into model objects or string maps. The join
 * queries reach dose, timming and user data through aloted_timming, so a dose or time appears in
 * them only after addAlotedTime links it.
 */
package com.landero.dosecare;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landero.dosecare.Events.Event;
import com.landero.dosecare.Models.Dose;
import com.landero.dosecare.Models.Timming;
import com.landero.dosecare.Models.User;
import com.landero.dosecare.Phone_Directory.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each public method gets its own database handle from SQLiteOpenHelper, so a caller only needs a
 * Context to build one.
 */
public class DbHelper extends SQLiteOpenHelper {

    String im;

    /**
     * Passed to SQLiteOpenHelper, which compares it with the version stored in the database file
     * to decide whether onUpgrade runs.
     */
    private static int DATABASE_VERSION = 1;
    private static  String DATABSE_NAME = "dose_care.db";
    ///////////////////////////////////////////
    //user table

    private static String Table_User = "user";
    private static String User_Name = "user_name";
    private static String User_Image = "user_image";
    private static String User_ID ="user_id";
    /**
     * AUTOINCREMENT lets SQLite assign user ids on insert and not reuse the id of a deleted row.
     * The getters read the id back with getInt(0) and turn it into a string.
     */
    private static String CREAT_TABLE_USER = "CREATE TABLE IF NOT EXISTS "+Table_User+" ( "+User_ID+ " integer primary key autoincrement, "+User_Name+" TEXT, "+User_Image+" TEXT )";


    ///////////////////////////////
    //Dose table
    private static String Table_Dose = "dose";
    private static String Dose_ID ="dose_id";
    private static String Dose_Name = "dose_name";
    private static String Dose_Image = "dose_image";
    private static String Dose_Quantitiy  ="dose_quant";
    private static String DOSE_TIME_ID ="dose_time_id";
    private static String DOSE_TYPE ="dose_type";
    private static String DOSE_HAS_ALARM ="dose_alarm";

    /**
     * This column order fixes the cursor positions the readers use: 0 id, 1 name, 2 image, 3
     * quantity, 4 time id, 5 type, 6 alarm flag. Adding or moving a column shifts every index read
     * from SELECT *.
     */
    private static String CREATE_TABLE_DOSE = "CREATE TABLE IF NOT EXISTS "+Table_Dose+" ( "+Dose_ID+ " integer primary key autoincrement, "+Dose_Name+" TEXT, "+Dose_Image+" TEXT, "+ Dose_Quantitiy +" TEXT ," +DOSE_TIME_ID+" TEXT," +DOSE_TYPE+" TEXT," +DOSE_HAS_ALARM+" TEXT )";

    //////////////////////////////////////////////////
    //Timing table columns

    private static String Table_timming = "timming";
    private static String Timming = "time";
    private static String Timming_ID = "time_id";
    private static String Timming_AlarmCode = "alarm_code";
    private static String HasAlarm = "has_alarm";
    /**
     * Each row is one time of day. getDoseForAlarm and ifTimeExist match the time text exactly, so
     * the format used when inserting must be the one used when looking up.
     */
    private static String CREATE_TABLE_TIMMINGS = "CREATE TABLE IF NOT EXISTS "+Table_timming+ " ( "+Timming_ID +" integer primary key autoincrement, "+Timming+ " TEXT, "+Timming_AlarmCode+" TEXT,"+HasAlarm+" TEXT )";

   ////alotes timming

    private static String Table_aloted_timming = "aloted_timming";
    private static  String ALOT_ID = "alot_id";
    private static  String ALOT_MEDICAN_ID = "alot_mdeican_id";
    private static  String ALOT_TIME_ID = "alot_time_id";
    private static  String ALOT_USER_ID = "alot_user_id";
    /**
     * Link table with one row per user, dose and time combination. All three ids are stored as
     * TEXT, and the joins compare them with the integer primary keys of dose, timming and user.
     */
    private static String CREATE_TABLE_ALOTS = "CREATE TABLE IF NOT EXISTS "+Table_aloted_timming+ " ( "+ALOT_ID +" integer primary key autoincrement, "+ ALOT_MEDICAN_ID+" TEXT,"+ALOT_TIME_ID+" TEXT,"+ALOT_USER_ID+" TEXT )";

     ////////////////////////////////////
    //table contacts

    private static String contactID = "contact_id";
    private static String Table_Contacts = "contacts";
    private static String contactName = "contact_name";
    private static String contactNO = "contact_no";
    private static String contactAddress ="contact_address";
    private static String contactDesgn = "contact_dsign";
    /**
     * getAllContacts reads positions 0 to 4 in this column order: id, name, number, address,
     * designation.
     */
    private static String CREATE_TABLE_CONTACTACTS = "CREATE TABLE IF NOT EXISTS "+Table_Contacts+ " ( "+contactID +" integer primary key autoincrement, "+ contactName+" TEXT,"+contactNO+" TEXT,"+contactAddress+" TEXT ," +contactDesgn+" TEXT)";

    ////////////////////////////////
    // events table

    private static String Table_Events = "events";
    private static String EventID ="event_id";
    private static String EventTitle = "event_title";
    private static String EventDescription = "event_des";
    private static String EventStartDate = "event_strt_date";
    private static String EventStartTime = "event_start_time";
    private static String EventAlarm = "event_alarm";
    /**
     * The readers map positions 0 to 4 of this table: id, title, description, start date, start
     * time.
     */
    private static String CREATE_TABLE_EVENTS = "CREATE TABLE IF NOT EXISTS "+Table_Events+ " ( "+EventID +" integer primary key autoincrement, "+ EventTitle+" TEXT,"+EventDescription+" TEXT,"+EventStartDate+" TEXT ,"+EventStartTime+" TEXT)";
    //////////////////////////////////////
    //constructor



    public DbHelper(Context context) {
        // No cursor factory is given, and the file is opened on the first getReadableDatabase or
        // getWritableDatabase call.
        super(context, DATABSE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. IF NOT EXISTS makes each statement do
     * nothing if its table is already there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREAT_TABLE_USER);
        db.execSQL(CREATE_TABLE_DOSE);
        db.execSQL(CREATE_TABLE_TIMMINGS);
        db.execSQL(CREATE_TABLE_ALOTS);
        db.execSQL(CREATE_TABLE_CONTACTACTS);
        db.execSQL(CREATE_TABLE_EVENTS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
    ///////////////////////////////////////
    //add update delet

    public long addDose(Dose dose){
        // insert returns the new row id, or -1 when it fails. The value is returned as is and can
        // serve as the dose id for addAlotedTime.
        long status = 0;

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // dose_time_id is not set here, so it stays NULL for doses added through this method.
        values.put(Dose_Name ,dose.getDoseName() );
        values.put(Dose_Image,dose.getDoseImage());
        values.put(Dose_Quantitiy,dose.getDoseQuantity());
        values.put(DOSE_TYPE,dose.getDoseType());
        values.put(DOSE_HAS_ALARM,dose.getHasAlarm());

        status = db.insert(Table_Dose,null,values);
        return status;
    }

    /**
     * Returns true when SQLite gave back a row id, false when insert reported -1.
     */
    public boolean addUSer(User user){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(User_Name ,user.getUserName() );
        values.put(User_Image,user.getUserIMage());


        long status = db.insert(Table_User,null,values);
        return status != -1;
    }

    /**
     * Returns the new time_id or -1; that id is the time_id argument addAlotedTime expects.
     */
    public long addTimming(Timming timming){

        long status = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(Timming, timming.getTimmingVal());
        values.put(Timming_AlarmCode, timming.getAlarmCode());
        values.put(HasAlarm, timming.getHasAlarm());

         status = db.insert(Table_timming, null, values);
        return status;
    }


    /**
     * Links one dose to one time for one user. The method checks neither that the ids exist nor
     * that the combination is new, so two calls with the same ids store two rows.
     * ifDoseANdUserExist tests for an existing user and dose pair.
     */
    public long addAlotedTime(String user_id ,String dose_id,String time_id){

        long status = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(ALOT_MEDICAN_ID,dose_id);
        values.put(ALOT_TIME_ID,time_id);
        values.put(ALOT_USER_ID,user_id);

        status = db.insert(Table_aloted_timming,null,values);
        return status;
    }

    /**
     * Same -1 check as addUSer.
     */
    public boolean addContact(Contact contact){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(contactName ,contact.getContactName() );
        values.put(contactNO,contact.getContactNO());
        values.put(contactAddress,contact.getContactAddress());
        values.put(contactDesgn,contact.getContactDesgn());


        long status = db.insert(Table_Contacts,null,values);
        return status != -1;
    }


    /**
     * Stores the four event fields. getEventToShow finds an event again by its exact date and time
     * strings.
     */
    public boolean addEvent(Event event){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(EventTitle , event.getEventTitle() );
        values.put(EventDescription , event.getEventDescription());
        values.put(EventStartDate,event.getEventStartDate());
        values.put(EventStartTime,event.getEventStartTime());

        long status = db.insert(Table_Events,null,values);
        return status != -1;
    }

    ////////////////////////////////////////////////////////
    ///GET ALL VALUES

    public List<Dose> getTimeDoseList(String timeId) {

        List<Dose> dose_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The subquery collects every dose id allotted at the given time, for any user. The outer
        // query returns each matching dose once, even when several allotments share it.
        String selectQurey = "SELECT * FROM "+Table_Dose+" WHERE "+Dose_ID+" IN (SELECT "+ALOT_MEDICAN_ID+" FROM "+Table_aloted_timming+" WHERE "+ALOT_TIME_ID+" = ?)";

        Cursor cursor = db.rawQuery(selectQurey , new String[]{String.valueOf(timeId)});

        while (cursor.moveToNext())
        {
            Dose dose = new Dose();

            // Position 4 (dose_time_id) is skipped and position 5 is the type, following
            // CREATE_TABLE_DOSE. The alarm flag at position 6 is not read here.
            dose.setDoseID(String.valueOf(cursor.getInt(0)));
            dose.setDoseName(cursor.getString(1));
            dose.setDoseImage(cursor.getString(2));
            dose.setDoseQuantity(cursor.getString(3));
            dose.setDoseType(cursor.getString(5));

            dose_list.add(dose);
        }
        cursor.close();
        return dose_list;
    }

    /**
     * Counts the distinct doses allotted to a user. The join gives one row per allotment, GROUP BY
     * dose.dose_id folds them into groups, and getCount returns the number of groups. Example:
     * allotments (dose 3, 08:00), (dose 3, 20:00) and (dose 5, 08:00) give 2.
     */
    public int getTotalNoOfDos(String userId){
        String countQuery = "SELECT aloted_timming.*, dose.dose_name,dose.dose_image,dose.dose_id,dose.dose_quant,dose.dose_type FROM "+Table_aloted_timming+ " INNER JOIN dose ON aloted_timming.alot_mdeican_id = dose.dose_id WHERE aloted_timming.alot_user_id = ?"
                + " group by dose.dose_id";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(countQuery , new String[]{String.valueOf(userId)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    // one row per dose of the user, with all of its alotted times joined by commas
    public List<Map> getRegisterdDostList(String userId) {

        List<Map> dose_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // Both placeholders take the same userId. The outer one picks the user's allotment rows;
        // the inner one limits GROUP_CONCAT to that user's times for the current dose.
        // GROUP_CONCAT joins with a bare comma in no set order, so dose 3 at 08:00 and 20:00
        // yields "08:00,20:00" or "20:00,08:00". Rows are grouped by dose_name, so ifDoseNameTaken
        // is what keeps names apart.
        String  selectQurey = "SELECT  dose.dose_name,dose.dose_image,dose.dose_id,dose.dose_alarm, " +
                "(SELECT GROUP_CONCAT(timming.time) FROM timming WHERE timming.time_id IN(" +
                "SELECT aloted_timming.alot_time_id FROM aloted_timming WHERE aloted_timming.alot_user_id = ?" +
                " AND aloted_timming.alot_mdeican_id = dose.dose_id )) as dose_timming " +
                "FROM dose   JOIN aloted_timming ON aloted_timming.alot_mdeican_id = dose.dose_id " +
                "WHERE aloted_timming.alot_user_id = ? group by dose.dose_name";


        Cursor cursor = db.rawQuery(selectQurey , new String[]{String.valueOf(userId), String.valueOf(userId)});

        while (cursor.moveToNext())
        {
            Map map = new HashMap();

            // Cursor positions follow the SELECT list, not the order of the map: 0 name, 1 image,
            // 2 id, 3 alarm flag, 4 the joined times.
            map.put("dose_id" , String.valueOf(cursor.getInt(2)));
            map.put("dose_name", cursor.getString(0));
            map.put("dose_image", cursor.getString(1));
            map.put("dose_alarm", cursor.getString(3));
            map.put("dose_timming", cursor.getString(4));

            dose_list.add(map);
        }
        cursor.close();

        return dose_list;
    }

    ///get an event for a specific date and time
    public Event getEventToShow(String startTime , String startDate) {

        // Date and time must equal the stored strings exactly.
        String selectQurey = "SELECT events.* FROM "+Table_Events+"" +
        "  WHERE events.event_strt_date = ? AND events.event_start_time = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Event event = new Event();
        // The date is bound first because it is the first placeholder in the query, although the
        // method takes the time first.
        Cursor cursor = db.rawQuery(selectQurey , new String[]{String.valueOf(startDate), String.valueOf(startTime)});

        // Every matching row overwrites the same Event, so the last row returned wins. With no
        // match, the caller gets the newly built Event with its fields unset.
        while (cursor.moveToNext())
        {
            event.setEventID(String.valueOf(cursor.getInt(0)));
            event.setEventTitle(cursor.getString(1));
            event.setEventDescription(cursor.getString(2));
            event.setEventStartDate(cursor.getString(3));
            event.setEventStartTime(cursor.getString(4));
        }
        cursor.close();
        return event;
    }

    public List<Timming> getAllTimming() {

        List<Timming> time_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        // The inner join keeps only times linked to at least one allotment. GROUP BY time_id
        // returns each such time once, however many doses or users use it.
        String selectQurey = "select timming.* from timming  join aloted_timming on timming.time_id = aloted_timming.alot_time_id group by timming.time_id";
        Cursor cursor = db.rawQuery(selectQurey , null);

        while (cursor.moveToNext())
        {
            Timming timming = new Timming();

            timming.setTimmingID(String.valueOf(cursor.getInt(0)));
            timming.setTimmingVal(cursor.getString(1));
            timming.setAlarmCode(cursor.getString(2));
            timming.setHasAlarm(cursor.getString(3));

            time_list.add(timming);
        }
        cursor.close();
        return time_list;
    }

    /**
     * Finds the time_id whose stored time equals the given string and passes it to getDosForTest.
     * That call returns every allotment at that time, with its dose, time and user fields.
     */
    public List<Map> getDoseForAlarm(String time) {

        String selectQurey = "select timming.time_id from timming where timming.time = ?";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQurey , new String[]{String.valueOf(time)});
        try {
            // Only the first matching row is used, so duplicate time strings resolve to whichever
            // row SQLite returns first; ifTimeExist helps keep times unique.
            cursor.moveToFirst();
            return  getDosForTest(String.valueOf(cursor.getInt(0)));
        } finally {
            cursor.close();
        }
    }


    public List<Contact> getAllContacts() {

        List<Contact> contact_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // SELECT * returns the columns in table order, 0 id through 4 designation.
        String selectQurey = "SELECT * FROM "+ Table_Contacts ;

        Cursor cursor = db.rawQuery(selectQurey , null);

        while (cursor.moveToNext())
        {
            Contact contact = new Contact();

            contact.setContactID(String.valueOf(cursor.getInt(0)));
            contact.setContactName(cursor.getString(1));
            contact.setContactNO(cursor.getString(2));
            contact.setContactAddress(cursor.getString(3));
            contact.setContactDesgn(cursor.getString(4));

            contact_list.add(contact);

        }
        cursor.close();
        return contact_list;
    }

    ////getting the events in a list
    public List<Event> getAllEvents() {

        List<Event> event_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQurey = "SELECT * FROM "+ Table_Events ;

        Cursor cursor = db.rawQuery(selectQurey , null);

        while (cursor.moveToNext())
        {
            Event event = new Event();

            event.setEventID(String.valueOf(cursor.getInt(0)));
            event.setEventTitle(cursor.getString(1));
            event.setEventDescription(cursor.getString(2));
            event.setEventStartDate(cursor.getString(3));
            event.setEventStartTime(cursor.getString(4));

            event_list.add(event);
        }
        cursor.close();
        return event_list;
    }
    //////now getting alloted timmings
        public List<Map> getAllAloted_timming() {

            List<Map> timming_alot_list = new ArrayList<>();
            SQLiteDatabase db = this.getReadableDatabase();
            // The LEFT JOINs keep an allotment even when its dose, time or user row is gone, with
            // NULL in those columns. Cursor positions: 0 alot_id, 1 dose id, 2 time id and 3 user
            // id from aloted_timming; 4 to 8 dose name, image, type, quantity and alarm; 9 time;
            // 10 to 12 user id, name and image.
            String selectQurey = "SELECT aloted_timming.* , dose.dose_name,dose.dose_image,dose.dose_type,dose.dose_quant,dose.dose_alarm, timming.time,user.*  FROM "+
            Table_aloted_timming+" LEFT JOIN dose ON aloted_timming.alot_mdeican_id = dose.dose_id LEFT JOIN timming ON timming.time_id = aloted_timming.alot_time_id LEFT JOIN user ON user.user_id =aloted_timming.alot_user_id ";

            Cursor cursor = db.rawQuery(selectQurey , null);

            while (cursor.moveToNext())
            {
                Map map = new HashMap();

                // String.valueOf on a null String returns the text "null", so a missing dose, time
                // or user shows up as "null" in the map, not as a null value.
                map.put("alot_id" , String.valueOf(cursor.getInt(0)));
                map.put("dose_id" , String.valueOf(cursor.getInt(1)));
                map.put("time_id", String.valueOf(cursor.getString(2)));
                map.put("dose_name", String.valueOf(cursor.getString(4)));
                map.put("dose_image", String.valueOf(cursor.getString(5)));
                map.put("dose_type", String.valueOf(cursor.getString(6)));
                map.put("dose_quant", String.valueOf(cursor.getString(7)));
                map.put("dose_alarm", String.valueOf(cursor.getString(8)));
                map.put("time", String.valueOf(cursor.getString(9)));
                // user_id comes from position 3, the allotment's own column, so it is filled even
                // when no user row matched; position 10 is not read.
                map.put("user_id", String.valueOf(cursor.getString(3)));
                map.put("user_name", String.valueOf(cursor.getString(11)));
                map.put("user_image", String.valueOf(cursor.getString(12)));


                timming_alot_list.add(map);
            }
            cursor.close();
            return timming_alot_list;
        }

    /**
     * Same query and column mapping as getAllAloted_timming, limited to one time_id bound as a
     * parameter. It returns an empty list when nothing is allotted at that time.
     */
    public List<Map> getDosForTest(String timeId) {

        List<Map> timming_alot_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQurey = "SELECT aloted_timming.* , dose.dose_name,dose.dose_image,dose.dose_type,dose.dose_quant,dose.dose_alarm, timming.time,user.*  FROM "+
                Table_aloted_timming+" LEFT JOIN dose ON aloted_timming.alot_mdeican_id = dose.dose_id " +
                "LEFT JOIN timming ON timming.time_id = aloted_timming.alot_time_id LEFT JOIN user ON user.user_id =aloted_timming.alot_user_id " +
                "where aloted_timming.alot_time_id = ?";

        Cursor cursor = db.rawQuery(selectQurey , new String[]{String.valueOf(timeId)});

        while (cursor.moveToNext())
        {
            Map map = new HashMap();

            map.put("alot_id" , String.valueOf(cursor.getInt(0)));
            map.put("dose_id" , String.valueOf(cursor.getInt(1)));
            map.put("time_id", String.valueOf(cursor.getString(2)));
            map.put("dose_name", String.valueOf(cursor.getString(4)));
            map.put("dose_image", String.valueOf(cursor.getString(5)));
            map.put("dose_type", String.valueOf(cursor.getString(6)));
            map.put("dose_quant", String.valueOf(cursor.getString(7)));
            map.put("dose_alarm", String.valueOf(cursor.getString(8)));
            map.put("time", String.valueOf(cursor.getString(9)));
            map.put("user_id", String.valueOf(cursor.getString(3)));
            map.put("user_name", String.valueOf(cursor.getString(11)));
            map.put("user_image", String.valueOf(cursor.getString(12)));


            timming_alot_list.add(map);
        }
        cursor.close();
        return timming_alot_list;
    }

    /////////////////////////////////
    //// now getting user details
    public List<User> getAllUsers() {

        List<User> user_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQurey = "SELECT * FROM "+ Table_User ;

            Cursor cursor = db.rawQuery(selectQurey , null);

            while (cursor.moveToNext())
            {
                User user = new User();

                // Positions 0 to 2 are id, name and image, in the order of CREAT_TABLE_USER.
                user.setUserID(String.valueOf(cursor.getInt(0)));
                user.setUserName(cursor.getString(1));
                user.setUserIMage(cursor.getString(2));

                user_list.add(user);

            }
        cursor.close();
        return user_list;
    }
    ////////////////////////////////
    //// for dose table
    public List<Dose> getAllDose() {

        List<Dose> dose_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQurey = "SELECT * FROM "+ Table_Dose ;

        Cursor cursor = db.rawQuery(selectQurey , null);

        while (cursor.moveToNext())
        {
            Dose dose = new Dose();

            // Only id, name and image are filled; quantity, type and alarm stay unset on these
            // Dose objects.
            dose.setDoseID(String.valueOf(cursor.getInt(0)));
            dose.setDoseName(cursor.getString(1));
            dose.setDoseImage(cursor.getString(2));

            dose_list.add(dose);
        }
        cursor.close();
        return dose_list;
    }

    public Dose getDose(int dose_id){
        Dose dose = new Dose();
        SQLiteDatabase db = this.getReadableDatabase();
        // The int id is written into the SQL as a quoted literal, which SQLite converts to compare
        // with the integer primary key. At most one row matches; with none, the blank Dose is
        // returned.
        String selectQurey = "SELECT * FROM "+ Table_Dose +" WHERE "+Dose_ID+" = '"+dose_id+"'";
        Cursor cursor = db.rawQuery(selectQurey , null);
        while (cursor.moveToNext())
        {

            dose.setDoseID(String.valueOf(cursor.getInt(0)));
            dose.setDoseName(cursor.getString(1));
            dose.setDoseImage(cursor.getString(2));
            dose.setDoseQuantity(cursor.getString(3));
            dose.setDoseType(cursor.getString(5));

        }
        cursor.close();
        return dose;
    }

    public User getUser(int user_id){
        User user = new User();
        SQLiteDatabase db = this.getReadableDatabase();
        // Same lookup pattern as getDose. With no matching user the returned User has its fields
        // unset.
        String selectQurey = "SELECT * FROM "+ Table_User +" WHERE "+User_ID+" = '"+user_id+"'";
        Cursor cursor = db.rawQuery(selectQurey , null);
        while (cursor.moveToNext())
        {

            user.setUserID(String.valueOf(cursor.getInt(0)));
            user.setUserName(cursor.getString(1));
            user.setUserIMage(cursor.getString(2));
        }
        cursor.close();
        return user;
    }



    //////////////////////////
    //Delets

    boolean deletDose(String dose_id){
        int status = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only the dose row. Allotments naming it stay in aloted_timming, and the LEFT
        // JOIN readers then show its fields as "null".
        status = db.delete(Table_Dose, Dose_ID+ " =? ", new String[]{String.valueOf(dose_id)});
        // Closes the connection this helper holds; a later getReadableDatabase or
        // getWritableDatabase call opens it again.
        db.close();
        return status > 0;
    }

    public boolean deleteContact(String contact_id){
        int status = 0;
        SQLiteDatabase db = this.getWritableDatabase();

            status = db.delete(Table_Contacts,  contactID +  " =? " , new String[] { String.valueOf(contact_id) });
            db.close();

        return status > 0;
    }


    public boolean deletAlootedTimming(String dose_id , String user_id){
        int status = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        // Removes every allotment of the dose for that user across all time slots; the time rows
        // themselves are kept.
        status = db.delete(Table_aloted_timming,  "aloted_timming.alot_mdeican_id  =? AND aloted_timming.alot_user_id =?" , new String[] { dose_id,user_id });
        db.close();

        return status > 0;
    }


    public boolean deleteEvent(String event_id){
        int status = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        status = db.delete(Table_Events,  EventID +  " =? " , new String[] { String.valueOf(event_id) });
        db.close();

        return status > 0;
    }

    public boolean deleteTime(String time_id){
        int status = 0;
        SQLiteDatabase db = this.getWritableDatabase();

        // Removes the time row only; allotments that point to this time_id remain in
        // aloted_timming.
        status = db.delete(Table_timming,  Timming_ID +  " =? " , new String[] { String.valueOf(time_id) });
        db.close();

        return status > 0;
    }



    /////////////////////////////////
    ///////Update

    public boolean updateUSer(User user){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(User_Name  ,user.getUserName());
        values.put(User_Image,user.getUserIMage());

        long status;

        // Only name and image change, and the row is chosen by getUserID.
        status = db.update(Table_User,values, "user_id=?",new String[]{String.valueOf(user.getUserID())});

        return status != -1;
    }

    public boolean updatDose(Dose dose){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Dose_Name  ,dose.getDoseName());
        values.put(Dose_Image,dose.getDoseImage());

        long status;

        // Writes name and image only. Quantity, type and the alarm flag keep their stored values;
        // updateDoseAlarm changes the flag on its own.
        status = db.update(Table_Dose,values,"dose_id=?",new String[]{String.valueOf(dose.getDoseID())});

        return status != -1;
    }


    public boolean updateTimming(Timming timming){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The alarm code column is not written, so an update keeps the code stored at insert time.
        values.put(Timming  ,timming.getTimmingVal());
        values.put(HasAlarm,timming.getHasAlarm());

        long status;

        status = db.update(Table_timming,values, "time_id=?",new String[]{String.valueOf(timming.getTimmingID())});

        return status != -1;
    }

    public boolean updateDoseAlarm(Dose dose){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DOSE_HAS_ALARM  ,dose.getHasAlarm());


        long status;

        status = db.update(Table_Dose,values,"dose_id=?",new String[]{String.valueOf(dose.getDoseID())});

        return status != -1;
    }

    public boolean updateContact(Contact contact){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(contactName  ,contact.getContactName());
        values.put(contactNO,contact.getContactNO());
        values.put(contactAddress,contact.getContactAddress());
        values.put(contactDesgn,contact.getContactDesgn());


        long status;

        status = db.update(Table_Contacts,values," contact_id= ?",new String[]{String.valueOf(contact.getContactID())});

        return status != -1;
    }

    public boolean updateEvent(Event event){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(EventTitle  ,event.getEventTitle());
        values.put(EventDescription,event.getEventDescription());
        values.put(EventStartDate,event.getEventStartDate());
        values.put(EventStartTime,event.getEventStartTime());


        long status;

        status = db.update(Table_Events,values," event_id = ?",new String[]{String.valueOf(event.getEventID())});

        return status != -1;
    }

/////////////////////////
    // check if exist
public boolean ifDoseNameTaken(String doseName) {
    // Returns true on the first row whose name equals doseName. SQLite's = on TEXT is
    // case-sensitive by default, so "Aspirin" and "aspirin" count as different.
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery("SELECT * FROM dose WHERE dose.dose_name = ?", new String[]{doseName});

    if (cursor.moveToFirst()) {
        cursor.close();
        return true;
    }
    cursor.close();
    db.close();
    return false;
}

public boolean ifTimeExist(String time) {
    SQLiteDatabase db = this.getReadableDatabase();
    // Exact string match on the stored time text, the same comparison getDoseForAlarm uses.
    Cursor cursor = db.rawQuery("SELECT * FROM timming WHERE timming.time = ?", new String[]{time});

    if (cursor.moveToFirst()) {
        cursor.close();
        return true;
    }
    cursor.close();
    db.close();
    return false;
}

    public boolean ifDoseANdUserExist(String userId , String doseId) {
        SQLiteDatabase db = this.getReadableDatabase();
        // True when the user already has an allotment of this dose, whatever its time.
        Cursor cursor = db.rawQuery("SELECT * FROM aloted_timming WHERE aloted_timming.alot_user_id = ? AND  aloted_timming.alot_mdeican_id = ?", new String[]{userId , doseId});

        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        cursor.close();
        db.close();
        return false;
    }


}
