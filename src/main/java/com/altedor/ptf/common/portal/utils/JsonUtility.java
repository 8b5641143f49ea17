/*
 * Converts a Spring SqlRowSet into column names and rows of strings, and renders such rows as a
 * JSON string of objects under a "data" key. GetListFromRowset returns a two-element list, with
 * the names first and the rows second. getJsonResponse takes the rows and the names as separate
 * arguments and pairs each value with the name at the same position.
 */
package com.altedor.ptf.common.portal.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.jdbc.support.rowset.SqlRowSetMetaData;

public class JsonUtility {
	/**
	 * Every column is read with getString, so numbers and dates arrive as text. Any exception
	 * leaves the result empty, because both lists are added only after the loop finishes.
	 */
	public static List GetListFromRowset(SqlRowSet dataRow)
	{
		List retVal = new ArrayList();
		List<List<String>> dataList = new ArrayList();
		try
		{
			SqlRowSetMetaData rowSetMetaData = dataRow.getMetaData();		
			int columnCount = rowSetMetaData.getColumnCount();
			List<String> nameList = new ArrayList();
			for (int count = 1; count <= columnCount;count ++)
			{
				String columnName = rowSetMetaData.getColumnName(count);  
				nameList.add(columnName);	
			}
			while ( dataRow.next() )
			{
				List<String> tempList = new ArrayList();
				for (int count = 1; count <= columnCount;count ++)
				{
					String val = dataRow.getString(count);  
					tempList.add(val);	
				}
				dataList.add(tempList);
			}			
			retVal.add(nameList);
			retVal.add(dataList);
		}
		catch (Exception e)
		{
			//Lets just return a blank list on error
		}
		return retVal;
	}
	/**
	 * Null values become empty strings. Example: names [id, name] and one row ["7", null] give
	 * {"data":[{"id":"7","name":""}]}. A row with more values than nameList has names fails when
	 * it indexes past the end of nameList.
	 */
	public static String getJsonResponse(List pList, List nameList) throws NumberFormatException, JSONException
	{
		JSONObject obj = null;
		JSONArray jsonArray = new JSONArray();		
		for (int i = 0; i < pList.size(); i++) {
			List innerList = (List)pList.get(i);	
			obj = new JSONObject();
			for (int c=0; c < innerList.size(); c++) {
				String name = nameList.get(c).toString();
				String val = (null == innerList.get(c))?"":innerList.get(c).toString();
				obj.put(name, val);
			}
			jsonArray.put(obj);		
		}
		obj = new JSONObject();
		obj.put("data",jsonArray);
		return obj.toString();
	}
}
