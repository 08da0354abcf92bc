/*
 * Builds one parameterised select on td_sm_roleresop from a conditions map. It maps each row to a
 * Permission and orders the result by resource type, resource and operation.
 */
package com.meltano.sysmgrcore.manager.db;

import com.frameworkset.common.poolman.PreparedDBUtil;
import com.meltano.sysmgrcore.entity.Permission;
import com.meltano.sysmgrcore.exception.ManagerException;
import com.meltano.sysmgrcore.manager.ResManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Grants in td_sm_roleresop: role_id is a role, or a user when types is 'user'.
 */
public class ResManagerImpl implements ResManager {
    public List<Permission> getResList(Map<String, String> conditions) throws ManagerException {
        List<String> params = new ArrayList<String>();
        StringBuilder sql = new StringBuilder("select * from td_sm_roleresop where ");
        String id = conditions.get("id");
        // Only typs "user" takes this branch. It returns grants stored directly against the user
        // id, plus grants of any role the user holds; nvl counts a null types as a role grant. Any
        // other or missing typs treats id as a role.
        if ("user".equals(conditions.get("typs"))) {
            sql.append("((types = 'user' and role_id = ?) or (nvl(types, 'role') <> 'user'"
                    + " and role_id in (select role_id from td_sm_userrole where user_id = ?)))");
            params.add(id);
            params.add(id);
        } else {
            sql.append("nvl(types, 'role') <> 'user' and role_id = ?");
            params.add(id);
        }
        // Column names come from this fixed table and only the values come from the map; a null or
        // empty value adds no filter. For example, typs user, id u1 and restypeId menu give params
        // [u1, u1, menu] and end the where clause with "and restype_id = ?".
        String[][] filters = {{"orgId", "org_id"}, {"restypeId", "restype_id"}, {"resId", "res_id"}};
        for (String[] filter : filters) {
            String value = conditions.get(filter[0]);
            if (value != null && !value.equals("")) {
                sql.append(" and ").append(filter[1]).append(" = ?");
                params.add(value);
            }
        }
        sql.append(" order by restype_id, res_id, op_id");
        try {
            PreparedDBUtil db = new PreparedDBUtil();
            db.preparedSelect(sql.toString());
            // params holds values in the order their ? marks were appended, so binding by index
            // lines them up.
            for (int i = 0; i < params.size(); i++)
                db.setString(i + 1, params.get(i));
            db.executePrepared();
            List<Permission> list = new ArrayList<Permission>();
            for (int i = 0; i < db.size(); i++) {
                Permission permission = new Permission();
                permission.setOpId(db.getString(i, "op_id"));
                permission.setResId(db.getString(i, "res_id"));
                permission.setRoleId(db.getString(i, "role_id"));
                permission.setRestypeId(db.getString(i, "restype_id"));
                permission.setResName(db.getString(i, "res_name"));
                permission.setTypes(db.getString(i, "types"));
                permission.setOrgId(db.getString(i, "org_id"));
                list.add(permission);
            }
            return list;
        } catch (Exception e) {
            throw new ManagerException(e.getMessage());
        }
    }
}
