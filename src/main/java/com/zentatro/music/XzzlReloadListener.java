package com.zentatro.music;

import android.view.View;

class XzzlReloadListener implements View.OnClickListener {
    final Xzzl_Activity activity;

    XzzlReloadListener(Xzzl_Activity activity1) {
        super();
        activity = activity1;
    }

    public void onClick(View view) {
    	// Despite the name, the click only closes the activity.
    	activity.closeActivity();
    }
}
