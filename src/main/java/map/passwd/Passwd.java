package map.passwd;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public class Passwd extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set the layout to main.xml
        setContentView(R.layout.main);

        // Initialise Database
        initDb();
        
		// Bind the layout to local variables
        final EditText MasterPw = (EditText)findViewById(R.id.MasterPw);
        final TextView results = (TextView)findViewById(R.id.results);
        
        /*
         * 'Login' button
         */
        Button btnLogin = (Button)findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// Retrieve the master pw
		    	String var_MasterPw = MasterPw.getText().toString();
		         
		    	// Retrieve values for database, table, link etc:
		    	Global Global1 = new Global();
		        String dbName  =  Global1.dbName;
		        String tbl_meta = Global1.tbl_meta;
		        
		        //Open or create database
		        SQLiteDatabase db = openOrCreateDatabase(dbName,
						SQLiteDatabase.CREATE_IF_NECESSARY, null);
		        
		        db.setVersion(1);
				db.setLocale(Locale.getDefault());
				db.setLockingEnabled(true);
				
				// Get the master pw from db
				String db_MasterPw = "";
				Cursor cur = db.query(tbl_meta, null, null, null, null, null, null);
				cur.moveToFirst();
				db_MasterPw = cur.getString(1);
				
				// Close the cursor
				cur.close();
				
				// Close the database
				db.close();
					    
		    	// Match the master pw
				if(db_MasterPw.equals(SharedFunctions.md5(var_MasterPw + SharedFunctions.nonce)))
				{
		    		// Item's Page
					startActivity(new Intent(Passwd.this, Items.class));
			        
					// Close the activity
					finish();
				}
				// Tell user pw doesn't match
				else
				{
					results.setText("\n\nPassword Incorrect");
					MasterPw.setText("");
				}
		    }
        });
    }
    
    /*
     * Initiate the database
     */
    public int initDb()
    {
    	// Retrieve values for database, table, link etc:
    	Global Global1 = new Global();
        String dbName  =  Global1.dbName;
        String tbl_meta = Global1.tbl_meta;
        String tbl_passwd = Global1.tbl_passwd;
        
        /* 
         * Opens or creates a database and checks if the meta table exists 
         */
        SQLiteDatabase db = openOrCreateDatabase(dbName,
				SQLiteDatabase.CREATE_IF_NECESSARY, null);
        
        db.setVersion(1);
		db.setLocale(Locale.getDefault());
		db.setLockingEnabled(true);
		
		// Check if table exists (returns 1 or 0)
		String CHECK_TABLE = "SELECT COUNT() FROM sqlite_master WHERE type='table' AND name='" + tbl_meta + "';";
		int checkTable = (int) DatabaseUtils.longForQuery(db, CHECK_TABLE, null);
		
		// If meta table doesn't exist, create meta table
		if ( checkTable < 1 )
		{
			String CREATE_TABLE = "CREATE TABLE " + tbl_meta + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"masterpw TEXT,lastopen TEXT,timeout TEXT);";
			
			db.execSQL(CREATE_TABLE);
			
			String INSERT_FIELDS = "INSERT INTO " + tbl_meta + " (masterpw,lastopen,timeout) " +
			"VALUES ('e799880d5604cd23a29844923bd1c6f0','13274323','60');" ;
			
			db.execSQL(INSERT_FIELDS);
		}
		
		// Check if table exists (returns 1 or 0)
		CHECK_TABLE = "SELECT COUNT() FROM sqlite_master WHERE type='table' AND name='" + tbl_passwd + "';";
		checkTable = (int) DatabaseUtils.longForQuery(db, CHECK_TABLE, null);
				
		// If table doesn't exist, create table
		if ( checkTable < 1 )
		{
			String CREATE_TABLE = "CREATE TABLE " + tbl_passwd + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
			"name TEXT,notes TEXT);";
					
			db.execSQL(CREATE_TABLE);
					
			String INSERT_FIELDS = "INSERT INTO " + tbl_passwd + " (name,notes) " +
			"VALUES ('mypw','S3cret!');" ;
					
			db.execSQL(INSERT_FIELDS);
		}
				
        // Close the database
        db.close();
        
        return 0;
    }
    
    @Override
    public void onBackPressed() {
		// Exit the application
		System.exit(0);
    }
}
