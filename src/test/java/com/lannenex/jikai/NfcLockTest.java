/*
 * Drives MainActivity's NFC lock flow under Robolectric, with the ShadowLockIsoDep shadow in front
 * of a simulated Lock and a geocoder shadow whose answer each test sets. Host supplies a logged-in
 * main screen and a server whose product requests and records the tests read. A test holds a lock
 * to the phone by dispatching its tag and polls the main looper until the result dialog shows. It
 * then grants the permission request that follows and checks that the product screen starts and
 * that exactly one record is posted with the tag code, coordinates and open status. setUp resets
 * Host, the Lock state and location before each test.
 */
package com.lannenex.jikai;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.nfc.NfcAdapter;
import android.view.View;

import com.lannenex.jikai.activity.ProductActivity;
import com.lannenex.jikai.base.BasePermissionActivity;
import com.lannenex.jikai.entity.ProductInfo;
import com.lannenex.jikai.host.Lock;
import com.lannenex.jikai.host.ShadowLockIsoDep;
import com.lannenex.jikai.manager.AppLocationManager;
import com.lannenex.jikai.util.Constant;
import com.lannenex.jikai.util.NoDoubleClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: opening and closing a lock by NFC from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowLockIsoDep.class, NfcLockTest.ShadowAddressGeocoder.class})
public class NfcLockTest {

    // The tag code every accepted lock here carries, and the nfcCode expected in each record; a
    // lock with any other code is refused.
    private static final String MINE = "04F6C7C2C84880";

    /** The phone's geocoding service: the address of any place. */
    @Implements(Geocoder.class)
    public static class ShadowAddressGeocoder {
        /**
         * Static and never reset by setUp, so a list set by one test stays in place until another
         * replaces it; it is empty until grantAndRecord fills it.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Reports geocoding as available whatever the runtime's default would be.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and hands back the shared list as it is.
            return addresses;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Host starts before anything else; tearDown stops it again after each test.
        Host.start();
        Lock.clear();
        app = RuntimeEnvironment.getApplication();
        // Declares NFC hardware on the shadow package manager; withoutLoginOrNfcNothingStarts
        // later takes it away through ShadowNfcAdapter to reach its last message.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // AppLocationManager is a singleton, so a location request left from an earlier test is
        // stopped here.
        AppLocationManager.getInstance().stopLocation();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private MainActivity nfcOnMain() {
        // Only enables the adapter; the login itself goes through Host.loggedInMain with the test
        // account.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        return Host.loggedInMain(Host.PHONE, Host.PWD);
    }

    /** Lets the next click through NoDoubleClickUtils (its last tap forgotten) and ButterKnife's debounce. */
    private static void readyToClick() {
        // With lastClickTime at zero, the next click always counts as far from the last one,
        // however little time has passed. The idle then runs whatever the previous click posted.
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", 0L);
        Screens.idle();
    }

    /** Holds the lock to the phone. */
    private Lock hold(Lock lock) {
        // The lock is placed before its tag is dispatched, so it is already in place when the app
        // reads the tag.
        Lock.place(lock);
        // dispatchTagDiscovered hands the tag to the app as if the phone had just touched it.
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(lock.tag());
        return lock;
    }

    /** Holds the lock to the phone until the result's dialog shows; returns the progress texts. */
    private List<String> operate(MainActivity main, Lock lock) {
        // The watcher is attached before the tag arrives, so every intermediate progress text is
        // caught. The returned list keeps filling after this method returns.
        List<String> progress = Screens.shownTexts(main.findViewById(R.id.tv_lock_progress));
        hold(lock);
        // waitFor idles the main looper for up to ten seconds; the test fails if no result dialog
        // appears.
        assertTrue(Screens.waitFor(() -> Screens.shownDialog() != null));
        return progress;
    }

    /** The system's part of the permission request, granted; then location, product and record. */
    private Map<String, Object> grantAndRecord(MainActivity main) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        // A last known network fix with the current time lets the app read a location without live
        // updates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "上海市黄浦区人民大道200号");
        // The geocoder shadow now answers any lookup with this one address.
        ShadowAddressGeocoder.addresses = Collections.singletonList(address);

        Host.grantAsked(main);

        // peek leaves the intent queued until it is there; getNextStartedActivity then takes it
        // off the queue.
        assertTrue(Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("JK-A1001", ((ProductInfo) product.getSerializableExtra("productInfo")).getProductNo());
        // No record is posted by the time the product screen starts. The looper is then advanced
        // five seconds of its clock before the record is awaited.
        assertTrue(Host.server.records().isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(Screens.waitFor(() -> Host.server.records().size() == 1));
        Map<String, Object> record = Host.server.records().get(0);
        assertEquals(MINE, record.get("nfcCode"));
        // Coordinates come back as Doubles and are compared within 1e-6 of the fix set above.
        assertEquals(31.2304, (Double) record.get("latitude"), 1e-6);
        assertEquals(121.4737, (Double) record.get("longitude"), 1e-6);
        return record;
    }

    @Test
    public void opensALock() {
        MainActivity main = nfcOnMain();
        // Right code, Constant.ADMIN_PIN and true as the third argument: the combination every
        // accepted lock in these tests uses.
        Lock lock = new Lock(MINE, Constant.ADMIN_PIN, true);

        List<String> progress = operate(main, lock);

        // The regex wants the opening text, a space, digits and a percent sign, as in "开锁中 40%".
        // On failure, the message lists every text captured.
        assertTrue(progress.toString(), progress.stream().anyMatch(p -> p.matches("开锁中 \\d+%")));
        assertEquals("开锁成功", Screens.text(main, R.id.tv_lock_progress));
        assertTrue(Screens.dialogTexts().contains("开锁成功"));
        // isOpen is a Boolean: TRUE after an open, FALSE after a close, and null in
        // refusedLocksSayWhy, where the lock was never worked.
        assertEquals(Boolean.TRUE, lock.isOpen());
        Screens.clickInDialog("确定");
        // openStatus is 1 for an open here and 0 for the close in closesALock.
        assertEquals(1, grantAndRecord(main).get("openStatus"));
    }

    @Test
    public void closesALock() {
        MainActivity main = nfcOnMain();
        readyToClick();
        // This click before the tag arrives switches the main screen to closing, so the held lock
        // is closed instead.
        main.findViewById(R.id.ll_unlock).performClick();
        Lock lock = new Lock(MINE, Constant.ADMIN_PIN, true);

        List<String> progress = operate(main, lock);

        assertTrue(progress.toString(), progress.stream().anyMatch(p -> p.matches("关锁中 \\d+%")));
        assertTrue(Screens.dialogTexts().contains("关锁成功"));
        assertEquals(Boolean.FALSE, lock.isOpen());
        assertEquals(0, grantAndRecord(main).get("openStatus"));
    }

    @Test
    public void switchingToCloseAfterAnOpenStillRecordsTheOpen() {
        MainActivity main = nfcOnMain();
        operate(main, new Lock(MINE, Constant.ADMIN_PIN, true));
        Screens.clickInDialog("确定");
        readyToClick();
        // The mode switches to closing after the open has finished but before permission is
        // granted. The record still carries openStatus 1, the operation actually done.
        main.findViewById(R.id.ll_unlock).performClick();
        assertEquals(1, grantAndRecord(main).get("openStatus"));
    }

    @Test
    public void aPermissionRequestEndedWithoutAnswersRecordsNothing() {
        MainActivity main = nfcOnMain();
        operate(main, new Lock(MINE, Constant.ADMIN_PIN, true));
        BasePermissionActivity ask = Screens.open(main, BasePermissionActivity.class).get();
        // Empty permission and result arrays are what Android delivers when a request is
        // interrupted; the flow must then stop.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After five seconds more on the looper, a further second of polling must see neither a
        // product request nor a record.
        assertFalse(Screens.waitFor(() -> !Host.server.productRequests().isEmpty()
                || !Host.server.records().isEmpty(), 1000));
    }

    @Test
    public void theBottomDialogShowsAndItsCancelClosesIt() {
        // Built without Host's login, straight from Robolectric.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showBottomDialog();
        Screens.click(Screens.shownDialog().findViewById(R.id.btn_cancel));
        assertNull(Screens.shownDialog());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ib_lock).getVisibility());
    }

    @Test
    public void withoutLoginOrNfcNothingStarts() {
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The login check comes first: NFC is on, yet the not-logged-in message shows.
        assertEquals("您还未登录，请先登录", Screens.text(main, R.id.tv_error));

        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(false);
        assertEquals("请先打开手机NFC功能", Screens.text(Host.loggedInMain(Host.PHONE, Host.PWD), R.id.tv_error));

        // A static switch on the NFC shadow; from here on the device reports no NFC hardware,
        // which gives the third message.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        assertEquals("当前手机不支持NFC", Screens.text(Host.loggedInMain(Host.PHONE, Host.PWD), R.id.tv_error));
    }

    @Test
    public void refusedLocksSayWhy() {
        MainActivity main = nfcOnMain();
        // An unknown tag code is refused with a permission message before the lock is touched, so
        // isOpen stays null.
        Lock other = hold(new Lock("04A1B2C3D4E5F6", Constant.ADMIN_PIN, true));
        assertTrue(Screens.waitFor(() -> "您没有该锁的使用权限".equals(Screens.text(main, R.id.tv_error))));
        assertEquals(null, other.isOpen());

        readyToClick();
        Lock weak = hold(new Lock(MINE, Constant.ADMIN_PIN, false));
        // The click lands while the weak lock is still being worked, so only a toast answers it.
        main.findViewById(R.id.ll_unlock).performClick();
        assertEquals("正在开锁中", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.waitFor(() -> "电压不足,开启失败".equals(Screens.text(main, R.id.tv_error))));
        assertEquals(null, weak.isOpen());

        // The right code with a PIN other than Constant.ADMIN_PIN fails at initialisation.
        Lock foreign = hold(new Lock(MINE, "414243444546", true));
        assertTrue(Screens.waitFor(() -> "设备初始化失败, 请重试".equals(Screens.text(main, R.id.tv_error))));
        assertEquals(null, foreign.isOpen());
        // None of the three refusals posts a record.
        assertTrue(Host.server.records().isEmpty());
    }
}
