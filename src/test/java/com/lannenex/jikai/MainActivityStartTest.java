/*
 * Starts MainActivity twice under Robolectric to check the first-start agreement dialog. Accepting
 * it on the first start closes it and sets the first-apply preference. The second build of the
 * activity then shows no dialog at all.
 */
package com.lannenex.jikai;

import com.lannenex.jikai.http.HttpUrl;
import com.lannenex.jikai.manager.SharedPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The program's start: MainActivity under BaseApplication, and the first-start agreement. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Before
    public void noServer() {
        // Nothing listens there: the app's requests fail, as with the network down.
        HttpUrl.URL_BASE = "http://127.0.0.1:9/";
    }

    @Test
    public void agreeingOnceKeepsTheAgreementAway() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull("the first start asks for the agreement", Screens.shownDialog());

        Screens.clickInDialog("同意");

        // shownDialog returns the latest dialog only while it is showing, so null here means the
        // click closed it and no other dialog took its place.
        assertNull(Screens.shownDialog());
        assertTrue(SharedPreferenceManager.getInstance().getFirstApply());
        // A fresh build reruns the whole start path, so only the preference stored by the click
        // can keep the dialog from showing again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull("the next start doesn't ask again", Screens.shownDialog());
    }
}
