/*
 * Lists the image files (bmp, gif, jpg, jpeg) that can serve as an application logo, paged for a
 * pager tag. The application-specific folder under ccapp is read first, then the shared template
 * folder for the same app type. Both folders are found from the application root config value and
 * the app_id and app_type session attributes.
 */
package com.meltano.epp.applymanager.menu;

import com.meltano.config.ConfigManager;
import com.meltano.epp.file.filemanager.Filemanager;
import com.frameworkset.common.tag.pager.DataInfoImpl;
import com.frameworkset.util.ListInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplyLogoList extends DataInfoImpl {
	@Override
	protected ListInfo getDataList(String sortKey, boolean desc, long offset,
			int maxPagesize) {
		String fileType = "bmp,gif,jpg,jpeg";
		String file_url = ConfigManager.getInstance().getConfigValue("approot"); /*取得应用的根目录*/

		// Missing session attributes become "", which the blank check below turns into a null
		// result.
		String app_id = session.getAttribute("app_id") == null ? "" : session.getAttribute("app_id").toString();
		String app_type = session.getAttribute("app_type") == null ? "" : session.getAttribute("app_type").toString();
		//初始化类
		Filemanager filemanager = new Filemanager();
		ListInfo listInfo = new ListInfo();
		List fileList = new ArrayList();
		
		String app_path1 = file_url+"/epp/eppTemplate/"+app_type;/*路径1*/
		String app_path2 = file_url+"/ccapp/app_"+app_id+"/"+app_type;/*路径2*/
		
		if(app_id.trim().equals("")||app_type.trim().equals(""))
			return null;
		
		// Files are appended in reverse of getFile's order, e.g. [a, b, c] is added as c, b, a.
		// Application files come before template files.
		if(filemanager.exists(app_path2)) {
			/*取文件夹下的图片文件*/
			List list = filemanager.getFile(new File(app_path2),app_id,file_url,fileType);
			/*判断文件列表是否为空*/
			if(!list.isEmpty()){
				for(int i=0;i<list.size();i++){
					fileList.add(list.get(list.size()-1-i));
				}
			}
		}
		if(filemanager.exists(app_path1)) {
			/*取文件夹下的图片文件*/
			List list = filemanager.getFile(new File(app_path1),app_id,file_url,fileType);
			/*判断文件列表是否为空*/
			if(!list.isEmpty()){
				for(int i=0;i<list.size();i++){
					fileList.add(list.get(list.size()-1-i));
				}
			}
		}
		// pagerList cuts the combined list by offset and page size. offset is narrowed to int
		// here.
		listInfo = pagerList(fileList,(int)offset,maxPagesize);
		
		return listInfo;
	}
	
	@Override
	protected ListInfo getDataList(String sortKey, boolean desc) {
		// The unpaged variant yields no data.
		return null;
	}
}
