/*
 * Stores challenge participant records in one SQLite table and maps each row to and from a
 * ChallengeTeam entity. onCreate builds the table the first time the helper opens the database.
 * Every other method gets a database from the helper, runs one insert, update, delete or select,
 * and closes it before returning, so no connection is held between calls. Rows are selected by
 * userId, by isPersonal, by both, or by basicId. All fourteen data columns are TEXT, so every
 * filter compares strings, and reads copy every column except the generated id into new
 * ChallengeTeam objects.
 */
package com.velbevo.app.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velbevo.app.entity.ChallengeTeam;

import java.util.ArrayList;
import java.util.List;

public class TeamJoinerDb extends SQLiteOpenHelper {

		/**
		 * Version given to SQLiteOpenHelper; onUpgrade runs only when this exceeds the version
		 * stored in an existing database file.
		 */
		private static final int DATABASE_VERSION = 1;
		/**
		 * File created under the app's databases directory; the table inside it is named
		 * challengeJoinersInfos, not after the file.
		 */
		private static final String DATABASE_NAME = "ChallengeUserInfos.db";//数据库的名字
		public TeamJoinerDb(Context context) {
				super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
				// SQLite generates id, and no other method writes or reads it; AUTOINCREMENT keeps
				// the numbers of deleted rows from being reused. No column is UNIQUE, so inserting
				// the same userId or basicId twice creates duplicate rows.
				String sql1 = "CREATE TABLE challengeJoinersInfos(id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ "basicId TEXT,"
						+ "userId TEXT,"
						+ "isPersonal TEXT,"
						+ "name TEXT,"
						+ "sex TEXT,"
						+ "birth TEXT,"
						+ "company TEXT,"
						+ "phone TEXT,"
						+ "idCard TEXT,"
						+ "weChat TEXT,"
						+ "isCaptain TEXT,"
						+ "isAgree TEXT,"
						+ "inviteCode TEXT,"
						+ "confirmCode TEXT)";
				db.execSQL(sql1);
		}

		/**
		 * The body is empty, so raising DATABASE_VERSION leaves the existing table exactly as
		 * onCreate built it.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
		/**
		 * 向表中增加新的用户信息
		 * @param user
		 */
		public void insertAUser(ChallengeTeam user) {
				// The fourteen getters are bound in the same order as the column list, and
				// reordering either side stores values in the wrong columns. A null getter result
				// is stored as SQL NULL.
				SQLiteDatabase db = getWritableDatabase();
				db.execSQL("INSERT INTO challengeJoinersInfos(basicId,userId,isPersonal,name,sex,birth,company,phone,idCard,weChat,isCaptain,isAgree,inviteCode,confirmCode) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{user.getBasicId(),user.getUserId(),user.getIsPersonal(),user.getName(),user.getSex(),user.getBirth(),user.getCompany(),user.getPhone(),user.getIdCard(),user.getWeChat(),user.getIsCaptain(),user.getIsAgree(),user.getInviteCode(),user.getConfirmCode()});
				db.close();
		}
		/**
		 * 根据userId和isPersonal修改表中的用户信息
		 * @param user
		 */
		public void updateAUserIsPer(ChallengeTeam user,String userId,String isPersonal) {
				// Every matching row gets the same values, because userId plus isPersonal need not
				// be unique. userId is never put into cv, so it keeps its old value. isPersonal is
				// overwritten, so a row can leave the isPersonal group it was matched by.
				SQLiteDatabase db = getWritableDatabase();
				ContentValues cv = new ContentValues();
				// Both arguments are bound as strings, and equality never matches rows whose
				// column is NULL.
				String[] args = {userId,isPersonal};
				cv.put("basicId", user.getBasicId());
				cv.put("isPersonal", user.getIsPersonal());
				cv.put("name", user.getName());
				cv.put("sex", user.getSex());
				cv.put("birth", user.getBirth());
				cv.put("company", user.getCompany());
				cv.put("phone", user.getPhone());
				cv.put("idCard", user.getIdCard());
				cv.put("weChat", user.getWeChat());
				cv.put("isCaptain", user.getIsCaptain());
				cv.put("isAgree", user.getIsAgree());
				cv.put("inviteCode", user.getInviteCode());
				cv.put("confirmCode", user.getConfirmCode());
				db.update("challengeJoinersInfos", cv, "userId=? and isPersonal=?", args);
				db.close();
		}
		/**
		 * 根据userId修改表中的用户信息
		 * @param user
		 */
		public void updateAUser(ChallengeTeam user,String userId) {
				// Matches on userId alone, so every row for that user, personal or not, receives
				// identical field values, including the new isPersonal.
				SQLiteDatabase db = getWritableDatabase();
				ContentValues cv = new ContentValues();
				String[] args = {userId};
				cv.put("basicId", user.getBasicId());
				cv.put("isPersonal", user.getIsPersonal());
				cv.put("name", user.getName());
				cv.put("sex", user.getSex());
				cv.put("birth", user.getBirth());
				cv.put("company", user.getCompany());
				cv.put("phone", user.getPhone());
				cv.put("idCard", user.getIdCard());
				cv.put("weChat", user.getWeChat());
				cv.put("isCaptain", user.getIsCaptain());
				cv.put("isAgree", user.getIsAgree());
				cv.put("inviteCode", user.getInviteCode());
				cv.put("confirmCode", user.getConfirmCode());
				db.update("challengeJoinersInfos", cv, "userId=?", args);
				db.close();
		}
		/**
		 * 根据basicId修改表中的用户信息
		 * @param user
		 */
		public void updateUserBasicId(ChallengeTeam user,String basicId) {
				// The basicId parameter selects the rows, while user.getBasicId() replaces that
				// column. With old basicId "a" and user basicId "b", rows holding "a" become "b",
				// and a later call must pass "b" to reach them.
				SQLiteDatabase db = getWritableDatabase();
				ContentValues cv = new ContentValues();
				String[] args = {basicId};
				cv.put("basicId", user.getBasicId());
				cv.put("isPersonal", user.getIsPersonal());
				cv.put("name", user.getName());
				cv.put("sex", user.getSex());
				cv.put("birth", user.getBirth());
				cv.put("company", user.getCompany());
				cv.put("phone", user.getPhone());
				cv.put("idCard", user.getIdCard());
				cv.put("weChat", user.getWeChat());
				cv.put("isCaptain", user.getIsCaptain());
				cv.put("isAgree", user.getIsAgree());
				cv.put("inviteCode", user.getInviteCode());
				cv.put("confirmCode", user.getConfirmCode());
				db.update("challengeJoinersInfos", cv, "basicId=?", args);
				db.close();
		}
		/**
		 * 根据basicId删除用户信息
		 * @param basicId
		 */
		public void deleteAUser(String basicId) {
				SQLiteDatabase db = getWritableDatabase();
				// Removes every row with this basicId, since duplicates are possible; a basicId
				// with no match deletes nothing and raises no error.
				db.execSQL("DELETE FROM challengeJoinersInfos WHERE basicId=?", new Object[]{basicId});
				db.close();
		}
		/**
		 * 根据userId和isPersonal删除用户信息
		 * @param userId
		 * @param isPersonal
		 */
		public void deleteManyUser(String userId,String isPersonal) {
				SQLiteDatabase db = getWritableDatabase();
				String[] args = {userId,isPersonal};
				// Only rows matching both values are deleted; rows with the same userId and a
				// different isPersonal remain.
				db.delete("challengeJoinersInfos", "userId=? and isPersonal=?", args);
				db.close();
		}
		/**
		 * 删除表中所有用户信息
		 */
		public void deleteall() {
				SQLiteDatabase db = getWritableDatabase();
				// A null where clause deletes all rows but keeps the table and its AUTOINCREMENT
				// counter, so new ids continue above the old ones.
				db.delete("challengeJoinersInfos", null, null);
				db.close();
		}
		/**
		 * 读取表中所有记录
		 * @return
		 */
		public List<ChallengeTeam> readAllUser() {
				// Returns an empty list, never null, when the table has no rows.
				SQLiteDatabase db = getReadableDatabase();
				Cursor cursor = db.rawQuery("SELECT * FROM challengeJoinersInfos", new String[]{});
				List<ChallengeTeam> userlist = new ArrayList<ChallengeTeam>();
				while(cursor.moveToNext()){
						ChallengeTeam user = new ChallengeTeam();
						// Columns are looked up by name, so the column order of SELECT * does not
						// matter; the id column is skipped.
						user.setBasicId(cursor.getString(cursor.getColumnIndex("basicId")));
						user.setIsPersonal(cursor.getString(cursor.getColumnIndex("isPersonal")));
						user.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
						user.setName(cursor.getString(cursor.getColumnIndex("name")));
						user.setSex(cursor.getString(cursor.getColumnIndex("sex")));
						user.setBirth(cursor.getString(cursor.getColumnIndex("birth")));
						user.setCompany(cursor.getString(cursor.getColumnIndex("company")));
						user.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
						user.setIdCard(cursor.getString(cursor.getColumnIndex("idCard")));
						user.setWeChat(cursor.getString(cursor.getColumnIndex("weChat")));
						user.setIsCaptain(cursor.getString(cursor.getColumnIndex("isCaptain")));
						user.setIsAgree(cursor.getString(cursor.getColumnIndex("isAgree")));
						user.setInviteCode(cursor.getString(cursor.getColumnIndex("inviteCode")));
						user.setConfirmCode(cursor.getString(cursor.getColumnIndex("confirmCode")));
						userlist.add(user);
				}
				// The cursor is closed before the database, and the list holds separate objects,
				// so it stays usable after both are closed.
				cursor.close();
				db.close(); 
				return userlist;
		}
		/**
		 * 读取表中指定userId的用户记录
		 * @return
		 */
		public List<ChallengeTeam> readOneUser(String userId) {
				SQLiteDatabase db = getReadableDatabase();
				// May return several entries, since userId is not unique; the list is empty when
				// nothing matches.
				Cursor cursor = db.rawQuery("SELECT * FROM challengeJoinersInfos WHERE userId=?", new String[]{userId});
				List<ChallengeTeam> userlist = new ArrayList<ChallengeTeam>();
				while(cursor.moveToNext()){
						ChallengeTeam user = new ChallengeTeam();
						user.setBasicId(cursor.getString(cursor.getColumnIndex("basicId")));
						user.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
						user.setIsPersonal(cursor.getString(cursor.getColumnIndex("isPersonal")));
						user.setName(cursor.getString(cursor.getColumnIndex("name")));
						user.setSex(cursor.getString(cursor.getColumnIndex("sex")));
						user.setBirth(cursor.getString(cursor.getColumnIndex("birth")));
						user.setCompany(cursor.getString(cursor.getColumnIndex("company")));
						user.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
						user.setIdCard(cursor.getString(cursor.getColumnIndex("idCard")));
						user.setWeChat(cursor.getString(cursor.getColumnIndex("weChat")));
						user.setIsCaptain(cursor.getString(cursor.getColumnIndex("isCaptain")));
						user.setIsAgree(cursor.getString(cursor.getColumnIndex("isAgree")));
						user.setInviteCode(cursor.getString(cursor.getColumnIndex("inviteCode")));
						user.setConfirmCode(cursor.getString(cursor.getColumnIndex("confirmCode")));
						userlist.add(user);
				}
				cursor.close();
				db.close(); 
				return userlist;
		}
		/**
		 * 读取表中指定isPersonal的用户记录
		 * @return
		 */
		public List<ChallengeTeam> readOneUserPersonal(String isPersonal) {
				SQLiteDatabase db = getReadableDatabase();
				// Returns all rows with this isPersonal value, across every userId.
				Cursor cursor = db.rawQuery("SELECT * FROM challengeJoinersInfos WHERE isPersonal=?", new String[]{isPersonal});
				List<ChallengeTeam> userlist = new ArrayList<ChallengeTeam>();
				while(cursor.moveToNext()){
						ChallengeTeam user = new ChallengeTeam();
						user.setBasicId(cursor.getString(cursor.getColumnIndex("basicId")));
						user.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
						user.setIsPersonal(cursor.getString(cursor.getColumnIndex("isPersonal")));
						user.setName(cursor.getString(cursor.getColumnIndex("name")));
						user.setSex(cursor.getString(cursor.getColumnIndex("sex")));
						user.setBirth(cursor.getString(cursor.getColumnIndex("birth")));
						user.setCompany(cursor.getString(cursor.getColumnIndex("company")));
						user.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
						user.setIdCard(cursor.getString(cursor.getColumnIndex("idCard")));
						user.setWeChat(cursor.getString(cursor.getColumnIndex("weChat")));
						user.setIsCaptain(cursor.getString(cursor.getColumnIndex("isCaptain")));
						user.setIsAgree(cursor.getString(cursor.getColumnIndex("isAgree")));
						user.setInviteCode(cursor.getString(cursor.getColumnIndex("inviteCode")));
						user.setConfirmCode(cursor.getString(cursor.getColumnIndex("confirmCode")));
						userlist.add(user);
				}
				cursor.close();
				db.close(); 
				return userlist;
		}
}
