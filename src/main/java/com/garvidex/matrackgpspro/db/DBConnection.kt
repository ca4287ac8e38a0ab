/*
 * Opens the app's SQLite database through SQLiteOpenHelper at schema version 4. On first creation
 * it hands the new database to DatabaseHelper.create, which builds the single-row flag table.
 * Callers reach the database through the readable and writable instance properties.
 */
package com.garvidex.matrackgpspro.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

class DBConnection(context: Context) :
    SQLiteOpenHelper(context, DBNAME, null, DATABASE_VERSION) {
    companion object {
        var DBNAME = "androidmatrackgps.db.sql"
        private const val DATABASE_VERSION = 4
    }

    private var myDataBase: SQLiteDatabase? = null

    val writableDatabaseInstance: SQLiteDatabase
        get() = writableDatabase


    override fun onCreate(db: SQLiteDatabase) {
        Log.i("dbcreate","db_version: ${db.version}")
        DatabaseHelper.create(db)

    }


    /**
     * The body is empty, so raising DATABASE_VERSION records the new version but leaves tables and
     * rows as they are.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

    }

    fun closeDB() {
        // readableDatabase opens the database if it is closed, so this call may open it only to
        // close it again.
        val db = this.readableDatabase
        if (db != null && db.isOpen) db.close()
    }

    @Synchronized
    override fun close() {
        if (myDataBase != null) myDataBase!!.close()
        super.close()
    }

    val readableDatabaseInstance: SQLiteDatabase
        get() = this.readableDatabase

}
