package com.zentatro.music;

import android.view.View;

class DismissDialogListener implements View.OnClickListener{
	final LoadingDialog dialogWrapper;
	DismissDialogListener(LoadingDialog lda){
		this.dialogWrapper = lda;
	}
	@Override
	public void onClick(View view) {
		// Only dismisses; the button stays visible for the next show.
		dialogWrapper.dialog.dismiss();
	}
};
