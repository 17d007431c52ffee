/*
 * Shows a settings screen with a heading set in code and one button, which opens ChangePw. It uses
 * plain startActivity, so nothing is returned to this screen.
 */
package map.passwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Settings extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set the layout to settings.xml
		setContentView(R.layout.settings);
		
		TextView Settings1 = (TextView)findViewById(R.id.Settings);
		
		Settings1.setText("\nSettings:\n");
		
		/*
		 * Change master pw button
		 */
		Button btnChangePw = (Button)findViewById(R.id.btnChangePw);
		
		btnChangePw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Change pw page
				startActivity(new Intent(Settings.this, ChangePw.class));
			}
		});
	}
}
