/*
 * Shows a modal captcha prompt with an image from CaptchaGenerator, a text field and a confirm
 * button, and it closes itself only when the typed text matches the generator's current code.
 * show() sets a fresh image before the dialog appears, and tapping the image or the refresh label
 * replaces it. dismiss() empties the field, so the next showing starts blank. The views are built
 * only by the one-argument constructor, and show, dismiss and onClick rely on them.
 */
package com.obrario.kw9665sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.util.ActionUtils;

import java.util.Locale;

public class CheckCodeDialog extends Dialog implements View.OnClickListener {

    private EditText codeInput;
    private ImageView codeImage;
    private TextView updateText;
    private Button sureButton;

    public CheckCodeDialog(Context context) {
        // The themed constructor runs first; the two-argument form on its own builds no views.
        this(context, R.style.FloatDlg);
        initViews();
    }

    public CheckCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initViews() {
        // Only taps outside are ignored; the back key can still cancel the prompt.
        setCanceledOnTouchOutside(false);
        final Window win = this.getWindow();
        win.setContentView(R.layout.kw9665_lay_check_code);

        codeInput = (EditText) win.findViewById(R.id.et_dcc);
        codeImage = (ImageView) win.findViewById(R.id.iv_dcc_check);
        updateText = (TextView) win.findViewById(R.id.tv_dcc_update);
        sureButton = (Button) win.findViewById(R.id.bt_dcc_sure);

        codeImage.setOnClickListener(this);
        updateText.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }


    @Override
    public void dismiss() {
        codeInput.setText("");
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view == updateText || view == codeImage) {
            codeImage.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
        } else if (view == sureButton) {
            String input = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ActionUtils.showShortToast("请输入验证码！");
            } else {
                // The input is trimmed and lower-cased with a fixed locale, so " AbC " is compared
                // as "abc". A wrong entry keeps the dialog open and the image unchanged.
                if (input.toLowerCase(Locale.CHINA).equals(CaptchaGenerator.getInstance().getCode())) {
                    dismiss();
                } else {
                    ActionUtils.showShortToast("验证码错误！");
                }
            }
        }
    }

    @Override
    public void show() {
        codeImage.setImageBitmap(CaptchaGenerator.getInstance().createBitmap());
        super.show();
    }
}
