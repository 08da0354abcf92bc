/*
 * Struts action that lists rows of td_comm_idea1, highest id first, optionally narrowed to topics
 * containing the submitted text. Each row is turned into a new form bean with its id, a topic cut
 * to at most 19 characters and a time cut to 19 characters. The beans go into a Vector that is set
 * on the submitted form with their count. The search text is kept on the form, which is then
 * stored under the mapping's attribute before forwarding to "/viewlist".
 */
package com.meltano.comm.yjzj.action;

import com.meltano.comm.yjzj.form.form;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.util.StringUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class viewlist extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm actionForm,
            HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {

        form myForm = (form) actionForm;
        String topic = StringUtil.replaceNull(myForm.getTopic()); //标题
        String listsql = "";
        // Null becomes "" through replaceNull, and "" means no filter. Otherwise single quotes are
        // doubled, so it's becomes it''s inside the literal.
        if (topic.length()>0){
           listsql ="select * from td_comm_idea1 where topic like'%"+topic.replace("'", "''")+"%' order by id desc";
        }
        else {
           listsql = "select * from td_comm_idea1 order by id desc";
        }
        DBUtil dbUtil = new DBUtil();

        List actionList = new LinkedList();

        try {
            dbUtil.executeSelect(listsql);

            // No rows means an early return: the form's count and table keep their earlier values
            // and the form is not re-stored in any scope.
            if (dbUtil.size() <= 0) {
                return mapping.findForward("/viewlist");
            } else {
                for (int i = 0; i < dbUtil.size(); i++) {
                    form actionForm3 = new form();
                    actionForm3.setId(dbUtil.getString(i,"id"));
                    //若标题太长.>20，则截取
                    String shortTopic=StringUtil.replaceNull(dbUtil.getString(i,"topic"));
                    // Example: a 30-character title becomes its first 16 characters plus "...", 19
                    // in total.
                    if(shortTopic.length()>20){  //限制每条标题不超过20个汉字
                              shortTopic=shortTopic.substring(0,16)+"...";
                    }
                    actionForm3.setTopic(shortTopic);
                    // The time text must hold at least 19 characters. A shorter or null value
                    // throws here and ends up as the ServletException below.
                    actionForm3.setTime(dbUtil.getString(i, "time").substring(0, 19));
                    actionList.add(i, actionForm3);
                }
            }
        }
        catch (Exception exception) {

            System.out.println("读取错误");
            // Every failure inside the try, including the substring above, leaves through this
            // wrapped exception.
            throw new ServletException("读取错误", exception);

        }

        Iterator it = actionList.iterator();
        Collection allTable = null;
        Vector entries = new Vector();
        int count_table = 0;
        // count_table ends equal to the number of rows, and the Vector keeps the query's
        // id-descending order.
        while (it.hasNext()) {
            form actionForm2 = new form();
            actionForm2 = (form) it.next();

            entries.add(actionForm2);
            count_table++;
        }
        allTable = entries;

        myForm.setCount_table(String.valueOf(count_table));
        myForm.setAllTable(allTable);
        // Puts the trimmed search text back, so the page can show the filter that produced this
        // list.
        myForm.setTopic(topic);


        HttpSession session = request.getSession();
        // A scope other than "request", including none, stores the form in the session, creating
        // the session if needed.
        if("request".equals(mapping.getScope()))
            request.setAttribute(mapping.getAttribute(), myForm);
        else
            session.setAttribute(mapping.getAttribute(), myForm);

        return mapping.findForward("/viewlist");
    }

}
