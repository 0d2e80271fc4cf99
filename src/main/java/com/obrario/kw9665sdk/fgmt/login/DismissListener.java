package com.obrario.kw9665sdk.fgmt.login;

import android.widget.PopupWindow;
import android.widget.RadioButton;

class DismissListener implements PopupWindow.OnDismissListener {
    private final RadioButton btn0;
    final HistoryPopup popup;

    DismissListener(HistoryPopup popup, RadioButton btn0) {
        this.popup = popup;
        this.btn0 = btn0;
    }

    @Override
    public void onDismiss() {
        btn0.setChecked(false);
    }
}
