package com.zentatro.music;

import android.content.DialogInterface;

/**
 * Handles the tone menu: index 0 sets the current ring code as the default tone, index 1 deletes
 * it; other indexes do nothing.
 */
class BuyDialogClickListener implements DialogInterface.OnClickListener {

	BuyDialogClickListener(BuyActivity buyActivity) {
		activity = buyActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int index) {
		switch (index) {

		case 0:
			activity.ringManager.setDefaultRing(activity.ringCode);
			break;

		case 1:
			activity.deleteRing(activity.ringCode);
			break;

		}
	}

	final BuyActivity activity;
}
