/*
 * Keeps app-wide links and copies the bundled banner image into the app's external files folder so
 * it can be shared. GetImagePath builds the folder path, and loadimage writes
 * PicVideoMakerBanner.jpg into that folder.
 */
package com.bit.nkarnersarqel.slideshowmaker.picvideomaker;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App-wide links and the share banner that SettingActivity attaches.
 */
public class AndroidPlugin {

    public static final String YouTube = "https://www.youtube.com/@example_channel";

    /**
     * The app's own folder on external storage, ending with a separator; file_paths.xml covers it.
     */
    public static String GetImagePath() {
        // The path is the external storage root plus the package name, and it always ends in "/",
        // so callers append a bare file name such as "PicVideoMakerBanner.jpg".
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + AndroidPlugin.class.getPackage().getName() + "/files/";
    }

    /**
     * Writes the share banner from the app's placeholder image into GetImagePath().
     */
    public static void loadimage(Context context) {
        String folder = GetImagePath();
        // The result of mkdirs is ignored; if the folder cannot be made, opening the output stream
        // throws and the error is only logged.
        new File(folder).mkdirs();
        try (InputStream in = context.getResources().openRawResource(R.raw.banner);
             OutputStream out = new FileOutputStream(folder + "PicVideoMakerBanner.jpg")) {
            byte[] buffer = new byte[8192];
            int read;
            // The copy goes 8192 bytes at a time and ends when read returns -1 at the end of the
            // resource.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }
}
