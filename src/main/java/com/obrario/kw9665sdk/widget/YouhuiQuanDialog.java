/*
 * Lets the user pick a coupon for a payment amount from a list, or choose to use none. Each pick
 * is checked against the coupon's limit money with AmountUtil. A pick that passes sends its list
 * position to the OnItemChosenListener and closes the dialog. The no-use option reports -8, and
 * the close icon reports nothing.
 */
package com.obrario.kw9665sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.adapter.YouhuiQuanAdapter;
import com.obrario.kw9665sdk.bean.YouhuiQuan;
import com.obrario.kw9665sdk.util.ActionUtils;
import com.obrario.kw9665sdk.util.AmountUtil;

import java.util.List;

public class YouhuiQuanDialog extends Dialog implements AdapterView.OnItemClickListener {
    private String amount;
    OnItemChosenListener callback;

    /**
     * Only this constructor stores the amount and callback and builds the views; the theme-only
     * constructor leaves them null.
     */
    public YouhuiQuanDialog(Context context, String amountValue, List<YouhuiQuan> list, OnItemChosenListener callbackListener) {
        this(context, R.style.FloatDlg);
        this.amount = amountValue;
        this.callback = callbackListener;
        initView(context, list);
    }

    public YouhuiQuanDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView(Context context, List<YouhuiQuan> list) {
        // Touches outside are ignored, but the dialog stays cancelable, so the back key can still
        // close it without any callback.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setContentView(R.layout.kw9665_lay_choose_yhq);
        ((TextView) window.findViewById(R.id.tv_htwd_title)).setText("优惠券");
        window.findViewById(R.id.iv_htwd_delete).setOnClickListener(new YouhuiQuanCloseListener(this));
        window.findViewById(R.id.tv_cyhq_nouse).setOnClickListener(new YouhuiQuanNoUseListener(this));
        ListView listView = (ListView) window.findViewById(R.id.lv_cyhq_list);
        listView.setAdapter(new YouhuiQuanAdapter(context, list));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        YouhuiQuan item = (YouhuiQuan) adapterView.getItemAtPosition(position);
        // A negative result from AmountUtil.subtract rejects the pick: a toast names the coupon's
        // limit and the dialog stays open, while zero or more lets it through.
        if (AmountUtil.subtract(this.amount, item.getLimit_money()) < 0) {
            ActionUtils.showShortToast("支付金额未满：" + item.getLimit_money());
            return;
        }
        if (this.callback != null) {
            // The position is passed rather than the item, so the caller must index the same list
            // it gave the dialog.
            this.callback.onSelected(position);
        }
        dismiss();
    }
}
