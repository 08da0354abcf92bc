/*
 * Reads and writes product records in td_price_newproduct, each method opening its own
 * PreparedDBUtil. doAdd builds its key with getPrimarykey and stores flag 0; doPublish sets flag 1
 * with the current time as pubtime, and doStopPublish sets flag 2 and clears pubtime. doPublish,
 * doStopPublish and doDelete can then regenerate a static page through writePage, which fetches a
 * URL and writes the response to a file. getProductInfo rebuilds a newProduct from one row, and
 * getUserId maps a user name to its numeric id.
 */
package com.meltano.eg.price.bestProduct;

import com.meltano.eg.util.FormatUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;

public class bestProductBackImpl {
	public bestProductBackImpl(){

	}

	/*
	 *  取得特色产品的主键id String
	 */
	public String getPrimarykey() throws Exception {
		String ret="";
		try {
			PreparedDBUtil conn = new PreparedDBUtil();
			// Key is the yymmdd date followed by the sequence value left-padded to 7 digits:
			// sequence value 42 yields the date plus "0000042", 13 characters in all.
			String sql = "select to_char(sysdate,'yymmdd') today,lpad(sequence.nextval,7,'0') file_no from dual";
			conn.executeSelect(sql);
			if (conn.size() > 0)
				ret = conn.getString(0, "today") + conn.getString(0, "file_no");
			}
		catch (Exception e) {
			// On failure the message is printed and the empty string is returned, which doAdd then
			// binds as the key.
			System.out.print("序号生成失败!" + e);
		}
        return ret;
	}

	//新增一条特色产品
	public boolean doAdd(newProduct si) throws Exception {

		boolean flag = false;
		try {
		    StringBuffer sqlBuffer=new StringBuffer();

		    //获得数据库实例
			PreparedDBUtil conn = new PreparedDBUtil();
			sqlBuffer.append("insert into td_price_newproduct(newproduct_id,");
			sqlBuffer.append("title,content,crtime,enabletime,flag,memo,");
			sqlBuffer.append("priceinfoclass_id,webuser_id,imagepath) ");
			sqlBuffer.append("values(?,?,?,?,to_date(?,'yyyy-mm-dd'),?,?,?,?,?)");

			conn.preparedInsert(sqlBuffer.toString());
			conn.setPrimaryKey(1,getPrimarykey(),"newproduct_id");
			conn.setString(2,si.getTitle());
			conn.setClob(3,si.getContent(),"content");
			conn.setString(4,si.getCrtime());
			conn.setString(5,si.getEnabletime());
			// New rows start with flag 0, neither published (1) nor stopped (2).
			conn.setInt(6,0);
			conn.setString(7,si.getMemo());
			conn.setString(8,si.getPriceinfoclass_id());
			// The user name field must hold a numeric user id; a non-numeric value throws here and
			// the catch turns it into a false result.
			conn.setInt(9,Integer.parseInt(si.getUser_name()));
			conn.setString(10,si.getImagepath());
		    conn.executePrepared();
			flag=true;
		}
		catch (Exception e) {
			System.out.print("特色产品新增出错!" + e);
		}
		// Every exception inside the try is caught and printed, so failure shows up only as false.
		return flag;
	}

	public boolean doUpdate(newProduct si) throws Exception {
		boolean flag=false;
		String pubtime="";

		//如果是不是发布的状态，则pubtime不用设置当前时间
        if(si.getFlag()!=1)
        	pubtime="";
        else
        	pubtime=FormatUtil.getTodayTime();

		StringBuffer sqlBuffer=new StringBuffer();
		PreparedDBUtil db=new PreparedDBUtil();
		sqlBuffer.append("update td_price_newproduct ");
		sqlBuffer.append(" set webuser_id=?");
		sqlBuffer.append(" , priceinfoclass_id=?");
		sqlBuffer.append(" , title=?");
		sqlBuffer.append(" , content=?");
		sqlBuffer.append(" , crtime=?");
		sqlBuffer.append(" , pubtime=?");
		sqlBuffer.append(" , enabletime=to_date(?,'yyyy-mm-dd')");
		sqlBuffer.append(" , flag=?");
		sqlBuffer.append(" , memo=?");
		// A null image path leaves the stored imagepath column unchanged.
		if(si.getImagepath()!=null)
			sqlBuffer.append(" , imagepath=?");
		sqlBuffer.append(" where newproduct_id=?");

		db.preparedUpdate(sqlBuffer.toString());
		db.setString(1,si.getUser_name());
		db.setString(2,si.getPriceinfoclass_id());
		db.setString(3,si.getTitle());
		db.setClob(4,si.getContent(),"content");
		db.setString(5,si.getCrtime());
		db.setString(6,pubtime);
		db.setString(7,si.getEnabletime());
		db.setString(8,String.valueOf(si.getFlag()));
		db.setString(9,si.getMemo());
		// imagepath 参数可选，主键位置随之后移
		int index=10;
		if(si.getImagepath()!=null)
			db.setString(index++,si.getImagepath());
		// No catch here: SQL errors propagate to the caller, and true is returned only after the
		// update runs.
		db.setPrimaryKey(index,si.getNewproduct_id());
	    db.executePrepared();
		flag=true;

		return flag;
	}



	public int getUserId(String user_name) throws bestProductBackException{
      int user_id=0;
	  try{
		  PreparedDBUtil db=new PreparedDBUtil();
		  String sql="select * from td_sm_user where user_name=?";
		  db.preparedSelect(sql);
		  db.setString(1,user_name);
		  db.executePrepared();
		  // Returns 0 when no user has that name.
		  if(db.size()>0)
			 user_id=db.getInt(0,"user_id");

	  }catch(Exception e){
		  e.printStackTrace();
		  throw new bestProductBackException("取用户id异常:"+e.getMessage());
	  }
      return user_id;
	}


	/** Fetches the page at jspPathUrl and writes its text over the file at outpath. */
	private static void writePage(String jspPathUrl,String outpath) throws IOException{
		String sCurrentLine="";
		String sTotalString="";

		URL l_url = new URL(jspPathUrl);
		HttpURLConnection l_connection = (HttpURLConnection) l_url.openConnection();
		l_connection.connect();
		InputStream l_urlStream = l_connection.getInputStream();
		BufferedReader l_reader = new BufferedReader(new InputStreamReader(l_urlStream));
		try {
			while (( sCurrentLine = l_reader.readLine()) != null) sTotalString+=(sCurrentLine + "\n");
			// FileWriter replaces any existing file content at outpath.
			FileWriter writer = new FileWriter(outpath);
			try {
				writer.write(sTotalString);
			} finally {
				writer.close();
			}
		} finally {
			l_reader.close();
			l_connection.disconnect();
		}
	}

	public boolean doDelete(String newproduct_id,String path,String jspPathUrl,String outpath) throws bestProductBackException,IOException{
        boolean ret=false;
		try{
	        StringBuffer sqlBuffer=new StringBuffer();
	        sqlBuffer.append("delete from td_price_newproduct where newproduct_id=?");

	        PreparedDBUtil conn = new PreparedDBUtil();
			// The image path is read first because the row is gone after the delete.
			conn.preparedSelect("select imagepath from  td_price_newproduct where newproduct_id=?");
			conn.setString(1,newproduct_id);
			conn.executePrepared();
			String filename="";
			if(conn.size()>0)
				filename=conn.getString(0,"imagepath");

			conn.preparedDelete(sqlBuffer.toString());
			conn.setString(1,newproduct_id);
			conn.executePrepared();

			// If page writing throws IOException, the row is already deleted and the image file is
			// left in place.
			if(jspPathUrl!=null)
				writePage(jspPathUrl,outpath);
			// The row is deleted: the image file goes with it when there is one.
			File f=new File(path+filename);
			if(f.isFile())
				f.delete();
			ret=true;
		}catch(SQLException e){
			ret=false;
			e.printStackTrace();
			throw new bestProductBackException("无法删除特色产品信息.异常:"+e.getMessage());
		}
		return ret;

	}



	public boolean doStopPublish(String newproduct_id,String jspPathUrl,String outpath) throws bestProductBackException,IOException{
        boolean ret=false;
		try{
	        StringBuffer sqlBuffer=new StringBuffer();
	        // Stopping publication sets flag 2 and empties pubtime.
	        sqlBuffer.append("update td_price_newproduct set flag='2',pubtime='' where newproduct_id=?");

	        PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setString(1,newproduct_id);
			conn.executePrepared();

			if(jspPathUrl!=null)
				writePage(jspPathUrl,outpath);
		}catch(SQLException e){
			ret=false;
			e.printStackTrace();
			throw new bestProductBackException("无法停发特色产品.异常:"+e.getMessage());
		}
		// Reached only when no exception was thrown, so the method returns true or throws.
		ret=true;
		return ret;
	}




	public boolean doPublish(String newproduct_id,String jspPathUrl,String outpath) throws bestProductBackException,IOException{
        boolean ret=false;
		try{
	        StringBuffer sqlBuffer=new StringBuffer();
	        String pubtime=FormatUtil.getTodayTime();
	        // pubtime is the current time from FormatUtil, stored alongside flag 1.
	        sqlBuffer.append("update td_price_newproduct set flag='1',pubtime='"+pubtime+"' where newproduct_id=?");
	        PreparedDBUtil conn = new PreparedDBUtil();
			conn.preparedUpdate(sqlBuffer.toString());
			conn.setString(1,newproduct_id);
			conn.executePrepared();

			if(jspPathUrl!=null)
				writePage(jspPathUrl,outpath);
		}catch(SQLException e){
			ret=false;
			e.printStackTrace();
			throw new bestProductBackException("无法发布特色产品信息.异常:"+e.getMessage());
		}
		ret=true;
		return ret;

	}



	public newProduct getProductInfo(String id) throws bestProductBackException {
		 try{
			 PreparedDBUtil db=new PreparedDBUtil();
			 // The inner joins mean a product is found only if its user and price info class rows
			 // also exist.
			 String sql="select a.ACCESSNUM,a.content,a.CRTIME,to_char(a.ENABLETIME,'yyyy-mm-dd') enabletime,a.Flag,a.IMAGEPATH,a.priceinfoclass_id,a.MEMO,a.Title,a.Pubtime,a.Newproduct_id"+
			 " from td_price_newproduct a,td_sm_user b,TD_PRICE_PRICEINFOCLASS c"+
			 " where a.newproduct_id = ? and a.WEBUSER_ID=b.user_id and a.PRICEINFOCLASS_ID=c.PRICEINFOCLASS_ID";

			 db.preparedSelect(sql);
			 db.setString(1,id);
			 db.executePrepared();
			 // Returns null rather than throwing when no row matches.
			 if (db.size()<=0)
				 return null;

			newProduct obj = new newProduct();
			obj.setAccessnum(db.getInt(0, "ACCESSNUM"));
			obj.setContent(db.getString(0, "CONTENT"));
			obj.setCrtime(db.getString(0, "CRTIME"));
			obj.setEnabletime(db.getString(0, "ENABLETIME"));
			obj.setFlag(db.getInt(0, "FLAG"));
			obj.setImagepath(db.getString(0, "IMAGEPATH"));
			obj.setPriceinfoclass_id(db.getString(0, "priceinfoclass_id"));
			obj.setMemo(db.getString(0, "MEMO"));
			obj.setPubtime(db.getString(0, "PUBTIME"));
			obj.setTitle(db.getString(0,"TITLE"));
			obj.setNewproduct_id(db.getString(0,"Newproduct_id"));
			return obj;
		 }catch(SQLException e){
			 e.printStackTrace();
			 throw new bestProductBackException("无法返回特色产品."+"异常:"+e.getMessage());
		}

	}

}
