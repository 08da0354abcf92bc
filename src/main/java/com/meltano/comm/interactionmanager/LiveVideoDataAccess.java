package com.meltano.comm.interactionmanager;

import com.meltano.comm.interactionmanager.entity.LiveBroadcastVideo;
import com.frameworkset.common.poolman.DBUtil;

import java.text.SimpleDateFormat;

/**
 * Reads and writes video records in CMS_VIDEOFILE. currentId picks one record, and -1 means
 * "newest videos" when reading or "insert" when saving. Saving a new record replaces currentId
 * with the sequence value, so later calls refer to the inserted row.
 */
public class LiveVideoDataAccess {
	protected long currentId;
	public LiveVideoDataAccess(long id)
	{
		this.currentId = id;
	}

	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replaceAll("'", "''");
	}

	/**
	 * 根据当前Id获取视频信息，或者取视频首页上需要显示的内容
	 */
	public LiveBroadcastVideo[] queryFirstVideoInfo()
	{
		// There are always two slots. A single-id query fills one, and the list query returns at
		// most two rows, so the loop stays within the array.
		LiveBroadcastVideo[] liveVideo ={new LiveBroadcastVideo(),new LiveBroadcastVideo()};
		DBUtil dbUtil = new DBUtil();
		try {
			
			String sql=null;
			if(currentId != -1)
				sql = "select * from CMS_VIDEOFILE t where t.CMS_VIDEOFILE_ID="+currentId;
			else{
				// rownum is applied after sorting by id in descending order, so the two newest
				// videos are taken.
				sql = "select * from (select t1.*,rownum num from (select * from CMS_VIDEOFILE order by CMS_VIDEOFILE_ID desc) t1) t where t.num<=2";
			}
			dbUtil.executeSelect(sql);
			int count = dbUtil.size();
			if(count>0)
			{
				String contentValue="";
				for(int i=0; i<count;i++){					
					liveVideo[i].setVideoFileId(dbUtil.getString(i,"CMS_VIDEOFILE_ID"));
					liveVideo[i].setVideoTopic(dbUtil.getString(i,"VIDEOTOPIC"));
					SimpleDateFormat dateFomat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
					liveVideo[i].setLiveTime(dateFomat.format(dbUtil.getDate(i,"LIVETIME")));
					liveVideo[i].setVideoSource(dbUtil.getString(i,"VIDEOSOURCE"));
					contentValue = dbUtil.getString(i,"INTRODUCTION");
					// In list mode the introduction is cut to 76 characters plus "...".
					if(currentId == -1&&contentValue!=null&&contentValue.length()>76)
						contentValue = contentValue.substring(0,76)+"...";
					liveVideo[i].setIntroduction(contentValue);
					liveVideo[i].setFilePath(dbUtil.getString(i,"FILEPATH"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any error the caller gets two fresh empty entities rather than partly filled
			// ones.
			liveVideo = new LiveBroadcastVideo[]{new LiveBroadcastVideo(),new LiveBroadcastVideo()};
		}
		return liveVideo;
	}

	/**
	 * 添加或修改视频
	 */
	public String SaveVideoData(String topic,String liveTime,String introduction,
		String directory,String filePathtop,String filePathbottom,String source,String editor) throws Exception {
		String returnfilePath = null;
		String filePath = null;
		DBUtil dbUtil = new DBUtil();

		if(currentId==-1)
		{
			// The id is drawn from SEQ_VIDEOFILE before the file name is built, so the name
			// carries the new id.
			dbUtil.executeSelect("select SEQ_VIDEOFILE.Nextval SEQUENCENUM from dual");
			currentId = Long.parseLong(dbUtil.getString(0,"SEQUENCENUM"));
			// E.g. "v_" + 8 + ".flv" gives "v_8.flv". The stored path puts the directory in front,
			// and only the bare name is returned.
			returnfilePath = filePathtop+currentId+filePathbottom;
			filePath = directory+returnfilePath;
			
			dbUtil.executeInsert("insert into CMS_VIDEOFILE(CMS_VIDEOFILE_ID,VIDEOTOPIC,LIVETIME,INTRODUCTION,FILEPATH,VIDEOSOURCE,EDITOR,CREATEDATETIME) values("+
				currentId+",'"+escapeSql(topic)+"',"+DBUtil.getDBDate(liveTime) +",'"+escapeSql(introduction)+"','"+escapeSql(filePath)+"','"+escapeSql(source)+"','"+escapeSql(editor)+"',sysdate)");
		}else {
			returnfilePath = filePathtop+currentId+filePathbottom;
			filePath = directory+returnfilePath;
			dbUtil.executeUpdate("update CMS_VIDEOFILE "+
				"set VIDEOTOPIC='"+escapeSql(topic)+"',LIVETIME="+DBUtil.getDBDate(liveTime) +",INTRODUCTION='"+escapeSql(introduction)+
				"',FILEPATH='"+escapeSql(filePath)+"',VIDEOSOURCE='"+escapeSql(source)+"',EDITOR='"+escapeSql(editor)+"' where CMS_VIDEOFILE_ID="+currentId);
		}
		return returnfilePath;
	}
}
