/*
 * Shows a static description screen: it inflates the about layout and fills its single text view
 * with three paragraphs of fixed text.
 */
package map.passwd;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class About extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
		
		// The view is looked up after setContentView, because findViewById can only find views
		// from the inflated layout.
		TextView About1 = (TextView)findViewById(R.id.About);

		// Short description
		About1.setText("\nPasswd\n\nThe main use for this app is to have a mobile repository that is safe enough to keep passwords and other information that you prefer to keep secure even in the event the ownership of your device is compromised.\n\n");
		// append adds to the text set above, so the paragraphs appear in this order.
		About1.append("The program uses AES as its main encryption engine which is one of the most secure techniques of encrypting data.\n\n");
		About1.append("As you may have noticed when installing this app, no access to your device's Internet, SDCARD or Telecomms services are required. This is done to further isolate your data from the outside world.");
		
	}
}
