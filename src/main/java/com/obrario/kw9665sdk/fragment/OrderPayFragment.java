/*
 * Shows the payment screen for one order. Order fields and the coupon and balance data come from
 * the intent. The user picks a coupon, the balance, or a cash channel, and then submits. pay()
 * follows one of three paths: coupon-only when the coupon covers the amount, balance-only when the
 * balance covers it, or cash. The non-cash paths reply through KwbPayCallback and race a 3-second
 * PayTimeoutTask. The cash path goes to OrderQueryCallback, which launches Alipay or WeChat and
 * reports through PayActionListener. These helper classes read and write this fragment's
 * package-private fields directly, so changing a field's meaning affects all of them.
 */
package com.obrario.kw9665sdk.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.k9.abstractsdk.util.AvoidMultipleClickUtil;
import com.obrario.gamesdk.plugin.KWSdkFragment;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.app.AppInstallUtil;
import com.obrario.kw9665sdk.bean.BaseData;
import com.obrario.kw9665sdk.bean.KwbAndYhqInfoRes;
import com.obrario.kw9665sdk.bean.OrderInfoRes;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.callback.LifecycleListener;
import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.AmountUtil;
import com.obrario.kw9665sdk.util.DebugToast;
import com.obrario.kw9665sdk.util.DialogUtils;
import com.obrario.kw9665sdk.util.GameApi;
import com.obrario.kw9665sdk.util.UserPrefs;
import com.obrario.kw9665sdk.wechat.WeChatPay;
import com.obrario.kw9665sdk.widget.CustomerServiceDialog;
import com.obrario.kw9665sdk.widget.YouhuiQuanDialog;

public class OrderPayFragment extends KWSdkFragment implements OnClickListener,
		OnCheckedChangeListener {

	protected static final String TAG = OrderPayFragment.class.getSimpleName();

	/**
	 * Index 0 is shown as the order name, index 1 is the amount in yuan used for all arithmetic
	 * and labels, and index 2 goes to the success dialog and is hashed for statistics.
	 */
	String[] orderInfo;
	private String kwbBalance;
	// 1 支付宝，2 微信，5 快玩币，6 优惠券
	int payType = 1;
	/**
	 * Stays -1 until a non-cash reply with code 1 sets it to 1. It is reset at the start of each
	 * pay().
	 */
	int payResultCode = -1;

	private ImageView closeButton;

	private LinearLayout djqLayout;
	CheckBox djqCheckBox;
	TextView djqText;
	private LinearLayout youhuiLayout;
	CheckBox kwbCheckBox;
	private LinearLayout rechargeLayout;

	/**
	 * This is the child index in payWayGroup that is re-checked whenever cash is needed again.
	 * Child 0 maps to WeChat and child 1 to Alipay, as set in onCheckedChanged.
	 */
	int defaultPayIndex;

	Button payButton;

	DefaultLoadingDlg loadingDialog;

	// 支付结果与3秒延时都到达后才关闭加载框
	boolean timeoutReached; 
	boolean resultReceived; 
	/**
	 * Set only on the balance-only path and cleared by KwbPayCallback.
	 */
	boolean isKwbPaying; 
	KwbAndYhqInfoRes.KwbAndYhqInfo kwbAndYhqInfo;

	RadioGroup payWayGroup;

	private Dialog exitDialog;
	private CustomerServiceDialog rechargeDialog;

	/**
	 * Runs timeoutTask on the UI thread. The pending task is removed in onDestroyView.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	WeChatPay weChatPay;

	private EasyCallback<OrderInfoRes> orderCallback = new OrderQueryCallback(this, "含现金支付", OrderInfoRes.class);

	LifecycleListener payActionListener = new PayActionListener(this);

	private EasyCallback<BaseData> kwbPayCallback = new KwbPayCallback(this, "快玩币支付", BaseData.class);

	// -1 未选过优惠券，-8 选择不使用优惠券
	int selectedCouponIndex = -1; 

	/**
	 * Posted with a 3000 ms delay on both non-cash paths of pay().
	 */
	private Runnable timeoutTask = new PayTimeoutTask(this);

	/**
	 * Checking the button fires onCheckedChanged, which sets payType to match the default channel.
	 */
	private void checkDefaultPayWay() {
		RadioButton button = (RadioButton) payWayGroup
				.getChildAt(defaultPayIndex);
		button.setVisibility(View.VISIBLE);
		button.setChecked(true);
	}

	/**
	 * Enables or disables every child of the group, including any hidden by initView.
	 */
	final void setPayWayEnabled(RadioGroup group, boolean enabled) {
		for (int i = 0; i < group.getChildCount(); i++) {
			group.getChildAt(i).setEnabled(enabled);
		}
	}

	/**
	 * start is inclusive and end is exclusive. For "订单:30元", the prefix "订单:" is 3 characters, so
	 * the span 3 to 5 colours "30".
	 */
	private void highlightText(TextView view, String text, int start, int end) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7800")),
				start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(builder);
	}

	private void showCouponDialog() {
		new YouhuiQuanDialog(that, orderInfo[1], kwbAndYhqInfo.getYhq(),
				new CouponSelectHandler(this)).show();
	}

	private void pay() {
		// The result flags are reset so that leftovers from a previous attempt cannot close the
		// new loading dialog early.
		payResultCode = -1;
		resultReceived = false;
		timeoutReached = false;
		String couponId = "";
		if (djqLayout.getVisibility() == View.VISIBLE && djqCheckBox.isChecked()
				&& kwbAndYhqInfo != null && -1 != selectedCouponIndex) {
			String money = kwbAndYhqInfo.getYhq().get(selectedCouponIndex).getMoney();
			couponId = kwbAndYhqInfo.getYhq().get(selectedCouponIndex).getId();
			// A coupon worth 50 on an order of 30 gives 20, which is at least 0, so the coupon
			// alone pays. If it does not cover the order, couponId stays set and is sent with the
			// balance or cash request below.
			if (AmountUtil.subtract(money, orderInfo[1]) >= 0) {
				loadingDialog = DialogUtils.showLoadingDialog(that, "支付中...");
				DebugToast.showDebugToast("仅优惠券支付！");
				mainHandler.postDelayed(timeoutTask, 3000L);
				GameApi.requestPay(that, payType, orderInfo, couponId, kwbPayCallback);
				return;
			}
		}
		// A balance of 100 on an order of 30 leaves 70. Only a balance that covers the whole
		// amount allows balance-only payment.
		int balanceLeft = AmountUtil.subtract(kwbBalance, orderInfo[1]);
		if (kwbCheckBox.isChecked() && balanceLeft >= 0) {
			isKwbPaying = true;
			loadingDialog = DialogUtils.showLoadingDialog(that, "支付中...");
			DebugToast.showDebugToast("仅快玩币支付！");
			mainHandler.postDelayed(timeoutTask, 3000L);
			GameApi.requestPay(that, payType, orderInfo, couponId, kwbPayCallback);
		} else if (checkWeChatInstalled()) {
			loadingDialog = DialogUtils.showLoadingDialog(that, "加载中...");
			GameApi.requestPay(that, payType, orderInfo, couponId, orderCallback);
		}
	}

	private boolean checkWeChatInstalled() {
		boolean ready;
		// Only WeChat needs a check; any other payType passes.
		if (2 == payType && !AppInstallUtil.isAppInstalled(that, "com.tencent.mm")) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ActionUtils.showShortToast("微信未安装！");
			ready = false;
		} else {
			ready = true;
		}
		return ready;
	}

	private void toggleKwbUse() {
		// Balance and coupon exclude each other, so turning the balance on or off drops any chosen
		// coupon and resets its index to -1.
		if (djqLayout.getVisibility() == View.VISIBLE && djqCheckBox.isChecked()) {
			selectedCouponIndex = -1;
			djqCheckBox.setChecked(false);
			djqText.setText(kwbAndYhqInfo.getYhq_num() + "张可用");
		}
		// The toggle works only when the balance covers the full order; otherwise the user just
		// sees 余额不足.
		if (AmountUtil.subtract(kwbBalance, orderInfo[1]) >= 0) {
			kwbCheckBox.setChecked(!kwbCheckBox.isChecked());
			if (kwbCheckBox.isChecked()) {
				payButton.setText("立即支付");
				payWayGroup.clearCheck();
				setPayWayEnabled(payWayGroup, false);
				// Setting 5 after clearCheck matters: clearing fires onCheckedChanged with no
				// child, which leaves payType unchanged.
				payType = 5;
			} else {
				setPayWayEnabled(payWayGroup, true);
				payButton.setText("立即支付（" + orderInfo[1] + "元）");
				((RadioButton) payWayGroup.getChildAt(defaultPayIndex))
						.setChecked(true);
			}
		} else {
			ActionUtils.showShortToast("余额不足！");
		}
		Log.e("test", "支付方式：" + payType);
	}

	/**
	 * The dialog is built once and reused on later calls. Exceptions are caught so that showing it
	 * can never crash the screen.
	 */
	final void showExitDialog() {
		try {
			if (exitDialog == null) {
				exitDialog = DialogUtils.showPayExitDialog(that, false, -1);
			} else {
				exitDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getLayoutResId() {
		return R.layout.kw9665_lay_game_pay;
	}

	public void initView() {
		// orderInfo must hold at least three entries, since indexes 0 to 2 are read without
		// checks.
		orderInfo = getIntent().getStringArrayExtra("orderMsg");
		String json = getIntent().getStringExtra("kwbAndYhqMsg");
		// If the JSON is missing or does not parse, an empty info object and a balance of "0" are
		// used, which hide the coupon and balance rows.
		try {
			kwbAndYhqInfo = new Gson().fromJson(json,
					KwbAndYhqInfoRes.KwbAndYhqInfo.class);
			kwbBalance = kwbAndYhqInfo.getKwb();
		} catch (Exception e) {
			kwbAndYhqInfo = new KwbAndYhqInfoRes.KwbAndYhqInfo();
			kwbBalance = "0";
		}

		closeButton = (ImageView) findViewById(R.id.iv_htwd_delete);

		TextView titleText = (TextView) findViewById(R.id.tv_htwd_title);
		TextView gameNameText = (TextView) findViewById(R.id.tv_acpw_ordername);
		TextView priceText = (TextView) findViewById(R.id.tv_acpw_pay_price);

		djqLayout = (LinearLayout) findViewById(R.id.ll_agp_lkf_djq);
		djqCheckBox = (CheckBox) findViewById(R.id.cb_acpw_use_djq);
		djqText = (TextView) findViewById(R.id.tv_agp_lkf_djq);

		youhuiLayout = (LinearLayout) findViewById(R.id.ll_youhuijuan);
		kwbCheckBox = (CheckBox) findViewById(R.id.cb_acpw_use_kwb);
		TextView youhuiText = (TextView) findViewById(R.id.tv_acpw_pay_yhj);

		payWayGroup = (RadioGroup) findViewById(R.id.rg_acpw_choose_pay_way);

		payButton = (Button) findViewById(R.id.bt_acpw_pay_now);

		rechargeLayout = (LinearLayout) findViewById(R.id.ll_agp_person_recharge);

		payWayGroup.setOnCheckedChangeListener(this);

		titleText.setText("订单支付");
		gameNameText.setText(orderInfo[0]);

		highlightText(priceText, "订单:" + orderInfo[1] + "元", 3,
				3 + orderInfo[1].length());

		int yhqCount = kwbAndYhqInfo.getYhq_num();
		if (yhqCount > 0) {
			djqText.setText(yhqCount + "张可用");
		} else {
			djqLayout.setVisibility(View.GONE);
		}

		boolean showYouhui;
		try {
			// A balance that is not an integer, such as "12.5", fails to parse and hides the
			// balance row, the same as a zero balance.
			int kwbCount = Integer.parseInt(kwbBalance);
			showYouhui = kwbCount > 0;
		} catch (Exception e) {
			showYouhui = false;
		}
		if (showYouhui) {
			youhuiLayout.setVisibility(View.VISIBLE);
		} else {
			youhuiLayout.setVisibility(View.GONE);
		}
		highlightText(youhuiText, "余额:" + kwbBalance + "币", 3,
				3 + kwbBalance.length());

		closeButton.setOnClickListener(this);
		djqLayout.setOnClickListener(this);
		youhuiLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		if (KWSdk.getInstance().hideRecharge) {
			rechargeLayout.setVisibility(View.INVISIBLE);
		} else {
			rechargeLayout.setVisibility(View.VISIBLE);
			rechargeLayout.setOnClickListener(this);
		}

		payButton.setText("立即支付（" + orderInfo[1] + "元）");

		// payStatus[0] controls child 0 (WeChat) and payStatus[1] controls child 1 (Alipay). If
		// both are false, nothing is checked, and payType stays at its initial 1.
		boolean[] payStatus = UserPrefs.getPayStatus(that);
		if (!payStatus[0]) {
			payWayGroup.getChildAt(0).setVisibility(
					View.GONE);
		}
		if (!payStatus[1]) {
			payWayGroup.getChildAt(1).setVisibility(
					View.GONE);
		}

		if (payStatus[0]) {
			defaultPayIndex = 0;
			checkDefaultPayWay();
		} else if (payStatus[1]) {
			defaultPayIndex = 1;
			checkDefaultPayWay();
		}
	}

	@Override
	public void onBackPressed() {
		// While a payment is loading, the first back press only closes the loading dialog.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		} else {
			showExitDialog();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// After clearCheck the id is -1, so no child is found and the index is -1. payType then
		// keeps the value its caller set, 5 or 6.
		View child = group.findViewById(checkedId);
		int index = group.indexOfChild(child);
		switch (index) {
		case 0:
			payType = 2;
			break;
		case 1:
			payType = 1;
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			showExitDialog();
		} else if (v == djqLayout) {
			showCouponDialog();
		} else if (v == youhuiLayout) {
			toggleKwbUse();
		} else if (v == payButton) {
			// isFastClick suppresses rapid repeat taps so the same order is not submitted twice.
			if (!AvoidMultipleClickUtil.isFastClick()) {
				pay();
			}
		} else if (v == rechargeLayout) {
			if (rechargeDialog == null) {
				rechargeDialog = new CustomerServiceDialog(that);
			}
			rechargeDialog.show();
		}
	}

	@Override
	public void onDestroyView() {
		// Pending timeouts are removed so that PayTimeoutTask cannot touch the dialog after the
		// view is gone.
		KWSdk.getInstance().payEnd();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		mainHandler.removeCallbacks(timeoutTask);
		super.onDestroyView();
		if (weChatPay != null) {
			weChatPay.release();
		}
	}

	@Override
	public void onResume() {
		// The window is configured before super.onResume.
		FgmtFactory.setupWindow(that);
		FgmtFactory.setupPayWindow(that);
		super.onResume();
	}
}
