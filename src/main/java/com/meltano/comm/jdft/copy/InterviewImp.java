/*
 * Reads and changes interview records in cms_interview and in the tables linked to them by
 * cms_interview_id. The class has no fields, so calls share no state: each method that queries
 * builds its own SQL and opens its own PreparedDBUtil or DBUtil. Status changes go through
 * updatestateByID, which first asks getState whether every selected row may move to the requested
 * state. Comma-separated id lists are turned into numeric text by toIdList before they go into IN
 * clauses. Several readers pick the newest row in one state by ordering on createdatetime and
 * keeping rownum 1. Most methods print and swallow errors, returning 0, false or an empty object.
 */
package com.meltano.comm.jdft.copy;

import com.meltano.eg.util.FormatUtil;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class InterviewImp {
	/**
	 * Splits on commas, trims each piece and parses it as a long, then joins the numbers again
	 * with commas, so " 12, 7" becomes "12,7". A piece that is not a number, an empty piece such
	 * as the middle of "1,,2", an empty string or a null input raises a RuntimeException. That
	 * exception is rethrown as an SQLException whose message carries the raw input. Java's split
	 * drops trailing empty pieces, so "1,2," gives "1,2".
	 */
	private static String toIdList(String idstr) throws SQLException {
		StringBuffer buf = new StringBuffer();
		try{
			String[] ids = idstr.split(",");
			for(int i=0;i<ids.length;i++){
				if(i>0){
					buf.append(",");
				}
				buf.append(Long.parseLong(ids[i].trim()));
			}
		}catch(RuntimeException e){
			throw new SQLException("ID格式错误:"+idstr);
		}
		return buf.toString();
	}
//	根据传入的状态修改记录状态
	public int updatestateByID(String idstr,int state)throws Exception{
		int ret=-1;
		if(getState(idstr,state)){
			ret=2;
		}else{
			try{
				StringBuffer sqlBuffer = new StringBuffer();
				PreparedDBUtil conn = new PreparedDBUtil();
				String ids=toIdList(idstr);
				sqlBuffer.append("update cms_interview set state=? where cms_interview_id in("+ids+") ");
				conn.preparedUpdate(sqlBuffer.toString());
				conn.setInt(1, state);
				conn.executePrepared();
				// When ids are moved to state 3, every other row still in state 3 is set to 4. The
				// NOT IN excludes the ids just updated, so they end up as the only rows in state
				// 3.
				if(state==3){
					String sql1="update cms_interview set state=4 where state=3 and cms_interview_id not in("+ids+")";
					conn.executeUpdate(sql1);
				}
				
				ret=1;
			}catch(SQLException e){
				ret=0;
				e.printStackTrace();
				throw new Exception("SQL异常:");
			}
		}
		return ret;
	}
//	检查要修改的状态与库中原有状态的关系
	public boolean getState(String idstr,int states){
		boolean flag=false;
		int state=-1;
		try{
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql="select state from cms_interview where cms_interview_id in("+toIdList(idstr)+")";
			conn.executeSelect(sql);
			if(conn!=null&&conn.size()>0){
				for(int i=0;i<conn.size();i++){
					state=conn.getInt(i,"state");
				if(states==1){
						if(state!=0){
						flag=true;
						break;
					}
				}else if(states==2){
					if(state!=1){
						flag=true;
						break;
					}
				}
				else if(states==3){
					if(state!=1&&state!=2){
						flag=true;
						break;
					}
				}
				else if(states==4){
					if(state!=3){
						flag=true;
						break;
					}
				}else if(states==5){
					if(state!=0&&state!=4){
						flag=true;
						break;
					}
				}
			}
		}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return flag;
		
	}
	/**
	 * Counts distinct interviews that have detail rows with state 1, replystate 1 and the given
	 * questionstate. For questionstate 3 it instead counts interviews in state 4. It returns 0
	 * when there is no row or an error occurs.
	 */
	public int getcounts(int questionstate){
		int counts=0;
		try{
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql="select count(distinct cms_interview_id) counts from  cms_interviewdetail  where state=1 and replystate=1 and questionstate="+questionstate+"";
			if(questionstate==3){
				sql="select count(*) counts from cms_interview where state=4";
			}
			conn.executeSelect(sql);
			if(conn!=null&&conn.size()>0){
				counts=conn.getInt(0,"counts");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return counts;
	}
	
	/**
	 * Counts interviews in state 2, or returns 0 on error.
	 */
	public int getprepartcounts(){
		int counts=0;
		try{
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql="select count(cms_interview_id) counts from cms_interview where state=2";
			conn.executeSelect(sql);
			if(conn!=null&&conn.size()>0){
				counts=conn.getInt(0,"counts");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return counts;
	}
	/**
	 * 添加一条记录
	 * @param obj
	 * @return
	 * @throws Exception
	 */
	public boolean addinfo(InterviewInfo obj)throws Exception{
		String starttime=obj.getStarttime();
		String endtime=obj.getEndtime();
		// A null end time and a null creation time are bound as empty strings. The nvl around the
		// creation time uses sysdate whenever the bound text converts to null.
		if(endtime==null){
			endtime="";
		}
		String createdatetime=obj.getCreatedatetime();
		if(createdatetime==null||createdatetime.equals("")){
			createdatetime="";
		}
		boolean ret=false;
		try{
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer.append("insert into cms_interview(topic,starttime,endtime,createdatetime,place,content,photopath,photocontent,createdid,depart,siteid)");
			// Every time parameter must match the Oracle pattern yyyy-mm-dd hh24:mi:ss, or to_date
			// raises an error that is rethrown.
			sqlBuffer.append(" values(?,to_date(?,'yyyy-mm-dd hh24:mi:ss'),to_date(?,'yyyy-mm-dd hh24:mi:ss'),nvl(to_date(?,'yyyy-mm-dd hh24:mi:ss'),sysdate),?,?,?,?,?,?,?)");
			System.out.println(sqlBuffer.toString());
			conn.preparedInsert(sqlBuffer.toString());
			conn.setString(1,obj.getTopic());
			conn.setString(2,starttime);
			conn.setString(3,endtime);
			conn.setString(4,createdatetime);
			conn.setString(5,obj.getPlace());
			conn.setString(6,obj.getContent());
			conn.setString(7,obj.getPhotopath());
			conn.setString(8,obj.getPhotocontent());
			conn.setInt(9,obj.getCreatedid());
			conn.setString(10,obj.getDepart());
			conn.setInt(11, obj.getSiteid());
			conn.executePrepared();
			ret=true;
		}catch(SQLException e){
			ret=false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
	
	/**
	 * 添加嘉宾信息
	 * @param interviewid
	 * @param list
	 * @return
	 * @throws Exception
	 */
	public boolean addinterviewguest(int interviewid,List list) throws Exception{
		boolean ret=false;
		try{
			//添加人物关系
			String sql="";
			PreparedDBUtil conn = new PreparedDBUtil();
			int order=0;
			order=list.size()+1;
			for(int i=0;i<list.size();i++){
				sql="insert into cms_interview_relation(cms_guestinfo_id,cms_interview_id,order_no) values(?,?,?)";
				conn.preparedInsert(sql);
				conn.setInt(1,Integer.parseInt((String)list.get(i)));
				conn.setInt(2,interviewid);
				conn.setInt(3,order--);
				conn.executePrepared();
				System.out.println(sql);
			}
		
		}catch(SQLException e){
			ret=false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}
		ret=true;
		return ret;
	}
	
	/**
	 * 获取新增加的访谈的id
	 * @return
	 */
	public int getinterviewid(){
		int livegcid=0;
		try{
			PreparedDBUtil conn = new PreparedDBUtil();
			String sql="select table_id_value from tableinfo where table_name='cms_interview'";
			System.out.println(sql);
			conn.executeSelect(sql);
			if(conn!=null&&conn.size()>0){
				livegcid=conn.getInt(0,"table_id_value");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return livegcid;
	}
	/**
	 * 删除一个访谈
	 * @param livegcid
	 * @param parentdir
	 * @return
	 */
	public boolean delinterview(int livegcid,String parentdir){
		boolean ret=false;
		try{
			//在cms_videofile中删除该记录
			StringBuffer sqlBuffer1 = new StringBuffer();
			sqlBuffer1.append("delete from cms_videofile where cms_interview_id ="+livegcid+"");
			PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedDelete(sqlBuffer1.toString());
			conn.executePrepared();
			//在cms_livegraphics中删除该记录
			StringBuffer sqlBuffer2 = new StringBuffer();
			sqlBuffer2.append("delete from cms_livegraphics where cms_interview_id ="+livegcid+"");
			conn.preparedDelete(sqlBuffer2.toString());
			conn.executePrepared();
			//在cms_livecontext中删除该记录
			StringBuffer sqlBuffer3 = new StringBuffer();
			sqlBuffer3.append("delete from cms_livecontext where cms_interview_id ="+livegcid+"");
			conn.preparedDelete(sqlBuffer3.toString());
			conn.executePrepared();
			//在cms_interview中删除该记录
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("delete from cms_interview where cms_interview_id ="+livegcid+"");
			conn.preparedDelete(sqlBuffer.toString());
			conn.executePrepared();
			//删除保存图片等的文件夹
			File  deldir = new File(parentdir+String.valueOf(livegcid)+"file");
			if(deldir.exists()){
				FormatUtil.deleteFileOrDir(deldir);
			}
			ret=true;
		}catch(SQLException e){
			ret=false;
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * 对于给定的interviewid，查询出其相关信息
	 * @param interviewid
	 * @return
	 */
	public InterviewInfo getinterviewinfobyid(int interviewid){
		InterviewInfo obj=new InterviewInfo();
		//查询出相关信息
		String sql="select cms_interview_id,case when  state=4 then 2 when  starttime>sysdate then 1  when  endtime<sysdate then 2 else 3 end isend,topic,nvl(photopath,'')photopath,nvl(place,'')place,nvl(to_char(starttime,'yyyy-mm-dd hh24:mi:ss'),'') starttime,nvl(photocontent,'')photocontent,nvl(to_char(endtime,'yyyy-mm-dd hh24:mi:ss'),'') endtime,nvl(depart,'') depart,siteid,nvl(b.user_realname,'') creator,createdid,nvl(content,'') content,nvl(to_char(createdatetime,'yyyy-mm-dd hh24:mi:ss'),'') createdatetime,c.name sitename from cms_interview a left outer join td_sm_user b on a.CREATEDID=b.user_id left outer join td_cms_site c on a.SITEID=c.site_id where  cms_interview_id="+interviewid+"";
		DBUtil db=new DBUtil();
		try{
			db.executeSelect(sql);
			if(db!=null&&db.size()>0){
				obj.setCms_interview_id(db.getInt(0,"cms_interview_id"));
				obj.setTopic(db.getString(0,"topic"));
				obj.setCreator(db.getString(0,"creator"));
				obj.setStarttime(db.getString(0,"starttime"));
				obj.setEndtime(db.getString(0,"endtime"));
				obj.setSiteid(db.getInt(0,"siteid"));
				obj.setSitename(db.getString(0,"sitename"));
				obj.setDepart(db.getString(0,"depart"));
				obj.setContent(db.getString(0,"content"));
				obj.setPlace(db.getString(0,"place"));
				obj.setPhotocontent(db.getString(0,"photocontent"));
				obj.setPhotopath(db.getString(0,"photopath"));
				obj.setCreatedatetime(db.getString(0,"createdatetime"));
				obj.setIsend(db.getInt(0, "isend"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return obj;
	}
	/**
	 * 获取在直播中以发布的访谈直播，取最新的发布的一个
	 */
	public InterviewInfo getplayinginterview( ){
		InterviewInfo obj=new InterviewInfo();
		String sql="select cms_interview_id,topic,photopath,photocontent,isend,starttime,content from(select case when starttime>sysdate then 0 when endtime<sysdate then 2 else 1 end isend,cms_interview_id,topic,photocontent,photopath,to_char(starttime,'yyyy-mm-dd hh24:mi')||'---'||to_char(endtime,'hh24:mi') starttime,content from cms_interview where state=3 order by createdatetime desc)a where rownum=1";
		DBUtil db=new DBUtil();
		try{
			db.executeSelect(sql);
			if(db!=null&&db.size()>0){
				obj.setCms_interview_id(db.getInt(0,"cms_interview_id"));
				obj.setTopic(db.getString(0,"topic"));
				obj.setStarttime(db.getString(0,"starttime"));
				obj.setPhotopath(db.getString(0,"photopath"));
				obj.setIsend(db.getInt(0,"isend"));
				obj.setPhotocontent(db.getString(0,"photocontent"));
				obj.setContent(db.getString(0,"content"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return obj;
	}
	/**
	 * 查询出3条预告中的访谈及其视频
	 * @return
	 */
	public List getplaylivegc(){
		String sql="select * from (select a.cms_interview_id,a.topic,place,content,photopath,photocontent,to_char(starttime,'yyyy-mm-dd hh24:mi') starttime,depart,cms_videofile_id from cms_interview a left outer join cms_videofile b on a.cms_interview_id=b.cms_interview_id where a.state=2 order by a.createdatetime desc) where rownum<4";
		DBUtil db=new DBUtil();
		List list=new ArrayList();
		try{
			db.executeSelect(sql);
			if(db!=null&&db.size()>0){
				for(int i=0;i<db.size();i++){
					InterviewInfo obj=new InterviewInfo();
					obj.setCms_interview_id(db.getInt(i,"cms_interview_id"));
					obj.setTopic(db.getString(i,"topic"));
					obj.setContent(db.getString((i),"content"));
					obj.setPlace(db.getString(i,"place"));
					obj.setStarttime(db.getString(i,"starttime"));
					obj.setDepart(db.getString(i,"depart"));
					obj.setPhotocontent(db.getString(i,"photocontent"));
					obj.setPhotopath(db.getString(i,"photopath"));
					obj.setCms_videofile_id(db.getInt(i,"cms_videofile_id"));
					list.add(obj);
				}
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取最新的一次已实录的访谈
	 */
	public InterviewInfo prepareinterview(){
		InterviewInfo obj=new InterviewInfo();
		String sql="select cms_interview_id,topic,starttime,content from (select cms_interview_id,topic,to_char(starttime,'yyyy-mm-dd hh24:mi')||'---'||to_char(endtime,'hh24:mi') starttime,content from cms_interview  where state=4  order by createdatetime desc) where rownum=1";
		DBUtil db=new DBUtil();
		try{
			db.executeSelect(sql);
			if(db!=null&&db.size()>0){
				obj.setCms_interview_id(db.getInt(0,"cms_interview_id"));
				obj.setTopic(db.getString(0,"topic"));
				obj.setContent(db.getString(0,"content"));
				obj.setStarttime(db.getString(0,"starttime"));
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return obj;
		
	}
	/**
	 * 获取某次访谈的嘉宾的信息
	 * @param interviewid
	 * @return
	 */
	public List getguest(int interviewid){
		List list=new ArrayList();
		//查询出相关信息
		String sql="select a.CMS_GUESTINFO_ID,name,post from cms_interview_relation a left outer join cms_guestinfo b on a.CMS_GUESTINFO_ID=b.cms_guestinfo_id where cms_interview_id="+interviewid+" order by order_no desc";
		DBUtil db=new DBUtil();
		try{
			db.executeSelect(sql);
			if(db!=null&&db.size()>0){
				for(int i=0;i<db.size();i++){
					GuestInfo obj=new GuestInfo();
					obj.setCms_guestinfo_id(db.getInt(i,"CMS_GUESTINFO_ID"));
					obj.setName(db.getString(i,"name"));
					obj.setPost(db.getString(i,"post"));
				    list.add(obj);
				}
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取该直播视频的的id
	 * @param interviewid
	 * @return
	 */
	public int getvideoid(int interviewid){
		int videoid=0;
		String sql="select cms_videofile_id from cms_videofile2 where cms_interview_id="+interviewid+" ";
		DBUtil db=new DBUtil();
		try{
			db.executeSelect(sql);
			if(db!=null&&db.size()>0){
				videoid=db.getInt(0,"cms_videofile_id");
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return videoid;
	}
	
	/**
	 * Uses the same detail filter as getcounts but returns one matching interview id. With rownum
	 * 1 and no ORDER BY, this is whichever row the database yields first; it returns 0 when there
	 * is none.
	 */
	public int getanswerid(int questionstate){
		int id=0;
		String sql="select a.cms_interview_id from cms_interview a,(select distinct cms_interview_id from cms_interviewdetail where ";
		sql+="state=1 and replystate=1 and questionstate="+questionstate+") b where a.CMS_INTERVIEW_ID=b.cms_interview_id and rownum=1";
		DBUtil db=new DBUtil();
		try{
			db.executeSelect(sql);
			if(db!=null&&db.size()>0){
				id=db.getInt(0,"cms_interview_id");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return id;
	}
	
	public int getansweredid(){
		return 0;
	}
	/**
	 * True when the interview has at least one detail row with state 1, replystate 1 and
	 * questionstate 4. A query error returns false.
	 */
	public boolean isanswerhistory(int cms_interviewid){
		int historycount=0;
		String sql="select count(*) counts from cms_interviewdetail where cms_interview_id="+cms_interviewid+" and state=1 and replystate=1 and questionstate=4";
		DBUtil db=new DBUtil();
		try{
			db.executeSelect(sql);
			if(db!=null&&db.size()>0){
				historycount=db.getInt(0,"counts");
			}
		}catch(Exception e){
			return false;
		}
		if(historycount>0){
			return true;
		}
		return false;
	}
	/**
	 * Binds the same eleven values as addinfo, plus the id as parameter 12. createdatetime is
	 * reset to sysdate when none is given, and createdid is overwritten with the object's value.
	 */
	public boolean updateinfo(InterviewInfo obj)throws Exception{
		String starttime=obj.getStarttime();
		String endtime=obj.getEndtime();
		if(endtime==null){
			endtime="";
		}
		String createdatetime=obj.getCreatedatetime();
		if(createdatetime==null||createdatetime.equals("")){
			createdatetime="";
		}
		
		boolean ret=false;

		try{
			StringBuffer sqlBuffer = new StringBuffer();
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer.append("update cms_interview set topic=?,starttime=to_date(?,'yyyy-mm-dd hh24:mi:ss'),endtime=to_date(?,'yyyy-mm-dd hh24:mi:ss'),createdatetime=nvl(to_date(?,'yyyy-mm-dd hh24:mi:ss'),sysdate),place=?,content=?,photopath=?,photocontent=?,createdid=?,depart=?,siteid=?");
			sqlBuffer.append(" where cms_interview_id=?");
			System.out.println(sqlBuffer.toString());
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setString(1,obj.getTopic());
			conn.setString(2,starttime);
			conn.setString(3,endtime);
			conn.setString(4,createdatetime);
			conn.setString(5,obj.getPlace());
			conn.setString(6,obj.getContent());
			conn.setString(7,obj.getPhotopath());
			conn.setString(8,obj.getPhotocontent());
			conn.setInt(9,obj.getCreatedid());
			conn.setString(10,obj.getDepart());
			conn.setInt(11,obj.getSiteid());
			conn.setInt(12,obj.getCms_interview_id());
			conn.executePrepared();
			ret=true;
		} catch (SQLException e) {
			ret = false;
			e.printStackTrace();
			throw new Exception("SQL异常:"+e.getMessage());
		}
		return ret;
	}
 
	   /**
	    * Deletes only the cms_interview row. Unlike delinterview, it leaves video, graphics and
	    * context rows and the file folder in place.
	    */
	   public boolean delInterview(int interviewid){
		   boolean flag=false;

			String sql="delete from cms_interview where cms_interview_id="+interviewid;
			DBUtil db=new DBUtil();
			try{
				db.executeDelete(sql);
				flag=true;
			}catch(SQLException e){
				e.printStackTrace();
			}
		   
		   return flag;
	   }
	   
	   /**
	    * Returns true either when no relation rows exist, because both flags stay false, or when
	    * the delete succeeds. It returns false when parsing or the select fails, or when rows
	    * exist but the delete throws.
	    */
	   public boolean delInterviewRalation(String delstr){
			boolean flag=false;
			boolean flag1=false;
			String sql="";
			String ids="";
				DBUtil db=new DBUtil();
				try{
					ids=toIdList(delstr);
					sql="select * from cms_interview_relation where cms_interview_id in("+ids+")";
					db.executeSelect(sql);
					if(db!=null&&db.size()>0){
						flag=true;
					}
				}catch(SQLException e){
					e.printStackTrace();
					return false;
				}
				if(flag){
				sql="delete from cms_interview_relation where cms_interview_id in("+ids+")";
				DBUtil db1=new DBUtil();
			    try{
			    	db1.executeDelete(sql);
			    	flag1=true;
			    }catch(SQLException e){
				e.printStackTrace();
			    }
			}
				if(flag1==flag){
					return true;
				}
				return false;
		}
	   
	   /**
	    * Counts every row in cms_guestinfo, or returns 0 on error.
	    */
	   public int getguestcounts(){
			int counts=0;
			try{
				PreparedDBUtil conn = new PreparedDBUtil();
				String sql="select count(cms_guestinfo_id) counts from cms_guestinfo";
				conn.executeSelect(sql);
				if(conn!=null&&conn.size()>0){
					counts=conn.getInt(0,"counts");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			return counts;
		}
	      /**
	       * Follows the same check-then-delete steps as delInterviewRalation, applied to
	       * cms_interviewdetail, with the same meaning for true and false.
	       */
	      public boolean delSpeech(String delstr){
			boolean flag=false;
			boolean flag1=false;
			String sql="";
			String ids="";
				DBUtil db=new DBUtil();
				try{
					ids=toIdList(delstr);
					sql="select * from cms_interviewdetail where cms_interview_id in("+ids+")";
					db.executeSelect(sql);
					if(db!=null&&db.size()>0){
						flag=true;
					}
				}catch(SQLException e){
					e.printStackTrace();
					return false;
				}
				if(flag){
				sql="delete from cms_interviewdetail where cms_interview_id in("+ids+")";
				DBUtil db1=new DBUtil();
			    try{
			    	db1.executeDelete(sql);
			    	flag1=true;
			    }catch(SQLException e){
				e.printStackTrace();
			    }
			}
				if(flag1==flag){
					return true;
				}
				return false;
		}
}
