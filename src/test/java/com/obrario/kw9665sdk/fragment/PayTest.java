/*
 * Tests pay and coin top-up from the game's side. Most tests first log in a new account through
 * login(), then set a balance, a coupon or an installed package on the stub server or the package
 * manager. They open the order screen with openOrder, choose a pay way and check the game's
 * callbacks, toasts and the orders the server recorded. Prices passed to pay are in fen, so 600
 * shows as 6 yuan and is stored as money 6. order() only accepts exactly one recorded order.
 */
package com.obrario.kw9665sdk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.example.GameActivity;
import com.obrario.kw9665sdk.example.GameHost;
import com.obrario.kw9665sdk.widget.FloatBallDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.StubServer;

/**
 * Pay (KWSdk.pay → order screen 330 → Alipay, WeChat, coins, coupon) and coin top-up (320).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayTest {
    /**
     * Set by login() and used for balance, coupon and user lookups; null in tests that never log
     * in.
     */
    private GameHost host;
    private String username;
    private String userid;

    @Before
    public void start() throws Exception {
        host = new GameHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * init, then login() with no saved user opens the register screen (130): a new account logs in.
     */
    private void login() {
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        assertTrue(host.waitFor(() -> host.game.got("onInitSuccess")));
        host.game.login();
        host.open();
        // host.register dismisses the new-account notice and any after-login prompts, then returns
        // the new name.
        username = host.register();
        userid = host.server.user(username).userid;
    }

    /**
     * The game pays priceFen for "gems": the order screen (330) opens over it.
     */
    private void openOrder(int priceFen) {
        // The game order id is always "g-1", so every order a test records carries it.
        host.game.pay("gems", "g-1", priceFen);
        // The order screen opens only once the SDK has started it; waiting first keeps open() from
        // failing on a missing intent.
        assertTrue(host.waitFor(host::started));
        host.open();
    }

    private String text(int id) {
        return ((TextView) host.screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a pay-way button by its position. When no button is clicked, pressing pay uses the
     * screen's default way, which the WeChat test relies on.
     */
    private void choosePayWay(int index) {
        ((RadioGroup) host.screen.findViewById(R.id.rg_acpw_choose_pay_way)).getChildAt(index).performClick();
    }

    private StubServer.Order order() {
        // Fails when the pay recorded no order or more than one.
        assertEquals(1, host.server.orders().size());
        return host.server.orders().get(0);
    }

    @Test
    public void payOpensTheOrderScreenAndAlipayLeavesItUnpaid() {
        login();
        openOrder(600);
        GameHost.png(host.screen, "pay-order-330");
        assertEquals("gems", text(R.id.tv_acpw_ordername));
        // 600 fen is shown as 6 yuan, and the server stores money 6.
        assertEquals("订单:6元", text(R.id.tv_acpw_pay_price));
        // Way 1 creates an order with payId 1; nothing pays it, so the game gets onPayFail and the
        // order stays unpaid.
        choosePayWay(1);
        host.click(R.id.bt_acpw_pay_now);
        assertTrue(host.waitFor(() -> host.game.got("onPayFail")));
        assertFalse(host.game.got("onPaySuccess"));
        StubServer.Order order = order();
        assertEquals("g-1", order.gameOrderId);
        assertEquals(1, order.payId);
        assertEquals(6, order.money.intValue());
        assertFalse(order.paid);
    }

    @Test
    public void weChatWithoutItsAppIsRefusedAndTheExitPromptCancelsThePay() {
        login();
        openOrder(600);
        // With no WeChat package installed, the default way is refused with a toast before any
        // order reaches the server.
        host.click(R.id.bt_acpw_pay_now);
        assertEquals("微信未安装！", ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.orders().isEmpty());
        // Close asks first: "继续支付" keeps the pay going, "确认退出" cancels it.
        host.click(R.id.iv_htwd_delete);
        GameHost.png(host.dialog(), "pay-exit-prompt");
        // The sure button keeps paying: the screen stays open and no onPayCancel is sent.
        host.dialog().findViewById(R.id.bt_dt_sure).performClick();
        host.idle();
        assertFalse(host.screen.isFinishing());
        assertFalse(host.game.got("onPayCancel"));
        host.click(R.id.iv_htwd_delete);
        // The cancel button ends the pay with onPayCancel and finishes the screen.
        host.dialog().findViewById(R.id.bt_dt_cancel).performClick();
        host.idle();
        assertTrue(host.game.got("onPayCancel"));
        // The closed screen ends the pay: the game can pay again.
        host.destroyFinished();
        // A second order screen opening proves the cancelled pay no longer blocks a new one.
        openOrder(600);
        assertEquals("订单:6元", text(R.id.tv_acpw_pay_price));
    }

    @Test
    public void weChatThatCannotTakeTheOrderFailsThePay() {
        login();
        // Installs a package named com.tencent.mm with a signature, so the SDK finds WeChat. The
        // order is created with payId 2 but still fails.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(host.game.getPackageManager()).installPackage(weChat);
        openOrder(600);
        host.click(R.id.bt_acpw_pay_now);
        assertTrue(host.waitFor(() -> host.game.got("onPayFail")));
        assertEquals(2, order().payId);
        assertFalse(order().paid);
    }

    @Test
    public void coinsPayTheOrderAndTheSuccessDialogWaitsThreeSeconds() {
        login();
        // Balance 10 and price 6: paying with coins leaves 10 - 6 = 4, as checked below.
        host.server.setKwb(userid, 10);
        openOrder(600);
        assertEquals("余额:10币", text(R.id.tv_acpw_pay_yhj));
        // Tapping the coin row checks the use-coins box.
        host.click(R.id.ll_youhuijuan);
        assertTrue(((CheckBox) host.screen.findViewById(R.id.cb_acpw_use_kwb)).isChecked());
        host.click(R.id.bt_acpw_pay_now);
        assertTrue(host.waitFor(() -> host.game.got("onPaySuccess")));
        assertEquals(4, host.server.user(username).kwb);
        assertEquals(5, order().payId);
        assertTrue(order().paid);
        // Right after success, the latest dialog has no sure button; only after the main looper
        // has run three more seconds does the dialog with it appear.
        assertNull(host.dialog().findViewById(R.id.bt_dkps_sure));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog success = host.dialog();
        GameHost.png(success, "pay-coins-success");
        success.findViewById(R.id.bt_dkps_sure).performClick();
        host.destroyFinished();
        // A new order screen reads the balance again and shows the 4 coins left.
        openOrder(600);
        assertEquals("余额:4币", text(R.id.tv_acpw_pay_yhj));
    }

    @Test
    public void aCoinAnswerAfterTheThreeSecondsBringsTheSuccessDialogWithIt() {
        login();
        host.server.setKwb(userid, 10);
        openOrder(600);
        host.click(R.id.ll_youhuijuan);
        // The stand-in answers only once the test lets go of it: the 3 s pass first.
        synchronized (host.server) {
            host.click(R.id.bt_acpw_pay_now);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(host.game.got("onPaySuccess"));
        }
        assertTrue(host.waitFor(() -> host.game.got("onPaySuccess")));
        // An answer arriving after the three seconds brings the success dialog at once, with its
        // sure button.
        assertNotNull(host.dialog().findViewById(R.id.bt_dkps_sure));
    }

    @Test
    public void coinsTheServerFindsShortFailThePay() {
        login();
        host.server.setKwb(userid, 10);
        openOrder(600);
        // The balance drops to 5 after the screen has shown 10, so the screen allows coins but the
        // server refuses. The balance stays 5 and no order is kept.
        host.server.setKwb(userid, 5);
        host.click(R.id.ll_youhuijuan);
        host.click(R.id.bt_acpw_pay_now);
        assertTrue(host.waitFor(() -> host.game.got("onPayFail")));
        assertEquals("快玩币余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(5, host.server.user(username).kwb);
        assertTrue(host.server.orders().isEmpty());
    }

    @Test
    public void aCouponThatCoversThePricePaysAlone() {
        login();
        // The returned coupon id must reach the order, as the last checks show.
        String coupon = host.server.addCoupon(userid, 6, 6);
        openOrder(600);
        assertEquals("1张可用", text(R.id.tv_agp_lkf_djq));
        host.click(R.id.ll_agp_lkf_djq);
        GameHost.png(host.dialog(), "pay-coupons");
        ListView list = (ListView) host.dialog().findViewById(R.id.lv_cyhq_list);
        // Choosing the coupon covers the whole price: the button loses its amount, and way 1 is
        // disabled.
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.idle();
        assertEquals("立即支付", text(R.id.bt_acpw_pay_now));
        RadioGroup payWays = (RadioGroup) host.screen.findViewById(R.id.rg_acpw_choose_pay_way);
        assertFalse(payWays.getChildAt(1).isEnabled());
        // "No coupon" brings the price and the pay ways back; then the coupon is chosen again.
        host.click(R.id.ll_agp_lkf_djq);
        // "No coupon" restores the 6-yuan label, re-enables the ways and leaves one of them
        // checked.
        host.dialog().findViewById(R.id.tv_cyhq_nouse).performClick();
        host.idle();
        assertEquals("立即支付（6元）", text(R.id.bt_acpw_pay_now));
        assertTrue(payWays.getChildAt(1).isEnabled());
        assertTrue(payWays.getCheckedRadioButtonId() != -1);
        host.click(R.id.ll_agp_lkf_djq);
        list = (ListView) host.dialog().findViewById(R.id.lv_cyhq_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.idle();
        host.click(R.id.bt_acpw_pay_now);
        assertTrue(host.waitFor(() -> host.game.got("onPaySuccess")));
        // A coupon-only pay records payId 6 and the chosen coupon id, and is paid.
        assertEquals(6, order().payId);
        assertEquals(coupon, order().couponId);
        assertTrue(order().paid);
    }

    @Test
    public void payRefusesBadOrdersWithItsOwnChecks() {
        login();
        // Each bad order is refused by a local check with its own toast and onPayFail: 150 is not
        // a multiple of 100, then zero, an empty name and an empty id, giving four failures in
        // all.
        host.game.pay("gems", "g-1", 150);
        assertEquals("支付价格需为100分的整数倍", ShadowToast.getTextOfLatestToast());
        host.game.pay("gems", "g-1", 0);
        assertEquals("订单价格必须大于0", ShadowToast.getTextOfLatestToast());
        host.game.pay("", "g-1", 600);
        assertEquals("订单名不能为空", ShadowToast.getTextOfLatestToast());
        host.game.pay("gems", "", 600);
        assertEquals("订单id不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(4, host.game.events.stream().filter(e -> e.startsWith("onPayFail")).count());
        host.idle();
        // None of the four starts a screen or asks the server for the balance.
        assertFalse(host.started());
        assertNull(host.server.lastRequest("get_user_money.html"));
    }

    @Test
    public void payBeforeLoginIsRefused() {
        host.game.pay("gems", "g-1", 600);
        assertTrue(host.game.got("onPayFail"));
        // Before init, pay fails with the init-error toast and onPayFail.
        assertEquals("init error,please exit and try again！", ShadowToast.getTextOfLatestToast());
        // Neither refusal counts as init: login is refused too, and init still asks the server.
        host.game.login();
        assertTrue(host.game.got("onLoginFail"));
        host.idle();
        assertFalse(host.started());
        host.game.init(GameActivity.GAME_ID, GameActivity.GAME_KEY);
        assertTrue(host.waitFor(() -> host.game.got("onInitSuccess")));
        // The begin_info_an request shows init still went to the server after both refusals.
        assertNotNull(host.server.lastRequest("begin_info_an.html"));
        host.game.events.clear();
        host.game.pay("gems", "g-1", 600);
        // After init but before login, pay shows only a toast: no callback, no screen and no
        // balance request.
        assertEquals("尚未登录，无法支付！", ShadowToast.getTextOfLatestToast());
        host.idle();
        assertFalse(host.started());
        assertTrue(host.game.events.isEmpty());
        assertNull(host.server.lastRequest("get_user_money.html"));
    }

    @Test
    public void rechargeFromTheUserCenterLeavesTheCoinsUnpaid() {
        login();
        // Clicking the root view of each float-ball dialog opens the user center, which open()
        // then shows.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof FloatBallDialog) {
                ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
            }
        }
        host.open();
        host.click(R.id.tv_auc_recharge);
        // The recharge link starts the top-up screen (320), which is opened in turn.
        host.open();
        GameHost.png(host.screen, "pay-recharge-320");
        // The default way is WeChat again, so the first attempt is refused with the same toast.
        host.click(R.id.bt_ar_pay_now);
        assertEquals("微信未安装！", ShadowToast.getTextOfLatestToast());
        // "More ways" shows the other pay ways; way 1 is chosen, and its order stays unpaid.
        host.click(R.id.tv_ar_more_way);
        ((RadioGroup) host.screen.findViewById(R.id.rg_ar_choose_pay_way)).getChildAt(1).performClick();
        host.click(R.id.bt_ar_pay_now);
        assertTrue(host.waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast())));
        StubServer.Order order = order();
        // A top-up order is recorded with kind "kwb" and money 10, unpaid, and the balance stays
        // 0.
        assertEquals("kwb", order.kind);
        assertEquals(10, order.money.intValue());
        assertFalse(order.paid);
        assertEquals(0, host.server.user(username).kwb);
    }
}
