/*
 * Click listener that closes the wrapped MessageDialog's dialog; setDismissButton installs it on
 * the OK button.
 */
package com.zentatro.music;

import android.view.View;

class DismissDialogListener implements View.OnClickListener{
	final MessageDialog dialogWrapper;
	DismissDialogListener(MessageDialog dialog){
		this.dialogWrapper = dialog;
	}
	@Override
	public void onClick(View view) {
		dialogWrapper.dialog.dismiss();
	}
};
