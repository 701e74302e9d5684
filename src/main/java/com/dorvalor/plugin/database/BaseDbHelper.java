/*
 * Wraps Android's SQLiteOpenHelper so that subclasses supply the database name and the table
 * creation and upgrade steps. The inner helper forwards the create and upgrade callbacks to the
 * matching abstract methods.
 */
package com.dorvalor.plugin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDbHelper {

  public DbOpenHelper helper = null;
  public BaseDbHelper(Context context){
    // getDatabaseName runs inside this constructor, before the subclass's own fields are
    // initialized, so it must not rely on that state.
    this.helper = new DbOpenHelper(context, this.getDatabaseName());
  }

  public abstract void createTables(SQLiteDatabase db);
  public abstract void upgradeTables(SQLiteDatabase db);
  public abstract String getDatabaseName();

  public final SQLiteDatabase openReadable(){
    return this.helper.getReadableDatabase();
  }

  // Returns null if the database cannot be opened for writing
  public final synchronized SQLiteDatabase openWritable(){
    SQLiteDatabase db = null;
    try{
      // Any exception is caught, not only SQLite ones.
      db = this.helper.getWritableDatabase();
    }catch(Exception e){
    }
    return db;
  }

  public final class DbOpenHelper extends SQLiteOpenHelper {
    public DbOpenHelper(Context context,String name){
      // The schema version is fixed at 1, and no cursor factory is given.
      super(context, name, null, 1);
    }
    @Override
    public final void onCreate(SQLiteDatabase db) {
      // Runs only when the database file is first created, and hands the new database to the
      // subclass.
      BaseDbHelper.this.createTables(db);
    }
    // Downgrades are ignored
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion){
    }
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      BaseDbHelper.this.upgradeTables(db);
    }
  }
}
