/*
 * Robolectric tests drive the SDK's update and download flows through the example game. GameHost
 * serves responses and files, the game calls init, and each test clicks through the screens the
 * SDK opens. It then checks texts, the install Intent and the bytes written to external storage.
 * Each test gets a fresh host in start, which stop shuts down afterwards. The helpers notice,
 * update, install and downloadRecommendedGame chain these steps, so each test starts from the
 * stage it needs.
 */
package com.obrario.kw9665sdk.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrario.gamesdk.receiver.AppChangeReciver;
import com.obrario.gamesdk.service.KWSdkDownloadService;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.example.GameActivity;
import com.obrario.kw9665sdk.example.GameHost;
import com.obrario.kw9665sdk.fragment.FgmtFactory;
import com.obrario.kw9665sdk.out.KWSdk;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateTest {
    /**
     * One address serves both the game update and the recommended game, so whatever bytes a test
     * puts there back both downloads.
     */
    static final String APK_URL = "http://sdkapi.gamehub.example/download/game_v2.apk";
    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost();
        // Lets the shadow package manager report that this app may request package installs, so a
        // check of that permission before installing finds it granted.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
    }

    @After
    public void stop() {
        host.stop();
    }

    /** A real APK for the stand-in to serve: the resource package aapt built for this SDK. */
    static byte[] apk() throws Exception {
        // Reads the resource APK's path from the test config on the class path. A valid APK is
        // needed because bytes that are not an APK are turned down, as
        // failedDownloadShowsItsErrorAndCanBeRetried shows.
        Properties config = new Properties();
        try (InputStream in = UpdateTest.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
    }

    /** Init with an update of this status, the notice (150) open. */
    private FgmtFactory notice(int status) {
        // Status 2 gives the optional notice, whose cancel reads 下次再说, and status 1 the forced
        // one, whose cancel reads 退\t出; both point at APK_URL.
        host.server.setUpdate(status, APK_URL);
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        // Init works asynchronously, so the test waits on host.started before open() takes the
        // screen.
        assertTrue(host.waitFor(host::started));
        return host.open();
    }

    /** From the notice: "update now", the mobile-data warning's "continue", the update screen (160). */
    private FgmtFactory update() {
        host.click(R.id.bt_dt_sure);
        // The warning is a separate dialog above the notice, so its button is reached through
        // host.dialog() rather than host.click.
        host.dialog().findViewById(R.id.bt_dt_sure).performClick();
        return host.open();
    }

    private String text(int id) {
        return ((TextView) host.screen.findViewById(id)).getText().toString();
    }

    /** Waits for the install Intent and returns the path of the APK it opens. */
    private String install() {
        assertTrue(host.waitFor(host::started));
        // Takes the next recorded activity start, which has to be the install: a view Intent with
        // the package-archive MIME type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Only the Uri's path is returned, so callers compare file locations and not the scheme.
        return install.getData().getPath();
    }

    @Test
    public void optionalUpdateDownloadsIntoTheGameDirAndStartsTheInstall() throws Exception {
        byte[] apk = apk();
        host.server.putFile(APK_URL, apk);
        GameHost.png(notice(2), "150-update-notice");
        update();
        // install() both waits for the Intent and checks it, so reaching the next line means the
        // download finished.
        String path = install();
        GameHost.png(host.screen, "160-update-download");
        // After a full download the progress reads 100% and the redownload button has turned into
        // the install button.
        assertEquals("已下载:100%", text(R.id.tv_dd_progress));
        assertEquals("安装", text(R.id.bt_dd_redownload));
        assertTrue(path, path.endsWith("/game9665/game_update.apk"));
        File file = new File(Environment.getExternalStorageDirectory(), "game9665/game_update.apk");
        // The saved file must match the served bytes exactly, not just exist.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // Accepting the optional update holds back onInitSuccess; only the put-off path below
        // sends it.
        assertFalse(host.game.got("onInitSuccess"));
    }

    @Test
    public void optionalUpdateCanBePutOffAndInitGoesOn() {
        notice(2);
        assertEquals("下次再说", text(R.id.bt_dt_cancel));
        host.click(R.id.bt_dt_cancel);
        // Declining an optional update is enough for init to succeed, unlike the accepted path
        // above.
        assertTrue(host.screen.isFinishing());
        assertTrue(host.game.got("onInitSuccess"));
    }

    @Test
    public void forcedUpdateCannotBeCancelled() {
        FgmtFactory screen = notice(1);
        // Back is swallowed on a forced notice, so the screen does not start finishing.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals("退\t出", text(R.id.bt_dt_cancel));
        // The exit button surfaces here as a SecurityException whose message is exit 0, and init
        // never reports success.
        SecurityException exit = assertThrows(SecurityException.class, () -> host.click(R.id.bt_dt_cancel));
        assertEquals("exit 0", exit.getMessage());
        assertFalse(host.game.got("onInitSuccess"));
    }

    @Test
    public void failedDownloadShowsItsErrorAndCanBeRetried() throws Exception {
        notice(2);
        update();
        // No file has been put for APK_URL yet, so the first attempt ends in a 下载失败 state with the
        // retry button shown.
        assertTrue(host.waitFor(() -> text(R.id.tv_dd_state).startsWith("下载失败")));
        assertTrue(host.screen.findViewById(R.id.bt_dd_redownload).isShown());
        GameHost.png(host.screen, "160-update-failed");
        // The second attempt serves bytes that are not an APK: the state turns to 升级地址异常 and no
        // game_update.apk is left behind.
        host.server.putFile(APK_URL, "not an apk".getBytes());
        host.click(R.id.bt_dd_redownload);
        assertTrue(host.waitFor(() -> text(R.id.tv_dd_state).startsWith("升级地址异常")));
        File file = new File(Environment.getExternalStorageDirectory(), "game9665/game_update.apk");
        assertFalse(file.exists());
        // Only the third attempt, with a real APK, reaches the install.
        host.server.putFile(APK_URL, apk());
        host.click(R.id.bt_dd_redownload);
        assertTrue(install().endsWith("/game9665/game_update.apk"));
        assertTrue(file.exists());
    }

    /** After init, the recommended games (270, opened as the user center opens it), the download of Game Twelve (its last row) confirmed. */
    private View downloadRecommendedGame() {
        // The arguments run id, title, icon address, a number, description and download address;
        // Game Twelve downloads from APK_URL.
        host.server.addRecommendGame("12", "Game Twelve", "http://sdkapi.gamehub.example/download/12.png", "85",
                "A recommended game.", APK_URL);
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        assertTrue(host.waitFor(() -> host.game.got("onInitSuccess")));
        // Opens screen 270 on the game's behalf, then waits until the list has rows before reading
        // them.
        FgmtFactory.show(host.game, 270);
        ListView list = (ListView) host.open().findViewById(R.id.lv_arg);
        assertTrue(host.waitFor(() -> list.getChildCount() > 0));
        // The last row is taken. That is Game Twelve when it is the only game, and the second row
        // in the test that adds Game Eleven first.
        View row = list.getChildAt(list.getChildCount() - 1);
        row.findViewById(R.id.bt_irg_download).performClick();
        // The download button asks for confirmation in a dialog, and its sure button confirms it.
        host.dialog().findViewById(R.id.bt_dt_sure).performClick();
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recommendedGameDownloadsAndStartsItsInstall() throws Exception {
        byte[] apk = apk();
        host.server.putFile(APK_URL, apk);
        View row = downloadRecommendedGame();
        // The button text turns into 安装 when the download completes, and the state line then reads
        // 下载完成.
        assertTrue(host.waitFor(() -> "安装".equals(text(row, R.id.bt_irg_download))));
        GameHost.png(host.screen, "270-recommended-game-downloaded");
        assertEquals("下载完成", text(row, R.id.tv_irg_download_state));
        row.findViewById(R.id.bt_irg_download).performClick();
        String path = install();
        // Recommended-game files are named after the game id plus an underscore in game9665,
        // unlike the fixed game_update.apk of an update.
        assertTrue(path, path.contains("/game9665/12_"));
        // Strips everything up to game9665. For a path ending /storage/x/game9665/12_a.apk,
        // indexOf finds /game9665/ and +1 drops its leading slash, leaving game9665/12_a.apk
        // relative to external storage.
        String name = path.substring(path.indexOf("/game9665/") + 1);
        assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), name).toPath()));
    }

    @Test
    public void anInstalledRecommendedGameOffersToOpenIt() throws Exception {
        String pkg = "com.example.game12";
        host.server.putFile(APK_URL, apk());
        // Game Eleven is added first, so Game Twelve becomes the second and last row, the one
        // downloadRecommendedGame picks.
        host.server.addRecommendGame("11", "Game Eleven", "http://sdkapi.gamehub.example/download/11.png", "60",
                "Another game.", "http://sdkapi.gamehub.example/download/game11.apk");
        View row = downloadRecommendedGame();
        ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        // Builds and creates the service the SDK asked to start, so its onCreate runs before the
        // install is announced; it is destroyed at the end.
        ServiceController<KWSdkDownloadService> service = Robolectric.buildService(KWSdkDownloadService.class,
                system.getNextStartedService()).create();
        assertTrue(host.waitFor(() -> "安装".equals(text(row, R.id.bt_irg_download))));
        // The system installs the game, with the game's title as its label, and announces it.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Game Twelve";
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN and LAUNCHER filter lets the package's launch Intent resolve to main, the
        // component the 打开 click is checked against.
        packages.addIntentFilterForActivity(main, launcher);
        // PACKAGE_ADDED with a package: Uri is the broadcast an install makes; host.idle() then
        // lets receivers run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:" + pkg)));
        host.idle();
        // The player has scrolled the list, which shows one row: Game Twelve's row comes first.
        ListView list = (ListView) host.screen.findViewById(R.id.lv_arg);
        // Shrinking the list to one row's height and selecting position 1 leaves Game Twelve as
        // the only visible row, so getChildAt(0) below is Twelve and not Eleven.
        list.getLayoutParams().height = row.getHeight();
        list.requestLayout();
        host.idle();
        list.setSelection(1);
        host.idle();
        assertEquals(1, list.getFirstVisiblePosition());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing and resuming the screen, then notifying the adapter, makes the visible row
        // rebind with the installed state.
        instrumentation.callActivityOnPause(host.screen);
        instrumentation.callActivityOnResume(host.screen);
        host.idle();
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        host.idle();
        GameHost.png(host.screen, "270-recommended-game-installed");
        View twelve = list.getChildAt(0);
        assertEquals("Game Twelve", text(twelve, R.id.tv_irg_title));
        // Once installed, the row's button reads 打开, and tapping it starts the game's launcher
        // activity.
        assertEquals("打开", text(twelve, R.id.bt_irg_download));
        twelve.findViewById(R.id.bt_irg_download).performClick();
        assertEquals(main, system.getNextStartedActivity().getComponent());
        // Back at position 0, Game Eleven is not installed and must read 下载, so the 打开 state
        // belongs to Twelve alone.
        list.setSelection(0);
        host.idle();
        assertEquals("下载", text(list.getChildAt(0), R.id.bt_irg_download));
        // The service is destroyed by hand, since Robolectric runs a service lifecycle only
        // through its controller.
        service.destroy();
    }

    @Test
    public void aGameInstalledWhileTheListIsClosedDoesNotStopItOpening() {
        host.server.addRecommendGame("12", "Game Twelve", "http://sdkapi.gamehub.example/download/12.png", "85",
                "A recommended game.", APK_URL);
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        assertTrue(host.waitFor(() -> host.game.got("onInitSuccess")));
        // Set to a name matching no row before the list opens; the list must still open and show
        // 下载 for Game Twelve.
        AppChangeReciver.installGameName = "Other Game";
        FgmtFactory.show(host.game, 270);
        ListView list = (ListView) host.open().findViewById(R.id.lv_arg);
        assertTrue(host.waitFor(() -> list.getChildCount() > 0));
        assertEquals("下载", text(list.getChildAt(0), R.id.bt_irg_download));
    }

    @Test
    public void backgroundDownloadSavesIntoTheGameDir() throws Exception {
        byte[] apk = apk();
        host.server.putFile(APK_URL, apk);
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        assertTrue(host.waitFor(() -> host.game.got("onInitSuccess")));
        // A file of the player's own, with the name of the SDK's storage probe, stays as it was.
        File own = new File(Environment.getExternalStorageDirectory(), "1.txt");
        Files.write(own.toPath(), new byte[] {7});
        ((GameUpdater) KWSdkDownloadService.getGameUpdater()).backGroundDownFly(APK_URL);
        // The background download, started directly outside any screen, must land in
        // game9665/bfly9665 holding the served bytes.
        File file = new File(Environment.getExternalStorageDirectory(), "game9665/bfly9665");
        assertTrue(host.waitFor(file::exists));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertArrayEquals(new byte[] {7}, Files.readAllBytes(own.toPath()));
    }

    @Test
    public void destroyingTheGameStopsTheDownloadService() throws Exception {
        host.server.putFile(APK_URL, apk());
        // A slow file keeps the download in progress long enough to catch it running.
        host.server.slowFile(APK_URL);
        downloadRecommendedGame();
        DownloadTask task = DownloadManager.getInstance().getDownloadInfo(APK_URL);
        // Waits for both the task's STARTED state and the server having seen a request for the
        // file, so the transfer has really begun.
        assertTrue(host.waitFor(() -> task.getState() == DownloadState.STARTED
                && host.server.lastRequest("game_v2.apk") != null));
        ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        Intent started = system.getNextStartedService();
        assertEquals(KWSdkDownloadService.class.getName(), started.getComponent().getClassName());
        ServiceController<KWSdkDownloadService> service = Robolectric.buildService(KWSdkDownloadService.class, started)
                .create();
        // Destroying the game must stop the service the download started.
        KWSdk.getInstance().onDestroy(host.game);
        assertEquals(started.getComponent(), system.getNextStoppedService().getComponent());
        // destroy() runs the service's onDestroy, after which the task has to reach STOPPED.
        service.destroy();
        assertTrue(host.waitFor(() -> task.getState() == DownloadState.STOPPED));
    }
}
