package map.passwd;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class EditItem extends Activity {
	
	String item_id = null;
	String item_name = null;
	String item_notes = null;
	boolean found_item = false;
	boolean show_notes = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set the layout to edititem.xml
		setContentView(R.layout.edititem);
		
		// Retrieve the selected item from the listview
		final String InstanceItemName = this.getIntent().getStringExtra("SelectedItem");
		
		// Bind the layout to local variables
		final TextView EditItem1 = (TextView)findViewById(R.id.EditItem);
		final TextView ItemName = (TextView)findViewById(R.id.ItemName);
		final EditText ItemNotes = (EditText)findViewById(R.id.ItemNotes);
		
		EditItem1.setText("\nEdit Item Details:\n");
		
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
		
		Cursor cur = db.rawQuery(query, new String[] { String.valueOf(InstanceItemName) }); 

		if (cur != null ) { 
			if(cur.moveToFirst()) { 
				do
				{
					found_item = true;
					item_id = cur.getString(cur.getColumnIndex("_id"));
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
			ItemNotes.setText(item_notes);
		}
		else
		{
			ItemName.setText("(not found)");
		}
		
		/*
		 * Save data
		 */
		
		Button btnSave = (Button)findViewById(R.id.btnSave);
		
		btnSave.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// Typed parameters 
		    	String varItemNotes = ItemNotes.getText().toString();
		    	
		    	// Retrieve values for database, table, link etc:
		    	Global Global2 = new Global();
		        String dbName  =  Global2.dbName;
		        String tbl_passwd = Global2.tbl_passwd;
		        
		        //Open or create database
		        SQLiteDatabase db = openOrCreateDatabase(dbName,
						SQLiteDatabase.CREATE_IF_NECESSARY, null);
		        db.setVersion(1);
				db.setLocale(Locale.getDefault());
				db.setLockingEnabled(true);
		        
				// Update existing item notes
				String UPDATE_ITEM = "UPDATE " + tbl_passwd + " SET notes=?" +
				" WHERE _id=? ;";
				db.execSQL(UPDATE_ITEM, new Object[] { varItemNotes, item_id });
		        
				// Close the database
				db.close();
		        
		        // Close the activity
		        finish();
		    }
		});
	}
}
