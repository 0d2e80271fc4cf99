/*
 * The one host Activity for SDK screens, each chosen by an integer tag. show starts this Activity
 * with the tag in the "tag" extra. onCreate turns that tag into a KWSdkFragment through create and
 * puts the screen in the content view, and replace swaps screens inside a running host. The
 * current screen is kept so that back presses, activity results and permission results reach it
 * first. The many static aliases all end in show or in the window helpers, which size the host as
 * a centered dialog or restore the game's orientation.
 */
package com.obrario.kw9665sdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.kw9665sdk.out.KWSdk;

/**
 * The SDK's host Activity: it shows the screen for the tag it was opened with, swaps in the next
 * screen when that screen starts another tag, and hands key, result and permission events to it.
 */
public class FgmtFactory extends FragmentActivity {
    /**
     * The screen now on display; while it is null, events fall back to the Activity's default
     * handling.
     */
    private KWSdkFragment current;

    /**
     * The screen for a tag, or null when the tag has none.
     */
    static KWSdkFragment create(int tag) {
        // Some tags share a class: 170 and 220 both give BindPhoneActivity, 180 and 400 give
        // RealNameFragment, and 200 and 370 give AccountFragment. Tags not listed, such as 340,
        // 350 or 360, give null.
        switch (tag) {
            case 110: return new com.obrario.kw9665sdk.fgmt.CommonLoginFragment();
            case 120: return new ForgetPasswordFragment();
            case 130: return new RegisterFragment();
            case 140: return new AutoOrQuickLoginFragment();
            case 150: return new UpdateNoticeFragment();
            case 160: return new UpdateFragment();
            case 170: return new com.obrario.kw9665sdk.fgmt.BindPhoneActivity();
            case 180: return new com.obrario.kw9665sdk.h5.account.RealNameFragment();
            case 190: return new NoticeFragment();
            case 200: return new com.obrario.kw9665sdk.h5.account.AccountFragment();
            case 210: return new com.obrario.kw9665sdk.fgmt.ChangePswActivity();
            case 220: return new com.obrario.kw9665sdk.fgmt.BindPhoneActivity();
            case 230: return new WebPageFragment();
            case 240: return new UserCenterFragment();
            case 250: return new com.obrario.kw9665sdk.fgmt.RecordActivity();
            case 260: return new GiftFragment();
            case 270: return new RecommendGameFragment();
            case 280: return new MsgListFragment();
            case 290: return new MsgDetailFragment();
            case 300: return new FaqFragment();
            case 310: return new SimpleFaqFragment();
            case 320: return new RechargeFragment();
            case 330: return new OrderPayFragment();
            case 370: return new com.obrario.kw9665sdk.h5.account.AccountFragment();
            case 380: return new com.obrario.kw9665sdk.h5.account.ChangePasswordFragment();
            case 390: return new com.obrario.kw9665sdk.h5.account.BindPhoneFragment();
            case 400: return new com.obrario.kw9665sdk.h5.account.RealNameFragment();
            case 410: return new com.obrario.kw9665sdk.h5.account.RealNameSuccessFragment();
            case 420: return new com.obrario.kw9665sdk.h5.account.LoginPage();
            case 430: return new com.obrario.kw9665sdk.h5.account.RegisterFragment();
            case 440: return new com.obrario.kw9665sdk.h5.account.AutoLoginFragment();
            case 450: return new com.obrario.kw9665sdk.h5.account.ForgetPasswordPage();
            case 460: return new com.obrario.kw9665sdk.h5.account.GiftPage();
            case 470: return new com.obrario.kw9665sdk.h5.account.CustomerServicePage();
            default:
                return null;
        }
    }

    /**
     * Opens the SDK host with the screen for the tag; the extras reach the screen's getIntent().
     */
    public static void show(Activity activity, int tag, Intent extras) {
        // The check comes before any Intent is built, so extras play no part for tag 360.
        if (360 == tag) {
            // The exit prompt (360) is DialogUtils' exit dialog, shown over the game itself.
            com.obrario.kw9665sdk.util.DialogUtils.showGameExitDialog(activity);
            return;
        }
        Intent intent = new Intent(activity, FgmtFactory.class);
        if (extras != null) {
            // The extras are copied in before "tag" is added, so a "tag" key inside extras is
            // overwritten by the tag argument.
            intent.putExtras(extras);
        }
        // onCreate reads the tag back with default 0, which create maps to null, so a host started
        // without a tag finishes at once.
        activity.startActivity(intent.putExtra("tag", tag));
    }

    public static void show(Activity activity, int tag) {
        show(activity, tag, null);
    }

    public static void showFgmt(Activity activity, int tag, Intent extras) {
        show(activity, tag, extras);
    }

    public static void startFgmt(Activity activity, int tag, Intent extras) {
        show(activity, tag, extras);
    }

    public static void startFragment(Activity activity, int tag, Intent extras) {
        show(activity, tag, extras);
    }

    public static void openFragment(Activity activity, int tag) {
        show(activity, tag, null);
    }

    public static void showFragment(Activity activity, int tag) {
        show(activity, tag, null);
    }

    public static void showFragment(Activity activity, int tag, Intent extras) {
        show(activity, tag, extras);
    }

    public static void showFragment(Activity activity, int tag, int requestCode) {
        // The host is started with startActivity, so requestCode does not reach it and no result
        // comes back through this call.
        show(activity, tag, null);
    }

    /**
     * Shows the tag's screen in place of the current one when called from the host, else opens a
     * host for it.
     */
    public static void replace(Activity activity, int tag, Intent extras) {
        // Inside the host the new screen replaces the old one in the same Activity with no
        // back-stack entry, and a null extras becomes an empty Intent so the screen is always
        // given one.
        if (activity instanceof FgmtFactory) {
            ((FgmtFactory) activity).showScreen(tag, extras != null ? extras : new Intent());
        } else {
            show(activity, tag, extras);
        }
    }

    /**
     * Sizes the host as a dialog in the middle of the screen.
     */
    public static void centerWindow(Activity that) {
        Window window = that.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // WRAP_CONTENT on both sides makes the window take the size of its content instead of
        // filling the screen.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Gives the host back the game's orientation, which a full-screen page may have changed.
     */
    public static void restoreOrientation(Activity that) {
        KWSdk.getInstance().restoreOrientation(that);
    }

    public static void setupWindow(Activity that) {
        centerWindow(that);
    }

    public static void prepareWindow(Activity that) {
        centerWindow(that);
    }

    public static void refreshWindow(Activity that) {
        restoreOrientation(that);
    }

    public static void setupUpdateWindow(Activity that) {
        // Taps outside the window do not close the update screen.
        that.setFinishOnTouchOutside(false);
        restoreOrientation(that);
    }

    public static void setupPayWindow(Activity that) {
        // Taps outside the window do not close the pay screen.
        that.setFinishOnTouchOutside(false);
        restoreOrientation(that);
    }

    public static void adjustWindow(Activity that) {
        centerWindow(that);
        restoreOrientation(that);
    }

    public static void attach(Activity that) {
        centerWindow(that);
        restoreOrientation(that);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps outside the dialog-sized window do not finish the host.
        setFinishOnTouchOutside(false);
        // The launch Intent itself goes to the screen, so every extra that show copied in is
        // visible to it.
        showScreen(getIntent().getIntExtra("tag", 0), getIntent());
    }

    void showScreen(int tag, Intent extras) {
        KWSdkFragment screen = create(tag);
        // An unknown tag finishes the host instead of leaving an empty window open.
        if (screen == null) {
            finish();
            return;
        }
        // The Intent is set before the transaction is committed, so the screen has its extras by
        // the time it is attached.
        screen.setIntent(extras);
        current = screen;
        // commitAllowingStateLoss lets a swap happen even after the host's state is saved, though
        // that swap is lost if the Activity is then recreated.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, screen)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (current != null) {
            // Back goes only to the screen and super.onBackPressed is not called, so the host
            // stays open unless the screen closes it.
            current.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The support library puts a fragment's index in the upper 16 bits of the request codes it
        // issues. Only plain codes, with those bits zero, go to the current screen, and the rest
        // go to super for FragmentActivity to route. For example, 0x10005 >> 16 = 1 goes to super,
        // while 5 >> 16 = 0 goes to the screen.
        if (current != null && (requestCode >> 16) == 0) {
            current.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are split the same way as activity results, by the upper 16 bits of
        // the request code.
        if (current != null && (requestCode >> 16) == 0) {
            current.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
