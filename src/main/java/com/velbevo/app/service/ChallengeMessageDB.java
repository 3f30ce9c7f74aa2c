/*
 * Keeps challenge push messages in table challengeInfo of ChallengeMessage.db under
 * Other.getSDPath(). Each method opens the file through getData(), which also creates the table on
 * first use. It then does its work and closes the handle, so calls are independent and nothing
 * stays open between them. Messages can be read all at once, by row id, or by customerId, and
 * deleted or updated by id.
 */
package com.velbevo.app.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velbevo.app.entity.JpushChallengeMessage;
import com.velbevo.app.helpers.Other;

import java.util.ArrayList;
import java.util.List;

public class ChallengeMessageDB {

    public ChallengeMessageDB() {
    }

    SQLiteDatabase sb = null;

    /**
     * Returns a fresh open handle and also stores it in sb; the caller closes it when done.
     */
    public SQLiteDatabase getData() {
        sb = SQLiteDatabase.openOrCreateDatabase(Other.getSDPath()
                + "/ChallengeMessage.db", null);
        sb.execSQL("create table if not exists "
                + "challengeInfo("
                + "id integer primary key autoincrement,"
                + "message varchar," + "time varchar," + "name varchar,"
                + "iconPath varchar," + "basicsId varchar,"
                + "customerId varchar" + ")");
        Log.d("DBPATH", "create or open AssiTantdb  success ！ path __>"
                + Other.getSDPath() + "/ChallengeMessage.db");
        return sb;
    }

    /**
     * Values are collected before the file is opened, so the handle is open only for the insert
     * itself. The new row id is not returned.
     */
    public void insert(JpushChallengeMessage jpushChallengeMessage) {
        ContentValues con = new ContentValues();
        con.put("message", jpushChallengeMessage.getMessage());
        con.put("time", jpushChallengeMessage.getTime());
        con.put("name", jpushChallengeMessage.getName());
        con.put("iconPath", jpushChallengeMessage.getIconPath());
        con.put("basicsId", jpushChallengeMessage.getBasicsId());
        con.put("customerId", jpushChallengeMessage.getCustomerId());
        sb = getData();
        sb.insert("challengeInfo", null, con);
        sb.close();
    }

    /**
     * With no == 0 every row is returned. Otherwise only the row whose id equals no is returned,
     * so the list has at most one entry.
     */
    public ArrayList<JpushChallengeMessage> querAll(int no) {
        ArrayList<JpushChallengeMessage> arr = new ArrayList<JpushChallengeMessage>();
        sb = getData();
        Cursor cu;
        if (no == 0) {
            cu = sb.rawQuery("select * from challengeInfo", null);
        } else {
            cu = sb.rawQuery("select * from challengeInfo where id=" + no,
                    null);
        }
        if (cu != null) {
            while (cu.moveToNext()) {
                JpushChallengeMessage not = new JpushChallengeMessage();
                not.setId(cu.getInt(cu.getColumnIndex("id")));
                not.setMessage(cu.getString(cu.getColumnIndex("message")));
                not.setTime(cu.getString(cu.getColumnIndex("time")));
                not.setName(cu.getString(cu.getColumnIndex("name")));
                not.setIconPath(cu.getString(cu.getColumnIndex("iconPath")));
                not.setBasicsId((cu.getString(cu.getColumnIndex("basicsId"))));
                not.setCustomerId((cu.getString(cu.getColumnIndex("customerId"))));
                arr.add(not);
            }
        }
        cu.close();
        sb.close();
        return arr;
    }

    /**
     * Returns all messages whose customerId equals userId, or an empty list when none match.
     * userId is bound as a parameter and compared as text.
     */
    public List<JpushChallengeMessage> readOneUser(String userId) {

        sb = getData();
        Cursor cursor = sb.rawQuery(
                "SELECT * FROM challengeInfo WHERE customerId=?",
                new String[]{userId});
        List<JpushChallengeMessage> messages = new ArrayList<>();
        while (cursor.moveToNext()) {

            JpushChallengeMessage not = new JpushChallengeMessage();
            not.setId(cursor.getInt(cursor.getColumnIndex("id")));
            not.setMessage(cursor.getString(cursor.getColumnIndex("message")));
            not.setTime(cursor.getString(cursor.getColumnIndex("time")));
            not.setName(cursor.getString(cursor.getColumnIndex("name")));
            not.setIconPath(cursor.getString(cursor.getColumnIndex("iconPath")));
            not.setBasicsId((cursor.getString(cursor.getColumnIndex("basicsId"))));
            not.setCustomerId((cursor.getString(cursor.getColumnIndex("customerId"))));
            messages.add(not);
        }
        cursor.close();
        sb.close();
        return messages;
    }

    /**
     * The array fills the one placeholder, so pass a single id such as {"7"}.
     */
    public void delete(String[] id) {
        sb = getData();
        sb.delete("challengeInfo", "id=?", id);
        sb.close();
    }

    /**
     * Removes every row but keeps the table. The autoincrement counter is not reset, so later ids
     * keep rising.
     */
    public void deleteall() {
        sb = getData();
        sb.delete("challengeInfo", null, null);
        sb.close();
    }

    /**
     * Changes the columns named in cv for the row with this id. Returns how many rows changed, 0
     * if the id is absent.
     */
    public int update(String id, ContentValues cv) {
        sb = getData();
        int num = sb.update("challengeInfo", cv, "id=?", new String[]{id});
        sb.close();
        return num;
    }
}
