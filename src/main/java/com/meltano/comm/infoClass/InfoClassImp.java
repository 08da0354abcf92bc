/*
 * Keeps the rows of td_comm_publicinfo_class, and the td_cms_document rows that point to a class
 * by its name in ext_class, in step. doAdd and doEditClass first run the checkClassName and
 * checkCode pairs. They return 2 or 3 on a duplicate, or 1 after the write and a log entry through
 * the LogManager from SecurityDatabase. Editing reads the old name before the update and then
 * renames ext_class in documents through updateDocument, because documents are linked by name
 * rather than by id. Comma-separated id strings pass through toIdList before they go into IN
 * clauses. getIndexNumber builds an org-code-year-sequence index and uses nextNumber for the last
 * part.
 */
package com.meltano.comm.infoClass;

import com.meltano.eg.util.FormatUtil;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

/**
 * 描述：社会公开信息类别管理功能封装类
 * 类名：InfoClassImp
 */
public class InfoClassImp {

    /**
     * Returns 2 when the name is taken, 3 when the code is taken and 1 after the insert; the name
     * is checked first, so a form that duplicates both gets 2. A SQLException is printed and
     * rethrown as a plain Exception, and no log entry is written in that case.
     */
    public  int doAdd(InfoClassForm form,String account,String userName , String ipAddress) throws SPIException, ManagerException, Exception {
    	int addFlag = 0;
    	if(checkClassName(form.getClassName()))
    	{
    		addFlag = 2;
    		return addFlag;
    	}else{
    		if(checkCode(form.getCode()))
    		{
    			addFlag = 3;
    			return addFlag;
    		}
    	}
		/*--------------------日志部分----------------------*/
        String operContent = "";
        String openModle = "信息公开";
        String description = "";
        LogManager logManager = SecurityDatabase.getLogManager();
		/*--------------------日志部分------------------*/
        {
            operContent += ("新增类别信息: ") + "类别名称为：" + form.getClassName();
        }
        StringBuffer sqlBuffer = new StringBuffer();
        try {
        	PreparedDBUtil conn = new PreparedDBUtil();
            // The key comes from the pool's generator for this table, not from the form, so any
            // classId on the form is ignored here.
            String id = PreparedDBUtil.getNextStringPrimaryKey("td_comm_publicinfo_class" );
            sqlBuffer.append("insert into td_comm_publicinfo_class(class_name,state,seq,subcontent,code,id)");
            sqlBuffer.append(" values(?,?,?,?,?,?)");
            conn.preparedInsert(sqlBuffer.toString());

            conn.setString(1, form.getClassName());
            conn.setInt(2,form.getState());
            conn.setInt(3,form.getSeq());
            conn.setString(4, form.getSubcontent());
            conn.setString(5, form.getCode());
            conn.setString(6, id);
            conn.executePrepared();

            // Logged only after executePrepared returns; a failed insert jumps to the catch block
            // before this line.
            logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
            
            addFlag = 1;
            
        } catch (SQLException e) {
            e.printStackTrace();
            throw new Exception("SQL异常:" + e.getMessage());
        }
        return addFlag;
    }
    
    /**
     * Reads only row 0 and returns a fresh form with default field values when no row matches; a
     * SQLException is printed and swallowed, which also yields that default form.
     */
    public InfoClassForm getClassFormById(int classId)
    {
    	InfoClassForm form = new InfoClassForm();
    	String sql = "select * from td_comm_publicinfo_class where id = " + classId;
    	PreparedDBUtil conn = new PreparedDBUtil();
    	try {
			conn.preparedSelect(sql);
			conn.executePrepared();    
			if(conn.size()>0)
			{
				form.setClassId(conn.getInt(0,"id"));
				form.setClassName(conn.getString(0,"class_name"));
				form.setSeq(conn.getInt(0,"seq"));
				form.setState(conn.getInt(0,"state"));
				form.setSubcontent(conn.getString(0,"subcontent"));
				form.setCode(conn.getString(0,"code"));
			}
    		
		} catch (SQLException e) {
			e.printStackTrace();
		}
	
		
		return form;
    }
    
    /**
     * Uses the same return codes as doAdd, but both duplicate checks exclude this row's own id, so
     * saving with an unchanged name or code is not reported as a clash.
     */
    public int doEditClass(InfoClassForm form,String account,String userName , String ipAddress) throws SPIException, ManagerException, Exception {
    	int addFlag = 0;
    	if(checkClassName(form.getClassName(),form.getClassId()))
    	{
    		addFlag = 2;
    		return addFlag;
    	}else{
    		if(checkCode(form.getCode(),form.getClassId()))
    		{
    			addFlag = 3;
    			return addFlag;
    		}
    	}
    	/*--------------------获得更改之前的类别名称----------------------*/
    	String old_ext_class = "";
    	// The old name must be read before the update, because afterwards only the new name exists
    	// and updateDocument could not find the documents still tagged with the old one; if this
    	// read fails or finds nothing, old_ext_class stays "".
    	String sql_select = "select class_name from td_comm_publicinfo_class where id=" + form.getClassId();
    	DBUtil db_select = new DBUtil();
    	try {
			db_select.executeSelect(sql_select);
			if(db_select.size()>0)
			{
				old_ext_class = db_select.getString(0,0);
			}
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		/*--------------------日志部分----------------------*/
        String operContent = "";
        String openModle = "信息公开类别管理";
        String description = "";
        LogManager logManager = SecurityDatabase.getLogManager();
		/*--------------------日志部分------------------*/
        {
            operContent += ("修改类别信息: ") + "类别名称为：" + form.getClassName();
        }
        StringBuffer sqlBuffer = new StringBuffer();
        try {
            PreparedDBUtil conn = new PreparedDBUtil();
            sqlBuffer.append("update  td_comm_publicinfo_class set class_name=?,state=?,seq=?,subcontent=?,code=? ");
            sqlBuffer.append(" where id=?");
            conn.preparedUpdate(sqlBuffer.toString());
            conn.setString(1, form.getClassName());
            conn.setInt(2,form.getState());
            conn.setInt(3,form.getSeq());
            conn.setString(4, form.getSubcontent());
            conn.setString(5, form.getCode());
            conn.setInt(6, form.getClassId());
            conn.executePrepared();
 
            // Runs only after the class update succeeds; updateDocument does nothing when the name
            // is unchanged, and it swallows its own SQLException, so the edit still returns 1.
            updateDocument(old_ext_class, form.getClassName());
            logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
            
            addFlag = 1;
        } catch (SQLException e) {
            e.printStackTrace();
            throw new Exception("SQL异常:" + e.getMessage());
        }
        return addFlag;
    }	
    
    /**
     * classIdStr is a comma-separated id list. Returns false and writes no log when any document's
     * ext_class is one of the class names.
     */
    public boolean doDelete(String classIdStr, String account, String userName, String ipAddress) throws SPIException, ManagerException, Exception {

        boolean ret = false;
        String operContent = "";
        String openModle = "信息公开类别管理";
        String description = "";
        LogManager logManager = SecurityDatabase.getLogManager();
		/*--------------------日志部分------------------*/
        {
            // The names are fetched before the delete, while the rows still exist, so that the log
            // can name them.
            operContent = ("删除类别信息: ") + "类别名为：" + getTitlesById(classIdStr);
        }
      //先检测是否有文档，如果有文档存在，则不让删除
        String sql = "select * from td_cms_document where ext_class = ?";
        System.out.println(sql);
        PreparedDBUtil conn = new PreparedDBUtil();
        // toIdList parses every part as a long, so a non-numeric id throws NumberFormatException
        // here, before anything is checked or deleted.
        String[] classIds = toIdList(classIdStr).split(",");
        for(int i=0;i<classIds.length;i++){
            conn.preparedSelect(sql);
            // Each id is looked up alone; an unknown id gives "" as the name. The first match
            // returns false, so one class that is still in use blocks the whole batch.
            conn.setString(1, getTitlesById(classIds[i]));
            conn.executePrepared();
            if(conn.size()>0){
                return false;
            }
        }
		{
			// All ids are removed in a single statement, and only after every class has passed the
			// document check.
			sql = "delete from td_comm_publicinfo_class where id in(" + toIdList(classIdStr) + ")";
			conn.preparedDelete(sql);
			conn.executePrepared();
		}
		logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
        ret = true;
        return ret;
    }  
    
    /**
     * State 0 is logged as enabling and 1 as disabling; any other value still updates every listed
     * row, but the log text stays empty.
     */
    public boolean useClassStateByID(String useClass, int state, String account, String userName, String ipAddress) throws SPIException, ManagerException, Exception {
        boolean ret = false;
        String operContent = "";
        String openModle = "信息公开类别管理";
        String description = "";
        LogManager logManager = SecurityDatabase.getLogManager();
		/*--------------------日志部分------------------*/
        if(state == 0)
        {
            operContent = ("启用类别: ") + "类别名为：" + getTitlesById(useClass);
        }
        if(state == 1)
        {
            operContent = ("停用类别: ") + "类别名为：" + getTitlesById(useClass);
        }
        String sql = "update td_comm_publicinfo_class set state=? where id in (" + toIdList(useClass) + ")";
        PreparedDBUtil conn = new PreparedDBUtil();
        conn.preparedUpdate(sql);
        conn.setInt(1, state);
		conn.executePrepared();
		logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
        ret = true;
        return ret;
    }  
    
/*----------------判断重名方法----------------*/    
        public boolean checkClassName(String className,int classId)
        {
        	boolean ret =  false;	
        	String sql = "select class_name from td_comm_publicinfo_class where class_name=? and id <>" + classId;
        	
        	PreparedDBUtil conn = new PreparedDBUtil();
        	try {
				conn.preparedSelect(sql);
				conn.setString(1, className);
				conn.executePrepared();
				if(conn.size()>0){
					ret = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
        	return ret;
        }    
        /**
         * Variant for new rows: any existing row with this name counts, with the same
         * false-on-error behaviour.
         */
        public boolean checkClassName(String className)
        {
        	boolean ret =  false;	
        	String sql = "select class_name from td_comm_publicinfo_class where class_name=?";
        	PreparedDBUtil conn = new PreparedDBUtil();
        	try {
				conn.preparedSelect(sql);
				conn.setString(1, className);
				conn.executePrepared();
				if(conn.size()>0){
					ret = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
        	return ret;
        }
        
        /**
         * Same id-excluding rule as the name check, applied to code.
         */
        public boolean checkCode(String code,int classId)
        {
        	boolean ret =  false;	
        	String sql = "select class_name from td_comm_publicinfo_class where code=? and id <>" + classId;
        	PreparedDBUtil conn = new PreparedDBUtil();
        	try {
				conn.preparedSelect(sql);
				conn.setString(1, code);
				conn.executePrepared();
				if(conn.size()>0){
					ret = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
        	return ret;
        }    
        /**
         * Code check for new rows, with no id exclusion.
         */
        public boolean checkCode(String code)
        {
        	boolean ret =  false;	
        	String sql = "select code from td_comm_publicinfo_class where code=?";
        	PreparedDBUtil conn = new PreparedDBUtil();
        	try {
				conn.preparedSelect(sql);
				conn.setString(1, code);
				conn.executePrepared();
				if(conn.size()>0){
					ret = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
        	return ret;
        }     
        /**
         * Joins the names of all matching rows with " || ", in the order the database returns
         * them; for ids "3,7" this gives "A || B". Returns "" when nothing matches, and also on a
         * SQLException or on the NumberFormatException that toIdList throws, both of which are
         * caught here.
         */
        public String getTitlesById(String id)
        {	
        	String ret = "";
     
        	DBUtil db = new DBUtil();
        	try {
        		String sql = "select class_name from td_comm_publicinfo_class  where id in (" + toIdList(id) + ")";
				db.executeSelect(sql);
				if(db.size()>0)
				{
					for(int i=0;i<db.size();i++)
					{
						if(ret.equals(""))
						{
							ret = db.getString(i,"class_name");
						}else{
							ret = ret + " || " + db.getString(i,"class_name");
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
        	return ret;
        }
        /**
         * Splits on commas, trims each part, parses it as a long and rejoins the values, so " 3,
         * 07" becomes "3,7". A null input throws NumberFormatException. So does "" or ",3",
         * because the empty part fails to parse, while a trailing comma as in "3," is dropped by
         * split and gives "3".
         */
        private String toIdList(String ids)
        {
        	if(ids == null)
        	{
        		throw new NumberFormatException("null");
        	}
        	String[] parts = ids.split(",");
        	StringBuffer buf = new StringBuffer();
        	for(int i=0;i<parts.length;i++)
        	{
        		if(i > 0)
        		{
        			buf.append(",");
        		}
        		buf.append(Long.parseLong(parts[i].trim()));
        	}
        	return buf.toString();
        }
        /**
         * 
         * @param org_name ：org的名字
         * @param class_name ：class的名字
         * @return ：排序编号
         */
        public String getIndexNumber(String org_name,String class_name)
        {	
        	// Builds orgnumber-code-YYYY-NNNN; for example, org number 12, code AB and a highest
        	// existing index ending in 0041 give "12-AB-YYYY-0042". A missing org or class leaves
        	// that part out, so an unknown org gives a result that starts with "-AB".
        	String ret = "";
        	//先从机构表找到机构编号
        	String org_sql = "select orgnumber from td_sm_organization where org_name=?";
        	PreparedDBUtil db = new PreparedDBUtil();
        	try {         		
				db.preparedSelect(org_sql);
				db.setString(1, org_name);
				db.executePrepared();
				if(db.size()>0)
	        	{
					ret = ret + db.getString(0,"orgnumber");
	        	}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}       	
			//再从公开信息表找到code的编号
        	String info_sql = "select code from td_comm_publicinfo_class where class_name=?";
        	String code = "";
        	try {
				db.preparedSelect(info_sql);
				db.setString(1, class_name);
				db.executePrepared();
				if(db.size()>0)
	        	{
					code = db.getString(0,"code");
					ret = ret + "-" + code;
	        	}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}  
			//最后从文档表取当前年度最大的排序编号
			ret = ret + "-" + FormatUtil.getToday().substring(0, 4);
			
			// The inner query sorts ext_index as a string in descending order, and ROWNUM=1 keeps
			// the first row. Because the suffix is always four zero-padded digits, this is the
			// highest sequence for that org, class and year.
			String sql = "select * from(select ext_index from td_cms_document where ext_org=? and ext_index like ? and ext_class=? order by ext_index desc) where rownum=1";
         		

			try {
				db.preparedSelect(sql);
				db.setString(1, org_name);
				// This matches indexes whose year part, before the four-character number, is YYYY.
				db.setString(2, "%-" + FormatUtil.getToday().substring(0, 4) + "-____");
				db.setString(3, class_name);
				db.executePrepared();
				if(db.size()>0)
				{
					String str = db.getString(0, 0);
					if(str.equals(""))
					{
						ret = ret + "-0001";
					}else{
						// Only the last four characters are passed on, so the prefix of the stored
						// index does not affect the next number.
						ret = ret + "-" +nextNumber(str.substring(str.length() - 4, str.length()));
					}
				}else{
					ret = ret + "-0001";
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}   	
			
        	return ret;
        }
        /**
         * 
         * @param str ：输入原始值
         * @return ：下一个值
         * 这个方法里面的值不能为空（全为0时视为0）
         */
        public String nextNumber(String str)
        {
        	String ret = str;
        	String ret_str = "";
        	int i = 0;
        	
        	//去掉前导的0
        	for(i=0;i<str.length();i++)
        	{
        		if(str.substring(i, i+1).equals("0"))
        		{
        			ret = str.substring(i+1);
        		}else{
        			// Setting i to the length ends the loop at the first non-zero character, so
        			// zeros inside the number are kept ("0409" gives 409).
        			i =  str.length();
        		}
        	}

        	int ret_int = Integer.parseInt(ret.equals("") ? "0" : ret) + 1;
        	ret = Integer.toString(ret_int);
        	
        	if(ret.length() < 4)
        	{
        		for(int j=0;j<(4 - ret.length()); j++)
        		{
        			ret_str = ret_str + "0";
        		}
        	}
        	ret = ret_str + ret;
        	
			return ret;           	
        }
        /**
         * 
         * @param ext_class外键ext_class
         * @return 文档数量
         */
        public int getCountFormDocument(String ext_class)
        {
        	int ret = 0;
        	String sql = "select count(document_id) from td_cms_document where status='5' and ext_class=?";
    		PreparedDBUtil db = new PreparedDBUtil();
    		try {
				db.preparedSelect(sql);
				db.setString(1, ext_class);
				db.executePrepared();
				if(db.size()>0)
				{
					ret = db.getInt(0, 0);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
        	
        	return ret;
        }
        /**
         * Renames ext_class on every document that has the old name. It returns true only when the
         * update ran without a SQLException and false when the names are equal; a null old name
         * throws NullPointerException at equals.
         */
        public boolean updateDocument(String old_ext_class,String new_ext_class)
        {
        	boolean ret = false;
        	if(!old_ext_class.equals(new_ext_class))
        	{	
            	String sql = "update td_cms_document set ext_class=? where ext_class=?";
            	PreparedDBUtil db = new PreparedDBUtil();
            	try {
    				db.preparedUpdate(sql);
    				db.setString(1, new_ext_class);
    				db.setString(2, old_ext_class);
    				db.executePrepared();
    				ret = true;
    			} catch (SQLException e) {
    				e.printStackTrace();
    			}
        	}
        	return ret;
        	
        }
        
        
}
