/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.obrario.kw9665sdk.callback;

public interface ActionListener {

	void onAction();

}
