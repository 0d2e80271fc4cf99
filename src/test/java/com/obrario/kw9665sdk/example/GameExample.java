package com.obrario.kw9665sdk.example;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obrario.kw9665sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the example game runs through the SDK's jobs as a player would, printing each
 * callback and saving a PNG of each SDK screen into target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameExample {
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void play() {
        GameActivity game = host.game;
        game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        assertTrue(host.waitFor(() -> game.got("onInitSuccess")));

        // No saved user: the register screen; account registration with the generated name.
        game.login();
        GameHost.png(host.open(), "130-register");
        ((CheckBox) host.screen.findViewById(R.id.cb_dr_choose_xieyi)).setChecked(true);
        System.out.println("[game] registered " + host.register());

        game.sendRole("12");
        // Role data goes out over HTTP on another thread, so this waits until the server has
        // logged the roleinfo request.
        assertTrue(host.waitFor(() -> host.server.lastRequest("roleinfo.html") != null));

        // Pay 6 yuan: the order screen, then Alipay, which is not paid here.
        game.pay("60 gems", "order-1", 600);
        assertTrue(host.waitFor(host::started));
        GameHost.png(host.open(), "330-order-pay");
        RadioGroup payWays = (RadioGroup) host.screen.findViewById(R.id.rg_acpw_choose_pay_way);
        ((RadioButton) payWays.getChildAt(1)).setChecked(true);
        host.click(R.id.bt_acpw_pay_now);
        // Either outcome passes, because this payment is never completed.
        assertTrue(host.waitFor(() -> game.got("onPayFail") || game.got("onPayCancel")));

        // Exit: the exit prompt over the game, then exit.
        game.exit();
        host.idle();
        Dialog exit = host.dialog();
        GameHost.png(exit, "360-exit");
        // The exit path reaches System.exit from KWSdk, and GameHost's security manager turns that
        // into this SecurityException.
        try {
            exit.findViewById(R.id.bt_dt_cancel).performClick();
        } catch (SecurityException ended) {
            System.out.println("[game] process would end here: " + ended.getMessage());
        }
        // This holds only if onGameDestroyResource arrived on the way to the exit.
        assertTrue(game.got("onGameDestroyResource"));
    }
}
