/*
 * Maintains the categories in td_comm_tzzx_class: add, edit, delete, enable or disable, and
 * lookups by id or by name. Each change writes an audit entry through the LogManager only after
 * its SQL has run, so a failed statement leaves no log. Comma-separated id strings pass through
 * toIdList before they enter SQL, and getTitlesById resolves them to names for the log text.
 * checkClassName guards name uniqueness before add and edit.
 */
package com.meltano.comm.tzzx;

import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

public class ClassImp {
	 /**
	  * Returns 2 without writing when the name already exists, and 1 after the insert and log. An
	  * SQLException becomes a plain Exception carrying its message.
	  */
	 public int doAdd(ClassForm form,
			 String account,
			 String userName,
			 String ipAddress) throws SPIException,
	 ManagerException, Exception{
	 int addFlag=0;
	 if(checkClassName(form.getClassName())){//检查类别名称是否存在
		 addFlag=2;//类别名称已存在
		 return addFlag;
	 }
	 String operContent="";
	 String openModle="网上咨询";
	 String description="";
	 LogManager logManager=SecurityDatabase.getLogManager();
	 operContent = "新增类别信息: "+"类别名称为："+form.getClassName();
	 StringBuffer sqlBuffer = new StringBuffer();
	 try {
		PreparedDBUtil conn = new PreparedDBUtil();
		// The new id comes from the key generator for this table, not from the form.
		String id = PreparedDBUtil.getNextStringPrimaryKey("td_comm_tzzx_class");
		sqlBuffer.append("insert into td_comm_tzzx_class(class_name,state,seq,introduce,depart_id,url,id)");
		sqlBuffer.append(" values(?,?,?,?,?,?,?)");
		conn.preparedInsert(sqlBuffer.toString());
		conn.setString(1,form.getClassName());
        conn.setInt(2,form.getState());
        conn.setInt(3,form.getSeq());
        conn.setString(4,form.getIntroduce());
        conn.setString(5,form.getDepart_id());
        conn.setString(6,form.getUrl());
        conn.setString(7, id);
    	conn.executePrepared();					
    	logManager.log(account+":"+userName,operContent,openModle, ipAddress,description);
    	addFlag=1;
	 } catch (SQLException e) {
		e.printStackTrace();
		throw new Exception("SQL异常:"+e.getMessage());
	 }		
	return addFlag;
	}
	 
	 /**
	  * 修改分类
	  * @param form
	  * @param account
	  * @param userName
	  * @param ipAddress
	  * @return
	  * @throws SPIException
	  * @throws ManagerException
	  */
	 public int doEditClass(ClassForm form,
			 String account,
			 String userName,
			 String ipAddress) throws SPIException,
	 ManagerException, Exception{
	 // Returns 2 when another category already has the name, and 1 after the update and log. The
	 // check excludes this category's own id, so saving it under its unchanged name is not a
	 // conflict.
	 int addFlag=0;
	 if(checkClassName(form.getClassName(),form.getClassId())){//检查类别名称是否存在
		 addFlag=2;//类别名称已存在
		 return addFlag;
	 }
	 String operContent="";
	 String openModle="网上咨询";
	 String description="";
	 LogManager logManager=SecurityDatabase.getLogManager();
	 operContent = "修改类别信息: "+"类别名称为："+form.getClassName();
	 StringBuffer sqlBuffer = new StringBuffer();

	 try {
		PreparedDBUtil conn = new PreparedDBUtil();
		sqlBuffer.append("update  td_comm_tzzx_class set class_name=?,state=?,seq=?,introduce=?,depart_id=?,URL=? ");
		sqlBuffer.append(" where id=?");
		conn.preparedUpdate(sqlBuffer.toString());
		conn.setString(1,form.getClassName());
        conn.setInt(2,form.getState());
        conn.setInt(3,form.getSeq());
        conn.setString(4,form.getIntroduce());
        conn.setString(5,form.getDepart_id());
        conn.setString(6,form.getUrl());
        // The row is matched by the form's class id; if no row matches, nothing changes but 1 is
        // still returned.
        conn.setInt(7,form.getClassId());
    	conn.executePrepared();					
    	logManager.log(account+":"+userName,operContent,openModle, ipAddress,description);
    	addFlag=1;
	 } catch (SQLException e) {
		e.printStackTrace();
		throw new Exception("SQL异常:"+e.getMessage());
	 }		
	return addFlag;
	}
	 
	 /**
	  * 根据ID删除类别
	  * @param classIds
	  * @param account
	  * @param userName
	  * @param ipAddress
	  * @return
	  * @throws SPIException
	  * @throws ManagerException
	  * @throws Exception 
	  */
	 public boolean doDelete(String classIds,
	     	String account,
	        String userName,
	        String ipAddress) throws SPIException,
	     											   ManagerException, Exception {
		 boolean ret=false;
		 String operContent="";
		 String openModle="网上咨询";
		 String description="";
		 LogManager logManager=SecurityDatabase.getLogManager();
		 // Names are read before the delete, since afterwards the lookup would find nothing.
		 operContent = "删除类别信息: "+"类别名为："+this.getTitlesById(classIds);
		 
		 // Records of these categories in td_comm_tzzx are removed first, then the categories
		 // themselves. Both statements reuse one PreparedDBUtil and any SQLException propagates,
		 // so true means both statements ran.
		 String sql ="delete from td_comm_tzzx where info_type in("+toIdList(classIds)+")";
		 PreparedDBUtil conn = new PreparedDBUtil();
		 conn.preparedDelete(sql);
	     conn.executePrepared();
	     
	     sql ="delete from td_comm_tzzx_class where id in("+toIdList(classIds)+")";
		 conn.preparedDelete(sql);
	     conn.executePrepared();
	     
	     logManager.log(account+":"+userName,operContent, openModle,ipAddress, description);
	     ret=true;
	     
	     return ret;
	 }
	 
	 /**
	  * 根据ID启用或停用类别
	  * @param useClass
	  * @param state
	  * @param account
	  * @param userName
	  * @param ipAddress
	  * @return
	  * @throws SPIException
	  * @throws ManagerException
	  * @throws Exception
	  */
	 public boolean useClassStateByID(String useClass,int state,
			 	String account,
		     	String userName,
		        String ipAddress)throws SPIException,
		     											   ManagerException, Exception {
		 boolean ret=false;
		 String operContent="";
		 String openModle="网上咨询";
		 String description="";
		 LogManager logManager=SecurityDatabase.getLogManager();
		 // Only states 0 and 1 get log text; any other state is still written to the rows but
		 // logged with empty content.
		 if(state==0){
			 operContent = "启用类别: "+"类别名为："+this.getTitlesById(useClass);
		 }
		 if(state==1){
			 operContent = "停用类别: "+"类别名为："+this.getTitlesById(useClass);
		 }
		 
		 // One update covers every id in the list, and ids that match no row are ignored.
		 String sql ="update td_comm_tzzx_class set state=? where id in ("+toIdList(useClass)+")";
		 PreparedDBUtil conn = new PreparedDBUtil();
		 conn.preparedUpdate(sql);
		 conn.setInt(1,state);
	     conn.executePrepared();
	     
	     logManager.log(account+":"+userName,operContent, openModle,ipAddress, description);
	     ret=true;
		 return ret;
	 }
	 
	 
	 
	 /**
	  * 查询分类信息
	  * @param classId
	  * @return
	  */
	 public ClassForm getClassFormById(int classId){
		 // A missing id or a swallowed SQLException leaves this form as constructed.
		 ClassForm form = new ClassForm();
		 String sql = "select * from td_comm_tzzx_class where id = " + classId;
		 PreparedDBUtil conn = new PreparedDBUtil();
			try {
				conn.preparedSelect(sql);
				conn.executePrepared();
				if(conn.size()>0){		
					form.setClassId(conn.getInt(0,"id"));
					form.setClassName(conn.getString(0,"class_name"));
		            form.setSeq(conn.getInt(0,"seq"));
		            form.setState(conn.getInt(0,"state"));
		            form.setIntroduce(conn.getString(0,"introduce"));
		            form.setDepart_id(conn.getString(0,"depart_id"));
		            form.setUrl(conn.getString(0,"url"));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return form;
	 }
	 /**
	  * 检查类别名称重复
	  * @param className
	  * @return
	  */
	 public boolean checkClassName(String className){
		 boolean ret=false;
		 // True when any category, enabled or not, has exactly this name.
		 String sql="select class_name from td_comm_tzzx_class where class_name=?";
		 PreparedDBUtil conn = new PreparedDBUtil();
			try {
				conn.preparedSelect(sql);
				conn.setString(1,className);
				conn.executePrepared();
				if(conn.size()>0){		
					ret=true;					
				}
			} catch (SQLException e) {
				e.printStackTrace();
				throw new RuntimeException("SQL异常:"+e.getMessage(), e);
			}
			return ret;
	 }
	 
	 /**
	  * 检查类别名称重复
	  * @param className
	  * @return
	  */
	 public boolean checkClassName(String className,int classId){
		 boolean ret=false;
		 // Works like the one-argument check but ignores the row with classId, so an edited
		 // category does not collide with itself.
		 String sql="select class_name from td_comm_tzzx_class where class_name=? and id <>"+classId;
		 PreparedDBUtil conn = new PreparedDBUtil();
			try {
				conn.preparedSelect(sql);
				conn.setString(1,className);
				conn.executePrepared();
				if(conn.size()>0){		
					ret=true;					
				}
			} catch (SQLException e) {
				e.printStackTrace();
				throw new RuntimeException("SQL异常:"+e.getMessage(), e);
			}
			return ret;
	 }
	 
	 /**
	  * 根据id获得类别名称
	  * @return
	  */
	 public String getTitlesById(String id){
		 String ret="";
		 // Names are joined with ' || ' in the order the database returns them; for example, two
		 // ids give 'A || B'. No match or a swallowed SQLException yields an empty string.
		 String sql = "select class_name from td_comm_tzzx_class  where id in ("+toIdList(id)+")";
			DBUtil db = new DBUtil();
			try {
				db.executeSelect(sql);
				if(db.size()>0){
					for(int i=0;i<db.size();i++){
						
						if(ret.equals("")){
							ret=db.getString(i,"class_name");
						}
						else{
							ret=ret + " || " +db.getString(i,"class_name");
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return ret;
	 }

	/** Only numbers enter the SQL: "3, 5" gives "3,5"; a part that is not a number throws NumberFormatException. */
	private static String toIdList(String ids){
		// split drops trailing empty parts, so '3,5,' still gives '3,5'. An empty part in the
		// middle, or an empty input, fails to parse.
		String[] parts = ids.split(",");
		StringBuffer buf = new StringBuffer();
		for(int i=0;i<parts.length;i++){
			if(i > 0){
				buf.append(",");
			}
			buf.append(Long.parseLong(parts[i].trim()));
		}
		return buf.toString();
	}
}
