/*
 * Shows the about screen. onCreate inflates the layout, gives the title a typeface loaded from an
 * asset file, attaches an AboutClickListener built with this activity to the return button, and
 * fills the version label from AppInfo. exitPage simply finishes the activity.
 */
package com.zentatro.music;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.TextView;

import com.common.util.AppInfo;
import com.zentatro.ui.ToastUtil;

/**
 * 关于页
 */
public class AboutActivity extends Activity
{
	private TextView titleLabel;
	private ImageButton returnButton;
	private TextView versionText;
	private Typeface typeface=null;
	
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_about);
			typeface = Typeface.createFromAsset(getAssets(),"ftype/ybpfz001.dat");
			returnButton = (ImageButton) findViewById(R.id.return_btn);

			titleLabel = (TextView)this.findViewById(R.id.labeltv);
			titleLabel.setTypeface(typeface);
	        versionText = (TextView)this.findViewById(R.id.txt_ver_info);
	        AboutClickListener about = new AboutClickListener(this);
	        returnButton.setOnClickListener(about);
	        
	        AppInfo appInfo = new AppInfo(this);
	        String ver = appInfo.getVersionName();
	        // The label is the fixed prefix followed by the version name, so a version name of 1.2
	        // displays as 版本号:1.2.
	        versionText.setText("版本号:"+ver);
	        
		}
		
		public void exitPage(){
			this.finish();
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu)
			{
			    ToastUtil.showToast(this,"\n请点击返回键或返回按钮！\n");
				// Returning false keeps the options menu from being displayed, so the menu key
				// only produces the toast.
				return false;
			}
}
