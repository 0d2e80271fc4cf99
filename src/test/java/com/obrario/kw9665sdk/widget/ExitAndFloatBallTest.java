/*
 * Robolectric tests that start a GameHost, initialise the SDK with the example's game id and key,
 * and check four paths: the exit prompt's two buttons, a role reported after login reaching the
 * server, pause, resume and destroy being forwarded, and dragging the float ball onto the hide
 * strip. Each test gets its own host from start() and waits for onInitSuccess before its body
 * runs; stop() undoes the JVM-wide property and the static debug flag. The drag test feeds the
 * ball's container synthetic touch events built from screen coordinates by drag(), up() and
 * touch(), calling host.idle() between steps.
 */
package com.obrario.kw9665sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obrario.gamesdk.plugin.DebugLogUtil;
import com.obrario.gamesdk.service.KWSdkDownloadService;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.example.GameActivity;
import com.obrario.kw9665sdk.example.GameHost;
import com.obrario.kw9665sdk.out.KWSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Exit prompt, role data, lifecycle forwarding and the float ball after a login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitAndFloatBallTest {
    /** Robolectric places windows by their gravity, size and x/y, as Android does. */
    private static final String WINDOWS = "robolectric.windowManager.useRequestedSize";
    private GameHost host;
    /**
     * Set by login() to the name register() returned; the role test looks the account up on the
     * server by it.
     */
    private String username;

    @Before
    public void start() throws Exception {
        // A system property is visible to the whole JVM, so it is set before the host creates any
        // window and cleared again in stop().
        System.setProperty(WINDOWS, "true");
        host = new GameHost();
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        // waitFor gives false on a timeout, so a host that never reports onInitSuccess fails every
        // test here.
        assertTrue(host.waitFor(() -> host.game.got("onInitSuccess")));
    }

    @After
    public void stop() {
        System.clearProperty(WINDOWS);
        // The lifecycle test turns this static flag on; resetting it keeps it from carrying into
        // later tests.
        DebugLogUtil.isDebug = false;
        host.stop();
    }

    @Test
    public void exitPromptConfirmDestroysTheGameAndContinueLeavesItRunning() {
        host.game.exit();
        host.idle();
        Dialog prompt = host.dialog();
        assertTrue(prompt.isShowing());
        // The view with id bt_dt_cancel carries the confirm-exit label; the second half of the
        // test shows it is the button that ends the game, while bt_dt_sure only closes the prompt.
        assertEquals("确认退出", ((TextView) prompt.findViewById(R.id.bt_dt_cancel)).getText().toString());
        GameHost.png(prompt, "exit_prompt_360");
        prompt.findViewById(R.id.bt_dt_sure).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(host.game.isFinishing());
        assertFalse(host.game.got("onGameDestroyResource"));

        SystemClock.sleep(1000);
        host.game.exit();
        host.idle();
        Dialog again = host.dialog();
        // A second exit() must show a new Dialog rather than reshow the dismissed one.
        assertNotEquals(prompt, again);
        try {
            again.findViewById(R.id.bt_dt_cancel).performClick();
            // Runs only if the click returns without a SecurityException.
            fail("exitGame ends the process");
        } catch (SecurityException expected) {
            // System.exit, blocked by the host.
        }
        // Checked after the exception, so onGameDestroyResource and finishing must both happen
        // before the exit call.
        assertTrue(host.game.got("onGameDestroyResource"));
        assertTrue(host.game.isFinishing());
    }

    @Test
    public void collectDataSendsTheRoleAndTheServerHoldsIt() {
        login();
        host.game.sendRole("12");
        String userid = host.server.user(username).userid;
        // The report reaches the server asynchronously; waitFor polls until lastRole, keyed by
        // userid, holds a role.
        assertTrue(host.waitFor(() -> host.server.lastRole(userid) != null));
        Map<String, String> role = host.server.lastRole(userid);
        // Only the level is passed in, so r1, hero and s1 come from sendRole itself.
        assertEquals("r1", role.get("roleid"));
        assertEquals("hero", role.get("rolename"));
        assertEquals("12", role.get("rolelevel"));
        assertEquals("s1", role.get("zonename"));
    }

    @Test
    public void lifecycleIsForwardedAndDestroyStopsTheDownloadService() {
        // Set before the lifecycle calls; stop() sets it back to false.
        DebugLogUtil.isDebug = true;
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(host.game);
        instrumentation.callActivityOnResume(host.game);
        // logged() matches these texts exactly against entries under the tag InnerStatistics.
        assertTrue(logged("pause GameActivity"));
        assertTrue(logged("resume GameActivity"));
        instrumentation.callActivityOnDestroy(host.game);
        // getNextStoppedService hands out stopped services in order, so the first service stopped
        // in this test must be the download service.
        assertEquals(new ComponentName(host.game, KWSdkDownloadService.class),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
    }

    @Test
    public void dragMovesTheBallAndADropOnTheHideStripHidesItAfterItsPrompt() {
        login();
        FloatBallDialog ball = floatBall();
        // Kept to show that the drop moved the window, not just its content.
        int startY = ball.layoutParams.y;
        drag(ball, 150, 200);
        assertTrue(ball.tipDialog.isShowing());
        assertEquals("拖到此处隐藏悬浮球", text(ball.tipDialog).getText().toString());
        up(ball, 150, 200);
        assertTrue(ball.isShowing());
        assertNull(ball.tipDialog);
        assertNotEquals(startY, ball.layoutParams.y);
        // drag() pressed 10 px below the container's top and the finger came up at y 200, so the
        // container's top ends at 200 - 10 = 190 on screen.
        assertEquals(190, location(ball.container)[1]);
        // After the drop the ball must sit at x 0 or at x equal to screenWidth.
        assertTrue(ball.layoutParams.x == 0 || ball.layoutParams.x == ball.screenWidth);

        // 10 px above the display's bottom edge, where this test expects the hide strip.
        int bottom = host.game.getResources().getDisplayMetrics().heightPixels - 10;
        drag(ball, 150, bottom);
        // Kept because the first drop shows up() leaving ball.tipDialog null.
        FloatBallHideDialog tip = ball.tipDialog;
        assertTrue(tip.isShowing());
        up(ball, 150, bottom);
        assertFalse(ball.isShowing());
        assertFalse(tip.isShowing());
        assertEquals("悬浮球关闭成功，重新登录将再次显示！", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /**
     * Registers the generated account on the register screen (130); screens of the after-login
     * chain (the bind-phone prompt) are closed.
     */
    private void login() {
        host.game.login();
        host.open();
        username = host.register();
        host.idle();
    }

    private FloatBallDialog floatBall() {
        // getShownDialogs also holds dialogs that were later dismissed, hence the isShowing check;
        // the first showing float ball is returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof FloatBallDialog && d.isShowing()) {
                return (FloatBallDialog) d;
            }
        }
        throw new AssertionError("no float ball");
    }

    /**
     * Presses the ball 10 px into it and moves the finger to (x, y) on the screen; once the windows
     * (the ball moved, the hide strip shown) are laid out, the finger moves again at the same place.
     */
    private void drag(FloatBallDialog ball, int x, int y) {
        int[] at = location(ball.container);
        // One down time for the whole gesture, as MotionEvent expects for the events of one touch
        // stream.
        long now = SystemClock.uptimeMillis();
        touch(ball, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10);
        touch(ball, now, MotionEvent.ACTION_MOVE, x, y);
        host.idle();
        touch(ball, now, MotionEvent.ACTION_MOVE, x, y);
        host.idle();
    }

    private void up(FloatBallDialog ball, int x, int y) {
        touch(ball, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y);
        host.idle();
    }

    private static void touch(FloatBallDialog ball, long down, int action, int rawX, int rawY) {
        // Read anew for each event, since the container moves on screen while the ball is dragged.
        int[] at = location(ball.container);
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, rawX, rawY, 0);
        // obtain() puts the screen point in both x/y and raw x/y; the offset makes x/y relative to
        // the container while the raw values stay on screen, e.g. container at (0, 300) and point
        // (150, 200) give local (150, -100).
        event.offsetLocation(-at[0], -at[1]);
        ball.container.dispatchTouchEvent(event);
    }

    private static int[] location(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return xy;
    }

    private static TextView text(Dialog dialog) {
        // The first child of the dialog's content frame is taken as the label, so the tip dialog's
        // root view must be a TextView.
        return (TextView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InnerStatistics")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
