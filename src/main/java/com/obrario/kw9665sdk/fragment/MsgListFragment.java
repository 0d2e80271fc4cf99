/*
 * Lists the user's messages. initView connects a MsgAdapter to the list, and onResume requests the
 * messages again on every return so the list refreshes; MsgRequest then fills the adapter or shows
 * the empty view. Tapping a row marks its holder read and opens the detail screen with that row's
 * data as the "UnReadMsgInfo" extra.
 */
package com.obrario.kw9665sdk.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrario.kw9665sdk.R;
import com.obrario.kw9665sdk.adapter.MsgAdapter;
import com.obrario.kw9665sdk.adapter.MsgViewHolder;
import com.obrario.kw9665sdk.callback.EasyCallback;
import com.obrario.kw9665sdk.bean.UnReadMsgInfoRes;
import com.obrario.kw9665sdk.dao.HaveReadMsgDao;
import com.obrario.kw9665sdk.util.GameApi;

public class MsgListFragment extends BaseActivity implements
		AdapterView.OnItemClickListener {

	ProgressBar loadingBar;
	TextView noDataView;
	MsgAdapter adapter;
	/**
	 * MsgRequest creates this on the first non-empty result and also passes it to the adapter.
	 */
	HaveReadMsgDao readMsgDao;

	private EasyCallback<UnReadMsgInfoRes> msgRequest = new MsgRequest(this,
			"我的消息", UnReadMsgInfoRes.class);

	@Override
	public int getContentLayoutId() {
		return R.layout.kw9665_lay_my_msg;
	}

	@Override
	public void initView() {
		super.initView();
		setupTitle("我的消息");
		loadingBar = (ProgressBar) findViewById(R.id.pb_amm_loading);
		noDataView = (TextView) findViewById(R.id.tv_amm_no_data);
		ListView list = (ListView) findViewById(R.id.lv_amm);
		adapter = new MsgAdapter(that);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onBackPressed() {
		startActivity(240);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Relies on the adapter setting a MsgViewHolder as each row's tag; the row shows as read
		// before the detail screen records it.
		MsgViewHolder holder = (MsgViewHolder) view.getTag();

		holder.setRead();
		UnReadMsgInfoRes.UnReadMsg item = adapter.getMsg(position);
		startActivity(
				290,
				new Intent().putExtra("UnReadMsgInfo", item.toStringArray()));
	}

	@Override
	public void onResume() {

		GameApi.getMessages(that, msgRequest);
		super.onResume();
	}

}
