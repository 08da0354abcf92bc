/*
 * Reads and writes question rows in td_sp_question and their catalog links in
 * td_sp_question_catalog. Insert and update write the question row first. They then rebuild its
 * links from the bean's comma-separated catalog id by deleting the old links and inserting one row
 * per id. Delete removes the row and then its links. The two lookup methods return catalog ids or
 * names as comma-joined strings. The write methods and getQuestion catch their own exceptions. The
 * write methods report success as a boolean, so callers get false rather than an exception.
 */
package com.meltano.spmanager.sptm.question;

import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

public class QuestionManager {
	/**
	 * 更新法律法规解答表中字段内容
	 * @param qb
	 * @return
	 */
	public boolean updateQuestion(QuestionBean qb)
    {
		// flage becomes true once the row update and the updateQuestionCatalog call return without
		// throwing; the boolean that updateQuestionCatalog returns does not change it.
		boolean flage = false;
		String update_sql = "update td_sp_question set questionname=?,depid=?,djdate=?,djuser=?,content=?,classid=?" +
                " where questionid=?";
          PreparedDBUtil pdbUtil = new PreparedDBUtil();
        try 
        {
			pdbUtil.preparedUpdate(update_sql);
			pdbUtil.setString(1, qb.getQuestionname());
			pdbUtil.setString(2, qb.getDepid());
			pdbUtil.setString(3, qb.getDjdate());
			pdbUtil.setString(4, qb.getDjuser());
			// Content is bound as a CLOB by column name; questionid must parse as an integer, or
			// the NumberFormatException is caught below and false is returned.
			pdbUtil.setClob(5, qb.getContent(), "content");
			pdbUtil.setString(6, qb.getCatalogId());
	         pdbUtil.setPrimaryKey(7,new Integer(qb.getQuestionid()).intValue(),"questionid");
	         pdbUtil.executePrepared();
	         
	         /**
	          * 更新到法律法规目录表 td_sp_question_catalog
	          * QuestionId
	          * CatalogId(String)
	          */
	         this.updateQuestionCatalog(Integer.parseInt(qb.getQuestionid()),qb.getCatalogId());
	         
	         flage = true;
		} 
        catch (Exception e)
        {
			e.printStackTrace();
        	System.out.print("异常:" + e);
		}
		return flage;
    }
	/**
	 * 通过主键得到该对象
	 * @param id
	 * @return
	 */
	public QuestionBean getQuestion(String id)
    {
		String sql = "select * from td_sp_question where questionid=?";
		PreparedDBUtil dbUtil = new PreparedDBUtil();
		QuestionBean qb = null;
		try 
		{
			dbUtil.preparedSelect(sql);
			dbUtil.setString(1, id);
			dbUtil.executePrepared();
			// The bean is created only after the query succeeds, so an unknown id gives an empty
			// bean while a query failure returns null.
			qb = new QuestionBean();
			if(dbUtil.size() > 0)
			{
				qb.setQuestionname(dbUtil.getString(0, "questionname"));
				// The classid column is mapped into catalogId, the same field insert and update
				// write back to classid.
				qb.setCatalogId(dbUtil.getString(0, "classid"));
				qb.setContent(dbUtil.getString(0, "content"));
				qb.setQuestionid(dbUtil.getString(0, "questionid"));
				qb.setDepid(dbUtil.getString(0, "depid"));
				qb.setDjdate(dbUtil.getString(0, "djdate"));
				qb.setDjuser(dbUtil.getString(0, "djuser"));
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
        	System.out.print("异常:" + e);
		}
		return qb;
    }
	/**
	 * 增加一个实体
	 * @param qb
	 * @return
	 */
	public boolean insertQuestion(QuestionBean qb) 
	{
		boolean flage = false;
		String insert_sql = "insert into td_sp_question(classid,questionid,questionname,depid,djdate,djuser,content)" +
                " values(?,?,?,?,?,?,?)";
          
          PreparedDBUtil pdbUtil = new PreparedDBUtil();
        try 
        {
     			pdbUtil.preparedInsert(insert_sql);
         	pdbUtil.setString(1, qb.getCatalogId());
         	// The id bound as key is the one the action set from PrimaryKeyCreator before calling
         	// this method.
         	pdbUtil.setPrimaryKey(2,qb.getQuestionid(),"questionid");
         	pdbUtil.setString(3, qb.getQuestionname());
         	pdbUtil.setString(4, qb.getDepid());
         	pdbUtil.setString(5, qb.getDjdate());
         	pdbUtil.setString(6, qb.getDjuser());
         	pdbUtil.setClob(7, qb.getContent(), "content");
         	pdbUtil.executePrepared();
         	
         	/**
	          * 更新到法律法规目录表 td_sp_question_catalog
	          * QuestionId
	          * CatalogId(String)
	          */
	         this.updateQuestionCatalog(Integer.parseInt(qb.getQuestionid()),qb.getCatalogId());
	         
         	// As in updateQuestion, a failure while rebuilding links returns false even though the
         	// question row was already inserted.
         	flage = true;
      } 
        catch (Exception e) 
        {
			e.printStackTrace();
        	System.out.print("异常:" + e);
		}
		return flage;
	}
	/**
	 * 更新法律法规目录表
	 * Qustion_Id
	 * CatalogId
	 * @return
	 */
	public boolean updateQuestionCatalog(int question_id,String catalog_id)
	{
		boolean ret = false;
		String sql_delete = "delete from td_sp_question_catalog where question_id="+question_id;
		PreparedDBUtil conn = new PreparedDBUtil();
		//先删除原更新表中的内容
		try 
		{
			// Old links are deleted first; if that throws SQLException the method returns false
			// without inserting any new links.
			conn.preparedDelete(sql_delete);
			conn.executePrepared();
			ret = true;
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			return ret;
		}
		//再添加新的元素
		String[] str  = catalog_id.split(",");
		for(int i = 0;i<str.length;i++)
		{
			String sql_insert = "insert into td_sp_question_catalog(question_id,catalog_id) values("+question_id+",?)";
			try 
			{
				conn.preparedInsert(sql_insert);
				conn.setString(1, str[i]);
				conn.executePrepared();
			} 
			catch (SQLException e) 
			{
				e.printStackTrace();
				// A failed insert sets the result to false but the loop goes on with the remaining
				// ids.
				ret = false;
			}
		}
		return ret;
	}
	
	/**
	 * 查询该法律法规ID对应的目录ID列表
	 * 
	 * @param question_id法律法规的ID
	 * @return 返回以逗号分隔的目录ID , 如果没有记录则返回空字串
	 */
	public String getCatalogIdByQuestionId(int question_id){
		String ret = "";

		// to_char returns the id as text; rows 3 and 7 give "3,7", and no rows gives "".
		String sql = "select to_char(catalog_id) catalog_id from td_sp_question_catalog where question_id=" + question_id;
		DBUtil db = new DBUtil();
		try 
		{
			db.executeSelect(sql);
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					if (ret.equals("")) {
						ret = db.getString(i, "catalog_id");
					} else {
						ret = ret + "," + db.getString(i, "catalog_id");
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * 查询该法律法规ID对应的目录名称列表
	 * 
	 * @param question_id法律法规的ID
	 * @return 返回显示名称， 如"个体工商户,私营企业" , 如果没有记录则返回空字串
	 */
	public String getCatalogNameByQuestionId(int question_id){
		String ret = "";

		// Names are joined with commas in the order the database returns them, e.g. two links give
		// "name1,name2".
		String sql = "select display_name from td_sp_question_catalog a,td_sp_catalog b where a.catalog_id=b.id and a.question_id=" + question_id;
		DBUtil db = new DBUtil();
		try 
		{
			db.executeSelect(sql);
			if (db.size() > 0) {
				for (int i = 0; i < db.size(); i++) {
					if (ret.equals("")) {
						ret = db.getString(i, "display_name");
					} else {
						ret = ret + "," + db.getString(i, "display_name");
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * 删除
	 * @param id 需要删除的ID
	 * @return
	 */
	public boolean deleteQuestion(String id){
		boolean flage = false;
        String sql = "delete from td_sp_question where questionid=?";
        // Both deletes share one PreparedDBUtil, prepared again between them; if the first delete
        // throws, the second never runs and the links remain.
        String sql_ = "delete from td_sp_question_catalog where question_id=?";
        PreparedDBUtil db = new PreparedDBUtil();
        try {
        		//删除法律法规解答表中的内容
             db.preparedDelete(sql);
             db.setString(1, id);
             db.executePrepared();
             //删除目录表中的内容
             db.preparedDelete(sql_);
             db.setString(1, id);
             db.executePrepared();
             flage = true;
        } 
        catch (Exception e)
        {
			e.printStackTrace();
        	System.out.print("异常:" + e);
		}
		return flage;
	}
}
