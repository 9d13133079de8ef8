/*
 * Drives the account flows (registering, logging in by hand and by itself, resetting a password,
 * logging out, an expired session and the input checks) through the real activities under
 * Robolectric. Each test runs against a local server that Host starts in setUp and stops in
 * tearDown. The private helpers tap views, type into EditTexts and tick the agreement as a user
 * would. Screens.waitFor then waits for the asynchronous answers. Tests assert on the latest
 * toast, on view visibility, on the server's request log and on the "jikai_config" preferences.
 */
package com.lannenex.jikai;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lannenex.jikai.activity.AboutActivity;
import com.lannenex.jikai.activity.LoginActivity;
import com.lannenex.jikai.activity.MyActivity;
import com.lannenex.jikai.activity.PwdForgetFirstActivity;
import com.lannenex.jikai.activity.PwdForgetSecondActivity;
import com.lannenex.jikai.activity.RegisterActivity;
import com.lannenex.jikai.constants.Constant;
import com.lannenex.jikai.manager.LockMainManager;
import com.lannenex.jikai.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.lannenex.jikai.Host.PHONE;
import static com.lannenex.jikai.Host.PWD;
import static com.lannenex.jikai.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: the account jobs through the real screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Before
    public void setUp() throws Exception {
        // Host.start runs first so that each test gets a new server, and so an empty request log,
        // with UserManager reset to a logged-out first start; the request-count checks rely on
        // that log starting empty.
        Host.start();
        // LockMainManager is a singleton that outlives a test, so the activities it held from an
        // earlier test are dropped before any screen is built.
        LockMainManager.getInstance().setMainActivity(null);
        LockMainManager.getInstance().setMyActivity(null);
    }

    @After
    public void tearDown() {
        // Host.stop also cancels OkHttp calls still under way, so none of them reaches into the
        // next test.
        Host.stop();
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() {
        // The login screen starts the register screen. Tapping tv_code asks the server to text a
        // code, and the code button stays disabled while its countdown runs.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login.findViewById(R.id.tv_register));
        RegisterActivity reg = Screens.open(login, RegisterActivity.class).get();
        type(reg, R.id.et_phone, "13700001234");
        type(reg, R.id.et_pwd, "new789");
        TextView code = reg.findViewById(R.id.tv_code);
        Screens.click(reg.findViewById(R.id.tv_code));
        // The send request is answered asynchronously, so the test waits until the button has been
        // disabled before it reads the toast and the countdown label.
        assertTrue(waitFor(() -> !code.isEnabled()));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(code.getText().toString().startsWith("重新获取("));
        // The main looper is paused under Robolectric, so idling it for 61 s of looper time runs
        // every posted countdown tick without real waiting; by then the button must be enabled
        // again with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue("the countdown ends", code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());
        // Host.smsCode picks the last six-digit code the server logged for this phone, so the code
        // typed is the one the server expects.
        type(reg, R.id.et_code, Host.smsCode("13700001234"));
        agree(reg);
        Screens.click(reg.findViewById(R.id.tv_register));
        assertTrue(waitFor(reg::isFinishing));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The login activity that opened registration is still alive. Logging in there with the
        // new phone and password proves that the server stored the account.
        logIn(login, "13700001234", "new789");
        assertTrue(waitFor(login::isFinishing));
    }

    @Test
    public void logInFromMyPage() {
        // The user path is main screen, then ll_userlogo to the My page, then tv_login to the
        // login screen. Controllers are kept so that both screens can be paused and resumed later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Screens.click(main.get().findViewById(R.id.ll_userlogo));
        ActivityController<MyActivity> my = Screens.open(main.get(), MyActivity.class);
        Screens.click(my.get().findViewById(R.id.tv_login));
        LoginActivity login = Screens.open(my.get(), LoginActivity.class).get();
        logIn(login, PHONE, PWD);
        assertTrue(waitFor(login::isFinishing));
        // The token must be set and appear inside the saved USER_INFO string, and the login flag
        // must be stored as true.
        String token = UserManager.getInstance().getToken();
        assertFalse(token.isEmpty());
        assertTrue(prefs().getString(Constant.Sp.USER_INFO, "").contains(token));
        assertTrue(prefs().getBoolean(Constant.Sp.USER_IS_LOGIN, false));

        // Both screens go through pause and resume so they come back to the front before their
        // labels are read.
        my.pause().resume();
        main.pause().resume();
        // The label masks the phone: with PHONE 13812345678, the first three digits "138", then
        // "****", then the digits from index 7 on, "5678", give 138****5678.
        assertEquals("138****5678", Screens.text(main.get(), R.id.tv_userlogo));
        assertEquals(PHONE, Screens.text(my.get(), R.id.tv_phone));
        assertEquals(View.VISIBLE, my.get().findViewById(R.id.ll_exit).getVisibility());
    }

    @Test
    public void autoLoginOnANewStart() {
        // loggedInMain saves the account and the login flag, then waits until MainActivity has
        // logged in with no help; the login request in the server log shows it asked.
        Host.loggedInMain(PHONE, PWD);
        assertTrue(Host.server.log().stream().anyMatch(l -> l.contains("/member/login/")));
    }

    @Test
    public void forgotPasswordInTwoSteps() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.click(login.findViewById(R.id.tv_forget_pwd));
        PwdForgetFirstActivity first = Screens.open(login, PwdForgetFirstActivity.class).get();
        type(first, R.id.et_phone, PHONE);
        Screens.click(first.findViewById(R.id.tv_code));
        assertTrue(waitFor(() -> !first.findViewById(R.id.tv_code).isEnabled()));
        type(first, R.id.et_code, Host.smsCode(PHONE));
        Screens.click(first.findViewById(R.id.tv_sure));
        PwdForgetSecondActivity second = Screens.open(first, PwdForgetSecondActivity.class).get();
        type(second, R.id.et_pwdnew, "fresh321");
        type(second, R.id.et_pwdnew_retry, "fresh321");
        Screens.click(second.findViewById(R.id.tv_sure));
        assertTrue(waitFor(() -> second.isFinishing() && first.isFinishing()));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // Back on the login screen, the old password must now be refused and the new one accepted.
        logIn(login, PHONE, PWD);
        assertTrue(waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        logIn(login, PHONE, "fresh321");
        assertTrue(waitFor(login::isFinishing));
    }

    @Test
    public void myPageLoggedOutLeadsToLogin() {
        // With nobody logged in, ll_change and ll_shouhuan must each lead to the login screen,
        // while ll_info opens the about screen.
        MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_login_no).getVisibility());
        assertEquals("登录", Screens.text(my, R.id.tv_login));
        assertEquals(View.GONE, my.findViewById(R.id.ll_exit).getVisibility());
        for (int id : new int[]{R.id.ll_change, R.id.ll_shouhuan}) {
            Screens.click(my.findViewById(id));
            Screens.open(my, LoginActivity.class);
        }
        Screens.click(my.findViewById(R.id.ll_info));
        Screens.open(my, AboutActivity.class);
    }

    @Test
    public void logOut() {
        // loggedInMain returns a plain activity rather than a controller, which is why its pause
        // and resume go through Instrumentation further down.
        MainActivity main = Host.loggedInMain(PHONE, PWD);
        ActivityController<MyActivity> my = myFrom(main);
        assertEquals(View.VISIBLE, my.get().findViewById(R.id.ll_login).getVisibility());
        Screens.click(my.get().findViewById(R.id.ll_exit));
        // Confirming the dialog sends the logout request. The My page has to flip to its
        // logged-out layout and the saved flag has to become false.
        Screens.clickInDialog("确定");
        assertTrue(waitFor(() -> my.get().findViewById(R.id.ll_login_no).getVisibility() == View.VISIBLE));
        assertTrue(Host.server.log().stream().anyMatch(l -> l.contains("/member/logout/")));
        assertEquals(View.GONE, my.get().findViewById(R.id.ll_exit).getVisibility());
        assertFalse(prefs().getBoolean(Constant.Sp.USER_IS_LOGIN, true));
        Screens.click(my.get().findViewById(R.id.ll_back));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        assertEquals("back on the main screen", "登录", Screens.text(main, R.id.tv_userlogo));
    }

    @Test
    public void expiredSessionResetsTheScreens() {
        MainActivity main = Host.loggedInMain(PHONE, PWD);
        ActivityController<MyActivity> my = myFrom(main);
        // From here the server rejects the token it issued, so the logout request gets the
        // expired-session answer. The app must still drop the login on both screens and in the
        // preferences.
        Host.server.expireTokens();
        Screens.click(my.get().findViewById(R.id.ll_exit));
        Screens.clickInDialog("确定");
        assertTrue(waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(prefs().getBoolean(Constant.Sp.USER_IS_LOGIN, true));
        assertEquals(View.VISIBLE, my.get().findViewById(R.id.ll_login_no).getVisibility());
        assertEquals("登录", Screens.text(main, R.id.tv_userlogo));
    }

    @Test
    public void loginChecksPhoneAndAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The request count is taken first, because none of the three refused attempts may reach
        // the server.
        int requests = Host.server.log().size();
        logIn(login, "", PWD);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // "1381234" has only seven digits, so it fails the format check and not the empty check.
        logIn(login, "1381234", PWD);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone, PHONE);
        ((CheckBox) login.findViewById(R.id.cb_user_agree)).setChecked(false);
        Screens.click(login.findViewById(R.id.tv_login));
        assertEquals("请先阅读并勾选同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertEquals("no request yet", requests, Host.server.log().size());
    }

    @Test
    public void codeAndNewPasswordChecks() {
        // Registering without a code is refused before any request is made.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_phone, "13700001234");
        type(reg, R.id.et_pwd, "new789");
        agree(reg);
        Screens.click(reg.findViewById(R.id.tv_register));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        // The second password step is built straight from the intent extras phone and code,
        // skipping step one; the two passwords differ in their last digit.
        Intent step2 = new Intent().putExtra("phone", PHONE).putExtra("code", "123456");
        PwdForgetSecondActivity second = Robolectric.buildActivity(PwdForgetSecondActivity.class, step2).setup().get();
        type(second, R.id.et_pwdnew, "fresh321");
        type(second, R.id.et_pwdnew_retry, "fresh322");
        Screens.click(second.findViewById(R.id.tv_sure));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Both refusals are local, so no /member/ request may appear in this test's log.
        assertFalse(Host.server.log().stream().anyMatch(l -> l.contains("/member/")));
    }

    // ------------------------------------------------------------------ as a user would

    private static ActivityController<MyActivity> myFrom(MainActivity main) {
        Screens.click(main.findViewById(R.id.ll_userlogo));
        return Screens.open(main, MyActivity.class);
    }

    /**
     * Both fields and the agreement are set again on every call, so a later call overwrites what
     * an earlier one typed.
     */
    private static void logIn(LoginActivity login, String phone, String pwd) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        agree(login);
        Screens.click(login.findViewById(R.id.tv_login));
    }

    private static void agree(Activity a) {
        ((CheckBox) a.findViewById(R.id.cb_user_agree)).setChecked(true);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The asserts expect the USER_INFO and USER_IS_LOGIN keys in
     * this file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jikai_config", 0);
    }
}
