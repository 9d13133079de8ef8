/*
 * Tests locks and products: server-chosen images, the paged lock list, product pages and their
 * links, handing a lock to another account, and the input checks on that handover. Tests reach the
 * list as the logged-in demo account and wait for its first ten rows. The seed serves pages of
 * ten; the demo account holds 23 locks, so the pages give 10, then 20, then 23 rows, and a fourth
 * page comes back empty. listRequests counts list calls in the server log. url reads an image
 * view's requested address from its tag, and scrollToEnd triggers loading more.
 */
package com.lannenex.jikai;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lannenex.jikai.activity.LockChangeActivity;
import com.lannenex.jikai.activity.LockListActivity;
import com.lannenex.jikai.activity.MyActivity;
import com.lannenex.jikai.activity.ProductActivity;
import com.lannenex.jikai.entity.ProductInfo;
import com.lannenex.jikai.http.HttpUrl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Locks and products: the lock list, its product pages, handing a lock over, the server's settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class LocksTest {

    /**
     * Second account used for the handover; loggedInMain logs it in with "other456".
     */
    private static final String OTHER = "13900001111";

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void mainScreenShowsTheServedImagesAndOtherScreensTheirs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView bg = main.findViewById(R.id.iv_bg);
        // The background address arrives with the server's settings, so it is waited for; the logo
        // is checked once it is set.
        assertTrue(Screens.waitFor(() -> url(bg).endsWith("/files/bg.png")));
        assertEquals(Host.server.url() + "files/logo.png", url(main.findViewById(R.id.iv_logo_main)));

        Activity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals(Host.server.url() + "files/bg.png", url(my.findViewById(R.id.iv_bg)));
        assertEquals(Host.server.url() + "files/sublogo.png", url(my.findViewById(R.id.iv_logo1)));
    }

    @Test
    public void withTheServerDownTheMainScreenKeepsTheBundledImages() {
        // No server of this test listens at this address, so the settings request fails and the
        // bundled drawables bg_main and logo_main have to remain.
        HttpUrl.URL_BASE = "http://127.0.0.1:9/";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView bg = main.findViewById(R.id.iv_bg);
        assertTrue(Screens.waitFor(() -> bg.getDrawable() != null));
        assertEquals(R.drawable.bg_main, shadowOf(bg.getDrawable()).getCreatedFromResId());
        ImageView logo = main.findViewById(R.id.iv_logo_main);
        assertEquals(R.drawable.logo_main, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lockListShowsTenAPageRefreshesAndLoadsMore() {
        LockListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertEquals("智能挂锁A1 | 锁编码：04F6C7C2C84880 | 产品编码：JK-A1001 | 更换手机号",
                Screens.texts(rows.getChildAt(0)));
        assertEquals(Host.server.url() + "files/product.png", url(rows.getChildAt(0).findViewById(R.id.iv_image)));

        // A pull must send exactly one list request and leave ten rows, meaning the first page was
        // loaded again.
        int asked = listRequests();
        ((SmartRefreshLayout) list.findViewById(R.id.rv_layout)).autoRefresh();
        assertTrue(Screens.waitFor(() -> listRequests() == asked + 1 && !refreshing(list)));
        assertEquals(10, rows.getAdapter().getItemCount());

        // Scrolling to the last row loads page two for 20 rows. Position 10 is the first row of
        // that page, the B2 lock ending in 8A.
        scrollToEnd(list, 20);
        rows.scrollToPosition(10);
        Screens.idle();
        assertEquals("智能门锁B2 | 锁编码：04F6C7C2C8488A | 产品编码：JK-B2002 | 更换手机号",
                Screens.texts(rows.findViewHolderForAdapterPosition(10).itemView));
    }

    @Test
    public void tappingARowOpensItsProductPage() {
        LockListActivity list = openList();
        ((RecyclerView) list.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        // The product page starts only after the server answers the product request, which carries
        // the tapped row's nfcCode.
        assertTrue(Screens.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("04F6C7C2C84880", Host.server.productRequests().get(0).get("nfcCode"));

        ProductActivity product = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        String shown = Screens.texts(product.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("产品名称：智能挂锁A1 | 产品编号：JK-A1001 | 颜色：黑色 | 材质：不锈钢 | 防护等级：IP67"));
        assertEquals(Host.server.url() + "files/product.png", url(product.findViewById(R.id.iv_product_logo)));
        String html = shadowOf((android.webkit.WebView) product.findViewById(R.id.tv_product_introduction_html))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<body><p>智能挂锁A1，NFC无源供电，无需电池。</p><p>适用于仓库、箱柜。</p></body>"));
    }

    @Test
    public void aLinkInTheDescriptionOpensThatLink() {
        // ProductInfo has only a name and an HTML description holding a tel: link.
        Intent intent = new Intent().putExtra("productInfo", new Gson().fromJson(
                "{productName:'智能挂锁A1',productExtend:\"<a href='tel:4008001234'>客服</a>\"}", ProductInfo.class));
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class, intent).setup().get();
        WebView web = product.findViewById(R.id.tv_product_introduction_html);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An https link stays inside the WebView (false), while a tel: link is handed to an
        // activity with that Uri (true).
        assertFalse(client.shouldOverrideUrlLoading(web, link("https://jikai.example/a1.html")));
        assertTrue(client.shouldOverrideUrlLoading(web, link("tel:4008001234")));
        assertEquals(Uri.parse("tel:4008001234"), shadowOf(product).getNextStartedActivity().getData());
    }

    @Test
    public void handingALockOverMovesItToTheOtherAccount() {
        ActivityController<LockListActivity> list = openListController();
        LockChangeActivity change = openChange(list.get());
        ((EditText) change.findViewById(R.id.et_change)).setText(OTHER);
        change.findViewById(R.id.tv_sure).performClick();
        // After OTHER is entered and confirmed, the change screen must finish with the success
        // toast.
        assertTrue(Screens.waitFor(change::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Pause and resume reload the list. The first row is now the lock ending in 81, because
        // the one ending in 80 moved away.
        list.pause().resume();
        RecyclerView rows = list.get().findViewById(R.id.rv_list);
        assertTrue(Screens.waitFor(() -> Screens.texts(rows.getChildAt(0)).contains("锁编码：04F6C7C2C84881")));
        // Logged in as OTHER, the list must hold two locks, one of them the handed-over lock.
        Host.loggedInMain(OTHER, "other456");
        LockListActivity other = Robolectric.buildActivity(LockListActivity.class).setup().get();
        RecyclerView otherRows = other.findViewById(R.id.rv_list);
        assertTrue(Screens.waitFor(() -> otherRows.getAdapter().getItemCount() == 2));
        assertTrue(Screens.texts(otherRows).contains("锁编码：04F6C7C2C84880"));
    }

    @Test
    public void loadingMoreStopsAtAnEmptyPage() {
        LockListActivity list = openList();
        // Pages load to 20, then 23 rows. A further scroll asks for a fourth page, which returns
        // empty.
        scrollToEnd(list, 20);
        scrollToEnd(list, 23);
        int asked = listRequests();
        scrollToEnd(list, 23);
        assertTrue("the fourth page is asked for", Screens.waitFor(() -> listRequests() == asked + 1));

        ((RecyclerView) list.findViewById(R.id.rv_list)).scrollToPosition(0);
        Screens.idle();
        scrollToEnd(list, 23);
        // A wait that never succeeds just lets 300 of waiting time pass; scrolling back to the end
        // must not have asked for another page in that time.
        Screens.waitFor(() -> false, 300);
        assertEquals("it was empty: no more pages", asked + 1, listRequests());
    }

    @Test
    public void searchNarrowsTheList() {
        LockListActivity list = openList();
        ((EditText) list.findViewById(R.id.et_search)).setText("C3");
        // A search for "C3" must narrow the list to seven rows, each of them a C3 box lock.
        list.findViewById(R.id.tv_search).performClick();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 7));
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertTrue(Screens.texts(rows.getChildAt(i)).startsWith("电子箱锁C3 | "));
        }
    }

    @Test
    public void handingOverRefusesAnEmptyOrMalformedPhoneAndShowsTheServersPrompt() {
        LockChangeActivity change = openChange(openList());
        EditText phone = change.findViewById(R.id.et_change);
        TextView sure = change.findViewById(R.id.tv_sure);
        // Checks run in order: an empty field, then a ten-digit number, both refused locally, then
        // an unregistered number, which reaches the server. The server's prompt shows and the
        // screen stays open.
        Screens.click(sure);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1381234567");
        Screens.click(sure);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("13700000000");
        Screens.click(sure);
        assertTrue(Screens.waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(change.isFinishing());
    }

    private static LockChangeActivity openChange(LockListActivity list) {
        ((RecyclerView) list.findViewById(R.id.rv_list)).getChildAt(0).findViewById(R.id.tv_change).performClick();
        return Screens.open(list, LockChangeActivity.class).get();
    }

    /** The web view's request for a tapped link. */
    private static WebResourceRequest link(String url) {
        // Every method of the proxy returns the parsed Uri, which serves getUrl; any method with
        // another return type would fail its cast.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    private static String url(ImageView view) {
        // A view with no tag gives "null"; otherwise it gives the tag's model field, the address
        // that view was asked to load.
        return String.valueOf(view.getTag() == null ? null
                : ReflectionHelpers.<Object>getField(view.getTag(), "model"));
    }

    private static int listRequests() {
        // Only list POSTs count, so product and other requests leave the count unchanged.
        return (int) Host.server.log().stream().filter(l -> l.startsWith("POST /prod-api/app/nfclcok/list/")).count();
    }

    private static boolean refreshing(Activity list) {
        return ((SmartRefreshLayout) list.findViewById(R.id.rv_layout)).isRefreshing();
    }

    /** Scrolls the list to its last row, where it loads more, and waits for this many rows. */
    private static void scrollToEnd(Activity list, int expected) {
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The last row is shown to trigger loading more; waiting for the exact count fails the
        // assert if too few or too many rows arrive.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == expected));
    }

    /** My -> 锁列表 as the demo user; returns the list once its first page shows. */
    private static LockListActivity openList() {
        return openListController().get();
    }

    private static ActivityController<LockListActivity> openListController() {
        // The demo account is logged in first. The list is then reached through the My page's
        // ll_change, as a user would reach it.
        Host.loggedInMain(Host.PHONE, Host.PWD);
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        my.findViewById(R.id.ll_change).performClick();
        ActivityController<LockListActivity> list = Screens.open(my, LockListActivity.class);
        RecyclerView rows = list.get().findViewById(R.id.rv_list);
        // The wait also needs laid-out children, since callers read getChildAt(0) right away.
        assertTrue(Screens.waitFor(() -> rows.getAdapter().getItemCount() == 10 && rows.getChildCount() > 0));
        return list;
    }
}
