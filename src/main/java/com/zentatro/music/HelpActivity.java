/*
 * Shows the help layout and attaches a HelpClickListener built with this activity to its return
 * button. closePage finishes the activity, and the options menu is refused with a toast.
 */
package com.zentatro.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.Toast;

public class HelpActivity extends Activity
{
        private ImageButton backButton;
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_help);
			backButton = (ImageButton) findViewById(R.id.return_btn);
	        HelpClickListener help = new HelpClickListener(this);
	        backButton.setOnClickListener(help);
	        
		}

	    public void closePage()
	    {
	        finish();
	    }

		@Override
		public boolean onCreateOptionsMenu(Menu menu)
			{
				Toast.makeText(this, "\n请点击返回键或返回按钮！\n",
						Toast.LENGTH_SHORT).show();
				// Returning false keeps the options menu hidden.
				return false;
			}
}
