/*
 * Click listener bound to Xzzl_Activity, whose closeActivity method does all the work when the
 * button is clicked.
 */
package com.zentatro.music;

import android.view.View;

class XzzlReturnListener implements View.OnClickListener {
    final Xzzl_Activity activity;

    XzzlReturnListener(Xzzl_Activity activity1) {
        super();
        activity = activity1;
    }

    public void onClick(View view) {
    	// The return button closes the activity.
    	activity.closeActivity();
    }
}
