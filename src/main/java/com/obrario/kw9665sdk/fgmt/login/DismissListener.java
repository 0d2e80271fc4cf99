/*
 * Unchecks the account-list radio button whenever the history popup it is registered on is
 * dismissed, so the toggle does not stay checked after the list closes.
 */
package com.obrario.kw9665sdk.fgmt.login;

import android.widget.PopupWindow;
import android.widget.RadioButton;

class DismissListener implements PopupWindow.OnDismissListener {
    private final RadioButton accountListButton;
    final HistoryPopup popup;

    DismissListener(HistoryPopup popup, RadioButton accountListButton) {
        this.popup = popup;
        this.accountListButton = accountListButton;
    }

    @Override
    public void onDismiss() {
        accountListButton.setChecked(false);
    }
}
