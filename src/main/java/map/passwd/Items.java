/*
 * Lists the name of every row in the password table and routes the user to the other screens.
 * onCreate opens the database, copies each row's name column into a list, closes the cursor and
 * the database, and binds the list to an ArrayAdapter, so the rows are read only once per
 * instance. Tapping a row starts ShowItem with that row's name. The New button starts AddItem for
 * a result, and a returned code of 0 restarts this activity so the table is read again. The
 * options menu opens About or Settings.
 */
package map.passwd;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class Items extends ListActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set the layout to items.xml
		setContentView(R.layout.items);
		
		final TextView ItemsText = (TextView)findViewById(R.id.itemsText);
		
		ItemsText.setText("\nItems:\n");
		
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
		
		// Get the item names
		ArrayList<String> item_names = new ArrayList<String>();
		// There is no selection or sort, so every row's name is listed, duplicates included, in
		// whatever order SQLite returns the rows.
		Cursor cur = db.query(tbl_passwd, new String[] { "name" }, null, null, null, null, null);
		
		// moveToFirst is false on an empty table, so the do-while body never reads an empty cursor
		// and the list stays empty.
		if(cur.moveToFirst()) {
			do
			{
				item_names.add(cur.getString(0));
			}
			while (cur.moveToNext());
		}
		
		// Close the cursor
		cur.close();
		
		// Close the database
		db.close();
		
		// The adapter keeps the copied names, so the list still works after the database is closed
		// above.
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, item_names));
		
		/*
		 * New item button
		 */
		Button btnNew = (Button)findViewById(R.id.btnNew);
		
		btnNew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Add item page
				startActivityForResult(new Intent(Items.this, AddItem.class), 0);
			}
		});
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Show the selected item
		Intent intent = new Intent(Items.this, ShowItem.class);
		// Only the name text is passed, not the row id, so two rows with the same name send the
		// same extra.
		intent.putExtra("SelectedItem", l.getItemAtPosition(position).toString());
		startActivity(intent);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Reload the list
		if (resultCode == 0)
		{
			// 0 is the value of RESULT_CANCELED. Relaunching this activity's own intent and
			// finishing the current instance makes onCreate run again and re-query the table.
			startActivity(getIntent());
			finish();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.about:
			startActivity(new Intent(Items.this, About.class));
			return true;
		case R.id.settings:
			startActivity(new Intent(Items.this, Settings.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
