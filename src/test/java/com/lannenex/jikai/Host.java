package com.lannenex.jikai;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.lannenex.jikai.base.BasePermissionActivity;
import com.lannenex.jikai.entity.UserInfo;
import com.lannenex.jikai.host.StandInServer;
import com.lannenex.jikai.http.HttpManager;
import com.lannenex.jikai.http.HttpUrl;
import com.lannenex.jikai.manager.PicLoadManager;
import com.lannenex.jikai.manager.SharedPreferenceManager;
import com.lannenex.jikai.manager.UserManager;
import com.lannenex.jikai.util.NoDoubleClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part in the tests: a fresh server stand-in the app is pointed at, the app's
 * singletons back to a first start, and the user's side of things a phone would give (the text
 * message with the SMS code).
 */
public final class Host {

    /** The seed's demo account and its plain password. */
    public static final String PHONE = "13812345678";
    public static final String PWD = "jikai123";

    public static StandInServer server;

    private Host() {
    }

    /**
     * Starts a fresh stand-in, points the app at it, and leaves the agreement accepted. The app's
     * static state that outlives a test (the last tap, ButterKnife's click guard, the server's
     * settings) goes back to that of a fresh start.
     */
    public static StandInServer start() {
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setField(PicLoadManager.getInstance(), "settingInfo", null);
        server = StandInServer.start();
        HttpUrl.URL_BASE = server.url();
        UserManager user = UserManager.getInstance();
        user.setToken("");
        user.setPhone("");
        user.setPwd("");
        user.setLogin(false);
        user.setCanLogin(false);
        user.setUserInfo(null);
        SharedPreferenceManager.getInstance().saveFirstApply();
        return server;
    }

    /**
     * Stops the stand-in and cancels the app's requests still under way: one left waiting on the
     * stopped server would count as running until its 60 s timeout, holding up loggedInMain.
     */
    public static void stop() {
        HttpManager.okHttpClient.dispatcher().cancelAll();
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * The system's part of a permission request: the screen started BasePermissionActivity, and
     * the user grants all the permissions it asks for.
     */
    public static void grantAsked(Activity from) {
        Intent ask = Screens.started(from, BasePermissionActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.getStringArrayExtra("permissions"));
        Robolectric.buildActivity(BasePermissionActivity.class, ask).setup();
    }

    /** The code of the last text message the server sent to this phone. */
    public static String smsCode(String phone) {
        String code = null;
        Matcher m = Pattern.compile("SMS to " + phone + ": (\\d{6})").matcher(String.join("\n", server.log()));
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /**
     * A phone on which this account logged in before: its saved account and login flag, as
     * LoginActivity leaves them. MainActivity then logs in by itself; returns it once it has.
     */
    public static MainActivity loggedInMain(String phone, String pwd) {
        UserInfo saved = new UserInfo();
        saved.setPhone(phone);
        saved.setPwd(pwd);
        UserManager.getInstance().saveUserInfo(saved);
        UserManager.getInstance().saveIsloginSp(true);
        UserManager.getInstance().setLogin(false);
        UserManager.getInstance().setToken("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView label = main.findViewById(R.id.tv_userlogo);
        String masked = phone.substring(0, 3) + "****" + phone.substring(7);
        // The login also fetches the account's info, whose answer logs in again: it is waited for,
        // so that nothing the test does next (logging out) is undone by it. OkHttp counts a call
        // as running until its callback is posted, and the last idle runs that callback.
        assertTrue("logged in by itself", Screens.waitFor(() -> masked.equals(label.getText().toString())
                && !UserManager.getInstance().getToken().isEmpty()
                && HttpManager.okHttpClient.dispatcher().runningCallsCount() == 0));
        Screens.idle();
        return main;
    }
}
