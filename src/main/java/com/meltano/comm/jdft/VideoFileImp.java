/*
 * Inserts, reads, updates and deletes video rows in cms_videofile2, each write followed by an
 * audit entry through the log manager under the actor account:userName. Rows are read either by
 * interview id in getvideofile, which doDelete also uses to fetch the topic before deleting, or by
 * video id in getvideofilebyvideid. Both readers map the first result row into a VideoFile and
 * return an object with default fields on a miss or error. getTitlesById and toIdList build an
 * in() lookup of topics from a comma list of ids.
 */
package com.meltano.comm.jdft;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

/**
 * 视频访谈服务类
 */
public class VideoFileImp {
    public VideoFileImp(){

    }
   /**
    * 添加视频访谈
    *
    * @param obj
    *            VideoFile
    * @return boolean
    * @throws SPIException
    * @throws ManagerException
    * @throws Exception
    */
   public boolean addvideofile(VideoFile obj,String account,String userName,String ipAddress) throws SPIException, ManagerException, Exception {
       // The time is bound as text for to_date with the pattern yyyy-mm-dd hh24:mi:ss, so it must
       // match that form or the insert fails with an SQLException.
       String createtime = obj.getCreatedatetime();
       boolean ret = false;
       try {
           StringBuffer sqlBuffer = new StringBuffer();
           PreparedDBUtil conn = new PreparedDBUtil();

           // cms_videofile_id is not in the column list, so any value obj holds for it is ignored
           // here.
           sqlBuffer.append("insert into cms_videofile2(cms_interview_id,topic,introduction,createdatetime,filepath,editid,videosource,videotype)");
           sqlBuffer.append(" values(?,?,?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),?,?,?,?)");
           conn.preparedInsert(sqlBuffer.toString());
           // Parameter numbers follow the column list: 1 interview id, 2 topic, 3 introduction, 4
           // time text, 5 file path, 6 editor id, 7 source, 8 type.
           conn.setInt(1, obj.getCms_interview_id());
           conn.setString(2, obj.getTopic());
           conn.setString(3, obj.getIntroduction());
           conn.setString(4, createtime);
           conn.setString(5, obj.getFilepath());
           conn.setInt(6, obj.getEditid());
           conn.setString(7, obj.getVideosource());
           conn.setInt(8,obj.getVideotype());
           conn.executePrepared();

           String operContent = "";
           String openModle = "嘉宾访谈";
           String description = "";
           LogManager logManager = SecurityDatabase.getLogManager();
           // The log uses the topic from obj directly, with no lookup of the stored row.
           operContent = "新增视频信息: 主题为 " + obj.getTopic();
           logManager.log(account + ":" + userName, operContent, openModle,
                          ipAddress, description);
           ret = true;
           return ret;
       } catch (SQLException e) {
           ret = false;
           e.printStackTrace();
           // Only SQLException is wrapped, keeping the driver message after the prefix.
           throw new Exception("SQL异常:" + e.getMessage());
       }
   }

   /**
    * 查询视频访谈信息
    *
    * @param cms_interview_id
    *            int
    * @return VideoFile
    */

   public VideoFile getvideofile(int cms_interview_id) {
           VideoFile obj = new VideoFile();
           try {
               PreparedDBUtil conn = new PreparedDBUtil();
               // to_char returns the time in the same pattern the writers send to to_date, so the
               // text can be used again in updatevideofile.
               String sql =
                               "select cms_videofile_id,nvl(topic,'') topic,nvl(introduction,'')introduction,nvl(filepath,'') filepath,nvl(videosource,'') videosource,editid,to_char(createdatetime,'yyyy-mm-dd hh24:mi:ss') createdatetime,cms_interview_id,videotype from cms_videofile2 where cms_interview_id=" +
                               cms_interview_id + "";
               System.out.println(sql);
               conn.executeSelect(sql);
               // Only row 0 is mapped; with several videos for one interview and no order by,
               // which one comes back depends on the database.
               if (conn.size() > 0) {
                   obj.setCms_interview_id(conn.getInt(0, "cms_interview_id"));
                   obj.setTopic(conn.getString(0, "topic"));
                   obj.setCms_videofile_id(conn.getInt(0, "cms_videofile_id"));
                   obj.setIntroduction(conn.getString(0, "introduction"));
                   obj.setFilepath(conn.getString(0, "filepath"));
                   obj.setVideosource(conn.getString(0, "videosource"));
                   obj.setCreatedatetime(conn.getString(0, "createdatetime"));
                   obj.setEditid(conn.getInt(0, "editid"));
                   obj.setVideotype(conn.getInt(0, "videotype"));
               }
           } catch (Exception e) {
                   System.out.print("查询失败!" + e);
               }
           return obj;
   }

   /**
    * 查询视频访谈信息
    *
    * @param videofile_id
    *            int
    * @return VideoFile
    */

   public VideoFile getvideofilebyvideid(int videofile_id) {
           VideoFile obj = new VideoFile();
           try {
               PreparedDBUtil conn = new PreparedDBUtil();
               // Same columns and mapping as getvideofile, but the row is chosen by its own key
               // rather than by interview.
               String sql =
                               "select cms_videofile_id,nvl(topic,'') topic,nvl(introduction,'')introduction,nvl(filepath,'') filepath,nvl(videosource,'') videosource,editid,to_char(createdatetime,'yyyy-mm-dd hh24:mi:ss') createdatetime,cms_interview_id,videotype from cms_videofile2 where cms_videofile_id="
                               + videofile_id + "";
               System.out.println(sql);
               conn.executeSelect(sql);
               if (conn.size() > 0) {
                   obj.setCms_interview_id(conn.getInt(0, "cms_interview_id"));
                   obj.setTopic(conn.getString(0, "topic"));
                   obj.setCms_videofile_id(conn.getInt(0, "cms_videofile_id"));
                   obj.setIntroduction(conn.getString(0, "introduction"));
                   obj.setFilepath(conn.getString(0, "filepath"));
                   obj.setVideosource(conn.getString(0, "videosource"));
                   obj.setCreatedatetime(conn.getString(0, "createdatetime"));
                   obj.setEditid(conn.getInt(0, "editid"));
                   obj.setVideotype(conn.getInt(0, "videotype"));
               }
           } catch (Exception e) {
                   System.out.print("查询失败!" + e);
               }
           return obj;
   }


   /**
    * 修改视频访谈模式信息
    *
    * @param obj
    *            VideoFile
    * @return boolean
    * @throws SPIException
    * @throws ManagerException
    * @throws Exception
    */
   public boolean updatevideofile(VideoFile obj,String account,String userName,String ipAddress) throws SPIException, ManagerException, Exception {
       boolean ret = false;
       try {
           StringBuffer sqlBuffer = new StringBuffer();
           PreparedDBUtil conn = new PreparedDBUtil();
           String createtime = obj.getCreatedatetime();
           // This update also rewrites cms_interview_id, so obj must carry every field, not only
           // the changed ones; parameter 8 is the time text and 9 picks the row.
           sqlBuffer.append("update cms_videofile2 set cms_interview_id=?,topic=?,introduction=?,filepath=?,videosource=?,editid=?,videotype=?,createdatetime=to_date(?,'yyyy-mm-dd hh24:mi:ss') where cms_videofile_id=? ");
           conn.preparedUpdate(sqlBuffer.toString());
           conn.setInt(1, obj.getCms_interview_id());
           conn.setString(2, obj.getTopic());
           conn.setString(3, obj.getIntroduction());
           conn.setString(4, obj.getFilepath());
           conn.setString(5, obj.getVideosource());
           conn.setInt(6, obj.getEditid());
           conn.setInt(7,obj.getVideotype());
           conn.setString(8, createtime);
           conn.setInt(9, obj.getCms_videofile_id());
           conn.executePrepared();

           String operContent = "";
           String openModle = "嘉宾访谈";
           String description = "";
           LogManager logManager = SecurityDatabase.getLogManager();
           // The topic is looked up after the update, so the log shows the new topic, or nothing
           // when the key matches no row.
           operContent = "修改视频信息: 主题为 " + getTitlesById((new Integer(obj.getCms_videofile_id())).toString());
           logManager.log(account + ":" + userName, operContent, openModle,
                          ipAddress, description);
           ret = true;
           return ret;
       } catch (SQLException e) {
           ret = false;
           e.printStackTrace();
           // The rethrown exception carries only the prefix; the driver message goes to the stack
           // trace printed above.
           throw new Exception("SQL异常:");
       }
   }

   /**
    * 根据视频访谈ＩＤ删除对应的模式内容
    *
    * @param cms_interview_id
    *            int
    * @return boolean
    * @throws SPIException
    * @throws ManagerException
    * @throws Exception
    */
   public boolean doDelete(int cms_interview_id,String account,String userName,String ipAddress) throws SPIException, ManagerException, Exception {
       // Deletes every video row of one interview, not a single video by its key.
       boolean ret = false;

       try {
           StringBuffer sqlBuffer = new StringBuffer();
           sqlBuffer.append("delete from cms_videofile2 where cms_interview_id =" + cms_interview_id + "");
           // The topic is read before the delete, while the row still exists; with no matching row
           // getTopic gives null and the log text ends in "null".
           String title = getvideofile(cms_interview_id).getTopic();
           PreparedDBUtil conn = new PreparedDBUtil();
           conn.preparedDelete(sqlBuffer.toString());
           conn.executePrepared();

           String operContent = "";
           String openModle = "嘉宾访谈";
           String description = "";
           LogManager logManager = SecurityDatabase.getLogManager();
           operContent = "删除视频信息: 主题为 " + title;
           logManager.log(account + ":" + userName, operContent, openModle,
                          ipAddress, description);
           ret = true;
           return ret;
       } catch (SQLException e) {
           ret = false;
           e.printStackTrace();
           throw new Exception("SQL异常:" + e.getMessage());
       }
   }
   /**
    * Returns the topics of the listed video ids joined by " || " in database order, or an empty
    * string when none match, the query fails or an id is not a number. Example: ids "4, 9" with
    * topics A and B give "A || B".
    */
   public String getTitlesById(String id) {
           String ret="";
           DBUtil db=new DBUtil();
           try{
               String sql="select topic from cms_videofile2  where cms_videofile_id in ("+toIdList(id)+")";
               System.out.println(sql);
               db.executeSelect(sql);
               if(db.size()>0){
                   for(int i=0;i<db.size();i++){
                       if(ret.equals(""))
                           ret=db.getString(i,"topic");
                       else{
                           ret=ret+" || "+db.getString(i,"topic");
                       }

                   }
               }
           }catch(SQLException e){e.printStackTrace();}
           catch(NumberFormatException e){e.printStackTrace();}
           return ret;
       }

   /**
    * Splits on commas, trims, skips empty parts and writes each part as the decimal text of
    * Long.parseLong joined by commas. Example: "12, ,05" gives "12,5"; null gives ""; "a" throws
    * NumberFormatException.
    */
   private static String toIdList(String ids) {
       StringBuffer buf = new StringBuffer();
       if (ids == null) {
           return buf.toString();
       }
       String[] parts = ids.split(",");
       for (int i = 0; i < parts.length; i++) {
           String part = parts[i].trim();
           if (part.length() == 0) {
               continue;
           }
           if (buf.length() > 0) {
               buf.append(',');
           }
           buf.append(Long.parseLong(part));
       }
       return buf.toString();
   }
}
