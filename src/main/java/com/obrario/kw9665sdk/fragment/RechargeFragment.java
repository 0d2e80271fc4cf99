/*
 * Lets the user top up the in-app coin balance by picking an amount from a grid or typing one,
 * choosing a pay type from a radio group, and submitting. submitRecharge validates the amount and
 * asks GameApi to create an order. RechargeOrderCallback reads the reply and starts the AliPay or
 * WeChatPay flow with payCallback, a RechargePayListener that reports the outcome. Both helpers
 * reach into this fragment's package-private fields (payType, fromPage, loadingDlg, weChatPay,
 * payCallback), so the loading dialog and the payment object are state shared by all three
 * classes. The pay-type listener has to be attached before selectPayWay runs, so that the initial
 * choice updates payType.
 */
package com.obrario.kw9665sdk.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.k9.abstractsdk.util.AvoidMultipleClickUtil;
import com.k9.abstractsdk.util.DisplayUtil;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.adapter.KWAdapter;
import com.obrario.kw9665sdk.adapter.ViewHolder;
import com.obrario.kw9665sdk.bean.OrderInfoRes;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.callback.LifecycleListener;
import com.obrario.kw9665sdk.app.AppInstallUtil;
import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.DialogUtils;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.UserPrefs;
import com.obrario.kw9665sdk.wechat.WeChatPay;
import com.obrario.kw9665sdk.widget.CustomerServiceDialog;
import com.obrario.kw9665sdk.widget.MyGridView;

/**
 * Recharge fragment.
 */
public class RechargeFragment extends BaseListFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener {

    EditText amountInput;
    Button payButton;
    private TextView leftMoneyView;

    private MyGridView gridView;
    private TextView moreWayView;
    private RadioGroup payWayGroup;
    private TextView serviceView, urlView;
    private CustomerServiceDialog serviceDialog;
    private Dialog waitDialog;

    /**
     * Pay type sent with the order: 1 takes the AliPay branch in RechargeOrderCallback and 2 takes
     * the WeChatPay branch; it stays 1 if no radio button is ever checked.
     */
    int payType = 1;
    /**
     * Availability flags indexed like the radio children: slot 0 is the WeChat option and slot 1
     * the AliPay option.
     */
    private boolean[] payAvailable;
    /**
     * Page code read from the launching intent (-1 when absent) and handed back as "whichPage"
     * whenever this screen is left.
     */
    int fromPage;

    /**
     * Grid cell currently highlighted; null until the first grid tap.
     */
    ViewHolder selectedHolder;
    /**
     * Created on the first order and reused after that; RechargeOrderCallback and
     * RechargePayListener dismiss it.
     */
    DefaultLoadingDlg loadingDlg;

    /**
     * Created lazily by RechargeOrderCallback for the first WeChat order and released in
     * onDestroyView.
     */
    WeChatPay weChatPay;

    // 支付回调
    LifecycleListener payCallback = new RechargePayListener(this);

    // 输入金额监听
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Recomputes the credited coins on every edit as rate times amount, with empty or
            // sub-1 input shown as 0; with a rate of 10, for example, typing "50" labels the
            // button with 500 coins.
            payButton.setText("立即充值（到账" +
                    (TextUtils.isEmpty(s) || Integer.parseInt(s.toString()) < 1 ?
                            0 : UserPrefs.getConsumeRate(that) * Integer.parseInt(s.toString())) + "币）");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    // 创建订单回调
    private EasyCallback<OrderInfoRes> orderCallback =
            new RechargeOrderCallback(this, "充值kwb订单", OrderInfoRes.class);

    public int getLayoutResId() {
        return R.layout.kw9665_lay_recharge;
    }

    public void initView() {
        fromPage = getIntent().getIntExtra("fromPage", -1);

        setupTitle("快玩币充值");

        leftMoneyView = (TextView) findViewById(R.id.tv_ar_left_money);

        gridView = (MyGridView) findViewById(R.id.mgv_ar);
        amountInput = (EditText) findViewById(R.id.et_ar_pay_money);
        payWayGroup = (RadioGroup) findViewById(R.id.rg_ar_choose_pay_way);
        moreWayView = (TextView) findViewById(R.id.tv_ar_more_way);
        payButton = (Button) findViewById(R.id.bt_ar_pay_now);
        serviceView = (TextView) findViewById(R.id.tv_contact_serve);
        urlView = (TextView) findViewById(R.id.tv_offical_url);

        // The balance comes from stored prefs, with "0" as the fallback, so the label always has a
        // number in it.
        String balance = UserPrefs.getStringOrDefault(that, "amount", "0");
        showBalance(leftMoneyView, balance);

        KWAdapter adapter = new KWAdapter(that, null);
        gridView.setAdapter(adapter);
        // The default amount of 10 is set before the watcher is added, so the button text for it
        // is set by hand below, at the same rate as the watcher.
        amountInput.setText("10");
        amountInput.requestFocusFromTouch();

        gridView.setOnItemClickListener(this);
        amountInput.setOnClickListener(this);
        amountInput.addTextChangedListener(amountWatcher);
        moreWayView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        urlView.setOnClickListener(this);
        // Attached before selectPayWay below so that its setChecked call reaches onCheckedChanged
        // and sets payType.
        payWayGroup.setOnCheckedChangeListener(this);

        payButton.setText("立即充值（到账" + UserPrefs.getConsumeRate(that) * 10 + "币）");

        // If both flags are set, only the WeChat option stays visible until "more ways" is tapped;
        // if neither is set, nothing is checked and payType keeps its default of 1.
        payAvailable = UserPrefs.getPayStatus(that);
        if (payAvailable[0]) {
            payWayGroup.getChildAt(1).setVisibility(View.GONE);
            selectPayWay(0);
        } else if (payAvailable[1]) {
            payWayGroup.getChildAt(0).setVisibility(View.GONE);
            selectPayWay(1);
        }
    }

    @Override
    public void onBackPressed() {
        // The first Back only closes an open loading dialog; a press with no dialog showing leaves
        // through startActivity(240), carrying fromPage as "whichPage".
        if (loadingDlg != null && loadingDlg.isShowing()) {
            loadingDlg.dismiss();
        } else {
            startActivity(240, new Intent().putExtra("whichPage", fromPage));
        }
    }

    // 支付方式选中事件
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked id to its position: child 0 (WeChat) gives payType 2 and child 1
        // (AliPay) gives 1; any other position leaves payType as it was.
        switch (group.indexOfChild(group.findViewById(checkedId))) {
            case 0: // 微信
                payType = 2;
                break;
            case 1: // 支付宝
                payType = 1;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == amountInput) {
            // Tapping the input clears the grid highlight so a typed amount is not shown as a
            // preset; before any grid tap it clears the first cell's holder instead, and
            // selectedHolder itself is left as it is.
            if (selectedHolder == null) {
                ((ViewHolder) gridView.getChildAt(0).getTag()).deselect();
            } else {
                selectedHolder.deselect();
            }
        } else if (v == moreWayView) {
            showPayWays();
        } else if (v == payButton) {
            submitRecharge();
        } else if (v == serviceView) {
            // The customer-service dialog is built once and shown again on later taps.
            if (serviceDialog == null) {
                serviceDialog = new CustomerServiceDialog(that);
            }
            serviceDialog.show();
        } else if (v == urlView) {
            ActionUtils.openBrowser(that, "http://www.gameportal.example");
        }
    }

    // 提交充值
    private void submitRecharge() {
        // Drops rapid repeat taps so one press does not create two orders.
        if (AvoidMultipleClickUtil.isFastClick()) {
            return;
        }

        String amount = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ActionUtils.showShortToast("请选择或输入充值额度！");
        } else {
            // Rejects zero and negative amounts before any order is made.
            if (Integer.parseInt(amount) <= 0) {
                ActionUtils.showShortToast("充值额度必须大于0！");
                return;
            }

            // WeChat pay is attempted only when the WeChat app package is installed; the AliPay
            // path has no such check.
            if (payType == 2 && !AppInstallUtil.isAppInstalled(that, "com.tencent.mm")) {
                ActionUtils.showShortToast("微信未安装！");
            } else {
                createOrder(amount);
            }
        }
    }

    // 选中支付方式
    private void selectPayWay(int index) {
        // Index 0 is labelled WeChat and 1 AliPay; checking the button fires onCheckedChanged,
        // which sets payType.
        RadioButton radioButton = (RadioButton) payWayGroup.getChildAt(index);
        switch (index) {
            case 0:
                setPayWayLabel("微信", radioButton);
                break;
            case 1:
                setPayWayLabel("支付宝", radioButton);
                break;
        }
        radioButton.setChecked(true);
    }

    // 显示余额
    private void showBalance(TextView balanceView, String balance) {
        // The spans cover the currency sign and the digits: the prefix "余额:￥" is four characters,
        // so index 3 is the sign and the digits run from 4 to 4+length; a balance of "25" enlarges
        // and colours characters 3 to 6.
        int length = balance.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder("余额:￥" + balance + " 币");
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DisplayUtil.dip2px(that, 19.0F));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff7800"));
        ssb.setSpan(absoluteSizeSpan, 3, 4 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpan, 3, 4 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        balanceView.setText(ssb);
    }

    // 设置支付按钮附加描述
    private void setPayWayLabel(String name, RadioButton button) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(name + "充值（推荐）");
        // Skips the name and the two-character "充值" so the spans cover exactly the four-character
        // "（推荐）" tag; for "微信" that is characters 4 to 8.
        final int start = 2 + name.length();
        final int end = start + 4;
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DisplayUtil.dip2px(that, 13.0F));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff7800"));
        ssb.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        button.setText(ssb);
    }

    // 显示支付方式
    private void showPayWays() {
        // Reveals each available option and then hides the "more ways" link, so after this the
        // link cannot be tapped again.
        if (payAvailable[0]) {
            payWayGroup.getChildAt(0).setVisibility(View.VISIBLE);
        }
        if (payAvailable[1]) {
            payWayGroup.getChildAt(1).setVisibility(View.VISIBLE);
        }
        moreWayView.setVisibility(View.GONE);
    }

    // 创建订单
    private void createOrder(String amount) {
        // The loading dialog stays open while the order request runs; the order callback or the
        // pay listener closes it later.
        if (loadingDlg == null) {
            loadingDlg = DialogUtils.showLoadingDialog(that, null);
        } else {
            loadingDlg.show();
        }
        // payType is sent in string form, "1" or "2".
        GameApi.createKwbOrder(that, amount, String.valueOf(payType), orderCallback);
    }

    /**
     * Called from RechargePayListener.onPause; the dialog is built once with fromPage and shown
     * again later, and any exception while showing it is printed rather than thrown.
     */
    final void showWaitDialog() {
        try {
            if (waitDialog == null) {
                waitDialog = DialogUtils.showPayExitDialog(that, true, fromPage);
            } else {
                waitDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid items are amount strings, and each cell's tag holds its ViewHolder.
        String amount = (String) parent.getItemAtPosition(position);
        ViewHolder holder = (ViewHolder) view.getTag();
        if (selectedHolder != null) {
            String selectedAmount = amountInput.getText().toString();
            // Tapping the cell that is already selected, while its amount is still in the input,
            // changes nothing.
            if (!TextUtils.isEmpty(selectedAmount) && selectedAmount.equals(amount) && selectedHolder == holder) {
                return;
            }
            selectedHolder.deselect();
        } else {
            ((ViewHolder) gridView.getChildAt(0).getTag()).deselect();
        }

        holder.select();
        selectedHolder = holder;
        // Setting the text fires the amount watcher, so the pay button label follows the grid
        // choice; the cursor is then placed at the end.
        amountInput.setText(amount);
        amountInput.setSelection(amount.length());
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden first, using the amount field's window token, before the
        // superclass tears the view down; the WeChat pay object is released afterwards if one was
        // made.
        hideKeyboard();
        super.onDestroyView();
        if (weChatPay != null) {
            weChatPay.release();
        }
    }

    private void hideKeyboard() {
        ((InputMethodManager) that.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
    }
}
