/*
 * Static file utilities for the app's pictures and for reading text streams. copy duplicates a
 * file and then runs the copy through resizeImage, which overwrites it in place as a 1280x800
 * JPEG. getImagePath and getNewImageName resolve names inside a Uang folder under the public
 * Pictures directory, creating that folder when it is missing. Most failures are caught and posted
 * as LogCommand notifications through ApplicationFacade rather than thrown. Callers therefore see
 * an unchanged file, an empty or null path, or a null result instead of an exception.
 */
package com.evvatra.uang.model.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.model.domain.log.LogFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileHelper {

    public static final String NAME = "FileHelper";

    /**
     * Copies src over dst, then re-encodes dst as a 1280x800 JPEG; failures are only logged, and
     * both streams are closed either way.
     */
    public static void copy(File src, File dst) {

        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];

            int len;

            // read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
            // does not return 0.
            while ((len = in.read(buf)) > 0) {

                out.write(buf, 0, len);

            }

            // The explicit closes make sure dst is fully written before resizeImage decodes it;
            // the second close at the end of the try-with-resources has no effect on streams that
            // are already closed.
            in.close();

            out.close();

            resizeImage(dst);

        } catch (Exception e) {

            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't copy file", e));

        }

    }

    /**
     * Decodes the file twice: first only its bounds, to choose a sample size, then its pixels. The
     * pixels are stretched to exactly 1280x800 whatever the aspect ratio and written back over the
     * same file as JPEG at quality 100.
     */
    public static void resizeImage(File file) {

        Bitmap bmp;
        Bitmap scaledBmp;
        FileOutputStream fos;

        BitmapFactory.Options options;

        int widthScale;
        int heightScale;

        try {

            // Determine sample size from the original bounds
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns
            // no bitmap.
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            // Math.ceil of an int changes nothing, and the cast truncates the quotient: for
            // 4000x3000, 4000.0/1280 = 3.125 gives 3 and 3000.0/800 = 3.75 gives 3.
            widthScale = (int) (Math.ceil(options.outWidth) / 1280);

            heightScale = (int) (Math.ceil(options.outHeight) / 800);

            // Subsampling applies only when the width is at least 2560 and the height at least
            // 1600; the larger of the two factors is used.
            if (heightScale > 1 && widthScale > 1) {

                if (heightScale > widthScale) {
                    options.inSampleSize = heightScale;
                } else {
                    options.inSampleSize = widthScale;
                }

            }

            // Resize
            options.inJustDecodeBounds = false;

            // If the file is not a decodable image, bmp is null and createScaledBitmap throws. The
            // catch logs it, and the file stays as it was because it has not been opened for
            // writing yet.
            bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            scaledBmp = Bitmap.createScaledBitmap(bmp, 1280, 800, false);

            // The file is only truncated after decoding, so its original pixels are already in
            // memory when it is overwritten.
            fos = new FileOutputStream(file);

            scaledBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();

            fos.close();

            bmp.recycle();

            scaledBmp.recycle();

        } catch (Exception e) {

            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't resize image", e));

        }

    }

    /**
     * Returns the full path of imageName inside the Uang folder. The result is null when the
     * folder cannot be created and an empty string when an exception is thrown, so callers must
     * check for both.
     */
    public static String getImagePath(String imageName) {

        File uangDirectory;

        String imagePath = "";

        try {

            uangDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Uang");

            // Short-circuit evaluation means mkdirs is only attempted when the folder is missing.
            if (uangDirectory.exists() || uangDirectory.mkdirs()) {

                imagePath = uangDirectory.getPath() + File.separator + imageName;

            } else {

                ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogDebug(NAME, "Failed to create directory"));

                imagePath = null;

            }

        } catch (Exception e) {

            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get image path", e));

        }

        return imagePath;

    }

    /**
     * Names a file, without creating it, as IMG_ plus the current time in yyyyMMdd_HHmmss form
     * plus .jpg, so two calls within the same second return the same name.
     */
    public static File getNewImageName() {

        File imageFile = null;

        try {

            File uangDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Uang");

            // Create the storage directory if it does not exist
            if (!uangDirectory.exists() && !uangDirectory.mkdirs()) {

                ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogDebug(NAME, "Failed to create directory"));

                return null;

            }

            // The pattern is formatted in the device's default locale and time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

            String timeStamp = dateFormat.format(new Date());

            imageFile = new File(uangDirectory.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        } catch (Exception e) {

            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't get default image directory", e));

        }

        return imageFile;

    }

    /**
     * Line breaks are dropped: lines are joined with no separator. Returns null if reading fails,
     * rather than the part read so far.
     */
    public static String getStringFromInputStream(InputStream is) {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();

        String line;

        try {

            br = new BufferedReader(new InputStreamReader(is));

            while ((line = br.readLine()) != null) {

                sb.append(line);

            }

        } catch (IOException e) {

            e.printStackTrace();

            return null;

        } finally {

            // br is null only if building the reader failed; closing it also closes the caller's
            // stream, so is cannot be used after this returns.
            if (br != null) {

                try {

                    br.close();

                } catch (IOException e) {

                    e.printStackTrace();

                }

            }

        }

        return sb.toString();

    }

}
