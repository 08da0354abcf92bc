/*
 * Reads and writes rows of td_comm_userquery: one row per staff record, keyed by id, grouped by
 * unit and ordered inside a unit by a text column xuhao that is cast to a number for arithmetic.
 * Inserts, updates and deletes bind values through PreparedDBUtil and, once the statement has run,
 * write an audit entry through the LogManager from SecurityDatabase. Methods that take several ids
 * accept a comma list, with or without single quotes, which splitIds, placeholders and bindIds
 * turn into an IN list. doUp and doDown change one record's xuhao and then call addUp or addDown
 * to shift the records between its old and new positions by one. Most read failures are printed
 * and end in a default value rather than an exception.
 */
package com.meltano.comm.userQuery.dao;

import com.meltano.comm.userQuery.bean.UserQueryBean;
import com.meltano.sysmgrcore.manager.LogManager;
import com.meltano.sysmgrcore.manager.SecurityDatabase;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.sql.SQLException;

import org.frameworkset.spi.SPIException;

public class UserQueryDao
{

    /**
     * 功能:获取 会员帐号序号
     *
     */
    public static String getAccountNo()
    {
        // The result stays empty if the query fails or returns no row. Otherwise it is the
        // six-digit YYMMDD date followed by the next sequence value left-padded to seven
        // characters; sequence value 42 gives the date followed by 0000042, 13 characters in all.
        String ret = "";
        try
        {
            PreparedDBUtil conn = new PreparedDBUtil();

            // 取出帐号序列
            String sql = "select to_char(sysdate,'YYMMDD') today,"
                    + "lpad(applypublic_sequence.nextval,7,'0') file_no from dual";
            conn.executeSelect(sql);
            if (conn.size() > 0)
            {// 日期字符加序号
                ret = conn.getString(0, "today") 
                    + conn.getString(0, "file_no");
            }

        }
        catch (Exception e)
        {
            System.out.print("会员帐号序号生成失败!" + e);
            e.printStackTrace();
        }
        return ret;
    }

    /**
     *
     * 查询最大序号，返回其加一的值
     */
    public int getMaxNumber(String org_id)
    {
        // Starts at 0, so a failed query still ends in a return value of 1.
        int ret = 0;
        String sql = "select max(cast(xuhao as int)) xuhao from td_comm_userquery where UNIT=?";
        PreparedDBUtil db = new PreparedDBUtil();
        try
        {
            db.preparedSelect(sql);
            db.setString(1, org_id);
            db.executePrepared();
            if (db.size() > 0)
            {
                ret = db.getInt(0, "xuhao");
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        // The increment comes after the try on purpose: a unit whose highest xuhao is 7 gives 8,
        // and a query that throws gives 1.
        ret = ret + 1;
        return ret;
    }
    /**
     *
     * 查询总记录总数
     */
    public int getTotal(String org_id)
    {
        // count(*) always returns exactly one row, so the size check only matters when execution
        // fails; in that case 0 is returned.
        int ret = 0;
        String sql = "select count(*) xuhao from td_comm_userquery where UNIT=?";
        PreparedDBUtil db = new PreparedDBUtil();
        try
        {
            db.preparedSelect(sql);
            db.setString(1, org_id);
            db.executePrepared();
            if (db.size() > 0)
            {
                ret = db.getInt(0, "xuhao");
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * 生成新ID
     */
    public static String getId()
    {
        String infoId = "";
        DBUtil db = new DBUtil();
        try
        {
            // The key comes from the library's key generator for this table; on SQLException an
            // empty id is returned to the caller.
            infoId = DBUtil.getNextStringPrimaryKey("td_comm_userquery");
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return infoId;
    }


    /**
     * 功能:新增工作人员
     */
    public String addUser(UserQueryBean form,String account,String userName,String ipAddress)throws UserQueryException, SPIException

    {
        // 向td_comm_userquery表中插入记录
        StringBuffer sqlBuffer = new StringBuffer();
        // The column list, the 19 placeholders and the setter indexes below must stay in the same
        // order; adding a column means changing all three.
        sqlBuffer.append("insert into td_comm_userquery(");
        sqlBuffer.append("id,name,birthday,sex,duty,trust,unit,workingtelephone,degree,policyface,isgongwuyuan,secondorg,secondorgname,isfuzhren,unitname,xuhao,filename,introduce,send_tel");
        sqlBuffer.append(") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        String ret = "";

        // 增加日志参数
        String operContent = "";
        String openModle ="机构信息管理";
        String description ="";
        LogManager logManager = SecurityDatabase.getLogManager();
        // The log text is built from the form's name before the insert runs.
        operContent = "新增工作人员: 人员名字为 " + form.getName();
        try
        {

            PreparedDBUtil conn = new PreparedDBUtil();
            String infoId = getId();
            conn.preparedInsert(sqlBuffer.toString());
            conn.setPrimaryKey(1,infoId,"id");
            conn.setString(2, form.getName());
            conn.setString(3, form.getBirthday());
            conn.setString(4, form.getSex());
            // duty and introduce are bound as CLOBs under their column names; every other value is
            // bound as a string.
            conn.setClob(5, form.getDuty(),"duty");
            conn.setString(6, form.getTrust());
            conn.setString(7, form.getUnit());
            conn.setString(8, form.getWorkingtelephone());
            conn.setString(9, form.getDegree());
            // The value from getPoliceface is written to the policyface column.
            conn.setString(10, form.getPoliceface());
            conn.setString(11, form.getIsgongwuyuan());
            conn.setString(12, form.getSecondorg());
            conn.setString(13, form.getSecondorgname());
            conn.setString(14, form.getIsfuzhren());
            conn.setString(15, form.getUnitname());
            conn.setString(16, form.getXuhao());
            conn.setString(17, form.getFilename());
            conn.setClob(18, form.getIntroduce(),"introduce");
            conn.setString(19, form.getSend_tel());

            conn.executePrepared();


            ret = "true";

            //添加日志到日志管理
            logManager.log(account + ":" + userName,operContent,openModle,ipAddress,description);
            return ret;

        }
        catch (Exception e)
        {
            ret = "false";
            System.out.println("新增信息失败！原因如下：");
            e.printStackTrace();
            // Anything thrown inside the try ends here and loses its original type. Code before
            // the try, such as getLogManager or a null form, can still throw unwrapped.
            throw new UserQueryException(e.getMessage());
        }

    }


    /**
     * Turns "'a', 'b',c" into [a, b, c]: each piece is trimmed and one pair of surrounding single
     * quotes is removed. The length check stops a lone ' from making substring(1, 0) throw. "a,,b"
     * keeps an empty middle id, trailing empty pieces are dropped by split, and null throws
     * NullPointerException.
     */
    private static String[] splitIds(String ids)
    {
        String[] parts = ids.split(",");
        for (int i = 0; i < parts.length; i++)
        {
            String part = parts[i].trim();
            if (part.length() >= 2 && part.startsWith("'") && part.endsWith("'"))
            {
                part = part.substring(1, part.length() - 1);
            }
            parts[i] = part;
        }
        return parts;
    }

    /**
     * A count of 3 gives "?,?,?"; a count of 0 gives an empty string.
     */
    private static String placeholders(int count)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++)
        {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * Parameters are 1-based, so ids[0] binds to the first ?. The statement must have been
     * prepared with placeholders(ids.length) so that the counts match.
     */
    private static void bindIds(PreparedDBUtil db, String[] ids) throws SQLException
    {
        for (int i = 0; i < ids.length; i++)
        {
            db.setString(i + 1, ids[i]);
        }
    }

    /**
     * Returns each matching filename followed by a comma, so two rows give "x.doc,y.doc," with a
     * trailing comma. Row order follows the database, not the order of ids. On failure, whatever
     * was appended so far is returned.
     */
    public String getFilename(String ID)
    {
        StringBuffer sb = new StringBuffer();
        String[] ids = splitIds(ID);
        String sql = "select filename from td_comm_userquery where id in ("
                + placeholders(ids.length) + ")";
        PreparedDBUtil db = new PreparedDBUtil();
        try
        {
            db.preparedSelect(sql);
            bindIds(db, ids);
            db.executePrepared();
            if (db.size() > 0)
            {
                for (int i = 0; i < db.size(); i++)
                {
                    sb.append(db.getString(i, "filename") + ",");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public boolean doDelete(String ID,String account,String userName,String ipAddress)
            throws Exception
    {
        boolean ret = false;
        // 增加日志参数
        String operContent = "";
        String openModle ="机构信息管理";
        String description ="";
        LogManager logManager = SecurityDatabase.getLogManager();
        // The names are read before the delete, while the rows still exist. This lookup swallows
        // its own errors and can yield an empty name in the log text.
        operContent = "删除工作人员: 人员名称为 " + getTitlesById(ID);
        try
        {
            String[] ids = splitIds(ID);
            StringBuffer sqlBuffer = new StringBuffer();
            sqlBuffer.append("delete from td_comm_userquery where id in ("
                    + placeholders(ids.length) + ")");
            PreparedDBUtil conn = new PreparedDBUtil();
            conn.preparedDelete(sqlBuffer.toString());
            bindIds(conn, ids);
            conn.executePrepared();
            // ret becomes true as soon as the statement runs, whether or not any id matched a row.
            ret = true;
            //添加日志到日志管理
            logManager.log(account + ":" + userName,operContent,openModle,ipAddress,description);
            return ret;
        }
        catch (SQLException e)
        {
            ret = false;
            e.printStackTrace();
            // Only SQLException is rewrapped here; other exceptions leave the method as they are.
            throw new Exception("SQL异常:" + e.getMessage());
        }
    }

    public void updateUser(UserQueryBean form,String account,String userName,String ipAddress)
            throws Exception
    {

        // Sixteen set columns plus id in the where clause. unit and unitname are not in the set
        // list, so an update never moves a record to another unit.
        String updateSql = "update td_comm_userquery set name=?,birthday=?,sex=?,duty=?,trust=?,workingtelephone=?,degree=?,policyface=?,isfuzhren=?,secondorg=?,secondorgname=?,isgongwuyuan=?,xuhao=?,filename=?,introduce=?,send_tel=? where id=?";
        System.out.println(updateSql);
        PreparedDBUtil conn = new PreparedDBUtil();

        // 增加日志参数
        String operContent = "";
        String openModle ="机构信息管理";
        String description ="";
        LogManager logManager = SecurityDatabase.getLogManager();
        operContent = "修改工作人员: 人员名称为 " + form.getName();
        try
        {
            conn.preparedUpdate(updateSql);
            conn.setString(1, form.getName());
            conn.setString(2, form.getBirthday());
            conn.setString(3, form.getSex());
            conn.setClob(4,form.getDuty(),"duty");
            conn.setString(5,form.getTrust());
            conn.setString(6,form.getWorkingtelephone());
            conn.setString(7, form.getDegree());
            conn.setString(8, form.getPoliceface());
            conn.setString(9, form.getIsfuzhren());
            conn.setString(10, form.getSecondorg());
            conn.setString(11, form.getSecondorgname());
            conn.setString(12, form.getIsgongwuyuan());
            conn.setString(13, form.getXuhao());
            conn.setString(14, form.getFilename());
            conn.setClob(15, form.getIntroduce(),"introduce");
            conn.setString(16, form.getSend_tel());
            // Index 17 is the where-clause id, so it must stay the last parameter.
            conn.setPrimaryKey(17, form.getId(),"id");
            conn.executePrepared();
            //添加日志到日志管理
            logManager.log(account + ":" + userName,operContent,openModle,ipAddress,description);
        }
        catch (Exception ex)
        {
            System.out.println("修改信息失败！原因如下：");
            ex.printStackTrace();
            throw new UserQueryException(ex.getMessage());
        }
    }



    public static String getdepartByID(String ID)
    {
        PreparedDBUtil conn;
        String deptName = "";



        try
        {
            conn = new PreparedDBUtil();
            String sql = "select ORG_NAME from td_sm_organization where org_id=?";
            conn.preparedSelect(sql);
            conn.setString(1, ID);
            conn.executePrepared();
            // Row 0 is read without a size check. If no organization matches, the outcome depends
            // on how getString treats a missing row; an exception is caught and the name stays
            // empty.
            deptName = conn.getString(0, "ORG_NAME");
        }
        catch (Exception e)
        {
            System.out.print("查询失败!" + e);
        }
        return deptName;
    }

    /**
     * Removes space characters only, e.g. " a b " gives "ab"; outer tabs are trimmed, inner ones stay, and null throws
     * NullPointerException.
     */
    public static String removeSpace( String name){
        String result = "";

        name = name.trim();
        String[] parts = name.split(" ");
        for (int i = 0; i < parts.length; i++) {
            result = result.concat(parts[i]);
        }
        return result;
    }


    /**
     * Names are joined with " || ", so two rows named A and B give "A || B". Because an empty ret
     * picks the no-separator branch, an empty first name makes the second name appear without a
     * separator.
     */
    public String getTitlesById(String id)
    {
        String ret = "";
        String[] ids = splitIds(id);
        String sql = "select name from td_comm_userquery  where id in (" + placeholders(ids.length) + ")";
        PreparedDBUtil db = new PreparedDBUtil();
        try
        {
            db.preparedSelect(sql);
            bindIds(db, ids);
            db.executePrepared();
            if (db.size() > 0)
            {
                for (int i = 0; i < db.size(); i++)
                {
                    if (ret.equals(""))
                        ret = db.getString(i, "name");
                    else
                        ret = ret + " || " + db.getString(i, "name");
                }
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return ret;
    }



    /**
     * Moves one record up by up positions. For old xuhao 5 and up 2, the record gets 3. If another
     * record in the unit already has 3, addUp turns 3 and 4 into 4 and 5, so positions 3 to 5 stay
     * distinct.
     */
    public boolean doUp(String id, String up,String unit)
    {
        boolean ret = false;
        int xuhao = 0;
        int end = 0;
        //查询出移动信息的序号

        String sql_select = "select cast(xuhao as int) xuhao from td_comm_userquery where id=?";
        PreparedDBUtil db_select = new PreparedDBUtil();
        try
        {
            db_select.preparedSelect(sql_select);
            db_select.setString(1, id);
            db_select.executePrepared();

            // With no matching row, xuhao and end both stay 0, and the update below sets xuhao to
            // -up.
            if(db_select.size()>0){
                xuhao = db_select.getInt(0,"xuhao");

                end = xuhao;


            }
        }
        catch (SQLException e1)
        {
            e1.printStackTrace();
        }

        // A non-numeric up throws NumberFormatException, which is not caught here.
        xuhao = xuhao - Integer.parseInt(up);
        //更新此信息排序号
        String sql = "update td_comm_userquery set xuhao=" + xuhao +
                " where id=?";

        PreparedDBUtil db = new PreparedDBUtil();
        try
        {
            db.preparedUpdate(sql);
            db.setString(1, id);
            db.executePrepared();
            ret = true;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            ret = false;
        }
        //判断和上移序号相同的其他记录是否存在，存在就全部下移
        String sql_check="select id from td_comm_userquery where id<>? and xuhao='"+xuhao+"'" +
                " and unit=?";
        try
        {
            // db_select is prepared again for the check query, so the first query's result is no
            // longer used.
            db_select.preparedSelect(sql_check);
            db_select.setString(1, id);
            db_select.setString(2, unit);
            db_select.executePrepared();
            // Other rows shift, once, only when one in the unit already holds the new number.
            if(db_select.size()>0){
                    //移动其他记录序号
                    addUp(id,xuhao,end,unit);
            }
        }
        catch (SQLException e1)
        {
            e1.printStackTrace();
        }

        // The result reports only the record's own update; failures in the check or in addUp are
        // printed and do not change it.
        return ret;
    }



    /**
     * Adds 1 to every other record in the unit whose xuhao is at least xuhao and below end. With
     * xuhao 3 and end 5, values 3 and 4 become 4 and 5. Returns true once the update runs, even if
     * no row changed.
     */
    public boolean addUp(String id,int xuhao,int end,String unit){
        boolean ret = false;
        String sql = "update td_comm_userquery set xuhao=xuhao+1 where id<>?"
                + " and to_number(xuhao)>="+xuhao+" and " +
                "to_number(xuhao)<"+end+" and unit=?";

        PreparedDBUtil db = new PreparedDBUtil();
        try
        {
            db.preparedUpdate(sql);
            db.setString(1, id);
            db.setString(2, unit);
            db.executePrepared();
            ret = true;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Mirror of doUp. For old xuhao 2 and down 3, the record gets 5. If another record in the unit
     * already has 5, addDown turns 3, 4 and 5 into 2, 3 and 4.
     */
    public boolean doDown(String id, String down,String unit)
    {
        boolean ret = false;
        int xuhao = 0;
        int start = 0;
        //查询出移动信息的序号

        String sql_select = "select cast(xuhao as int) xuhao from td_comm_userquery where id=?";
        PreparedDBUtil db_select = new PreparedDBUtil();
        try
        {
            db_select.preparedSelect(sql_select);
            db_select.setString(1, id);
            db_select.executePrepared();

            if(db_select.size()>0){
                xuhao = db_select.getInt(0,"xuhao");

                start = xuhao;


            }
        }
        catch (SQLException e1)
        {
            e1.printStackTrace();
        }

        // Here too, a non-numeric down throws NumberFormatException out of the method.
        xuhao = xuhao + Integer.parseInt(down);
        //更新此信息排序号
        String sql = "update td_comm_userquery set xuhao=" + xuhao +
                " where id=?";

        PreparedDBUtil db = new PreparedDBUtil();
        try
        {
            db.preparedUpdate(sql);
            db.setString(1, id);
            db.executePrepared();
            ret = true;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            ret = false;
        }
        String sql_check="select id from td_comm_userquery where id<>? and xuhao='"+xuhao+"'" +
                " and unit=?";
        try
        {
            db_select.preparedSelect(sql_check);
            db_select.setString(1, id);
            db_select.setString(2, unit);
            db_select.executePrepared();
            if(db_select.size()>0){
                    //移动其他记录序号
                    addDown(id,xuhao,start,unit);
            }
        }
        catch (SQLException e1)
        {
            e1.printStackTrace();
        }

        return ret;
    }

    /**
     * Subtracts 1 from every other record in the unit whose xuhao is above start and at most
     * xuhao. With start 2 and xuhao 5, values 3, 4 and 5 become 2, 3 and 4.
     */
    public boolean addDown(String id,int xuhao,int start,String unit){
        boolean ret = false;
        String sql = "update td_comm_userquery set xuhao=xuhao-1 where id<>?"
                + " and to_number(xuhao)>"+start+" and " +
                "to_number(xuhao)<="+xuhao+" and unit=?";

        PreparedDBUtil db = new PreparedDBUtil();
        try
        {
            db.preparedUpdate(sql);
            db.setString(1, id);
            db.setString(2, unit);
            db.executePrepared();
            ret = true;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return ret;
    }
}
