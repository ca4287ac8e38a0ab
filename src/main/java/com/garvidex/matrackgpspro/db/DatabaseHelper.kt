/*
 * Stores and reads one row, with ID 0, in MATRACKGPS_FLAG_TABLE. The row holds a flag, an email, a
 * passcode, an auth code and two permission strings. create runs when the database is first
 * created and seeds that row, so later reads and the update in setFlag find row 0 to work on. Each
 * reader opens the shared connection from App.dbConnection and runs one SELECT on row 0. It
 * returns an empty string, or false, when no row comes back, and closes the database before
 * returning.
 */
package com.garvidex.matrackgpspro.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.garvidex.matrackgpspro.App

class DatabaseHelper {
    companion object {
         val DATABASE_NAME = "MatrackgpsFlag.db"
         val TABLE_NAME = "MATRACKGPS_FLAG_TABLE"
         val ID = "ID"
         val EMAIL = "EMAIL"
         val TRACKPERMISSION = "TRACKPERMISSION"
         val REPORTPERMISSION = "REPORTPERMISSION"
         val PASSCODE = "PASSCODE"
        val FLAG = "FLAG"
        val AUTHCODE = "AUTHCODE"
        var db: SQLiteDatabase? = null
        fun create(db: SQLiteDatabase) {
            // Checks sqlite_master, so the table and its seed row are made only when the table is
            // missing; running CREATE TABLE on an existing table would throw.
            val cursor = db.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name='" + TABLE_NAME + "'",
                null
            )
            if (cursor.count == 0) {
                db.execSQL("CREATE TABLE $TABLE_NAME($ID INTEGER, $FLAG INTEGER, $EMAIL VARCHAR, $PASSCODE VARCHAR, $AUTHCODE VARCHAR, $TRACKPERMISSION VARCHAR, $REPORTPERMISSION VARCHAR)")

                // Seeds row 0 with FLAG 0 and empty strings in every text column. setFlag only
                // updates and never inserts, so without this row its writes would change nothing.
                val cv = ContentValues()
                cv.put(ID,0)
                cv.put(FLAG, 0)
                cv.put(EMAIL, "")
                cv.put(PASSCODE, "")
                cv.put(AUTHCODE, "")
                cv.put(TRACKPERMISSION, "")
                cv.put(REPORTPERMISSION, "")
                db.insert(TABLE_NAME,null,cv)



            }
            cursor.close()
        }
    }

    val client: String
        get() {
            val db = App.dbConnection.readableDatabaseInstance
            var client_key = ""
            val cursor = db.rawQuery(
                ("SELECT " + EMAIL + " FROM " + TABLE_NAME + " WHERE id = 0 ;"),
                null
            )
            // moveToFirst is false when no row has id 0; the empty default is then returned.
            if (cursor != null && cursor.moveToFirst()) {
                client_key =
                    cursor.getString(cursor.getColumnIndex(EMAIL))
            }
            cursor?.close()
            // Closes the helper's shared database object; the next call to
            // readableDatabaseInstance or writableDatabaseInstance reopens it.
            db.close()
            return client_key
        }

    val passcode: String
        get() {
            val db = App.dbConnection.readableDatabaseInstance
            var passcode_code = ""
            val cursor = db.rawQuery(
                ("SELECT " + PASSCODE + " FROM " + TABLE_NAME + " WHERE id = 0;"),
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                passcode_code =
                    cursor.getString(cursor.getColumnIndex(PASSCODE))
            }
            cursor?.close()
            db.close()
            return passcode_code
        }

    val authcode: String
        get() {
            val db = App.dbConnection.readableDatabaseInstance
            var authcode = ""
            val cursor = db.rawQuery(
                ("SELECT " + AUTHCODE + " FROM " + TABLE_NAME + " WHERE id = 0 ;"),
                null
            )
            if (cursor != null && cursor.moveToFirst()) {
                authcode =
                    cursor.getString(cursor.getColumnIndex(AUTHCODE))
            }
            cursor?.close()
            db.close()
            return authcode
        }


    /**
     * Overwrites all seven columns of row 0 in a single update, with ID kept at 0, so every caller
     * must pass the full set of values it wants to keep.
     */
    fun setFlag(
        flag: Int?,
        email: String,
        passcode: String,
        authcode: String,
        trackpermission: String,
        reportpermission: String
    ): Boolean {
        val db = App.dbConnection.writableDatabaseInstance
        val cv = ContentValues()
        cv.put(ID,0)
        cv.put(FLAG, flag)
        cv.put(EMAIL, email)
        cv.put(PASSCODE, passcode)
        cv.put(AUTHCODE,authcode)
        cv.put(TRACKPERMISSION,trackpermission)
        cv.put(REPORTPERMISSION,reportpermission)
        // SQLite column names are case-insensitive, so "id" matches the ID column.
        val whereClause = "id = 0"
        val recd = db.update(TABLE_NAME, cv, whereClause, null)
        db.close()
        // update returns the number of rows changed, and this compares it only with -1, so a count
        // of 0 also gives true.
        return recd != -1
    }

    fun getData(){
       val db = App.dbConnection.readableDatabaseInstance
        val cv = ContentValues()
    }

    /**
     * Returns whatever string setFlag last stored as trackpermission, or the seeded empty string.
     */
    fun gettrackpermission(): String {
        val db = App.dbConnection.readableDatabaseInstance
        var trackpermission = ""
        val cursor = db.rawQuery(
            ("SELECT " + TRACKPERMISSION + " FROM " + TABLE_NAME + " WHERE id = 0 ;"),
            null
        )
        if(cursor != null && cursor.moveToFirst()){
            trackpermission = cursor.getString(cursor.getColumnIndex(TRACKPERMISSION))
        }
        cursor?.close()
        db.close()
        return trackpermission
    }

    /**
     * Same pattern as gettrackpermission, reading the REPORTPERMISSION column of row 0.
     */
    fun getreportpermission(): String {
            val db = App.dbConnection.readableDatabaseInstance
            var reportpermission = ""
            val cursor = db.rawQuery(
                ("SELECT " + REPORTPERMISSION + " FROM " + TABLE_NAME + " WHERE id = 0 ;"),
                null
            )
            if(cursor != null && cursor.moveToFirst()){
                reportpermission = cursor.getString(cursor.getColumnIndex(REPORTPERMISSION))
            }
            cursor?.close()
            db.close()
            return reportpermission
        }
    /**
     * True only when FLAG reads back as the string "1"; any other value, or no row, gives false.
     */
    fun checkFlag(): Boolean {
        var flag = false;
        val db = App.dbConnection.readableDatabaseInstance
        val cursor = db.rawQuery(
            ("SELECT FLAG FROM " + TABLE_NAME + " WHERE id = 0 ;"),
            null
        )
        if (cursor != null && cursor.moveToFirst()) {
            Log.d("DBhelper",cursor.getString(cursor.getColumnIndex(FLAG)))
            // FLAG is an INTEGER column, and getString returns its text form. After setFlag(1,
            // ...), FLAG reads "1" and the method returns true. The seeded 0, or setFlag(0, ...),
            // reads "0" and gives false.
            if(cursor.getString(cursor.getColumnIndex(FLAG)).toString() == "1") {
                Log.d("DBhelper",cursor.getString(cursor.getColumnIndex(FLAG)))
                flag = true;
            }
        }
        cursor?.close()
        db.close()
        return flag;
    }

    // Empty method named after the class; does nothing.
    fun DatabaseHelper() {}

}
