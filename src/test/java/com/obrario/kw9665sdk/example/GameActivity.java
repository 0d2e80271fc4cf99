/*
 * Forwards resume, pause and destroy to KWSdk and offers one-line methods the tests call to init,
 * log in, pay, send role data and exit. Each SDK callback is recorded as a string in events, with
 * its message or result appended, so tests can poll got() for it.
 */
package com.obrario.kw9665sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.k9.abstractsdk.out.K9GameExitCallback;
import com.k9.abstractsdk.out.K9InitCallback;
import com.k9.abstractsdk.out.K9LoginCallback;
import com.k9.abstractsdk.out.K9LoginResult;
import com.k9.abstractsdk.out.K9PayCallback;
import com.k9.abstractsdk.out.K9PayParams;
import com.k9.abstractsdk.out.K9RoleParams;
import com.obrario.kw9665sdk.out.KWSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The example game: it calls KWSdk as a game does and prints every callback it gets.
 */
public class GameActivity extends Activity implements K9InitCallback, K9LoginCallback, K9PayCallback,
        K9GameExitCallback {
    /**
     * Tests pass these to init as the game's id and key.
     */
    public static final String GAME_ID = "47";
    public static final String GAME_KEY = "3n1mlfsrmywyobnl2otu6co8895j6fak";

    /**
     * Grows in arrival order and is never cleared, so an event from earlier in the same activity
     * still counts for got().
     */
    public final List<String> events = new ArrayList<>();
    public K9LoginResult loginResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("game");
        setContentView(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK hears resume after the activity's own onResume, but pause and destroy before the
        // activity's own handling, so it acts while the activity is still fully up.
        KWSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        KWSdk.getInstance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        KWSdk.getInstance().onDestroy(this);
        super.onDestroy();
    }

    public void init(String gameId, String gameKey) {
        KWSdk.getInstance().splashInit(this, gameId, gameKey, this);
    }

    public void login() {
        KWSdk.getInstance().login(this, this);
    }

    public void pay(String productName, String orderId, int priceFen) {
        KWSdk.getInstance().pay(this, new K9PayParams(productName, orderId, priceFen, "hero", "r1", "s1", "1", "ext"),
                this);
    }

    public void sendRole(String level) {
        KWSdk.getInstance().collectData(this, new K9RoleParams("r1", "hero", level, "1", "s1", "10", "0"), true);
    }

    public void exit() {
        KWSdk.getInstance().showExitGameDlg(this, this);
    }

    private void print(String event) {
        events.add(event);
        System.out.println("[game] " + event);
    }

    /**
     * Matches by prefix, because events carry text after the name. got("onLoginSuccess") finds
     * "onLoginSuccess " plus the result, and got("onInit") would match both onInitSuccess and
     * onInitFail.
     */
    public boolean got(String event) {
        for (String e : events) {
            if (e.startsWith(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onInitSuccess() {
        print("onInitSuccess");
    }

    @Override
    public void onInitFail(String msg) {
        print("onInitFail " + msg);
    }

    @Override
    public void onLoginSuccess(K9LoginResult result) {
        // Set before the event is recorded, so on this thread the result is in place by the time
        // got finds onLoginSuccess.
        loginResult = result;
        print("onLoginSuccess " + result);
    }

    @Override
    public void onLoginFail(String msg) {
        print("onLoginFail " + msg);
    }

    @Override
    public void onSwitchAccount() {
        print("onSwitchAccount");
    }

    @Override
    public void onPaySuccess() {
        print("onPaySuccess");
    }

    @Override
    public void onPayFail(String msg) {
        print("onPayFail " + msg);
    }

    @Override
    public void onPayCancel() {
        print("onPayCancel");
    }

    @Override
    public void onGameDestroyResource() {
        print("onGameDestroyResource");
    }
}
