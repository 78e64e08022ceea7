package welrelia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import welrelia.custom.models.ModelImages;

/**
 * SQLite helper for one table that caches picture rows (id, name, position, image_url).
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "welreLiaDB";

	// Images table name
	private static final String TABLE_IMAGES = "images_details";

	// Images Table Columns names
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_POSITION = "position";
	private static final String KEY_IMAGE_URL = "image_url";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// id INTEGER PRIMARY KEY aliases the rowid. SQLite assigns it on insert, because
		// addImageData never sets KEY_ID.
		String CREATE_IMAGES_TABLE = "CREATE TABLE " + TABLE_IMAGES + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT,"
				+ KEY_POSITION + " INTEGER," + KEY_IMAGE_URL + " TEXT" + ")";
		db.execSQL(CREATE_IMAGES_TABLE);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade discards every cached row rather than migrating them. The rows are refilled
		// from the server.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGES);

		onCreate(db);
	}

	// Adding new image data
	public void addImageData(ModelImages Image) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, Image.getName()); // Image Name
		values.put(KEY_POSITION, Image.getPosition()); // Position
		values.put(KEY_IMAGE_URL, Image.getImage_url());// Image URl

		// Inserting Row
		db.insert(TABLE_IMAGES, null, values);
		
		// Each call opens and closes the database, and the caller inserts one image per call.
		db.close(); // Closing database connection
	}

	public void dropImageTable() {
		SQLiteDatabase db = this.getReadableDatabase();

		// Clears all rows. Calling onCreate keeps the schema defined in one place.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGES);
		
		onCreate(db);
		
	}

	// Getting single image data
	ModelImages getImageData(int id) {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_IMAGES, new String[] { KEY_ID,
				KEY_NAME, KEY_POSITION, KEY_IMAGE_URL }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);
		if (cursor != null)
			cursor.moveToFirst();

		// The constructor takes position, id, name and image_url, in that order.
		ModelImages ImageData = new ModelImages(
				Integer.parseInt(cursor.getString(2)),
				Integer.parseInt(cursor.getString(0)), cursor.getString(1),
				cursor.getString(3));
		cursor.close();

		return ImageData;
	}

	// Getting all images
	public List<ModelImages> getAllImageDetails() {
		List<ModelImages> ImagesList = new ArrayList<ModelImages>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_IMAGES;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			// Indices 0–3 rely on SELECT * returning columns in CREATE TABLE order. A row with
			// NULL id or position makes parseInt throw NumberFormatException.
			do {
				ModelImages Image = new ModelImages();
				Image.setId(Integer.parseInt(cursor.getString(0)));
				Image.setName(cursor.getString(1));
				Image.setPosition(Integer.parseInt(cursor.getString(2)));
				Image.setImage_url(cursor.getString(3));

				// Adding image to list
				ImagesList.add(Image);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return image list
		return ImagesList;
	}

	// Updating single image data
	public int updateImageData(ModelImages Image) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_NAME, Image.getName());
		values.put(KEY_POSITION, Image.getPosition());
		values.put(KEY_IMAGE_URL, Image.getImage_url());

		// updating row
		return db.update(TABLE_IMAGES, values, KEY_ID + " = ?",
				new String[] { String.valueOf(Image.get_Id()) });
	}

	// Deleting single image data
	public void deleteImageData(ModelImages Image) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_IMAGES, KEY_ID + " = ?",
				new String[] { String.valueOf(Image.get_Id()) });
		db.close();
	}

	// Getting images Count
	public int getImagesDataCount() {
		String countQuery = "SELECT  * FROM " + TABLE_IMAGES;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		// Counts by walking the full SELECT *, which returns 0 for an empty table.
		int count = cursor.getCount();
		cursor.close();

		// return count
		return count;
	}
}
