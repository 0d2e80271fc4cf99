/*
 * A KProgressHUD loading dialog, usable wherever an ILoading is expected, that spins an
 * InnerSpinView.
 */
package com.obrario.kw9665sdk.loadingview;

import android.content.Context;

import com.k9.loadingview.ILoading;
import com.k9.loadingview.KProgressHUD;

public class DefaultLoadingDlg extends KProgressHUD implements ILoading {


    public DefaultLoadingDlg(Context context) {
        super(context,new InnerSpinView(context));
    }

}
