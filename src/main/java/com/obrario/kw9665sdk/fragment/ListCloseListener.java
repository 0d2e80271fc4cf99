/*
 * Close click on a list screen's title bar; it finishes the entire host activity held in that, not
 * only this screen.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

class ListCloseListener implements View.OnClickListener {

		final BaseListFragment listFragment;

		ListCloseListener(BaseListFragment listFragment) {
			this.listFragment = listFragment;
		}

		@Override
		public void onClick(View v) {
			listFragment.that.finish();
		}

	}
