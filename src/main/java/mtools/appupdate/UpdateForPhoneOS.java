/*
 * Shows a fixed layout and adds no behaviour of its own.
 */
package mtools.appupdate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qsoft.softwareupdate.R;

public class UpdateForPhoneOS extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.updateforphoneos);

	}

}
