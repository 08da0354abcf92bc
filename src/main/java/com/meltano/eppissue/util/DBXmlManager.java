/*
 * Holds one dom4j document that mirrors a database table as XML: a table name, a key column name,
 * and one rows element per record whose children are named after the columns and carry a data_type
 * attribute. creatDBTableToXml reads column names and types from Oracle's USER_TAB_COLS into
 * attrmap, runs the given query and appends the rows; writerXML then saves the document in GBK.
 * getRows, getColumns and getattrValue read a saved file back, and setAttrmap can fill attrmap
 * from such a file so setRows has a type for every column. Path-based edits act on the first
 * matching node.
 */
package com.meltano.eppissue.util;

import com.frameworkset.common.poolman.PreparedDBUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 *类功能说明：存储、读取、修改XML文件。
 * XML文件结构
 * <?xml version="1.0" encoding="GBK"?>
 * <database>
 * 		<tables>
 * 			<tablename>WORKFLOW_SERVER</tablename>
 * 			<id>ID</id>
 * 			<rows>
 * 				<id>1</id>
 * 				<server_name>发布优化自动化系统</server_name>
 * 				<server_desc>用于优化发布工作</server_desc>
 * 				<server_type>配置服务</server_type>
 * 			</rows>
 * 			<rows>
 * 				<id>2</id>
 * 				<.........
 *          </rows>
 * </tables>
 * </database>
 */
public class DBXmlManager {
	
	private Document document = null ;
	/**
	 * Maps column name to Oracle data type; setRows needs an entry for every column it writes,
	 * since it calls toString on the looked-up value.
	 */
	private Map<String,String> attrmap = new HashMap<String,String>();
	
	public DBXmlManager(String url){
		// An existing file must parse, otherwise construction fails; a missing file yields an
		// empty skeleton (database/tables with empty tablename and id) that reaches disk only
		// through writerXML.
		if(new File(url).exists()){
		document = getDom(url) ;
		if(document == null) throw new IllegalArgumentException("XML文件无法读取: " + url) ;
		}
		else{
			document = DocumentHelper.createDocument();
			document.addElement("database") ;
			creatElement("database", "tables", "") ;
			creatElement("database/tables", "tablename", "") ;
			creatElement("database/tables", "id", "") ;
		}
	}
	
	/**
	 * 在第一个匹配的节点下创建元素(Element)
	 * @param elementUrl 元素链接路劲
	 * @param elementName 元素名称（标签）
	 * @param elementValue 元素值
	 */
	private void creatElement(String elementUrl, String elementName, String elementValue) {
		// Paths are XPath relative to the document, e.g. "database/tables"; with no match nothing
		// is added.
		List list = document.selectNodes(elementUrl);
		Iterator iter = list.iterator();
		if (iter.hasNext()) 
		{ 
			Element element = (Element) iter.next();
			Element nameElement = element.addElement(elementName);
			// an empty text beside child elements breaks dom4j 1.6.1's writer (StringIndexOutOfBounds): leave it out
			if (!elementValue.equals("")) nameElement.setText(elementValue);
		}
	}
	
	/**
	 * 根据指定的xml文档路劲返回Document
	 * @param url 文档路劲
	 * @return Docunment 获取的文件,如果发生异常则返回值为 null
	 */
	private Document getDom(String url) {
		SAXReader saxReader = new SAXReader();
		try {
			//不解析外部实体及外部DTD
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Returns null on any parse error; the constructor turns that into
			// IllegalArgumentException.
			return saxReader.read(new File(url));
		} catch (SAXException e) {
			e.printStackTrace() ;
		} catch (DocumentException e) {
			e.printStackTrace() ;
		}
		return null ;
	}
	
	/**
	 * 获取当前节点url下的值
	 * 	exp: url = "database/rows/id",则返回信息ID的值.
	 * @param elementUrl 被获取的节点
	 * @return 返回该节点的值
	 */
	private String getElementValue(String elementUrl){
		List list = document.selectNodes(elementUrl);
		Iterator iter = list.iterator();
		if (iter.hasNext()) 
		{ 
			Element element = (Element) iter.next();
			// An empty element and a missing one both give "", so callers cannot tell them apart.
			return element.getText() ;
		}
		return "" ;
	}
	
	/**
	 * 修改指定路劲下第一个节点的值
	 * @param elementUrl 被修改的节点
	 * @param value 需要修改的值
	 */
	private void updateElement(String elementUrl, String value) {
		List list = document.selectNodes(elementUrl);
		Iterator iter = list.iterator();
		// With no matching node the value is silently dropped.
		if (iter.hasNext()) 
		{ 
			Element element = (Element) iter.next();
			element.setText(value) ;
		}
	}
	
	/**
	 * 把当前文件写入指定路劲
	 * @param url 新建的文件路劲
	 */
	public boolean writerXML(String url){
		XMLWriter writer = null;
		OutputFormat format = OutputFormat.createPrettyPrint();
		// The same encoding is set on the format, which writes the XML declaration, and on the
		// stream writer, so the declared and actual encodings agree.
		format.setEncoding("GBK") ;
		try {
			writer = new XMLWriter(new OutputStreamWriter(new FileOutputStream(url), "GBK"),format);
			writer.write( document );
			writer.close();
			// Returns true only when write and close succeed; an IOException, including one from
			// opening the file, gives false.
			return true ;
		} catch (IOException e) {
			e.printStackTrace() ;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace() ;
				}
			}
		}
		return false ;
	}
	/**
	 * 修改表名
	 * @param values 表名称
	 */
	public void setTablename(String values){
		updateElement("database/tables/tablename", values);
	}
	/**
	 * 获取表名
	 * @return 返回表名
	 */
	public String getTablename(){
		return getElementValue("database/tables/tablename");
	}
	
	/**
	 * 修改主键名
	 * @param values 参数值
	 */
	public void setID(String values){
		updateElement("database/tables/id", values);
	}
	
	/**
	 * 获取主键名
	 * @return 返回主键名
	 */
	public String getID(){
		return getElementValue("database/tables/id");
	}
	
	/**
	 * 新建行记录
	 * @param colList 列
	 * @param rowList 行
	 */
	public void setRows(List colList, List rowList){
		for(int i = 0 ; i < rowList.size(); i++){
			Map map = (Map)rowList.get(i) ;
			
			// Each record is appended under the first tables element, after any rows already
			// present, so a document loaded from a file keeps its old records.
			Iterator iterRow = document.selectNodes("database/tables").iterator();
			if(iterRow.hasNext()){
				Element elementRow = (Element) iterRow.next();
				Element rowsElement = elementRow.addElement("rows") ;
				for(int j = 0; j < colList.size(); j ++){
					Element rowElement = rowsElement.addElement(colList.get(j).toString());
					// Null column values leave the element empty and read back through getRows as
					// "". Example: colList [ID, NAME] with {ID="1", NAME=null} gives a rows
					// element with ID text 1 and an empty NAME, each carrying its attrmap type.
					if( null != map.get(colList.get(j)) ) rowElement.setText( map.get(colList.get(j)).toString() );
					rowElement.addAttribute("data_type",attrmap.get(colList.get(j)).toString());
				}
			}
		}
	}
	
	/**
	 * 获取行记录集合.
	 * @return 返回行集合记录(格式： [[列,值],[列,值]...],[[列,值],[列,值]...]...)
	 */
	public List getRows(){
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Iterator iterRow = document.selectNodes("database/tables/rows").iterator();
		Map<String, String> map = null ;
		while(iterRow.hasNext()){
			Element elementRow = (Element) iterRow.next();
			//节点迭代器
			Iterator iterator = elementRow.elementIterator();
			map = new HashMap<String, String>() ;
			while(iterator.hasNext()){
				Element element = (Element) iterator.next();
				// One map per rows element, child tag to text; a repeated tag keeps its last
				// value.
				map.put(element.getName(), element.getText()) ;
			}
			list.add(map);
		}
		return list ;
	}
	/**
	 * 返回表头
	 * @return
	 */
	public List getColumns(){
		List<String> list = new ArrayList<String>();
		Iterator iterRow = document.selectNodes("database/tables/rows").iterator();
		while(iterRow.hasNext()){
			Element elementRow = (Element) iterRow.next();
			//节点迭代器
			Iterator iterator = elementRow.elementIterator();
			while(iterator.hasNext()){
				Element element = (Element) iterator.next();
				list.add(element.getName()) ;
			}
			// Only the first record is inspected; a document without rows gives an empty list.
			break ;
		}
		return list ;
	}


	/**
	 * 从第一行记录中获取指定列的数据类型
	 * @param columnsName 列名
	 * @return 数据类型,未找到则为""
	 */
	public String getattrValue(String columnsName){
		Iterator iterRow = document.selectNodes("database/tables/rows").iterator();
		if(iterRow.hasNext()){
			Element elementRow = (Element) iterRow.next();
			//节点迭代器
			Iterator iterator = elementRow.elementIterator();
			while(iterator.hasNext()){
				Element element = (Element) iterator.next();
				if(element.getName().equals(columnsName)){

					// Null when the column exists but has no data_type attribute; "" when the
					// first record lacks the column or there are no records.
					return element.attributeValue("data_type");
				}

			}
		}
		return "";
	}

	/**
	 * 根据某一表生成xml格式的行记录.
	 * @param tableName 表名
	 * @param id 主键字段
	 * @param sql 数据获取sql
	 * @return
	 */
	public boolean creatDBTableToXml( String tableName, String id, String sql){
		Map<String, String> map = null ;
		List<Map<String, String>> rowList = new ArrayList<Map<String, String>>() ;
		// The name is upper-cased because the data dictionary stores unquoted names that way; the
		// lookup also fills attrmap as a side effect.
		List colList = getBDTableColName(tableName.toUpperCase()) ;
		PreparedDBUtil preDBUtil=new PreparedDBUtil();
		try {
			preDBUtil.preparedSelect( sql ) ;
			preDBUtil.executePrepared() ;
			for( int i = 0 ; i < preDBUtil.size() ; i++){
				map = new HashMap<String, String>() ;
				for( int j = 0; j < colList.size() ; j ++){
						// Each column is read by name, so the query must return every column of
						// the table under its dictionary name.
						map.put( colList.get(j).toString(), preDBUtil.getString(i, colList.get(j).toString())) ;
				}
				rowList.add(map) ;
			}
			// Name, key and rows are set only after all rows are read, so a query failure returns
			// false with the document unchanged.
			setTablename( tableName.toUpperCase() ) ;
			setID( id.toUpperCase() ) ;
			setRows( colList, rowList ) ;
		} catch (SQLException e) {
			e.printStackTrace() ;
			return false ;
		}
		return true ;
	}
	
	//获取表的列名,并记录各列的数据类型
	List getBDTableColName(String tableName) {
		List colList = new ArrayList() ; 
		PreparedDBUtil preDBUtil=new PreparedDBUtil();
		// USER_TAB_COLS lists only the current schema user's columns, so tables of other schemas
		// yield no columns.
		String colSql = "select * from USER_TAB_COLS where table_name=?" ;
		try {
			preDBUtil.preparedSelect(colSql) ;
			preDBUtil.setString(1, tableName) ;
			preDBUtil.executePrepared() ;
			for(int i = 0 ; i < preDBUtil.size() ; i ++){
				String columnname=preDBUtil.getString(i, "column_name") ;
				String column_type=preDBUtil.getString(i, "DATA_TYPE");
				colList.add( columnname );
				attrmap.put(columnname,column_type);
			}
		} catch (SQLException e) {
			// Errors are only printed; the caller then gets the columns gathered so far, possibly
			// none.
			e.printStackTrace();
		}
		return colList;
	}

	public void setAttrmap(String url, List list){

		if(list!=null){
			// A missing file here yields a skeleton with no rows, so every type becomes "".
			DBXmlManager xml = new DBXmlManager(url) ;
			int i=0;
			int size=list.size();
			String coln = "";
			for(i=0;i<size;i++)//将获取到的列名作为索引，取出表中该列的数据类型。
			{
				coln = list.get(i).toString();
				// Copies the data_type recorded on the file's first record for each listed column,
				// overwriting any existing entry.
				attrmap.put(coln,xml.getattrValue(coln));
			}
		}
		
	}
}
