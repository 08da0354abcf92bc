/*
 * Reads and writes a personal calendar's schedules, reminders, approval advice, meeting notices
 * and notepad entries. Every statement goes through the private update and select helpers. These
 * prepare the SQL, bind the varargs in order through bind, and run it; select hands back the
 * executed PreparedDBUtil, and callers read its rows by index and column name. java.util.Date
 * values pass through time() to become Timestamps, and SQLException reaches callers unwrapped.
 */
package com.meltano.sysmgrcore.manager.db;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.schedularmanage.Notepaper;
import com.meltano.schedularmanage.Notic;
import com.meltano.schedularmanage.RatifyAdvice;
import com.meltano.schedularmanage.Schedular;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

/**
 * The personal calendar over TD_SCHEDULAR (schedules), TD_SCHEDULAR_REMIND (a schedule's reminder),
 * TD_SCHEDULAR_ADVICE (the advice on an arranged schedule), TD_SCHEDULAR_NOTIC (meeting notices) and
 * TD_SCHEDULAR_NOTEPAPER (notepads). Status: 0 normal or agreed, 2 arranged, 3 refused, 4 arrangement withdrawn.
 */
public class SchedularManagerImpl {
	/** Stores a new schedule and returns its id. */
	public int addSchedular(Schedular sch) throws SQLException {
		// The id is drawn from seq_schedular before the insert so it can be both written into
		// schedular_id and returned. getInt(0, 0) reads the first column of the first row.
		int id = select("select seq_schedular.nextval from dual").getInt(0, 0);
		// There are eighteen placeholders, bound in this order; adding a column means adding a ?
		// and a value at the same position.
		update("insert into td_schedular (schedular_id, planner_id, executor_id, request_id, topic, place, begin_time, end_time,"
				+ " type, essentiality, content, is_leisure, is_public_affair, status, is_history, is_open, is_remind, partner)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				id, sch.getPlannerID(), sch.getExecutorID(), sch.getRequestID(), sch.getTopic(), sch.getPlace(),
				time(sch.getBeginTime()), time(sch.getEndTime()), sch.getType(), sch.getEssentiality(), sch.getContent(),
				sch.getIsLeisure(), sch.getIsPublicAffair(), sch.getStatus(), sch.getIsHistory(), sch.getIsOpen(),
				sch.getIsRemind(), sch.getPartner());
		return id;
	}

	/** Stores the schedule's reminder (a blank remind begin time means no reminder is sent). */
	public void addRemind(Schedular sch) throws SQLException {
		// Adding and changing a reminder share the same keyed merge. Adding a reminder to a
		// schedule that already has one overwrites it rather than storing a second.
		modifyRemind(sch);
	}

	/** Writes the schedule's reminder, storing it when the schedule had none. */
	public void modifyRemind(Schedular sch) throws SQLException {
		// The merge is keyed on schedular_id, so a schedule has at most one reminder row. Null
		// times go through time() and bind and are stored as SQL NULL.
		update("merge into td_schedular_remind (schedular_id, remind_begin_time, remind_end_time, interval_type, remind_interval,"
				+ " is_sys, is_email, is_message) key (schedular_id) values (?, ?, ?, ?, ?, ?, ?, ?)",
				sch.getSchedularID(), time(sch.getRemindBeginTime()), time(sch.getRemindEndTime()), sch.getIntervalType(),
				sch.getInterval(), sch.getIsSys(), sch.getIsEmail(), sch.getIsMessage());
	}

	/** Whether the schedule has a reminder stored. */
	public boolean isRemind(int schedularID) throws SQLException {
		// Checks only that a row exists; a reminder row whose times are null still counts.
		return select("select schedular_id from td_schedular_remind where schedular_id = ?", schedularID).size() > 0;
	}

	/** Writes what the edit pages change: topic, place, times, importance, content, the flags and the status. */
	public void modifySchedular(Schedular sch) throws SQLException {
		// Columns outside this list, such as planner_id, executor_id, type, is_history, is_remind
		// and partner, keep their stored values.
		update("update td_schedular set topic = ?, place = ?, begin_time = ?, end_time = ?, essentiality = ?, content = ?,"
				+ " is_leisure = ?, is_open = ?, is_public_affair = ?, status = ? where schedular_id = ?",
				sch.getTopic(), sch.getPlace(), time(sch.getBeginTime()), time(sch.getEndTime()), sch.getEssentiality(),
				sch.getContent(), sch.getIsLeisure(), sch.getIsOpen(), sch.getIsPublicAffair(), sch.getStatus(),
				sch.getSchedularID());
	}

	/** The planner asks again for a refused arrangement: its new values and status. */
	public void requestSchedular(Schedular sch) throws SQLException {
		// Runs the same update as modifySchedular; the caller sets the status the renewed request
		// should carry.
		modifySchedular(sch);
	}

	public void modifyStatus(Schedular sch) throws SQLException {
		// Changes only the status column, using the codes listed in the class comment.
		update("update td_schedular set status = ? where schedular_id = ?", sch.getStatus(), sch.getSchedularID());
	}

	public void deleteSchedular(int schedularID) throws SQLException {
		// The reminder and advice rows are deleted before the schedule itself, so none of them is
		// left behind without its schedule. Each statement runs through its own PreparedDBUtil.
		update("delete from td_schedular_remind where schedular_id = ?", schedularID);
		update("delete from td_schedular_advice where schedular_id = ?", schedularID);
		update("delete from td_schedular where schedular_id = ?", schedularID);
	}

	/** Moves the schedule into the history. */
	public void history(int schedularID) throws SQLException {
		// Only the flag changes, and resumeHistory sets it back to 0, so the schedule stays in the
		// table either way.
		update("update td_schedular set is_history = 1 where schedular_id = ?", schedularID);
	}

	public void resumeHistory(int schedularID) throws SQLException {
		update("update td_schedular set is_history = 0 where schedular_id = ?", schedularID);
	}

	public Schedular getSchedular(int schedularID) throws SQLException {
		// Runs the same query and returns the same result as getModifySchedular.
		return getModifySchedular(schedularID);
	}

	/** The schedule with its reminder and its planner's names, or null. */
	public Schedular getModifySchedular(int schedularID) throws SQLException {
		// The left joins keep a schedule that has no reminder row or no matching user; the columns
		// from the missing side then come back null.
		PreparedDBUtil db = select("select s.*, r.remind_begin_time, r.remind_end_time, r.interval_type, r.remind_interval,"
				+ " r.is_sys, r.is_email, r.is_message, u.user_name, u.user_realname from td_schedular s"
				+ " left join td_schedular_remind r on r.schedular_id = s.schedular_id"
				+ " left join td_sm_user u on u.user_id = s.planner_id where s.schedular_id = ?", schedularID);
		if (db.size() == 0)
			return null;
		Schedular sch = new Schedular();
		sch.setSchedularID(db.getInt(0, "schedular_id"));
		sch.setPlannerID(db.getInt(0, "planner_id"));
		sch.setExecutorID(db.getInt(0, "executor_id"));
		sch.setRequestID(db.getInt(0, "request_id"));
		sch.setTopic(db.getString(0, "topic"));
		sch.setPlace(db.getString(0, "place"));
		sch.setBeginTime(db.getTimestamp(0, "begin_time"));
		sch.setEndTime(db.getTimestamp(0, "end_time"));
		sch.setType(db.getString(0, "type"));
		sch.setEssentiality(db.getString(0, "essentiality"));
		sch.setContent(db.getString(0, "content"));
		sch.setIsLeisure(db.getInt(0, "is_leisure"));
		sch.setIsPublicAffair(db.getInt(0, "is_public_affair"));
		sch.setStatus(db.getInt(0, "status"));
		sch.setIsHistory(db.getInt(0, "is_history"));
		sch.setIsOpen(db.getInt(0, "is_open"));
		sch.setIsRemind(db.getInt(0, "is_remind"));
		sch.setPartner(db.getString(0, "partner"));
		sch.setRemindBeginTime(db.getTimestamp(0, "remind_begin_time"));
		sch.setRemindEndTime(db.getTimestamp(0, "remind_end_time"));
		sch.setIntervalType(db.getInt(0, "interval_type"));
		// remind_interval is read as a double, unlike the other numeric columns.
		sch.setInterval(db.getDouble(0, "remind_interval"));
		sch.setIsSys(db.getInt(0, "is_sys"));
		sch.setIsEmail(db.getInt(0, "is_email"));
		sch.setIsMessage(db.getInt(0, "is_message"));
		sch.setUserName(db.getString(0, "user_name"));
		sch.setUserRealName(db.getString(0, "user_realname"));
		return sch;
	}

	public void addRatifyAdvice(RatifyAdvice advice) throws SQLException {
		// advice_time is taken from the application clock at the call, and getAdvice orders by it
		// to find the latest advice.
		update("insert into td_schedular_advice (schedular_id, ratifier_id, advice, advice_time) values (?, ?, ?, ?)",
				advice.getSchedularID(), advice.getRatifierID(), advice.getAdvice(), time(new Date()));
	}

	/** The latest advice on the schedule (empty when there is none). */
	public RatifyAdvice getAdvice(int schedularID) throws SQLException {
		PreparedDBUtil db = select("select ratifier_id, advice from td_schedular_advice where schedular_id = ?"
				+ " order by advice_time desc", schedularID);
		// The result is never null; when there is no advice, only the schedule id is set.
		RatifyAdvice advice = new RatifyAdvice();
		advice.setSchedularID(schedularID);
		if (db.size() > 0) {
			// Rows come newest first, so row 0 is the latest advice.
			advice.setRatifierID(db.getInt(0, "ratifier_id"));
			advice.setAdvice(db.getString(0, "advice"));
		}
		return advice;
	}

	/** The meeting notice with its planner's name, or null. */
	public Notic getNotic(int noticID) throws SQLException {
		PreparedDBUtil db = select("select n.*, u.user_realname from td_schedular_notic n"
				+ " left join td_sm_user u on u.user_id = n.planner_id where n.notic_id = ?", noticID);
		// Returns null when no notice has this id. A notice whose planner is missing from
		// td_sm_user still loads, with a null planner name.
		if (db.size() == 0)
			return null;
		Notic notic = new Notic();
		notic.setNoticID(db.getInt(0, "notic_id"));
		notic.setTopic(db.getString(0, "topic"));
		notic.setPlace(db.getString(0, "place"));
		notic.setBeginTime(db.getTimestamp(0, "begin_time"));
		notic.setEndTime(db.getTimestamp(0, "end_time"));
		notic.setSource(db.getString(0, "source"));
		notic.setStatus(db.getInt(0, "status"));
		notic.setNoticPlannerID(db.getInt(0, "planner_id"));
		notic.setNoticPlannerName(db.getString(0, "user_realname"));
		notic.setContent(db.getString(0, "content"));
		notic.setExecutorID(db.getInt(0, "executor_id"));
		return notic;
	}

	public void deleteNotic(int noticID) throws SQLException {
		update("delete from td_schedular_notic where notic_id = ?", noticID);
	}

	/** Marks the notice as arranged into the calendar. */
	public void arrNotic(int noticID) throws SQLException {
		update("update td_schedular_notic set status = 1 where notic_id = ?", noticID);
	}

	public void addNotepaper(Notepaper notepaper) throws SQLException {
		// notepaper_id is not among the inserted columns, so any id set on the Notepaper is not
		// written.
		update("insert into td_schedular_notepaper (content, paper_time, user_id) values (?, ?, ?)",
				notepaper.getContent(), time(notepaper.getTime()), notepaper.getUserID());
	}

	public void modifyNotepaper(Notepaper notepaper) throws SQLException {
		// Content and time change, and the owning user_id keeps its stored value.
		update("update td_schedular_notepaper set content = ?, paper_time = ? where notepaper_id = ?",
				notepaper.getContent(), time(notepaper.getTime()), notepaper.getNotepaparID());
	}

	public void deleteNotepaper(int notepaparID) throws SQLException {
		update("delete from td_schedular_notepaper where notepaper_id = ?", notepaparID);
	}

	/** The notepad entry, or null. */
	public Notepaper getNotepaper(int notepaparID) throws SQLException {
		PreparedDBUtil db = select("select * from td_schedular_notepaper where notepaper_id = ?", notepaparID);
		if (db.size() == 0)
			return null;
		Notepaper notepaper = new Notepaper();
		notepaper.setNotepaparID(db.getInt(0, "notepaper_id"));
		notepaper.setContent(db.getString(0, "content"));
		notepaper.setTime(db.getTimestamp(0, "paper_time"));
		notepaper.setUserID(db.getInt(0, "user_id"));
		return notepaper;
	}

	private static Timestamp time(Date date) {
		// Keeps the same instant to the millisecond; a null date stays null, so bind writes SQL
		// NULL.
		return date == null ? null : new Timestamp(date.getTime());
	}

	private static void update(String sql, Object... params) throws SQLException {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedUpdate(sql);
		bind(db, params);
		db.executePrepared();
	}

	/**
	 * Returns the executed statement holder itself, so callers read its rows by index with size(),
	 * getInt and getString.
	 */
	private static PreparedDBUtil select(String sql, Object... params) throws SQLException {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect(sql);
		bind(db, params);
		db.executePrepared();
		return db;
	}

	private static void bind(PreparedDBUtil db, Object[] params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			// A null goes through setNull with VARCHAR because setObject cannot infer a SQL type
			// from null. Placeholder numbering starts at 1, so params[i] binds to i + 1.
			if (params[i] == null)
				db.setNull(i + 1, Types.VARCHAR);
			else
				db.setObject(i + 1, params[i]);
		}
	}
}
