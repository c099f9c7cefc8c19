package com.zentatro.music;

import android.os.Handler;
import android.os.Message;

import com.cmsc.cmmusic.common.data.CrbtListRsp;
import com.cmsc.cmmusic.common.data.Result;

/**
 * Shows the ring manager's answers on the ring tone screen: 430 the tone box, 440 the result of
 * setting the default tone, -1 an error text.
 */
class BuyHandler extends Handler {

	BuyHandler(BuyActivity buyActivity) {
		activity = buyActivity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Any other what value is ignored.
		switch (message.what) {
		case 430:
			CrbtListRsp rsp = (CrbtListRsp) message.obj;
			// A null list and an empty one both count as an empty ring box.
			if (rsp.getToneInfos() == null || rsp.getToneInfos().size() < 1) {
				activity.showDialog("您的铃音盒中还没有铃音！");
			} else {
				activity.loadTones(rsp);
			}
			break;
		case 440:
			Result result = (Result) message.obj;
			// Success is any result code that contains 000000, not only an exact match.
			if (result.getResCode().indexOf("000000") > -1) {
				activity.showDialog("默认铃音设置成功！");
			} else {
				activity.showDialog(result.getResMsg());
			}
			break;
		case -1:
			activity.showDialog("操作失败:" + message.obj);
			break;
		}
	}

	final BuyActivity activity;
}
