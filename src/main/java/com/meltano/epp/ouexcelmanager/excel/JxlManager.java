/*
 * Reads an Excel workbook through the JXL library. The workbook has an organization sheet and a
 * user sheet, and their rows become Organization and User objects. validateExcel opens the file at
 * the stored path and checks that both sheets exist. It checks that row index 1 holds the expected
 * header labels, at the columns named by the Td_sm_organization and Td_sm_user constants. It then
 * runs per-row format checks, duplicate checks and database lookups through DBManager, returning
 * the first problem as text. getExcelOrgMap and getExcelUserList reopen the same file and convert
 * data rows from index 2 on. They do no checks of their own, and the path field is the only state
 * the methods share.
 */
package com.meltano.epp.ouexcelmanager.excel;

import com.meltano.config.ConfigManager;
import com.meltano.epp.ouexcelmanager.manager.DBManager;
import com.meltano.epp.ouexcelmanager.vo.Td_sm_organization;
import com.meltano.epp.ouexcelmanager.vo.Td_sm_user;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * Holds only a file path, so each public method opens and reads the workbook again from that path.
 */
public class JxlManager {
	
	/**
	 * Path handed straight to java.io.File. When it is null, the two reading methods return an
	 * empty map or list and validateExcel returns the empty string, which means no error.
	 */
	private String excelUrl;

	public JxlManager(String excelUrl) {
		this.setExcelUrl(excelUrl);
	}
	
	/**
	 * Builds organizations keyed by trimmed organization name, so a later row with the same name
	 * replaces an earlier one in the map. A HashMap is used, so the sheet order is lost. Workbook
	 * errors from JXL propagate to the caller.
	 */
	public Map getExcelOrgMap() throws Exception {
		Map ret = new HashMap();
		if (excelUrl != null) {
			Workbook book = Workbook.getWorkbook(new File(excelUrl));
			Sheet orgSheet = book.getSheet("机构信息表");
			if (orgSheet != null) {
				int i = 0;
				int rows = orgSheet.getRows();
				//跳过表头
				for (i=2; i<rows; i++) {
					Organization org = new Organization();
					Cell[] row = orgSheet.getRow(i);
					// A row whose cells all have empty contents is dropped rather than turned into
					// an Organization with blank fields.
					if (isRowNull(row)) continue;
					Cell orgSnCell = orgSheet.getCell(Td_sm_organization.ORG_SN,i);
					Cell orgNameCell = orgSheet.getCell(Td_sm_organization.ORG_NAME,i);
					Cell parentNameCell = orgSheet.getCell(Td_sm_organization.PARENT_ORG_NAME,i);
					Cell jpCell = orgSheet.getCell(Td_sm_organization.JP,i);
					Cell qpCell = orgSheet.getCell(Td_sm_organization.QP,i);
					Cell orgNumberCell = orgSheet.getCell(Td_sm_organization.ORGNUMBER,i);
					Cell orgDescCell = orgSheet.getCell(Td_sm_organization.ORGDESC,i);
					Cell remark3Cell = orgSheet.getCell(Td_sm_organization.REMARK3,i);
					Cell remark5Cell = orgSheet.getCell(Td_sm_organization.REMARK5,i);
					Cell orgLevelCell = orgSheet.getCell(Td_sm_organization.ORG_LEVEL,i);
					Cell orgXzqmCell = orgSheet.getCell(Td_sm_organization.ORG_XZQM,i);
					String orgSn = orgSnCell.getContents()==null?"":orgSnCell.getContents().trim();
					String orgName = orgNameCell.getContents()==null?"":orgNameCell.getContents().trim();
					String parentName = parentNameCell.getContents()==null?"":parentNameCell.getContents().trim();
					String jp = jpCell.getContents()==null?"":jpCell.getContents().trim();
					String qp = qpCell.getContents()==null?"":qpCell.getContents().trim();
					String orgnumber = orgNumberCell.getContents()==null?"":orgNumberCell.getContents().trim();
					String orgdesc = orgDescCell.getContents()==null?"":orgDescCell.getContents().trim();
					String remark3 = remark3Cell.getContents()==null?"":remark3Cell.getContents().trim();
					String remark5 = remark5Cell.getContents()==null?"":remark5Cell.getContents().trim();
					String orgLevel = orgLevelCell.getContents()==null?"":orgLevelCell.getContents().trim();
					String orgXzqm = orgXzqmCell.getContents()==null?"":orgXzqmCell.getContents().trim();
					org.setOrgSn(orgSn);
					org.setOrgName(orgName);
					// The parent is carried by name in remark4, not resolved to an id here.
					org.setRemark4(parentName);
					org.setJp(jp);
					org.setQp(qp);
					org.setOrgnumber(orgnumber);
					org.setOrgdesc(orgdesc);
					//是否有效
					if (remark3.equals("有效")) {
						remark3 = "1";
					} else if (remark3.equals("无效")) {
						remark3 = "0";
					} else {
						remark3 = "1";
					}
					// The validity text maps "有效" to "1" and "无效" to "0". Anything else, including
					// a blank cell, also becomes "1", so a missing flag means valid.
					org.setRemark3(remark3);
					org.setRemark5(remark5);
					//机构级别
					if (orgLevel.equals("省级")) {
						orgLevel = "1";
					} else if (orgLevel.equals("市州级")) {
						orgLevel = "2";
					} else if (orgLevel.equals("县区级")) {
						orgLevel = "3";
					} else if (orgLevel.equals("科所级")) {
						orgLevel = "4";
					} else if (orgLevel.equals("内设科室")) {
						orgLevel = "0";
					} else {
						orgLevel = "1";
					}
					// The level text maps to codes 1 (province), 2 (city), 3 (county), 4 (section)
					// and 0 (internal department), with unknown or blank text falling back to 1.
					// This numbering is separate from the scale that getIntLevel uses for the
					// parent-child check.
					org.setOrg_level(orgLevel);
					org.setOrg_xzqm(orgXzqm);
					// The name is the key that other rows refer to through their parent name, so
					// it must be unique in the sheet; validateExcel checks this.
					ret.put(orgName, org);
				}
			}
			book.close();
		}
		return ret;
	}
	
	/**
	 * Returns users in sheet order. Each user's organization is kept by name in remark1.
	 */
	public List getExcelUserList() throws Exception {
		List ret = new ArrayList();
		if (excelUrl != null) {
			Workbook book = Workbook.getWorkbook(new File(excelUrl));
			Sheet userSheet = book.getSheet("用户信息表");
			if (userSheet != null) {
				int i = 0;
				int rows = userSheet.getRows();
				//跳过表头
				for (i=2; i<rows; i++) {
					User user = new User();
					Cell[] row = userSheet.getRow(i);
					if (isRowNull(row)) continue;
					Cell userSnCell = userSheet.getCell(Td_sm_user.USER_SN,i);
					Cell userNameCell = userSheet.getCell(Td_sm_user.USER_NAME,i);
					Cell userPasswordCell = userSheet.getCell(Td_sm_user.USER_PASSWORD,i);
					Cell userRealnameCell = userSheet.getCell(Td_sm_user.USER_REALNAME,i);
					Cell userPinyinCell = userSheet.getCell(Td_sm_user.USER_PINYIN,i);
					Cell userSexCell = userSheet.getCell(Td_sm_user.USER_SEX,i);
					Cell userHometelCell = userSheet.getCell(Td_sm_user.USER_HOMETEL,i);
					Cell userWorktelCell = userSheet.getCell(Td_sm_user.USER_WORKTEL,i);
					Cell userMobiletel1Cell = userSheet.getCell(Td_sm_user.USER_MOBILETEL1,i);
					Cell userMobiletel2Cell = userSheet.getCell(Td_sm_user.USER_MOBILETEL2,i);
					Cell userFaxCell = userSheet.getCell(Td_sm_user.USER_FAX,i);
					Cell userOicqCell = userSheet.getCell(Td_sm_user.USER_OICQ,i);
					Cell userBirthdayCell = userSheet.getCell(Td_sm_user.USER_BIRTHDAY,i);
					Cell userEmailCell = userSheet.getCell(Td_sm_user.USER_EMAIL,i);
					Cell userAddressCell = userSheet.getCell(Td_sm_user.USER_ADDRESS,i);
					Cell userPostalcodeCell = userSheet.getCell(Td_sm_user.USER_POSTALCODE,i);
					Cell userIdcardCell = userSheet.getCell(Td_sm_user.USER_IDCARD,i);
					Cell userIsvalidCell = userSheet.getCell(Td_sm_user.USER_ISVALID,i);
					Cell remark2Cell = userSheet.getCell(Td_sm_user.REMARK2,i);
					Cell remark3Cell = userSheet.getCell(Td_sm_user.REMARK3,i);
					Cell remark4Cell = userSheet.getCell(Td_sm_user.REMARK4,i);
					Cell remark5Cell = userSheet.getCell(Td_sm_user.REMARK5,i);
					Cell orgNameCell = userSheet.getCell(Td_sm_user.ORG_NAME,i);
					String userSnStr = userSnCell.getContents()==null?"":userSnCell.getContents().trim();
					// A blank sort number becomes 0. Text that is not digits, or a number above
					// 2147483647, makes parseInt throw, which aborts the whole read.
					// checkUserLength only allows digits here, without a length limit.
					int userSn = Integer.parseInt(userSnStr==null?"0":(userSnStr.equals("")?"0":userSnStr));
					String userName = userNameCell.getContents()==null?"":userNameCell.getContents().trim();
					// An empty cell gives an empty text; ImpExcelOrgUser then keeps an existing user's password or gives a new user the default.
					String userPassword = userPasswordCell.getContents()==null?"123456":userPasswordCell.getContents().trim();
					String userRealname = userRealnameCell.getContents()==null?"":userRealnameCell.getContents().trim();
					String userPinyin = userPinyinCell.getContents()==null?"":userPinyinCell.getContents().trim();
					String userSex = userSexCell.getContents()==null?"":userSexCell.getContents().trim();
					String userHometel = userHometelCell.getContents()==null?"":userHometelCell.getContents().trim();
					String userWorktel = userWorktelCell.getContents()==null?"":userWorktelCell.getContents().trim();
					String userMobiletel1 = userMobiletel1Cell.getContents()==null?"":userMobiletel1Cell.getContents().trim();
					String userMobiletel2 = userMobiletel2Cell.getContents()==null?"":userMobiletel2Cell.getContents().trim();
					String userFax = userFaxCell.getContents()==null?"":userFaxCell.getContents().trim();
					String userOicq = userOicqCell.getContents()==null?"":userOicqCell.getContents().trim();
					String userBirthdayStr = userBirthdayCell.getContents()==null?"":userBirthdayCell.getContents().trim();
					if(userBirthdayStr==null )userBirthdayStr ="";
					// A blank birthday becomes null. Otherwise strToDate parses it as yyyy-MM-dd,
					// and on a parse failure it falls back to the current time.
					Date userBirthday = userBirthdayStr.equals("")?null:strToDate(userBirthdayStr, "");
					String userEmail = userEmailCell.getContents()==null?"":userEmailCell.getContents().trim();
					String userAddress = userAddressCell.getContents()==null?"":userAddressCell.getContents().trim();
					String userPostalcode = userPostalcodeCell.getContents()==null?"":userPostalcodeCell.getContents().trim();
					String userIdcard = userIdcardCell.getContents()==null?"":userIdcardCell.getContents().trim();
					String userIsvalidStr = userIsvalidCell.getContents()==null?"0":(userIsvalidCell.getContents().equals("")?"0":userIsvalidCell.getContents());
					// The status text is compared without trimming. "开通" gives 2, "申请" gives 1,
					// "停用" gives 3 and "删除" gives 0. A blank cell is turned into "0", which
					// matches no label, so it keeps the default 2, as any other text does.
					int userIsvalid = 2;
					if(userIsvalidStr.equals("开通")){
						userIsvalid= 2;
					}else if(userIsvalidStr.equals("申请")){
						userIsvalid= 1;
					}else if(userIsvalidStr.equals("停用")){
						userIsvalid= 3;
					}else if(userIsvalidStr.equals("删除")){
						userIsvalid= 0;
					}
					String remark2 = remark2Cell.getContents()==null?"":remark2Cell.getContents().trim();
					String remark3 = remark3Cell.getContents()==null?"":remark3Cell.getContents().trim();
					String remark4 = remark4Cell.getContents()==null?"":remark4Cell.getContents().trim();
					String remark5 = remark5Cell.getContents()==null?"":remark5Cell.getContents().trim();
					String orgName = orgNameCell.getContents()==null?"":orgNameCell.getContents().trim();
					user.setUserSn(userSn);
					user.setUserName(userName);
					user.setUserPassword(userPassword);
					user.setUserRealname(userRealname);
					user.setUserPinyin(userPinyin);
					user.setUserSex(userSex);
					user.setUserHometel(userHometel);
					user.setUserWorktel(userWorktel);
					user.setUserMobiletel1(userMobiletel1);
					user.setUserMobiletel2(userMobiletel2);
					user.setUserFax(userFax);
					user.setUserOicq(userOicq);
					user.setUserBirthday(userBirthday);
					user.setUserEmail(userEmail);
					user.setUserAddress(userAddress);
					user.setUserPostalcode(userPostalcode);
					user.setUserIdcard(userIdcard);
					user.setUserIsvalid(userIsvalid);
					user.setRemark2(remark2);
					user.setRemark3(remark3);
					user.setRemark4(remark4);
					user.setRemark5(remark5);
					user.setRemark1(orgName);
					ret.add(user);
				}
			}
			book.close();
		}
		return ret;
	}
	
	/**
	 * Returns true for a null row or when any of the six required organization columns is empty.
	 * It indexes the array directly, so a row shorter than the largest of those column constants
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public boolean isOrgRowNull(Cell[] row) throws Exception {
		if (row == null) return true;
		if (row[Td_sm_organization.ORG_SN].getContents() == null || row[Td_sm_organization.ORG_SN].getContents().equals("")) return true;
		if (row[Td_sm_organization.ORG_NAME].getContents() == null || row[Td_sm_organization.ORG_NAME].getContents().equals("")) return true;
		if (row[Td_sm_organization.PARENT_ORG_NAME].getContents() == null || row[Td_sm_organization.PARENT_ORG_NAME].getContents().equals("")) return true;
		if (row[Td_sm_organization.REMARK5].getContents() == null || row[Td_sm_organization.REMARK5].getContents().equals("")) return true;
		if (row[Td_sm_organization.ORGNUMBER].getContents() == null || row[Td_sm_organization.ORGNUMBER].getContents().equals("")) return true;
		if (row[Td_sm_organization.ORG_XZQM].getContents() == null || row[Td_sm_organization.ORG_XZQM].getContents().equals("")) return true;
		return false;
	}
	
	/**
	 * Returns true when the row is null or empty, or when the login name, organization name or
	 * real name is empty.
	 */
	public boolean isUserRowNull(Cell[] row) throws Exception {
		if (row == null || row.length == 0) return true;
		if (row[Td_sm_user.USER_NAME].getContents() == null || row[Td_sm_user.USER_NAME].getContents().equals(""))return true; 
		if (row[Td_sm_user.ORG_NAME].getContents() == null || row[Td_sm_user.ORG_NAME].getContents().equals("")) return true;
		if (row[Td_sm_user.USER_REALNAME].getContents() == null || row[Td_sm_user.USER_REALNAME].getContents().equals("")) return true;
		return false;
	}
	
	/**
	 * A row counts as blank only when every cell's contents are null or exactly empty. Contents
	 * are not trimmed, so a row holding just a single space is not blank.
	 */
	public boolean isRowNull(Cell[] row) {
		boolean ret = true;
		if (row == null || row.length == 0) return true;
		int i = 0;
		int len = row.length;
		for (i=0; i<len; i++) {
			if (row[i].getContents() != null && !row[i].getContents().equals("")) {
				ret = false;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Returns the empty string when the workbook passes, otherwise the first failure message. The
	 * order is: both sheets present, both non-empty, organization headers, organization rows,
	 * duplicate names and numbers, database number clashes, self-parenting, unknown parents, user
	 * headers, user rows, duplicate logins, then unknown user organizations. Any exception,
	 * including one from a missing header cell or from DBManager, becomes the generic cannot-parse
	 * message.
	 */
	public String validateExcel() throws Exception {
		String result = "";
		try {
			if (excelUrl != null) {
				Workbook book = Workbook.getWorkbook(new File(excelUrl));
				Sheet orgSheet = book.getSheet("机构信息表");
				Sheet userSheet = book.getSheet("用户信息表");
				if (orgSheet == null) {
					return "格式不对，必须有机构信息表";
				}
				if (userSheet == null) {
					return "格式不对，必须有用户信息表";
				}
				if (orgSheet.getRows() < 1) {
					return "格式不对，机构信息表为空";
				}
				if (userSheet.getRows() < 1) {
					return "格式不对，用户信息表为空";
				}
				// Each header label must sit in row index 1 at its constant's column, after
				// trimming. The first mismatch returns, so the messages report one missing column
				// at a time.
				if (orgSheet != null) {
					if (!orgSheet.getCell(Td_sm_organization.ORG_NAME, 1).getContents().trim().equals("机构名称")) {
						return "机构信息表格式不对，列数1缺少必须列【机构名称】";
					}
					if (!orgSheet.getCell(Td_sm_organization.PARENT_ORG_NAME, 1).getContents().trim().equals("父机构名称")) {
						return "机构信息表格式不对，列数2缺少必须列【父机构名称】";
					}
					if (!orgSheet.getCell(Td_sm_organization.ORGNUMBER, 1).getContents().trim().equals("机构编号")) {
						return "机构信息表格式不对，列数3缺少必须列【机构编号】";
					}
					if (!orgSheet.getCell(Td_sm_organization.REMARK5, 1).getContents().trim().equals("机构显示名称")) {
						return "机构信息表格式不对，列数4缺少必须列【机构显示名称】";
					}
					if (!orgSheet.getCell(Td_sm_organization.ORG_SN, 1).getContents().trim().equals("机构排序号")) {
						return "机构信息表格式不对，列数5缺少必须列【机构排序号】";
					}
					if (!orgSheet.getCell(Td_sm_organization.ORG_XZQM, 1).getContents().trim().equals("行政区码")) {
						return "机构信息表格式不对，列数6缺少必须列【行政区码】";
					}
					if (!orgSheet.getCell(Td_sm_organization.ORGDESC, 1).getContents().trim().equals("机构描述")) {
						return "机构信息表格式不对，列数7缺少列【机构描述】";
					}
					//机构级别
					if (!orgSheet.getCell(Td_sm_organization.ORG_LEVEL, 1).getContents().trim().equals("机构级别")) {
						return "机构信息表格式不对，列数8缺少列【机构级别】";
					}
					if (!orgSheet.getCell(Td_sm_organization.REMARK3, 1).getContents().trim().equals("机构有效标志")) {
						return "机构信息表格式不对，列数9缺少列【机构有效标志】";
					}
					//简拼
					if (!orgSheet.getCell(Td_sm_organization.JP, 1).getContents().trim().equals("简拼")) {
						return "机构信息表格式不对，列数10缺少列【简拼】";
					}
					//全拼
					if (!orgSheet.getCell(Td_sm_organization.QP, 1).getContents().trim().equals("全拼")) {
						return "机构信息表格式不对，列数11缺少列【全拼】";
					}
					//校验机构字段长度
					String tmp = this.checkOrgLength(orgSheet);
					if (!tmp.equals("")) {
						return tmp;
					}
					// getColumn returns the whole column, header rows included, and
					// hasDuplicateItem2 scans every entry of it.
					Cell[] cols = orgSheet.getColumn(Td_sm_organization.ORG_NAME);
					Cell[] cols1 = orgSheet.getColumn(Td_sm_organization.ORGNUMBER);
					String back = hasDuplicateItem2(cols);
					String back1 = hasDuplicateItem2(cols1);
					// All three checks are computed before any is returned, so the database is
					// queried even when a duplicate in the sheet will be the reported error. A
					// non-empty result from DBManager is reported as organization numbers that
					// clash with the database.
					String back2 = new DBManager().hasOrgNumExits(cols, cols1);
					if (!back.equals("")) {
						return "机构信息表【机构名称】列有重复数据{"+back+"}";
					}
					if (!back1.equals("")) {
						return "机构信息表【机构编号】列有重复数据{"+back1+"}";
					}
					if (!back2.equals("")) {
						return "机构信息表【机构编号】列与数据库不同名机构有重复数据{"+back2+"}";
					}					
					
					Cell[] parents = orgSheet.getColumn(Td_sm_organization.PARENT_ORG_NAME);
					String back3 = parentOrgNotExits(cols, parents);
					// A name that equals its own parent is reported before a missing parent, even
					// though the missing-parent check was computed first.
					String back4 = orgEqulsParent(cols, parents);
					if (!back4.equals("")) {
						return "机构信息表【机构名称】与【父机构名称】同名{"+back4+"}";
					}
					if (!back3.equals("")) {
						return "机构信息表【父机构名称】列有不存在的机构{"+back3+"}";
					}
				}
				
				// The user headers are checked only after every organization check has passed,
				// because each earlier failure returns at once.
				if (userSheet != null) {
					if (!userSheet.getCell(Td_sm_user.USER_NAME, 1).getContents().trim().equals("登录名")) {
						return "用户信息表格式不对，列数1缺少必须列【登录名】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_REALNAME, 1).getContents().trim().equals("真实姓名")) {
						return "用户信息表格式不对，列数2缺少必须列【真实姓名】";
					}
					if (!userSheet.getCell(Td_sm_user.ORG_NAME, 1).getContents().trim().equals("组织机构")) {
						return "用户信息表格式不对，列数3缺少必须列【组织机构】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_PASSWORD, 1).getContents().trim().equals("密码")) {
						return "用户信息表格式不对，列数4缺少列【密码】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_IDCARD, 1).getContents().trim().equals("身份证号码")) {
						return "用户信息表格式不对，列数5缺少列【身份证号码】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_WORKTEL, 1).getContents().trim().equals("单位电话")) {
						return "用户信息表格式不对，列数6缺少列【单位电话】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_SEX, 1).getContents().trim().equals("性别")) {
						return "用户信息表格式不对，列数7缺少列【性别】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_HOMETEL, 1).getContents().trim().equals("家庭电话")) {
						return "用户信息表格式不对，列数8缺少列【家庭电话】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_EMAIL, 1).getContents().trim().equals("电子邮件")) {
						return "用户信息表格式不对，列数9缺少列【电子邮件】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_MOBILETEL1, 1).getContents().trim().equals("移动电话1")) {
						return "用户信息表格式不对，列数10缺少列【移动电话1】";
					}
					if (!userSheet.getCell(Td_sm_user.REMARK4, 1).getContents().trim().equals("移动电话1归属地")) {
						return "用户信息表格式不对，列数11缺少列【移动电话1归属地】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_MOBILETEL2, 1).getContents().trim().equals("移动电话2")) {
						return "用户信息表格式不对，列数12缺少列【移动电话2】";
					}
					if (!userSheet.getCell(Td_sm_user.REMARK5, 1).getContents().trim().equals("移动电话2归属地")) {
						return "用户信息表格式不对，列数13缺少列【移动电话2归属地】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_PINYIN, 1).getContents().trim().equals("拼音")) {
						return "用户信息表格式不对，列数14缺少列【拼音】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_POSTALCODE, 1).getContents().trim().equals("邮政编码")) {
						return "用户信息表格式不对，列数15缺少列【邮政编码】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_FAX, 1).getContents().trim().equals("传真")) {
						return "用户信息表格式不对，列数16缺少列【传真】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_OICQ, 1).getContents().trim().equals("OICQ")) {
						return "用户信息表格式不对，列数17缺少列【OICQ】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_BIRTHDAY, 1).getContents().trim().equals("生日")) {
						return "用户信息表格式不对，列数18缺少列【生日】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_ADDRESS, 1).getContents().trim().equals("用户地址")) {
						return "用户信息表格式不对，列数19缺少列【用户地址】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_ISVALID, 1).getContents().trim().equals("是否有效")) {
						return "用户信息表格式不对，列数20缺少列【是否有效】";
					}
					if (!userSheet.getCell(Td_sm_user.REMARK2, 1).getContents().trim().equals("手机短号码")) {
						return "用户信息表格式不对，列数21缺少列【手机短号码】";
					}
					if (!userSheet.getCell(Td_sm_user.USER_SN, 1).getContents().trim().equals("用户排序号")) {
						return "用户信息表格式不对，列数22缺少列【用户排序号】";
					}
					if (!userSheet.getCell(Td_sm_user.REMARK3, 1).getContents().trim().equals("个人信息是否保密")) {
						return "用户信息表格式不对，列数23缺少列【个人信息是否保密】";
					}
					
					//检查用户表各字段
					String tmp = this.checkUserLength(userSheet);
					if (!tmp.equals("")) {
						return tmp;
					}
					
					//登录名不能重复
					Cell[] cols = userSheet.getColumn(Td_sm_user.USER_NAME);
					String back = hasDuplicateItem2(cols);
					if (!back.equals("")) {
						return "用户信息表【登录名】列有重复数据{"+back+"}";
					}
					
					// Each user's organization must exist either in the database or in the
					// organization name column of the same workbook. This lets a single import
					// create an organization and its users together.
					Cell[] cols0 = orgSheet.getColumn(Td_sm_organization.ORG_NAME);
					Cell[] cols1 = userSheet.getColumn(Td_sm_user.ORG_NAME);
					String back1 = OrgNotExits(cols0, cols1);
					if (!back1.equals("")) {
						return "用户信息表【组织机构】列有不存在的数据{"+back1+"}";
					}
				}
				
				book.close();
			}
		} catch (Exception e) {
			// The exception is printed and then replaced by a fixed message, so the caller never
			// sees the real cause.
			e.printStackTrace();
			result = "格式不对，无法解析Excel文件";
		}
		return result;
	}
	
	/**
	 * Checks each data row in turn and returns the first problem with a 1-based row number, as a
	 * spreadsheet shows it; for example, index 2 is reported as row 3. The checks run in this
	 * order: required fields, character formats, lengths, forbidden characters, then the
	 * parent-child level rule. Returns the empty string when all rows pass or the sheet is null.
	 */
	public String checkOrgLength(Sheet orgSheet) throws Exception {
		if (orgSheet != null) {
			int i = 0;
			int rows = orgSheet.getRows();
			//跳过表头
			for (i=2; i<rows; i++) {
				Cell[] row = orgSheet.getRow(i);
				if (isRowNull(row)) continue;
				Cell orgSnCell = orgSheet.getCell(Td_sm_organization.ORG_SN,i);
				Cell orgNameCell = orgSheet.getCell(Td_sm_organization.ORG_NAME,i);
				Cell parentNameCell = orgSheet.getCell(Td_sm_organization.PARENT_ORG_NAME,i);
				Cell jpCell = orgSheet.getCell(Td_sm_organization.JP,i);
				Cell qpCell = orgSheet.getCell(Td_sm_organization.QP,i);
				Cell orgNumberCell = orgSheet.getCell(Td_sm_organization.ORGNUMBER,i);
				Cell orgDescCell = orgSheet.getCell(Td_sm_organization.ORGDESC,i);
				Cell remark3Cell = orgSheet.getCell(Td_sm_organization.REMARK3,i);
				Cell remark5Cell = orgSheet.getCell(Td_sm_organization.REMARK5,i);
				Cell orgLevelCell = orgSheet.getCell(Td_sm_organization.ORG_LEVEL,i);
				Cell orgXzqmCell = orgSheet.getCell(Td_sm_organization.ORG_XZQM,i);
				String orgSn = orgSnCell.getContents()==null?"":orgSnCell.getContents().trim();
				String orgName = orgNameCell.getContents()==null?"":orgNameCell.getContents().trim();
				String parentName = parentNameCell.getContents()==null?"":parentNameCell.getContents().trim();
				String jp = jpCell.getContents()==null?"":jpCell.getContents().trim();
				String qp = qpCell.getContents()==null?"":qpCell.getContents().trim();
				String orgnumber = orgNumberCell.getContents()==null?"":orgNumberCell.getContents().trim();
				String orgdesc = orgDescCell.getContents()==null?"":orgDescCell.getContents().trim();
				String remark3 = remark3Cell.getContents()==null?"":remark3Cell.getContents().trim();
				String remark5 = remark5Cell.getContents()==null?"":remark5Cell.getContents().trim();
				String orgLevel = orgLevelCell.getContents()==null?"":orgLevelCell.getContents().trim();
				String orgXzqm = orgXzqmCell.getContents()==null?"":orgXzqmCell.getContents().trim();
				if(orgName == null || orgName.trim().equals("")){
					return "机构信息表第"+(i+1)+"行，【机构名称】必须有数据！";
				}
				if(parentName == null || parentName.trim().equals("")){
					return "机构信息表第"+(i+1)+"行，【父机构名称】必须有数据！";
				}
				if(orgnumber == null || orgnumber.trim().equals("")){
					return "机构信息表第"+(i+1)+"行，【机构编号】必须有数据！";
				}
				if(remark5 == null || remark5.trim().equals("")){
					return "机构信息表第"+(i+1)+"行，【机构显示名称】必须有数据！";
				}
				if(orgSn == null || orgSn.trim().equals("")){
					return "机构信息表第"+(i+1)+"行，【机构排序号】必须有数据！";
				}
				if(orgXzqm == null || orgXzqm.trim().equals("")){
					return "机构信息表第"+(i+1)+"行，【行政区码】必须有数据！";
				}
				// matches treats an empty value as a match. Optional fields such as the short and
				// full pinyin therefore pass when blank, while required fields were already
				// rejected above.
				if(!matches(orgSn,"^[0-9]\\d*$")){
					return "机构信息表第"+(i+1)+"行，【机构排序号】只能是数字";
				}
				if(!matches(orgnumber,"^[A-Za-z0-9]+$")){
					return "机构信息表第"+(i+1)+"行，【机构编号】只能是数字或字母";
				}
				if(!matches(orgXzqm,"^[0-9]\\d*$")){
					return "机构信息表第"+(i+1)+"行，【行政区码】只能是数字";
				}
				if(!matches(jp,"^[A-Za-z]+$")){
					return "机构信息表第"+(i+1)+"行，【简拼】只能是字母";
				}
				if(!matches(qp,"^[A-Za-z]+$")){
					return "机构信息表第"+(i+1)+"行，【全拼】只能是字母";
				}
				if(orgnumber.length()>100){
					return "机构信息表第"+(i+1)+"行，【机构编号】过长,限制在100字符以内!";
				}
				// The limit counts bytes in the platform default charset, not characters. Under
				// UTF-8 a Chinese character takes 3 bytes, so 40 bytes hold 13 such characters;
				// under GBK it takes 2 bytes, so 40 bytes hold 20.
				if(orgName.getBytes().length>40){
					return "机构信息表第"+(i+1)+"行，【机构名称】过长,限制在40字符以内!";
				}
				// The pattern accepts an empty value, or one or more characters none of which is $
				// * & ' = < # > % ^ @ ~ or whitespace. Trimming removed only outer spaces, so a
				// name like "A B" with an inner space is rejected.
				if(!matchTs(orgName,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
					return "机构信息表第"+(i+1)+"行，【机构名称】不能有特殊字符$*&'=<#>%^@~";
				}
				if(orgdesc.getBytes().length>300){
					return "机构信息表第"+(i+1)+"行，【机构描述】过长,限制在300字符以内!";
				}
				if(!matchTs(orgdesc,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
					return "机构信息表第"+(i+1)+"行，【机构描述】不能有特殊字符$*&'=<#>%^@~";
				}
				if(jp.length()>40){
					return "机构信息表第"+(i+1)+"行，【简拼】过长,限制在40字符以内!";
				}
				if(qp.length()>40){
					return "机构信息表第"+(i+1)+"行，【全拼】过长,限制在40字符以内!";
				}
				if(remark5.getBytes().length>100){
					return "机构信息表第"+(i+1)+"行，【机构显示名称】过长,限制在100字符以内!";
				}
				if(!matchTs(remark5,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
					return "机构信息表第"+(i+1)+"行，【机构显示名称】不能有特殊字符$*&'=<#>%^@~";
				}
				if(orgXzqm.length()>10){
					return "机构信息表第"+(i+1)+"行，【行政区码】过长,限制在10字符以内!";
				}
				if(!matchTs(remark3,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
					return "机构信息表第"+(i+1)+"行，【机构有效标识】不能有特殊字符$*&'=<#>%^@~";
				}
				if(!matchTs(orgLevel,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
					return "机构信息表第"+(i+1)+"行，【机构级别】不能有特殊字符$*&'=<#>%^@~";
				}
				// This call may scan the whole sheet again for the parent row and fall back to a
				// database query, so it runs once per data row.
				String meS = this.unLowfulPS(orgSheet, i);
				if(!meS.equals("")){
					return "机构信息表第"+(i+1)+"行，非法的父子机构级别{"+meS+"}";
				}
			}
		}
		return "";
	}
	
	/**
	 * Same row-by-row scheme as checkOrgLength, applied to the user sheet: the first failing check
	 * returns a message with the 1-based row number, and an empty string means every row passed.
	 */
	public String checkUserLength(Sheet userSheet) throws Exception {
		if (userSheet != null) {
			int i = 0;
			int rows = userSheet.getRows();
			//跳过表头
			for (i=2; i<rows; i++) {
				Cell[] row = userSheet.getRow(i);
				if (isRowNull(row)) continue;
				Cell userSnCell = userSheet.getCell(Td_sm_user.USER_SN,i);
				Cell userNameCell = userSheet.getCell(Td_sm_user.USER_NAME,i);
				Cell userPasswordCell = userSheet.getCell(Td_sm_user.USER_PASSWORD,i);
				Cell userRealnameCell = userSheet.getCell(Td_sm_user.USER_REALNAME,i);
				Cell userPinyinCell = userSheet.getCell(Td_sm_user.USER_PINYIN,i);
				Cell userSexCell = userSheet.getCell(Td_sm_user.USER_SEX,i);
				Cell userHometelCell = userSheet.getCell(Td_sm_user.USER_HOMETEL,i);
				Cell userWorktelCell = userSheet.getCell(Td_sm_user.USER_WORKTEL,i);
				Cell userMobiletel1Cell = userSheet.getCell(Td_sm_user.USER_MOBILETEL1,i);
				Cell userMobiletel2Cell = userSheet.getCell(Td_sm_user.USER_MOBILETEL2,i);
				Cell userFaxCell = userSheet.getCell(Td_sm_user.USER_FAX,i);
				Cell userOicqCell = userSheet.getCell(Td_sm_user.USER_OICQ,i);
				Cell userBirthdayCell = userSheet.getCell(Td_sm_user.USER_BIRTHDAY,i);
				Cell userEmailCell = userSheet.getCell(Td_sm_user.USER_EMAIL,i);
				Cell userAddressCell = userSheet.getCell(Td_sm_user.USER_ADDRESS,i);
				Cell userPostalcodeCell = userSheet.getCell(Td_sm_user.USER_POSTALCODE,i);
				Cell userIdcardCell = userSheet.getCell(Td_sm_user.USER_IDCARD,i);
				Cell userIsvalidCell = userSheet.getCell(Td_sm_user.USER_ISVALID,i);
				Cell remark2Cell = userSheet.getCell(Td_sm_user.REMARK2,i);
				Cell remark3Cell = userSheet.getCell(Td_sm_user.REMARK3,i);
				Cell remark4Cell = userSheet.getCell(Td_sm_user.REMARK4,i);
				Cell remark5Cell = userSheet.getCell(Td_sm_user.REMARK5,i);
				Cell orgNameCell = userSheet.getCell(Td_sm_user.ORG_NAME,i);
				String userSnStr = userSnCell.getContents()==null?"":userSnCell.getContents().trim();
				String userName = userNameCell.getContents()==null?"":userNameCell.getContents().trim();
				String userPassword = userPasswordCell.getContents()==null?"":userPasswordCell.getContents().trim();
				String userRealname = userRealnameCell.getContents()==null?"":userRealnameCell.getContents().trim();
				String userPinyin = userPinyinCell.getContents()==null?"":userPinyinCell.getContents().trim();
				String userSex = userSexCell.getContents()==null?"":userSexCell.getContents().trim();
				String userHometel = userHometelCell.getContents()==null?"":userHometelCell.getContents().trim();
				String userWorktel = userWorktelCell.getContents()==null?"":userWorktelCell.getContents().trim();
				String userMobiletel1 = userMobiletel1Cell.getContents()==null?"":userMobiletel1Cell.getContents().trim();
				String userMobiletel2 = userMobiletel2Cell.getContents()==null?"":userMobiletel2Cell.getContents().trim();
				String userFax = userFaxCell.getContents()==null?"":userFaxCell.getContents().trim();
				String userOicq = userOicqCell.getContents()==null?"":userOicqCell.getContents().trim();
				String userBirthdayStr = userBirthdayCell.getContents()==null?"":userBirthdayCell.getContents().trim();
				String userEmail = userEmailCell.getContents()==null?"":userEmailCell.getContents().trim();
				String userAddress = userAddressCell.getContents()==null?"":userAddressCell.getContents().trim();
				String userPostalcode = userPostalcodeCell.getContents()==null?"":userPostalcodeCell.getContents().trim();
				String userIdcard = userIdcardCell.getContents()==null?"":userIdcardCell.getContents().trim();
				String userIsValid = userIsvalidCell.getContents()==null? "":userIsvalidCell.getContents().trim();
				String remark2 = remark2Cell.getContents()==null? "":remark2Cell.getContents().trim();
				String remark3 = remark3Cell.getContents()==null? "":remark3Cell.getContents().trim();
				String remark4 = remark4Cell.getContents()==null? "":remark4Cell.getContents().trim();
				String remark5 = remark5Cell.getContents()==null? "":remark5Cell.getContents().trim();
				String orgName = orgNameCell.getContents()==null? "":orgNameCell.getContents().trim();
				if(userName == null || userName.trim().equals("")){
					return "用户信息表第"+(i+1)+"行，【登录名】必须有数据！";
				}
				if(userRealname == null || userRealname.trim().equals("")){
					return "用户信息表第"+(i+1)+"行，【真实姓名】必须有数据！";
				}
				if(orgName == null || orgName.trim().equals("")){
					return "用户信息表第"+(i+1)+"行，【组织机构】必须有数据！";
				}
				
				
				// The limit is read from configuration on each row and defaults to 20. A
				// non-numeric configured value makes parseInt throw, which validateExcel turns
				// into its generic message.
				int userNameLength =Integer.parseInt(
						ConfigManager.getInstance().getConfigValue("userNameLength") != null ?
						ConfigManager.getInstance().getConfigValue("userNameLength") : "20");
				
				// Java's \w without the Unicode flag covers only ASCII letters, digits and
				// underscore, so a login name written in Chinese characters is rejected; main
				// shows this.
				if(!matches(userName,"^\\w+$")){
					return "用户信息表第"+(i+1)+"行，【登陆名】只能为数字、字母和下划线!";
				}
				if(userName.length()>userNameLength){
					return "用户信息表第"+(i+1)+"行，【登陆名】过长,限制在"+userNameLength+"字符以内!";
				}
				if(!matches(userSnStr,"^[0-9]\\d*$")){
					return "用户信息表第"+(i+1)+"行，【用户排序号】只能为数字!";
				}
				if(userPassword.length()>40){
					return "用户信息表第"+(i+1)+"行，【密码】过长,限制在40字符以内!";
				}
				if(!matchTs(userPassword,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
					return "用户信息表第"+(i+1)+"行，【密码】不能有特殊字符$*&'=<#>%^@~";
				}
				if(userRealname.getBytes().length>100){
					return "用户信息表第"+(i+1)+"行，【真实姓名】过长,限制在100字符以内!";
				}
				if(!matchTs(userRealname,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
					return "用户信息表第"+(i+1)+"行，【真实姓名】不能有特殊字符$*&'=<#>%^@~";
				}
				if(!matches(userPinyin,"^[A-Za-z]+$")){
					return "用户信息表第"+(i+1)+"行，【拼音】只能为字母!";
				}
				if(userPinyin.length()>100){
					return "用户信息表第"+(i+1)+"行，【拼音】过长,限制在100字符以内!";
				}
				if(!matches(userHometel,"^([0-9]|[\\-])+$")){
					return "用户信息表第"+(i+1)+"行，【家庭电话】只能为数字和-!";
				}
				if(userHometel.length()>13){
					return "用户信息表第"+(i+1)+"行，【家庭电话】过长,限制在13字符以内!";
				}
				if(!matches(userWorktel,"^([0-9]|[\\-])+$")){
					return "用户信息表第"+(i+1)+"行，【单位电话】只能为数字和-!";
				}
				if(userWorktel.length()>13){
					return "用户信息表第"+(i+1)+"行，【单位电话】过长,限制在13字符以内!";
				}
				if(!matches(userFax,"^([0-9]|[\\-])+$")){
					return "用户信息表第"+(i+1)+"行，【传真】只能为数字和-!";
				}
				if(userFax.length()>13){
					return "用户信息表第"+(i+1)+"行，【传真】过长,限制在13字符以内!";
				}
				// A mobile number must be exactly 11 digits or left blank. Separators such as "-"
				// or spaces are not allowed.
				if(!matches(userMobiletel1,"^[0-9]{11}$")){
					return "用户信息表第"+(i+1)+"行，【移动电话1】只能为数字且长度为11!";
				}
				if(!matches(userMobiletel2,"^[0-9]{11}$")){
					return "用户信息表第"+(i+1)+"行，【移动电话2】只能为数字且长度为11!";
				}
				if(!matches(userOicq,"^[0-9]\\d*$")){
					return "用户信息表第"+(i+1)+"行，【OICQ】只能为数字!";
				}
				if(userOicq.length()>13){
					return "用户信息表第"+(i+1)+"行，【OICQ】过长,限制在13字符以内!";
				}
				// Year 1000-2999, month 1-12 and day 1-31 are checked, each with an optional
				// leading zero, but not whether the day fits the month. "2001-02-31" passes here,
				// and lenient SimpleDateFormat parsing in strToDate then rolls it forward to
				// 2001-03-03.
				if(!matches(userBirthdayStr,"^[1-2]\\d{3}-(0?[1-9]|1[0-2])-(0?[1-9]|[12][0-9]|3[0-1])$")){
					return "用户信息表第"+(i+1)+"行，【生日】格式不对，正确格式YYYY-MM-DD!";
				}
				// An empty value is accepted. Otherwise the value needs a local part, an @, a
				// domain, and at least one further dot-separated part.
				if(!matches(userEmail,"(^[\\-!#\\$%&'\\*\\+\\\\.\\/0-9=\\?A-Z\\^_`a-z{|}~]+@[\\-!#\\$%&'\\*\\+\\\\.\\/0-9=\\?A-Z\\^_`a-z{|}~]+(\\.[\\-!#\\$%&'\\*\\+\\\\.\\/0-9=\\?A-Z\\^_`a-z{|}~]+)+$)|(^$)")){
					return "用户信息表第"+(i+1)+"行，【电子邮件】格式不对!";
				}
				if(userAddress.getBytes().length>200){
					return "用户信息表第"+(i+1)+"行，【用户地址】过长,限制在200字符以内!";
				}
				if(!matchTs(userAddress,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
					return "用户信息表第"+(i+1)+"行，【用户地址】不能有特殊字符$*&'=<#>%^@~";
				}
				// Accepts 3 to 10 characters made of digits or spaces, or a blank value.
				if(!matches(userPostalcode,"^[0-9 ]{3,10}$")){
					return "用户信息表第"+(i+1)+"行，【邮政编码】只能为数字且长度为3-10!";
				}
				// Accepts either 15 digits, or 17 digits followed by a check character (a digit or
				// X/x); first digit 1-9, with month and day checked only against the ranges 00-12 and
				// 00-31.
				if(!matches(userIdcard,"(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}[0-9Xx]$)")){
					return "用户信息表第"+(i+1)+"行，【身份证号码】格式不对!";
				}
					if(remark4.getBytes().length>100){
						return "用户信息表第"+(i+1)+"行，【移动电话1归属地】过长,限制在100字符以内!";
					}
					if(!matchTs(remark4,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
						return "用户信息表第"+(i+1)+"行，【移动电话1归属地】不能有特殊字符$*&'=<#>%^@~";
					}
					if(remark5.getBytes().length>100){
						return "用户信息表第"+(i+1)+"行，【移动电话2归属地】过长,限制在100字符以内!";
					}
					if(!matchTs(remark5,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
						return "用户信息表第"+(i+1)+"行，【移动电话2归属地】不能有特殊字符$*&'=<#>%^@~";
					}
					if(!matchTs(remark3,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
						return "用户信息表第"+(i+1)+"行，【个人信息是否保密】不能有特殊字符$*&'=<#>%^@~";
					}	
					if(!matchTs(userSex,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
						return "用户信息表第"+(i+1)+"行，【性别】不能有特殊字符$*&'=<#>%^@~";
					}
					if(!matchTs(userIsValid,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
						return "用户信息表第"+(i+1)+"行，【是否有效】不能有特殊字符$*&'=<#>%^@~";
					}
					// The short mobile number must be all digits when present, with no limit on
					// its length.
					if(!matches(remark2,"^[0-9]\\d*$")){
						return "用户信息表第"+(i+1)+"行，【手机短号码】只能为数字";
					}
					if(!matchTs(orgName,"(^[^\\$\\*&'=<#>%\\^@~\\s]+$)|(^$)")){
						return "用户信息表第"+(i+1)+"行，【组织机构】不能有特殊字符$*&'=<#>%^@~";
					}			
			}
		}
		return "";
	}
	
	public String getExcelUrl() {
		return excelUrl;
	}

	public void setExcelUrl(String excelUrl) {
		this.excelUrl = excelUrl;
	}
	
	//转换日期值
	public Date strToDate(String aStrValue, String aFmtDate) throws Exception {
		// Starts from the current time, so a parse failure leaves "now" in place. An empty format
		// string means yyyy-MM-dd, and the result is a java.sql.Date that still carries the parsed
		// time of day.
		Date ret = new Date(new java.util.Date().getTime());
		if (aFmtDate.length() == 0) {
			aFmtDate = "yyyy-MM-dd";
		}
		SimpleDateFormat fmtDate = new SimpleDateFormat (aFmtDate);
		try { 
			ret.setTime(fmtDate.parse(aStrValue).getTime());
		} catch (Exception e) {
			ret.setTime(new java.util.Date().getTime());
		}
		return ret;
	}

	/**
	 * Reports every repeat occurrence, separated by semicolons. For example, "A" appearing three
	 * times gives "A;A;": the first add succeeds and the next two fail. Blank cells are ignored,
	 * and values are compared untrimmed and case-sensitive.
	 */
	public String hasDuplicateItem2(Cell[] array) {
		String ret = "";
		Set<String> set = new HashSet();
		for (Cell cell : array) {
			String str = cell.getContents();
			if (str != null && !str.trim().equals("")) {
				if(!set.add(str)) {
					ret += str + ";";
				}
			}
		}
		return ret;
	}
	
	/**
	 * Skips indexes 0 and 1 of the parent column. Parent "0" marks a top-level organization and is
	 * not looked up. A database result of "0" is treated as not found, and the name is then
	 * searched in the sheet's organization names after trimming. The names found in neither place
	 * are returned, joined with semicolons.
	 */
	public String parentOrgNotExits(Cell[] orgs, Cell[] parents) throws Exception {
		String ret = "";
		DBManager dbManager = new DBManager();
		int i = 0;
		int len = parents.length;
		for (i=2; i<len; i++) {
			String str = parents[i].getContents();
			if (str != null && !str.trim().equals("") && !str.trim().equals("0")) {
				String orgid = dbManager.getOrgIdByName(str);
				if (orgid.equals("0")) {
					boolean bl = true;
					for (Cell cell1 : orgs) {
						String str1 = cell1.getContents();
						if (str1 != null && !str1.trim().equals("")) {
							if (str1.trim().equals(str.trim())) {
								bl = false;
								break;
							}
						}
					}
					if (bl) {
						ret += str + ";";
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Same lookup as parentOrgNotExits without the "0" exception. Here the second array is the
	 * user sheet's organization column, and the first is the organization sheet's name column.
	 */
	public String OrgNotExits(Cell[] orgs, Cell[] parents) throws Exception {
		String ret = "";
		DBManager dbManager = new DBManager();
		int i = 0;
		int len = parents.length;
		for (i=2; i<len; i++) {
			String str = parents[i].getContents();
			if (str != null && !str.trim().equals("")) {
				String orgid = dbManager.getOrgIdByName(str);
				if (orgid.equals("0")) {
					boolean bl = true;
					for (Cell cell1 : orgs) {
						String str1 = cell1.getContents();
						if (str1 != null && !str1.trim().equals("")) {
							if (str1.trim().equals(str.trim())) {
								bl = false;
								break;
							}
						}
					}
					if (bl) {
						ret += str + ";";
					}
				}
			}
		}
		return ret;
	}
	
	/**
	 * Both arrays are indexed by the same i, so the parent column must be at least as long as the
	 * name column. Header rows are compared too; they hold different labels and so are not
	 * flagged. A parent of "0" is never reported.
	 */
	public String orgEqulsParent(Cell[] orgs, Cell[] parents) {
		String ret = "";
		int i = 0;
		int len = orgs.length;
		for (i=0; i<len; i++) {
			String str = orgs[i].getContents();
			String str1 = parents[i].getContents();
			if (str != null && !str.trim().equals("") && str1 != null && !str1.trim().equals("")) {
				if (str1.trim().equals(str.trim()) && !str1.trim().equals("0")) {
					ret += str + ";";
				}
			}
		}
		return ret;
	}
	
	
	/**
	 * A blank level counts as province. A parent of "0" gets level "0", which getIntLevel maps to
	 * 6. The parent's number minus the child's must be exactly 1. A province (5) under "0" gives
	 * 6-5=1 and passes; a city (4) under a province gives 1 and passes; a county (3) under a
	 * province gives 5-3=2 and is reported.
	 */
	public String unLowfulPS(Sheet orgSheet,Integer i) throws Exception{
		String ret = "";
		Cell orgNameCell = orgSheet.getCell(Td_sm_organization.ORG_NAME,i);
		Cell parentNameCell = orgSheet.getCell(Td_sm_organization.PARENT_ORG_NAME,i);
		Cell orgLevelCell = orgSheet.getCell(Td_sm_organization.ORG_LEVEL,i);
		String	orgName = orgNameCell.getContents()==null?"":orgNameCell.getContents().trim();
		String	parentName = parentNameCell.getContents()==null?"":parentNameCell.getContents().trim();
		String	orgLevel = (orgLevelCell.getContents() == null || orgLevelCell.getContents().equals(""))? "省级":orgLevelCell.getContents().trim();
		//父机构级别
		String parentLevel = parentName.equals("0")?"0":this.getOrgLevelByName(orgSheet, parentName);
		if((this.getIntLevel(parentLevel)-this.getIntLevel(orgLevel))!=1){
			ret="父【"+parentName+"】"+"子【"+orgName+"】";
		}
		return ret;
	}
	
	/**
	 * The first matching row in the sheet wins. A name not found in the sheet is looked up in the
	 * database instead, so new organizations may hang under existing ones.
	 */
	public String getOrgLevelByName(Sheet orgSheet,String orgName)  throws Exception{
		if (orgSheet != null) {
			 int i = 0;
			 Integer rows = orgSheet.getRows();
			//跳过表头
			 for (i=2; i<rows; i++) {
				 Cell[] row = orgSheet.getRow(i);
				 if (isRowNull(row)) continue;
				 Cell orgNameCell = orgSheet.getCell(Td_sm_organization.ORG_NAME, i);
				 Cell orgLevelCell = orgSheet.getCell(Td_sm_organization.ORG_LEVEL, i);
				 String orgName1 = orgNameCell.getContents()==null? "":orgNameCell.getContents().trim();
				 // Only null contents default to province. An empty level stays empty, and
				 // getIntLevel still scores it 5, the same as province.
				 String orgLevel = orgLevelCell.getContents()==null? "省级":orgLevelCell.getContents().trim();
				 if(orgName.trim().equals(orgName1)){
					 return orgLevel;
				 }
			 }
		}
		return new DBManager().getOrgLevelByName(orgName);
	} 
	
	//机构类型转整型
	public int getIntLevel(String level){
		// Unknown text and null both score 5, the province value. "0" scores 6, one above
		// province, so top-level organizations must be provinces.
		if(level == null){return 5;}
		else{
			level = level.trim();		
			if(level.equals("市州级")){
				return 4;
			}else if(level.equals("县区级")){
				return 3;
			}else if(level.equals("科所级")){
				return 2;
			}else if(level.equals("内设科室")){
				return 1;
			}else if(level.equals("0")){
				return 6;
			}else{
				return 5;
			}
		}
	}
	
	
	/**
	 * An empty value always passes, and a null value throws NullPointerException. Otherwise the
	 * whole string must match, because Matcher.matches anchors at both ends; the pattern is
	 * compiled on every call.
	 */
	public boolean matches(String value,String regex) throws Exception{
		if(value.equals(""))return true;
		Pattern p1 = Pattern.compile(regex);
        Matcher m1 = p1.matcher(value);
        return m1.matches();
	}
	
	/**
	 * Unlike matches, there is no shortcut for empty values. Each caller's pattern includes the
	 * (^$) alternative so that blanks still pass.
	 */
	public boolean matchTs(String value,String regex) {		
		
		Pattern p1 = Pattern.compile(regex);
        Matcher m1 = p1.matcher(value);
     	
        return m1.matches();
	}
	
	/**
	 * Prints false, because Chinese characters do not match \w under Java's default ASCII
	 * character classes.
	 */
	public static void main(String[] args) {
		try {
			JxlManager jxl = new JxlManager("");
			System.out.println(jxl.matches("李四","^\\w+$"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
