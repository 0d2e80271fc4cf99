package com.obrario.kw9665sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.k9.abstractsdk.util.AvoidMultipleClickUtil;
import com.obrario.gamesdk.receiver.AppChangeReciver;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.download.DownloadManager;
import com.obrario.kw9665sdk.fragment.FgmtFactory;
import com.obrario.kw9665sdk.out.KWSdk;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.db.DbManagerImpl;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Plays the Android system and the game's host for the example and the tests: starts the server
 * stand-in, opens the game, opens each Activity the SDK starts and saves PNGs of the SDK's screens.
 */
public class GameHost {
    public final StubServer server;
    public final GameActivity game;
    public FgmtFactory screen;
    private ActivityController<FgmtFactory> screenController;

    public GameHost() throws Exception {
        // Installed before anything else runs, so no SDK call can end the JVM. It is set only once
        // and stays for the rest of the run.
        blockExit();
        // Tests share one JVM, so static state left by an earlier test is cleared here by
        // reflection.
        Field instance = KWSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A new process: xUtils takes this test's Application and opens its databases afresh, and
        // the download manager and the float ball are made again.
        for (Field field : new Field[] {DownloadManager.class.getDeclaredField("instance"),
                x.Ext.class.getDeclaredField("app"), KWSdk.class.getDeclaredField("waitingDlg"),
                AppChangeReciver.class.getDeclaredField("installGameName")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        // Cached database handles are dropped along with the Application above, so each test opens
        // its databases again.
        Field daos = DbManagerImpl.class.getDeclaredField("DAO_MAP");
        daos.setAccessible(true);
        ((Map<?, ?>) daos.get(null)).clear();
        // The clock starts again with each test: the last click of an earlier test is forgotten.
        Field lastClick = AvoidMultipleClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -500);
        // The server and its proxy are up before the activity is built, so requests made during
        // setup reach it.
        server = new StubServer();
        server.installProxy();
        server.addGame(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        Application app = RuntimeEnvironment.getApplication();
        // GameActivity is registered in the package manager, in landscape, before it is built.
        ActivityInfo info = new ActivityInfo();
        info.name = GameActivity.class.getName();
        info.packageName = app.getPackageName();
        info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        game = controller.get();
    }

    /**
     * KWSdk.exitGame ends with System.exit: the run goes on instead.
     */
    @SuppressWarnings("removal")
    private static void blockExit() {
        if (System.getSecurityManager() == null) {
            // checkPermission allows everything. Without this override, installing a security
            // manager would refuse permissions the tests need.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    // Only exits with KWSdk on the call stack are refused. Any other System.exit,
                    // such as the test runner's, goes through.
                    for (StackTraceElement e : new Throwable().getStackTrace()) {
                        if (e.getClassName().equals(KWSdk.class.getName())) {
                            throw new SecurityException("exit " + status);
                        }
                    }
                }
            });
        }
    }

    public void stop() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds; the SDK's HTTP runs on xUtils' own threads.
     */
    public boolean waitFor(BooleanSupplier condition) {
        // A 30 s wall-clock limit. The looper is idled before each check so callbacks posted from
        // xUtils' threads have run. Returns false on timeout or interrupt.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True once the SDK has started an Activity that nobody opened yet.
     */
    public boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /**
     * Opens the SDK host that was started last, as the system would, and returns it.
     */
    public FgmtFactory open() {
        Intent intent = null;
        // Drains every started intent and keeps the last, so earlier ones are dropped unopened.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intent = next;
        }
        // The ComponentName takes its package from the game's context.
        if (intent == null || !new ComponentName(game, FgmtFactory.class).equals(intent.getComponent())) {
            throw new AssertionError("no SDK screen was started: " + intent);
        }
        screenController = Robolectric.buildActivity(FgmtFactory.class, intent).setup();
        screen = screenController.get();
        idle();
        return screen;
    }

    /**
     * Destroys the current screen once it has finished itself, as the system would.
     */
    public void destroyFinished() {
        if (screen.isFinishing()) {
            // A screen that has not finished is left as it is.
            screenController.pause().stop().destroy();
            idle();
        }
    }

    /**
     * Registers the account that the open register screen (130 or 430) offers, closes the new
     * account's notice and the after-login prompts that open a screen, and returns the user name.
     */
    public String register() {
        String username = ((TextView) screen.findViewById(R.id.et_dr_username)).getText().toString();
        click(R.id.bt_dr_enter_game);
        if (!waitFor(() -> dialog() != null && dialog().isShowing()
                && dialog().findViewById(R.id.tv_swdt_know) != null)) {
            throw new AssertionError("no new-account notice");
        }
        dialog().findViewById(R.id.tv_swdt_know).performClick();
        // Each after-login prompt that starts a screen is opened and closed with Back until
        // onLoginSuccess arrives. A 30 s wait with neither outcome ends the loop, and the check
        // below fails.
        while (waitFor(() -> game.got("onLoginSuccess") || started()) && !game.got("onLoginSuccess")) {
            open().onBackPressed();
            idle();
            destroyFinished();
        }
        if (!game.got("onLoginSuccess")) {
            throw new AssertionError("no login");
        }
        return username;
    }

    /**
     * Clicks a view of the current screen.
     */
    public void click(int id) {
        View view = screen.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id);
        }
        idle();
        // Each click comes a second later on the Robolectric clock than anything before it, so
        // consecutive clicks are never closer than a second.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    public void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Saves what the current screen shows into target/screens/NAME.png.
     */
    public static void png(Activity activity, String name) {
        png(activity.getWindow().getDecorView(), name);
    }

    public static void png(Dialog dialog, String name) {
        png(dialog.getWindow().getDecorView(), name);
    }

    private static void png(View view, String name) {
        // The width that the window gave the screen, if it has been laid out; the full height.
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        // Height is capped at 1280 and measured AT_MOST, so a shorter screen gives a shorter
        // image. A view not yet laid out is measured at up to 720 wide.
        int height = 1280;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, view.getWidth() > 0 ? View.MeasureSpec.EXACTLY
                        : View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // Zero sizes are raised to 1 because Bitmap.createBitmap rejects a zero width or height.
        view.layout(0, 0, Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Dark grey shows through wherever the screen draws nothing.
        canvas.drawColor(Color.DKGRAY);
        view.draw(canvas);
        // The path is relative to the working directory, and an existing file of the same name is
        // overwritten.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.out.println("[screen] target/screens/" + name + ".png");
    }
}
