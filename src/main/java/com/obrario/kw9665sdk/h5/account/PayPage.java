/*
 * Order payment screen. initView reads the string array "orderMsg" from the intent, with the
 * product name at index 0 and the amount in yuan at index 1, and shows both. Checking the first
 * radio button selects WeChat (payType 2); the second selects Alipay (1). Pressing pay checks
 * WeChat is installed when needed, shows a loading dialog and sends the order to GameApi with a
 * PayOrderCallback, which hands the sign to the chosen pay SDK while PayActionListener follows
 * that SDK's lifecycle. Closing or backing out shows an exit dialog, and destroying the view tells
 * KWSdk the payment ended.
 */
package com.obrario.kw9665sdk.h5.account;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.k9.abstractsdk.util.AvoidMultipleClickUtil;
import com.k9.abstractsdk.util.DisplayUtil;
import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.callback.LifecycleListener;
import com.obrario.kw9665sdk.bean.OrderInfoRes;
import com.obrario.kw9665sdk.app.AppInstallUtil;
import com.obrario.kw9665sdk.wechat.WeChatPay;
import com.obrario.kw9665sdk.loadingview.DefaultLoadingDlg;
import com.obrario.kw9665sdk.out.KWSdk;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.DialogUtils;
import com.obrario.kw9665sdk.util.GameApi;

/**
 * 充值
 */
public class PayPage extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    protected static final String TAG = PayPage.class.getSimpleName();
    /**
     * The default 1 is replaced in initView, where checking the first radio button fires
     * onCheckedChanged and sets 2.
     */
    int payType = 1;//1为支付宝;2为微信
    /**
     * Index 1 is also read by PayActionListener for statistics, so both entries must be present.
     */
    String[] orderMsg;

    private RadioGroup payMethodGroup;
    private Button payButton;
    private ImageView closeImage;

    /**
     * Package-private, with loadingDialog and payListener, so PayOrderCallback and
     * PayActionListener can reach them.
     */
    WeChatPay wechatPay;
    private Dialog dialog;
    DefaultLoadingDlg loadingDialog;
    private EasyCallback<OrderInfoRes> orderCallback = new PayOrderCallback(this, "含现金支付", OrderInfoRes.class);
    LifecycleListener payListener = new PayActionListener(this);

    private void submitOrder() {
        if (!checkWechatInstalled()) {
            return;
        }
        // Each submit replaces the reference, so only the newest dialog is dismissed by later
        // calls.
        loadingDialog = DialogUtils.showLoadingDialog(that, "加载中...");

        GameApi.requestPay(that, payType, orderMsg, null, orderCallback);
    }

    /**
     * With the prefix "订单:" of 3 characters, start is 3. For amount "6.00", end is 7, so exactly
     * the amount before "元" turns orange.
     */
    private void highlightPrice(TextView textView, String fullText, int start, int end) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(fullText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff7800"));
        stringBuilder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
    }

    /**
     * For "微信", length 2 gives start 4 and end 8, so in "微信充值（推荐）" the span covers "（推荐）", drawn
     * at 13dp in orange.
     */
    private void setPayButtonText(String text, RadioButton button) {
        int start = text.length() + 2;
        int end = start + 4;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text + "充值（推荐）");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtil.dip2px(that, 13));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff7800"));
        stringBuilder.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        button.setText(stringBuilder);
    }

    /**
     * Only blocks payType 2 when the WeChat package is missing, and also dismisses any loading
     * dialog left from an earlier attempt.
     */
    private boolean checkWechatInstalled() {
        boolean result = true;
        if (2 == payType && !AppInstallUtil.isAppInstalled(that, "com.tencent.mm")) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ActionUtils.showShortToast("微信未安装！");
            result = false;
        }
        return result;
    }

    /**
     * Builds the exit dialog once through DialogUtils and re-shows it later. Any exception is
     * printed, so back or close handling does not crash.
     */
    final void showCancelDialog() {
        try {
            if (dialog == null) {
                dialog = DialogUtils.showPayExitDialog(that,false,-1);
            } else {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getLayoutResId() {
        return R.layout.k9h5_lay_game_pay;
    }

    @Override
    public void initView() {
        orderMsg = getIntent().getStringArrayExtra("orderMsg");//[0]为商品名;[1]为金额(元)

        TextView tvTitle = (TextView) findViewById(R.id.tv_kwh5_main_title);
        closeImage = (ImageView) findViewById(R.id.iv_kwh5_main_close);
        TextView orderName = (TextView) findViewById(R.id.tv_acpw_ordername);
        TextView payPrice = (TextView) findViewById(R.id.tv_acpw_pay_price);
        payMethodGroup = (RadioGroup) findViewById(R.id.rg_acpw_choose_pay_way);
        payButton = (Button) findViewById(R.id.bt_acpw_pay_now);

        // Set before the setChecked call below, so that check reaches onCheckedChanged.
        payMethodGroup.setOnCheckedChangeListener(this);

        RadioButton wechatPayButton = (RadioButton) payMethodGroup.getChildAt(0);
        setPayButtonText("微信", wechatPayButton);
        tvTitle.setText("订单支付");
        orderName.setText(orderMsg[0]);
        int start = 3;
        int end = start + orderMsg[1].length();
        highlightPrice(payPrice, "订单:" + orderMsg[1] + "元", start, end);
        closeImage.setOnClickListener(this);
        payButton.setOnClickListener(this);

        payButton.setText("立即支付（" + orderMsg[1] + "元）");
        // Without this check, payType would stay at 1 and the WeChat button would appear
        // unselected.
        wechatPayButton.setChecked(true);
    }

    @Override
    public void onBackPressed() {
        // A first back press while loading only closes the loading dialog, and a later one shows
        // the exit dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            return;
        }
        showCancelDialog();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps by position in the group, not by id. An index other than 0 or 1 leaves payType
        // unchanged.
        View checkedRadioButton = group.findViewById(checkedId);
        int indexOfChild = group.indexOfChild(checkedRadioButton);

        switch (indexOfChild) {
            case 0:
                payType = 2;//微信
                break;
            case 1:
                payType = 1;//支付宝
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeImage) {
            showCancelDialog();
        } else if (v == payButton) {
            // The fast-click guard stops a rapid second tap from creating a second order.
            if (!AvoidMultipleClickUtil.isFastClick()) {
                submitOrder();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Reported whenever the view is destroyed, paid or not. The WeChat pay object is released
        // only after super.onDestroyView.
        KWSdk.getInstance().payEnd();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
        if (wechatPay != null) {
            wechatPay.release();
        }
    }
}
