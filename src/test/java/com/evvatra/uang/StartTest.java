/*
 * Checks start-up from two sides. The launcher path must end on the main screen with three list
 * rows, the log and toast commands registered on the facade and a database helper present. The
 * splash screen is also built on its own, and its title, description and version text are compared
 * with resources or a literal.
 */
package com.evvatra.uang;

import android.widget.TextView;

import com.evvatra.uang.model.helper.DatabaseManager;
import com.evvatra.uang.view.component.MainActivity;
import com.evvatra.uang.view.component.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestCase {

    @Test
    public void launcherShowsSplashThenMainScreenWithThreeMenuRows() {
        MainActivity main = launch();

        assertEquals(3, main.lstData.getAdapter().getCount());
        assertTrue(ApplicationFacade.getInstance().hasCommand("LogCommand"));
        assertTrue(ApplicationFacade.getInstance().hasCommand("ShowToastShortCommand"));
        assertNotNull(DatabaseManager.getHelper());
    }

    @Test
    public void splashShowsNameDescriptionAndVersion() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(splash.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.title)).getText().toString());
        assertEquals(splash.getString(R.string.app_description), ((TextView) splash.findViewById(R.id.description)).getText().toString());
        // The version label is compared with a literal, so this fails whenever the shown version
        // text changes.
        assertEquals("v.1.0", ((TextView) splash.findViewById(R.id.version)).getText().toString());
    }
}
