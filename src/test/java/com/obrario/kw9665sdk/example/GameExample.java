package com.obrario.kw9665sdk.example;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the example game runs through the SDK's jobs as a player would.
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
    }
}
