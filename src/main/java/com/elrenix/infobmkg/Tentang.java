/*
 * Shows the tentang layout as an about screen and sets its window title.
 */
package com.elrenix.infobmkg;

import android.app.Activity;
import android.os.Bundle;

public class Tentang extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tentang);
		setTitle("Tentang Aplikasi");
	}
}
