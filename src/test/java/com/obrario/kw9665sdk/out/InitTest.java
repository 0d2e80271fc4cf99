/*
 * Checks SDK init: game.init either sends the startup request and reports onInitSuccess, or
 * reports onInitFail to the game. Tests cover an empty game id, a game activity with no declared
 * orientation, a server code of 0 and a wrong key.
 */
package com.obrario.kw9665sdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;

import com.obrario.kw9665sdk.example.GameActivity;
import com.obrario.kw9665sdk.example.GameHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InitTest {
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
    public void splashInitReachesInitSuccessThroughTheServer() {
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        assertTrue(host.waitFor(() -> host.game.got("onInitSuccess")));
        // The startup request's appid parameter must equal the game id passed to init.
        assertEquals(GameActivity.GAME_ID, host.server.lastRequest("begin_info_an.html").get("appid"));
    }

    @Test
    public void emptyGameIdIsRefusedBeforeAnyRequest() {
        // An empty id fails at once, so got is checked without waiting, and the server records no
        // requests.
        host.game.init("", GameActivity.GAME_KEY);
        assertTrue(host.game.got("onInitFail"));
        assertEquals("初始化必须传游戏id！", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.requests().isEmpty());
    }

    @Test
    public void aGameActivityWithNoDeclaredOrientationFailsInitAndStopsThere() {
        // Registers GameActivity with a default ActivityInfo, which has no orientation set, in the
        // shadow package manager.
        ActivityInfo info = new ActivityInfo();
        info.name = GameActivity.class.getName();
        info.packageName = host.game.getPackageName();
        shadowOf(host.game.getPackageManager()).addOrUpdateActivity(info);
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        assertTrue(host.game.got("onInitFail"));
        assertEquals("GameActivity未配置方向！！！", ShadowToast.getTextOfLatestToast());
        // No loading dialog: the startup request was never started.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverCodeZeroFailsInit() {
        // A startup answer with code 0 must end in onInitFail and never in onInitSuccess.
        host.server.setInitCode(0);
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        assertTrue(host.waitFor(() -> host.game.got("onInitFail")));
        assertFalse(host.game.got("onInitSuccess"));
    }

    @Test
    public void wrongGameKeyIsRefusedBySignature() {
        // A key other than GAME_KEY must end in onInitFail, with no success reported.
        host.game.init(GameActivity.GAME_ID, "not-the-key");
        assertTrue(host.waitFor(() -> host.game.got("onInitFail")));
        assertFalse(host.game.got("onInitSuccess"));
    }
}
