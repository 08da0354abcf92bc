/*
 * Imports organizations and users from an Excel workbook into the database through one DBManager,
 * then resets the organization cache and fires user add and update events. impExcelOrgUser
 * validates the file with JxlManager and reads an organization map and a user list from it. It
 * passes every organization through insertOrUpdateOrg, which imports missing parents first, then
 * updates or creates each user under the organization found by name. Afterwards the uploaded file
 * is deleted when it sits directly in the directory given by MenuIssueVo.s_MENUUPDATE_TEMP.
 */
package com.meltano.epp.ouexcelmanager;

import com.meltano.epp.ouexcelmanager.excel.JxlManager;
import com.meltano.epp.ouexcelmanager.manager.DBManager;
import com.meltano.eppissue.menuissue.vo.MenuIssueVo;
import com.meltano.eppissue.util.FileManager;
import com.meltano.security.event.ACLEventType;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.manager.db.OrgCacheManager;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.frameworkset.event.Event;
import org.frameworkset.event.EventHandle;
import org.frameworkset.event.EventImpl;

public class ImpExcelOrgUser extends EventHandle{

	private static final long serialVersionUID = 1L;
    /**
     * One DBManager instance serves every lookup and write of this importer, including those made
     * in the recursive organization pass.
     */
    DBManager dbManager=new DBManager();

    public String impExcelOrgUser(String excelUrl,String curUserId){
    	try{
    		
        JxlManager jxlManager = new JxlManager(excelUrl);

        System.out.println("校验文件格式...");
        // A non-empty validation message ends the import before anything is read or written; the
        // finally block still runs and may delete the file.
        String result = jxlManager.validateExcel();
        if (!result.equals(""))
          return result;
        System.out.println("获取机构...");
        Map orgMap = jxlManager.getExcelOrgMap();
        System.out.println("获取用户...");
        List userList = jxlManager.getExcelUserList();
        // Organizations are written before any user so that the name lookup in the user loop can
        // resolve organizations this same import has just created.
        if (orgMap != null) {
          Iterator orgIter = orgMap.keySet().iterator();
          while (orgIter.hasNext()) {
            Organization org = (Organization)orgMap.get(orgIter.next());
            insertOrUpdateOrg(org, orgMap, curUserId);
          }
        }
        if (userList != null) {
          int i = 0; for (int uSize = userList.size(); i < uSize; i++) {
            User user = (User)userList.get(i);
            int userId = this.dbManager.isUserExits(user);
            // The sheet's parent organization name travels in remark1; it is read and then cleared
            // before the save, so the name is not passed on as a remark.
            String parentName = user.getRemark1();
            user.setRemark1("");
            String orgId = this.dbManager.getOrgIdByName(parentName);
            // The raw password is kept because setUserDictInfo fills a default into blank
            // passwords, and only this copy shows whether the sheet left it empty.
            String password = user.getUserPassword();
            setUserDictInfo(user);
            // isUserExits yields 0 when no match is found; any other value is the existing user's
            // id and selects the update branch.
            if (userId != 0) {
              user.setUserId(Integer.valueOf(userId));
              // 已有用户的【密码】未填时保留原密码，默认密码只给新用户
              if ((password == null) || (password.equals("")))
                user.setUserPassword(null);
              this.dbManager.updateUser(user, orgId);
            } else {
              this.dbManager.creatorUser(user, orgId);
            }
          }

        }
        
        OrgCacheManager orgCacheManager = OrgCacheManager.getInstance();
		try {
			orgCacheManager.reset();
		} catch (Exception e) {
			e.printStackTrace();
		}

        Event event3 = new EventImpl("", ACLEventType.USER_INFO_ADD);
		 super.change(event3, true);
		
		 Event event4 = new EventImpl("", ACLEventType.USER_INFO_UPDATE);
		 super.change(event4, true);
		 
		// Counts are the sizes read from the workbook, not the rows changed; 3 organizations and
		// 10 users give 成功导入机构数：3|用户数：10.
		return "成功导入机构数："
				+ (orgMap == null ? "0" : String.valueOf(orgMap.size())) + "|用户数："
				+ (userList == null ? "0" : Integer.valueOf(userList.size()));
    	
    	}catch(Exception e){
    		// Writes made before the exception are not undone here; the caller only sees the
    		// generic failure text.
    		e.printStackTrace();
    		return "导入异常!";
    	}finally{
    		// only delete the uploaded file when it sits in the temp directory
    		String tempFilePath = new File(MenuIssueVo.s_MENUUPDATE_TEMP).getPath();
    		String excel_parentPath = new File(excelUrl).getParent();
    		// Only a file whose direct parent equals the temp path is removed; a file in a
    		// subdirectory of it, or anywhere else, is kept.
    		if (tempFilePath.equals(excel_parentPath))
    		{
    			FileManager.delAllFile(excelUrl);
    		}
    		
    	}

      
    }

    /**
     * Parent comes from remark4: null, empty or 0 means parent id 0. A parent not yet stored is
     * taken from orgMap, imported first by recursion, then looked up again; for C under B under A
     * with none stored, handling C inserts A, B, then C.
     */
    public void insertOrUpdateOrg(Organization org, Map orgMap, String curUserId) throws Exception
    {
      if (org != null) {
        String parentId = "0";
        String parentName = org.getRemark4();
        if ((parentName == null) || (parentName.equals("")) || (parentName.equals("0")))
        {
          parentId = "0";
        }
        else {
          String pId = this.dbManager.getOrgIdByName(parentName);
          if (pId.equals("0")) {
            Organization pOrg = (Organization)orgMap.get(parentName);

            insertOrUpdateOrg(pOrg, orgMap, curUserId);
            parentId = this.dbManager.getOrgIdByName(parentName);
          } else {
            parentId = pId;
          }

        }

        org.setParentId(parentId);
        // Only newly inserted organizations get curUserId set as their creator.
        if (this.dbManager.isOrgExits(org)) {
          this.dbManager.storeOrg(org);
        } else {
          org.setCreator(curUserId);
          this.dbManager.insertOrg(org);
        }
      }
    }

    /**
     * Mutates and returns the same user: trimmed 男 becomes M, 女 becomes F, anything else -1; type
     * is always set to 0, and a blank password or null login count gets a fixed default.
     */
    public User setUserDictInfo(User user)
    {
        if (user.getUserSex().trim().equals("男"))
          user.setUserSex("M");
        else if (user.getUserSex().trim().equals("女")) {
          user.setUserSex("F");
        }
        else
        {
          user.setUserSex("-1");
        }
      
        user.setUserType("0");

        if ((user.getUserPassword() == null) || (user.getUserPassword().equals("")))
          user.setUserPassword("123456");
        if (user.getUserLogincount() == null)
          user.setUserLogincount(Integer.valueOf(0));
      
      return user;
    }
}
