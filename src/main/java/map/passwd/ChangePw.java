/*
 * Changes the stored master password after two checks: the two new entries must match exactly, and
 * the digest of the typed old password must equal the value stored in the meta table. Both digests
 * come from SharedFunctions.md5 over the text with SharedFunctions.nonce appended, the same form
 * the login screen compares against. Every outcome shows a toast and closes the screen.
 */
package map.passwd;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

public class ChangePw extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set the layout to changepw.xml
		setContentView(R.layout.changepw);
		
		// Bind the layout to local variables
		final TextView OldPw = (TextView)findViewById(R.id.OldPw);
		final TextView NewPw1 = (TextView)findViewById(R.id.NewPw1);
		final TextView NewPw2 = (TextView)findViewById(R.id.NewPw2);
		final EditText OldPwString = (EditText)findViewById(R.id.OldPwString);
		final EditText NewPw1String = (EditText)findViewById(R.id.NewPw1String);
		final EditText NewPw2String = (EditText)findViewById(R.id.NewPw2String);
		
		OldPw.setText("\nOld Password:\n");
		NewPw1.setText("\n\nNew Password:\n");
		NewPw2.setText("\n\nNew Password (to be sure):\n");
		
		/*
		 * Save master pw
		 */
		Button btnSave = (Button)findViewById(R.id.btnSave);
		
		btnSave.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// Typed parameters
		    	String varOldPw = SharedFunctions.md5(OldPwString.getText().toString() + SharedFunctions.nonce);
		    	String varNewPw1 = NewPw1String.getText().toString();
		    	String varNewPw2 = NewPw2String.getText().toString();
		    	
		    	// Matching is checked before the database is opened, so a mismatch leaves it
		    	// untouched. Two empty new fields count as a match and are accepted.
		    	if ( varNewPw1.equals(varNewPw2) )
				{    	
			    	// Retrieve values for database, table, link etc:
			    	Global Global1 = new Global();
			        String dbName  =  Global1.dbName;
			        String tbl_meta = Global1.tbl_meta;
			        
			        // Open or create database
			        SQLiteDatabase db = openOrCreateDatabase(dbName,
							SQLiteDatabase.CREATE_IF_NECESSARY, null);
			
			        db.setVersion(1);
					db.setLocale(Locale.getDefault());
					db.setLockingEnabled(true);
					
					Cursor cur = db.query(tbl_meta, null, null, null, null, null, null);
					cur.moveToFirst();
					// Column 1 is masterpw in the meta schema created by Passwd.initDb, and the
					// first row is read, so this expects at least one row to be present.
					String db_MasterPw = cur.getString(1);
					cur.close();
					
			        if(db_MasterPw.equals(varOldPw))
					{    	
			        	// Change pw
						String UPDATE_ITEM = "UPDATE " + tbl_meta + " SET masterpw='" + SharedFunctions.md5(varNewPw1 + SharedFunctions.nonce) + "' WHERE _id=1 ;";
						db.execSQL(UPDATE_ITEM);
					        
						// Close the database
						db.close();
						
						// Prompt changed
						Toast.makeText(getBaseContext(), "Password Updated Succesfully", Toast.LENGTH_LONG).show();
			    
						// Close the activity
						finish();
					}
			        else
			        {    	
						// Close the database
						db.close();
						
						// Prompt incorrect password
						Toast.makeText(getBaseContext(), "Password Incorrect!", Toast.LENGTH_LONG).show();
			    
						// Close the activity
						finish();
			    	}
		        
				}
		        else
		        {
		        	// Prompt passwords dont match
					Toast.makeText(getBaseContext(), "New Passwords Don't Match!", Toast.LENGTH_LONG).show();
		    
					// Close the activity
					finish();
		        }
		    }
		});	
	}
}
