/*
 * Passes the KeFuInfo phone number to ActionUtils.dialPhone when the customer-service phone row is
 * tapped; BaseFormFragment attaches it only when that number is non-empty.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

import com.obrario.kw9665sdk.bean.KeFuInfo;
import com.obrario.kw9665sdk.util.ActionUtils;

class ServicePhoneListener implements View.OnClickListener {

    final BaseFormFragment formFragment;
    private final KeFuInfo keFuInfo;

    ServicePhoneListener(BaseFormFragment formFragment, KeFuInfo keFuInfo) {
        this.formFragment = formFragment;
        this.keFuInfo = keFuInfo;
    }

    @Override
    public void onClick(View v) {
        ActionUtils.dialPhone(formFragment.that, keFuInfo.getPhone());
    }

}
