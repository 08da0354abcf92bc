/*
 * startTask acts only when called during minute 0 of an hour. It then loads every stored Publish
 * and runs doPublish for each whose schedule matches now. lever 0 needs both DAY and TIME to
 * match, lever 1 needs TIME only, and any other lever is skipped. DAY is compared with
 * Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday 7. So on Monday at 09:00 a lever 0 row with
 * DAY 2 and TIME 9 publishes, and a lever 1 row with TIME 9 publishes on any day.
 */
package com.meltano.cms.channelmanager.publish;

import com.meltano.security.AccessControl;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

/**
 * 
 * 内容定制发布任务
 * 
 * 
 */
public class OrderPublishTask {

	/**
	 * 开始定制发布
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @param pageContext PageContext
	 * @param accessControl AccessControl
	 */
	public static void startTask(HttpServletRequest request,
			HttpServletResponse response, PageContext pageContext,
			AccessControl accessControl) {
		OrderPublishManager orderPublishManager = new OrderPublishManager();
		try {
			Calendar calender = new GregorianCalendar();
			int curDayOfweek = calender.get(Calendar.DAY_OF_WEEK);
			int curHour = calender.get(Calendar.HOUR_OF_DAY);
			int curMinite = calender.get(Calendar.MINUTE);
			// A call at 09:01 does nothing. Every call made within minute 0 repeats the matching
			// publishes.
			if (curMinite == 0) {
				List publishList = orderPublishManager.getOrderPublish();
				Iterator iter = publishList.iterator();
				while (iter.hasNext()) {
					Publish publish = (Publish) iter.next();
					int lever = publish.getLever();
					switch (lever) {
					case 0:
						if (publish.getDay() == curDayOfweek
								&& publish.getTime() == curHour) {
							orderPublishManager.doPublish(request, response,
									pageContext, accessControl, publish);
						}
						break;

					case 1:
						if (publish.getTime() == curHour) {
							orderPublishManager.doPublish(request, response,
									pageContext, accessControl, publish);
						}
						break;

					}
				}
			}
		} catch (OperatorException e) {
			// Only the initial load throws OperatorException, so this ends the whole pass before
			// any row is examined.
			e.printStackTrace();
		}
	}
}
