/*
 * Hooks that H5FloatDialog calls after its show and dismiss complete.
 */
package com.obrario.kw9665sdk.h5.widget;

public interface H5FloatDialogListener {
    void onDismiss();

    void onShow();
}
