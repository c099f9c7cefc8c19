/*
 * Wraps a non-cancelable, centered, 80 percent opaque Dialog built from layout ts, with a message
 * view and two optional buttons that start hidden. Callers set the message and buttons and then
 * call show; hide dismisses and hides both buttons again, so they must be set again before the
 * next show.
 */
package com.zentatro.music;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class MessageDialog {
	Context context;
	Dialog dialog;
	TextView messageView, okButton, cancelButton;
	
	public MessageDialog(Context context){
		this.context = context;
		initDialog();
	}
	 
	/**
	 * The dialog is shown once before the layout is loaded and dismissed at the end, so after
	 * construction the views exist but nothing is on screen.
	 */
	private void initDialog(){
	   dialog = new Dialog(context,R.style.AlertDialog);
	   dialog.setCancelable(false);
	   dialog.getWindow().setGravity(Gravity.CENTER);
	   
		Window page = dialog.getWindow();
		WindowManager.LayoutParams lp = page.getAttributes(); 
	       // 半透明
        lp.alpha = .8f;
        page.setAttributes(lp);  
        
       	dialog.show();
       	page.setContentView(R.layout.ts);
    	
//主要是在这里将页面布局和对话框绑定一下    	    	
    	messageView = (TextView)page.findViewById(R.id.msgview); 
    	okButton = (TextView)page.findViewById(R.id.OKBTN); 
    	cancelButton = (TextView)page.findViewById(R.id.BYEBTN); 
	   	
	   	okButton.setVisibility(View.GONE);
	   	cancelButton.setVisibility(View.GONE);
        
        /*dismiss()
   		 * 关闭显示出来的对话框，本对话框打开之后绑定的动作事件都不会丢失，就如同没有弹出
   		 * 一样，并不会置空等等的。这个和finish()还是有区别的*/ 
    	dialog.dismiss();
	} 
	
	/**
	 * Dismisses a visible dialog before changing the text; the caller must call show again for it
	 * to appear.
	 */
	public void setMessage(String s){
		if(dialog.isShowing())dialog.dismiss();
		messageView.setText(s);
	}
	
	public void setOkButton(String s,View.OnClickListener ocl){
		// A label replaces the current text only when longer than one character, so null or a
		// one-letter label keeps the current text.
		if(s!=null&&s.length()>1)okButton.setText(s);
		okButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(ocl);
	}
	
	/**
	 * Rebuilds the dialog when the field is null, so the check always has a dialog to ask.
	 */
	public boolean isShowing(){
		if(dialog==null){
			initDialog();
		}
		return dialog.isShowing();
	}
	public void show(){
		// Dismissing first means show on a visible dialog re-shows it instead of doing nothing.
		if(dialog.isShowing())dialog.dismiss();
		dialog.show();
	}
	
	public void setDismissButton(String s){
		if(s!=null&&s.length()>1)okButton.setText(s);
		okButton.setVisibility(View.VISIBLE);
		okButton.setOnClickListener(new DismissDialogListener(this));
	}
	
	public void setCancelButton(String s,View.OnClickListener ocl){
		if(s!=null&&s.length()>1)cancelButton.setText(s);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(ocl);
	}
	
	public void hide(){
		dialog.dismiss();
		okButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);
	}
	
	public void cancel(){
        /*void android.app.Dialog.cancel() cancel causes this dialog to be canceled, 
         * sending a call to the android.content.DialogInterface.OnCancelListener 
         * and dismissing the dialog unless flag android.content.DialogInterface#
         * FLAG_NOT_CANCELABLE is set. 
         */
		dialog.cancel();
	}
}
