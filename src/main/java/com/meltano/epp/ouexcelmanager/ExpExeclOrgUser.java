/*
 * Exports chosen organizations and users from the platform into a three-sheet Excel workbook that
 * the import side can read back. The public entry method parses an id list, creates the file in
 * the menu-issue temp directory, and then fills the user sheet, the organization sheet and an
 * instructions sheet in that order. Each filler method writes a title row, a header row with
 * required columns in red, and one data row per requested id starting at row 2. Records come from
 * the user and organization managers. Every cell style is built by the shared format helper.
 */
package com.meltano.epp.ouexcelmanager;

import com.meltano.epp.ouexcelmanager.vo.Td_sm_organization;
import com.meltano.epp.ouexcelmanager.vo.Td_sm_user;
import com.meltano.eppissue.menuissue.vo.MenuIssueVo;
import com.meltano.eppissue.util.StrManager;
import com.meltano.security.authentication.EncrpyPwd;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.OrgManager;
import com.meltano.sysmgrcore.manager.UserManager;
import com.meltano.sysmgrcore.manager.db.OrgManagerImpl;
import com.meltano.sysmgrcore.manager.db.UserManagerImpl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExpExeclOrgUser {

    /**
     * User sheet header texts in the order they are written to row 1, columns 0 to 22. The first
     * three are drawn in red as required fields, and the title merge in setUserByUserList spans
     * exactly these 23 columns.
     */
    private static final String[] s_USERHEAD = { "登录名", "真实姓名", "组织机构", "密码",
            "身份证号码", "单位电话", "性别", "家庭电话", "电子邮件", "移动电话1", "移动电话1归属地",
            "移动电话2", "移动电话2归属地", "拼音", "邮政编码", "传真", "OICQ", "生日", "用户地址",
            "是否有效", "手机短号码", "用户排序号", "个人信息是否保密" };

    /**
     * Organization sheet header texts for row 1, columns 0 to 10. The first six are drawn in red,
     * and the title merge in setOrgByOrgList spans exactly these 11 columns.
     */
    private static final String[] s_ORGHEAD = { "机构名称", "父机构名称", "机构编号",
            "机构显示名称", "机构排序号", "行政区码", "机构描述", "机构级别", "机构有效标志", "简拼", "全拼" };

    /**
     * Instruction text for the organization sheet, placed beside its label on the 说明 sheet. Its
     * level and validity words match the ones setOrgByOrgList writes, and its 0 root convention
     * matches the parent-name column.
     */
    private static final String s_ORGREMARK = "1.红色字段必填项，不能为空，字段描述不能更改\r\n"
            +
            "2.【机构名称】和【机构编号】值唯一不能重复\r\n"
            +
            
            "3.【机构级别】有：省级、市州级、县区级、科所级、内设科室,默认省级\r\n"
         		+ "4.【机构有效标志】：有效、无效   默认有效\r\n"+
            "5.如果没有父机构，即本机构的父机构为根，【父机构名称】填0";

    /**
     * Instruction text for the user sheet, shown on the 说明 sheet. Its sex and validity words are
     * the same ones setUserByUserList writes into the data rows.
     */
    private static final String s_USERREMARK = "1.红色字段必填项，不能为空，字段描述不能更改\r\n"
            +
            "2.【登录名】不能重复\r\n"
            +
            "3.默认初始密码为 123456， 【密码】可以不填\r\n"
            +
            "4.【组织机构】必须是平台已存在，或文件里面存在的机构，否则将成为离散用户\r\n"
            +
            "5.【性别】：男、女 不填 为未知\r\n"
            +
            "6.【是否有效】：开通、申请、停用、删除，默认值为开通\r\n"
            +
            "7.【个人信息是否保密】  如果保密请填 “是”，不保密可不填\r\n"
            +
            "8.用户类型：为系统用户，这里不用输入";
    
    /**
     * General notes written in red on the 说明 sheet. Data starts at row 3 (one-based), which is why
     * both filler methods write record i to zero-based row i + 2.
     */
    private static final String s_REMARK = "1.如果某行有数据的话，红色字段必须填写，否则校验将不通过\r\n" +
            "2.单独导入机构的办法：只输入【机构信息表】数据，【用户信息表】不输入数据即可\r\n" +
            "3.两表字段数据先后顺序是固定的，不能打乱\r\n" +
            "4.两表字段数据起始数据行(3)和列(1)不能改变";
    
	/**
	 * Returns a two-element array: [0] is "err" or "succeed", and [1] is an error message or, on
	 * success, the path of the written file. The input is a semicolon-separated list of
	 * "org:<orgId>" and "user:<orgId>/<userId>" entries.
	 */
	public String[] expExeclByOrgUserId(String orguserid) {

		String[] expmess = new String[2];

		expmess[0] = "err";
		

		// A null or blank argument fails at once, before any file is created.
		if (null == orguserid || orguserid.trim().equals("")) {
			expmess[1] = "机构用户ID为空";
			return expmess;
		}

		// orgList and userList keep request order, and that order becomes row order. userMap holds
		// the organization given for each user id. If a user id repeats, it gets one row per
		// occurrence, and every one of those rows uses the organization from the last occurrence.
		List<String> orgList = new ArrayList<String>();
		List<String> userList = new ArrayList<String>();
		Map<String, String> userMap = new HashMap<String, String>();

		if (orguserid != null) {
			// Example with ";org:6;user:6/9;user:6/10;org:10;user:10/12": the leading empty entry
			// has no colon, so it is skipped. The result is orgList [6, 10], userList [9, 10, 12]
			// and userMap {9→6, 10→6, 12→10}. Entries with a tag other than org or user are
			// ignored, and so are user entries without a slash.
			String[] orgusers = orguserid.split(";");
			if (orgusers != null) {
				for (int i = 0; i < orgusers.length; i++) {
					String[] tagAndAttr = orgusers[i].split(":");
					if (tagAndAttr != null && tagAndAttr.length > 1) {
						String tag = tagAndAttr[0];
						String attr = tagAndAttr[1];
						if (tag.equals("org")) {
							orgList.add(attr);
						} else if (tag.equals("user")) {
							String[] userOrg = attr.split("/");
							if (userOrg != null && userOrg.length > 1) {
								String orgId = userOrg[0];
								String userId = userOrg[1];
								userMap.put(userId, orgId);
								userList.add(userId);
							}
						}
					}
				}
			}
		}

		// If nothing usable was parsed, no workbook is created and an error is returned.
		if (orgList.isEmpty() && userList.isEmpty()) {
			expmess[1] = "解析机构用户为空！";
			return expmess;
		}

		// The file name is made unique only by StrManager.getDateId(). The same path is handed
		// back to the caller on success and deleted on failure.
		String filepath = MenuIssueVo.s_MENUUPDATE_TEMP + File.separator + "expOrgUser"
				+ StrManager.getDateId() + ".xls";

		WritableWorkbook writableWorkbook = null;

		try {
			writableWorkbook = Workbook.createWorkbook(new File(filepath));
			if (writableWorkbook != null) {
				// Sheet indexes 0, 1 and 2 fix the tab order: users first, then organizations,
				// then instructions.
				WritableSheet userSheet = writableWorkbook.createSheet("用户信息表",
						0);
				setUserByUserList(userSheet, userList, userMap);
				WritableSheet orgSheet = writableWorkbook
						.createSheet("机构信息表", 1);
				setOrgByOrgList(orgSheet, orgList);
				WritableSheet remarkSheet = writableWorkbook
						.createSheet("说明", 2);
				setRemarkSheet(remarkSheet);

				// write() has to come before close(), because the jxl writable workbook keeps
				// cells in memory until write() flushes them. Status becomes succeed only after
				// both calls return.
				writableWorkbook.write();
				writableWorkbook.close();
				expmess[0] = "succeed";
				expmess[1] = filepath;
			}

		} catch (IOException e) {
			e.printStackTrace();
			expmess[1] = "EXECL文件操作错误！";
		} catch (WriteException e) {
			e.printStackTrace();
			expmess[1] = "EXECL文件操作错误！";
		} catch (Exception e) {
			e.printStackTrace();
			expmess[1] = "EXECL文件操作错误！";
		} finally {
			// On any failure, the partly built workbook is closed and the file is deleted, so no
			// incomplete export is left behind. On success, the file stays and is not touched
			// again.
			if (!"succeed".equals(expmess[0])) {
				if (writableWorkbook != null) {
					try {
						writableWorkbook.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				new File(filepath).delete();
			}
		}
		return expmess;
	}

    /**
     * Fills the user sheet. userMap supplies the organization id for each user id in userList. A
     * user is written only if both the user and that organization are found and the organization
     * has a non-blank name. Otherwise that row index is left empty, because rows follow list
     * positions rather than a separate counter.
     */
    private void setUserByUserList(WritableSheet writableSheet, List userList, Map userMap)
            throws WriteException, ManagerException {
        // The title takes a 22-point bold font. Row heights passed to setRowView are in twips
        // (1/20 point), so 700 makes the title row 35 points tall.
        writableSheet.addCell(new Label(0, 0, "用户信息表", getCellFormat(WritableFont.ARIAL, 22, true,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK, Alignment.CENTRE,
                VerticalAlignment.CENTRE, Colour.WHITE, false)));
        writableSheet.mergeCells(0, 0, 22, 0);
        writableSheet.setRowView(0, 700);
        for (int i = 0; i < s_USERHEAD.length; i++) {
            // Columns 0 to 2 (login name, real name, organization) get red header text, which is
            // how the instructions mark required fields.
            if (i < 3) {
                writableSheet.addCell(new Label(i, 1, s_USERHEAD[i], getCellFormat(
                        WritableFont.ARIAL, 12, true, UnderlineStyle.NO_UNDERLINE, Colour.RED,
                        Alignment.CENTRE, VerticalAlignment.CENTRE,
                        Colour.GREY_25_PERCENT, false)));
            } else {
                writableSheet.addCell(new Label(i, 1, s_USERHEAD[i], getCellFormat(
                        WritableFont.ARIAL, 12, true, UnderlineStyle.NO_UNDERLINE, Colour.BLACK,
                        Alignment.CENTRE, VerticalAlignment.CENTRE,
                        Colour.GREY_25_PERCENT, false)));
            }
        }
        writableSheet.setRowView(1, 500);

        // New manager instances are created on every call. Lookups go one id at a time through
        // getUserById and getOrgById.
        UserManager userManager = new UserManagerImpl();
        OrgManager orgManager = new OrgManagerImpl();
        User user = null;
        Organization organization = null;
        // One format object is built once and shared by every data cell, instead of building a new
        // one per cell.
        WritableCellFormat writableCellFormat = getCellFormat(WritableFont.ARIAL, 12,
                false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK, Alignment.CENTRE,
                VerticalAlignment.CENTRE, Colour.WHITE, false);
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                // The list and map are raw types, so ids are turned into strings by concatenation
                // before the lookup.
                user = userManager.getUserById(String.valueOf("" + userList.get(i)));
                if (null != user) {
                    // The organization comes from the id paired with this user in the request, not
                    // from anything stored on the user record.
                    organization = orgManager.getOrgById("" + userMap.get(userList.get(i)));
                    if (null != organization && null != organization.getOrgName()
                            && !organization.getOrgName().trim().equals("")) {
                        // Maps the stored sex code to the import's words: "M" becomes 男 and "F"
                        // becomes 女. Anything else, including a missing value (which concatenates
                        // to "null"), becomes blank, and the instructions treat blank as unknown.
                        String usersex = "" + user.getUserSex();
                        if (usersex.trim().equals("M")) {
                            usersex = "男";
                        } else if (usersex.trim().equals("F")) {
                            usersex = "女";
                        } else {
                            usersex = "";
                        }
                        writableSheet.addCell(new Label(Td_sm_user.USER_NAME, i + 2, user.getUserName(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.USER_REALNAME, i + 2, user.getUserRealname(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.ORG_NAME, i + 2, organization.getOrgName(),
                                writableCellFormat));
                        // 密码 is left empty; the import keeps an existing user's password and gives a new user the default when it is not filled in.
                        writableSheet.addCell(new Label(Td_sm_user.USER_PASSWORD, i + 2, "",
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.USER_IDCARD, i + 2, user.getUserIdcard(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.USER_WORKTEL, i + 2, user.getUserWorktel(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.USER_SEX, i + 2, usersex, writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.USER_HOMETEL, i + 2, user.getUserHometel(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.USER_EMAIL, i + 2, user.getUserEmail(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.USER_MOBILETEL1, i + 2, user.getUserMobiletel1(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.REMARK4, i + 2, user.getRemark4(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.USER_MOBILETEL2, i + 2, user.getUserMobiletel2(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.REMARK5, i + 2, user.getRemark5(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.USER_PINYIN, i + 2, user.getUserPinyin(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.USER_POSTALCODE, i + 2, user.getUserPostalcode(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.USER_FAX, i + 2, user.getUserFax(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.USER_OICQ, i + 2, user.getUserOicq(),
                                writableCellFormat));
                        // The birthday is guarded so a missing value gives an empty cell. Any
                        // other value is written as its string form, not as an Excel date.
                        writableSheet.addCell(new Label(Td_sm_user.USER_BIRTHDAY, i + 2,
                                null != user.getUserBirthday() ? ""
                                        + user.getUserBirthday() : "", writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.USER_ADDRESS, i + 2, user.getUserAddress(),
                                writableCellFormat));
                        // 是否有效 as the import reads it (0 删除, 1 申请, 2 开通, 3 停用).
                        writableSheet.addCell(new Label(Td_sm_user.USER_ISVALID, i + 2, user.getUserIsvalid() != null && user.getUserIsvalid() >= 0 && user.getUserIsvalid() < 4
                                ? new String[] {"删除", "申请", "开通", "停用"}[user.getUserIsvalid()] : "",
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.REMARK2, i + 2, user.getRemark2(),
                                writableCellFormat));
                        // The sort number is written as text via concatenation, not as a numeric
                        // cell.
                        writableSheet.addCell(new Label(Td_sm_user.USER_SN, i + 2, "" + user.getUserSn(),
                                writableCellFormat));
                        writableSheet.addCell(new Label(Td_sm_user.REMARK3, i + 2, user.getRemark3(),
                                writableCellFormat));
                    }
                }
            }
        }
    }

    /**
     * Fills the organization sheet, one row per id in orgList at row i + 2. Ids that do not
     * resolve to an organization leave their row empty. Unlike the user sheet, a blank
     * organization name is still exported.
     */
    private void setOrgByOrgList(WritableSheet writableSheet, List orgList)
            throws WriteException, ManagerException {
        writableSheet.addCell(new Label(0, 0, "机构信息表", getCellFormat(WritableFont.ARIAL, 22, true,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK, Alignment.CENTRE,
                VerticalAlignment.CENTRE, Colour.WHITE, false)));
        // The title merge runs from column 0 to 10, which covers the 11 organization headers.
        writableSheet.mergeCells(0, 0, 10, 0);
        writableSheet.setRowView(0, 700);
        for (int i = 0; i < s_ORGHEAD.length; i++) {
            // Columns 0 to 5 get red headers: name, parent name, number, display name, sort number
            // and region code.
            if (i < 6) {
                writableSheet.addCell(new Label(i, 1, s_ORGHEAD[i], getCellFormat(WritableFont.ARIAL,
                        12, true, UnderlineStyle.NO_UNDERLINE, Colour.RED, Alignment.CENTRE,
                        VerticalAlignment.CENTRE, Colour.GREY_25_PERCENT, false)));
            } else {
                writableSheet.addCell(new Label(i, 1, s_ORGHEAD[i], getCellFormat(WritableFont.ARIAL,
                        12, true, UnderlineStyle.NO_UNDERLINE, Colour.BLACK, Alignment.CENTRE,
                        VerticalAlignment.CENTRE, Colour.GREY_25_PERCENT, false)));
            }
        }
        writableSheet.setRowView(1, 500);

        OrgManager orgManager = new OrgManagerImpl();
        Organization organization = null;
        Organization organization1 = null;
        WritableCellFormat writableCellFormat = getCellFormat(WritableFont.ARIAL, 12, false,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK, Alignment.CENTRE,
                VerticalAlignment.CENTRE, Colour.WHITE, false);
        // Unlike setUserByUserList, there is no null check on the list. The caller always passes a
        // list, even an empty one.
        for (int i = 0; i < orgList.size(); i++) {
            organization = orgManager.getOrgById("" + orgList.get(i));
            if (null != organization) {
                // The parent column holds a name, not an id. A parent id of "0" stays "0", which
                // the instructions define as the root. Any other id is looked up by a second
                // query, and an unknown parent id gives a blank cell.
                String parentorgname = "" + organization.getParentId();
                if (parentorgname.trim().equals("0")) {
                    parentorgname = "0";
                } else {
                    organization1 = orgManager.getOrgById(parentorgname);
                    if (null != organization1) {
                        parentorgname = organization1.getOrgName();
                    } else {
                        parentorgname = "";
                    }
                }

                // Level codes 2, 3, 4 and 0 map to 市州级, 县区级, 科所级 and 内设科室. Every other value,
                // including 1 and a missing level, falls to 省级, the default named in the
                // instructions.
                String orglevel = "" + organization.getOrg_level();
                if ("2".equals(orglevel.trim())) {
                    orglevel = "市州级";
                } else if ("3".equals(orglevel.trim())) {
                    orglevel = "县区级";
                } else if ("4".equals(orglevel.trim())) {
                    orglevel = "科所级";
                } else if ("0".equals(orglevel.trim())) {
                    orglevel = "内设科室";
                }else{
                	orglevel = "省级";
                }
                
                
                writableSheet.addCell(new Label(Td_sm_organization.ORG_NAME, i + 2, organization.getOrgName(),
                        writableCellFormat));
                writableSheet.addCell(new Label(Td_sm_organization.PARENT_ORG_NAME, i + 2, parentorgname, writableCellFormat));
                writableSheet.addCell(new Label(Td_sm_organization.ORGNUMBER, i + 2, organization.getOrgnumber(),
                        writableCellFormat));
                // remark5 fills the 机构显示名称 column, since the display name is kept in that field of
                // the entity.
                writableSheet.addCell(new Label(Td_sm_organization.REMARK5, i + 2, organization.getRemark5(),
                        writableCellFormat));
                writableSheet.addCell(new Label(Td_sm_organization.ORG_SN, i + 2, organization.getOrgSn(),
                        writableCellFormat));
                writableSheet.addCell(new Label(Td_sm_organization.ORG_XZQM, i + 2, organization.getOrg_xzqm(),
                        writableCellFormat));
                writableSheet.addCell(new Label(Td_sm_organization.ORGDESC, i + 2, organization.getOrgdesc(),
                        writableCellFormat));
                writableSheet.addCell(new Label(Td_sm_organization.ORG_LEVEL, i + 2, orglevel, writableCellFormat));
                // 机构有效标志 as the import reads it: remark3 "0" is 无效, anything else 有效.
                writableSheet.addCell(new Label(Td_sm_organization.REMARK3, i + 2, "0".equals(organization.getRemark3()) ? "无效" : "有效",
                        writableCellFormat));
                writableSheet.addCell(new Label(Td_sm_organization.JP, i + 2, organization.getJp(), writableCellFormat));
                writableSheet.addCell(new Label(Td_sm_organization.QP, i + 2, organization.getQp(),
                        writableCellFormat));
            }
        }
    }

    /**
     * Builds the fixed instructions sheet: a merged title over two columns, then one
     * label-and-text row each for the user sheet, the organization sheet and the general notes.
     */
    private void setRemarkSheet(WritableSheet writableSheet) throws RowsExceededException,
            WriteException {
        writableSheet.addCell(new Label(0, 0, "说明", getCellFormat(WritableFont.ARIAL, 22, true,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK, Alignment.CENTRE,
                VerticalAlignment.CENTRE, Colour.WHITE, false)));
        writableSheet.mergeCells(0, 0, 1, 0);
        writableSheet.setRowView(0, 700);
        // setColumnView widths are in characters. The 90-wide second column, together with
        // wrapping enabled on the text cells, lets the multi-line remark strings split on their
        // \r\n breaks.
        writableSheet.setColumnView(0, 15);
        writableSheet.setColumnView(1, 90);

        writableSheet.addCell(new Label(0, 1, "用户信息表", getCellFormat(WritableFont.ARIAL, 12, false,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK, Alignment.CENTRE,
                VerticalAlignment.CENTRE, Colour.WHITE, false)));
        writableSheet.addCell(new Label(1, 1, s_USERREMARK, getCellFormat(WritableFont.ARIAL, 12,
                false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK, Alignment.GENERAL,
                VerticalAlignment.CENTRE, Colour.WHITE, true)));

        writableSheet.addCell(new Label(0, 2, "机构信息表", getCellFormat(WritableFont.ARIAL, 12, false,
                UnderlineStyle.NO_UNDERLINE, Colour.BLACK, Alignment.CENTRE,
                VerticalAlignment.CENTRE, Colour.WHITE, false)));
        writableSheet.addCell(new Label(1, 2, s_ORGREMARK, getCellFormat(WritableFont.ARIAL, 12,
                false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK, Alignment.GENERAL,
                VerticalAlignment.CENTRE, Colour.WHITE, true)));

        // The general notes row uses red text, the same color that marks required columns on the
        // data sheets.
        writableSheet.addCell(new Label(0, 3, "备注", getCellFormat(WritableFont.ARIAL, 12, false,
                UnderlineStyle.NO_UNDERLINE, Colour.RED, Alignment.CENTRE,
                VerticalAlignment.CENTRE, Colour.WHITE, false)));
        writableSheet.addCell(new Label(1, 3, s_REMARK, getCellFormat(WritableFont.ARIAL, 12, false,
                UnderlineStyle.NO_UNDERLINE, Colour.RED, Alignment.GENERAL, VerticalAlignment.CENTRE,
                Colour.WHITE, true)));
    }

    /**
     * Builds a new cell format for each call: an Arial-family font with the given size, weight,
     * underline and color, plus alignment, background and wrap. A thin border is always added on
     * all sides. Callers inside header loops therefore create one format per header cell.
     */
    private static final WritableCellFormat getCellFormat(WritableFont.FontName fontName,
            int fontSize, boolean isBOLD, UnderlineStyle underlineStyle, Colour fontColour,
            Alignment alignment, VerticalAlignment verticalAlignment, Colour BackgroundColour,
            boolean isWrap) throws WriteException {
        WritableFont writableFont = null;
        // Italic is always false. Only the bold weight depends on the flag.
        if (isBOLD) {
            writableFont = new WritableFont(fontName, fontSize, WritableFont.BOLD, false,
                    underlineStyle, fontColour);
        } else {
            writableFont = new WritableFont(fontName, fontSize, WritableFont.NO_BOLD, false,
                    underlineStyle, fontColour);
        }
        WritableCellFormat writableCellFormat = new WritableCellFormat(writableFont);
        writableCellFormat.setAlignment(alignment);
        writableCellFormat.setVerticalAlignment(verticalAlignment);
        writableCellFormat.setBackground(BackgroundColour);
        writableCellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
        writableCellFormat.setWrap(isWrap);
        return writableCellFormat;
    }
    
    
    
    /**
     * Runs the export for a sample request of two organizations and three users, then prints the
     * status and the message or path.
     */
    public static void main(String[] args){
    	ExpExeclOrgUser execlOrgUser = new ExpExeclOrgUser();
    	
    	String[] result = execlOrgUser.expExeclByOrgUserId(";org:6;user:6/9;user:6/10;org:10;user:10/12");
    	
    	System.out.println(result[0] + "  " + result[1]);
    }
    
}
