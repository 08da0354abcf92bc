/*
 * Extends HolidayManager with queries keyed by Date: a count over a start and end date, a double
 * hour value for one day, a Date derived from a start date plus a double hour amount, and four
 * String values for a given day.
 */
package com.meltano.holidayext;

import com.meltano.holiday.HolidayManager;
import com.meltano.sysmgrcore.exception.ManagerException;

import java.util.Date;

public interface IHolidayManagerExt extends HolidayManager
{
    public int getHolidaysCount(Date startDate,Date endDate)
    throws ManagerException;
	// 获取某日的工作时间
	public double getWorkHour(Date bgtime)throws Exception;
	//获取加班后的结束时间
	public Date getOverTimes(Date startDate, double overHour) throws Exception;		
		
	public String getAmBegin(Date bgtime) throws Exception;
	
	public String getAmEnd(Date bgtime)  throws Exception;
	
	public String getPmBegin(Date bgtime) throws Exception;
	
	public String getPmEnd(Date bgtime) throws Exception;
}
