package map.passwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric tests that drive the app the way a user would. Each test launches the manifest's
 * launcher activity, types into fields, clicks buttons, and builds every following screen from the
 * intent the previous screen started. The helpers chain together: loggedIn is launch, then login,
 * then next, and add hands AddItem's result back to Items and follows Items' restart. The tests
 * expect a fresh install to accept the master password "passwd" and to hold one item, "mypw",
 * whose notes are "S3cret!".
 */
@RunWith(RobolectricTestRunner.class)
public class PasswdTest {

	static final String DEFAULT_PASSWORD = "passwd";

	/** Starts the launcher Activity as the manifest names it. */
	static Passwd launch() {
		// The launch intent comes from the package manager, so the test checks the launcher
		// activity the manifest declares and not just a chosen class.
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("map.passwd");
		return Robolectric.buildActivity(Passwd.class, main).setup().get();
	}

	/** Builds the Activity that {@code from} started last, checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// The intent is taken off the shadow's queue. When nothing was started this returns null,
		// and the next line fails with a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	static void click(Activity activity, int id) {
		((Button) activity.findViewById(id)).performClick();
	}

	static Passwd login(Passwd passwd, String password) {
		type(passwd, R.id.MasterPw, password);
		click(passwd, R.id.btnLogin);
		return passwd;
	}

	static Items loggedIn() {
		return next(login(launch(), DEFAULT_PASSWORD), Items.class);
	}

	static ShowItem open(Items items, String name) {
		ListView list = items.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(list.getItemAtPosition(i))) {
				// performItemClick needs a row view, so one is built through the adapter. With
				// duplicate names, the first matching row is opened.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
				return next(items, ShowItem.class);
			}
		}
		throw new AssertionError(name + " not listed");
	}

	/** New, then Save on AddItem; returns the Items screen that follows. */
	static Items add(Items items, String name, String notes) {
		click(items, R.id.btnNew);
		// peek leaves the intent queued, so next() can still build AddItem, and receiveResult
		// below can match the request.
		Intent addIntent = shadowOf(items).peekNextStartedActivity();
		AddItem add = next(items, AddItem.class);
		type(add, R.id.ItemName, name);
		type(add, R.id.ItemNotes, notes);
		click(add, R.id.btnSave);
		assertTrue(add.isFinishing());

		// Robolectric does not pass results between activities built separately, so AddItem's
		// result is delivered by hand. Items then restarts itself, which the isFinishing check
		// confirms, and the new instance is built from the intent it started.
		shadowOf(items).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertTrue(items.isFinishing());
		return next(items, Items.class);
	}

	/**
	 * A refusal shows the message, clears the password field and starts no other screen.
	 */
	static void assertRefused(Passwd passwd, String password) {
		login(passwd, password);
		assertEquals("\n\nPassword Incorrect", text(passwd, R.id.results));
		assertEquals("", text(passwd, R.id.MasterPw));
		assertEquals(null, shadowOf(passwd).getNextStartedActivity());
	}

	@Test
	public void loginTakesOnlyTheMasterPassword() {
		Passwd passwd = launch();
		assertRefused(passwd, "wrong");
		assertRefused(passwd, "");

		login(passwd, DEFAULT_PASSWORD);
		assertTrue(passwd.isFinishing());
		Items items = next(passwd, Items.class);
		assertEquals(1, items.getListView().getCount());
		assertEquals("mypw", items.getListView().getItemAtPosition(0));
	}

	@Test
	public void tappingAnItemShowsIt() {
		ShowItem show = open(loggedIn(), "mypw");
		assertEquals("mypw", show.getIntent().getStringExtra("SelectedItem"));
		assertEquals("Name: mypw\n", text(show, R.id.ItemName));
	}

	@Test
	public void newItemIsSavedAndListed() {
		Items items = loggedIn();
		for (String name : new String[] { "bank", "mail" }) {
			// Each add returns the new Items instance because the previous one has finished.
			items = add(items, name, name + " notes");
		}
		ListView list = items.getListView();
		// 3 is the seeded "mypw" row plus the two added rows, and positions 1 and 2 hold them in
		// the order they were added.
		assertEquals(3, list.getCount());
		assertEquals("bank", list.getItemAtPosition(1));
		assertEquals("mail", list.getItemAtPosition(2));

		ShowItem show = open(items, "mail");
		click(show, R.id.btnShowNotes);
		assertEquals("\n\nmail notes", text(show, R.id.ItemNotes));
	}

	@Test
	public void showTogglesTheNotes() {
		ShowItem show = open(loggedIn(), "mypw");
		assertEquals("", text(show, R.id.ItemNotes));

		click(show, R.id.btnShowNotes);
		assertEquals("\n\nS3cret!", text(show, R.id.ItemNotes));
		assertEquals("Hide", text(show, R.id.btnShowNotes));

		click(show, R.id.btnShowNotes);
		// After Hide, the notes view holds "\n", not an empty string.
		assertEquals("\n", text(show, R.id.ItemNotes));
		assertEquals("Show", text(show, R.id.btnShowNotes));
	}

	@Test
	public void editSavesNewNotes() {
		// A second row named "mypw" is added so the edit is checked against a duplicate name.
		Items items = add(loggedIn(), "mypw", "other mypw");
		ShowItem show = open(items, "mypw");
		click(show, R.id.btnEditNotes);
		EditItem edit = next(show, EditItem.class);
		assertEquals("Name: mypw\n", text(edit, R.id.ItemName));
		assertEquals("S3cret!", text(edit, R.id.ItemNotes));

		type(edit, R.id.ItemNotes, "N3w secret");
		click(edit, R.id.btnSave);
		assertTrue(edit.isFinishing());

		show = open(items, "mypw");
		click(show, R.id.btnShowNotes);
		assertEquals("\n\nN3w secret", text(show, R.id.ItemNotes));

		// The other item of the same name keeps its notes
		SQLiteDatabase db = items.openOrCreateDatabase(new Global().dbName, 0, null);
		// Sorting by _id puts the added duplicate at position 1, after the seeded row.
		Cursor cur = db.rawQuery("SELECT notes FROM " + new Global().tbl_passwd + " ORDER BY _id", null);
		cur.moveToPosition(1);
		assertEquals("other mypw", cur.getString(0));
		cur.close();
		db.close();
	}

	@Test
	public void menuOpensAbout() {
		Items items = loggedIn();
		// performIdentifierAction runs the menu item as if it had been tapped, and returns true
		// only when the item was handled.
		assertTrue(shadowOf(items).getOptionsMenu().performIdentifierAction(R.id.about, 0));
		About about = next(items, About.class);
		assertTrue(text(about, R.id.About).startsWith("\nPasswd\n"));
	}

	static void changePw(String oldPw, String newPw1, String newPw2) {
		Items items = loggedIn();
		assertTrue(shadowOf(items).getOptionsMenu().performIdentifierAction(R.id.settings, 0));
		Settings settings = next(items, Settings.class);
		click(settings, R.id.btnChangePw);
		ChangePw change = next(settings, ChangePw.class);
		type(change, R.id.OldPwString, oldPw);
		type(change, R.id.NewPw1String, newPw1);
		type(change, R.id.NewPw2String, newPw2);
		click(change, R.id.btnSave);
		// ChangePw finishes on each outcome tested here, whether the change succeeds or is
		// refused, and the outcome is read from the toast.
		assertTrue(change.isFinishing());
	}

	@Test
	public void masterPasswordChanges() {
		changePw("wrong", "n3w", "n3w");
		assertEquals("Password Incorrect!", ShadowToast.getTextOfLatestToast());
		changePw(DEFAULT_PASSWORD, "n3w", "other");
		assertEquals("New Passwords Don't Match!", ShadowToast.getTextOfLatestToast());
		// A mismatched change must leave the old password in place, so "n3w" is still refused.
		assertRefused(launch(), "n3w");

		changePw(DEFAULT_PASSWORD, "n3w", "n3w");
		assertEquals("Password Updated Succesfully", ShadowToast.getTextOfLatestToast());
		assertRefused(launch(), DEFAULT_PASSWORD);
		next(login(launch(), "n3w"), Items.class);
	}
}
