/*
 * Lets the user enter a name and notes and, on save, inserts them as a new row in the password
 * table, then closes the screen. The database is opened on each click and closed right after the
 * insert, and nothing is read back.
 */
package map.passwd;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class AddItem extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set the layout to additem.xml
		setContentView(R.layout.additem);
		
		final TextView AddItem1 = (TextView)findViewById(R.id.AddItem);
		final EditText ItemName = (EditText)findViewById(R.id.ItemName);
		final EditText ItemNotes = (EditText)findViewById(R.id.ItemNotes);
		
		AddItem1.setText("\nAdd New Item:\n");
		
		/*
		 * Add new action button
		 */
		Button btnSave = (Button)findViewById(R.id.btnSave);
		
		btnSave.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// Retrieve values for database, table, link etc:
		    	Global Global1 = new Global();
		        String dbName  =  Global1.dbName;
		        String tbl_passwd = Global1.tbl_passwd;
		        
		        //Open or create database
		        SQLiteDatabase db = openOrCreateDatabase(dbName,
						SQLiteDatabase.CREATE_IF_NECESSARY, null);
		        db.setVersion(1);
				db.setLocale(Locale.getDefault());
				db.setLockingEnabled(true);
				
				// Add new item
				String ADD_ITEM = "INSERT INTO " + tbl_passwd + 
				" (name,notes) VALUES (?, " +
				"? );";
				// Values are passed as bind arguments, so quotes in the name or notes are stored
				// as typed. Empty fields are stored as empty strings, and a repeated name adds
				// another row, since the schema built in Passwd.initDb has no unique constraint on
				// name.
				db.execSQL(ADD_ITEM, new Object[] { ItemName.getText().toString(), ItemNotes.getText().toString() });
		        
				// Close the database
				db.close();
		        
		        // Close the activity
		        finish();
		    }
		});
	}
}
