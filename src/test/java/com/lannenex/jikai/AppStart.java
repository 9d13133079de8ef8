package com.lannenex.jikai;

import android.app.Dialog;
import android.content.Intent;

import com.lannenex.jikai.host.StandInServer;
import com.lannenex.jikai.http.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: does the host's part as a phone would. It starts the server stand-in,
 * points the app at it, launches the manifest's launcher activity under its application, resumes
 * it and prints what the screen shows. Run it with {@code mvn -B test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        StandInServer server = StandInServer.start();
        HttpUrl.URL_BASE = server.url();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Screens.waitFor(() -> false, 1000);
        System.out.println("main screen: " + Screens.texts(main.getWindow().getDecorView()));
        Dialog dialog = Screens.shownDialog();
        if (dialog != null) {
            System.out.println("dialog: " + Screens.texts(dialog.getWindow().getDecorView()));
        }
        server.stop();
    }
}
