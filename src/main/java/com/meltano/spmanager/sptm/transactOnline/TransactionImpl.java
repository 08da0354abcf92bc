/*
 * Reads and changes online-transaction records in TD_SP_TRANSACTONLINE: forwarding them to a
 * window, moving them through review outcomes, deleting them, loading one into a
 * TransactOnlineBean, and writing or deleting forwarding-history rows in
 * td_sp_transactonline_info. Methods that accept a comma-separated id list build one "?" per id
 * with placeholders and fill them with bindIds, so both must see the same array. Most state
 * changes also write an audit entry through the LogManager from SecurityDatabase, recording the
 * user as "account:userName". Each query or update runs on its own new PreparedDBUtil, and the
 * class holds no fields, so calls share no state. Failures are printed and turned into false, an
 * empty string or an empty bean rather than thrown.
 */
package com.meltano.spmanager.sptm.transactOnline;

import com.meltano.spmanager.sptm.transactOnline.bean.TransactOnlineBean;
import com.meltano.spmanager.util.PrimaryKeyCreator;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

public class TransactionImpl {
    /**
     * Returns the organization name for a window code, taking the first row if several match, and
     * "" when none match or the query throws.
     */
    public String getwindowNameByid(String windowId){
        String windowName = "";
        String sql = "select name from td_sp_organization where window=?";
        System.out.println("sql>>>>>>" + sql);
        PreparedDBUtil db = new PreparedDBUtil();
        try{
            db.preparedSelect(sql);
            db.setString(1, windowId);
            db.executePrepared();
            if (db.size() > 0) {
                windowName = db.getString(0, "name");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return windowName;
    }
    
  /**
   * Writes one audit entry per id in the comma-separated list, naming the target window by the
   * name getwindowNameByid resolves; for ids "7,9" two entries are logged. An exception stops the
   * loop, so later ids in the list get no entry, and it is printed rather than thrown.
   */
  public void translationLOG(String windowId,String ids,String account,String userName, String ipAddress){
      String openModle = "在线受理";
      String operContent = "";
      String description = "";
      String windowName = this.getwindowNameByid(windowId);
      String[] array = ids.split(",");
      try{
          LogManager logManager = com.meltano.sysmgrcore.manager.
                  SecurityDatabase.getLogManager();
          for(int i=0;i<array.length;i++){
              operContent = "在线受理转发：ID为" + array[i]+"的项目已转发到"
              +windowName+"部门";
              logManager.log(account + ":" + userName, operContent, openModle, ipAddress, description);
          }
      }
      catch(Exception e){
          e.printStackTrace();
      }
  }
  /**
   * Reassigns every listed record to windowId and resets it to the processing state with flag and
   * result "0". Returns true only when no SQLException is raised during prepare, bind or execute.
   */
  public boolean  translation(String windowId,String ids){
        boolean  flag=false;
        String strwhere="";
        String[] array = ids.split(",");
        // Builds one "id = ?" term per id joined by OR; for "7,9" the clause is " id = ? or id =
        // ?", so the placeholder count always equals the array length.
        for(int i=0;i<array.length;i++){
            if(strwhere.equals(""))
                strwhere = " id = ?";
            else
                strwhere = strwhere + " or " + "id = ?";
        }
        String sql = "update TD_SP_TRANSACTONLINE set state='处理中...',flag='0',result='0', window=? where " + strwhere;
        System.out.println(sql);
        PreparedDBUtil db = new PreparedDBUtil();
        try{
          db.preparedUpdate(sql);
          db.setString(1, windowId);
          // ids are bound after the window parameter
          for(int i=0;i<array.length;i++){
              // For ids "7,9", "7" goes to index 2 and "9" to index 3; unlike bindIds, these
              // values are bound without trimming.
              db.setString(i + 2, array[i]);
          }
          db.executePrepared();
          flag = true; 
        }catch(SQLException e){
          flag = false; 
          e.printStackTrace();
        }
    return flag;
  }

  /**
   * Deletes forwarding-history rows whose id is in the list; an empty ids string still yields one
   * placeholder, bound to an empty string, because String.split returns one element for it.
   * Returns true when no SQLException occurs.
   */
  public boolean  deleteTranslationRecord(String ids){
        boolean  flag=false;
        String[] array = ids.split(",");
        String sql = "delete td_sp_transactonline_info where id in("+placeholders(array.length)+")";
        System.out.print("....转发删除"+sql);
        PreparedDBUtil db = new PreparedDBUtil();
        try{
          db.preparedUpdate(sql);
          bindIds(db, array, 1);
          db.executePrepared();
          flag=true;
        }catch(SQLException e){
          flag=false;
          e.printStackTrace();
        }
    return flag;
  }

  /**
   * Inserts one forwarding-history row from windowId1 to windowId2 for baseinfoId, with the
   * database time from sysdate and content bound as a CLOB. Any exception, not only SQLException,
   * makes it return false.
   */
  public boolean  insertTranslationRecord(String windowId1,String windowId2,String baseinfoId,String content){
      boolean flag = false;
      
       // A new key is generated on each call before the insert runs, so repeated calls never reuse
       // an id.
       String id = PrimaryKeyCreator.getTransactonlineInfoId();
       String sql = "insert into td_sp_transactonline_info(id,baseinfo_id,window_id1,window_id2,translation_time,content) values(?,?,?,?,sysdate,?)";
      
       PreparedDBUtil  pdbUtil = new PreparedDBUtil();
    try{
       pdbUtil.preparedInsert(sql);
       pdbUtil.setPrimaryKey(1,id);
       pdbUtil.setString(2,baseinfoId);
       pdbUtil.setString(3,windowId1);
       pdbUtil.setString(4,windowId2);
       pdbUtil.setClob(5,content, "content");
       pdbUtil.executePrepared();
        flag = true;
    }catch(Exception  e){
      e.printStackTrace();
      System.out.print("异常:"+e);
    }
    
    return flag;
  }
  

  /**
   * Moves every listed record to result 5, flag 1 and the processing state, stamping answertime.
   * The audit entry is written before the update runs, so it is recorded even when the update then
   * fails and the method returns false.
   */
  public boolean ispass1(String ids,String answercontent,String account,
                        String userName,
                        String ipAddress) {
    String openModle = "在线办理领导审核";
    String operContent = "";
    String description = "";
      boolean ret=false;
      String[] array = ids.split(",");
      String sql = "update TD_SP_TRANSACTONLINE set flag='1',answertime=sysdate,state='处理中...',result='5' where id in("+placeholders(array.length)+")";
      PreparedDBUtil db = new PreparedDBUtil();
      try {
          LogManager logManager = SecurityDatabase.getLogManager();
          operContent="在线办理领导审核-审核通过：ID为" +ids+"的项目已审核通过";
          logManager.log(account + ":" + userName,operContent,openModle,ipAddress,description);
        db.preparedUpdate(sql);
        bindIds(db, array, 1);
        db.executePrepared();
        ret=true;
      }
     catch (Exception e) {
        e.printStackTrace();
      }
  return ret;
}

/**
 * Closes one record: flag "1", result "3" and state 已办结, with answercontent stored as a CLOB. The
 * whole ids string is bound as the single key value, so only one id can be passed here;
 * getTransaction later shows code 3 as 已办结.
 */
public boolean ispass(String ids,String answercontent,String account,
                      String userName,
                      String ipAddress) {
  String openModle = "在线办理部门审核";
  String operContent = "";
  String description = "";
   boolean ret=false;
  String sql = "update TD_SP_TRANSACTONLINE set flag=?,answertime=sysdate,state=?,result=?,answercontent=? where id =?";
  PreparedDBUtil pdbUtil = new PreparedDBUtil();

  try {
      LogManager logManager = SecurityDatabase.getLogManager();
      operContent="在线办理部门审核-结案：ID为" +ids+"的项目已结案";
      logManager.log(account + ":" + userName,operContent,openModle,ipAddress,description);
    pdbUtil.preparedUpdate(sql);
    pdbUtil.setString(1, "1");
    pdbUtil.setString(2, "已办结");
    pdbUtil.setString(3, "3");
    pdbUtil.setClob(4, answercontent,"answercontent");
    pdbUtil.setPrimaryKey(5, ids,"id");
    pdbUtil.executePrepared();
     ret=true;
  }
  catch (Exception e) {
      e.printStackTrace();
  }
  return ret;
}

/**
 * Same single-record update as ispass but with result "5" and the processing state, and without an
 * audit entry; only SQLException is caught here.
 */
public boolean ispass1(String ids,String answercontent) {

  boolean ret=false;
  String sql = "update TD_SP_TRANSACTONLINE set flag=?,answertime=sysdate,state=?,result=?,answercontent=? where id =?";
  PreparedDBUtil pdbUtil = new PreparedDBUtil();

  try {
    pdbUtil.preparedUpdate(sql);
    pdbUtil.setString(1, "1");
    pdbUtil.setString(2, "处理中...");
    pdbUtil.setString(3, "5");
    pdbUtil.setClob(4, answercontent,"answercontent");
    pdbUtil.setPrimaryKey(5, ids,"id");
    pdbUtil.executePrepared();
     ret=true;
  }
  catch (SQLException e) {
      e.printStackTrace();
  }
  return ret;
}

/**
 * Sets one record to result "1", which getTransaction shows as 预审通过, with flag "1" and the
 * processing state, storing the answer text; the log text records it as passed on to leader
 * review.
 */
public boolean departPass(String ids,String answercontent,String account,
                          String userName,
                          String ipAddress) {
  String openModle = "在线办理部门审核";
  String operContent = "";
  String description = "";
   boolean ret=false;
  String sql = "update TD_SP_TRANSACTONLINE set flag=?,answertime=sysdate,state=?,result=?,answercontent=? where id =?";
  PreparedDBUtil pdbUtil = new PreparedDBUtil();

  try {
      LogManager logManager = SecurityDatabase.getLogManager();
      operContent="在线办理部门审核-领导审核：ID为" +ids+"的项目已转为领导审核";
      logManager.log(account + ":" + userName,operContent,openModle,ipAddress,description);
    pdbUtil.preparedUpdate(sql);
    pdbUtil.setString(1, "1");
    pdbUtil.setString(2, "处理中...");
    pdbUtil.setString(3, "1");
    pdbUtil.setClob(4, answercontent,"answercontent");
    pdbUtil.setPrimaryKey(5, ids,"id");
    pdbUtil.executePrepared();
     ret=true;
  }
  catch (Exception e) {
      e.printStackTrace();
  }
  return ret;
}

  /**
   * Marks every listed record with result "4" and state 申请驳回 without storing answer text or
   * writing a log entry; returns true when no SQLException occurs.
   */
  public boolean isBJReturn(String ids) {
    boolean ret=false;
    String[] array = ids.split(",");
    String sql = "update TD_SP_TRANSACTONLINE set flag='1',answertime=sysdate,state='申请驳回',result='4' where id in("+placeholders(array.length)+")";
    System.out.print(sql);
    PreparedDBUtil db = new PreparedDBUtil();
    try {
      db.preparedUpdate(sql);
      bindIds(db, array, 1);
      db.executePrepared();
      ret=true;
    }
    catch (SQLException e) {
        e.printStackTrace();
    }
    return ret;
  }

  /**
   * Single-record form of the rejection above that also stores answercontent and logs under the
   * leader-review module; the whole ids string is bound as one key.
   */
  public boolean isBJReturn(String ids,String answercontent,String account,
                          String userName,
                          String ipAddress) {
    String openModle = "在线办理领导审核";
    String operContent = "";
    String description = "";
     boolean ret=false;
    String sql = "update TD_SP_TRANSACTONLINE set flag=?,answertime=sysdate,state=?,result=?,answercontent=? where id =?";
    PreparedDBUtil pdbUtil = new PreparedDBUtil();

    try {
        LogManager logManager = SecurityDatabase.getLogManager();
        operContent="在线办理领导审核-申请驳回：ID为" +ids+"的项目已申请驳回";
        logManager.log(account + ":" + userName,operContent,openModle,ipAddress,description);
      pdbUtil.preparedUpdate(sql);
      pdbUtil.setString(1, "1");
      pdbUtil.setString(2, "申请驳回");
      pdbUtil.setString(3, "4");
      pdbUtil.setClob(4, answercontent,"answercontent");
      pdbUtil.setPrimaryKey(5, ids,"id");
      pdbUtil.executePrepared();
       ret=true;
    }
    catch (Exception e) {
        e.printStackTrace();
    }
    return ret;
  }


/**
 * Single-record pre-review rejection: result "2" and state 预审驳回, with the answer text stored and
 * the entry logged under the department-review module.
 */
public boolean isreturn(String ids,String answercontent,String account,
                        String userName,
                        String ipAddress) {
  String openModle = "在线办理部门审核";
  String operContent = "";
  String description = "";
   boolean ret=false;
  String sql = "update TD_SP_TRANSACTONLINE set flag=?,answertime=sysdate,state=?,result=?,answercontent=? where id =?";
  PreparedDBUtil pdbUtil = new PreparedDBUtil();

  try {
      LogManager logManager = SecurityDatabase.getLogManager();
      operContent="在线办理部门审核-申请驳回：ID为" +ids+"的项目已申请驳回";
      logManager.log(account + ":" + userName,operContent,openModle,ipAddress,description);
    pdbUtil.preparedUpdate(sql);
    pdbUtil.setString(1, "1");
    pdbUtil.setString(2, "预审驳回");
    pdbUtil.setString(3, "2");
    pdbUtil.setClob(4, answercontent,"answercontent");
    pdbUtil.setPrimaryKey(5, ids,"id");
    pdbUtil.executePrepared();
     ret=true;
  }
  catch (Exception e) {
      e.printStackTrace();
  }
  return ret;
}

  /**
   * Deletes every listed record from TD_SP_TRANSACTONLINE after logging the deletion; rows in
   * td_sp_transactonline_info are not touched here. Any exception yields false.
   */
  public boolean deleteSb(String ids,String account,
                          String userName,
                          String ipAddress) {
    String openModle = "在线办理领导审核";
    String operContent = "";
    String description = "";
     boolean ret=false;
    String[] array = ids.split(",");
    String sql = "delete TD_SP_TRANSACTONLINE where id in("+placeholders(array.length)+")";
    PreparedDBUtil db = new PreparedDBUtil();

    try {
        LogManager logManager = SecurityDatabase.getLogManager();
        operContent="在线办理领导审核-删除：ID为" +ids+"的项目已删除";
        logManager.log(account + ":" + userName,operContent,openModle,ipAddress,description);
      db.preparedUpdate(sql);
      bindIds(db, array, 1);
      db.executePrepared();
      ret=true;
    }
    catch (Exception e) {
        e.printStackTrace();
    }
    return ret;
  }

  /**
   * Loads one record like getTransaction, returning an empty bean when no row matches, but labels
   * the flag and result differently when the stored result is "1".
   */
  public TransactOnlineBean getBJTransaction(String id) {
  TransactOnlineBean bean = new TransactOnlineBean();
  String sql = "select a.* from TD_SP_TRANSACTONLINE a where  id=?";
  System.out.println("........获取实例"+sql);
   PreparedDBUtil db = new PreparedDBUtil();
  try{
    db.preparedSelect(sql);
    db.setString(1, id);
    db.executePrepared();
    if(db.size() > 0){
        bean.setId(db.getString(0, "id"));
        bean.setFlownum(db.getString(0, "flownum"));
        bean.setItemid(db.getString(0, "itemid"));
        bean.setItemname(db.getString(0, "itemname"));
        bean.setContent(db.getString(0, "content"));
        bean.setWindow(db.getString(0, "window"));
        bean.setUser_name(db.getString(0, "user_name"));
        bean.setApplytime(db.getString(0, "applytime"));
        bean.setAnswercontent(db.getString(0, "answercontent"));
        // A stored result of "1" sets both labels to 未处理 whatever the flag holds; otherwise flag
        // "0" gives 未处理, any other flag gives 已处理, and the result goes through the code table
        // below.
        if(db.getString(0,"result").equals("1")){
          bean.setFlag("未处理");
          bean.setResult("未处理");
        }
        else{
          if(db.getString(0,"flag").equals("0")){
            bean.setFlag("未处理");
          }
          else{
              bean.setFlag("已处理");
          }
          // Codes outside 0 to 5 match no case, so the bean's result label is left unset.
          switch (db.getShort(0, "result")) {
              case (short) 0:
                bean.setResult("未处理");
              break;
              case (short) 1:
                bean.setResult("预审通过");
              break;
              case (short) 2:
                bean.setResult("预审驳回");
              break;
              case (short) 3:
                bean.setResult("已办结");
              break;
              case (short) 4:
                bean.setResult("申请驳回");
              break;
              case (short) 5:
                bean.setResult("已审核");
              break;
          }
      }
        bean.setAnswertime(db.getString(0,"answertime"));
        bean.setAccessoriesname( db.getString(0, "accessoriesname"));
        bean.setState(db.getString(0,"state"));
        bean.setUser_email( db.getString(0, "email"));
        bean.setUser_postalcode(db.getString(0, "user_idcard"));
        bean.setUser_realname( db.getString(0, "user_realname"));
        bean.setUser_worktel( db.getString(0, "tel"));
        bean.setIsmessage(db.getString(0, "ismessage"));
    }
    }catch(SQLException e){e.printStackTrace();}
  return bean;
}

/**
 * Loads the record with the given id into a new bean, turning the flag and result codes into
 * display labels; with no matching row or on SQLException the bean comes back with no fields set.
 */
public TransactOnlineBean getTransaction(String id) {
TransactOnlineBean bean = new TransactOnlineBean();
String sql = "select a.* from TD_SP_TRANSACTONLINE a where  id=?";
System.out.println("........获取实例"+sql);
 PreparedDBUtil db = new PreparedDBUtil();
try{
  db.preparedSelect(sql);
  db.setString(1, id);
  db.executePrepared();
  if(db.size() > 0){
      bean.setId(db.getString(0, "id"));
      bean.setFlownum(db.getString(0, "flownum"));
      bean.setItemid(db.getString(0, "itemid"));
      bean.setItemname(db.getString(0, "itemname"));
      bean.setContent(db.getString(0, "content"));
      bean.setWindow(db.getString(0, "window"));
      bean.setUser_name(db.getString(0, "user_name"));
      bean.setApplytime(db.getString(0, "applytime"));
      bean.setAnswercontent(db.getString(0, "answercontent"));
      // Only flag "0" counts as unhandled; every other value, including "1" as set by the review
      // methods, is shown as 已处理.
      if(db.getString(0,"flag").equals("0")){
        bean.setFlag("未处理");
      }
      else{
          bean.setFlag("已处理");
      }
      // Maps the result codes written by this class to labels: for example 2 from isreturn becomes
      // 预审驳回, 3 from ispass becomes 已办结 and 5 from ispass1 becomes 已审核; any other code leaves the
      // result unset.
      switch (db.getShort(0, "result")) {
          case (short) 0:
            bean.setResult("未处理");
          break;
          case (short) 1:
            bean.setResult("预审通过");
          break;
          case (short) 2:
            bean.setResult("预审驳回");
          break;
          case (short) 3:
            bean.setResult("已办结");
          break;
          case (short) 4:
            bean.setResult("申请驳回");
          break;
          case (short) 5:
            bean.setResult("已审核");
          break;
      }
      bean.setAnswertime(db.getString(0,"answertime"));
      bean.setAccessoriesname( db.getString(0, "accessoriesname"));
      bean.setState(db.getString(0,"state"));
      bean.setUser_email( db.getString(0, "email"));
      bean.setUser_postalcode(db.getString(0, "user_idcard"));
      bean.setUser_realname( db.getString(0, "user_realname"));
      bean.setUser_worktel( db.getString(0, "tel"));
      bean.setIsmessage(db.getString(0, "ismessage"));
  }
  }catch(SQLException e){e.printStackTrace();}
return bean;
}

  /**
   * Returns count question marks separated by commas, e.g. "?,?,?" for 3 and "" for 0, for use
   * inside an IN list.
   */
  private static String placeholders(int count){
      StringBuilder sb = new StringBuilder();
      for(int i=0;i<count;i++){
          if(i > 0)
              sb.append(",");
          sb.append("?");
      }
      return sb.toString();
  }

  /**
   * Binds each id, trimmed, to index start + i; with start 1 and " 7, 9" the value "7" goes to 1
   * and "9" to 2. The array must be the one whose length was passed to placeholders, or the counts
   * will not match.
   */
  private static void bindIds(PreparedDBUtil db, String[] array, int start) throws SQLException{
      for(int i=0;i<array.length;i++){
          db.setString(start + i, array[i].trim());
      }
  }

  /**
   * Collects the first mobile number of every user whose organization has the given window, joined
   * with commas in row order; two users give "a,b". Returns "" when no user matches or the query
   * throws.
   */
  public String getTelByDepartId(String depart_id){
      String ret="";
      String sql="select a.USER_MOBILETEL1 from td_sm_user a,td_sm_orguser b,TD_SP_ORGANIZATION c where a.user_id=b.user_id and b.org_id=c.org_id and c.window=?";//部门内部人员的电话
      PreparedDBUtil db=new PreparedDBUtil();
      try{
          db.preparedSelect(sql);
          db.setString(1, depart_id);
          db.executePrepared();
          if (db.size()>0){
              for (int i=0;i<db.size();i++){
                  // The first value is taken as-is so the list gets no leading comma; each later
                  // one is appended after a comma.
                  if (ret.equals("")){
                      ret=db.getString(i,"USER_MOBILETEL1");
                  }
                  else{
                      ret=ret+","+db.getString(i,"USER_MOBILETEL1");
                  }
              }

          }
      }
      catch(SQLException e){
          e.printStackTrace();
      }
      return ret;
  }
}
