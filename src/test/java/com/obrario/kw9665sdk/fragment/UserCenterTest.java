/*
 * Drives the SDK's user center end to end under Robolectric, checking what each tap shows and what
 * the GameHost server records. Each test logs in through the game object, seeds data on
 * host.server (coins, messages, orders, gifts), then taps the float ball to reach
 * UserCenterFragment and clicks through its views. GameHost holds the game activity, the current
 * screen and that server. Helpers find the fragment in the screen's content container, switch
 * tabs, read texts and search view trees. Calls must come in order: login before openUserCenter,
 * and openUserCenter before any tab or click on the user center's views.
 */
package com.obrario.kw9665sdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.example.GameActivity;
import com.obrario.kw9665sdk.example.GameHost;
import com.obrario.kw9665sdk.fgmt.BindPhoneActivity;
import com.obrario.kw9665sdk.fgmt.RecordActivity;
import com.obrario.kw9665sdk.media.ImageUtil;
import com.obrario.kw9665sdk.widget.CustomerServiceDialog;
import com.obrario.kw9665sdk.widget.FloatBallDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stub.StubServer;

/**
 * The user center (240), opened by a float-ball tap after a login, and the screens it leads to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterTest {
    /**
     * Replaced in start before each test and stopped in stop after it, so every test begins with
     * its own game, screen and server.
     */
    private GameHost host;
    /**
     * Set by login from host.register; later compared with the account line and used to look up
     * the server's record.
     */
    private String username;
    /**
     * The server's id for the logged-in user, needed to seed that user's coin balance and orders.
     */
    private String userid;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void floatBallTapOpensUserCenterWithUserAndCoinsAndSwitchesAccount() {
        login();
        // The balance is set before the user center opens, so the fragment's first fetch should
        // return 8; waitFor polls because that fetch finishes later.
        host.server.setKwb(userid, 8);
        openUserCenter();
        assertTrue(host.waitFor(() -> "8".equals(text(R.id.tv_auc_kwb))));
        assertEquals("账号:" + username, text(R.id.tv_auc_username));
        GameHost.png(host.screen, "user_center");

        // Switching accounts must both report onSwitchAccount to the game and finish the
        // user-center screen.
        host.click(R.id.bt_auc_change_account);
        assertTrue(host.game.got("onSwitchAccount"));
        assertTrue(host.screen.isFinishing());
    }

    @Test
    public void eachEntryOpensItsScreenAndItsBackReturnsToTheUserCenterTab() {
        login();
        openUserCenter();
        // entry, screen, its back button, the user-center tab it returns to, the page it loads
        Object[][] entries = {
                {R.id.tv_auc_kaifu, FaqFragment.class, R.id.iv_htwbbg_back, 0, "servers.html"},
                {R.id.tv_auc_active, WebPageFragment.class, R.id.iv_htwbbg_back, 0, "activity.html"},
                {R.id.tv_auc_gift, GiftFragment.class, R.id.iv_htwbbg_back, 0, null},
                {R.id.tv_auc_rec_game, RecommendGameFragment.class, R.id.iv_arg_back, 0, null},
                {R.id.tv_auc_guide, WebPageFragment.class, R.id.iv_htwbbg_back, 0, "guide.html"},
                {R.id.tv_auc_recharge_help, WebPageFragment.class, R.id.iv_htwbbg_back, 0, "recharge-help.html"},
                {R.id.tv_auc_msg, MsgListFragment.class, R.id.iv_htwbbg_back, 0, null},
                {R.id.tv_auc_record, RecordActivity.class, R.id.iv_htwbbg_back, 1, null},
                {R.id.tv_auc_faq, FaqFragment.class, R.id.iv_htwbbg_back, 1, "faq.html"},
                {R.id.tv_auc_bind_phone, BindPhoneActivity.class, R.id.iv_htwbbg_back, 1, null}};
        // Each row runs the same round trip. Select the entry's tab, click the entry, check the
        // fragment class, and for web pages wait until the WebView's last URL equals
        // StubServer.PAGES plus the page name. Then press that screen's own back button and check
        // that the user center returns on the same tab. For example, the guide row selects tab 0,
        // expects WebPageFragment and PAGES + "guide.html", then presses iv_htwbbg_back.
        for (Object[] e : entries) {
            tab((Integer) e[3]);
            host.click((Integer) e[0]);
            assertEquals(e[1], shown().getClass());
            if (e[4] != null) {
                // The page name is the assertion message, so a failure shows which row timed out.
                assertTrue(e[4] + "", host.waitFor(() -> (StubServer.PAGES + e[4]).equals(loadedUrl())));
                // An https page loads nothing over plain http, so no injected script reaches its bridge.
                assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, find(host.screen.getWindow().getDecorView(),
                        WebView.class).getSettings().getMixedContentMode());
            }
            // The picture name comes from the entry's resource name, for example
            // user_center_tv_auc_gift.
            GameHost.png(host.screen, "user_center_" + host.screen.getResources().getResourceEntryName((Integer) e[0]));
            host.click((Integer) e[2]);
            assertEquals(UserCenterFragment.class, shown().getClass());
            // Column 3 picks the panel to check: 0 means ll_auc_game must be visible, 1 means
            // ll_auc_mine.
            assertEquals(View.VISIBLE, host.screen.findViewById((Integer) e[3] == 0 ? R.id.ll_auc_game : R.id.ll_auc_mine)
                    .getVisibility());
        }
        // Customer service opens a dialog rather than a screen, so it is closed with dismiss
        // instead of a back button.
        host.click(R.id.tv_auc_kefu);
        assertTrue(host.dialog() instanceof CustomerServiceDialog && host.dialog().isShowing());
        host.dialog().dismiss();
        // The coin top-up (320) opens in a host of its own and returns to the tab it came from.
        host.click(R.id.tv_auc_recharge);
        host.open();
        assertEquals(RechargeFragment.class, shown().getClass());
        host.click(R.id.iv_htwbbg_back);
        assertEquals(UserCenterFragment.class, shown().getClass());
        // The last loop row left the second tab selected, so the top-up must return to
        // ll_auc_mine.
        assertEquals(View.VISIBLE, host.screen.findViewById(R.id.ll_auc_mine).getVisibility());
    }

    @Test
    public void messagesListTheServersMessagesAndOpeningOneMarksItReadAndClearsTheBadge() {
        login();
        // Added in this order, "Second" is the newer message and is expected at row 0, so the list
        // runs newest first.
        host.server.addMessage("First", "<p>one</p>");
        host.server.addMessage("Second", "<p>two</p>");
        openUserCenter();
        host.click(R.id.tv_auc_msg);
        ListView list = (ListView) host.screen.findViewById(R.id.lv_amm);
        assertTrue(host.waitFor(() -> list.getCount() == 2));
        assertEquals("Second", ((TextView) row(list, 0).findViewById(R.id.tv_im_title)).getText().toString());
        // With two unread messages the badge, the float ball's second child, is visible.
        assertEquals(View.VISIBLE, badge().getVisibility());
        GameHost.png(host.screen, "user_center_messages");

        // performItemClick only posts the switch; host.idle lets it happen before shown() is read.
        list.performItemClick(row(list, 0), 0, 0);
        host.idle();
        assertEquals(MsgDetailFragment.class, shown().getClass());
        assertEquals("Second", text(R.id.tv_htwbbg_title));
        host.click(R.id.iv_htwbbg_back);
        // The list is looked up again after returning, so the checks read the list now on screen
        // and not the earlier reference.
        ListView again = (ListView) host.screen.findViewById(R.id.lv_amm);
        assertTrue(host.waitFor(() -> again.getCount() == 2));
        // Only the opened row loses its unread dot. The other stays unread, so the badge stays
        // visible.
        assertEquals(View.INVISIBLE, row(again, 0).findViewById(R.id.v_im_unread).getVisibility());
        assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.v_im_unread).getVisibility());
        assertEquals(View.VISIBLE, badge().getVisibility());

        // Opening the last unread message should hide the badge once the list is shown again, so
        // the check waits for INVISIBLE.
        again.performItemClick(row(again, 1), 1, 1);
        host.idle();
        host.click(R.id.iv_htwbbg_back);
        assertTrue(host.waitFor(() -> badge().getVisibility() == View.INVISIBLE));
    }

    @Test
    public void recordPagesListThePaidOrdersAndLoadMore() {
        login();
        // Twelve paid game orders named "gems 1" to "gems 12", one unpaid game order that must not
        // be listed, and one paid coin top-up that belongs on the second page.
        for (int i = 1; i <= 12; i++) {
            host.server.markPaid(host.server.addOrder(userid, "game", i, 5, "gems " + i));
        }
        host.server.addOrder(userid, "game", 99, 1, "unpaid");
        host.server.markPaid(host.server.addOrder(userid, "kwb", 30, 1, "top-up"));
        openUserCenter();
        tab(1);
        host.click(R.id.tv_auc_record);
        ListView[] pages = new ListView[2];
        // The count includes the load-more footer, so 11 means ten orders (gems 12 first) plus the
        // footer. After one more page it is 13: all twelve, with gems 1 at row 11.
        assertTrue(host.waitFor(() -> recordPages(pages) && pages[0].getAdapter().getCount() == 11));
        GameHost.png(host.screen, "user_center_records");
        assertEquals("gems 12", ((TextView) row(pages[0], 0).findViewById(R.id.tv_ir_name)).getText().toString());

        TextView more = (TextView) pages[0].findViewById(R.id.footer_tv_loading);
        more.performClick();
        assertTrue(host.waitFor(() -> pages[0].getAdapter().getCount() == 13));
        assertEquals("gems 1", ((TextView) row(pages[0], 11).findViewById(R.id.tv_ir_name)).getText().toString());
        // The third fetch returns nothing new, so the footer switches to its no-more text; the
        // request's page parameter is then 3.
        more.performClick();
        assertTrue(host.waitFor(() -> "没有更多了~".equals(more.getText().toString())));
        assertEquals("3", host.server.lastRequest("order_list.html").get("page"));

        ((RadioGroup) host.screen.findViewById(R.id.rg_ar_record)).getChildAt(1).performClick();
        host.idle();
        assertEquals("充值记录", text(R.id.tv_htwbbg_title));
        assertTrue(host.waitFor(() -> pages[1].getAdapter().getCount() == 2));
        assertEquals("top-up", ((TextView) row(pages[1], 0).findViewById(R.id.tv_ir_name)).getText().toString());
    }

    @Test
    public void emptyListsShowTheirEmptyState() {
        login();
        openUserCenter();
        host.click(R.id.tv_auc_msg);
        assertTrue(host.waitFor(() -> visible(R.id.tv_amm_no_data)));
        host.click(R.id.iv_htwbbg_back);
        host.click(R.id.tv_auc_gift);
        assertTrue(host.waitFor(() -> visible(R.id.tv_agg_no_data)));
        assertEquals("抱歉，暂无礼包", text(R.id.tv_agg_no_data));
        host.click(R.id.iv_htwbbg_back);
        host.click(R.id.tv_auc_rec_game);
        assertTrue(host.waitFor(() -> visible(R.id.tv_agg_no_data)));
        host.click(R.id.iv_arg_back);
        tab(1);
        host.click(R.id.tv_auc_record);
        assertTrue(host.waitFor(() -> visible(R.id.tv_fr_no_data)));
        GameHost.png(host.screen, "user_center_records_empty");
    }

    @Test
    public void aSquarePhotoPickedForAPageIsScaledDownBeforeItIsSent() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(600, ImageUtil.decodeSampledBitmap(photo.getPath()).getWidth());
    }

    @Test
    public void giftCodeIsCopiedToTheClipboard() {
        login();
        // The gift has two codes, but the dialog offers the first, CODE-1. Its button copies that
        // code to the clipboard taken from the game's context.
        host.server.addGift("Starter pack", "100 gold", "CODE-1", "CODE-2");
        openUserCenter();
        host.click(R.id.tv_auc_gift);
        ListView gifts = (ListView) host.screen.findViewById(R.id.lv_agg_gift);
        assertTrue(host.waitFor(() -> gifts.getAdapter() != null && gifts.getCount() == 1));
        assertEquals("共有礼包:1款", text(R.id.tv_agg_total_count));
        row(gifts, 0).findViewById(R.id.bt_igift_get).performClick();
        assertTrue(host.waitFor(() -> host.dialog() instanceof android.app.AlertDialog));
        GameHost.png(host.dialog(), "user_center_gift_code");
        TextView copy = (TextView) host.dialog().findViewById(R.id.bt_dt_sure);
        assertEquals("礼包码：CODE-1", ((TextView) host.dialog().findViewById(R.id.tv_dt_content)).getText().toString());
        assertEquals("复制礼包码", copy.getText().toString());
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) host.game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void bindPhoneRefusesAWrongCodeThenBindsWithTheServersCodeAndChangesTheBoundPhone() {
        login();
        openUserCenter();
        tab(1);
        host.click(R.id.tv_auc_bind_phone);
        host.type(R.id.et_dbp_phone_number, "13800000001");
        host.click(R.id.tv_dbp_get_auth_code);
        assertTrue(host.waitFor(() -> host.server.lastSmsCode("13800000001") != null));
        String code = host.server.lastSmsCode("13800000001");
        // The typed code is chosen to differ from the real one: 111111 if the server sent 000000,
        // otherwise 000000.
        host.type(R.id.et_dbp_auth_code, code.equals("000000") ? "111111" : "000000");
        host.click(R.id.bt_dbp_submit);
        assertTrue(host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // The refused attempt must leave the server's mobile field an empty string.
        assertEquals("", host.server.user(username).mobile);

        host.type(R.id.et_dbp_auth_code, code);
        host.click(R.id.bt_dbp_submit);
        assertTrue(host.waitFor(() -> "13800000001".equals(host.server.user(username).mobile)));
        // A successful bind finishes the screen, so openUserCenter below starts it again.
        assertTrue(host.waitFor(() -> host.screen.isFinishing()));

        // Bound: the screen now changes the phone, with a code sent to the bound one.
        openUserCenter();
        tab(1);
        host.click(R.id.tv_auc_bind_phone);
        assertEquals("更换绑定手机", text(R.id.tv_htwbbg_title));
        // For a bound user the code goes to the old number; the wait ends once its latest code
        // differs from the first bind's code.
        host.click(R.id.tv_dbp_get_oldauthcode);
        assertTrue(host.waitFor(() -> !code.equals(host.server.lastSmsCode("13800000001"))));
        host.type(R.id.et_dbp_phone_number, "13800000002");
        // The new number is typed, but the code is the one sent to the old number.
        host.type(R.id.et_dbp_auth_code, host.server.lastSmsCode("13800000001"));
        host.click(R.id.bt_dbp_submit);
        assertTrue(host.waitFor(() -> "13800000002".equals(host.server.user(username).mobile)));
    }

    // ---- helpers ----

    /**
     * Logs in through the program's own path: init, then login() with no saved user opens the
     * register screen (130), whose generated account is registered on the stand-in.
     */
    private void login() {
        // Init must report onInitSuccess before login is called. With no saved user, login leads
        // to the register screen that host.register fills in.
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        assertTrue(host.waitFor(() -> host.game.got("onInitSuccess")));
        host.game.login();
        host.open();
        username = host.register();
        userid = host.server.user(username).userid;
    }

    /**
     * Returns the first showing FloatBallDialog among the dialogs Robolectric has recorded, and
     * fails the test if none is showing.
     */
    private FloatBallDialog floatBall() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof FloatBallDialog && d.isShowing()) {
                return (FloatBallDialog) d;
            }
        }
        throw new AssertionError("no float ball");
    }

    private ViewGroup ball() {
        // The ball is the first child of the dialog's content frame.
        return (ViewGroup) ((ViewGroup) floatBall().findViewById(android.R.id.content)).getChildAt(0);
    }

    private View badge() {
        // The badge is the ball's second child.
        return ball().getChildAt(1);
    }

    /**
     * Taps the float ball (down and up at one place) and opens the screen it starts.
     */
    private void openUserCenter() {
        // Down and up land on the same point, 5,5, 50 ms apart, so the ball sees a tap and not a
        // drag.
        ViewGroup ball = ball();
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        host.idle();
        host.open();
        assertEquals(UserCenterFragment.class, shown().getClass());
    }

    private Object shown() {
        // Queued work runs first, so a switch started by the last click has taken effect before
        // the content container is read.
        host.idle();
        return host.screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Selects the user center's tab by radio-button position (0 or 1) and runs queued work so the
     * matching panel is shown.
     */
    private void tab(int index) {
        ((RadioGroup) host.screen.findViewById(R.id.rg_auc_tab)).getChildAt(index).performClick();
        host.idle();
    }

    private String text(int id) {
        return ((TextView) host.screen.findViewById(id)).getText().toString();
    }

    private boolean visible(int id) {
        return host.screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The row at this position, laid out as the list shows it.
     */
    private static View row(ListView list, int position) {
        // With a null convertView the adapter builds a new row each call, bound to the data as it
        // is now; it is never a view taken from the list itself.
        return list.getAdapter().getView(position, null, list);
    }

    private String loadedUrl() {
        WebView web = find(host.screen.getWindow().getDecorView(), WebView.class);
        // Null when the screen's window holds no WebView, which keeps waitFor polling.
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /**
     * The two record pages' lists, once both pages are shown.
     */
    private boolean recordPages(ListView[] pages) {
        // Returns false, so waitFor retries, until both child fragments exist, have views, and
        // their lists have adapters. It fills pages as it goes, and getFragments is checked for
        // null before any child is added.
        RecordActivity records = (RecordActivity) shown();
        for (int i = 0; i < 2; i++) {
            android.support.v4.app.Fragment page = records.getChildFragmentManager().getFragments() == null ? null
                    : records.getChildFragmentManager().getFragments().get(i);
            pages[i] = page == null || page.getView() == null ? null
                    : (ListView) page.getView().findViewById(R.id.lv_fr_data);
            if (pages[i] == null || pages[i].getAdapter() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depth-first search from view. It returns the first view of the type, checking a parent
     * before its children, or null if there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
