/*
 * Shows one stored item, looked up by the name passed in the SelectedItem extra, with its notes
 * hidden until the user asks for them. The row is read once in onCreate into the fields, and then
 * the database is closed. After that the buttons use only those fields and the passed name.
 * Editing hands the name on to EditItem and closes this screen.
 */
package map.passwd;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class ShowItem extends Activity {
	
	/**
	 * Filled from the matching row; they stay null if no row matches.
	 */
	String item_name = null;
	String item_notes = null;
	boolean found_item = false;
	/**
	 * Tracks whether the notes are currently displayed; the toggle button flips it on each click.
	 */
	boolean show_notes = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		// Set the layout to showitem.xml
		setContentView(R.layout.showitem);

		// Retrieve the selected item from the listview
		final String InstanceItemName = this.getIntent().getStringExtra("SelectedItem");

		// Bind the layout to local variables
		final TextView ShowItemText = (TextView)findViewById(R.id.ShowItem);
		final TextView ItemName = (TextView)findViewById(R.id.ItemName);
		final TextView ItemNotes = (TextView)findViewById(R.id.ItemNotes);
		
		ShowItemText.setText("\nDetails:\n");
		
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

		// Select querystring
		String query = "SELECT * FROM " + tbl_passwd + " WHERE " + "name" + "=? LIMIT 1";
		
		// String.valueOf turns a missing extra into the text "null", which is then searched for as
		// a name. With LIMIT 1 and no ORDER BY, a repeated name yields just one of its rows, so
		// the loop below runs at most once.
		Cursor cur = db.rawQuery(query, new String[] { String.valueOf(InstanceItemName) }); 
		
		if (cur != null ) { 
			if(cur.moveToFirst()) { 
				do
				{
					found_item = true;
					item_name = cur.getString(cur.getColumnIndex("name"));
					item_notes = cur.getString(cur.getColumnIndex("notes"));
				}
				while (cur.moveToNext());
			} 
		} 
		
		// Close the cursor
		cur.close();
		
		// Close the database
        db.close();
		
		// When found the selected item
		if ( found_item == true )
		{	
			ItemName.setText("Name: " + item_name + "\n");
		}
		else
		{
			ItemName.setText("(not found)");
		}
			
		/*
		 * Show notes
		 */
		final Button btnShowNotes = (Button)findViewById(R.id.btnShowNotes);
		
		btnShowNotes.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	
		    	// Show notes when hidden, hide them otherwise
		    	if ( show_notes == false )
				{    
					// If no item was found, item_notes is null and Java string concatenation shows
					// it as "null".
					ItemNotes.setText("\n\n" + item_notes);
					btnShowNotes.setText("Hide");
					show_notes = true;
				}
		    	else
				{    
					ItemNotes.setText("\n");
					btnShowNotes.setText("Show");
					show_notes = false;
				}
		    	
		    }
        });
	    
		/*
		 * Edit notes button
		 */
		Button btnEdit = (Button)findViewById(R.id.btnEditNotes);
	    
		btnEdit.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
                // Edit page
		    	Intent intent = new Intent(ShowItem.this,EditItem.class);
		    	intent.putExtra("SelectedItem", InstanceItemName.toString());
				startActivityForResult(intent, 0);
				
				// Close the activity
		        finish();
		    }
        });
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	   // Code 0 is Activity.RESULT_CANCELED; on it the screen restarts with its own intent so the
	   // row is read again.
	   if (resultCode == 0)
	   {
		    startActivity(getIntent());
		    finish();
	   }
	}
}
