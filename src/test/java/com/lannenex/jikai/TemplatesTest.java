/*
 * Starts template screens one by one with Robolectric: a paged pull-to-refresh grid list, a tabbed
 * pager, progress dialogs, an editable image grid with its picker and viewer, a web page with a
 * script bridge, and a date picker dialog. Host runs around each test, and Glide is paused in
 * setUp and torn down afterwards. Screens whose timing matters run with the Choreographer paused,
 * and later() moves the main looper's clock forward. drag() builds touch gestures from
 * MotionEvents. The private helpers at the end read grid cells, number pickers and picker results
 * for the assertions.
 */
package com.lannenex.jikai;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lannenex.jikai.activity.ImageActivity;
import com.lannenex.jikai.activity.ImageGridActivity;
import com.lannenex.jikai.activity.RecyclerviewActivity;
import com.lannenex.jikai.activity.TabActivity;
import com.lannenex.jikai.activity.WebviewActivity;
import com.lannenex.jikai.base.BaseFragment;
import com.lannenex.jikai.base.BasePermissionActivity;
import com.lannenex.jikai.entity.ImageItemInfo;
import com.lannenex.jikai.manager.PhotoPickManager;
import com.lannenex.jikai.manager.PhotoShowManager;
import com.lannenex.jikai.widget.MyRecyclerView;
import com.lannenex.jikai.widget.SelectDateWindows;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The template screens nothing in the app opens, each started directly. */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        // The screens' pictures are remote: no test fetches or decodes them.
        Glide.with(RuntimeEnvironment.getApplication()).pauseRequests();
    }

    @After
    public void tearDown() {
        // Glide.tearDown drops its singleton, so the paused instance does not reach the next test.
        Glide.tearDown();
        Host.stop();
    }

    @Test
    public void gridListPullsPageOneLoadsTheNextAtTheEndAndToastsATappedName() {
        MyRecyclerView rv = pulledList();
        RecyclerView items = rv.getRecyclerView();
        // Only visible views are collected: the header, page one's six items and the loading
        // footer.
        assertEquals("列表头部 | hhhfff0 | hhhfff1 | hhhfff2 | hhhfff3 | hhhfff4 | hhhfff5 | 正在加载…",
                Screens.texts(items));
        // Six items make one page.
        assertEquals(6, rv.getDataSize());

        toEnd(items);
        // One scroll to the end loads page two: 6 becomes 12.
        assertEquals(12, rv.getDataSize());

        // The header sits at adapter position 0, so position 2 is item 1 and the toast reads
        // "hhhfff1".
        Screens.click(items.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_image));
        assertEquals("hhhfff1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridListEndsAfterPageFive() {
        MyRecyclerView rv = pulledList();
        RecyclerView items = rv.getRecyclerView();
        // Eight scrolls are more than the four extra pages there are.
        for (int i = 0; i < 8; i++) {
            toEnd(items);
        }
        // Loading stops at five pages of six: 30 items, page 5, and the footer changes to its end
        // text.
        assertEquals(30, rv.getDataSize());
        assertEquals(5, rv.getPage());
        assertTrue(Screens.texts(items).endsWith("hhhfff5 | 没有更多数据了"));
    }

    @Test
    public void gridListTakesItsColumnsAgain() {
        MyRecyclerView rv = Robolectric.buildActivity(RecyclerviewActivity.class).setup().get().findViewById(R.id.rv_list);
        rv.setColumn(3);
        // setColumnHorizontal after setColumn must keep a GridLayoutManager, now horizontal.
        rv.setColumnHorizontal();
        assertEquals(RecyclerView.HORIZONTAL, ((GridLayoutManager) rv.getRecyclerView().getLayoutManager()).getOrientation());
    }

    @Test
    public void aSecondProgressDialogReplacesTheFirst() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        // The first fragment of the tab screen, used to check BaseFragment's own progress dialog.
        BaseFragment page = (BaseFragment) tabs.getSupportFragmentManager().getFragments().get(0);
        tabs.showProgressDialog();
        tabs.showProgressDialog();
        // Two shows and one dismiss, on the activity and then on the fragment.
        tabs.dismissProgressDialog();
        page.showProgressDialog();
        page.showProgressDialog();
        page.dismissProgressDialog();
        // getShownDialogs holds every dialog shown so far, so a first dialog left open by the
        // second show would fail here.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void tabsShowTheSelectedPageAndIgnoreSwipes() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        TabLayout bar = tabs.findViewById(R.id.tablayout);
        ViewPager vp = tabs.findViewById(R.id.vp);
        assertEquals("main2", Screens.text(tabs, R.id.head_title));
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < bar.getTabCount(); i++) {
            titles.add(bar.getTabAt(i).getText());
        }
        // Fifteen titles: indexes 0 to 5 take one prefix, and 6 to 14 a doubled one.
        assertEquals("[hff0, hff1, hff2, hff3, hff4, hff5, hffhff6, hffhff7, hffhff8, hffhff9, hffhff10, "
                + "hffhff11, hffhff12, hffhff13, hffhff14]", titles.toString());

        // A leftward drag from x 300 to x 20 stays on page 0, since the pager ignores swipes.
        drag(vp, 300, 200, 20, 200);
        assertEquals(0, vp.getCurrentItem());

        // The tab strip is the TabLayout's first child; its tenth child is tab 9.
        Screens.click(((ViewGroup) bar.getChildAt(0)).getChildAt(9));
        assertEquals(9, vp.getCurrentItem());
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and the
        // position.
        Fragment page = tabs.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":9");
        assertTrue(page.isResumed() && page.getUserVisibleHint());
        // The selected page must be resumed, marked visible and attached directly to the pager.
        assertSame(vp, page.getView().getParent());
    }

    @Test
    public void imageGridPicksImagesAndTheViewerHandsBackWhatRemains() {
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        GridView cells = grid.findViewById(R.id.iv01);
        // Three images and the add placeholder to start with.
        assertEquals("1110", types(cells));

        Intent pick = openPicker(grid, cells);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(grid).receiveResult(pick, Activity.RESULT_OK,
                picked("content://media/external/images/media/7", "file:///sdcard/DCIM/b.jpg"));
        // Five images and the placeholder: the picked pair joins after the first three.
        assertEquals("111110", types(cells));
        assertEquals("content://media/external/images/media/7", item(cells, 3).path);
        // The content URI is kept whole, while the file URI is reduced to its path.
        assertEquals("/sdcard/DCIM/b.jpg", item(cells, 4).path);

        ImageActivity viewer = viewer(grid, cells, 1);
        TextView title = viewer.findViewById(R.id.header_title);
        // Cell 1 is shown as "2/5": positions count from 1 in the title, out of five images.
        assertEquals("2/5", title.getText().toString());
        View vp = viewer.findViewById(R.id.viewpager);
        // Equal start and end points make the drag a tap on the pager, which hides the top bar.
        drag(vp, vp.getWidth() / 2, vp.getHeight() / 2, vp.getWidth() / 2, vp.getHeight() / 2);
        assertEquals(View.GONE, viewer.findViewById(R.id.top_rl).getVisibility());

        Screens.click(viewer.findViewById(R.id.delete));
        assertTrue(Screens.dialogTexts().contains("确定要删除这张图片吗？"));
        Screens.clickInDialog("确定");
        // After the delete, the same position now counts out of four.
        assertEquals("2/4", title.getText().toString());

        Screens.click(viewer.findViewById(R.id.back));
        assertTrue(viewer.isFinishing());
        assertEquals("11110", types(cells));
        // The viewer's copies come back to the grid: the image at position 1 is gone, so b.jpg
        // moves from cell 4 to cell 3.
        assertEquals("/sdcard/DCIM/b.jpg", item(cells, 3).path);
    }

    @Test
    public void imageGridHoldsSixAtMostWhenMoreArePickedThanRoomLeft() {
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        GridView cells = grid.findViewById(R.id.iv01);
        Intent pick = openPicker(grid, cells);
        shadowOf(grid).receiveResult(pick, Activity.RESULT_OK,
                picked("file:///p/1.jpg", "file:///p/2.jpg", "file:///p/3.jpg", "file:///p/4.jpg"));
        assertEquals("111111", types(cells));
        // The grid is full, with no placeholder; the third pick is the last cell, and the fourth
        // is dropped.
        assertEquals("/p/3.jpg", item(cells, 5).path);
    }

    @Test
    public void aReadOnlyGridBeforeLeavesTheGridEditableAndHandedOnPhotosJoinIt() {
        ImageGridActivity shown = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        // The read-only setup runs on a separate grid activity.
        PhotoShowManager.getInstance().initNoGetPhoto(shown, shown.findViewById(R.id.iv01), new ArrayList<>());
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        GridView cells = grid.findViewById(R.id.iv01);
        // A second grid's viewer still shows its delete button.
        assertEquals(View.VISIBLE, viewer(grid, cells, 0).findViewById(R.id.delete).getVisibility());

        shadowOf(grid).receiveResult(openPicker(grid, cells), Activity.RESULT_OK, picked("file:///p/1.jpg"));
        // Photos handed to the manager afterwards join as well: the one picked plus this one give
        // five images and the placeholder.
        PhotoPickManager.getInstance().setSelectedPhoto(Arrays.asList("/p/2.jpg"));
        assertEquals("111110", types(cells));
        assertEquals("/p/2.jpg", item(cells, 4).path);
    }

    @Test
    public void deletingTheLastImageClosesTheViewerAndLeavesThePlaceholder() {
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        GridView cells = grid.findViewById(R.id.iv01);
        ImageActivity viewer = viewer(grid, cells, 0);
        // Three deletes remove all three starting images.
        for (int i = 0; i < 3; i++) {
            Screens.click(viewer.findViewById(R.id.delete));
            Screens.clickInDialog("确定");
        }
        assertTrue(viewer.isFinishing());
        // Only the placeholder remains.
        assertEquals("0", types(cells));
    }

    @Test
    public void webPageShowsProgressAndTitleGoesBackAndBridgesToProduct() throws Exception {
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        WebView web = page.findViewById(R.id.webview);
        ProgressBar progress = page.findViewById(R.id.myProgressBar);
        // The page loads its fixed starting URL, query included.
        assertEquals("https://test.example:8087/h5/Order/second.html?wj=2404", shadowOf(web).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onProgressChanged(web, 40);
        // Part-way progress shows the bar with that value; at 100 it is hidden.
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        chrome.onReceivedTitle(web, "订单");
        assertEquals("订单", Screens.text(page, R.id.header_title));

        Object bridge = shadowOf(web).getJavascriptInterface("product");
        // Android calls a bridge method from page script only when it carries
        // @JavascriptInterface.
        assertTrue(bridge.getClass().getMethod("toProductInfo", String.class)
                .isAnnotationPresent(JavascriptInterface.class));
        ((WebviewActivity.productDetail) bridge).toProductInfo("12");

        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://test.example:8087/h5/Order/third.html");
        // With two history entries, back returns to the first page and leaves the activity open.
        Screens.click(page.findViewById(R.id.header_left));
        assertFalse(page.isFinishing());
        assertEquals("https://test.example:8087/h5/Order/second.html?wj=2404", web.getUrl());
        // With no entry left to go back to, the same button finishes the screen.
        Screens.click(page.findViewById(R.id.header_left));
        assertTrue(page.isFinishing());

        WebviewActivity other = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        // The right header button finishes a fresh page at once.
        Screens.click(other.findViewById(R.id.header_right));
        assertTrue(other.isFinishing());
    }

    @Test
    public void datePickerStartsAtTheDateAndReportsThePickedMillis() {
        Activity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        Calendar date = Calendar.getInstance();
        // 6 May 2020, 07:08:09, with the current milliseconds.
        date.set(2020, Calendar.MAY, 6, 7, 8, 9);
        long[] picked = new long[1];
        SelectDateWindows.getInstance().show(activity, date.getTimeInMillis(), SelectDateWindows.DATE_YMD_HM,
                millis -> picked[0] = millis);
        Dialog dialog = Screens.shownDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(Screens.texts(root).startsWith("选择日期"));
        List<NumberPicker> columns = pickers(root, new ArrayList<>());
        // DATE_YMD_HM gives five columns: year, month, day, hour and minute.
        assertEquals(5, columns.size());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The year column spans 100 years either side of this year.
        assertEquals(year - 100, columns.get(0).getMinValue());
        assertEquals(year + 100, columns.get(0).getMaxValue());
        // Calendar.MAY is 4 in Calendar, but the month column shows 5.
        assertEquals("[2020, 5, 6, 7, 8]", values(columns));

        Screens.clickInDialog("确定");
        // The reported millis equal the start exactly, so the seconds and milliseconds no column
        // shows carry through.
        assertEquals(date.getTimeInMillis(), picked[0]);

        SelectDateWindows.getInstance().show(activity, 0, SelectDateWindows.DATE_Y, millis -> picked[0] = millis);
        root = Screens.shownDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(root).startsWith("选择年份"));
        // Given 0, the single year column shows the current year, not 1970.
        assertEquals("[" + year + "]", values(pickers(root, new ArrayList<>())));
    }

    /** The list screen after a pull to refresh, with page one in. */
    private static MyRecyclerView pulledList() {
        // Frames keep to the looper's clock, so the list's one second of loading a page is one here.
        ShadowChoreographer.setPaused(true);
        // Built while frames are paused, so the list draws only as later() moves the clock.
        RecyclerviewActivity list = Robolectric.buildActivity(RecyclerviewActivity.class).setup().get();
        MyRecyclerView rv = list.findViewById(R.id.rv_list);
        // 100 ms pass before the pull.
        later(100);
        // A 600 px downward drag from y 50 to y 650 at x 100 is the pull.
        drag(rv, 100, 50, 100, 650);
        // The spinner (in front since the pull) ends its animation, which a phone reports as it draws it.
        ReflectionHelpers.callInstanceMethod(View.class, rv.getChildAt(1), "onAnimationEnd");
        // 1100 ms covers the one-second page load with one frame step to spare.
        later(1100);
        return rv;
    }

    /** Scrolls to the list's last row and waits for the page it asks for. */
    private static void toEnd(RecyclerView items) {
        // The last adapter position is the footer, which triggers the next page.
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        later(1100);
    }

    /** Lets this much time pass on the main looper, a frame or so at a time. */
    private static void later(long millis) {
        // Steps of 20 ms: 1100 gives 55 steps and 100 gives 5. A value that is not a multiple
        // rounds up, so 30 runs two steps, 40 ms.
        for (long t = 0; t < millis; t += 20) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static void drag(View view, int x0, int y0, int x1, int y1) {
        // All events share this down time; the moves follow at 10 ms intervals and the up at 110
        // ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move goes one tenth of the way with integer division. From x 300 to x 20 that
            // is -28 per step, ending exactly at 20.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        // The idle runs whatever the gesture posted, such as a click or a fling.
        Screens.idle();
    }

    /** Taps the grid's placeholder, grants what it asks for and returns the picker it opened. */
    private static Intent openPicker(ImageGridActivity grid, GridView cells) {
        // The placeholder is always the grid's last cell.
        int last = cells.getAdapter().getCount() - 1;
        cells.performItemClick(cells.getChildAt(last), last, last);
        BasePermissionActivity ask = Screens.open(grid, BasePermissionActivity.class).get();
        PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // The grid asks for camera, read storage and write storage permissions, in that order.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // new int[3] is three zeros, and PERMISSION_GRANTED is 0, so all three are granted.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[3]);
        // The picker is started for a result, which receiveResult later answers.
        return shadowOf(grid).getNextStartedActivityForResult().intent;
    }

    /** What the system picker gives back: several pictures as clip data. */
    private static Intent picked(String... uris) {
        // The first URI creates the clip with an empty label, and the rest are added as items. At
        // least one URI is needed, since uris[0] is read.
        ClipData clip = ClipData.newRawUri("", Uri.parse(uris[0]));
        for (int i = 1; i < uris.length; i++) {
            clip.addItem(new ClipData.Item(Uri.parse(uris[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    /**
     * Taps a grid image and starts the viewer it asked for, its intent parcelled as a phone hands
     * it on (the viewer gets copies of the images).
     */
    private static ImageActivity viewer(ImageGridActivity grid, GridView cells, int position) {
        cells.performItemClick(cells.getChildAt(position), position, position);
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a parcel and reading it back from position 0 gives the viewer
        // copies of the extras, as a real launch would.
        shadowOf(grid).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Robolectric.buildActivity(ImageActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup().get();
    }

    private static ImageItemInfo item(GridView cells, int position) {
        // Casts the adapter's item directly; callers pass only positions below getCount.
        return (ImageItemInfo) cells.getAdapter().getItem(position);
    }

    /** The grid's cells as their types: 1 an image, 0 the add placeholder. */
    private static String types(GridView cells) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            // One digit per cell, read from its type field.
            sb.append(item(cells, i).type);
        }
        return sb.toString();
    }

    private static List<NumberPicker> pickers(View view, List<NumberPicker> found) {
        // Depth-first, so columns come back in the order they sit on screen. A NumberPicker is
        // itself a ViewGroup, but its children are not searched.
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static String values(List<NumberPicker> columns) {
        List<Integer> values = new ArrayList<>();
        for (NumberPicker column : columns) {
            // getValue gives the column's current value, as shown on screen.
            values.add(column.getValue());
        }
        return values.toString();
    }
}
