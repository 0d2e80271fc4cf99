/*
 * Sends a list screen's title-bar back click to its onBackPressed.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

class ListBackListener implements View.OnClickListener {

		final BaseListFragment listFragment;

		ListBackListener(BaseListFragment listFragment) {
			this.listFragment = listFragment;
		}

		@Override
		public void onClick(View v) {
			listFragment.onBackPressed();
		}

	}
