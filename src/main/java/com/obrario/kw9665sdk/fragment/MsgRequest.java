/*
 * Receives the message-list reply and updates MsgListFragment's views directly. On code 1 with a
 * non-empty list, it syncs the list through the read DAO and then hands both to the adapter. Any
 * other reply leaves the no-data view showing; a network error also sets its failure text.
 */
package com.obrario.kw9665sdk.fragment;

import android.view.View;

import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.UnReadMsgInfoRes;
import com.obrario.kw9665sdk.dao.HaveReadMsgDao;
import com.obrario.kw9665sdk.util.DebugToast;

import java.util.List;

class MsgRequest extends EasyCallback<UnReadMsgInfoRes> {

	final MsgListFragment outer;

	MsgRequest(MsgListFragment frm, String ajaxTag, Class clazz) {
		super(ajaxTag, clazz);
		outer = frm;
	}

	@Override
	public void onError(Throwable e, boolean isOnCallback) {

		super.onError(e, isOnCallback);
		outer.loadingBar.setVisibility(View.GONE);
		outer.noDataView.setVisibility(View.VISIBLE);
		outer.noDataView.setText("加载失败...");
	}

	@Override
	public void onResult(UnReadMsgInfoRes bean) {
		outer.loadingBar.setVisibility(View.GONE);
		if (1 == bean.getCode()) {
			List<UnReadMsgInfoRes.UnReadMsg> msgList = bean.getData()
					.getData();
			if (msgList != null && msgList.size() > 0) {
				if (outer.readMsgDao == null) {
					outer.readMsgDao = new HaveReadMsgDao(outer.that);
				}
				// Syncing comes before setData, so the adapter receives the list only after the
				// DAO has processed it.
				outer.readMsgDao.syncReadStatus(msgList);

				outer.adapter.setData(msgList, outer.readMsgDao);
				outer.adapter.notifyDataSetChanged();
				outer.noDataView.setVisibility(View.GONE);
				return;
			}
		}
		DebugToast.showDebugToast(bean.getMsg());
		outer.noDataView.setVisibility(View.VISIBLE);
	}
}
