/*
 * Drives the SDK's login and register flows through its screens. Each test gets a fresh GameHost,
 * whose constructor clears the SDK's static state and starts a StubServer. The test then calls
 * init and login on the game activity and opens each screen the SDK starts with host.open. It
 * fills and clicks that screen's views and checks the fragment shown, the game's callbacks and
 * what the server recorded. The helpers must run in order: login() opens the register screen,
 * closeRegistNotice dismisses the notice a registration raises, and finishLogin waits for
 * onLoginSuccess and then destroys the finished screen, so that the next open() finds only newly
 * started screens.
 */
package com.obrario.kw9665sdk.fgmt.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.example.GameActivity;
import com.obrario.kw9665sdk.example.GameHost;
import com.obrario.kw9665sdk.fgmt.BindPhoneActivity;
import com.obrario.kw9665sdk.fgmt.CommonLoginFragment;
import com.obrario.kw9665sdk.fragment.AutoOrQuickLoginFragment;
import com.obrario.kw9665sdk.fragment.FgmtFactory;
import com.obrario.kw9665sdk.fragment.ForgetPasswordFragment;
import com.obrario.kw9665sdk.fragment.NoticeFragment;
import com.obrario.kw9665sdk.fragment.RegisterFragment;
import com.obrario.kw9665sdk.h5.account.RealNameFragment;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.widget.FloatBallDialog;
import com.obrario.kw9665sdk.widget.WebViewNoticeDlg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Login and register in normal mode: KWSdk.login through the SDK's screens to onLoginSuccess.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    /**
     * One number serves as the SMS target for bind-phone, phone registration and password reset;
     * phone registration also derives the user name "m" + PHONE from it.
     */
    private static final String PHONE = "13800138000";
    /**
     * Rebuilt before every test, so the saved users, dialogs and click clock of one test never
     * reach the next.
     */
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        // Stops the server the host started, after every test, including failed ones.
        host.stop();
    }

    @Test
    public void registeringOnTheRegisterScreenLogsInTheNewUser() {
        // Passing true also saves the register screen as a PNG; only this test does so.
        String username = register(true);
        // The user is looked up by the name the register screen offered; a non-null record proves
        // the server created exactly that account.
        StubServer.User user = host.server.user(username);
        assertNotNull(user);
        assertEquals(user.userid, host.game.loginResult.getUserId());
        assertEquals(user.sessionid, host.game.loginResult.getSessionId());
    }

    @Test
    public void savedUserPasswordLoginChecksFormAndServerAndLoginCountThreePromptsBindPhone() {
        // register(false) leaves a saved user behind, so the next login opens the quick-login
        // screen (140) instead of the register screen.
        String username = register(false);
        String password = host.server.user(username).password;
        // Clearing the callbacks means the got("onLoginSuccess") checks below reflect only this
        // second login.
        host.game.events.clear();
        host.game.login();
        host.open();
        assertEquals(AutoOrQuickLoginFragment.class, shown().getClass());
        assertEquals(username, text(R.id.rb_daoql_account_list));
        GameHost.png(host.screen, "login_140_quick_login");

        // "Change account" moves to the password login screen (110), prefilled with the saved name
        // and password.
        host.click(R.id.tv_daoql_change_account);
        assertEquals(CommonLoginFragment.class, shown().getClass());
        assertEquals(username, text(R.id.et_dcl_username));
        assertEquals(password, text(R.id.et_dcl_psw));
        GameHost.png(host.screen, "login_110_password_login");

        // The request count is taken before the empty-name click; the unchanged count afterwards
        // shows the form check refuses it without contacting the server.
        int sent = host.server.requests().size();
        host.type(R.id.et_dcl_username, "");
        host.click(R.id.bt_dcl_login);
        assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, host.server.requests().size());

        host.type(R.id.et_dcl_username, username);
        host.type(R.id.et_dcl_psw, "wrong-" + password);
        host.click(R.id.bt_dcl_login);
        // A wrong password does reach the server, so the https helper allows for a slow first TLS
        // answer before expecting the server's error toast.
        assertTrue(https(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // Runs any work still queued on the main thread, so a late login callback would show up in
        // the check below.
        host.idle();
        assertFalse(host.game.got("onLoginSuccess"));

        assertEquals(CommonLoginFragment.class, shown().getClass());
        host.type(R.id.et_dcl_psw, password);
        host.click(R.id.bt_dcl_login);
        // loginCount starts at 1 and goes up with each saved login: the registration made it 2,
        // this login makes it 3, a multiple of 3 with no bound phone, so the bind-phone prompt comes.
        assertTrue(host.waitFor(host::started));
        // The bind-phone prompt holds back onLoginSuccess until that screen closes.
        assertFalse(host.game.got("onLoginSuccess"));
        // The password screen has finished itself; it is destroyed first, so open() then picks up
        // the newly started bind-phone screen.
        host.destroyFinished();
        host.open();
        assertEquals(BindPhoneActivity.class, shown().getClass());
        GameHost.png(host.screen, "login_170_bind_phone");
        host.type(R.id.et_dbp_phone_number, PHONE);
        host.click(R.id.tv_dbp_get_auth_code);
        // Waits until the server has issued a code for the number; that same code is typed back,
        // so the server accepts the binding.
        assertTrue(host.waitFor(() -> host.server.lastSmsCode(PHONE) != null));
        host.type(R.id.et_dbp_auth_code, host.server.lastSmsCode(PHONE));
        host.click(R.id.bt_dbp_submit);
        // A valid code makes the bind screen finish itself; only after it is destroyed does
        // onLoginSuccess arrive.
        assertTrue(host.waitFor(() -> host.screen.isFinishing()));
        host.destroyFinished();
        assertTrue(host.waitFor(() -> host.game.got("onLoginSuccess")));
        assertEquals(PHONE, host.server.user(username).mobile);
    }

    @Test
    public void phoneRegistrationAndForgottenPasswordWorkWithTheServersSmsCodes() {
        login();
        // Index 1 of the register screen's tab group selects phone registration.
        tab(1);
        host.type(R.id.et_dr_phone, PHONE);
        host.click(R.id.tv_dr_get_prac);
        assertTrue(host.waitFor(() -> host.server.lastSmsCode(PHONE) != null));
        host.type(R.id.et_dr_authcode, host.server.lastSmsCode(PHONE));
        host.click(R.id.bt_dr_enter_game);
        finishLogin();
        // For a phone registration the test expects the server to hold the account under "m"
        // followed by the number.
        String username = "m" + PHONE;
        assertEquals(host.server.user(username).userid, host.game.loginResult.getUserId());

        host.game.events.clear();
        host.game.login();
        host.open();
        host.click(R.id.tv_daoql_change_account);
        host.click(R.id.tv_dcl_forget_psw);
        assertEquals(ForgetPasswordFragment.class, shown().getClass());
        GameHost.png(host.screen, "login_120_forgot_password");
        host.type(R.id.et_dfp_bind_phone, PHONE);
        // The code from the registration is kept, so the wait below ends only when a new code is
        // issued for the reset.
        String old = host.server.lastSmsCode(PHONE);
        host.click(R.id.tv_dfp_get_auth_code);
        assertTrue(host.waitFor(() -> !old.equals(host.server.lastSmsCode(PHONE))));
        host.type(R.id.et_dfp_auth_code, host.server.lastSmsCode(PHONE));
        host.type(R.id.et_dfp_new_psw, "fresh123");
        host.click(R.id.bt_dfp_submit);
        // A successful reset starts the next screen; https allows for a slow first TLS answer.
        assertTrue(https(host::started));
        assertEquals("fresh123", host.server.user(username).password);
        // The SMS code and the new password went over TLS.
        assertTrue(host.server.requests().stream().anyMatch(
                r -> r.url().equals("https://sdkapi.gamehub.example/api/mber/lookPassword.html")));

        // The reset screen is destroyed and the started screen opened: password login, with the
        // phone number as the user name.
        host.destroyFinished();
        host.open();
        assertEquals(CommonLoginFragment.class, shown().getClass());
        assertEquals(PHONE, text(R.id.et_dcl_username));
        host.type(R.id.et_dcl_psw, "fresh123");
        host.click(R.id.bt_dcl_login);
        finishLogin();
        assertEquals(host.server.user(username).userid, host.game.loginResult.getUserId());
    }

    @Test
    public void realNameAndLoginNoticeStepsHandOnToLoginSuccess() {
        // Real-name checking and a login notice are set on the server before init and login, so
        // this test's answers carry both steps.
        host.server.setRealname(1);
        host.server.setLoginNotice("Notice", "<p>Welcome</p>", StubServer.PAGES + "notice.html", "2");
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        assertTrue(host.waitFor(() -> host.game.got("onInitSuccess")));
        host.game.login();
        host.open();
        // The offered name is read before the click, because the screen changes afterwards.
        String username = text(R.id.et_dr_username);
        host.click(R.id.bt_dr_enter_game);
        closeRegistNotice();
        // With the notice closed, the next step is a started screen (real name), not
        // onLoginSuccess.
        assertTrue(host.waitFor(host::started));
        host.destroyFinished();
        host.open();
        assertEquals(RealNameFragment.class, shown().getClass());
        GameHost.png(host.screen, "login_180_real_name");
        host.type(R.id.et_smrz_name, "张三");
        host.type(R.id.et_smrz_id, "110101199003074512");
        host.click(R.id.bt_smrz_submit);
        // Submitting the name starts the next screen (the notice) while login is still unreported.
        assertTrue(host.waitFor(host::started));
        assertEquals("张三", host.server.user(username).realName);
        assertFalse(host.game.got("onLoginSuccess"));

        host.destroyFinished();
        host.open();
        assertEquals(NoticeFragment.class, shown().getClass());
        // The title is the first argument given to setLoginNotice.
        assertEquals("Notice", text(R.id.tv_htwd_title));
        GameHost.png(host.screen, "login_190_notice");
        host.click(R.id.tv_dn_details);
        // The details page is built directly from the next started intent rather than through
        // host.open, so host.screen stays on the notice screen.
        ActivityController<FgmtFactory> page = Robolectric.buildActivity(FgmtFactory.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The WebView is the first child of the page's container; its last loaded URL must be the
        // one given to setLoginNotice.
        WebView web = (WebView) ((ViewGroup) page.get().findViewById(R.id.fl_wv_apfsw)).getChildAt(0);
        assertEquals(StubServer.PAGES + "notice.html", shadowOf(web).getLastLoadedUrl());
        // Back finishes only the details page; the notice screen stays open and login stays
        // unreported until the notice is closed.
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertFalse(host.screen.isFinishing());
        assertFalse(host.game.got("onLoginSuccess"));
        // Closing the notice from its delete icon ends the steps; once the finished screen is
        // destroyed, onLoginSuccess has been sent.
        host.click(R.id.iv_htwd_delete);
        host.destroyFinished();
        assertTrue(host.game.got("onLoginSuccess"));
    }

    @Test
    public void theWebNoticeClosesFromItsCloseIcon() {
        WebViewNoticeDlg notice = new WebViewNoticeDlg(host.game);
        notice.show();
        // The close icon is the second child of the dialog's root layout; clicking it must dismiss
        // the dialog.
        ViewGroup page = (ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        page.getChildAt(1).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void switchAccountAndLoginOutThenQuickLoginSkipsTheBindPrompt() {
        String username = register(false);
        // A login shows the float ball; switchAccount reports onSwitchAccount, and loginOut hides
        // the ball again.
        assertTrue(floatBallShown());
        KWSdk.getInstance().switchAccount();
        assertTrue(host.game.got("onSwitchAccount"));
        KWSdk.getInstance().loginOut();
        assertFalse(floatBallShown());

        host.game.events.clear();
        host.game.login();
        host.open();
        assertEquals(username, text(R.id.rb_daoql_account_list));
        // The quick-login button logs in the saved account; a started screen follows instead of
        // success.
        host.click(R.id.bt_daoql);
        assertTrue(host.waitFor(host::started));
        host.destroyFinished();
        host.open();
        assertEquals(BindPhoneActivity.class, shown().getClass());
        // Back on the bind-phone screen declines binding; login still completes, and the float
        // ball shows again.
        host.screen.onBackPressed();
        host.idle();
        host.destroyFinished();
        assertTrue(host.waitFor(() -> host.game.got("onLoginSuccess")));
        assertEquals(host.server.user(username).userid, host.game.loginResult.getUserId());
        assertTrue(floatBallShown());
    }

    /**
     * Inits and registers the account the register screen offers; returns its user name.
     */
    private String register(boolean png) {
        login();
        String username = text(R.id.et_dr_username);
        // Only the first test saves this screenshot; the others reuse the helper without writing
        // files.
        if (png) {
            GameHost.png(host.screen, "login_130_register");
        }
        // Order matters: the click raises the new-account notice, which must be dismissed before
        // onLoginSuccess can arrive.
        host.click(R.id.bt_dr_enter_game);
        closeRegistNotice();
        finishLogin();
        return username;
    }

    /**
     * Inits and calls login with no saved user: the register screen (130) opens.
     */
    private void login() {
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        assertTrue(host.waitFor(() -> host.game.got("onInitSuccess")));
        host.game.login();
        host.open();
        // Any saved user would open quick login here, so this helper only works with a fresh host.
        assertEquals(RegisterFragment.class, shown().getClass());
    }

    private void closeRegistNotice() {
        // Waits until the latest dialog is showing and has the "know" button, which marks the
        // new-account notice; login is withheld until it is pressed.
        assertTrue(https(() -> host.dialog() != null && host.dialog().isShowing()
                && host.dialog().findViewById(R.id.tv_swdt_know) != null));
        Dialog notice = host.dialog();
        assertFalse(host.game.got("onLoginSuccess"));
        GameHost.png(notice, "login_130_new_account");
        notice.findViewById(R.id.tv_swdt_know).performClick();
        host.idle();
    }

    /**
     * Waits for an answer to an https request, the first of which can be slow (TLS set-up).
     */
    private boolean https(BooleanSupplier condition) {
        // Two waits of up to 30 seconds each: the second runs only if the first timed out, giving
        // a slow first TLS answer up to 60 seconds.
        return host.waitFor(condition) || host.waitFor(condition);
    }

    private void finishLogin() {
        assertTrue(https(() -> host.game.got("onLoginSuccess")));
        // Destroys the screen that finished itself, so the next host.open() sees only newly
        // started screens.
        host.destroyFinished();
    }

    private boolean floatBallShown() {
        // Checks every dialog shown so far; a dismissed float ball fails isShowing, so after
        // loginOut this returns false.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof FloatBallDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private Object shown() {
        // Idling first lets pending fragment transactions commit, so the lookup finds the fragment
        // just shown.
        host.idle();
        return host.screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void tab(int index) {
        ((RadioGroup) host.screen.findViewById(R.id.rg_dr)).getChildAt(index).performClick();
        host.idle();
    }

    private String text(int id) {
        return ((TextView) host.screen.findViewById(id)).getText().toString();
    }
}
