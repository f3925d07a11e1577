/*
 * Groups image, storage and time helpers that share one Context. Bitmaps are converted to and from
 * Base64 text. Dose images are written as JPEG files in a dawai folder on external storage, named
 * by the caller's string, and getImageURi rebuilds a FileProvider URI from the same name.
 * calculateRemainigTime turns two clock strings into an hours:minutes gap.
 */
package com.landero.dosecare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.landero.dosecare.Models.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GeneralHelper {
    Context context;
    public GeneralHelper(Context context){
        this.context = context;
    }
    public String getBase64Image(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; getBitmap reverses this
        // encoding.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100,byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
    public Bitmap getBitmap(String base64String){
        byte [] encodeByte = Base64.decode(base64String,Base64.DEFAULT);
        // Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray
        // returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(encodeByte,0,encodeByte.length);
    }
    public List<User> getAllUsers(){
        // A new DbHelper is opened on each call.
        DbHelper dbHelper = new DbHelper(context);
        return dbHelper.getAllUsers();
    }
    public String getDirectoryName() {

        String dir = Environment.getExternalStorageDirectory().toString() + File.separator + "/dawai";
        File mainDirectory = new File(dir);
        // mkdirs also creates any missing parent folders, and the toast then reports whether the
        // folder exists.
        if(!mainDirectory.exists()){
            mainDirectory.mkdirs();
        }
        if(mainDirectory.exists()){
            Toast.makeText(context,"File Extist",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(context,"File not Extist",Toast.LENGTH_SHORT).show();
        }

        return   dir;
    }
    public String saveImage(Bitmap bitmap,String imagePath) {

       // The name is used as given, so "Aspirin" becomes Aspirin.jpg inside the folder.
       String mImagePath = getDirectoryName()+"/" + imagePath + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(mImagePath);

            // Quality 100 keeps the most detail that JPEG allows. Errors are only logged, and the
            // path is returned either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mImagePath;
    }
    public Uri getImageURi(String imagePath){
        Uri filePath = null;
        try {
            String  mImagePath = Environment.getExternalStorageDirectory().toString() + "/dawai/" +imagePath + ".jpg";

            // getUriForFile throws IllegalArgumentException for a file outside the provider's
            // configured paths, and in that case null is returned.
            filePath = FileProvider.getUriForFile(
                    context, "com.landero.dosecare.fileprovider", new File(mImagePath));

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return filePath;
    }
    /**
     * Returns timeTwo minus timeOne as "hours:minutes" without zero padding. "08:15 am" to "10:05
     * am" gives "1:50", while "10:00 pm" to "08:00 am" gives "-14:0". Both inputs are lowercased
     * before parsing with "hh:mm aa" in English, the language of the app's AM and PM.
     */
    public String calculateRemainigTime(String timeOne, String timeTwo) {
        timeTwo = timeTwo.toLowerCase();
        timeOne = timeOne.toLowerCase();
        String remaining = "", remaing_s = "", remaing_m = "";
        SimpleDateFormat format = new SimpleDateFormat(
                "hh:mm aa", Locale.US);
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = format.parse(timeOne);

            date2 = format.parse(timeTwo);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        long difference = date2.getTime() - date1.getTime();

        long days = difference / (24 * 60 * 60 * 1000);
        String daysDifference = Long.toString(days);


        // % 24 drops whole days and % 60 below drops whole hours, and both keep the sign of a
        // negative difference.
        long hours = difference / (60 * 60 * 1000) % 24;


        remaing_s = remaining + String.valueOf(hours);


        long minutes = difference / (60 * 1000) % 60;

        remaing_m = remaining + String.valueOf(minutes);


        long seconds = difference / 1000 % 60;
        String secondsDifference = Long.toString(seconds);

        return remaing_s + ":" + remaing_m;
    }
}
