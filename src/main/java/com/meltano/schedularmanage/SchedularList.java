package com.meltano.schedularmanage;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.frameworkset.util.StringUtil;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * The lists of the calendar pages, named as the pages' path parameter names them (day for the day list). Each row:
 * schedular_id, topic, place, begin_time, end_time, type, essentiality, status, planner_name, executor_name.
 */
public class SchedularList {
	private static final String SELECT = "select s.schedular_id, s.topic, s.place, to_char(s.begin_time, 'yyyy-mm-dd hh24:mi') begin_time,"
			+ " to_char(s.end_time, 'yyyy-mm-dd hh24:mi') end_time, s.type, s.essentiality, s.status,"
			+ " p.user_realname planner_name, e.user_realname executor_name from td_schedular s"
			+ " left join td_sm_user p on p.user_id = s.planner_id left join td_sm_user e on e.user_id = s.executor_id where ";

	private static final String MINE = "s.executor_id = ? and s.is_history = 0 and s.status = 0";

	/** Labels of the status codes: 0 normal or agreed, 2 arranged, 3 refused, 4 withdrawn. */
	public static String status(String status) {
		return "0".equals(status) ? "正常" : "2".equals(status) ? "待审核" : "3".equals(status) ? "已拒绝" : "4".equals(status) ? "已撤销" : status;
	}

	/**
	 * The user's schedules of the list: day (those on the day of parameter date, today without it), allSchedular,
	 * history, query (parameters topic, type, and the begin date from date to date1), latest (not yet begun), success
	 * (ended), overtime (arranged and still unanswered when they began), bookingSchedularList (booked by others),
	 * departmentSchedularList (the shared schedules of the user's organisations), arrangeSDList (arranged for others),
	 * refuseArrangeSDList (arranged for others and refused), auditingSDList (arranged for the user and unanswered),
	 * noPassList (arranged for the user and refused).
	 */
	public static PreparedDBUtil schedules(String view, int userID, HttpServletRequest request) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		params.add(userID);
		String where;
		if ("allSchedular".equals(view))
			where = MINE;
		else if ("history".equals(view))
			where = "s.executor_id = ? and s.is_history = 1";
		else if ("query".equals(view)) {
			where = MINE;
			String topic = request.getParameter("topic");
			if (topic != null && !topic.equals("")) {
				where += " and s.topic like ?";
				params.add("%" + topic + "%");
			}
			String type = request.getParameter("type");
			if (type != null && !type.equals("")) {
				where += " and s.type = ?";
				params.add(type);
			}
			Date from = day(request.getParameter("date"), null);
			if (from != null) {
				where += " and s.begin_time >= ?";
				params.add(new Timestamp(from.getTime()));
			}
			Date to = day(request.getParameter("date1"), null);
			if (to != null) {
				where += " and s.begin_time < ?";
				params.add(new Timestamp(to.getTime() + 86400000L));
			}
		} else if ("latest".equals(view))
			where = MINE + " and s.begin_time >= sysdate";
		else if ("success".equals(view))
			where = MINE + " and s.end_time < sysdate";
		else if ("overtime".equals(view))
			where = "s.executor_id = ? and s.status = 2 and s.begin_time < sysdate";
		else if ("bookingSchedularList".equals(view))
			where = "s.executor_id = ? and s.is_history = 0 and s.type = '他人预约'";
		else if ("departmentSchedularList".equals(view))
			where = "s.executor_id in (select o.user_id from td_sm_orguser o where o.org_id in"
					+ " (select m.org_id from td_sm_orguser m where m.user_id = ?)) and s.is_open = 1 and s.is_history = 0 and s.status = 0";
		else if ("arrangeSDList".equals(view)) {
			where = "s.planner_id = ? and s.executor_id <> ? and s.status in (0, 2, 4)";
			params.add(userID);
		} else if ("refuseArrangeSDList".equals(view))
			where = "s.planner_id = ? and s.status = 3";
		else if ("auditingSDList".equals(view))
			where = "s.executor_id = ? and s.status = 2";
		else if ("noPassList".equals(view))
			where = "s.executor_id = ? and s.status = 3";
		else {
			Date day = day(request.getParameter("date"), new Date());
			where = MINE + " and s.begin_time < ? and nvl(s.end_time, s.begin_time) >= ?";
			params.add(new Timestamp(day.getTime() + 86400000L));
			params.add(new Timestamp(day.getTime()));
		}
		return select(SELECT + where + " order by s.begin_time, s.schedular_id", params.toArray());
	}

	/** The user's meeting notices. */
	public static PreparedDBUtil notices(int userID) throws SQLException {
		return select("select n.notic_id, n.topic, n.place, to_char(n.begin_time, 'yyyy-mm-dd hh24:mi') begin_time, n.source,"
				+ " n.status, u.user_realname planner_name from td_schedular_notic n left join td_sm_user u on u.user_id = n.planner_id"
				+ " where n.executor_id = ? order by n.notic_id desc", userID);
	}

	/** The user's notepads. */
	public static PreparedDBUtil notepapers(int userID) throws SQLException {
		return select("select notepaper_id, content, to_char(paper_time, 'yyyy-mm-dd hh24:mi') paper_time from td_schedular_notepaper"
				+ " where user_id = ? order by notepaper_id desc", userID);
	}

	/** The midnight of a yyyy-MM-dd date, or the midnight of the fallback when the text is blank. */
	private static Date day(String text, Date fallback) {
		if (text != null && !text.trim().equals(""))
			return StringUtil.stringToDate(text.trim(), "yyyy-MM-dd");
		return fallback == null ? null : StringUtil.stringToDate(StringUtil.getFormatDate(fallback, "yyyy-MM-dd"), "yyyy-MM-dd");
	}

	private static PreparedDBUtil select(String sql, Object... params) throws SQLException {
		PreparedDBUtil db = new PreparedDBUtil();
		db.preparedSelect(sql);
		for (int i = 0; i < params.length; i++)
			db.setObject(i + 1, params[i]);
		db.executePrepared();
		return db;
	}
}
