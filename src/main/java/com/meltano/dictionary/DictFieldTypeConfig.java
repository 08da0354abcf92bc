/*
 * Loads a mapping from each database type and field category (character, number or time) to a
 * comma-separated list of column type names, read from dictfieldtype.xml under the configured
 * approot's WEB-INF/classes. The static initializer fills the shared map once at class load, and
 * reset rebuilds it on demand. isDictFieldType then checks a column type name against the list for
 * the default database's type. Both init and isDictFieldType are synchronized on the class, so a
 * lookup never runs while the map is being rebuilt.
 */
package com.meltano.dictionary;

import com.meltano.config.ConfigManager;
import com.frameworkset.common.poolman.DBUtil;
import com.frameworkset.common.poolman.util.SQLManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class DictFieldTypeConfig {
    ///数据类型配置文件物理路径
    private static final String sfs_DICTFIELDTYPE_PATH =
            ConfigManager.getInstance().getConfigValue("approot") + File.separatorChar + "WEB-INF" + File.separatorChar +
            "classes" + File.separatorChar + "dictfieldtype.xml";

    /**
     * Category names; matched case-insensitively against child element names of each dictfieldtype
     * entry and, lowercased, used as key suffixes.
     */
    public static final String CHARACTER = "character";
    public static final String NUMBER = "number";
    public static final String TIME = "time";

    /**
     * Keys are "<dbtype>_<category>" in lower case; values are the trimmed text of the category
     * element, still comma-separated.
     */
    private static Map<String, String> map = new HashMap<String, String>();

    static{
        // Runs only after the path and map initializers because it is declared after them; moved
        // above them, map would still be null here.
        init();
    }

    private static synchronized void init() {
        try {
            // Cleared before reading, so a file that cannot be read leaves the map empty rather
            // than keeping the previous entries.
            map.clear();
            SAXReader saxReader = new SAXReader();
            Document document = saxReader.read(sfs_DICTFIELDTYPE_PATH);
            List list = document.selectNodes("root/dictfieldtype");
            Iterator iter = list.iterator();
            String dbtype = "";
            String value = "";
            while (iter.hasNext()){
                Element element = (Element) iter.next();
                dbtype = element.attributeValue("dbtype");
                if (null != dbtype && !dbtype.trim().equals("")){
                    // One entry can serve several database types: dbtype="oracle,mysql" with
                    // <character>varchar2,char</character> stores "varchar2,char" under both
                    // "oracle_character" and "mysql_character".
                    String[] temp = dbtype.split(",");
                    for (int i = 0; i < temp.length; i++) {
                        if (null != temp[i] && !temp[i].trim().equals("")){
                            Iterator iter1 = element.elementIterator();
                            while (iter1.hasNext()) {
                                Element element1 = (Element) iter1.next();
                                value = "";
                                if (CHARACTER.equalsIgnoreCase((element1.getName()+"").trim()) || NUMBER.equalsIgnoreCase((element1.getName()+"").trim()) || TIME.equalsIgnoreCase((element1.getName()+"").trim())){
                                    value = element1.getText();
                                    if (null != value && !value.trim().equals("")) {
                                        // Blank text is skipped; a later entry with the same key
                                        // replaces an earlier one.
                                        map.put(temp[i].trim().toLowerCase() + "_" + element1.getName().trim().toLowerCase(), value.trim());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed, so callers and reset see no exception.
            e.printStackTrace();
        }
    }

    public static void reset(){
        init();
    }

    public static synchronized boolean isDictFieldType(String dictField, String type){
        boolean bl = false;
        if (null != dictField && !dictField.trim().equals("") && null != type && !type.trim().equals("")){
            // The database type comes from the default pool's adapter, so for an "oracle" default,
            // type "Character" reads key "oracle_character".
            String value = map.get(DBUtil.getDBAdapter(SQLManager.getInstance().getDefaultDBName()).getDBTYPE().toLowerCase().trim() + "_" + type.trim().toLowerCase());
            if (null != value && !value.trim().equals("")){
                String[] temp = value.split(",");
                for (int i = 0; i < temp.length; i++) {
                    // Case-insensitive and trimmed, so "VARCHAR2" matches the listed "varchar2";
                    // an empty argument or missing key gives false.
                    if (dictField.trim().equalsIgnoreCase(temp[i].trim())) {
                        bl = true;
                        return bl;
                    }
                }
            }
        }
        return bl;
    }
}
