/*
 * Checks the arguments of requests that move users between organizations, then hands them to the
 * implementation returned by UserCheckOrgFactory. Each method returns a two-element array: element
 * 0 is "true" or "false". Element 1 holds either a fixed message for a rejected argument or the
 * text the implementation appended to messStr when it reports failure. On success element 1 stays
 * null. A rejected argument returns at once, before the implementation is called.
 */
package com.meltano.sysmgrcore.purviewmanager.usercheckorg;

import com.meltano.sysmgrcore.purviewmanager.usercheckorg.api.UserCheckOrgFactory;

/**
 * 用户机构之间关系的DWR类
 *
 */
public class UserCheckOrgDWRManager
{

    /**
     * 进行多个用户的跨机构借调
     * @param userIDs 多个用户id 例如[id1,id2,id3...]
     * @param orgIDs 多个机构的id 例如[id1,id2,id3...]
     * @param outOperation 调出类型 二借调[second] 永久[part]
     * @param cacheTime 缓存时间
     * @param endTime 失效时间
     * @param secondEndOperation 二借调的结束操作 [0][1]
     * @param appIDs 应用唯一id
     * @return [0]是否成功 [1]提示信息
     */
    public String[] saveUserCheckOutOrg(String userIDs, String orgIDs, String outOperation, String cacheTime
                                        , String endTime, String secondEndOperation,String appIDs)
    {
        // Element 1 is only set on failure, so callers get null there after a successful save.
        String[] messages = new String[2];
        // The implementation appends its failure reason here; it is read only when the call
        // returns false.
        StringBuffer messStr = new StringBuffer();
        boolean bl = false;
        // Only the trimmed values part and second are accepted; a null, blank or other value fails
        // without saving anything.
        if(null != outOperation && !outOperation.trim().equals(""))
        {
            if(outOperation.trim().equals("part"))//调出操作：永久调动
            {
                // A permanent transfer takes no times or end operation, so cacheTime, endTime and
                // secondEndOperation are ignored on this path.
                bl = UserCheckOrgFactory.getIUserCheckOrgInstance().saveUserCheckOutOrgByUserPart(userIDs, orgIDs,appIDs,messStr);
            }
            else if(outOperation.trim().equals("second"))//调出操作：二借调
            {
                int endOperation = 0;
                // After trimming, the end operation must be exactly 0 or 1; for example, " 1 "
                // gives 1, while "2" or an empty value fails before any save.
                if(null != secondEndOperation &&  !secondEndOperation.trim().equals(""))
                {
                    if(secondEndOperation.trim().equals("0"))
                    {
                        endOperation = 0;//普通操作
                    }
                    else if(secondEndOperation.trim().equals("1"))
                    {
                        endOperation = 1;//二级借调操作 条件互斥
                    }
                    else
                    {
                        messages[0] = "false";
                        messages[1] = "保存失败！借调结束操作不正确！";
                        return messages;
                    }
                }
                else
                {
                    messages[0] = "false";
                    messages[1] = "保存失败！借调结束操作为空！";
                    return messages;
                }

                // cacheTime and endTime are passed on as given and are not checked here.
                bl = UserCheckOrgFactory.getIUserCheckOrgInstance().saveUserCheckOutOrgByUserSecond(userIDs, orgIDs, cacheTime, endTime, endOperation,appIDs,messStr);
            }
            else
            {
                messages[0] = "false";
                messages[1] = "保存失败！调出操作错误！";
                return messages;
            }
        }
        else
        {
            messages[0] = "false";
            messages[1] = "保存失败！调出操作为空！";
            return messages;
        }

        // bl can only be false here if the implementation returned false, because every rejected
        // argument has already returned.
        if(bl)
        {
            messages[0] = "true";
        }
        else
        {
            messages[0] = "false";
            messages[1] = messStr.toString();
        }

        return messages;
    }

    /**
     * 修改用户跨机构借调记录 取回的信息保存
     * @param userID 用户id
     * @param orgID 机构id
     * @param cacheTime 缓存时间
     * @param endTime 失效时间
     * @param secondEndOperation 二借调的结束操作 [0][1]
     * @param appIDs 应用唯一id
     * @return [0]是否成功 [1]提示信息
     */
    public String[] editUserCheckInOrgBySecondUser(String userID, String orgID, String cacheTime
                                                   , String endTime, String secondEndOperation,String appIDs)
    {
        String[] messages = new String[2];
        StringBuffer messStr = new StringBuffer();
        boolean bl = false;
        int endOperation = 0;
        // The same 0 or 1 check as in saveUserCheckOutOrg, with the messages worded for an edit.
        if(null != secondEndOperation &&  !secondEndOperation.trim().equals(""))
        {
            if(secondEndOperation.trim().equals("0"))
            {
                endOperation = 0;//普通操作
            }
            else if(secondEndOperation.trim().equals("1"))
            {
                endOperation = 1;//二级借调操作 条件互斥
            }
            else
            {
                messages[0] = "false";
                messages[1] = "修改失败！借调结束操作不正确！";
                return messages;
            }
        }
        else
        {
            messages[0] = "false";
            messages[1] = "修改失败！借调结束操作为空！";
            return messages;
        }

        // Reached only with a valid end operation; userID, orgID and appIDs are passed on without
        // checks.
        bl = UserCheckOrgFactory.getIUserCheckOrgInstance().editUserCheckInOrgBySecondUser(userID, orgID, cacheTime, endTime, endOperation,appIDs,messStr);

        if(bl)
        {
            messages[0] = "true";
        }
        else
        {
            messages[0] = "false";
            messages[1] = messStr.toString();
        }

        return messages;
    }

    /**
     * 保存用户调入机构的信息
     * @param userorgid userID:orgID
     * @param appIDs 应用id
     * @return [0]是否成功 [1]提示信息
     */
    public String[] saveUserCheckInOrg(String userorgid,String appIDs)
    {
        String[] messages = new String[2];
        boolean bl = false;
        StringBuffer messStr = new StringBuffer();
        if(null != userorgid && !userorgid.trim().equals(""))
        {
            String userID = "";
            String orgID = "";
            // userorgid must be exactly userID:orgID. For example, u1:o9 gives u1 and o9, while
            // u1, u1: or u1:o9:x leave both ids empty and fail as an empty user id.
            String[] temp = userorgid.split(":");
            if(temp.length == 2)
            {
                userID = temp[0];
                orgID = temp[1];
            }
            // The user id is checked before the organization id, so when both are blank the
            // message names the user.
            if(null != userID && !userID.trim().equals(""))
            {
                if(null != orgID && !orgID.trim().equals(""))
                {
                    // appIDs is passed on without a check.
                    bl = UserCheckOrgFactory.getIUserCheckOrgInstance().saveUserCheckInOrg(userID, orgID,appIDs,messStr);
                    if(bl)
                    {
                        messages[0] = "true";
                    }
                    else
                    {
                        messages[0] = "false";
                        messages[1] = messStr.toString();
                    }
                }
                else
                {
                    messages[0] = "false";
                    messages[1] = "保存失败！机构ID为空！";
                }
            }
            else
            {
                messages[0] = "false";
                messages[1] = "保存失败！用户ID为空！";
            }
        }
        else
        {
            messages[0] = "false";
            messages[1] = "保存失败！用户机构ID为空！";
        }

        // Every branch sets element 0 before this single return.
        return messages;
    }

}
