/*
 * Callback that gets a chosen list position; YouhuiQuanDialog also sends it -8.
 */
package com.obrario.kw9665sdk.widget;

public interface OnItemChosenListener {
    void onSelected(int position);
}
