/*
 * Reads interview records for display from the CMS interview, guest and photo tables. Each method
 * builds one SQL query, runs it on a fresh DBUtil and copies the rows into entity objects or
 * strings. Three methods take the interview id as a string and parse it to a long before it goes
 * into the query text; the fourth lists the latest interviews. No state is shared between calls,
 * so they can be made in any order. Every method returns null rather than an empty array when the
 * query finds no rows, and also when any exception is thrown, which is only printed.
 */
package com.meltano.comm.interactionmanager.tag;

import com.meltano.comm.interactionmanager.entity.Interview;
import com.meltano.comm.interactionmanager.entity.InterviewOnline;
import com.frameworkset.common.poolman.DBUtil;

import java.text.SimpleDateFormat;

public class InterviewPhotoInfoList
{
    public InterviewPhotoInfoList()
    {
        
    }
    
    /**
     * Worked example: an interview with two guests and three photos yields six entries. Index 0
     * has sign 1, indexes 1 and 2 have sign 2 in SEQUENCENUM order, and indexes 3 to 5 have sign
     * 3. A non-numeric id makes Long.parseLong throw before any query runs, so the method prints
     * the trace and returns null.
     */
    public InterviewOnline[] getDataList(String currentInterviewId)
    {
        
        InterviewOnline[] interviewOnlines = null;
        DBUtil db = new DBUtil();
        try
        {
            // interview (1), its guests (2) and its photos (3) in one list
            String sql = "select * from "
                + "(select TOPIC NAME,CONTENT DESCRIPTION,null PHOTOPATH,1 NUM,0 SEQ from CMS_INTERVIEW t1 where t1.CMS_INTERVIEW_ID="
                + Long.parseLong(currentInterviewId)
                + " union all "
                + "select * from (select NAME,POST DESCRIPTION,PHOTOPATH,2 NUM,SEQUENCENUM SEQ from CMS_GUESTINFO t2 where t2.CMS_INTERVIEW_ID="
                + Long.parseLong(currentInterviewId)
                + " order by t2.SEQUENCENUM)"
                + " union all "
                + "select * from (select null NAME,DESCRIPTION,PHOTOPATH,3 NUM,SEQUENCENUM SEQ from CMS_INTERVIEWPHOTO t3 "
                + "where t3.CMS_INTERVIEW_ID=" + Long.parseLong(currentInterviewId)
                + " order by t3.SEQUENCENUM)" + ") order by NUM,SEQ";
            // The outer order by NUM,SEQ fixes the final order. The interview row has NUM 1, the
            // smallest tag, so it comes first; the order by clauses inside the subqueries do not
            // decide the result on their own.
            db.executeSelect(sql);
            if (db.size() <= 0)
            {
                return interviewOnlines;
            }
            interviewOnlines = new InterviewOnline[db.size()];
            for (int i = 0; i < db.size(); i++)
            {
                InterviewOnline interviewOnline = new InterviewOnline();
                interviewOnline.setName(db.getString(i, "NAME"));
                interviewOnline.setDescription(db.getString(i, "DESCRIPTION"));
                interviewOnline.setPhotoPath(db.getString(i, "PHOTOPATH"));
                // NUM is read as text and parsed with Integer.parseInt; the query only ever gives
                // it the values 1, 2 or 3.
                interviewOnline.setSignNum(Integer.parseInt(db.getString(i, "NUM")));
                interviewOnlines[i] = interviewOnline;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return interviewOnlines;
        
    }
    
    /**
     * Returns just the guest names for the interview in SEQUENCENUM order, the same order the
     * guest entries take in getDataList, or null when the interview has no guests.
     */
    public String[] getGuestDataList(String currentInterviewId)
    {
        String[] guestNames = null;
        DBUtil db = new DBUtil();
        try
        {
            String sql = "select NAME from CMS_GUESTINFO t2 where t2.CMS_INTERVIEW_ID="
                + Long.parseLong(currentInterviewId) + " order by t2.SEQUENCENUM";
            db.executeSelect(sql);
            if (db.size() <= 0)
            {
                return guestNames;
            }
            guestNames = new String[db.size()];
            for (int i = 0; i < db.size(); i++)
            {
                guestNames[i] = db.getString(i, "NAME");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return guestNames;
        
    }
    
    /**
     * Lists up to four of the newest interviews by descending CMS_INTERVIEW_ID, because the outer
     * filter rownum<5 keeps rows 1 to 4. Each row's guest name, guest photo, post and interview
     * photo come from scalar subqueries that pick the guest or photo whose sequencenum is 0. An
     * interview without such a row gets null in those fields.
     */
    public Interview[] getInterviewInfo()
    {
        
        Interview[] interviews = null;
        DBUtil db = new DBUtil();
        try
        {
            String sql = "select * from (select t.*,"
                + "(select t0.name from cms_guestinfo t0 where t0.cms_interview_id=t.cms_interview_id and t0.sequencenum=0) NAME,"
                + "(select t1.photopath from cms_guestinfo t1 where t1.cms_interview_id=t.cms_interview_id and t1.sequencenum=0) guestphotopath,"
                + "(select t2.post from cms_guestinfo t2 where t2.cms_interview_id=t.cms_interview_id and t2.sequencenum=0) post,"
                + "(select t3.photopath from cms_interviewphoto t3 where t3.cms_interview_id=t.cms_interview_id and t3.sequencenum=0) interviewphotopath,"
                + "rownum num" + " from (select * from cms_interview order by cms_interview_id desc) t) where rownum<5";
            
            db.executeSelect(sql);
            if (db.size() <= 0)
            {
                return interviews;
            }
            String contentValue = "";
            interviews = new Interview[db.size()];
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            for (int i = 0; i < db.size(); i++)
            {
                Interview interview = new Interview();
                interview.setInterviewId(db.getInt(i, "CMS_INTERVIEW_ID"));
                interview.setTopic(db.getString(i, "TOPIC"));
                interview.setStartTime(db.getDate(i, "STARTTIME"));
                interview.setEndTime(db.getDate(i, "ENDTIME"));
                interview.setGuestName(db.getString(i, "NAME"));
                interview.setPost(db.getString(i, "POST"));
                // contentValue is reassigned on every row, so no text carries over from the
                // previous interview.
                contentValue = db.getString(i, "CONTENT");
                
                // shorten long content for display
                if (contentValue != null && contentValue.length() > 76)
                {
                    
                    // Content longer than 76 characters keeps its first 76 and gains "...", so a
                    // 100-character text becomes 79 characters; null or shorter content passes
                    // through unchanged.
                    contentValue = contentValue.substring(0, 76) + "...";
                }
                interview.setContent(contentValue);
                interview.setGuestTotal(db.getString(i, "GUESTTOTAL"));
                interview.setGuestPhotoPath(db.getString(i, "GUESTPHOTOPATH"));
                interview.setInterviewPhotoPath(db.getString(i, "INTERVIEWPHOTOPATH"));
                interviews[i] = interview;
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return interviews;
        
    }
    
    /**
     * Lists the photos of one interview in SEQUENCENUM order, filling the photo id, sequence
     * number, description and path. Unlike getDataList it does not set the name or the sign
     * number.
     */
    public InterviewOnline[] getPhotoPathList(String currentInterviewId)
    {
        
        InterviewOnline[] interviewOnlines = null;
        DBUtil db = new DBUtil();
        try
        {
            String sql = "select * from CMS_INTERVIEWPHOTO t2 where t2.CMS_INTERVIEW_ID="
                + Long.parseLong(currentInterviewId) + " order by t2.SEQUENCENUM";
            db.executeSelect(sql);
            if (db.size() <= 0)
            {
                return interviewOnlines;
            }
            interviewOnlines = new InterviewOnline[db.size()];
            for (int i = 0; i < db.size(); i++)
            {
                InterviewOnline interviewOnline = new InterviewOnline();
                interviewOnline.setInterviewDetailId(db.getString(i, "CMS_INTERVIEWPHOTO_ID"));
                interviewOnline.setSequenceNum(db.getString(i, "SEQUENCENUM"));
                interviewOnline.setDescription(db.getString(i, "DESCRIPTION"));
                interviewOnline.setPhotoPath(db.getString(i, "PHOTOPATH"));
                interviewOnlines[i] = interviewOnline;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return interviewOnlines;
        
    }
}
