/*
 * Runs the SDK with the server in simple mode, with init already completed in start. Login then
 * leads to the simple register page, and a float-ball tap opens an H5FloatDialog menu instead of
 * the user center. Tests cover registering, the menu's gift and customer-service items, the
 * password-change screen opened through FgmtFactory.show, and recovering a password with the
 * server's SMS code. The menu helper needs a logged-in user so the float ball is showing. Each
 * call to item needs the menu just returned by menu().
 */
package com.obrario.kw9665sdk.h5.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.example.GameActivity;
import com.obrario.kw9665sdk.example.GameHost;
import com.obrario.kw9665sdk.fragment.FgmtFactory;
import com.obrario.kw9665sdk.h5.widget.H5FloatDialog;
import com.obrario.kw9665sdk.widget.FloatBallDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Simple-SDK mode (the startup answer's is_simple 1): the h5 login and account screens and the
 * float ball's menu. The account screen 370 is left out: it crashes on open because
 * SecurityButtons.setHintText spans blank hint strings (hidden text).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimpleModeTest {
    /**
     * A fresh host is made in start for each test and stopped in stop.
     */
    private GameHost host;
    private String username;

    @Before
    public void start() throws Exception {
        host = new GameHost();
        // The mode is set before init so the startup answer carries it.
        host.server.setSimple(1);
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        assertTrue(host.waitFor(() -> host.game.got("onInitSuccess")));
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void loginWithNoSavedUserRegistersOnTheSimplePageAndLogsIn() {
        host.game.login();
        host.open();
        assertEquals(RegisterFragment.class, shown().getClass());
        GameHost.png(host.screen, "simple_register_430");
        register();
        // The game's login result must carry the id the server gave the new account.
        assertEquals(host.server.user(username).userid, host.game.loginResult.getUserId());
    }

    @Test
    public void floatMenuOpensGiftsWithTheCodeCopiedAndCustomerService() {
        host.game.login();
        host.open();
        register();
        host.server.addGift("Starter pack", "100 gold", "CODE-1");
        Dialog menu = menu();
        GameHost.png(menu, "simple_float_menu");
        // Index 1 is the gifts item. Clicking it closes the menu and opens GiftPage.
        item(menu, 1);
        assertEquals(GiftPage.class, shown().getClass());
        ListView gifts = (ListView) host.screen.findViewById(R.id.lv_agg_gift);
        assertTrue(host.waitFor(() -> gifts.getAdapter() != null && gifts.getCount() == 1));
        GameHost.png(host.screen, "simple_gift_460");
        gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.bt_igift_get).performClick();
        assertTrue(host.waitFor(() -> host.dialog() instanceof android.app.AlertDialog));
        host.dialog().findViewById(R.id.bt_dt_sure).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Back leaves the gift page, and finished screens are cleared before a fresh menu tap
        // opens customer service.
        host.screen.onBackPressed();
        host.destroyFinished();

        item(menu(), 3);
        assertEquals(CustomerServicePage.class, shown().getClass());
        assertEquals("客服QQ1：10001", text(R.id.bt_dcs_qq));
        GameHost.png(host.screen, "simple_customer_service_470");
    }

    @Test
    public void changePasswordOn380RefusesAWrongOldPasswordThenChangesItOnTheServer() {
        host.game.login();
        host.open();
        register();
        // Read from the server's record so the correct old password can be typed later.
        String old = host.server.user(username).password;
        // The password screen is opened directly through the factory, not from a menu.
        FgmtFactory.show(host.game, 380);
        host.open();
        assertEquals(ChangePasswordFragment.class, shown().getClass());
        assertEquals(username, text(R.id.tv_acp_account));
        GameHost.png(host.screen, "simple_change_password_380");
        host.type(R.id.et_acp_old_psw, "wrong-old");
        host.type(R.id.et_acp_new_psw, "newpass1");
        host.type(R.id.et_acp_sure_psw, "newpass1");
        host.click(R.id.bt_acp_submit);
        assertTrue(host.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused change must leave the server's password as it was.
        assertEquals(old, host.server.user(username).password);

        host.type(R.id.et_acp_old_psw, old);
        host.click(R.id.bt_acp_submit);
        // A successful change reports onSwitchAccount and finishes the screen.
        assertTrue(host.waitFor(() -> host.game.got("onSwitchAccount")));
        // The stand-in now holds only the new password: the old one no longer logs in.
        assertEquals("newpass1", host.server.user(username).password);
        // Both passwords went over TLS.
        assertTrue(host.server.requests().stream().allMatch(r -> !r.path().endsWith("modifyPassword.html")
                || r.url().startsWith("https://")));
        assertTrue(host.screen.isFinishing());
    }

    @Test
    public void forgotPasswordWithTheServersCodeReturnsToTheSimpleLoginPage() {
        // A user whose bound phone will receive the reset code.
        host.server.addUser("player9", "secret9", "13800000009");
        host.game.login();
        host.open();
        // With no saved user, login opens the register page; its back-to-login link leads to
        // LoginPage.
        host.click(R.id.tv_dr_back_login);
        assertEquals(LoginPage.class, shown().getClass());
        host.click(R.id.tv_dcl_forget_psw);
        assertEquals(ForgetPasswordPage.class, shown().getClass());
        host.type(R.id.et_dfp_bind_phone, "13800000009");
        host.click(R.id.tv_dfp_get_auth_code);
        assertTrue(host.waitFor(() -> host.server.lastSmsCode("13800000009") != null));
        host.type(R.id.et_dfp_auth_code, host.server.lastSmsCode("13800000009"));
        host.type(R.id.et_dfp_new_psw, "found123");
        host.click(R.id.bt_dfp_submit);
        // After the reset a new screen is started. Opening it shows LoginPage with the phone
        // filled in as the username.
        assertTrue(host.waitFor(host::started));
        assertEquals("found123", host.server.user("player9").password);
        host.open();
        assertEquals(LoginPage.class, shown().getClass());
        assertEquals("13800000009", text(R.id.et_dcl_username));
    }

    /**
     * Registers the generated account on the register page (430); prompts of the after-login
     * chain that open a screen (the bind-phone prompt) are closed.
     */
    private void register() {
        username = host.register();
    }

    /**
     * Taps the float ball (down and up at one place): in this mode it opens the menu.
     */
    private Dialog menu() {
        // Keeps the last showing FloatBallDialog, then taps its content child at 5,5 as in the
        // user center tests.
        FloatBallDialog ball = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof FloatBallDialog && d.isShowing()) {
                ball = (FloatBallDialog) d;
            }
        }
        ViewGroup container = (ViewGroup) ((ViewGroup) ball.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        host.idle();
        // In this mode the tap must leave an H5FloatDialog showing; that dialog is returned.
        assertTrue(host.dialog() instanceof H5FloatDialog && host.dialog().isShowing());
        return host.dialog();
    }

    /**
     * Clicks the menu's item (0 account, 1 gifts, 2 guide, 3 customer service) and opens its screen.
     */
    private void item(Dialog menu, int index) {
        // Items are children of the menu content's first child; a click must close the menu before
        // the screen is opened.
        ViewGroup items = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        items.getChildAt(index).performClick();
        host.idle();
        assertTrue(!menu.isShowing());
        host.open();
    }

    private Object shown() {
        host.idle();
        return host.screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private String text(int id) {
        return ((TextView) host.screen.findViewById(id)).getText().toString();
    }
}
