/*
 * Receives the index tag of the item tapped in H5FloatHorLineaLayout.
 */
package com.obrario.kw9665sdk.h5.widget;

public interface H5FloatItemClickListener {
    void onItemClick(int position);
}
