/*
 * Turns a CMMusic gift result into a BuyActivity dialog. A code containing 301001 gets a fixed
 * hint to check the number and the ringback service, and 000000 gets a success line. Any other
 * code shows the result's text, and a null result shows nothing.
 */
package com.zentatro.music;

import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.data.Result;

class GiftResultCallback implements CMMusicCallback {

	GiftResultCallback(BuyActivity buyActivity) {
		activity = buyActivity;
	}

	public void showGiftResult(Result result) {
		if (result != null) {
			if (result.getResCode().indexOf("301001") > -1) {
				activity.showDialog("彩铃赠送没有成功\n1.请确认手机号是否正确;\n2.赠送彩铃需要开通彩铃功能！");
			} else {
				if (result.getResCode().indexOf("000000") > -1) {
					activity.showDialog("彩铃赠送成功！");
				} else {
					activity.showDialog(
							"赠送彩铃结果:" + (result == null ? "" : result.toString()));
				}
			}
		}
	}

	@Override
	public void operationResult(Object paramObject) {
		showGiftResult((Result) paramObject);
	}

	final BuyActivity activity;
}
