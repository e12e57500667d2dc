/*
 * Shows the about screen from activity_about and closes it when the return button is pressed,
 * which returns to whichever screen started it.
 */
package com.norvarex.eloon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		Button mButtonReturn = (Button) findViewById(R.id.buttonReturn);
		mButtonReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
