/*
 * Tests the model helpers mostly on their own: time-since labels, substring matching, image
 * copying and paths, stream reading, network state, the day list and font loading. Expected words
 * come from the app's string resources, so the checks follow the active locale. Native graphics
 * mode lets Bitmap compress and BitmapFactory decode real image data in the copy test.
 */
package com.evvatra.uang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.evvatra.uang.model.domain.Day;
import com.evvatra.uang.model.domain.IData;
import com.evvatra.uang.model.helper.FileHelper;
import com.evvatra.uang.model.helper.FontManager;
import com.evvatra.uang.model.helper.NetworkHelper;
import com.evvatra.uang.model.helper.StringMatcher;
import com.evvatra.uang.model.helper.TimeHelper;
import com.evvatra.uang.model.proxy.DayProxy;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpersTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void timeSinceLabelsDaysAndHoursFromStrings() {
        long hour = 3600 * 1000L;
        String day = context.getString(R.string.day);
        String hours = context.getString(R.string.hour);
        String ago = context.getString(R.string.ago);

        // 51 hours is 2 × 24 + 3, so the label reads two days and three hours followed by the
        // "ago" word.
        assertEquals("2 " + day + " 3 " + hours + " " + ago, TimeHelper.timeSince(new Date(System.currentTimeMillis() - 51 * hour), context));
        // Exactly 24 hours gives one day and no hour part at all, not "0" hours.
        assertEquals("1 " + day + " " + ago, TimeHelper.timeSince(new Date(System.currentTimeMillis() - 24 * hour), context));
    }

    @Test
    public void stringMatcherFindsAContainedPatternWithoutBacktracking() {
        assertTrue(StringMatcher.match("banana", "nan"));
        // "aab" contains "ab", yet false is expected: this pins the matcher's behaviour of not
        // stepping back to retry after a partial match fails.
        assertFalse(StringMatcher.match("aab", "ab"));
        assertFalse(StringMatcher.match("ab", "abc"));
        // An empty pattern matches, a pattern longer than the text does not, and null text gives
        // false.
        assertTrue(StringMatcher.match("ab", ""));
        assertFalse(StringMatcher.match(null, "a"));
    }

    @Test
    public void copyReencodesTheImageAs1280By800Jpeg() throws Exception {
        File src = new File(context.getCacheDir(), "src.png");
        File dst = new File(context.getCacheDir(), "dst.jpg");
        try (FileOutputStream out = new FileOutputStream(src)) {
            // A 640 by 480 PNG comes out as a 1280 by 800 JPEG, so copy re-encodes and resizes
            // rather than copying bytes.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        FileHelper.copy(src, dst);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the size and MIME type are read, without decoding the
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dst.getAbsolutePath(), options);
        assertEquals(1280, options.outWidth);
        assertEquals(800, options.outHeight);
        assertEquals("image/jpeg", options.outMimeType);
    }

    @Test
    public void imagePathsLieUnderPicturesUangAndStreamsJoinTheirLines() {
        File uang = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Uang");

        assertEquals(new File(uang, "receipt.jpg").getPath(), FileHelper.getImagePath("receipt.jpg"));
        File image = FileHelper.getNewImageName();
        assertEquals(uang, image.getParentFile());
        // The new name is IMG_, then eight digits, an underscore, six digits and .jpg.
        assertTrue(image.getName(), image.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        // Lines are joined with no separator, so the newlines disappear.
        assertEquals("onetwothree", FileHelper.getStringFromInputStream(new ByteArrayInputStream("one\ntwo\nthree".getBytes())));
    }

    @Test
    public void hasConnectionFollowsTheActiveNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with an active network; clearing it makes hasConnection false.
        assertTrue(NetworkHelper.hasConnection(context));

        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(NetworkHelper.hasConnection(context));
    }

    @Test
    public void dayProxyListsTheWeekFromSundayAndFontsLoad() {
        launch();
        ArrayList<IData> days = DayProxy.getInstance().getData(null);

        assertEquals(7, days.size());
        assertEquals(context.getString(R.string.sunday), ((Day) days.get(0)).getName());
        assertEquals(context.getString(R.string.saturday), ((Day) days.get(6)).getName());
        assertNotNull(FontManager.getTypeface(context, FontManager.MATERIALDESIGN));
        // The material design font loads, while the FONTAWESOME key gives null.
        assertNull(FontManager.getTypeface(context, FontManager.FONTAWESOME));
    }
}
