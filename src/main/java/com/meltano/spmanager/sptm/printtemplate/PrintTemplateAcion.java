/*
 * Struts dispatch action for print templates: one method forwards to the add page, the other
 * removes the checked templates. For each id it deletes the template row and its accessory rows.
 * It then removes the accessory files found relative to the web application's root directory.
 */
package com.meltano.spmanager.sptm.printtemplate;

import com.meltano.spmanager.sptm.accessories.AccessoriesDAO;
import com.frameworkset.common.poolman.PreparedDBUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class PrintTemplateAcion extends DispatchAction {
    /**
     * 新增打印模板
     */
    public ActionForward newMember(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
                                   HttpServletResponse response) throws Exception {
        return mapping.findForward("templateadd");
    }
    
    /**
     * 删除打印模板
     */
    public ActionForward deleteMember(ActionMapping mapping, ActionForm form, HttpServletRequest request, 
                                      HttpServletResponse response) throws Exception {
        // Ids come from the checkBoxOne checkboxes; a null array means nothing was checked and the
        // method only forwards.
        String[] id = request.getParameterValues("checkBoxOne");
       
        PreparedDBUtil conn = null;
        AccessoriesDAO accessoriesDAO = new AccessoriesDAO();
        ArrayList filePath = new ArrayList();
        File file= null;
        String path = request.getRealPath("/");
        
        if (id != null) {
            for (int i = 0; i < id.length; i++) {
                try {
                    String templateId = id[i];
                    System.out.println(templateId);
                    StringBuffer sqlBuffer = new StringBuffer();
                    StringBuffer sqlBuffer2 = new StringBuffer();
                    // Single quotes in the id are doubled so the value stays inside the SQL string
                    // literal.
                    sqlBuffer.append("delete from td_sp_printtemplate where id='"+templateId.replace("'", "''")+"'");
                    sqlBuffer2.append("delete from td_sp_accessories where business_id='"+templateId.replace("'", "''")+"'");
                    conn = new PreparedDBUtil();
                    // The stored paths are fetched before either delete runs, and each is resolved
                    // relative to the real path of the web root.
                    filePath = accessoriesDAO.getAccessoriesPath(templateId);
                    conn.executeDelete(sqlBuffer.toString());
                    conn.executeDelete(sqlBuffer2.toString());
                    for(int j=0;j<filePath.size();j++){
                        path = request.getRealPath("/") + filePath.get(j);
                        System.out.println(path);
                        
                        // Null or empty paths are skipped with a message; an existing file that
                        // cannot be deleted is only reported, and a path with no file behind it is
                        // passed over.
                        if(filePath.get(j)!=null && !filePath.get(j).equals("")){
                            file = new File(path);
                            if (file.exists()) {
                                if (file.delete()) {
                                    System.out.println("删除硬盘文件成功!");
                                    path = request.getRealPath("/");
                                } else {
                                    System.out.println("删除硬盘文件失败!");
                                }
                            }
                        } else {
                            System.out.println("文件不存在");
                        }
                    }
                    request.setAttribute("isDelete", "ok");
                } catch (SQLException e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
        return mapping.findForward("addtemplate");
    }
}
