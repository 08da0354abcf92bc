/*
 * Writes and reads suggestion rows in TD_COMM_ZXKH_REC through PreparedDBUtil: insert with a
 * generated string key, delete by one or many ids, record a reply, and load one row with its
 * department name. Write methods wrap any failure in DepartCheckException with a fixed message.
 * The single-row lookup instead returns null when nothing matches or the query fails. Each method
 * creates its own PreparedDBUtil, so calls share no state.
 */
package com.meltano.comm.zxkh;

import com.frameworkset.common.poolman.PreparedDBUtil;

public class RecommendInfoManager {

	/**
	 * 新增一条建议信息
	 * @param recommend 建议对象
	 */
	public void addRecommend(RecommendInfo recommend)throws DepartCheckException
	{
		PreparedDBUtil db = null;
		
		try
		{
			String sql = "insert into TD_COMM_ZXKH_REC(name,job,email,phone,postcode,address,content,time,zxkh_id,type,title,id) " 
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?)";

			db = new PreparedDBUtil();

			// The key comes from the framework's per-table key generator and is bound as the last
			// placeholder, so any id already set on the RecommendInfo is ignored.
			String id = PreparedDBUtil.getNextStringPrimaryKey("TD_COMM_ZXKH_REC");			

			db.preparedInsert(sql);

			// Placeholder positions follow the column list in the SQL: name through title fill 1
			// to 11, and the generated id fills 12. Status and the reply columns are not set by
			// this insert.
			db.setString(1,recommend.getName());
			db.setString(2,recommend.getJob());
			db.setString(3,recommend.getEmail());
			db.setString(4,recommend.getPhone());		
			db.setString(5,recommend.getPostcode());
			db.setString(6,recommend.getAddress());
			db.setString(7,recommend.getContent());
			db.setString(8,recommend.getTime());
			db.setString(9,recommend.getZxkhId());
			db.setString(10,recommend.getType());
			db.setString(11,recommend.getTitle());
			db.setString(12,id);

			db.executePrepared();
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new DepartCheckException("新增建议失败!");
		}
		finally
		{
			// Clears the prepared statement state whether or not the insert succeeded.
			db.resetPrepare();
		}
	}

	/**
	 * 删除建议信息
	 * @param id 建议id
	 */
	 
	public void delRecommend(String id) throws DepartCheckException
	{
		PreparedDBUtil db = new PreparedDBUtil();
		try{
			String sql = "delete from TD_COMM_ZXKH_REC where id = ?";
			db.preparedDelete(sql);
			db.setString(1,id);
			db.executePrepared();

		}
		catch(Exception e){
			e.printStackTrace();
			
			throw new DepartCheckException("删除建议失败!");
		}
	}
	public void delRecommends(String[] id) throws DepartCheckException
	{
		PreparedDBUtil db = new PreparedDBUtil();
		try{
			// Each id runs its own prepared delete. An exception on any id stops the loop and
			// reports the whole call as failed, while earlier ids in the array have already been
			// executed.
			for(int i=0;i<id.length;i++){
			String sql = "delete from TD_COMM_ZXKH_REC where id = ?";
			db.preparedDelete(sql);
			db.setString(1,id[i]);
			db.executePrepared();
			}
		}
		catch(Exception e){
			e.printStackTrace();
			
			throw new DepartCheckException("删除建议失败!");
		}
	}
	/**
	 * 回复建议
	 * @param id 建议id
	 * @param replyTime 回复时间
	 * @param replyContent 回复内容
	 * @param isDisplay 是否显示
	 */
	public void reply(String id,String replyTime,String replyContent,String isDisplay ) throws DepartCheckException
	{
		PreparedDBUtil db = null;

		try
		{
			// A reply also sets status to '1', which the status filter in the suggestion list can
			// then select.
			String sql = "update TD_COMM_ZXKH_REC set REPLYCONTENT = ? , REPLYTIME = ? , isDisplay = ?, status = '1' where id = ?";

			db = new PreparedDBUtil();

			db.preparedUpdate(sql);

			db.setString(1,replyContent);
			db.setString(2,replyTime);
			db.setString(3,isDisplay);
			db.setString(4,id);
	
			db.executePrepared();
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new DepartCheckException("回复信息失败!");
		}
		finally
		{
			db.resetPrepare();
		}
	}

	/**
	 * Returns null both when no row matches and when the query throws, since the exception is only
	 * printed.
	 */
	public RecommendInfo getRecommendInfo(String Id)
	{
		RecommendInfo info = null;
		PreparedDBUtil db = new PreparedDBUtil();
		
		try {

			// The inner joins mean a suggestion whose ZXKH row or department row is absent is not
			// found, even though its own row exists.
			String sql = "select a.*,c.disposedep from TD_COMM_ZXKH_REC a , TD_COMM_ZXKH b , TD_COMM_EMAIL_KHDISPOSEDEP c where a.zxkh_id = b.id and b.orgid = c.id and a.id  = ?";
			db.preparedSelect(sql);
			db.setString(1,Id);
			db.executePrepared();

			if (db.size() > 0)
			{
				info = new RecommendInfo();
				// Only row 0 is read, because the id is matched by equality. Unlike the list view,
				// this also fills isDisplay, replyContent and replyTime.
				info.setId(db.getString(0,"ID"));
				info.setName(db.getString(0,"NAME"));
				info.setJob(db.getString(0,"JOB"));
				info.setEmail(db.getString(0,"EMAIL"));
				info.setPhone(db.getString(0,"PHONE"));
				info.setPostcode(db.getString(0,"POSTCODE"));
				info.setAddress(db.getString(0,"ADDRESS"));
				info.setTitle(db.getString(0,"TITLE"));
				info.setType(db.getString(0,"TYPE"));
				info.setContent(db.getString(0,"CONTENT"));
				info.setZxkhId(db.getString(0,"ZXKH_ID"));
				info.setTime(db.getString(0,"TIME"));
				info.setIsDisplay(db.getString(0,"isdisplay"));
				info.setReplyContent(db.getString(0,"replycontent"));
				info.setReplyTime(db.getString(0,"replytime"));
				info.setDeptName(db.getString(0,"disposedep"));
				info.setStatus(db.getString(0,"status"));
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	
}
