/*
 * Handles schedule, meeting-notice and note requests for a signed-in user. The constructor copies
 * one request's parameters into fields and fills blanks with defaults. Each public method turns
 * those fields, or the "ID" parameters, into Schedular, Notic, RatifyAdvice or Notepaper objects
 * and passes them to SchedularManagerImpl. Methods that set or clear reminders also start, update
 * or delete jobs in the "dateschedule" group of TaskService, keyed by the schedule object or its
 * ID. Methods read both the fields and the request passed to them, so both should come from the
 * same request. Each String-returning method gives back a JSP path to forward to, while
 * getUserList returns a Struts ActionForward.
 */
package com.meltano.sysmgrcore.web.struts.action;

import com.meltano.schedularmanage.Notepaper;
import com.meltano.schedularmanage.Notic;
import com.meltano.schedularmanage.RatifyAdvice;
import com.meltano.schedularmanage.Schedular;
import com.meltano.security.AccessControl;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.manager.OrgManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.meltano.sysmgrcore.manager.UserManager;
import com.meltano.sysmgrcore.manager.db.SchedularManagerImpl;
import com.meltano.sysmgrcore.web.struts.form.NoticForm;
import com.meltano.sysmgrcore.web.struts.form.SchedularForm;
import com.meltano.task.TaskService;
import com.frameworkset.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Holds no injected services: every method but getUserList creates its own SchedularManagerImpl
 * and reaches TaskService through its static accessor, so all shared state lives in the fields
 * below.
 */
public class SchedularAction {
	/**
	 * Forward targets returned by the methods; the path-dispatching methods pick one of these by
	 * matching the "path" parameter against a fixed set of names.
	 */
	String allSchedular = "/sysmanager/schedularmanage/allSchedular.jsp";
	String arrangeSDList = "/sysmanager/schedularmanage/arrangeSDList.jsp";
	String refuseArrangeSDList = "/sysmanager/schedularmanage/refuseArrangeSDList.jsp";
	String auditingSDList = "/sysmanager/schedularmanage/auditingSDList.jsp";
	String noPassList = "/sysmanager/schedularmanage/noPassList.jsp";
	String query ="/sysmanager/schedularmanage/querySchedular.jsp";
	String schedularInfo = "/sysmanager/schedularmanage/schedularInfo.jsp";
	String modifySchedular ="/sysmanager/schedularmanage/modifySchedular.jsp" ;
	String arrangeSchedular ="/sysmanager/schedularmanage/arrangeSchedular.jsp" ;
	String auditingSchedular ="/sysmanager/schedularmanage/auditingSchedular.jsp";
	String notic_info = "/sysmanager/schedularmanage/notic_info.jsp";
	String noticlist = "/sysmanager/schedularmanage/noticList.jsp";
	String arrange_notic = "/sysmanager/schedularmanage/arrange_notic.jsp";
	String userlist1 = "/sysmanager/schedularmanage/userList1.jsp";
	String history = "/sysmanager/schedularmanage/historySchedular.jsp";
	String daySchedularList = "/sysmanager/schedularmanage/daySchedularList.jsp";
	String viewAdvice = "/sysmanager/schedularmanage/viewAdvice.jsp";
	String latest = "/sysmanager/schedularmanage/latestSchedular.jsp";
	String success = "/sysmanager/schedularmanage/successfulSchedular.jsp";
	String overtime = "/sysmanager/schedularmanage/overTimeSchedular.jsp";
	String resumeSchedular = "/sysmanager/schedularmanage/resumeSchedular.jsp";
	String reRequestArr = "/sysmanager/schedularmanage/reRequestArr.jsp";
	String schedularRemindInfo = "/sysmanager/schedularmanage/schedularRemindInfo.jsp";
	String addSchedular = "/sysmanager/schedularmanage/addSchedular.jsp";
	String bookingSchedularList = "/sysmanager/schedularmanage/bookingSchedularList.jsp";
	String departmentSchedularList = "/sysmanager/schedularmanage/departmentSchedularList.jsp";
	String notepaperList = "/sysmanager/schedularmanage/notepaperList.jsp";
	String modifyNotepaper = "/sysmanager/schedularmanage/modifyNotepaper.jsp";
	
	/**
	 * Supplies the current user's ID; the constructor parses it once into userID, and several
	 * methods read it again on their own.
	 */
	AccessControl accesscontroler = null;
	/**
	 * The date, second date and weekday parameters are only echoed back as request attributes by
	 * the add, modify and delete methods; they become null when the parameters are absent, despite
	 * the "" initialisers.
	 */
	String curDate = "";
	String curDate1 = "";
	String weekday = "";
	/**
	 * Parameters that name a record carry the string "0" when absent or empty, so the later
	 * Integer.parseInt calls see a number instead of null.
	 */
	String schedularID;
	String executors;
	/**
	 * Starts as the parsed executorID parameter, but the executor loops overwrite it with each ID
	 * they read and reset it to 0 after each stored copy, so after such a loop it need not hold
	 * the request value.
	 */
	int executorID = 0;
	/**
	 * Current user's ID, parsed in the constructor; the ownership checks in deleteSchedular,
	 * deleteNotic, deleteNotepaper and modifyNotepaper compare stored records against it.
	 */
	int userID = 1;
	String plannerID;//组织者
	String executorID1;
	String requestID;
	String topic;//主题
	String place;//地点
	String beginTime;//开始时间
	String endTime;//结束时间
	String type;
	String essentiality;//重要性
	String content;//描述
	String isLeisure;//是否闲暇时间
	String isPublicAffair;//是否公务任务
	String status;
	String isHistory;
	String isOpen;//是否共享
	String partner; //项目组成员
	String remindBeginTime;//提醒开始时间
	String remindEndTime;//提醒结束时间
	String intervalType;
	String interval;
	String isSys;
	String isEmail;
	String isMessage;
	String advice;
	String isRemind;

	public SchedularAction(AccessControl accesscontroler,HttpServletRequest request) {
		this.accesscontroler = accesscontroler;
		this.curDate = request.getParameter("date");
		this.curDate1 = request.getParameter("date1");
		this.weekday = request.getParameter("weekday");
		// Throws NumberFormatException when the access controller's user ID is not an integer, so
		// no instance exists without a numeric userID.
		userID = Integer.parseInt(accesscontroler.getUserID());

		schedularID = request.getParameter("schedularID");
		// Collapses null and "" to "0"; a value such as "abc" passes through unchanged and fails
		// only when a method parses it.
		schedularID = schedularID == null ? "0" : schedularID.equals("") ? "0" : schedularID;
		executors = request.getParameter("executors");

		plannerID = request.getParameter("plannerID");
		plannerID = plannerID == null ? "0" : plannerID.equals("") ? "0" : plannerID;
		executorID1 = request.getParameter("executorID");
		executorID1 = executorID1 == null ? "0" : executorID1.equals("") ? "0" : executorID1;
		// Parsed here, unlike the other numeric parameters, so a non-numeric executorID makes
		// construction itself throw NumberFormatException.
		executorID = Integer.parseInt(executorID1);
		requestID = request.getParameter("requestID");
		requestID = requestID == null ? "0" : requestID.equals("") ? "0" : requestID;
		// Free-text and time parameters stay null when absent; the time strings are parsed later
		// by each method, not here.
		topic = request.getParameter("topic");
		place = request.getParameter("place");
		beginTime = request.getParameter("beginTime");
		endTime = request.getParameter("endTime");
		type = request.getParameter("type");
		essentiality = request.getParameter("essentiality");
		content = request.getParameter("content");
		
		isLeisure = request.getParameter("isLeisure");
		isLeisure = isLeisure==null?"0":(isLeisure.equals("")?"0":isLeisure);
		isPublicAffair = request.getParameter("isPublicAffair");
		isPublicAffair = isPublicAffair==null?"0":(isPublicAffair.equals("")?"0":isPublicAffair)	;
		status = request.getParameter("status");
		status = status==null?"0":(status.equals("")?"0":status)	;
		isHistory = request.getParameter("isHistory");
		isHistory = isHistory==null?"0":(isHistory.equals("")?"0":isHistory)	;
		isOpen = request.getParameter("isOpen");
		// isOpen is the only flag whose default is "1" rather than "0"; a request without it
		// yields setIsOpen(1) wherever it is used.
		isOpen = isOpen==null?"1":(isOpen.equals("")?"1":isOpen);
		partner = request.getParameter("partner");

		remindBeginTime = request.getParameter("remindBeginTime");
		remindEndTime = request.getParameter("remindEndTime");
		intervalType = request.getParameter("intervalType");
		intervalType = intervalType==null?"0":(intervalType.equals("")?"0":intervalType)	;
		interval = request.getParameter("interval");
		// Defaults to "30.0" because the methods read it with Double.parseDouble; an integer
		// string such as "15" also parses, to 15.0.
		interval = interval==null?"30.0":(interval.equals("")?"30.0":interval)	;
		isSys = request.getParameter("isSys");
		isSys = isSys==null?"0":(isSys.equals("")?"0":isSys)	;
		isEmail = request.getParameter("isEmail");
		isEmail = isEmail==null?"0":(isEmail.equals("")?"0":isEmail);
		isMessage = request.getParameter("isMessage");
		isMessage = isMessage == null ? "0":(isMessage.equals("") ? "0":isMessage);
		
		advice = request.getParameter("advice");
		// advice is kept raw, null when absent, and is stored only with a RatifyAdvice by
		// agreeSchedular and refuseSchedular.
		isRemind = request.getParameter("isRemind");
		isRemind = isRemind == null ? "0":(isRemind.equals("") ? "0":isRemind);
	}

	/**
	 * 添加日程
	 */
	public String addSchedular(HttpServletRequest request) throws Exception {
		// Stores one schedule built from the constructor fields, with no partner, reminder or job.
		Schedular sch = new Schedular();
		SchedularManagerImpl smi = new SchedularManagerImpl();

		sch.setPlannerID(Integer.parseInt(plannerID));
		sch.setExecutorID(executorID);
		sch.setRequestID(Integer.parseInt(requestID));
		sch.setTopic(topic);
		sch.setPlace(place);
		// Begin and end times must match the minute pattern "yyyy-MM-dd HH:mm", while the get
		// methods format them back with seconds.
		sch.setBeginTime(StringUtil.stringToDate(beginTime, "yyyy-MM-dd HH:mm"));
		sch.setEndTime(StringUtil.stringToDate(endTime, "yyyy-MM-dd HH:mm"));
		sch.setType(type);
		sch.setEssentiality(essentiality);
		sch.setContent(content);
		sch.setIsLeisure(Integer.parseInt(isLeisure));
		sch.setIsPublicAffair(Integer.parseInt(isPublicAffair));
		sch.setStatus(Integer.parseInt(status));

		sch.setIsHistory(Integer.parseInt(isHistory));
		sch.setIsOpen(Integer.parseInt(isOpen));
		sch.setIsRemind(Integer.parseInt(isRemind));
		// The new ID returned here is not used, so nothing ties a reminder or job to this
		// schedule.
		smi.addSchedular(sch);

		return daySchedularList;
	}

	/**
	 * 添加日程并且定制提醒
	 */
	public String addSchedularAndRemind(HttpServletRequest request)
			throws Exception {
		// Echoes the date fields as request attributes for the returned day list page.
		request.setAttribute("curDate", curDate);
		request.setAttribute("curDate1", curDate1);
		request.setAttribute("weekday", weekday);
		// One Schedular object is reused: it is first stored for the request's own executor, then
		// mutated and stored again for each extra executor.
		Schedular sch = new Schedular();
		SchedularManagerImpl smi = new SchedularManagerImpl();

		sch.setPlannerID(Integer.parseInt(plannerID));
		sch.setExecutorID(executorID);
		sch.setRequestID(Integer.parseInt(requestID));
		sch.setTopic(topic);
		sch.setPlace(place);
		sch.setBeginTime(StringUtil.stringToDate(beginTime, "yyyy-MM-dd HH:mm"));
		sch.setEndTime(StringUtil.stringToDate(endTime, "yyyy-MM-dd HH:mm"));
		sch.setType(type);
		sch.setEssentiality(essentiality);
		sch.setContent(content);
		sch.setIsLeisure(Integer.parseInt(isLeisure));
		sch.setIsPublicAffair(Integer.parseInt(isPublicAffair));
		sch.setStatus(Integer.parseInt(status));

		sch.setIsHistory(Integer.parseInt(isHistory));
		sch.setIsOpen(Integer.parseInt(isOpen));
		sch.setIsRemind(Integer.parseInt(isRemind));
		if (partner != null) {
			sch.setPartner(partner);
		}
		// The reminder is tied to the new ID, so the schedule must be inserted and its ID set
		// before addRemind is called.
		sch.setSchedularID(smi.addSchedular(sch));
		sch.setRemindBeginTime(StringUtil.stringToDate(remindBeginTime));
		sch.setRemindEndTime(StringUtil.stringToDate(remindEndTime));
		sch.setIntervalType(Integer.parseInt(intervalType));
		sch.setInterval(Double.parseDouble(interval));
		sch.setIsSys(Integer.parseInt(isSys));
		sch.setIsEmail(Integer.parseInt(isEmail));
		sch.setIsMessage(Integer.parseInt(isMessage));

		// addRemind is called even when no reminder times were given, passing the defaults, e.g.
		// interval 30.0, intervalType 0 and every channel flag 0.
		smi.addRemind(sch);
		// A job is started only when a reminder begin time was given and parsed to a non-null
		// date.
		if (sch.getRemindBeginTime() != null)
			TaskService.getTaskService().startExecuteJob(
					"dateschedule", sch);
		// From here on, each copy stored for another executor carries this fixed type label
		// instead of the requested type.
		sch.setType("他人预约");

		// 给他人添加日程
		executors = executors==null?"":executors;
		String[] execs = executors.split(",");
		int i = 0;
		int len = execs.length;
		// Example with executors "5,abc,7" and userID 5: "5" is skipped as the current user, "abc"
		// throws NumberFormatException and is passed over, and "7" gets its own schedule, reminder
		// and, if timed, job.
		for (i = 0; i < len; i++) {
			try {
				executorID = Integer.parseInt(execs[i]);
				// 0 and the current user's ID are skipped, so the current user never receives a
				// relabelled copy from this loop.
				if(executorID ==0 || executorID == userID){
					continue;
				}
				sch.setExecutorID(executorID);
				sch.setIsRemind(Integer.parseInt(isRemind));
				// Each call returns a fresh ID that replaces the previous one on the shared
				// object, so the reminder and job below follow the copy just inserted.
				sch.setSchedularID(smi.addSchedular(sch));
				// Reminder fields are reassigned from the same constructor strings on every pass,
				// giving each copy identical reminder settings.
				sch.setRemindBeginTime(StringUtil.stringToDate(remindBeginTime));
				sch.setRemindEndTime(StringUtil.stringToDate(remindEndTime));
				sch.setIntervalType(Integer.parseInt(intervalType));
				sch.setInterval(Double.parseDouble(interval));
				sch.setIsSys(Integer.parseInt(isSys));
				sch.setIsEmail(Integer.parseInt(isEmail));
				sch.setIsMessage(Integer.parseInt(isMessage));
				smi.addRemind(sch);
				if (sch.getRemindBeginTime() != null)
					TaskService.getTaskService().startExecuteJob(
							"dateschedule", sch);
				// Reset after a successful copy; a skipped or rejected token leaves the field at
				// its last parsed value.
				executorID = 0;
			} catch (Exception e) {
				// Only malformed tokens are tolerated; any other failure, such as a storage error,
				// ends the loop and propagates after the earlier copies were already stored.
				if (!(e instanceof NumberFormatException)) throw e;
			}
		}
		return daySchedularList;
	}

	/**
	 * 添加日程
	 */
	public String addSchedular1(HttpServletRequest request) throws Exception {
		// Follows the same steps as addSchedularAndRemind; the difference is where the user ID for
		// the skip test comes from.
		request.setAttribute("curDate", curDate);
		request.setAttribute("curDate1", curDate1);
		request.setAttribute("weekday", weekday);
		Schedular sch = new Schedular();
		SchedularManagerImpl smi = new SchedularManagerImpl();
		// This local shadows the userID field, so the skip test below compares against a value
		// read again from the access controller.
		int userID = Integer.parseInt(accesscontroler.getUserID());

		sch.setPlannerID(Integer.parseInt(plannerID));
		sch.setExecutorID(executorID);
		sch.setRequestID(Integer.parseInt(requestID));
		sch.setTopic(topic);
		sch.setPlace(place);
		sch.setBeginTime(StringUtil.stringToDate(beginTime, "yyyy-MM-dd HH:mm"));
		sch.setEndTime(StringUtil.stringToDate(endTime, "yyyy-MM-dd HH:mm"));
		sch.setType(type);
		sch.setEssentiality(essentiality);
		sch.setContent(content);
		sch.setIsLeisure(Integer.parseInt(isLeisure));
		sch.setIsPublicAffair(Integer.parseInt(isPublicAffair));
		sch.setStatus(Integer.parseInt(status));

		sch.setIsHistory(Integer.parseInt(isHistory));
		sch.setIsOpen(Integer.parseInt(isOpen));
		sch.setIsRemind(Integer.parseInt(isRemind));
		if (partner != null) {
			sch.setPartner(partner);
		}
		sch.setSchedularID(smi.addSchedular(sch));
		sch.setRemindBeginTime(StringUtil.stringToDate(remindBeginTime));
		sch.setRemindEndTime(StringUtil.stringToDate(remindEndTime));
		sch.setIntervalType(Integer.parseInt(intervalType));
		sch.setInterval(Double.parseDouble(interval));
		sch.setIsSys(Integer.parseInt(isSys));
		sch.setIsEmail(Integer.parseInt(isEmail));
		sch.setIsMessage(Integer.parseInt(isMessage));

		smi.addRemind(sch);
		if (sch.getRemindBeginTime() != null)
			TaskService.getTaskService().startExecuteJob(
					"dateschedule", sch);
		sch.setType("他人预约");

		// 给他人添加日程
		executors = executors==null?"":executors;
		String[] execs = executors.split(",");
		int i = 0;
		int len = execs.length;
		for (i = 0; i < len; i++) {
			try {
				executorID = Integer.parseInt(execs[i]);
				// Same skip rule as addSchedularAndRemind: 0 and the current user never receive a
				// relabelled copy.
				if(executorID ==0 || executorID == userID){
					continue;
				}
				sch.setExecutorID(executorID);
				sch.setIsRemind(Integer.parseInt(isRemind));
				sch.setSchedularID(smi.addSchedular(sch));
				sch.setRemindBeginTime(StringUtil.stringToDate(remindBeginTime));
				sch.setRemindEndTime(StringUtil.stringToDate(remindEndTime));
				sch.setIntervalType(Integer.parseInt(intervalType));
				sch.setInterval(Double.parseDouble(interval));
				sch.setIsSys(Integer.parseInt(isSys));
				sch.setIsEmail(Integer.parseInt(isEmail));
				sch.setIsMessage(Integer.parseInt(isMessage));
				smi.addRemind(sch);
				if (sch.getRemindBeginTime() != null)
					TaskService.getTaskService().startExecuteJob(
							"dateschedule", sch);
				executorID = 0;
			} catch (Exception e) {
				// Malformed tokens are skipped; other exceptions propagate with the earlier copies
				// already stored.
				if (!(e instanceof NumberFormatException)) throw e;
			}
		}
		return daySchedularList;
	}

	/**
	 * 删除日程
	 */
	public String deleteSchedular(HttpServletRequest request) throws Exception {
		// Only curDate1 and weekday are echoed here, not curDate.
		request.setAttribute("curDate1", curDate1);
		request.setAttribute("weekday", weekday);
		SchedularManagerImpl smi = new SchedularManagerImpl();
		int i, j;
		// The selected IDs arrive as repeated "ID" parameters; with none selected, schid is null
		// and nothing is deleted.
		String[] schid = request.getParameterValues("ID");
		if (schid != null) {
			for (i = 0; i < schid.length; i++) {
				j = Integer.parseInt(schid[i]);
				Schedular stored = smi.getSchedular(j);
				// A schedule may be deleted only by its executor or its planner; an ID with no
				// stored record skips the check and is still passed to deleteSchedular.
				if (stored != null && stored.getExecutorID() != userID && stored.getPlannerID() != userID) {
					// Throwing ends the loop, so IDs earlier in the list have already been deleted
					// along with their jobs.
					throw new Exception("Schedular does not belong to the current user");
				}
				smi.deleteSchedular(j);
				// The reminder job is named by the raw ID string in the "dateschedule" group, the
				// same key modifySchedular builds from the numeric ID.
				TaskService.getTaskService().deleteJob(schid[i],
						"dateschedule");
			}
		}
		// Selects the page to return from the "path" parameter; an absent or unknown name falls
		// back to the day list.
		String path = request.getParameter("path");
		if (path == null)
			return daySchedularList;
		else {
			if (path.equals("allSchedular")) {
				return allSchedular;
			} else if (path.equals("arrangeSDList")) {
				return arrangeSDList;
			} else if (path.equals("refuseArrangeSDList")) {
				return refuseArrangeSDList;
			} else if (path.equals("auditingSDList")) {
				return auditingSDList;
			} else if (path.equals("noPassList")) {
				return noPassList;
			} else if (path.equals("history")) {
				return history;
			} else if (path.equals("query")) {
				return query;
			} else if (path.equals("latest")) {
				return latest;
			} else if (path.equals("success")) {
				return success;
			} else if (path.equals("overtime")) {
				return overtime;
			}else if (path.equals("bookingSchedularList")) {
				return bookingSchedularList;
			}else if (path.equals("departmentSchedularList")) {
				return departmentSchedularList;
			}else {
				return daySchedularList;
			}

		}
	}

	/**
	 * 获取日程
	 */
	public String getSchedular(HttpServletRequest request) throws Exception {
		// Reads one schedule by the "ID" parameter into a SchedularForm for the detail page; an
		// absent ID makes Integer.parseInt throw NumberFormatException.
		SchedularForm schedularForm = new SchedularForm();
		SchedularManagerImpl smi = new SchedularManagerImpl();
		int j;
		String schid = request.getParameter("ID");
		j = Integer.parseInt(schid);
		Schedular sch = smi.getSchedular(j);
		schedularForm.setSchedularID(j);

		schedularForm.setExecutorID(sch.getExecutorID());
		schedularForm.setTopic(sch.getTopic());
		schedularForm.setPlannerID(sch.getPlannerID());
		schedularForm.setPlace(sch.getPlace());
		// Stored times are shown with seconds, "yyyy-MM-dd HH:mm:ss", though the add and modify
		// methods accept them without seconds.
		schedularForm.setBeginTime(StringUtil.getFormatDate(sch.getBeginTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEndTime(StringUtil.getFormatDate(sch.getEndTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEssentiality(sch.getEssentiality());
		schedularForm.setContent(sch.getContent());
		schedularForm.setIsLeisure(sch.getIsLeisure());
		schedularForm.setIsPublicAffair(sch.getIsPublicAffair());
		schedularForm.setPlannerName(sch.getUserName());
		schedularForm.setPlannerRealName(sch.getUserRealName());
		schedularForm.setType(sch.getType());
		schedularForm.setIsOpen(sch.getIsOpen());
		request.setAttribute("schedular", schedularForm);

		return schedularInfo;
	}

	/**
	 * 获取拒绝日程
	 */
	public String getRefuseSchedular(HttpServletRequest request)
			throws Exception {
		// Fills the same form fields as getSchedular but forwards to reRequestArr.
		SchedularForm schedularForm = new SchedularForm();
		SchedularManagerImpl smi = new SchedularManagerImpl();
		int j;
		String schid = request.getParameter("ID");
		j = Integer.parseInt(schid);
		Schedular sch = smi.getSchedular(j);
		schedularForm.setSchedularID(j);
		schedularForm.setExecutorID(sch.getExecutorID());
		schedularForm.setTopic(sch.getTopic());
		schedularForm.setPlannerID(sch.getPlannerID());
		schedularForm.setPlace(sch.getPlace());
		schedularForm.setBeginTime(StringUtil.getFormatDate(sch.getBeginTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEndTime(StringUtil.getFormatDate(sch.getEndTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEssentiality(sch.getEssentiality());
		schedularForm.setContent(sch.getContent());
		schedularForm.setIsLeisure(sch.getIsLeisure());
		schedularForm.setIsPublicAffair(sch.getIsPublicAffair());
		schedularForm.setPlannerName(sch.getUserName());
		schedularForm.setPlannerRealName(sch.getUserRealName());
		schedularForm.setType(sch.getType());
		schedularForm.setIsOpen(sch.getIsOpen());
		request.setAttribute("schedular", schedularForm);

		return reRequestArr;

	}
	
	/**
	 * 获取提醒信息
	 */
	public String getSchedularAndRemind(HttpServletRequest request) throws Exception {
		// Loads via getModifySchedular, whose result supplies the reminder times, interval,
		// channel flags, partner and remind flag copied below.
		SchedularForm schedularForm = new SchedularForm();
		SchedularManagerImpl smi = new SchedularManagerImpl();
		int j;
		String schid = request.getParameter("ID");
		Schedular sch = new Schedular();
		j = Integer.parseInt(schid);
		sch = smi.getModifySchedular(j);
		schedularForm.setSchedularID(j);
		schedularForm.setPlannerID(sch.getPlannerID());
		schedularForm.setTopic(sch.getTopic());
		schedularForm.setPlace(sch.getPlace());
		schedularForm.setBeginTime(StringUtil.getFormatDate(sch.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEndTime(StringUtil.getFormatDate(sch.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEssentiality(sch.getEssentiality());
		schedularForm.setContent(sch.getContent());
		schedularForm.setIsLeisure(sch.getIsLeisure());
		schedularForm.setIsOpen(sch.getIsOpen());
		schedularForm.setIsPublicAffair(sch.getIsPublicAffair());
		schedularForm.setType(sch.getType());
		schedularForm.setStatus(sch.getStatus());
		// Reminder times are formatted with seconds, like the schedule times.
		schedularForm.setRemindBeginTime(StringUtil.getFormatDate(sch
				.getRemindBeginTime(), "yyyy-MM-dd HH:mm:ss"));
		schedularForm.setRemindEndTime(StringUtil.getFormatDate(sch
				.getRemindEndTime(), "yyyy-MM-dd HH:mm:ss"));
		schedularForm.setInterval(sch.getInterval());
		schedularForm.setIntervalType(sch.getIntervalType());
		schedularForm.setIsSys(sch.getIsSys());
		schedularForm.setIsEmail(sch.getIsEmail());
		schedularForm.setIsMessage(sch.getIsMessage());

		schedularForm.setPlannerName(sch.getUserName());
		schedularForm.setPlannerRealName(sch.getUserRealName());
		schedularForm.setPartner(sch.getPartner());
		schedularForm.setIsRemind(sch.getIsRemind());

		request.setAttribute("schedular", schedularForm);

		return schedularRemindInfo;
	}

	/**
	 * 获取修改信息
	 */
	public String getModifySchedular(HttpServletRequest request)
			throws Exception {
		// Same load as getSchedularAndRemind, but the form leaves out type and isRemind and
		// forwards to the modify page.
		Schedular sch = new Schedular();
		SchedularForm schedularForm = new SchedularForm();
		SchedularManagerImpl smi = new SchedularManagerImpl();
		int j;
		String schid = request.getParameter("ID");
		j = Integer.parseInt(schid);
		sch = smi.getModifySchedular(j);
		schedularForm.setSchedularID(j);
		schedularForm.setPlannerID(sch.getPlannerID());
		schedularForm.setTopic(sch.getTopic());
		schedularForm.setPlace(sch.getPlace());
		schedularForm.setBeginTime(StringUtil.getFormatDate(sch.getBeginTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEndTime(StringUtil.getFormatDate(sch.getEndTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEssentiality(sch.getEssentiality());
		schedularForm.setContent(sch.getContent());
		schedularForm.setIsLeisure(sch.getIsLeisure());
		schedularForm.setIsOpen(sch.getIsOpen());
		schedularForm.setIsPublicAffair(sch.getIsPublicAffair());
		schedularForm.setStatus(sch.getStatus());

		schedularForm.setRemindBeginTime(StringUtil.getFormatDate(sch
				.getRemindBeginTime(), "yyyy-MM-dd HH:mm:ss"));
		schedularForm.setRemindEndTime(StringUtil.getFormatDate(sch
				.getRemindEndTime(), "yyyy-MM-dd HH:mm:ss"));
		schedularForm.setInterval(sch.getInterval());
		schedularForm.setIntervalType(sch.getIntervalType());
		schedularForm.setIsSys(sch.getIsSys());
		schedularForm.setIsEmail(sch.getIsEmail());
		schedularForm.setIsMessage(sch.getIsMessage());
		schedularForm.setPlannerName(sch.getUserName());
		schedularForm.setPlannerRealName(sch.getUserRealName());
		schedularForm.setPartner(sch.getPartner());

		request.setAttribute("schedular", schedularForm);

		return modifySchedular;
	}

	/**
	 * 获取重新恢复日程
	 */
	public String getResumeSchedular(HttpServletRequest request)
			throws Exception {
		// Fills the reminder-bearing form without planner names or partner, for the resume page.
		Schedular sch = new Schedular();
		SchedularForm schedularForm = new SchedularForm();
		SchedularManagerImpl smi = new SchedularManagerImpl();
		int j;
		String schid = request.getParameter("ID");
		j = Integer.parseInt(schid);
		sch = smi.getModifySchedular(j);
		schedularForm.setSchedularID(j);
		schedularForm.setPlannerID(sch.getPlannerID());
		schedularForm.setTopic(sch.getTopic());
		schedularForm.setPlace(sch.getPlace());
		schedularForm.setBeginTime(StringUtil.getFormatDate(sch.getBeginTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEndTime(StringUtil.getFormatDate(sch.getEndTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEssentiality(sch.getEssentiality());
		schedularForm.setContent(sch.getContent());
		schedularForm.setIsLeisure(sch.getIsLeisure());
		schedularForm.setIsOpen(sch.getIsOpen());
		schedularForm.setIsPublicAffair(sch.getIsPublicAffair());
		schedularForm.setStatus(sch.getStatus());

		schedularForm.setRemindBeginTime(StringUtil.getFormatDate(sch
				.getRemindBeginTime(), "yyyy-MM-dd HH:mm:ss"));
		schedularForm.setRemindEndTime(StringUtil.getFormatDate(sch
				.getRemindEndTime(), "yyyy-MM-dd HH:mm:ss"));
		schedularForm.setInterval(sch.getInterval());
		schedularForm.setIntervalType(sch.getIntervalType());
		schedularForm.setIsSys(sch.getIsSys());
		schedularForm.setIsEmail(sch.getIsEmail());
		schedularForm.setIsMessage(sch.getIsMessage());

		request.setAttribute("schedular",schedularForm);
		return resumeSchedular;
	}

	/**
	 * 获取审核信息
	 */
	public String getAuditingSchedular(HttpServletRequest request)
			throws Exception {
		// Uses getSchedular and adds status but no reminder fields, for the auditing page.
		Schedular sch = new Schedular();
		SchedularForm schedularForm = new SchedularForm();
		SchedularManagerImpl smi = new SchedularManagerImpl();
		int j;
		String schid = request.getParameter("ID");
		j = Integer.parseInt(schid);
		sch = smi.getSchedular(j);
		schedularForm.setSchedularID(j);
		schedularForm.setTopic(sch.getTopic());
		schedularForm.setPlannerID(sch.getPlannerID());
		schedularForm.setPlace(sch.getPlace());
		schedularForm.setBeginTime(StringUtil.getFormatDate(sch.getBeginTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEndTime(StringUtil.getFormatDate(sch.getEndTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEssentiality(sch.getEssentiality());
		schedularForm.setContent(sch.getContent());
		schedularForm.setIsLeisure(sch.getIsLeisure());
		schedularForm.setIsPublicAffair(sch.getIsPublicAffair());
		schedularForm.setIsOpen(sch.getIsOpen());
		schedularForm.setStatus(sch.getStatus());

		request.setAttribute("schedular", schedularForm);
		return auditingSchedular;
	}

	/**
	 * 获取安排日程
	 */
	public String getArrangeSchedular(HttpServletRequest request)
			throws Exception {
		// Sets executorID rather than plannerID on the form and leaves status unset.
		Schedular sch = new Schedular();
		SchedularForm schedularForm = new SchedularForm();
		SchedularManagerImpl smi = new SchedularManagerImpl();
		int j;
		String schid = request.getParameter("ID");
		j = Integer.parseInt(schid);

		sch = smi.getSchedular(j);
		schedularForm.setSchedularID(j);
		schedularForm.setTopic(sch.getTopic());
		schedularForm.setExecutorID(sch.getExecutorID());
		schedularForm.setPlace(sch.getPlace());
		schedularForm.setBeginTime(StringUtil.getFormatDate(sch.getBeginTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEndTime(StringUtil.getFormatDate(sch.getEndTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEssentiality(sch.getEssentiality());
		schedularForm.setContent(sch.getContent());
		schedularForm.setIsLeisure(sch.getIsLeisure());
		schedularForm.setIsOpen(sch.getIsOpen());
		schedularForm.setIsPublicAffair(sch.getIsPublicAffair());

		request.setAttribute("schedular", schedularForm);
		return arrangeSchedular;
	}

	/**
	 * 更新日程
	 */
	public String modifySchedular(HttpServletRequest request) throws Exception {
		// Rewrites a schedule and its reminder from the constructor fields, then brings the
		// reminder job in line with the new reminder begin time.
		SchedularManagerImpl smi = new SchedularManagerImpl();
		Schedular sch = new Schedular();
		String userId = accesscontroler.getUserID();
		int j = Integer.parseInt(userId);
		String path = request.getParameter("path");
		request.setAttribute("curDate", curDate);
		request.setAttribute("curDate1", curDate1);
		request.setAttribute("weekday", weekday);
		sch.setSchedularID(Integer.parseInt(schedularID));
		sch.setPlannerID(Integer.parseInt(plannerID));
		// The executor is set to the current user, whatever executorID the request carried.
		sch.setExecutorID(j);
		sch.setTopic(topic);
		sch.setPlace(place);
		sch.setBeginTime(StringUtil.stringToDate(beginTime, "yyyy-MM-dd HH:mm"));
		sch.setEndTime(StringUtil.stringToDate(endTime, "yyyy-MM-dd HH:mm"));
		sch.setEssentiality(essentiality);
		sch.setContent(content);
		sch.setIsLeisure(Integer.parseInt(isLeisure));
		sch.setIsOpen(Integer.parseInt(isOpen));
		sch.setIsPublicAffair(Integer.parseInt(isPublicAffair));
		sch.setStatus(Integer.parseInt(status));

		// Reminder times use the single-argument stringToDate, not the minute pattern used for
		// begin and end times.
		sch.setRemindBeginTime(StringUtil.stringToDate(remindBeginTime));
		sch.setRemindEndTime(StringUtil.stringToDate(remindEndTime));
		sch.setInterval(Double.parseDouble(interval));
		sch.setIntervalType(Integer.parseInt(intervalType));
		sch.setIsSys(Integer.parseInt(isSys));
		sch.setIsEmail(Integer.parseInt(isEmail));
		sch.setIsMessage(Integer.parseInt(isMessage));
		sch.setIsRemind(Integer.parseInt(isRemind));
		// The schedule is written first, then the reminder, and isRemind below is asked only after
		// modifyRemind has run.
		smi.modifySchedular(sch);
		smi.modifyRemind(sch);
		// Three cases: isRemind true with no begin time deletes the job keyed by the ID string;
		// isRemind true with a begin time updates the job; isRemind false with a begin time starts
		// a new one; otherwise no job call is made.
		if(smi.isRemind(sch.getSchedularID())){
			if(sch.getRemindBeginTime() == null){
				TaskService.getTaskService().deleteJob(sch.getSchedularID()+"","dateschedule");
			}else{
				TaskService.getTaskService().updateExecuteJob("dateschedule",sch);
			}
		}else if(sch.getRemindBeginTime() != null){
			TaskService.getTaskService().startExecuteJob("dateschedule",sch);
		}

		// Same path-to-page mapping as deleteSchedular.
		if (path == null)
			return daySchedularList;
		else {
			if (path.equals("allSchedular")) {
				return allSchedular;
			} else if (path.equals("arrangeSDList")) {
				return arrangeSDList;
			} else if (path.equals("refuseArrangeSDList")) {
				return refuseArrangeSDList;
			} else if (path.equals("auditingSDList")) {
				return auditingSDList;
			} else if (path.equals("noPassList")) {
				return noPassList;
			} else if (path.equals("history")) {
				return history;
			} else if (path.equals("query")) {
				return query;
			}else if (path.equals("latest")) {
				return latest;
			} else if (path.equals("success")) {
				return success;
			} else if (path.equals("overtime")) {
				return overtime;
			}else if (path.equals("bookingSchedularList")) {
				return bookingSchedularList;
			}else if (path.equals("departmentSchedularList")) {
				return departmentSchedularList;
			}else {
				return daySchedularList;
			}

		}

	}

	/**
	 * 申请重新安排日程
	 */
	public String reRequestSchedular(HttpServletRequest request)
			throws Exception {
		// Unlike the other writers, this fills a SchedularForm straight from the parameter map
		// with BeanUtils, which converts the strings to the form's property types; properties with
		// no matching parameter keep their defaults.
		SchedularForm schedularForm = new SchedularForm();
		org.apache.commons.beanutils.BeanUtils.populate(schedularForm, request.getParameterMap());
		SchedularManagerImpl smi = new SchedularManagerImpl();
		Schedular sch = new Schedular();
		sch.setSchedularID(schedularForm.getSchedularID());
		sch.setPlannerID(schedularForm.getPlannerID());
		sch.setTopic(schedularForm.getTopic());
		sch.setPlace(schedularForm.getPlace());
		// The form's time strings must match "yyyy-MM-dd HH:mm".
		sch.setBeginTime(StringUtil.stringToDate(schedularForm.getBeginTime(),
				"yyyy-MM-dd HH:mm"));
		sch.setEndTime(StringUtil.stringToDate(schedularForm.getEndTime(),
				"yyyy-MM-dd HH:mm"));
		sch.setEssentiality(schedularForm.getEssentiality());
		sch.setContent(schedularForm.getContent());
		sch.setIsOpen(schedularForm.getIsOpen());
		sch.setIsLeisure(schedularForm.getIsLeisure());
		sch.setIsPublicAffair(schedularForm.getIsPublicAffair());
		sch.setStatus(schedularForm.getStatus());
		// Hands the rebuilt record to requestSchedular; no reminder or job is touched.
		smi.requestSchedular(sch);
		return refuseArrangeSDList;
	}

	/**
	 * 安排日程
	 */
	public String arrangeSchedular(HttpServletRequest request) throws Exception {
		// Updates the schedule named by schedularID and forces status code 2 whatever the status
		// parameter says; planner, executor and reminder fields stay unset on the object passed to
		// modifySchedular.
		SchedularManagerImpl smi = new SchedularManagerImpl();
		Schedular sch = new Schedular();
		sch.setSchedularID(Integer.parseInt(schedularID));
		sch.setTopic(topic);
		sch.setPlace(place);
		sch.setBeginTime(StringUtil.stringToDate(beginTime, "yyyy-MM-dd HH:mm"));
		sch.setEndTime(StringUtil.stringToDate(endTime, "yyyy-MM-dd HH:mm"));
		sch.setEssentiality(essentiality);
		sch.setContent(content);
		sch.setIsLeisure(Integer.parseInt(isLeisure));
		sch.setIsPublicAffair(Integer.parseInt(isPublicAffair));
		sch.setStatus(2);
		smi.modifySchedular(sch);
		return arrangeSDList;
	}

	/**
	 * 安排他人日程
	 */
	public String arrangeOtherSchedular(HttpServletRequest request)
			throws Exception {
		// Stores one copy per parsed executor ID with the requested type, but adds no reminder or
		// job.
		SchedularManagerImpl smi = new SchedularManagerImpl();
		Schedular sch = new Schedular();
		sch.setPlannerID(Integer.parseInt(plannerID));
		sch.setExecutorID(executorID);
		sch.setRequestID(Integer.parseInt(requestID));
		sch.setTopic(topic);
		sch.setPlace(place);
		sch.setBeginTime(StringUtil.stringToDate(beginTime, "yyyy-MM-dd HH:mm"));
		sch.setEndTime(StringUtil.stringToDate(endTime, "yyyy-MM-dd HH:mm"));
		sch.setType(type);
		sch.setEssentiality(essentiality);
		sch.setContent(content);
		sch.setIsLeisure(Integer.parseInt(isLeisure));
		sch.setIsPublicAffair(Integer.parseInt(isPublicAffair));
		sch.setIsOpen(Integer.parseInt(isOpen));
		sch.setStatus(Integer.parseInt(status));

		sch.setIsHistory(Integer.parseInt(isHistory));
		sch.setIsRemind(Integer.parseInt(isRemind));
		// Unlike the reminder variants, this loop skips neither 0 nor the current user, so an ID
		// of 0 is stored like any other; a null list yields one empty token and no copies.
		executors = executors==null?"":executors;
		String[] execs = executors.split(",");
		int i = 0;
		int len = execs.length;
		for (i = 0; i < len; i++) {
			try {
				executorID = Integer.parseInt(execs[i]);
				sch.setExecutorID(executorID);
				// The returned ID is ignored, and the same object is stored again for each
				// executor with only executorID changed.
				smi.addSchedular(sch);
				executorID = 0;
			} catch (Exception e) {
				if (!(e instanceof NumberFormatException)) throw e;
			}
		}
		return daySchedularList;
	}

	/**
	 * 同意日程
	 */
	public String agreeSchedular(HttpServletRequest request) throws Exception {
		// Approves a schedule: sets status code 0, records the current user's advice, then adds
		// the reminder and starts its job when a begin time exists.
		SchedularManagerImpl smi = new SchedularManagerImpl();
		Schedular sch = new Schedular();
		RatifyAdvice ratifyAdvice = new RatifyAdvice();
		String userId = accesscontroler.getUserID();
		int j = Integer.parseInt(userId);
		ratifyAdvice.setSchedularID(Integer.parseInt(schedularID));
		ratifyAdvice.setRatifierID(j);
		// advice may be null when the parameter is absent; it is stored as given.
		ratifyAdvice.setAdvice(advice);
		sch.setSchedularID(Integer.parseInt(schedularID));
		sch.setStatus(0);

		sch.setRemindBeginTime(StringUtil.stringToDate(remindBeginTime));
		sch.setRemindEndTime(StringUtil.stringToDate(remindEndTime));
		sch.setInterval(Double.parseDouble(interval));
		sch.setIntervalType(Integer.parseInt(intervalType));
		sch.setIsSys(Integer.parseInt(isSys));
		sch.setIsEmail(Integer.parseInt(isEmail));
		sch.setIsMessage(Integer.parseInt(isMessage));
		sch.setIsRemind(Integer.parseInt(isRemind));
		// The status change and advice are written before the reminder, so if addRemind fails, the
		// approval is already stored.
		smi.modifyStatus(sch);

		smi.addRatifyAdvice(ratifyAdvice);
		smi.addRemind(sch);
		if (sch.getRemindBeginTime() != null)
			TaskService.getTaskService().startExecuteJob(
					"dateschedule", sch);
		return auditingSDList;
	}

	/**
	 * 撤销同意安排日程
	 */
	public String refuseArr(HttpServletRequest request) throws Exception {
		// Sets status code 4 on every selected ID; no advice is recorded and no job is touched.
		SchedularManagerImpl smi = new SchedularManagerImpl();
		Schedular sch = new Schedular();
		String[] schid = request.getParameterValues("ID");
		int i, j;
		if (schid != null) {
			for (i = 0; i < schid.length; i++) {
				j = Integer.parseInt(schid[i]);
				sch.setSchedularID(j);
				// The same object is overwritten on each pass, so only ID and status are ever set
				// on it.
				sch.setStatus(4);
				smi.modifyStatus(sch);
			}
		}
		return arrangeSDList;
	}

	/**
	 * 拒绝日程
	 */
	public String refuseSchedular(HttpServletRequest request) throws Exception {
		// Sets status code 3 and stores the advice with the current user as ratifier; unlike
		// agreeSchedular, it adds no reminder.
		SchedularManagerImpl smi = new SchedularManagerImpl();
		Schedular sch = new Schedular();
		RatifyAdvice ratifyAdvice = new RatifyAdvice();
		String userId = accesscontroler.getUserID();
		int j = Integer.parseInt(userId);
		ratifyAdvice.setSchedularID(Integer.parseInt(schedularID));
		ratifyAdvice.setRatifierID(j);
		sch.setSchedularID(Integer.parseInt(schedularID));
		sch.setStatus(3);
		ratifyAdvice.setAdvice(advice);
		smi.modifyStatus(sch);

		smi.addRatifyAdvice(ratifyAdvice);

		return auditingSDList;
	}

	/**
	 * 查看日程
	 */
	public String viewAdvice(HttpServletRequest request) throws Exception {
		// Combines the schedule from getSchedular with the advice text from getAdvice for the same
		// ID into one form.
		SchedularForm schedularForm = new SchedularForm();
		SchedularManagerImpl smi = new SchedularManagerImpl();
		Schedular sch = new Schedular();
		RatifyAdvice ratifyAdvice = new RatifyAdvice();
		int j;
		String schid = request.getParameter("ID");
		j = Integer.parseInt(schid);
		sch = smi.getSchedular(j);
		// The advice is looked up by the schedule ID, the same j used for the schedule.
		ratifyAdvice = smi.getAdvice(j);
		schedularForm.setSchedularID(j);
		schedularForm.setTopic(sch.getTopic());
		schedularForm.setPlannerID(sch.getPlannerID());
		schedularForm.setPlace(sch.getPlace());
		schedularForm.setBeginTime(StringUtil.getFormatDate(sch.getBeginTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEndTime(StringUtil.getFormatDate(sch.getEndTime(),
				"yyyy-MM-dd HH:mm:ss"));
		schedularForm.setEssentiality(sch.getEssentiality());
		schedularForm.setContent(sch.getContent());
		schedularForm.setIsLeisure(sch.getIsLeisure());
		schedularForm.setIsPublicAffair(sch.getIsPublicAffair());
		schedularForm.setStatus(sch.getStatus());
		schedularForm.setAdvice(ratifyAdvice.getAdvice());
		request.setAttribute("schedular", schedularForm);

		return viewAdvice;
	}

	/**
	 * 恢复历史日程
	 */

	public String resumeSchedular(HttpServletRequest request) throws Exception {
		// Rewrites the schedule and reminder from the fields, starts a job when a begin time
		// exists, and calls resumeHistory only after that.
		SchedularManagerImpl smi = new SchedularManagerImpl();
		Schedular sch = new Schedular();
		sch.setSchedularID(Integer.parseInt(schedularID));
		sch.setTopic(topic);
		sch.setPlace(place);
		sch.setBeginTime(StringUtil.stringToDate(beginTime, "yyyy-MM-dd HH:mm"));
		sch.setEndTime(StringUtil.stringToDate(endTime, "yyyy-MM-dd HH:mm"));
		sch.setEssentiality(essentiality);
		sch.setContent(content);
		sch.setIsLeisure(Integer.parseInt(isLeisure));
		sch.setIsOpen(Integer.parseInt(isOpen));
		sch.setIsPublicAffair(Integer.parseInt(isPublicAffair));
		sch.setStatus(Integer.parseInt(status));
		sch.setRemindBeginTime(StringUtil.stringToDate(remindBeginTime));
		sch.setRemindEndTime(StringUtil.stringToDate(remindEndTime));
		sch.setInterval(Double.parseDouble(interval));
		sch.setIntervalType(Integer.parseInt(intervalType));
		sch.setIsSys(Integer.parseInt(isSys));
		sch.setIsEmail(Integer.parseInt(isEmail));
		sch.setIsMessage(Integer.parseInt(isMessage));
		sch.setIsRemind(Integer.parseInt(isRemind));
		smi.modifySchedular(sch);

		smi.modifyRemind(sch);
		// A job is started, not updated; history() deletes the job when it archives a schedule.
		if (sch.getRemindBeginTime() != null)
			TaskService.getTaskService().startExecuteJob(
					"dateschedule", sch);
		// resumeHistory comes last, after the record and its reminder are rewritten.
		smi.resumeHistory(sch.getSchedularID());

		return history;
	}

	/**
	 * 将日程加入历史管理
	 */
	public String history(HttpServletRequest request) throws Exception {
		// Archives each selected schedule and deletes its reminder job under the raw ID string.
		SchedularManagerImpl smi = new SchedularManagerImpl();
		int i, j;
		String[] schid = request.getParameterValues("ID");
		if (schid != null) {
			for (i = 0; i < schid.length; i++) {
				j = Integer.parseInt(schid[i]);
				smi.history(j);
				TaskService.getTaskService().deleteJob(schid[i],"dateschedule");
			}
		}
		// This mapping has no "refuseArrangeSDList" entry, so that name falls through to the day
		// list here, unlike in deleteSchedular.
		String path = request.getParameter("path");
		if (path == null)
			return daySchedularList;
		else {
			if (path.equals("allSchedular")) {
				return allSchedular;
			} else if (path.equals("arrangeSDList")) {
				return arrangeSDList;
			} else if (path.equals("auditingSDList")) {
				return auditingSDList;
			} else if (path.equals("noPassList")) {
				return noPassList;
			} else if (path.equals("history")) {
				// this.history names the JSP field, not this method.
				return this.history;
			} else if (path.equals("query")) {
				return query;
			} else if (path.equals("latest")) {
				return latest;
			} else if (path.equals("success")) {
				return success;
			} else if (path.equals("overtime")) {
				return overtime;
			}else if (path.equals("bookingSchedularList")) {
				return bookingSchedularList;
			}else if (path.equals("departmentSchedularList")) {
				return departmentSchedularList;
			}else {
				return daySchedularList;
			}

		}
	}

	/**
	 * 获取会议信息
	 */
	public String getNotic(HttpServletRequest request) throws Exception {
		// Loads a notice by the "ID" parameter into a NoticForm, with planner name, source and
		// executor, for the info page.
		SchedularManagerImpl smi = new SchedularManagerImpl();
		NoticForm noticForm = new NoticForm();
		Notic notic = new Notic();
		int j;
		String noticID = request.getParameter("ID");
		j = Integer.parseInt(noticID);
		notic = smi.getNotic(j);
		noticForm.setNoticID(j);
		noticForm.setTopic(notic.getTopic());
		noticForm.setPlace(notic.getPlace());
		noticForm.setBeginTime(StringUtil.getFormatDate(notic.getBeginTime(),
				"yyyy-MM-dd HH:mm:ss"));
		noticForm.setEndTime(StringUtil.getFormatDate(notic.getEndTime(),
				"yyyy-MM-dd HH:mm:ss"));
		noticForm.setSource(notic.getSource());
		noticForm.setStatus(notic.getStatus());
		noticForm.setNoticPlannerName(notic.getNoticPlannerName());
		noticForm.setContent(notic.getContent());
		noticForm.setExecutorID(notic.getExecutorID());
		request.setAttribute("notic", noticForm);
		return notic_info;
	}

	/**
	 * 获取安排会议
	 */
	public String getArrangeNotic(HttpServletRequest request) throws Exception {
		// Carries the planner ID instead of the planner name, and no source or executor, for the
		// arrange page.
		SchedularManagerImpl smi = new SchedularManagerImpl();
		NoticForm noticForm = new NoticForm();
		Notic notic = new Notic();
		int j;
		String noticID = request.getParameter("ID");
		j = Integer.parseInt(noticID);
		notic = smi.getNotic(j);
		noticForm.setBeginTime(StringUtil.getFormatDate(notic.getBeginTime(),
				"yyyy-MM-dd HH:mm:ss"));
		noticForm.setEndTime(StringUtil.getFormatDate(notic.getEndTime(),
				"yyyy-MM-dd HH:mm:ss"));
		noticForm.setTopic(notic.getTopic());
		noticForm.setContent(notic.getContent());
		noticForm.setNoticPlannerID(notic.getNoticPlannerID());
		noticForm.setNoticID(j);
		noticForm.setPlace(notic.getPlace());
		noticForm.setStatus(notic.getStatus());
		request.setAttribute("notic", noticForm);
		return arrange_notic;
	}

	/**
	 * 删除会议通知
	 */
	public String deleteNotic(HttpServletRequest request) throws Exception {
		// A notice may be deleted only by its executor; IDs with no stored record pass the check,
		// and earlier IDs stay deleted if a later one throws.
		SchedularManagerImpl smi = new SchedularManagerImpl();
		String[] schid = request.getParameterValues("ID");
		int i, j;
		if (schid != null) {
			for (i = 0; i < schid.length; i++) {
				j = Integer.parseInt(schid[i]);
				Notic stored = smi.getNotic(j);
				if (stored != null && stored.getExecutorID() != userID) {
					throw new Exception("Notic does not belong to the current user");
				}
				smi.deleteNotic(j);
			}
		}
		return noticlist;
	}

	/**
	 * 安排会议
	 */
	public String arrangeNotic(HttpServletRequest request) throws Exception {
		// Turns a notice into a schedule for the current user with a fixed type label, status 0,
		// history 0 and request ID 0, then adds its reminder.
		SchedularManagerImpl smi = new SchedularManagerImpl();
		Schedular sch = new Schedular();
		String userId = accesscontroler.getUserID();
		int j = Integer.parseInt(userId);
		int schID = 0;
		sch.setPlannerID(Integer.parseInt(plannerID));
		sch.setExecutorID(j);
		sch.setRequestID(0);
		sch.setTopic(topic);
		sch.setPlace(place);
		sch.setBeginTime(StringUtil.stringToDate(beginTime, "yyyy-MM-dd HH:mm"));
		sch.setEndTime(StringUtil.stringToDate(endTime, "yyyy-MM-dd HH:mm"));
		// Fixed type label that ignores the type parameter.
		sch.setType("会议任务通知");
		sch.setEssentiality(essentiality);
		sch.setContent(content);
		sch.setIsLeisure(Integer.parseInt(isLeisure));
		sch.setIsPublicAffair(Integer.parseInt(isPublicAffair));
		sch.setIsOpen(Integer.parseInt(isOpen));
		sch.setStatus(0);
		sch.setIsHistory(0);
		sch.setIsRemind(Integer.parseInt(isRemind));
		// arrNotic runs only when addSchedular returns a nonzero ID, and it receives the
		// schedularID parameter, not the new schID.
		schID = smi.addSchedular(sch);
		if (schID != 0) {
			smi.arrNotic(Integer.parseInt(schedularID));
		}
		// The reminder is added with schID even when it is 0.
		sch.setSchedularID(schID);
		sch.setRemindBeginTime(StringUtil.stringToDate(remindBeginTime));
		sch.setRemindEndTime(StringUtil.stringToDate(remindEndTime));
		sch.setInterval(Double.parseDouble(interval));
		sch.setIntervalType(Integer.parseInt(intervalType));
		sch.setIsSys(Integer.parseInt(isSys));
		sch.setIsEmail(Integer.parseInt(isEmail));
		sch.setIsMessage(Integer.parseInt(isMessage));
		smi.addRemind(sch);
		if (sch.getRemindBeginTime() != null)
			TaskService.getTaskService().startExecuteJob(
					"dateschedule", sch);
		return noticlist;
	}
	
	/**
	 * 保存便笺
	 */
	public String addNotepaper(HttpServletRequest request) throws Exception{
		// Stores the content parameter as a note stamped with the current time and owned by the
		// user ID read from the access controller.
		Notepaper notepaper = new Notepaper();
		SchedularManagerImpl smi = new SchedularManagerImpl();
		notepaper.setContent(content);
	    // The time is always the server's current time, never a parameter.
	    notepaper.setTime(new Date());
	    String userId = accesscontroler.getUserID();
		notepaper.setUserID(Integer.parseInt(userId));
		smi.addNotepaper(notepaper);
		return notepaperList;
	}
	
	/**
	 * 删除便笺
	 */
	public String deleteNotepaper(HttpServletRequest request)throws Exception{
		// Each ID is parsed twice, once for the ownership check and once for the delete; a note
		// owned by someone else ends the loop with earlier IDs already deleted, while an ID with
		// no stored note is still passed to deleteNotepaper.
		SchedularManagerImpl smi = new SchedularManagerImpl();
		String[] schid = request.getParameterValues("ID");
		int i ;
		if (schid != null) {
			for (i = 0; i < schid.length; i++) {
				Notepaper stored = smi.getNotepaper(Integer.parseInt(schid[i]));
				if (stored != null && stored.getUserID() != userID) {
					throw new Exception("Notepaper does not belong to the current user");
				}
				smi.deleteNotepaper(Integer.parseInt(schid[i]));
			}
		}
		return notepaperList;
	}
	
	/**
	 * 修改便笺
	 */
	public String modifyNotepaper(HttpServletRequest request)throws Exception{
		// The note ID travels in the schedularID parameter, which defaults to "0" when absent.
		Notepaper notepaper = new Notepaper();
		SchedularManagerImpl smi = new SchedularManagerImpl();
		notepaper.setNotepaparID(Integer.parseInt(schedularID));
		Notepaper stored = smi.getNotepaper(notepaper.getNotepaparID());
		// Unlike deleteNotepaper, this also rejects an ID whose note is not found.
		if (stored == null || stored.getUserID() != userID) {
			throw new Exception("Notepaper does not belong to the current user");
		}
		// Only content and time are set, and the time is reset to now on each edit.
		notepaper.setContent(content);
	    notepaper.setTime(new Date());
		smi.modifyNotepaper(notepaper);
		return notepaperList;
	}

	/**
	 * 获取便笺内容
	 * */
	public String getNotepaper(HttpServletRequest request) throws Exception{
		// Reuses SchedularForm to hand the note's content and ID to the edit page under the
		// "schedular" attribute; the ID sits in schedularID, the parameter modifyNotepaper reads.
		Notepaper notepaper = new Notepaper();
		SchedularForm schedularForm = new SchedularForm();
		SchedularManagerImpl smi = new SchedularManagerImpl();
		notepaper = smi.getNotepaper(Integer.parseInt(request.getParameter("ID")));
		// Only content and ID are copied; owner and time stay off the form.
		schedularForm.setContent(notepaper.getContent());
		schedularForm.setSchedularID(notepaper.getNotepaparID());
		request.setAttribute("schedular",schedularForm);
		return modifyNotepaper;
	}

	/**
	 * 获取用户
	 */
	public ActionForward getUserList(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {

		// Lists the users of one organization; the two display input parameters are echoed back
		// unchanged, possibly null.
		String orgId = request.getParameter("orgId");
		String displayNameInput = request.getParameter("displayNameInput");
		String displayValueInput = request.getParameter("displayValueInput");
		
		request.setAttribute("displayNameInput", displayNameInput);
		request.setAttribute("displayValueInput", displayValueInput);

		UserManager userManager = SecurityDatabase.getUserManager();
		SecurityDatabase.getJobManager();
		OrgManager orgManager = SecurityDatabase.getOrgManager();

		// When getOrgById returns null, no allUser attribute is set on the request.
		Organization org = orgManager.getOrgById(orgId);
		if (org != null) {
			List allUser = userManager.getUserList(org);
			List existUser = null;

			// A null list from getUserList is replaced by an empty one, so the page always
			// receives a list when the organization is found.
			if(allUser == null)
				allUser = new ArrayList();
			if(existUser == null)
				existUser = new ArrayList();
			request.setAttribute("allUser", allUser);
		}
		// Forwards by the Struts mapping name "userlist1" instead of returning a path string like
		// the other methods.
		return mapping.findForward("userlist1");
	}

}
