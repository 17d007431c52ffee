package map.passwd;

/**
 * Names of the database file and its two tables, read through new instances.
 */
public class Global {
	String dbName  =  "passwd.db";
	String tbl_meta = "tbl_meta";
	String tbl_passwd = "tbl_passwd";
}
