/*
 * Manages the text entries of a live broadcast in cms_livecontext: inserting, loading one by id,
 * editing, deleting and approving them. Editing, deleting and approving also write an operation
 * log whose content is the speech text gathered by getTitlesById. Comma-separated id strings go
 * through toIdList, which keeps only numeric parts, before they are placed in IN lists. Each
 * method opens its own PreparedDBUtil or DBUtil, so calls share no state.
 */
package com.meltano.comm.wszb;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

public class LiveContextImp {
    
    /**
     * 新增文字直播信息  
     * @param obj LiveContextInfo
     * @return boolean
     * @throws Exception
     */
    public boolean addlivegccontextinfo(LiveContextInfo obj) throws Exception{
    	String createtime=obj.getCreatetime();
      
        boolean ret=false;
        try {
        	StringBuffer sqlBuffer = new StringBuffer();
            PreparedDBUtil conn = new PreparedDBUtil();
            // The key comes from getNextStringPrimaryKey for cms_livecontext and is bound as the
            // last parameter.
            String id = PreparedDBUtil
				.getNextStringPrimaryKey("cms_livecontext");
            sqlBuffer.append("insert into cms_livecontext(cms_livegc_id,speaker,speech,createtime,createid,CMS_LIVECONTEXT_ID)");
            // createtime is written into the statement as a to_date literal with single quotes
            // doubled, not bound, so only five placeholders remain and the indexes below skip it:
            // 1 livegc id, 2 speaker, 3 speech, 4 createid, 5 key.
            sqlBuffer.append(" values(?,?,?,to_date('"+String.valueOf(createtime).replace("'", "''")+"','yyyy-mm-dd hh24:mi:ss'),?,?)");
            System.out.println(sqlBuffer.toString());
          
            conn.preparedInsert(sqlBuffer.toString());
       
            conn.setInt(1, obj.getCms_livegc_id());
            conn.setString(2, obj.getSpeaker());
            conn.setString(3, obj.getSpeech());
            conn.setInt(4, obj.getCreateid());
            conn.setString(5, id);
            		
            conn.executePrepared();
            ret=true;
            return ret;
        } catch (SQLException e) {
            ret=false;
            e.printStackTrace();
            throw new Exception("SQL异常:"+e.getMessage());
        }
    }
    
    /**
     * 根据id查询出直播文字信息
     * @param id int	直播文字id值
     * @return LiveContextInfo 封装好的实体类
     */
    public LiveContextInfo getlivegccontextinfobyid(int id){
    	// Returned even when no row matches or the query fails, so callers get an object with
    	// unset fields rather than null.
    	LiveContextInfo obj=new LiveContextInfo();
    	try {
    		PreparedDBUtil conn = new PreparedDBUtil();
            String sql="select cms_livecontext_id,speaker,speech,to_char(createtime,'yyyy-mm-dd hh24:mi:ss') createtime from cms_livecontext where cms_livecontext_id ="+id+"";
            conn.executeSelect(sql);
            if(conn.size()>0){
            	obj.setCms_livecontext_id(conn.getInt(0,"cms_livecontext_id"));
            	obj.setSpeaker(conn.getString(0,"speaker"));
            	obj.setSpeech(conn.getString(0,"speech"));
            	obj.setCreatetime(conn.getString(0,"createtime"));
            }
        } catch (Exception e) {
            System.out.print("查询失败!"+e);
        }
    	return obj;
    }
    
    /**
     * 编辑文字直播信息
     * @param obj LiveContextInfo	文字信息封装类
     * @param account String  用户账号
     * @param userName String 用户名
     * @param ipAddress String 用户IP
     * @return	boolean
     * @throws Exception
     */
    public boolean updatecontextinfobyid(LiveContextInfo obj,String account,String userName,String ipAddress) throws SPIException, ManagerException,
	Exception {
    	    
        boolean ret=false;
        try {
        	StringBuffer sqlBuffer = new StringBuffer();
            PreparedDBUtil conn = new PreparedDBUtil();
            String createtime=obj.getCreatetime();
            System.out.println("id:"+String.valueOf(obj.getCreateid()));
            // Editing resets state to 0, the value LiveContextList labels as a new draft, so an
            // approved entry needs approval again; createtime is embedded as in
            // addlivegccontextinfo.
            sqlBuffer.append("update cms_livecontext set speaker=?,speech=?,createtime=to_date('"+String.valueOf(createtime).replace("'", "''")+"','yyyy-mm-dd hh24:mi:ss'),createid=?,state=0 where cms_livecontext_id=? ");
            conn.preparedUpdate(sqlBuffer.toString());

            conn.setString(1, obj.getSpeaker());
            conn.setString(2, obj.getSpeech());
            conn.setInt(3, obj.getCreateid());
            conn.setInt(4, obj.getCms_livecontext_id());
            conn.executePrepared();

            String operContent = "";
            String openModle = "网上直播";
            String description = "";
            LogManager logManager = SecurityDatabase.getLogManager();
            // The log text is read after the update, so it shows the new speech; the update has
            // already run when logging happens, so a logging failure raises an exception after the
            // row changed.
            operContent = "修改文字直播信息: 内容为 "+getTitlesById(new Integer(obj.getCms_livecontext_id()).toString());
            logManager.log(account+":"+userName, operContent, openModle,ipAddress, description);
            ret=true;
            return ret;
        } catch (SQLException e) {
            ret=false;
            e.printStackTrace();
            // Unlike addlivegccontextinfo, this message leaves out the SQLException text.
            throw new Exception("SQL异常:");
        }
    }
    
    /**
     * 删除选中的文字直播
     * @param delID String 选中的文字ID
     * @param account String 用户名
     * @param userName String 用户
     * @param ipAddress	String 用户ip
     * @return boolean
     * @throws Exception
     */
    public boolean doDelete(String delID,String account,String userName,String ipAddress) throws SPIException, ManagerException,
	Exception {
        boolean ret=false;
        try {
        	String operContent = "";
            String openModle = "网上直播";
            String description = "";
            LogManager logManager = SecurityDatabase.getLogManager();
            // The speech text is read before the delete because the rows are gone afterwards; a
            // non-numeric id makes toIdList throw here, before anything is deleted.
            operContent = "删除文字直播信息: 内容为 "+getTitlesById(delID);
        	StringBuffer sqlBuffer = new StringBuffer();
        	// toIdList turns " 1, ,2" into "1,2"; if delID is null or holds only blanks, the IN
        	// list is empty.
        	sqlBuffer.append("delete from cms_livecontext where cms_livecontext_id in ("+toIdList(delID)+")");
        	
        	System.out.println(sqlBuffer.toString());
            PreparedDBUtil conn = new PreparedDBUtil();
            conn.preparedDelete(sqlBuffer.toString());
            conn.executePrepared();
            // Logging runs only after the delete has executed.
            logManager.log(account+":"+userName, operContent, openModle,ipAddress, description);
            ret=true;
            return ret;
            
            
        } catch (SQLException e) {
            ret=false;
            e.printStackTrace();
            throw new Exception("SQL异常:"+e.getMessage());
        }
    }
    
    
    /**
     * 审核选中的文字直播
     * @param idstr	String 需要审核的记录，如：1,2,3,4
     * @param account String  用户账号
     * @param userName String 用户名
     * @param ipAddress String 用户IP
     * @return boolean
     * @throws Exception
     */
    
    public boolean changedcontextstate(String idstr,String account,String userName,String ipAddress) throws SPIException, ManagerException,
	Exception {
    	
        boolean ret=false;
        try {
        	StringBuffer sqlBuffer = new StringBuffer();
            PreparedDBUtil conn = new PreparedDBUtil();
            
            // state=1 marks the entries approved; ids arrive as in the javadoc, for example
            // "1,2,3,4".
            sqlBuffer.append("update cms_livecontext set state=1 where cms_livecontext_id in("+toIdList(idstr)+") ");
            conn.preparedUpdate(sqlBuffer.toString());
            System.out.println(sqlBuffer.toString());
            conn.executePrepared();
            
            String operContent = "";
            String openModle = "网上直播";
            String description = "";
            LogManager logManager = SecurityDatabase.getLogManager();
            operContent = "审核文字直播信息: 内容为 "+getTitlesById(idstr);
            logManager.log(account+":"+userName, operContent, openModle,
                            ipAddress, description);
            ret=true;
            return ret;
        } catch (SQLException e) {
            ret=false;
            e.printStackTrace();
            throw new Exception("SQL异常:");
        }
    }
  
    
    
    /**
     * 查出选中记录的内容
     * @param id String 记录id
     * @return String
     */
    public String getTitlesById(String id) {
		String ret = "";
		// Only SQLException is caught below, so a NumberFormatException from toIdList reaches the
		// caller.
		String sql = "select speech from cms_livecontext " + " where cms_livecontext_id in (" + toIdList(id) + ")";
		DBUtil db = new DBUtil();
		try {
			db.executeSelect(sql);
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					// Speeches are joined with " || ": rows "a" and "b" give "a || b", and no rows
					// give "".
					if (ret.equals(""))
						ret = db.getString(i,"speech");
					else
						ret += " || " + db.getString(i,"speech");
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return ret;
	}

    /**
     * 将逗号分隔的记录id转换为数字列表，如：1,2,3,4
     * @param ids String 记录id
     * @return String
     */
    private static String toIdList(String ids) {
        // Each part is trimmed, empty parts are skipped and the rest is parsed with
        // Long.parseLong, so "07, 8" becomes "7,8" and "1;2" throws NumberFormatException; only
        // signed numbers and commas reach the SQL.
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
