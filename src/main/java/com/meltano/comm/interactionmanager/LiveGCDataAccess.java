/*
 * Reads and writes graphic-text broadcasts in CMS_LIVEGC and their photos in CMS_LIVEGRAPHICS,
 * with SQL built as strings. currentId selects the record, and -1 means "none yet" or "latest
 * list". Both save methods replace a -1 id with the next sequence value, so the instance then
 * refers to the newly inserted row. The save methods return the file name without the directory,
 * for the caller to use when storing the upload.
 */
package com.meltano.comm.interactionmanager;

import com.meltano.comm.interactionmanager.entity.LiveBroadcastGC;
import com.frameworkset.common.poolman.DBUtil;

import java.text.SimpleDateFormat;

public class LiveGCDataAccess {
	/**
	 * Set by the constructor; the two save methods overwrite it when they insert a new row.
	 */
	protected long currentId;
	public LiveGCDataAccess(long id)
	{
		this.currentId = id;
	}
	public LiveGCDataAccess()
	{
		
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replaceAll("'", "''");
	}
	
	/**
	 * 获取实况图片列表
	 */
	public LiveBroadcastGC[] getLiveGraphicsList()
	{
		// Returns null when there are no photos or when the query fails, since the exception is
		// only printed.
		LiveBroadcastGC[] liveGC = null;
		DBUtil dbUtil = new DBUtil();
		try {
			String sql = "select * from CMS_LIVEGRAPHICS t where t.CMS_LIVEGC_ID="+currentId+" order by t.SEQUENCENUM";
			dbUtil.executeSelect(sql);
			if(dbUtil.size()>0)
			{
				liveGC = new LiveBroadcastGC[dbUtil.size()];
				for(int i=0; i<dbUtil.size();i++){
					LiveBroadcastGC gcLive = new LiveBroadcastGC();
					gcLive.setLiveGCId(dbUtil.getString(i,"CMS_LIVEGRAPHICS_ID"));
					gcLive.setSequenceNum(dbUtil.getString(i,"SEQUENCENUM"));
					gcLive.setPhotoPath(dbUtil.getString(i,"PHOTOPATH"));
					gcLive.setDescription(dbUtil.getString(i,"DESCRIPTION"));
					liveGC[i] = gcLive;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return liveGC;
	}
	/**
	 * 根据当前Id获取实况信息，或者取直播首页上需要显示的内容
	 */
	public LiveBroadcastGC[] getNewLiveGCInfo()
	{
		// Starts with two empty entities. One or two rows are filled into these slots, and more
		// than two rows replace the array with one sized to the row count. With no rows the caller
		// gets two empty entities.
		LiveBroadcastGC[] liveGC ={new LiveBroadcastGC(),new LiveBroadcastGC()};
		DBUtil dbUtil = new DBUtil();
		try {
			String sql = "select * from CMS_LIVEGC t where t.CMS_LIVEGC_ID="+currentId;
			if(currentId == -1)
				sql = "select * from (select * from CMS_LIVEGC t order by t.cms_livegc_id desc) where rownum<=5";
			dbUtil.executeSelect(sql);
			int count = dbUtil.size();
			if(count>0)
			{
				if(count>2)
					liveGC = new LiveBroadcastGC[dbUtil.size()];
				String contentValue="";
				SimpleDateFormat dateFomat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
				for(int i=0; i<count;i++){
					liveGC[i] = new LiveBroadcastGC();
					liveGC[i].setLiveGCId(dbUtil.getString(i,"CMS_LIVEGC_ID"));
					liveGC[i].setTopic(dbUtil.getString(i,"TOPIC"));
					liveGC[i].setLiveTime(dateFomat.format(dbUtil.getDate(i,"LIVETIME")));
					liveGC[i].setLivePlace(dbUtil.getString(i,"LIVEPLACE"));
					contentValue = dbUtil.getString(i,"CONTENT");
					// Only in list mode is the content cut to 76 characters plus "...", e.g. a
					// 100-character text becomes 79 characters.
					if(currentId == -1&&contentValue!=null&&contentValue.length()>76)
						contentValue = contentValue.substring(0,76)+"...";
					liveGC[i].setContent(contentValue);
					liveGC[i].setPhotoPath(dbUtil.getString(i,"PHOTOPATH"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike getLiveGraphicsList, errors here are rethrown to the caller.
			throw new RuntimeException(e);
		}
		return liveGC;
	}

	/**
	 * 修改或添加图文直播信息
	 */
	public String SaveLiveGCData(String topic,String liveTime,String livePlace,
		String content,String directory,String filePathtop,String filePathbottom) throws Exception {
		String returnfilePath = null;
		String filePath = null;
		DBUtil dbUtil = new DBUtil();
		// A null filePathbottom means no photo, so an empty path is stored and returned.
		if(filePathbottom==null)
		{
			filePath = "";
			returnfilePath = "";
		}
		else
		{
			// The name is top + id + bottom, e.g. "gc_" + 12 + ".jpg" gives "gc_12.jpg", and the
			// directory is put in front of it for the stored path.
			returnfilePath = filePathtop+currentId+filePathbottom;
			filePath = directory+returnfilePath;
		}
		if(currentId==-1)
		{
			// A new record takes its id from the sequence first. The path built above used -1, so
			// it is rebuilt with the real id.
			dbUtil.executeSelect("select SEQ_LIVEGC.Nextval SEQUENCENUM from dual");
			currentId = Long.parseLong(dbUtil.getString(0,"SEQUENCENUM"));
			if(filePathbottom!=null)
				filePath = directory+(returnfilePath = filePathtop+currentId+filePathbottom);
			dbUtil.executeInsert("insert into CMS_LIVEGC(CMS_LIVEGC_ID,TOPIC,LIVETIME,LIVEPLACE,CONTENT,PHOTOPATH,CREATEDATETIME) values("+
				currentId+",'"+escapeSql(topic)+"',"+DBUtil.getDBDate(liveTime) +",'"+escapeSql(livePlace)+"','"+escapeSql(content)+"','"+escapeSql(filePath)+"',sysdate)");
		}else
			dbUtil.executeUpdate("update CMS_LIVEGC "+
				"set TOPIC='"+escapeSql(topic)+"',LIVETIME="+DBUtil.getDBDate(liveTime) +",LIVEPLACE='"+escapeSql(livePlace)+
				"',CONTENT='"+escapeSql(content)+"',PHOTOPATH='"+escapeSql(filePath)+"' where CMS_LIVEGC_ID="+currentId);
		return returnfilePath;
	}
	
	/**
	 * 修改或添加图文直播照片信息
	 */
	public String SaveLivePhotoData(long currentGCId,String sequenceNum,
			String directory,String filePathtop,String filePathbottom,String description) throws Exception {

		String returnfilePath = null;
		String filePath = null;
		DBUtil dbUtil = new DBUtil();
		if(currentId==-1)
		{
			// The next sequence number is one more than the broadcast's current maximum. When
			// getString gives an empty string, numbering starts at 0.
			dbUtil.executeSelect("select max(SEQUENCENUM)+1 SEQUENCENUM from CMS_LIVEGRAPHICS where CMS_LIVEGC_ID="+currentGCId);
			sequenceNum  = dbUtil.getString(0,"SEQUENCENUM");
			if("".equals(sequenceNum))
				sequenceNum = "0";
			dbUtil.executeSelect("select SEQ_LIVEGRAPHICS.Nextval SEQUENCENUM from dual");
			currentId = Long.parseLong(dbUtil.getString(0,"SEQUENCENUM"));
			// The name joins the broadcast id and the sequence number, e.g. "p_" + 7 + "_" + 3 +
			// ".jpg" gives "p_7_3.jpg".
			returnfilePath = filePathtop+currentGCId+"_"+sequenceNum+filePathbottom;
			filePath = directory+returnfilePath;
			dbUtil.executeInsert("insert into CMS_LIVEGRAPHICS(CMS_LIVEGRAPHICS_ID,CMS_LIVEGC_ID,SEQUENCENUM,PHOTOPATH,DESCRIPTION) values("+
					currentId+","+currentGCId+","+Long.parseLong(sequenceNum) +",'"+escapeSql(filePath)+"','"+escapeSql(description)+"')");
		}else {
			// On update the caller's sequenceNum only builds the file name. The stored SEQUENCENUM
			// is left unchanged.
			returnfilePath = filePathtop+currentGCId+"_"+sequenceNum+filePathbottom;
			filePath = directory+returnfilePath;
			dbUtil.executeUpdate("update CMS_LIVEGRAPHICS "+
				"set PHOTOPATH='"+escapeSql(filePath)+"',DESCRIPTION='"+escapeSql(description)+"' where CMS_LIVEGRAPHICS_ID="+currentId);
		}
		return returnfilePath;

	}
}
