/*
 * Applies a choice from the coupon dialog to the payment screen. It updates the coupon checkbox
 * and its label, clears the balance option, and recomputes how much is left to pay. If the coupon
 * covers the whole order, the cash channels are switched off. It then moves the coupon's chosen
 * flag from the previously remembered list index to the new one. An index of -8 means the user
 * chose to use no coupon.
 */
package com.obrario.kw9665sdk.fragment;

import android.util.Log;
import android.widget.RadioButton;

import com.obrario.kw9665sdk.util.AmountUtil;
import com.obrario.kw9665sdk.widget.OnItemChosenListener;

/**
 * @描述：处理单选优惠券
 */
class CouponSelectHandler implements OnItemChosenListener {

	final OrderPayFragment payFragment;

	CouponSelectHandler(OrderPayFragment payFragment) {
		this.payFragment = payFragment;
	}

	@Override
	public void onSelected(int index) {
		// The checkbox is checked for any real list index and unchecked for -8.
		payFragment.djqCheckBox.setChecked(-8 != index);

		String showCoupon;
		if (-8 != index) {
			showCoupon = "-￥" + payFragment.kwbAndYhqInfo.getYhq().get(index).getMoney();
		} else {
			showCoupon = payFragment.kwbAndYhqInfo.getYhq_num() + "张可用";
		}
		payFragment.djqText.setText(showCoupon);

		if (-8 != index) {
			payFragment.kwbCheckBox.setChecked(false);

			String reduceMoney = payFragment.kwbAndYhqInfo.getYhq().get(index)
					.getMoney();
			// The remaining cash is the order amount minus the coupon value. For an order of 30
			// and a coupon of 10, leftMoney is 20, so the button reads 立即支付（20元）. For a coupon of
			// 50 it is -20: the cash radios are cleared and disabled, and payType becomes 6.
			int leftMoney = AmountUtil.subtract(payFragment.orderInfo[1],
					reduceMoney);
			if (leftMoney <= 0) {
				payFragment.payButton.setText("立即支付");

				payFragment.payWayGroup.clearCheck();
				payFragment.setPayWayEnabled(payFragment.payWayGroup, false);
				payFragment.payType = 6;
			} else {
				payFragment.setPayWayEnabled(payFragment.payWayGroup, true);
				payFragment.payButton.setText("立即支付（" + leftMoney + "元）");
				((RadioButton) payFragment.payWayGroup.getChildAt(payFragment.defaultPayIndex))
						.setChecked(true);
			}
		} else if (!payFragment.kwbCheckBox.isChecked()) {
			payFragment.setPayWayEnabled(payFragment.payWayGroup, true);
			payFragment.payButton.setText("立即支付（" + payFragment.orderInfo[1] + "元）");
			((RadioButton) payFragment.payWayGroup.getChildAt(payFragment.defaultPayIndex))
					.setChecked(true);
		}

		Log.i("test", "选中了第---" + index + "---个   记住：" + payFragment.selectedCouponIndex);
		// selectedCouponIndex is -1 before any choice. Picking the same index again leaves all
		// flags as they are. Picking -8 when nothing was chosen before also changes nothing.
		if (index == payFragment.selectedCouponIndex) {
			Log.w("test", "重复---" + index + "---个");
		} else if (-8 == index
				&& -1 == payFragment.selectedCouponIndex) {
			Log.e("test", "直接不用---" + index + "---个");
		} else {
			// The old flag is cleared only when the remembered value is a real list index, because
			// -1 and -8 have no list entry.
			if (-1 != payFragment.selectedCouponIndex
					&& -8 != payFragment.selectedCouponIndex) {
				Log.i("test", "还原---" + payFragment.selectedCouponIndex + "---个");
				payFragment.kwbAndYhqInfo.getYhq().get(payFragment.selectedCouponIndex)
						.setChooseFlag(false);
			}
			if (index != -8) {
				Log.i("test", "选中---" + index + "---个");
				payFragment.kwbAndYhqInfo.getYhq().get(index).setChooseFlag(true);
			}

			payFragment.selectedCouponIndex = index;
		}
	}
}
