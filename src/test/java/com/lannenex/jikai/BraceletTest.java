/*
 * Tests the BLE bracelet: finding and connecting it on the list screen, then opening a lock on the
 * main screen by holding a card near it. Nearby puts bracelets in range with a name, address,
 * signal and voltage, and holds cards to them. setUp turns the shadow adapter on and wires
 * bindService for BleDeviceService to a service built in the test. It also grants the location
 * permission and clears BleManager's static state. scan advances the main looper in 100 ms steps
 * so that advertisements keep arriving while a condition is awaited.
 */
package com.lannenex.jikai;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ivrjack.bh04.BleDeviceService;
import com.ivrjack.bh04.Nearby;
import com.lannenex.jikai.activity.BleListActivity;
import com.lannenex.jikai.activity.MyActivity;
import com.lannenex.jikai.activity.ProductActivity;
import com.lannenex.jikai.host.Lock;
import com.lannenex.jikai.manager.BleManager;
import com.lannenex.jikai.util.Constant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The BLE bracelet: finding and connecting it, and opening or closing a lock through it. */
@RunWith(RobolectricTestRunner.class)
public class BraceletTest {

    /**
     * The bracelet with the strongest signal, -45, in the first test, and the one the other tests
     * connect to.
     */
    private static final String NEAR = "C8:FD:19:00:00:02";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
        Nearby.reset();
        // Bluetooth reads as switched on in every test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Robolectric does not bind real services, so the app's bindService for BleDeviceService
        // gets the binder of a service created here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleDeviceService.class),
                Robolectric.buildService(BleDeviceService.class).create().get().onBind(null));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // BleManager keeps a connected device, flags and its data callback in static or singleton
        // state, which would otherwise carry a connection over from an earlier test.
        BleManager.sBleDevice = null;
        BleManager.blnIsConnectSuc = false;
        BleManager.startAutoSearchCard = false;
        ReflectionHelpers.setField(BleManager.getInstance(), "bleDataCallBack", null);
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void findsAndConnectsTheNearestBracelet() {
        // Four devices are in range. The only row expected is BH04-near, the strongest at -45, so
        // "far" and the weaker BH04 devices must stay off the list. BH04-near is at 3.5 V, against
        // 4.0 V elsewhere, which later gives the low-battery error.
        inRange("far", "C8:FD:19:00:00:01", -80, 4.0);
        inRange("BH04-a", "C8:FD:19:00:00:03", -60, 4.0);
        inRange("BH04-near", NEAR, -45, 3.5);
        inRange("BH04-b", "C8:FD:19:00:00:04", -55, 4.0);
        MainActivity main = Host.loggedInMain(Host.PHONE, Host.PWD);
        main.findViewById(R.id.ll_userlogo).performClick();
        Activity my = Screens.open(main, MyActivity.class).get();
        my.findViewById(R.id.ll_shouhuan).performClick();
        // The permission is denied just before the list opens, so the screen has to ask for it.
        // The test then plays the system's grant and passes the result back.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity list = Screens.open(my, BleListActivity.class).get();
        // The system's part: the user grants the location permission the screen asked for.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        list.onRequestPermissionsResult(BleManager.PERMISSION_REQUEST_COARSE_LOCATION,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        TextView tip = list.findViewById(R.id.tv_lock_tip);
        // Idling lets the search started by the grant run, so that the searching tip is showing.
        Screens.idle();
        assertEquals("正在搜索手环…", tip.getText().toString());

        assertTrue(scan(() -> "BH04-near".equals(rows(list))));
        ((ViewGroup) list.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        // Tapping the row starts the connection, and the tip changes at once, before the looper
        // runs.
        assertEquals("正在连接…", tip.getText().toString());
        assertTrue(scan(() -> "BH04-near | 已连接".equals(rows(list))));
        assertEquals("", tip.getText().toString());
        // This error comes from BH04-near's 3.5 V; connectedBracelet, at 4.0 V, expects the error
        // line to be empty.
        assertEquals("手环电量不足，请及时充电", Screens.text(list, R.id.tv_error));
    }

    @Test
    public void opensALockThroughTheBracelet() {
        MainActivity main = mainWithBracelet();
        assertEquals("已连接蓝牙手环BH04-near，请用手环靠近设备", Screens.text(main, R.id.tv_tip));
        // The progress view's texts are collected in the order shown, so the test can check that
        // the first was a percentage and that 100% was reached.
        List<String> progress = Screens.shownTexts(main.findViewById(R.id.tv_lock_progress));
        // The third argument decides whether the lock reaches its opening voltage; the test
        // passing false expects a voltage failure.
        Lock lock = new Lock("04F6C7C2C84880", Constant.ADMIN_PIN, true);

        // The bracelet reads the lock's uid as a card held to it.
        Nearby.holdCard(lock.uid(), lock);

        assertTrue(Screens.waitFor(() -> Screens.shownDialog() != null));
        assertTrue(Screens.dialogTexts().contains("开锁成功"));
        assertEquals(Boolean.TRUE, lock.isOpen());
        assertTrue(progress.toString(), progress.contains("开锁中 100%") && progress.get(0).startsWith("开锁中 "));
        assertEquals("开锁成功", Screens.text(main, R.id.tv_lock_progress));
        assertEquals(2, Nearby.getBeepCount());
        // After the open, the main screen starts BasePermissionActivity; grantAsked grants what
        // that screen asks for.
        Host.grantAsked(main);
        // The product page opens on the server's answer, which the looper gets later.
        assertTrue(Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Screens.started(main, ProductActivity.class);
        // Five seconds of looper time let the open record reach the server, and that record must
        // carry the lock's code and openStatus 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Screens.waitFor(() -> Host.server.records().size() == 1));
        Map<String, Object> record = Host.server.records().get(0);
        assertEquals("04F6C7C2C84880", record.get("nfcCode"));
        assertEquals(1, record.get("openStatus"));
    }

    @Test
    public void theServerRefusingTheLockShowsItsPrompt() {
        MainActivity main = mainWithBracelet();
        // The server refuses this uid for the demo account, so its prompt shows and the lock is
        // never driven (isOpen stays null).
        Lock lock = new Lock("04A1B2C3D4E5F6", Constant.ADMIN_PIN, true);

        Nearby.holdCard(lock.uid(), lock);

        assertTrue(Screens.waitFor(() -> "您没有该锁的使用权限".equals(Screens.text(main, R.id.tv_error))));
        assertNull(lock.isOpen());
    }

    @Test
    public void aLockThatNeverReachesTheVoltageIsNotOpened() {
        MainActivity main = mainWithBracelet();
        Lock lock = new Lock("04F6C7C2C84880", Constant.ADMIN_PIN, false);

        Nearby.holdCard(lock.uid(), lock);

        assertTrue(Screens.waitFor(() -> "电压不足,开锁失败".equals(Screens.text(main, R.id.tv_error))));
        assertNull(lock.isOpen());
        // No success dialog is shown after the voltage failure.
        assertNull(Screens.shownDialog());
    }

    @Test
    public void nothingInRangeShowsTheEmptyLineAndPullingSearchesAgain() {
        // Nothing is in range yet, so the first search has to end with the empty line and no rows.
        Activity list = Robolectric.buildActivity(BleListActivity.class).setup().get();
        View empty = list.findViewById(R.id.tv_lock_empty);

        assertTrue(scan(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals("", rows(list));

        inRange("BH04-near", NEAR, -45, 4.0);
        ((SmartRefreshLayout) list.findViewById(R.id.rv_layout)).autoRefresh();
        // The pull hides the empty line at once, before the new search finds the bracelet.
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(scan(() -> "BH04-near".equals(rows(list))));
    }

    @Test
    public void aPullWhileConnectedEndsItsSearchSoTheNextPullSearchesAgain() {
        // Two pulls are made while connected. Neither may show the searching toast or leave the
        // layout refreshing, and the connected row must stay.
        Activity list = connectedBracelet();
        SmartRefreshLayout layout = list.findViewById(R.id.rv_layout);
        layout.autoRefresh();
        Screens.idle();
        layout.autoRefresh();
        Screens.idle();
        assertFalse(ShadowToast.showedToast("正在搜索手环…"));
        assertFalse(layout.isRefreshing());
        assertEquals("", Screens.text(list, R.id.tv_lock_tip));
        assertEquals("BH04-near | 已连接", rows(list));
    }

    /** The bracelet screen with the nearest bracelet found and connected. */
    private Activity connectedBracelet() {
        inRange("BH04-near", NEAR, -45, 4.0);
        Activity list = Robolectric.buildActivity(BleListActivity.class).setup().get();
        assertTrue(scan(() -> "BH04-near".equals(rows(list))));
        ((ViewGroup) list.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        assertTrue(scan(() -> "BH04-near | 已连接".equals(rows(list))));
        assertEquals("", Screens.text(list, R.id.tv_error));
        return list;
    }

    /** A bracelet connected on its screen, then the main screen, logged in, on a phone without NFC. */
    private MainActivity mainWithBracelet() {
        // The bracelet is connected before the main screen is built, so the main screen starts
        // with a connected bracelet.
        connectedBracelet();
        return Host.loggedInMain(Host.PHONE, Host.PWD);
    }

    private static void inRange(String name, String address, int rssi, double volts) {
        Nearby.putInRange(name, address, rssi, volts);
        // The shadow remote device gets the same name, so a name read through the adapter matches
        // the advertised one.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)).setName(name);
    }

    /** Lets the bracelets advertise (every 100 ms of looper time) until the condition holds. */
    private static boolean scan(BooleanSupplier condition) {
        // Each poll first advances the looper by 100 ms; the second argument bounds how long
        // waitFor keeps polling.
        return Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 20000);
    }

    private static String rows(Activity list) {
        // Row texts are joined with " | ", so a connected row reads "BH04-near | 已连接".
        return Screens.texts(list.findViewById(R.id.rv_list));
    }
}
