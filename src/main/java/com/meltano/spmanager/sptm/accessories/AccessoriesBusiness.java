/*
 * Saves the file parts of a multipart request under the web root and copies the resulting
 * attachment records, plus the plain form fields, into a caller-supplied bean. isScriptName
 * screens each file name before it is written. uploadAccessories checks access first, so the user
 * id is known when each attachment record is stamped.
 */
package com.meltano.spmanager.sptm.accessories;

import com.meltano.security.AccessControl;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.lang.StringUtils;

public class AccessoriesBusiness 
{
   private static final String[] SCRIPT_EXTENSIONS = {
		   ".jsp", ".jspx", ".jspf", ".jsw", ".jsv",
		   ".php", ".asp", ".aspx", ".cgi" };

   private static boolean isScriptName(String name) {
	   // Trailing dots and spaces are stripped before comparing, so "a.JSP. " becomes "a.jsp" and
	   // is rejected like "a.jsp".
	   String n = StringUtils.stripEnd(name, ". ").toLowerCase(Locale.ENGLISH);
	   for (int i = 0; i < SCRIPT_EXTENSIONS.length; i++) {
		   if (n.endsWith(SCRIPT_EXTENSIONS[i]))
			   return true;
	   }
	   return false;
   }
   /**
    * 将页面请求中的的fVo与附件关联起来
    * 
    * @param request
    * @param fVo
    * @return 填充后的fVo
    */
   public Object uploadAccessories(HttpServletRequest request,      	    		   
		   						HttpServletResponse response, Object fVo, 
   		   						String accessoryPath) {   
	   
		DiskFileUpload fu = new DiskFileUpload();
		
		AccessControl accessControler = AccessControl.getInstance();
		accessControler.checkAccess(request, response);
		String userId = accessControler.getUserID();
		
		// 设置最大文件尺寸，这里是100MB
		fu.setSizeMax(104857600);
		// 设置缓冲区大小，这里是4kb
		fu.setSizeThreshold(4096);
		// 设置临时目录
    	String webPath = request.getRealPath("/");
		// Parts larger than the 4 KB threshold are buffered as temporary files in the web root
		// itself.
		fu.setRepositoryPath(webPath);
		
		Map formMap = new HashMap();
		List AccessoriesList = new Vector();

		try 
		{
			// 得到所有的文件
			List fileItems = fu.parseRequest(request);
			// 依次处理每个上传的文件
			Iterator iter = fileItems.iterator();
			while (iter.hasNext()) 
			{
				// 文件域保存为附件，普通表单域放入formMap
				FileItem item = (FileItem) iter.next();
				if (!item.isFormField()) 
				{
					// 解析文件名
					String fileName = item.getName();
					// Keeps only the text after the last slash or backslash, so "C:\docs\a.txt"
					// gives "a.txt". With neither present, the max is -1 and the whole name is
					// kept.
					String name = fileName.substring(
							Math.max(fileName.lastIndexOf("\\"),
									fileName.lastIndexOf("/")) + 1);
					
					if(!"".equals(StringUtils.defaultString(name))
							&& !".".equals(name) && !"..".equals(name)
							&& !isScriptName(name))
					{
						// No separator is inserted, so accessoryPath must end with one for the
						// file to land inside that directory.
						String accPath = accessoryPath + name;
					
						File f = new File(webPath + accessoryPath);
						if (!f.exists())
							f.mkdirs();
					
						AccessoriesForm acc = new AccessoriesForm();
						acc.setName(name);
						acc.setPath(accPath);
						acc.setStart_time(new Timestamp(System.currentTimeMillis()));
						acc.setUserid(userId);
					
						try 
						{
							item.write(new File(webPath + accPath));
							// A record is added only after its file is written; a failed write is
							// printed and that file is skipped.
							AccessoriesList.add(acc);
						} catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
				} else {
					formMap.put(item.getFieldName(), item.getString());
				}
			}

			// 把附件集合和表单字段拷贝到表单VO中
			try 
			{
				// Put after the loop, so this list replaces any form field that was also named
				// accessoriesList.
				formMap.put("accessoriesList", AccessoriesList);
				BeanUtils.populate(fVo, formMap);
			} catch (IllegalAccessException ile) 
			{
				ile.printStackTrace();
			} catch (InvocationTargetException ite) 
			{
				ite.printStackTrace();
			}

		} catch (FileUploadException e) 
		{
			// On a parse failure nothing is copied and fVo is returned as passed in.
			e.printStackTrace();
		}
		return fVo;   				
   }
}
