/*
 * Shows the signed-in username and the coin balance, and routes fourteen tappable views to further
 * screens, the recharge page, account switching or the service dialog. A radio group flips between
 * two panes. The selected index whichPage is read from the launching Intent and handed on to the
 * recharge and phone-binding screens. The balance is fetched once in initView, and again in
 * onResume only while the static refreshing flag is set. UserMoneyCallback writes each result into
 * moneyText.
 */
package com.obrario.kw9665sdk.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.bean.KwbAndYhqInfoRes;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.UserPrefs;
import com.obrario.kw9665sdk.widget.CustomerServiceDialog;

/**
 * 用户中心（悬浮球点击打开）：账号、快玩币余额、切换账号，以及两组入口。
 * whichPage 选中哪一组：0 游戏（开服、活动、礼包、推荐游戏、攻略、充值助手、消息），1 我的（记录、常见问题、账号安全、绑定手机、客服），
 * 各页面返回时带回原来的一组。
 */
public class UserCenterFragment extends BaseListFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * 快玩币支付或充值成功后置为true，用户中心回到前台时刷新余额
     */
    public static boolean refreshing;

    /**
     * Package-private so UserMoneyCallback can set the balance text; it stays null until initView
     * assigns it.
     */
    TextView moneyText;
    private View gamePage;
    private View minePage;
    /**
     * 0 for the game pane and 1 for the mine pane, kept equal to the checked button's index in the
     * radio group.
     */
    private int whichPage;

    /**
     * Built at field init with this fragment. The callback writes moneyText, so no result may
     * arrive before initView assigns it; this holds because both requests are made after that
     * assignment.
     */
    private EasyCallback<KwbAndYhqInfoRes> moneyCallback = new UserMoneyCallback(this, "用户中心快玩币", KwbAndYhqInfoRes.class);

    @Override
    public int getLayoutResId() {
        return R.layout.kw9665_lay_user_center;
    }

    @Override
    public void initView() {
        setupTitle("用户中心");
        TextView usernameText = (TextView) findViewById(R.id.tv_auc_username);
        usernameText.setText("账号:" + UserPrefs.getString(that, "username"));
        moneyText = (TextView) findViewById(R.id.tv_auc_kwb);
        gamePage = findViewById(R.id.ll_auc_game);
        minePage = findViewById(R.id.ll_auc_mine);

        int[] clickIds = {R.id.tv_auc_recharge, R.id.bt_auc_change_account,
                R.id.tv_auc_kaifu, R.id.tv_auc_active, R.id.tv_auc_gift, R.id.tv_auc_rec_game,
                R.id.tv_auc_guide, R.id.tv_auc_recharge_help, R.id.tv_auc_msg,
                R.id.tv_auc_record, R.id.tv_auc_faq, R.id.tv_auc_security, R.id.tv_auc_bind_phone,
                R.id.tv_auc_kefu};
        // Every id routes to this fragment's onClick, which tells them apart by view id.
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }

        RadioGroup tabGroup = (RadioGroup) findViewById(R.id.rg_auc_tab);
        // The listener is set before the button is checked, so a check that changes the selection
        // passes through onCheckedChanged, which decides which pane is visible.
        tabGroup.setOnCheckedChangeListener(this);
        //没有带whichPage（或为-1）时显示第一组
        whichPage = 1 == getIntent().getIntExtra("whichPage", 0) ? 1 : 0;
        ((RadioButton) tabGroup.getChildAt(whichPage)).setChecked(true);

        // Cleared before the fetch because this request already returns the current balance; a
        // flag left set would make the next onResume fetch a second time.
        refreshing = false;
        GameApi.getUserMoney(that, 0, null, moneyCallback);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // indexOfChild turns the checked id into 0 or 1 by the button's position in the group, so
        // button order in the layout decides the pane.
        whichPage = group.indexOfChild(group.findViewById(checkedId));
        gamePage.setVisibility(0 == whichPage ? View.VISIBLE : View.GONE);
        minePage.setVisibility(1 == whichPage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_auc_recharge:
                //充值页面返回时带回当前的一组
                GameApi.openRechargePage(that, whichPage);
                // Finishing right after opening leaves the recharge page on its own; only the pane
                // index passed to it carries over.
                that.finish();
                break;
            case R.id.bt_auc_change_account:
                // The screen is finished first, so it is not left open over the account switch.
                that.finish();
                KWSdk.getInstance().switchAccount();
                break;
            case R.id.tv_auc_kaifu:
                startActivity(300, new Intent().putExtra("from", 4));
                break;
            case R.id.tv_auc_active:
                startActivity(230, new Intent().putExtra("from", 1));
                break;
            case R.id.tv_auc_gift:
                startActivity(260);
                break;
            case R.id.tv_auc_rec_game:
                startActivity(270);
                break;
            case R.id.tv_auc_guide:
                startActivity(230, new Intent().putExtra("from", 5));
                break;
            case R.id.tv_auc_recharge_help:
                startActivity(230, new Intent().putExtra("from", 3));
                break;
            case R.id.tv_auc_msg:
                startActivity(280);
                break;
            case R.id.tv_auc_record:
                startActivity(250);
                break;
            case R.id.tv_auc_faq:
                startActivity(300, new Intent().putExtra("from", 2));
                break;
            case R.id.tv_auc_security:
                startActivity(200);
                break;
            case R.id.tv_auc_bind_phone:
                // This is the only entry that forwards whichPage alongside from, so the pane index
                // travels into the phone-binding flow.
                startActivity(220, new Intent().putExtra("from", 240).putExtra("whichPage", whichPage));
                break;
            case R.id.tv_auc_kefu:
                new CustomerServiceDialog(that).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes the host activity, with no step in between.
        that.finish();
    }

    @Override
    public void onResume() {
        //快玩币支付或充值后回到用户中心，刷新余额
        if (refreshing) {
            // Reset before the request, so one payment causes one refresh. The flag is static, so
            // it can be set while this screen sits in the background.
            refreshing = false;
            GameApi.getUserMoney(that, 0, null, moneyCallback);
        }
        super.onResume();
    }

}
