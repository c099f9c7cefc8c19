package com.zentatro.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zentatro.music.R;

/**
 *动态自定义toast
 */
public class ToastUtil {
    /**
     * One shared Toast is reused. Later calls only change its text; it holds the application
     * context, so no screen is kept alive by it.
     */
    public static Toast toast = null;

    public static void showToast(Context mContext, final String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            LinearLayout toastView = (LinearLayout) toast.getView();
            // The cast assumes the default toast view is a LinearLayout. getView returns null on
            // newer platform versions, and then the toast keeps the system's look.
            if (toastView != null) {
                toastView.setBackgroundResource(R.drawable.toast);
            }
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

}
