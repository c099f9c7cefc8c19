/*
 * Receives the CMMusic order result and shows it in an alert dialog on the BuyActivity. A result
 * code containing 000000 gets a fixed success message, and any other code shows the result's own
 * message. A null result or null code shows nothing.
 */
package com.zentatro.music;

import android.app.AlertDialog;

import com.cmsc.cmmusic.common.CMMusicCallback;
import com.cmsc.cmmusic.common.data.Result;

class BuyResultCallback implements CMMusicCallback {

	BuyResultCallback(BuyActivity buyActivity) {
		activity = buyActivity;
	}

	public void showBuyResult(Result result) {
		if ((result != null) && (result.getResCode() != null)) {
			if (result.getResCode().indexOf("000000") > -1) {
				new AlertDialog.Builder(activity).setTitle("订购结果").setMessage(
						"彩铃订购成功！").setPositiveButton("确认", null).show();
			} else {
				new AlertDialog.Builder(activity).setTitle("订购结果").setMessage(
						result.getResMsg()).setPositiveButton("确认", null).show();
			}
		}
	}

	@Override
	public void operationResult(Object paramObject) {
		showBuyResult((Result) paramObject);
	}

	final BuyActivity activity;
}
