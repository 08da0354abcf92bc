/*
 * Keeps organizations and users in step between the platform's own store and an RTX server, in
 * both directions, using mapping records reached through syndata_record. Each public entry point
 * splits a comma list of ids or names and looks up the mapping with QueryRecord_Org or
 * QueryRecord_User. It then does one of three things: updates the existing counterpart, drops a
 * stale mapping and re-adds, or adds the counterpart together with its chain of parent
 * organizations through add2egp/add2egp1 or add2rtx/add2rtx1. Those add paths end in insertorg or
 * insertdept, which refuse a non-root insert when the parent has no mapping yet, so parents must
 * be synced before children. User sync calls the organization sync first when the user's
 * organization is unmapped.
 */
package com.meltano.syndatemanager;

import com.meltano.security.authentication.EncrpyPwd;
import com.meltano.sysmgrcore.entity.Organization;
import com.meltano.sysmgrcore.entity.User;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.db.OrgManagerImpl;
import com.meltano.sysmgrcore.manager.db.UserManagerImpl;

import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.frameworkset.event.EventHandle;

import rtx.RTXSvrApi;

/**
 * Public methods are called with id or name lists and report the outcome as a message string or a
 * boolean; the entry points catch exceptions themselves, while the add, insert and delete helpers
 * declare ManagerException and SQLException.
 */
public class Rtxsyn extends EventHandle {
	private Logger logger = Logger.getLogger(Rtxsyn.class.getName());
	private ptmanager pt = new ptmanager();
	
	/**
	 * Shared RTX-side manager used by most methods for department lookups, inserts and updates;
	 * RTXtoEGP_org closes its connection at the end of a batch, and later calls reuse the same
	 * instance.
	 */
	private rtxmanager RManager = new rtxmanager();

	private RTXSvrApi RtxsvrObj = null;
	
	private syndata_record SDR = new syndata_record();
	
	private syndata_record record = new syndata_record();
	
	/**
	 * 功能描述：同步更新组织结构RTX2EGP
	 * 输入参数：RTX中修改的机构id，多个以逗号分隔
	 * 返回值类型：String类型同步结果。
	 * @param idss
	 * @return
	 */
	public String  RTXtoEGP_org(String idss){
		// Starts as the failure message and stays that way if any exception escapes the loop,
		// since the catch only prints the trace.
		String r = "同步失败";
		boolean r1 = false;
		syndata_record query = new syndata_record();
		RTXDept rtx = new RTXDept();
		OrgManagerImpl orgobj = new OrgManagerImpl();
		Organization org = new Organization();
		rtxmanager rm = new rtxmanager();

		// Direction flag 1 is passed to QueryRecord_Org and delrecord on this RTX-to-platform
		// path; EGPtoRTX_org passes 0.
		int j = 1;
		boolean allOk = true;
		try {
			   // trim removes only outer spaces, so " 3,5 " gives ids 3 and 5, but "3, 5" gives
			   // "3" and " 5".
			   String[] ids = idss.trim().split(",");
			   for (int i=0;i < ids.length;i++){
				   String id = ids[i];
				   // The RTX department is fetched first so its mapping can be looked up from the
				   // RTX side.
				   rtx = RManager.getRtxDeptbyDeptId(ids[i]);
				   //用于校验重复同步机构问题
				   String idcomp = query.QueryRecord_Org(org, rtx, j);
				   // No mapping record for this RTX department: add it, and through add2egp1 any
				   // parents that still lack one.
				   if("".equals(idcomp)){
					   r1 = add2egp1(id);
				   }else{
					   // A mapping exists but isDeptExit reports false for this id, so the stale
					   // record is deleted before add2egp rebuilds it.
					   if(pt.isDeptExit(id) ==false){
						   query.delrecord(id, j);
						   r1 = add2egp(id);
					   }else{
						   // Mapping and organization both present: the RTX name and description
						   // are copied onto the platform organization (update with i=0).
						   org = orgobj.getOrgById(id);					
						   r1 = update(org,rtx,0);
					   }
				   }
				   // Every id is still processed after a failure; allOk just stays false once any
				   // id fails, e.g. results true, false, true give the failure message.
				   allOk = allOk && r1;
			   }
			   if(allOk){
				   r = "同步成功";
				   // The shared connection is closed on both outcomes, but not when an exception
				   // jumps to the catch.
				   RManager.closeConnection();
			   }else{
				   r =  "同步失败";
				   RManager.closeConnection();
				   
			   }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;		
	}
	/**
	 * egp数据库里面不存在该机构，增加给该所在机构及其上级机构
	 * @param id RTX机构ID
	 * @return true or false
	 * @throws ManagerException 
	 * @throws SQLException 
	 */
	public boolean  add2egp1(String id) throws ManagerException, SQLException{
		boolean r = false;
		List pdeptidlist = new ArrayList();
		RTXDept rtx = new RTXDept();
		Organization org = new Organization();
		RTXDept dept = new RTXDept();
		OrgManagerImpl orgobj = new OrgManagerImpl();
		syndata_record query = new syndata_record();
		String idcomp = "";
		//如果该机构不存在egp中，调用同步上级机构处理流程
		if(RManager.AllPDeptId(id,pdeptidlist)){
			if(pdeptidlist.size() == 1){
				//当该机构为根机构，并且原对应机构处理逻辑
				if(pt.isDeptExit(id) ==false){
					rtx = RManager.getRtxDeptbyDeptId(id);
					String newid = "";
					r = insertorg(rtx,org,newid);
				}else{
					//如果该机构在egp数据库中存在，只是记录表中没有
					rtx = RManager.getRtxDeptbyDeptId(id);
					// The platform max id is passed as newid, so insertorg assigns max+1 in its
					// root branch instead of reusing the RTX id.
					String newid = pt.getMaxId();
					r = insertorg(rtx,org,newid);
				}
			}else{
				// The requested id goes to index 0 and the loop runs from size-2 down to 0: with
				// three filled entries the list has four, i runs 2, 1, 0, the last filled entry is
				// never visited and the requested id is handled last.
				pdeptidlist.add(0, id);
				// r is overwritten on each pass, so the method returns the result for the
				// requested id only.
				for(int i = pdeptidlist.size()-2;i>=0;i--){
					String rtxid = (String)pdeptidlist.get(i);
					rtx = RManager.getRtxDeptbyDeptId(rtxid);
					idcomp = query.QueryRecord_Org(org, rtx, 1);
					if("".equals(idcomp)){
						if(pt.isDeptExit(rtxid)==false){
							String newid = "";
							r = insertorg(rtx,org,newid);
						}else{
							String newid = pt.getMaxId();
							r = insertorg(rtx,org,newid);
						}
					}else{
						// Here isDeptExit is given the mapped id idcomp; when true, update with
						// i=1 copies the platform name and description onto the RTX department.
						if(pt.isDeptExit(idcomp)){
							org = orgobj.getOrgById(idcomp);
							r = update(org,rtx,1);
						}else{
							// Otherwise the mapping is dropped and the department is inserted
							// afresh with an empty newid.
							query.delrecord(rtxid, 0);
							String newid = "";
							r = insertorg(rtx,org,newid);
						}
					}
				}				
			}

		}
		return r;
	}
	/**
	 * 平台根据rtx机构Id同步到平台中
	 * @param id RTX机构ID
	 * @return true or false  
	 * @throws SQLException 
	 * @throws ManagerException 
	 */
	public boolean  add2egp(String id) throws SQLException, ManagerException{
		boolean r = false;
		List pdeptlist = new ArrayList();
		RTXDept rtx = new RTXDept();
		Organization org = new Organization();
		RTXDept dept = new RTXDept();
		OrgManagerImpl orgobj = new OrgManagerImpl();
		syndata_record query = new syndata_record();
		String idcomp = "";

		//如果该机构不存在egp中，调用同步上级机构处理流程
		if(RManager.AllPDeptId(id,pdeptlist)){
			if(pdeptlist.size() == 1){
				//当该机构为根机构，并且原对应机构处理逻辑
				if(pt.isDeptExit(id) ==false){
					rtx = RManager.getRtxDeptbyDeptId(id);
					String newid = "";
					r = insertorg(rtx,org,newid);
				}else{
					//如果该机构在egp数据库中存在，只是记录表中没有
					String newid = pt.getMaxId();
					rtx = RManager.getRtxDeptbyDeptId(id);
					r = insertorg(rtx,org,newid);
				}
			}else{
				pdeptlist.add(0, id);
				for(int i = pdeptlist.size()-2;i >= 0;i--){
					String rtxid = (String)pdeptlist.get(i);
					rtx = RManager.getRtxDeptbyDeptId(rtxid);
					idcomp = query.QueryRecord_Org(org, rtx, 1);
					if("".equals(idcomp)){
						if(pt.isDeptExit(rtxid)==false){
							String newid = "";
							r = insertorg(rtx,org,newid);
						}else{
							String newid = pt.getMaxId();
							r = insertorg(rtx,org,newid);
						}
					}else{
						// Unlike add2egp1, the mapping record (flag 1) is deleted in both
						// sub-branches before inserting, or before refreshing the platform
						// organization from RTX with update i=0.
						if(pt.isDeptExit(idcomp)==false){
							String newid = "";
							query.delrecord(rtxid, 1);
							r = insertorg(rtx,org,newid);
						}else{
							query.delrecord(rtxid, 1);
							org = orgobj.getOrgById(idcomp);
							r = update(org,rtx,0);
						}
					}
				}				
			}

		}
		return r;
	}
	
	/**
	 * 将组织结构同步至Rtx，客户端传参为平台组织结构idss
	 *功能描述：同步更新组织结构Org2RTX
	 *输入参数：egp平台中修改的组织结构机构id，多个以逗号分隔
	 *返回值类型：String类型同步结果
	 */
	public String  EGPtoRTX_org(String idss){
		String r = "同步失败";
		boolean r1 = false;
		syndata_record query = new syndata_record();
		RTXDept rtx = new RTXDept();
		OrgManagerImpl orgobj = new OrgManagerImpl();
		Organization org = new Organization();
		rtxmanager rm = new rtxmanager();

		// Flag 0 marks the platform-to-RTX direction for QueryRecord_Org and delrecord.
		int j = 0;
		boolean allOk = true;
		try {
			   String[] ids = idss.trim().split(",");
			   for (int i=0;i < ids.length;i++){
				   String id = ids[i];
				   //提取组织机构Id
				   org = orgobj.getOrgById(id);
				   //用于校验重复同步机构问题
				   String idcomp = query.QueryRecord_Org(org, rtx, j);
				   //当对应表中不存在记录，调用增加方法
				   if("".equals(idcomp)){
					   // No mapping: add the department and its parents to RTX through add2rtx1.
					   r1 = add2rtx1(id);
				   }else{
					   // Existence is checked on the mapped RTX id through the local rm, while the
					   // department itself is read through the shared RManager.
					   if(rm.isRtxDeptExit(idcomp)){	
						   //如果对应关系中存在记录，并且RTX的机构也存在，则更新
						   rtx = RManager.getRtxDeptbyDeptId(idcomp);
						   r1 = update(org,rtx,1);
					   }else{
						   //如果对应关系中存在记录，但是RTX中不存在该机构
						   query.delrecord(id, j);
						   r1 = add2rtx(id);
					   }
				   }
				   allOk = allOk && r1;
			   }
			   // Unlike RTXtoEGP_org, this method closes no connection.
			   if(allOk){
				   r = "同步成功";
			   }else{
				   r =  "同步失败";
				   
			   }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;		
	}
	/**
	 * 增加RTX机构同步，连同其上级机构
	 * @param id PT组织机构ID
	 * @throws SQLException 
	 * @throws ManagerException 
	 */

	public boolean  add2rtx1(String id) throws ManagerException, SQLException{
		boolean r = false;
		List porgidlist = new ArrayList();
		RTXDept rtx = new RTXDept();
		Organization org = new Organization();
		RTXDept dept = new RTXDept();
		OrgManagerImpl orgobj = new OrgManagerImpl();
		syndata_record query = new syndata_record();
		String idcomp = "";
		//如果该机构不存在rtx中，调用同步上级机构处理流程
		if(pt.AllPdeptId(id,porgidlist)){
			if(porgidlist.size() == 1){
				//当该机构为根机构，并且原对应机构处理逻辑
				if(RManager.isRtxDeptExit(id)==false){
					org = orgobj.getOrgById(id);
					String newid = "";
					r = insertdept(org,rtx,newid);
				}else{
					//如果该机构在rtx数据库中存在，只是记录表中没有
					org = orgobj.getOrgById(id);
					// RTX already has a department with this id but no mapping, so the RTX max
					// department id is passed and insertdept uses max+1 for the root case.
					String newid = RManager.getMaxDeptId();
					r = insertdept(org,rtx,newid);
				}
			}else{
				porgidlist.add(0, id);
				// Same reverse walk as add2egp1: index size-2 down to 0, requested id last, last
				// filled entry skipped, and r ends as the requested id's result.
				for(int i = porgidlist.size()-2; i >= 0; i--){
					String orgid = (String)porgidlist.get(i);
					org = orgobj.getOrgById(orgid);
					idcomp = query.QueryRecord_Org(org, rtx, 0);
					if("".equals(idcomp)){
						if(RManager.isRtxDeptExit(orgid)==false){
							String newid = "";
							r = insertdept(org,rtx,newid);
						}else{
							String newid = RManager.getMaxDeptId();
							r = insertdept(org,rtx,newid);
						}
					}else{
						// Mapped and present in RTX: push the platform name and description to it
						// (update with i=1).
						if(RManager.isRtxDeptExit(idcomp)){
							rtx = RManager.getRtxDeptbyDeptId(idcomp);
							r = update(org,rtx,1);
						}else{
							query.delrecord(orgid, 0);
							String newid = "";
							r = insertdept(org,rtx,newid);
						}
					}
				}				
			}

		}
		return r;
	}
	/**
	 * 平台增加机构同步至RTX平台中
	 *  a、PT机构新增后，将PT机构数据同步增加至RTX上；
	 *  b、RTX中机构和PT对应组织机构已经存在，调用更新操作。
	 * @param id 平台机构id
	 * @return true or false  
	 * @throws SQLException 
	 * @throws ManagerException 
	 */
	public boolean  add2rtx(String id) throws ManagerException, SQLException{
		boolean r = false;
		List porgidlist = new ArrayList();
		RTXDept rtx = new RTXDept();
		Organization org = new Organization();
		RTXDept dept = new RTXDept();
		OrgManagerImpl orgobj = new OrgManagerImpl();
		syndata_record query = new syndata_record();
		String idcomp = "";
		//如果该机构不存在rtx中，调用同步上级机构处理流程
		if(pt.AllPdeptId(id,porgidlist)){
			if(porgidlist.size() == 1){
				//当该机构为根机构，并且原对应机构处理逻辑
				if(RManager.isRtxDeptExit(id)==false){
					org = orgobj.getOrgById(id);
					String newid = "";
					r = insertdept(org,rtx,newid);
				}else{
					//如果该机构在rtx数据库中存在，只是记录表中没有
					String newid = RManager.getMaxDeptId();
					org = orgobj.getOrgById(id);
					r = insertdept(org,rtx,newid);
				}
			}else{
				porgidlist.add(0, id);
				for(int i = porgidlist.size()-2; i >= 0; i--){
					String orgid = (String)porgidlist.get(i);
					org = orgobj.getOrgById(orgid);
					idcomp = query.QueryRecord_Org(org, rtx, 0);
					if("".equals(idcomp)){
						if(RManager.isRtxDeptExit(orgid)==false){
							String newid = "";
							r = insertdept(org,rtx,newid);
						}else{
							String newid = RManager.getMaxDeptId();
							r = insertdept(org,rtx,newid);
						}
					}else{
						// Unlike add2rtx1, the mapping record is deleted in both sub-branches
						// before inserting or updating.
						if(RManager.isRtxDeptExit(idcomp)==false){
							String newid = "";
							query.delrecord(orgid, 0);
							r = insertdept(org,rtx,newid);
						}else{
							query.delrecord(orgid, 0);
							rtx = RManager.getRtxDeptbyDeptId(idcomp);
							r = update(org,rtx,1);
						}
					}

				}				
			}

		}
		return r;
	}
	/**
	 * 往Rtx的Dept做插入操作
	 * @param org PT里面的机构
	 * @param rtx 需要转换的机构
	 * @param newid
	 * @return
	 * @throws ManagerException 
	 * @throws SQLException 
	 */
	public boolean  insertdept(Organization org,RTXDept rtx,String newid) throws ManagerException, SQLException{
		rtxmanager comprtx = new rtxmanager();
		syndata_record record = new syndata_record();
		syndata_record query = new syndata_record();
		OrgManagerImpl orgobj = new OrgManagerImpl();
		RTXDept queryrtx = new RTXDept();
		//获取egp上级机构
		Organization porg = orgobj.getOrgById(org.getParentId());
		// srcorg keeps the platform organization for SynRecord_Org, because org is reassigned to
		// the insertRTXdept result.
		Organization srcorg = org;
		String pdid = "";
		// With an empty newid, a root organization keeps its platform id as the RTX department id;
		// a non-empty newid triggers renumbering to newid+1 instead.
		if(newid.equals("")){
			String pid = org.getParentId();
			//当为根机构同步
			if("0".equals(pid)){
				try {
						rtx.setDeptId(org.getOrgId());
						rtx.setDeptInfo(org.getOrgdesc());
						rtx.setDeptName(org.getOrgName());
						rtx.setParentDeptId(pid);
						org = RManager.insertRTXdept(rtx);
						if(record.SynRecord_Org(srcorg, rtx, 0)==false)
							return false;
						return true;
					} catch (ManagerException e) {
						e.printStackTrace();
						return false;
					} 	
			 }else{//获取上级机构，判断上级机构是否存在（local）
					  // A non-root organization needs its parent's mapping; with no mapped RTX
					  // parent the insert is refused and false returned.
					  pdid = query.QueryRecord_Org(porg, queryrtx, 0);
					  if(pdid.equals(""))
						  return false;
					  else{
							try {
								// The new RTX id is the current max plus one, e.g. max "57" gives
								// "58"; a non-numeric max throws NumberFormatException, which this
								// ManagerException catch does not handle.
								String max = comprtx.getMaxDeptId();
								int j =  Integer.parseInt(max)+1;
								String neworgid = Integer.toString(j);//转换为新机构的ID
								rtx.setDeptId(neworgid);
								rtx.setDeptInfo(org.getOrgdesc());
								rtx.setDeptName(org.getOrgName());
								rtx.setParentDeptId(pdid);
								org = RManager.insertRTXdept(rtx);
								if(record.SynRecord_Org(srcorg, rtx, 0)==false)
									return false;
								return true;
							} catch (ManagerException e) {
								e.printStackTrace();
								return false;
							}
					  }			 
			  }
		}else{
				// newid is bumped once here, e.g. "57" becomes "58", but only the root branch uses
				// it; the non-root branch re-reads the max id itself.
				int max = Integer.parseInt(newid)+1;
				newid = Integer.toString(max);
				try {
						//新增机构为根机构同步处理逻辑
						if("0".equals(org.getParentId())){
							rtx.setDeptId(newid);//转换为新机构的ID
							rtx.setDeptInfo(org.getOrgdesc());
							rtx.setDeptName(org.getOrgName());
							rtx.setParentDeptId(org.getParentId());
							org = RManager.insertRTXdept(rtx);
							//记录机构同步处理逻辑
							if(record.SynRecord_Org(srcorg, rtx, 0))
								return true;
							return false;
						}else{//上级机构非根机构
							//上级机构ID
							pdid = query.QueryRecord_Org(porg, queryrtx, 0);
							if("".equals(pdid))
								return false;
							String maxs = comprtx.getMaxDeptId();
							int j =  Integer.parseInt(maxs)+1;
							String neworgid = Integer.toString(j);//转换为新机构的ID
							rtx.setDeptId(neworgid);
							rtx.setDeptInfo(org.getOrgdesc());
							rtx.setDeptName(org.getOrgName());
							rtx.setParentDeptId(pdid);
							org = RManager.insertRTXdept(rtx);	
							//记录机构同步处理逻辑
							if(record.SynRecord_Org(srcorg, rtx, 0)==false)
								return false;
							return true;
						}
							
					} catch (ManagerException e) {
							e.printStackTrace();
							return false;
					}
				
			}
	}
	/**
	 * 往egp_org中新增对应机构插入操作
	 * @param rtx
	 * @param org
	 * @param newid
	 * @return
	 * @throws SQLException
	 */
	public boolean  insertorg(RTXDept rtx,Organization org,String newid) throws SQLException{
		boolean r = false;
		ptmanager comporg = new ptmanager();
		syndata_record record = new syndata_record();
		syndata_record query = new syndata_record();
		OrgManagerImpl  RManager1 = new OrgManagerImpl();
		Organization org1 = new Organization();
		// srcrtx keeps the RTX department for the mapping record written after the insert.
		RTXDept srcrtx = rtx;
		String pdid = "";
		if(newid.equals("")){
			String pid = rtx.getParentDeptId();
			// Root RTX department: its id is reused as the platform organization id.
			if("0".equals(pid)){
				//当为根机构同步
				try {
						org.setOrgId(rtx.getDeptId());
						org.setOrgdesc(rtx.getDeptInfo());
						org.setOrgName(rtx.getDeptName());
						org.setParentId(pid);
						pt.insertDept(org);
						//增加记录
						if(record.SynRecord_Org(org, srcrtx, 0)==false)
							return r;
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					} 	
			 }else{//获取上级机构，判断上级机构是否存在（local）
					// The parent's platform id is found by fetching the parent RTX department and
					// querying its mapping with flag 1; an empty result refuses the insert.
					RTXDept pdept =  RManager.getRtxDeptbyDeptId(rtx.getParentDeptId());
					pdid = query.QueryRecord_Org(org, pdept, 1);
					if(pdid.equals(""))
						return false;
					else{//如果上级机构存在
							try {
									//获取已有egp中的最大机构ID
									String max = comporg.getMaxId();
									int j =  Integer.parseInt(max)+1;
									String neworgid = Integer.toString(j);//转换为新机构的ID
									org.setOrgId(neworgid);
									org.setOrgdesc(rtx.getDeptInfo());
									org.setOrgName(rtx.getDeptName());
									org.setParentId(pdid);
									pt.insertDept(org);
									//记录同步添加的机构
									if(record.SynRecord_Org(org, srcrtx, 0)==false)
										return r;
									return true;
								} catch (Exception e) {
									// Catching Exception means any failure here, including a
									// non-numeric max id, returns false rather than propagating.
									e.printStackTrace();
									return false;
								}
					  }			 
			  }
		}else{
				// The bumped newid is used only for a root department; the non-root branch
				// computes its own max+1.
				int max = Integer.parseInt(newid)+1;
				newid = Integer.toString(max);//转换为新机构的ID
				try {
						//新增机构为根机构同步处理逻辑
						if("0".equals(rtx.getParentDeptId())){
							org.setOrgId(newid);
							org.setOrgdesc(rtx.getDeptInfo());
							org.setOrgName(rtx.getDeptName());
							org.setParentId(rtx.getParentDeptId());
							pt.insertDept(org);
							//记录机构同步处理逻辑
							if(record.SynRecord_Org(org, srcrtx, 0))
								return true;
							return r;
						}else{//上级机构非根机构
							RTXDept pdept =  RManager.getRtxDeptbyDeptId(rtx.getParentDeptId());
							//上级机构ID
							pdid = query.QueryRecord_Org(org, pdept, 1);
							if("".equals(pdid))
								return false;
							String maxs = comporg.getMaxId();
							int j =  Integer.parseInt(maxs)+1;
							String neworgid = Integer.toString(j);//转换为新机构的ID
							org.setOrgId(neworgid);
							org.setOrgdesc(rtx.getDeptInfo());
							org.setOrgName(rtx.getDeptName());
							org.setParentId(pdid);
							pt.insertDept(org);
							//记录机构同步处理逻辑
							if(record.SynRecord_Org(org, srcrtx, 0)==false)
								return r;
							return true;
						}		
					} catch (Exception e) {
							e.printStackTrace();
							return false;
							
					}
			}
	}
	/**
	 * 机构属性同步更新
	 * i=1，将PT机构的名称和描述更新至RTX；i=0，将RTX机构的名称和描述更新至PT
	 * @return true or false
	 * @throws ManagerException 
	 */
	public boolean  update(Organization org,RTXDept rtx,int i) throws ManagerException{
		// An i other than 0 or 1 returns false without touching either side.
		boolean r = false;
		if(i==1){
			try {
				  rtx.setDeptInfo(org.getOrgdesc());
				  rtx.setDeptName(org.getOrgName());
				  // Only the RTX department passed in is modified; reassigning org changes nothing
				  // for the caller.
				  org = RManager.updateRTXdept(rtx);	
				  r = true;
				} catch (ManagerException e) {
							e.printStackTrace();
							r =  false;
				} 			
			}
		if(i==0){
			try {
					  org.setOrgdesc(rtx.getDeptInfo());
					  org.setOrgName(rtx.getDeptName());
					  // The result is whatever updateDept reports; any exception becomes false.
					  r = pt.updateDept(org);
				} catch (Exception e) {
					e.printStackTrace();
					r =  false;
				} 			
			}
					
		return r;
	}
	/**
	 * 功能描述：同步更新用户信息从平台至RTX
	 * 输入参数：egp平台中的用户名，多个以逗号分隔
	 * 返回值类型：String类型同步结果
	 * a、PT人员新增后，将PT上新增人员同步到RTX中；
	 * b、人员已经存在，则更新人员属性；
	 * @param username
	 */
	public String  EGPtoRTX_user(String username){
		// r is overwritten after the loop by the r2 check, so the per-user messages only survive
		// if an exception interrupts the batch.
		String r = "同步失败";
		boolean r1 = false;
		// r2 turns true once any user succeeds and never back, so a batch where one of three users
		// succeeds still reports success.
		boolean r2 = false;
		syndata_record query = new syndata_record();
		RTXDept rtx = new RTXDept();
		OrgManagerImpl orgobj = new OrgManagerImpl();
		Organization org = new Organization();
		rtxmanager rm = new rtxmanager();
		User user = new User();
		// rtxuser is created once and reused for every name, so a field left unset for the current
		// user, such as mobile or gender, keeps the previous user's value.
		RTXUser rtxuser = new RTXUser();
		UserManagerImpl userobj = new UserManagerImpl();
		
		try {
			   String[] ids = username.trim().split(",");
			   SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			   for (int i=0;i < ids.length;i++){
				   //对应关系中的RTX用户名
				   String tb2rtx_username = null;
				   String tb2rtx_deptid = "";
				   String onlyname = ids[i];
				   user = userobj.getUserByName(onlyname);
				   // Flag 0 looks up the RTX user name mapped to this platform user; an empty
				   // result takes the add path.
				   tb2rtx_username = query.QueryRecord_User(user, rtxuser, 0);
				   
				   if("".equals(tb2rtx_username)) {
					   //判断RTX中是否已存在该用户名
						if(rm.isRtxUserExit(onlyname)){
							 r = "同步失败";
						} else {
							//获取机构ID
							String orgid = pt.getDeptId(onlyname);
							org = orgobj.getOrgById(orgid);
						    String id = Integer.toString(user.getUserId());
						    //查询id对应RTX机构ID
						    String rtxdeptid = query.QueryRecord_Org(org, rtx, 0);
						    //查询不存在机构ID，即机构不存在于RTX平台中
						    if("".equals(rtxdeptid)){
						       	//用户机构同步至RTX
						       	EGPtoRTX_org(orgid);
						       	//机构同步后，查询对应关系中机构id
						       	tb2rtx_deptid = query.QueryRecord_Org(org, rtx, 0);
								rtxuser.setdeptid(tb2rtx_deptid);
								rtxuser.setchsName(user.getUserRealname());
								rtxuser.setUserName(user.getUserName());
								rtxuser.setPwd(user.getUserPassword());
								rtxuser.setEmail(user.getUserEmail());
								rtxuser.setfax(user.getUserFax());
								// Mobile falls back to the second number only when the first is
								// the empty string; a null first number is passed through as null.
								if(!"".equals(user.getUserMobiletel1())){
									rtxuser.setMobile(user.getUserMobiletel1());
								}else if(!"".equals(user.getUserMobiletel2())){
									rtxuser.setMobile(user.getUserMobiletel2());
								}
								rtxuser.setphone(user.getUserWorktel());
								rtxuser.setpostcode(user.getUserPostalcode());
								rtxuser.setuseraddress(user.getUserAddress());
								//性别转换
								if("M".equals(user.getUserSex()))
									rtxuser.setGender("男");
								if("F".equals(user.getUserSex()))
									rtxuser.setGender("女");
								// A null user name on the returned object is how a failed insert
								// is detected.
								User syncedUser = rm.insertRTXuser(rtxuser);
								if(syncedUser.getUserName() == null){
									r = "同步失败";
								} else {
									// The RTX user id is read back after the insert: the reply is
									// split on ';' and its first piece is stored, e.g. "12;x"
									// gives "12".
									String rtxuserid=rm.queryRTXUserSimpleSingleInfo(user.getUserName(), 10);
									String[] rtxuserids = rtxuserid.trim().split(";");
									rtxuser.setuserid(rtxuserids[0]);
									// The mapping is recorded with flag 0; its result is not
									// checked.
									boolean is = query.SynRecord_user(user, rtxuser, 0);
									r = "平台用户同步到RTX成功";
									r2 = true;
								}
									
						    }else{
						       // Department already mapped: same field copy and insert, without
						       // syncing the organization.
						       tb2rtx_deptid = rtxdeptid;
						       rtxuser.setdeptid(tb2rtx_deptid);
							   rtxuser.setchsName(user.getUserRealname());
						       rtxuser.setUserName(user.getUserName());
						       rtxuser.setPwd(user.getUserPassword());
						       rtxuser.setEmail(user.getUserEmail());
						       rtxuser.setfax(user.getUserFax());
						       if(!"".equals(user.getUserMobiletel1())){
						    	   rtxuser.setMobile(user.getUserMobiletel1());
						       }else if(!"".equals(user.getUserMobiletel2())){
						    	   rtxuser.setMobile(user.getUserMobiletel2());
						       }
						       rtxuser.setphone(user.getUserWorktel());
						       rtxuser.setpostcode(user.getUserPostalcode());
						       rtxuser.setuseraddress(user.getUserAddress());
				               //性别转换
						       if("M".equals(user.getUserSex()))
						    	   rtxuser.setGender("男");
						       if("F".equals(user.getUserSex()))
						    	   rtxuser.setGender("女");
						       User syncedUser = rm.insertRTXuser(rtxuser);
						       if(syncedUser.getUserName() == null){
						    	   r = "同步失败";
						       }else{
									String rtxuserid=rm.queryRTXUserSimpleSingleInfo(user.getUserName(), 10);
									String[] rtxuserids = rtxuserid.trim().split(";");
									rtxuser.setuserid(rtxuserids[0]);								   
							       boolean is = query.SynRecord_user(user, rtxuser, 0);
							       r = "平台用户同步到RTX成功";
							       r2 = true;
						       }
						    }
					  }		   
				   } else if(rm.isRtxUserExit(tb2rtx_username)) {
					   rtxuser.setchsName(user.getUserRealname());
				       rtxuser.setUserName(user.getUserName());
				       rtxuser.setPwd(user.getUserPassword());
				       rtxuser.setEmail(user.getUserEmail());
				  	   if("M".equals(user.getUserSex()))
				    	   rtxuser.setGender("男");
				       if("F".equals(user.getUserSex()))
				    	   rtxuser.setGender("女");
				       rtxuser.setphone(user.getUserWorktel());
				       if(!"".equals(user.getUserMobiletel1())){
				    	   rtxuser.setMobile(user.getUserMobiletel1());
				       }else if(!"".equals(user.getUserMobiletel2())){
				    	   rtxuser.setMobile(user.getUserMobiletel2());
				       }
				       
				       User syncedUser = rm.updateRTXuser(rtxuser);
				       if(syncedUser.getUserName() == null){
				    	   r = "同步失败";
				       } else {
				    	    String rtxuserid=rm.queryRTXUserSimpleSingleInfo(user.getUserName(), 10);
							String[] rtxuserids = rtxuserid.trim().split(";");
							rtxuser.setuserid(rtxuserids[0]);							   
				    	   boolean is = query.SynRecord_user(user, rtxuser, 1);
				    	   r = "平台用户同步到RTX成功";
				    	   r2 = true;
				       }
				       
				    }else{
				    	//对应关系中存在记录，但RTX中已不存在该用户：删除记录后重新新增
				    	String orgid = pt.getDeptId(onlyname);
				    	org = orgobj.getOrgById(orgid);
				    	String userid = Integer.toString(user.getUserId());
				    	r1 = query.deluser(userid, 0);
				    	if(r1){
				    		String rtxdeptid = query.QueryRecord_Org(org, rtx, 0);
				    		if("".equals(rtxdeptid)){
				    			//用户机构同步至RTX
				    			EGPtoRTX_org(orgid);
				    			tb2rtx_deptid = query.QueryRecord_Org(org, rtx, 0);
				    			rtxuser.setdeptid(tb2rtx_deptid);
				    			rtxuser.setchsName(user.getUserRealname());
				    			rtxuser.setUserName(user.getUserName());
				    			rtxuser.setPwd(user.getUserPassword());
				    			rtxuser.setEmail(user.getUserEmail());
				    			rtxuser.setfax(user.getUserFax());
				    			if(!"".equals(user.getUserMobiletel1())){
				    				rtxuser.setMobile(user.getUserMobiletel1());
				    			}else if(!"".equals(user.getUserMobiletel2())){
				    				rtxuser.setMobile(user.getUserMobiletel2());
				    			}
				    			rtxuser.setphone(user.getUserWorktel());
				    			rtxuser.setpostcode(user.getUserPostalcode());
				    			rtxuser.setuseraddress(user.getUserAddress());
				    			//性别转换
				    			if("M".equals(user.getUserSex()))
				    				rtxuser.setGender("男");
				    			if("F".equals(user.getUserSex()))
				    				rtxuser.setGender("女");
				    			User syncedUser = rm.insertRTXuser(rtxuser);
				    			if(syncedUser.getUserName() == null){
				    				r = "同步失败";
				    			} else {
				    				String rtxuserid=rm.queryRTXUserSimpleSingleInfo(user.getUserName(), 10);
				    				String[] rtxuserids = rtxuserid.trim().split(";");
				    				rtxuser.setuserid(rtxuserids[0]);
				    				boolean is = query.SynRecord_user(user, rtxuser, 0);
				    				r = "平台用户同步到RTX成功";
				    				r2 = true;
				    			}
				    		}else{
				    			// The organization is re-synced even though its mapping exists, so
				    			// EGPtoRTX_org refreshes the RTX department before the user
				    			// insert.
				    			EGPtoRTX_org(orgid);
				    			tb2rtx_deptid = rtxdeptid;
				    			rtxuser.setdeptid(tb2rtx_deptid);
				    			rtxuser.setchsName(user.getUserRealname());
				    			rtxuser.setUserName(user.getUserName());
				    			rtxuser.setPwd(user.getUserPassword());
				    			rtxuser.setEmail(user.getUserEmail());
				    			rtxuser.setfax(user.getUserFax());
				    			if(!"".equals(user.getUserMobiletel1())){
				    				rtxuser.setMobile(user.getUserMobiletel1());
				    			}else if(!"".equals(user.getUserMobiletel2())){
				    				rtxuser.setMobile(user.getUserMobiletel2());
				    			}
				    			rtxuser.setphone(user.getUserWorktel());
				    			rtxuser.setpostcode(user.getUserPostalcode());
				    			rtxuser.setuseraddress(user.getUserAddress());
				    			//性别转换
				    			if("M".equals(user.getUserSex()))
				    				rtxuser.setGender("男");
				    			if("F".equals(user.getUserSex()))
				    				rtxuser.setGender("女");
				    			User syncedUser = rm.insertRTXuser(rtxuser);
				    			if(syncedUser.getUserName() == null){
				    				r = "同步失败";
				    			} else {
				    				String rtxuserid=rm.queryRTXUserSimpleSingleInfo(user.getUserName(), 10);
				    				String[] rtxuserids = rtxuserid.trim().split(";");
				    				rtxuser.setuserid(rtxuserids[0]);
				    				boolean is = query.SynRecord_user(user, rtxuser, 0);
				    				r = "平台用户同步到RTX成功";
				    				r2 = true;
				    			}
				    		}
				    	}else{
				    		r = "同步失败";
				    	}
				    }
			   }
			   if(r2){
				   r = "平台用户同步到RTX成功";
				   // The local rm connection is closed on both outcomes, but not if an exception
				   // escapes.
				   rm.closeConnection();
			   }else{
				   r =  "同步失败";
				   rm.closeConnection();
				   
			   }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}
	/**
	 * RTX用户同步到平台
	 * 输入参数：RTX中的用户名，多个以逗号分隔
	 */
	public String  RTXtoEGP_user(String rtxusername){
		// r reports the last processed name only, except that the multi-department case returns at
		// once and skips the rest of the list.
		String r = "同步失败";
		boolean r1 = false;
		syndata_record query = new syndata_record();
		RTXDept rtx = new RTXDept();
		OrgManagerImpl orgobj = new OrgManagerImpl();
		Organization org = new Organization();
		rtxmanager rm = new rtxmanager();
		User user = new User();
		RTXUser rtxuser = new RTXUser();
		UserManagerImpl userobj = new UserManagerImpl();
		
		try {
			   String[] ids = rtxusername.trim().split(",");
			   SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			   for (int i = 0; i < ids.length; i++){
				   //对应关系中的EGP用户名
				   String tb2egp_username = null;
				   String tb2egp_deptid = "";
				   String username = ids[i];
				   //根据条件进行查询RTX用户
				   rtxuser = rm.getRtxUserbyUserName(username);
				   // Flag 1 looks up the platform user name mapped to this RTX user.
				   tb2egp_username = query.QueryRecord_User(user, rtxuser, 1);
				   //在对应关系中不存在RTX用户与平台用户数据
				   if("".equals(tb2egp_username)){
					   //平台中不存在同名用户时才新增
					   if(pt.getUser(username) == null){
						   //查询RTX用户所属机构，机构不存在时先同步机构
						   String rtxuserdeptid = rm.queryRTXUserSimpleSingleInfo(username, 0);
						   String[] rtxuserdeptidlist = rtxuserdeptid.trim().split(";");
						   // A user in two or more departments, e.g. "4;9", cannot be placed under
						   // one platform organization, so the method returns immediately without
						   // processing later names.
						   if(rtxuserdeptidlist.length >= 2){
							   r = "该RTX用户同时属于多个机构，不能同步到平台中";
							   return "该RTX用户同时属于多个机构，不能同步到平台中";
						   }
						   for(int j = 0; j < rtxuserdeptidlist.length; j++) {
							   String singleid = rtxuserdeptidlist[j];
							   rtx = rm.getRtxDeptbyDeptId(singleid);
							   String id = rtx.getDeptId();
							   //查询对应表中机构是否存在，不存在，调用机构同步方法
							   String queryresult = query.QueryRecord_Org(org, rtx, 1);
							   // Unmapped department: RTXtoEGP_org runs first so the mapping query
							   // right after it can find the platform organization id.
							   if("".equals(queryresult)){
								   //机构调用同步函数同步机构并全同步该数据
								   RTXtoEGP_org(id);
								   String rtx2egp_orgid = query.QueryRecord_Org(org, rtx, 1);
								   //获取同步的机构id与rtx数据信息
								   rtxuser = rm.getRtxUserbyUserName(username);
							       //数据转换
							       user.setUserRealname(rtxuser.getchsName());
							       user.setUserName(rtxuser.getUserName());
							       // New platform users get a fixed initial password encoded with
							       // EncrpyPwd.encodePassword, not the RTX password.
							       user.setUserPassword(EncrpyPwd.encodePassword("123456"));
							       // The same fixed serial, validity, login count and type values
							       // are set for every created user.
							       user.setUserSn(1);
							       user.setUserIsvalid(2);
							       user.setUserLogincount(0);
							       user.setUserType("0");
							       user.setUserEmail(rtxuser.getEmail());
							       user.setUserFax(rtxuser.getFax());
							       user.setUserMobiletel1(rtxuser.getMobile());
							       user.setUserWorktel(rtxuser.getPhone());
							       user.setUserPostalcode(rtxuser.getPostcode());
							       user.setUserAddress(rtxuser.getUserAddress());
							       //性别转换
							       if("0".equals(rtxuser.getGender()))
							    	   user.setUserSex("M");
							       if("1".equals(rtxuser.getGender()))
							    		   user.setUserSex("F");
								   pt.creatorUser(user, rtx2egp_orgid,"1");
								   // The generated platform user id is read back by name so the
								   // mapping record can store it.
								   User insertedUser = userobj.getUserByName(rtxuser.getUserName());
								   if(null != insertedUser) {
									   int userid = insertedUser.getUserId();
									   user.setUserId(userid);
									   query.SynRecord_user(user, rtxuser, 0);
									   r = "RTX机构用户同步到平台成功";
								   } else {
									   r = "同步失败";
								   }
							   }else{
									String rtx2egp_orgid = query.QueryRecord_Org(org, rtx, 1);
									rtxuser = rm.getRtxUserbyUserName(username);
								       //数据转换
								       user.setUserPassword(EncrpyPwd.encodePassword("123456"));
								       user.setUserRealname(rtxuser.getchsName());
								       user.setUserName(rtxuser.getUserName());
								       user.setUserSn(1);
								       user.setUserIsvalid(2);
								       user.setUserLogincount(0);
								       user.setUserType("0");
								       user.setUserEmail(rtxuser.getEmail());
								       user.setUserFax(rtxuser.getFax());
								       user.setUserMobiletel1(rtxuser.getMobile());
								       user.setUserWorktel(rtxuser.getPhone());
								       user.setUserPostalcode(rtxuser.getPostcode());
								       user.setUserAddress(rtxuser.getUserAddress());
								       //性别转换
								       if("0".equals(rtxuser.getGender()))
								    	   user.setUserSex("M");
								       if("1".equals(rtxuser.getGender()))
								    	   user.setUserSex("F");
								   userobj.creatorUser(user, rtx2egp_orgid,"1");
								   User insertedUser = userobj.getUserByName(rtxuser.getUserName());
								   if(null != insertedUser) {
									   int userid = insertedUser.getUserId();
									   user.setUserId(userid);
									   query.SynRecord_user(user, rtxuser, 0);
									   r = "RTX机构用户同步到平台成功";
								   } else {
									   r = "同步失败";
								   }
							   }									   
						  }
					   } else {
						  r = "同步失败";
					   }
				   }
				   else if(pt.getUser(tb2egp_username) == null){
				      //查询RTX用户所属机构，先同步机构
					   String rtxuserdeptid = rm.queryRTXUserSimpleSingleInfo(username, 0);
					   String[] rtxuerdeptidlist = rtxuserdeptid.trim().split(";");
					   for(int j = 0; j < rtxuerdeptidlist.length;j++) {
						   String singleid = rtxuerdeptidlist[j];
						   rtx = rm.getRtxDeptbyDeptId(singleid);
						   String id = rtx.getDeptId();
						    RTXtoEGP_org(id);
						    String rtx2egp_orgid = query.QueryRecord_Org(org, rtx, 1);
							//获取同步的机构id与rtx数据信息
							rtxuser = rm.getRtxUserbyUserName(username);
						       //数据转换
						       user.setUserPassword(EncrpyPwd.encodePassword("123456"));
						       user.setUserRealname(rtxuser.getchsName());
						       user.setUserName(rtxuser.getUserName());
						       user.setUserSn(1);
						       user.setUserIsvalid(2);
						       user.setUserLogincount(0);
						       user.setUserType("0");
						       user.setUserEmail(rtxuser.getEmail());
						       user.setUserFax(rtxuser.getFax());
						       user.setUserMobiletel1(rtxuser.getMobile());
						       user.setUserWorktel(rtxuser.getPhone());
						       user.setUserPostalcode(rtxuser.getPostcode());
						       user.setUserAddress(rtxuser.getUserAddress());
						       //性别转换
						       if("0".equals(rtxuser.getGender())) {
						    	   user.setUserSex("M");
						       }
						       if("1".equals(rtxuser.getGender())) {
						    	   user.setUserSex("F");
						       }
						       pt.creatorUser(user, rtx2egp_orgid,"1");
						       User insertedUser = userobj.getUserByName(rtxuser.getUserName());
						       if(null != insertedUser) {
									int userid = insertedUser.getUserId();
									user.setUserId(userid);
									query.SynRecord_user(user, rtxuser, 0);
									r = "RTX机构用户同步到平台成功";
								} else {
									r = "同步失败";
								}	  
					   }
				   } else {
					   //对应关系中存在用户
					   rtxuser = rm.getRtxUserbyUserName(username);
					   user = userobj.getUserByName(username);
					   user.setUserRealname(rtxuser.getchsName());
					   user.setUserEmail(rtxuser.getEmail());
				       user.setUserFax(rtxuser.getFax());
				       user.setUserMobiletel1(rtxuser.getMobile());
				       user.setUserWorktel(rtxuser.getPhone());
				       user.setUserPostalcode(rtxuser.getPostcode());
				       //性别转换
				       if("0".equals(rtxuser.getGender()))
				    	   user.setUserSex("M");
				       if("1".equals(rtxuser.getGender()))
				    	   user.setUserSex("F");
				       boolean updateUser = userobj.updateUser(user);
				       user.setUserAddress(rtxuser.getUserAddress());
				       boolean updatePassword = userobj.updateUserPassword(user);
				       boolean s = query.SynRecord_user(user, rtxuser, 1);	  
				   }
			   }
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception turns the result into failure, unlike EGPtoRTX_user, which keeps its
			// last message.
			r = "同步失败";
		}
		return r;
	}
	
/* 删除机构同步，并删除对应关系中的数据
 * 同步删除Org,同步成功与否返回boolean值 */
	public boolean  syndelete_org(String idss) throws ManagerException, SQLException{
		boolean r = true;
		boolean r1 = true;
		boolean r2 = true;
		rtxmanager rtx = new rtxmanager();
		ptmanager pt = new ptmanager();
		Organization org = new Organization();
		OrgManagerImpl orgobj = new OrgManagerImpl();
		RTXDept rtxdept = new RTXDept();
		syndata_record record = new syndata_record();
		// Splitting happens before the empty check; an empty idss returns false and deletes
		// nothing.
		String[] id = idss.split(",");
		Statement st = null;
		if(!"".equals(idss)){
			for(int i = 0; i < id.length; i++){
				//拼写平台机构ID，查询RTX机构ID
				org.setOrgId(id[i]);
				String rtxdeptid = record.QueryRecord_Org(org, rtxdept, 0);
				//如果平台机构与RTX机构不对应，不进行同步删除处理方法
				if(!"".equals(rtxdeptid)){
					//删除同步机构
					Organization orgdeleted = new Organization();
					// delRTXdept receives an Organization whose org id holds the RTX department
					// id, not the platform one.
					orgdeleted.setOrgId(rtxdeptid);
					r1 = rtx.delRTXdept(orgdeleted, 0);
			      	//delrecord记录
			    	r2 = record.delrecord(id[i], 0);
				}
				// Unmapped ids are skipped and leave r1 and r2 at earlier values, so they cannot
				// change r; one failed delete makes the call return false, but later ids are still
				// processed.
				r = r && r1 && r2;
			}
			return r;
		}else{
			r = false;
			return false;
		}
		   
	}
/*
 * 同步删除用户，并删除对应关系中的数据
 * 同步删除User,同步成功与否返回boolean值 */
    public boolean syndelete_user(String useridss) throws ManagerException, SQLException{
    	boolean r = true;
    	boolean r1 = true;
		boolean r2 = true;
		rtxmanager rtx = new rtxmanager();
		ptmanager pt = new ptmanager();
		User user = new User();
		RTXUser rtxuser = new RTXUser();
		UserManagerImpl userobj = new UserManagerImpl();
		syndata_record record = new syndata_record();
		//传递过来的UserId
		String[] userid = useridss.split(",");
			if(!"".equals(useridss)){
				for(int i=0;i < userid.length;i++){
					//拼写平台用户ID，查询RTX用户名
					user.setUserId(Integer.parseInt(userid[i]));
					String rtxusername = record.QueryRecord_User(user, rtxuser, 0);
					//如果用户id与RTX用户不对应，不进行同步删除处理方法
					if(!"".equals(rtxusername)){
						//删除同步用户
						user.setUserName(rtxusername);
						r1 = rtx.delRTXuser(user);
				      	//delrecord记录
				    	r2 = record.deluser(userid[i], 0);
					}
					// As in syndelete_org, a single failure makes the result false while the loop
					// continues.
					r = r && r1 && r2;
				}
			return r;
			}else{
				r = false;
				return false;
			}			
    }
    /**
     * Copies user fields one way: type 1 pushes platform fields into the RTX user and calls
     * updateRTXuser, type 0 pulls RTX fields into the platform user and saves with updateUser and
     * updateUserPassword, any other type returns false; the update results are not checked, so r
     * is true whenever a branch finishes without throwing.
     */
    public boolean update_user(User user,RTXUser rtxuser,int type) throws ManagerException {
    	boolean r = false;
    	rtxmanager rtx = new rtxmanager();
    	UserManagerImpl usermanager = new UserManagerImpl();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if(type==1){/*update RTX*/
			   rtxuser.setchsName(user.getUserRealname());
		       rtxuser.setPwd(user.getUserPassword());
		       rtxuser.setEmail(user.getUserEmail());
		       rtxuser.setfax(user.getUserFax());
		       if(!"".equals(user.getUserMobiletel1())){
		    	   rtxuser.setMobile(user.getUserMobiletel1());
		       }else if(!"".equals(user.getUserMobiletel2())){
		    	   rtxuser.setMobile(user.getUserMobiletel2());
		       }
	       	   rtxuser.setphone(user.getUserWorktel());
	       	   rtxuser.setpostcode(user.getUserPostalcode());
	       	   rtxuser.setuseraddress(user.getUserAddress());
	       	   
	       	   // Birthday is sent only when set, formatted with the pattern built above.
	       	   if(user.getUserBirthday()!=null)
	       		   rtxuser.setuserbirthday(formatter.format(user.getUserBirthday()));
	       	   //性别转换
	       	   if("M".equals(user.getUserSex()))
	    		   rtxuser.setGender("男");
	       	   if("F".equals(user.getUserSex()))
	    		   rtxuser.setGender("女");
		       rtx.updateRTXuser(rtxuser);
		       r = true;
		       }
		if(type==0){/*update EGP*/
 				   user.setUserRealname(rtxuser.getchsName());
 				   user.setUserEmail(rtxuser.getEmail());
 				   user.setUserFax(rtxuser.getFax());
 				   user.setUserMobiletel1(rtxuser.getMobile());
 				   user.setUserWorktel(rtxuser.getPhone());
 				   user.setUserPostalcode(rtxuser.getPostcode());
 				   user.setUserAddress(rtxuser.getUserAddress());
				       //性别转换
				       if("0".equals(rtxuser.getGender()))
				    	   user.setUserSex("M");
				       if("1".equals(rtxuser.getGender()))
				    	   user.setUserSex("F");
				   usermanager.updateUser(user);
				   usermanager.updateUserPassword(user);
				   r = true;
			}
	return r;
    }
}
