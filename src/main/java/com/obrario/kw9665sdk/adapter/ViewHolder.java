package com.obrario.kw9665sdk.adapter;

import android.widget.TextView;

/**
 * 充值金额格子的ViewHolder：选中与取消选中时切换格子的高亮（布局里按 state_selected 变色）
 */
public class ViewHolder {
    /**
     * Must be assigned before select or deselect is called, since both dereference it.
     */
    TextView moneyText;

    public void select() {
        moneyText.setSelected(true);
    }

    public void deselect() {
        moneyText.setSelected(false);
    }
}
