/*
 * Centered, themed loading dialog built by a static factory that keeps the last created instance
 * in a static field. setMessage writes into that stored instance's msgstr view, not the
 * receiver's. It therefore works only after createDialog has run, and it always targets the most
 * recent dialog.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zentatro.music.R;

public class LoadingDialog extends Dialog {
	private Context context = null;
	private static LoadingDialog customProgressDialog = null;

	public LoadingDialog(Context context){
		super(context);
		this.context = context;
	}

	/**
	 * This constructor leaves the context field null.
	 */
	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingDialog createDialog(Context context){

		customProgressDialog = new LoadingDialog(context,R.style.CustomDialog);
		customProgressDialog.setContentView(R.layout.custom_progress);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return customProgressDialog;
	}

	/**
	 * Returns the stored factory instance, which may differ from the object it was called on.
	 */
	public LoadingDialog setMessage(String strMessage){
		TextView tvMsg = (TextView)customProgressDialog.findViewById(R.id.msgstr);

		if (tvMsg != null){
			tvMsg.setText(strMessage);
		}

		return customProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		if (customProgressDialog == null){
		}
	}
}
