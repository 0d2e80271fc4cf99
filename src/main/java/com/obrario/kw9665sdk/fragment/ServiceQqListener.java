/*
 * Passes the KeFuInfo qq_key and type to ActionUtils.openQqChat when the QQ row is tapped;
 * BaseFormFragment attaches it only when qq_key is non-empty, though the row's label shows getQq.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

import com.obrario.kw9665sdk.bean.KeFuInfo;
import com.obrario.kw9665sdk.util.ActionUtils;

class ServiceQqListener implements View.OnClickListener {

    final BaseFormFragment formFragment;
    private final KeFuInfo keFuInfo;

    ServiceQqListener(BaseFormFragment formFragment, KeFuInfo keFuInfo) {
        this.formFragment = formFragment;
        this.keFuInfo = keFuInfo;
    }

    @Override
    public void onClick(View v) {
        ActionUtils.openQqChat(formFragment.that, keFuInfo.getQq_key(), keFuInfo.getType());
    }

}
