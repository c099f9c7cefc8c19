package com.zentatro.music;

import android.view.View;

/**
 * Highlights the middle (online) tab: its layout gets the selected background and colour while the
 * local and xzzl tabs get the plain ones, then the charts screen opens.
 */
class TabStateListener implements View.OnClickListener {
    final Xzzl_Activity activity;

    TabStateListener(Xzzl_Activity activity1) {
        super();
        activity = activity1;
    }

    public void onClick(View view)
    {
        activity.localLayout.setBackgroundResource(R.drawable.bott_xia);
        activity.localPic.setImageResource(R.drawable.bottom_l2);
        activity.localText.setTextColor(activity.getResources().getColor(R.color.x_dh));
        activity.onlineLayout.setBackgroundResource(R.drawable.bott_xia_sel);
        activity.wxPic.setImageResource(R.drawable.bottom_r);
        activity.wxText.setTextColor(activity.getResources().getColor(R.color.x_dh_sel));
        activity.xzzlLayout.setBackgroundResource(R.drawable.bott_xia);
        activity.xzzlPic.setImageResource(R.drawable.bottom_xzzl2);
        activity.xzzlText.setTextColor(activity.getResources().getColor(R.color.x_dh));
        // Runs after the styling so the tab bar already reflects the new selection.
        activity.openCmccLater();
    }
}
