/*
 * Builds a folder tree of the current site's _webprj and template upload directories. hasSon and
 * setSon each take a parent node, and both start with setSitePath, which reads the site id from a
 * fresh CMSManager and recomputes the two root paths when needed. Node ids carry their root as a
 * prefix. The root gets _webprj:view and _template:view, each of those gets only its uploadfiles
 * child, and deeper nodes list subdirectories through FileManagerImpl, keeping only directories.
 */
package com.meltano.cms.garbagemanager;

import com.meltano.cms.CMSManager;
import com.meltano.cms.sitemanager.SiteCacheManager;
import com.meltano.cms.templatemanager.FileManagerImpl;
import com.meltano.cms.templatemanager.FileResource;
import com.meltano.cms.templatemanager.TemplateManagerException;
import com.meltano.cms.util.CMSUtil;
import com.meltano.cms.util.FileUtil;
import com.frameworkset.common.tag.tree.COMTree;
import com.frameworkset.common.tag.tree.itf.ITreeNode;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 类描述：在清理工程垃圾功能中，显示站点工程树形结构,包含类似webprj/(uploadfiles),templates/(uploadfiles)的第一级树形资源 
 */

public class SiteProjectTree extends COMTree implements Serializable {
	/**
	 * Kept between calls along with the two paths below, so that setSitePath can tell when the
	 * site has changed.
	 */
	private String siteId;
	private String siteWebprjPath;
	private String siteTemplatePath ;
	/**
	 * 设置站点路径
	 */
	private void setSitePath()
	{
		CMSManager cmsManager = new CMSManager();

		// The manager is initialised from this tree's request, session, response and access
		// control before the site id is read from it.
		cmsManager.init(request, session, response, super.accessControl);
		String previousSiteId = this.siteId;
		this.siteId = cmsManager.getSiteID();
		// The site id is refreshed on every call. Both paths are recomputed while any of the
		// three values is null or blank, or when the site id has changed.
		if (this.siteId == null || !this.siteId.equals(previousSiteId)
				|| this.siteWebprjPath == null || this.siteTemplatePath == null
				|| this.siteId.trim().equals("") || this.siteWebprjPath.trim().equals("")
				|| this.siteTemplatePath.trim().equals("")){
			try {
				// Any failure here is printed, and the paths keep their earlier values.
				String siteDir = SiteCacheManager.getInstance().getSite(
						this.siteId).getSiteDir();
				
				this.siteWebprjPath = CMSUtil.getPath(CMSUtil.getSiteRootPath(siteDir), "_webprj");
				this.siteTemplatePath = CMSUtil.getTemplateRootPath(siteDir);
			} catch (Exception e) {	e.printStackTrace();}
		}
	}
	/**
	 * @param father 树形结构中的父节点
	 * @return 判断该节点下是否有子节点
	 */
	public boolean hasSon(ITreeNode father) {
		this.setSitePath();
		//1.站点根节点
		if (father.isRoot() ) { 
			// The site root always reports the two fixed entries that setSon adds.
			return true;
		}
		//2.根节点为templates或_webprj
		//2.1父节点为站点根目录中的第一层templates，判断是否为_template:view
		else if(father.getId().equals("_template:view"))
		{
			File templateDir = new File(this.siteTemplatePath);
			if(templateDir.isDirectory())
			{
				String[] filterFolders = templateDir.list(new CustomFilenameFilter("uploadfiles"));
				// The filter admits only an entry named exactly uploadfiles, so a view node has
				// children only when that entry exists; a missing template directory falls through
				// to false.
				if(filterFolders != null && filterFolders.length == 1)
					return true;
				else
					return false;
			}
		}
		//2.2父节点为站点根目录中的第一层_webprj，判断是否为_webprj:view
		else if(father.getId().equals("_webprj:view"))
		{
			File webPrjDir = new File(this.siteWebprjPath);
			if(webPrjDir.isDirectory())
			{
				String[] filterFolders = webPrjDir.list(new CustomFilenameFilter("uploadfiles"));
				if(filterFolders != null && filterFolders.length == 1)
					return true;
				else
					return false;
			}
		}
		else{//父节点不为根节点
			String id = father.getId();
			// The prefixes differ in length: "_template:" is 10 characters and "_webprj:" is 8. So
			// _template:uploadfiles yields the relative path uploadfiles.
			if(id.startsWith("_template:"))
				return FileUtil.hasSubDirectory(this.siteTemplatePath, id.substring(10));
			else if(id.startsWith("_webprj:"))
				return FileUtil.hasSubDirectory(this.siteWebprjPath, id.substring(8));
		}
		return false;
	}

	/**
	 * @param father 树形结构中的父节点
	 * @param curLevel 当前层数
	 * @return 如果父节点下有子节点，取得该父节点下的子节点
	 */
	public boolean setSon(ITreeNode father, int curLevel) {
		this.setSitePath();
		// At most one of these becomes non-empty, chosen by the parent id's prefix, and that one
		// selects which listing runs below.
		String parentTemplateDir = "";//父节点在template下的目录
		String parentWebPrjDir = "";//父节点在_webprj下的目录
        //父节点为根节点
		if (father.isRoot()){
			//添加_webprj:view
			this.addNode(father, "_webprj:view", "_webprj", "folder", false, curLevel, null,null,null, (String) null);
			// The two :view ids are the ones that hasSon and setSon treat as roots offering only
			// the uploadfiles child.
			this.addNode(father, "_template:view", "_template", "folder", false, curLevel, null,null,null, (String) null);
			return true;
		}
		else
		{
			String Id = father.getId();
			//父节点为_template:view，添加uploadfiles
			if(Id.equals("_template:view"))
			{
				//判断templates/uploadfiles是否存在
				File templateUploadfiles = new File(this.siteTemplatePath,"uploadfiles");
				if(templateUploadfiles.exists())
				{
					this.addNode(father, "_template:uploadfiles", "uploadfiles", "folder", false, curLevel, null,null,null, (String) null);
					return true;
				}
			}
			else if(Id.equals("_webprj:view"))
			{
				//判断_webprj:uploadfiles是否存在
				File webprjUploadfiles = new File(this.siteWebprjPath,"uploadfiles");
				if(webprjUploadfiles.exists())
					this.addNode(father, "_webprj:uploadfiles", "uploadfiles", "folder", false, curLevel, null, null, null, (String) null);
				return true;
			}
			//父节点id为_webprj:开头
			else if(Id.startsWith("_webprj:"))
				parentWebPrjDir = Id.substring(8);
			else if(Id.startsWith("_template:"))
				parentTemplateDir = Id.substring(10);
				
		}
		
		List templateDirResource = null;
		List webprjDirResource = null;

		try {
			FileManagerImpl fileManager = new FileManagerImpl();
			//取模板目录资源
			if(!parentTemplateDir.equals(""))
			{
				templateDirResource = fileManager.getDirectoryResource(this.siteId,parentTemplateDir);
				//只显示目录
				for(int i = 0; templateDirResource != null && i < templateDirResource.size(); i++)
				{
					FileResource fr = (FileResource)templateDirResource.get(i);
					if(fr.isDirectory())
					{
						// A child's id is the prefix plus the resource uri, so expanding that
						// child later feeds the uri back in as the parent directory.
						String uri = "_template:" + fr.getUri();
						this.addNode(
								father, uri, fr.getName(), "folder", true,
								curLevel, null, uri, null, (String) null);
					}
				}
			}
			//取_webprj目录资源
			if(!parentWebPrjDir.equals(""))
			{
				webprjDirResource = fileManager.getWebPrjDirectoryResource(this.siteId,parentWebPrjDir);
				//只显示目录
				for(int i = 0; webprjDirResource != null && i < webprjDirResource.size(); i++)
				{
					FileResource fr = (FileResource)webprjDirResource.get(i);
					if(fr.isDirectory())
					{
						String uri = "_webprj:" + fr.getUri();
						this.addNode(
								father, uri, fr.getName(), "folder", true,
								curLevel, null, uri, null, (String) null);
					}
				}
			}
		} catch (TemplateManagerException e) {
			// A listing failure is printed and the node still reports success, keeping whatever
			// children were added before the failure.
			e.printStackTrace();
		}
		
		return true;
	}
	
	/**
	 * 内部类，用于过滤只获取名称为dirName的文件夹 
	 */
	class CustomFilenameFilter implements FilenameFilter 
	{
		private String dirName;
		public CustomFilenameFilter(String dirName) 
		{
			this.dirName = dirName;
		}
		
		public boolean accept(File dir, String name) 
		{
			// The match is exact and case-sensitive, and the dir argument is ignored.
			return dirName.equals(name);
		}
		
	}
}
