/*
 * Each click reads the clicked view's tag as an Integer and passes it to BuyActivity.handleAction;
 * a missing or non-Integer tag throws.
 */
package com.zentatro.music;

import android.view.View;

class BuyActionListener implements View.OnClickListener {

    final BuyActivity activity;

    BuyActionListener(BuyActivity buyActivity) {
    	activity=buyActivity;
		
	}

	@Override
	public void onClick(View view) {
        activity.handleAction(((Integer) view.getTag()).intValue());
    }

}
