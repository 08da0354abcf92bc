package com.meltano.schedularmanage;

import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Stand-in for the meeting system, a program outside this portal that sends meeting notices to the users it invites
 * by storing them in TD_SCHEDULAR_NOTIC, where the calendar's notice pages read them. Here a person enters the notice
 * the meeting system would send (page schedular/notic_send.jsp).
 */
public class NoticStandIn {

	/** Stores one notice for each user id of executorIDs and returns how many were stored. */
	public int send(String source, int plannerID, String[] executorIDs, String topic, String place, Date beginTime,
			Date endTime, String content) throws SQLException {
		int sent = 0;
		for (String executorID : executorIDs) {
			if (executorID.trim().equals(""))
				continue;
			PreparedDBUtil db = new PreparedDBUtil();
			db.preparedInsert("insert into td_schedular_notic (topic, place, begin_time, end_time, source, status, planner_id, content,"
					+ " executor_id) values (?, ?, ?, ?, ?, 0, ?, ?, ?)");
			db.setString(1, topic);
			db.setString(2, place);
			db.setTimestamp(3, beginTime == null ? null : new Timestamp(beginTime.getTime()));
			db.setTimestamp(4, endTime == null ? null : new Timestamp(endTime.getTime()));
			db.setString(5, source);
			db.setInt(6, plannerID);
			db.setString(7, content);
			db.setInt(8, Integer.parseInt(executorID.trim()));
			db.executePrepared();
			sent++;
		}
		return sent;
	}
}
