/*
 * Bean for one notepad entry of TD_SCHEDULAR_NOTEPAPER. SchedularList.notepapers lists these rows
 * for a user, newest notepaper_id first.
 */
package com.meltano.schedularmanage;

import java.io.Serializable;
import java.util.Date;

/**
 * A user's notepad entry (TD_SCHEDULAR_NOTEPAPER).
 */
public class Notepaper implements Serializable {
	private int notepaparID;
	private String content;
	private Date time;
	/**
	 * ID of the owning user. SchedularList.notepapers matches the user_id column against this
	 * value.
	 */
	private int userID;

	public int getNotepaparID() {
		return notepaparID;
	}

	public void setNotepaparID(int notepaparID) {
		this.notepaparID = notepaparID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}
}
