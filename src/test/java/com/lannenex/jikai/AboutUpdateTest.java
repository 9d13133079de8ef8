/*
 * Robolectric tests that drive the About screen, its instruction, protocol and privacy pages, and
 * the app update flow against a local test server run by Host. Each test starts from the main
 * screen with the server's settings loaded, clicks through screens as a user would, and checks
 * loaded URLs, progress bars, dialogs, toasts, the downloaded file and the install intent. Screens
 * supplies the helpers for opening started activities, waiting and reading dialogs.
 */
package com.lannenex.jikai;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannenex.jikai.activity.AboutActivity;
import com.lannenex.jikai.activity.LoginActivity;
import com.lannenex.jikai.activity.LoginAppUpdateActivity;
import com.lannenex.jikai.activity.MyActivity;
import com.lannenex.jikai.activity.RegisterActivity;
import com.lannenex.jikai.activity.WebviewInstructionActivity;
import com.lannenex.jikai.activity.WebviewPrivacyPolicyActivity;
import com.lannenex.jikai.activity.WebviewProtocolActivity;
import com.lannenex.jikai.constants.DataConfig;
import com.lannenex.jikai.http.HttpManager;
import com.lannenex.jikai.manager.PicLoadManager;
import com.lannenex.jikai.util.ContextUtil;
import com.lannenex.jikai.widget.X5WebView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, its three web pages, and the app update: check, download with progress, install. */
@RunWith(RobolectricTestRunner.class)
public class AboutUpdateTest {

    /**
     * The server is started before each test and stopped again in tearDown.
     */
    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** The main screen, once it has this server's settings. */
    private static MainActivity main(boolean loggedIn) {
        // Logged in through Host with its fixed phone and password, or else a plain main screen
        // taken through create, start and resume by setup().
        MainActivity main = loggedIn ? Host.loggedInMain(Host.PHONE, Host.PWD)
                : Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until PicLoadManager holds an app URL on this server, so the settings request has
        // finished; the page URLs asserted later depend on it.
        assertTrue(Screens.waitFor(() -> PicLoadManager.getInstance().getAppUrl().startsWith(Host.server.url())));
        return main;
    }

    private static AboutActivity about(boolean loggedIn) {
        main(loggedIn);
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        // About is reached by its entry on the My screen, and Screens.open follows the intent that
        // click started.
        my.findViewById(R.id.ll_info).performClick();
        return Screens.open(my, AboutActivity.class).get();
    }

    /** Checks the page loaded this server file, its progress bar following the load, hidden at the end. */
    private static void loadedPage(Activity page, String file) {
        X5WebView web = page.findViewById(R.id.webview);
        assertEquals(Host.server.url() + "files/" + file, web.getUrl());
        ProgressBar bar = page.findViewById(R.id.myProgressBar);
        // Progress is pushed through the WebChromeClient the page installed, first 40 and then
        // 100.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(100, bar.getProgress());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheThreePages() {
        AboutActivity about = about(false);
        assertEquals("V 1.0.0", Screens.text(about, R.id.tv_appversion));
        // Each row: the About entry to click, the page activity it should open and the server file
        // that page should load.
        Object[][] pages = {{R.id.ll_info, WebviewInstructionActivity.class, "instructions.html"},
                {R.id.ll_userprotocol, WebviewProtocolActivity.class, "protocol.html"},
                {R.id.ll_privacy_policy, WebviewPrivacyPolicyActivity.class, "privacy.html"}};
        for (Object[] p : pages) {
            about.findViewById((Integer) p[0]).performClick();
            // The table holds Object, so the class needs an unchecked cast.
            @SuppressWarnings("unchecked")
            Activity page = Screens.open(about, (Class<Activity>) p[1]).get();
            loadedPage(page, (String) p[2]);
        }
    }

    @Test
    public void protocolAndPrivacyOpenFromAgreementLoginAndRegister() {
        // Clearing jikai_config makes the main screen start as on a first run, showing the
        // agreement dialog used below.
        ContextUtil.getContext().getSharedPreferences("jikai_config", 0).edit().clear().commit();
        MainActivity main = main(false);
        // The agreement stays open while its links open pages, and is accepted only at the end
        // with "同意".
        View agreement = Screens.shownDialog().getWindow().getDecorView();
        agreement.findViewById(R.id.tv_userprotocol).performClick();
        loadedPage(Screens.open(main, WebviewProtocolActivity.class).get(), "protocol.html");
        agreement.findViewById(R.id.tv_privacy_policy).performClick();
        loadedPage(Screens.open(main, WebviewPrivacyPolicyActivity.class).get(), "privacy.html");
        Screens.clickInDialog("同意");

        // Login and register screens each carry their own protocol and privacy links, checked the
        // same way.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_user_agree).performClick();
        loadedPage(Screens.open(login, WebviewProtocolActivity.class).get(), "protocol.html");
        login.findViewById(R.id.tv_privacy_policy).performClick();
        loadedPage(Screens.open(login, WebviewPrivacyPolicyActivity.class).get(), "privacy.html");
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = Screens.open(login, RegisterActivity.class).get();
        register.findViewById(R.id.tv_user_agree).performClick();
        loadedPage(Screens.open(register, WebviewProtocolActivity.class).get(), "protocol.html");
        register.findViewById(R.id.tv_privacy_policy).performClick();
        loadedPage(Screens.open(register, WebviewPrivacyPolicyActivity.class).get(), "privacy.html");
    }

    @Test
    public void backGoesBackInTheHistoryThenCloses() {
        AboutActivity about = about(false);
        about.findViewById(R.id.ll_userprotocol).performClick();
        WebviewProtocolActivity page = Screens.open(about, WebviewProtocolActivity.class).get();
        X5WebView web = page.findViewById(R.id.webview);
        String link = Host.server.url() + "files/privacy.html";
        // false means the WebView loads the link itself.
        assertFalse("a link stays in the view", shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // The history holds the protocol page and then the linked page, so back has one step to
        // undo.
        shadowOf(web).pushEntryToHistory(web.getUrl());
        shadowOf(web).pushEntryToHistory(link);
        View back = page.findViewById(R.id.ll_back);

        // The first back, with history, returns to the protocol page without finishing; the
        // second, with nothing left, finishes the activity.
        Screens.click(back);
        assertFalse(page.isFinishing());
        assertEquals(Host.server.url() + "files/protocol.html", web.getUrl());
        back.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void newerVersionDownloadsAndInstalls() throws Exception {
        // As on a phone, the external storage is where DataConfig found it when first loaded.
        File root = new File(DataConfig.DOWNLOAD_PATH).getParentFile().getParentFile();
        // External storage is set to the directory two levels above DOWNLOAD_PATH, so the app's
        // download path lies on it.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        File apk = new File(DataConfig.DOWNLOAD_PATH, "jikai.apk");
        // Removes any earlier apk, then its directory, so the directory check below shows the
        // update flow creates it.
        apk.delete();
        apk.getParentFile().delete();
        AboutActivity about = about(true);
        about.findViewById(R.id.ll_appupdate).performClick();
        // Grants whatever permission request the About screen made.
        Host.grantAsked(about);
        Screens.idle();
        assertTrue(new File(DataConfig.DOWNLOAD_PATH).isDirectory());
        // The server's default version is newer than the installed one, so the dialog announces a
        // new version.
        assertTrue(Screens.dialogTexts().contains("发现新的版本"));

        Screens.clickInDialog("确定");
        // Built from the intent About started and only created at first, so the tip texts are
        // recorded before the later lifecycle steps run.
        ActivityController<LoginAppUpdateActivity> started = Robolectric.buildActivity(LoginAppUpdateActivity.class,
                Screens.started(about, LoginAppUpdateActivity.class)).create();
        LoginAppUpdateActivity update = started.get();
        TextView tip = update.findViewById(R.id.tip_progress_tv);
        List<String> shown = Screens.shownTexts(tip);
        started.start().resume().visible();
        // Waits for the final text rather than expecting it at once.
        assertTrue(Screens.waitFor(() -> "下载成功，点击安装".equals(tip.getText().toString())));
        byte[] served;
        try (InputStream in = getClass().getResourceAsStream("/www/jikai.apk")) {
            served = in.readAllBytes();
        }
        // The saved file must match the served /www/jikai.apk byte for byte.
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        assertTrue(shown.toString(), shown.contains("正在下载100%"));
        ProgressBar bar = update.findViewById(R.id.download_pb);
        // Max and progress are byte counts, not percentages: both equal the file length at the
        // end.
        assertEquals(served.length, bar.getMax());
        assertEquals(served.length, bar.getProgress());

        Screens.click(update.findViewById(R.id.install_tv));
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The apk is handed over as a FileProvider content URI, not a file path.
        assertEquals("content://com.lannenex.jikai.fileprovider/jikai/download/jikai.apk", installer.getData().toString());
    }

    @Test
    public void versionNotNewerIsUpToDate() {
        // Setting the server version to 1 makes it not newer than the installed app, so only a
        // toast follows and no activity starts.
        Host.server.setAppVersion(1);
        AboutActivity about = about(true);
        Screens.click(about.findViewById(R.id.ll_appupdate));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void loggedOutUpdateOpensLogin() {
        AboutActivity about = about(false);
        about.findViewById(R.id.ll_appupdate).performClick();
        // Logged out, the update entry leads to the login screen instead.
        Screens.started(about, LoginActivity.class);
    }

    @Test
    public void downloadFailsWithTheServerGone() {
        main(false);
        // main(false) ran first so the settings point at the server; stopping it then makes the
        // download fail, leaving the install button hidden and the tip empty.
        Host.stop();
        LoginAppUpdateActivity update = Robolectric.buildActivity(LoginAppUpdateActivity.class).setup().get();
        assertTrue(Screens.waitFor(() -> "网络连接超时".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, update.findViewById(R.id.install_tv).getVisibility());
        assertEquals("", Screens.text(update, R.id.tip_progress_tv));
    }

    @Test
    public void anUploadFormKeepsTheTextFieldsAfterAnEmptyOne() {
        // LinkedHashMap keeps the empty field first, so the test checks that a field after it is
        // still added: one part, for phone.
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("nickname", "");
        fields.put("phone", Host.PHONE);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        HttpManager.getInstance().addPartText(builder, fields);
        assertEquals(1, builder.setType(MultipartBody.FORM).build().size());
    }
}
