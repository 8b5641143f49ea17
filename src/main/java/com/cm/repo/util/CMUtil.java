/*
 * Static helpers for the rest of the code: a shared Gson instance, property lookups from two
 * properties files and from a database table, and text formatting of dates, durations and names.
 * The class initializer builds an embedded Infinispan cache before any method runs.
 * getPropertyValue reads through that cache and falls back to getPropertyValueFromDB, which looks
 * up its data source by JNDI on every call. The formatting helpers share no state.
 */
package com.cm.repo.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang3.StringUtils;
import org.infinispan.Cache;
import org.infinispan.configuration.cache.ConfigurationBuilder;
import org.infinispan.configuration.global.GlobalConfigurationBuilder;
import org.infinispan.configuration.global.GlobalJmxStatisticsConfigurationBuilder;
import org.infinispan.eviction.EvictionStrategy;
import org.infinispan.manager.DefaultCacheManager;
import org.infinispan.manager.EmbeddedCacheManager;

public class CMUtil {
	/**
	 * Writes null fields as JSON null and leaves characters such as < and & unescaped in the
	 * output.
	 */
	public static final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private static Cache<Object, Object> cache = null;
	private static EmbeddedCacheManager manager = null;
	private static String DataSource = "java:/DI_BI_DW";
	static {
		if (cache == null && manager == null) {
			// Load General Config File of Cache Manager
			new GlobalConfigurationBuilder().globalJmxStatistics().allowDuplicateDomains(true);
			GlobalJmxStatisticsConfigurationBuilder globalJmxStatisticsConfigurationBuilder = new GlobalConfigurationBuilder().globalJmxStatistics().jmxDomain("cm-repo-domain");
			globalJmxStatisticsConfigurationBuilder.allowDuplicateDomains(true);
			manager = new DefaultCacheManager(globalJmxStatisticsConfigurationBuilder.build());
			// The cache holds at most 100 entries and evicts by LIRS, so an evicted property is
			// read from the database again on its next lookup.
			manager.defineConfiguration("cm-cache", new ConfigurationBuilder().eviction()
																												.strategy(EvictionStrategy.LIRS).maxEntries(100).build());
			cache = manager.getCache("cm-cache");
		}
	}

	public static String getPropertyValueEval(final String param) {
		if (param == null || param.isEmpty()) {
			return "";
		}
		PropertiesConfiguration propertiesConfiguration = null;

		try {
			propertiesConfiguration = new PropertiesConfiguration("cmapplication.properties");

		} catch (ConfigurationException e) {
			e.printStackTrace();
			return "";
		}

		// A load failure or a key missing from the file gives an empty string.
		Object value = propertiesConfiguration.getProperty(param);
		return value == null ? "" : value.toString();
	}

	/**
	 * Works like getPropertyValueEval but reads pom.properties. Both reload their file on every
	 * call instead of keeping it.
	 */
	public static String getPropertyValueFromPom(final String param) {
		if (param == null || param.isEmpty()) {
			return "";
		}
		PropertiesConfiguration propertiesConfiguration = null;

		try {
			propertiesConfiguration = new PropertiesConfiguration("pom.properties");

		} catch (ConfigurationException e) {
			e.printStackTrace();
			return "";
		}

		Object value = propertiesConfiguration.getProperty(param);
		return value == null ? "" : value.toString();
	}

	public static String getPropertyValue(final String param) {
		String retVal = null;
		// Read-through cache: only non-empty database values are stored. A key with no row, or
		// with an empty value, goes to the database on every call.
		if (cache.containsKey(param)) {
			retVal = (String)cache.get(param);
		} else {
			retVal = getPropertyValueFromDB(param);
			if (!StringUtils.isEmpty(retVal)) {
				cache.put(param, retVal);
			}
		}
		return retVal;
	}
	
	private static String getPropertyValueFromDB(final String param) {
		
		String retVal = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		try {				
			Context initialContext = new InitialContext();				
            // In the cast, DataSource names the javax.sql type. As the lookup argument, it is the
            // static field holding the JNDI name.
            DataSource datasource = (DataSource)initialContext.lookup(DataSource);							
			conn = datasource.getConnection();				
			stmt = conn.prepareStatement("select value  from Security.app_conf where property=?");
			stmt.setString(1, param);
			ResultSet rs = stmt.executeQuery();
			// If several rows share the property, the last row read wins. No row, or any
			// exception, leaves null.
			while(rs.next()) {
				retVal = rs.getString("value");
			}
		} catch(Exception ex) {			
			ex.printStackTrace();			
		} finally {           
			try {
				if (stmt != null)
					stmt.close();
				if (conn != null)
					conn.close();
				stmt = null;
				conn = null;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return retVal;	
	}

	/**
	 * @return the cache
	 */
	public static Cache<Object, Object> getCache() {
		return cache;
	}

	/**
	 * @param cache
	 *            the cache to set
	 */
	public static void setCache(Cache<Object, Object> cache) {
		CMUtil.cache = cache;
	}

	/**
	 * Parses an ISO-8601 timestamp with a zone designator, subtracts offset minutes and formats
	 * the day in UTC as MM/dd/yyyy. Example: 00:30 UTC with offset 60 becomes 23:30 of the
	 * previous day, so that day's date is returned. Empty input or a parse failure gives an empty
	 * string.
	 */
	public static String getOffsetDate(final String passDate, int offset) {
		String returnValue = "";
		if (StringUtils.isNotEmpty(passDate)) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date date = null;
			try {
				date = simpleDateFormat.parse(passDate);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				cal.add(Calendar.MINUTE, -1 * offset);

				returnValue = sdf.format(cal.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return returnValue;
	}

	/**
	 * Times are in 12-hour form with their AM/PM marker. Example: "10:15 AM" to "11:45 AM" gives
	 * "(1h 30m)", "11:30 AM" to "01:00 PM" gives "(1h 30m)"; equal times give "()".
	 */
	public static String getTimeDifference(String endTime, String startTime) {
		String returnValue = "(";
		SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
		try {
			Date d1 = format.parse(startTime);
			Date d2 = format.parse(endTime);

			long difference = d2.getTime() - d1.getTime();
			// Minutes left over after whole hours: a 90-minute span gives 30 here and 1 hour on
			// the next line.
			long diffMinutes = difference / (60 * 1000) % 60;
			long diffHours = difference / (60 * 60 * 1000) % 24;

			// Zero hours or zero minutes are left out, so exactly two hours gives "(2h )" with the
			// space kept.
			if (diffHours > 0) {
				returnValue += String.valueOf(diffHours);
				returnValue += "h ";
			}
			if (diffMinutes < 60 && diffMinutes != 0) {
				returnValue += String.valueOf(diffMinutes);
				returnValue += "m";
			}
			returnValue += ")";
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Turns a count of seconds into H:M:SS text. Hours appear only when non-zero and are padded to
	 * two digits, minutes are never padded and seconds always are: "3725" gives "01:2:05" and "75"
	 * gives "1:15". A non-numeric string throws NumberFormatException.
	 */
	public static String getTimeInMiutes(final String sec) {
		String result = "";
		if (StringUtils.isNotBlank(sec)) {
			int p1 = Integer.valueOf(sec) % 60;
			int p2 = Integer.valueOf(sec) / 60;
			int p3 = p2 % 60;
			p2 = p2 / 60;

			if (p2 > 0 && p2 < 10) {
				result += "0" + p2 + ":";
			} else if (p2 >= 10) {
				result += p2 + ":";
			}

			result += p3;

			if (p1 > 0 && p1 < 10) {
				result += ":0" + p1;
			} else if (p1 > 0 && p1 >= 10) {
				result += ":" + p1;
			} else {
				result += ":00";
			}
		}
		return result;
	}

	public static String formattedNameAsPerConvention(String prefix, String firstName, String middleName, String lastName, String suffix, String namingConvention) {
		String finalName = "";

		// A blank convention falls back to "LN::FN". Any other value that does not match takes the
		// default branch.
		if (StringUtils.isBlank(namingConvention)) {
			namingConvention = "LN::FN";
		}

		switch (namingConvention) {
		// Gives "Last, First". The comma appears only when both parts are present.
		case "LN::FN":
			if (StringUtils.isNotBlank(lastName)) {
				finalName += lastName;
			}
			if (StringUtils.isNotBlank(firstName)) {
				finalName += (StringUtils.isNotBlank(finalName) ? ", " : "") + firstName;
			}
			break;
		// Prefix, first name and last name are joined by single spaces, and each blank part is
		// skipped.
		default:
			if (StringUtils.isNotBlank(prefix)) {
				finalName += prefix;
			}
			if (StringUtils.isNotBlank(firstName)) {
				finalName += (StringUtils.isNotBlank(finalName) ? " " : "") + firstName;
			}
			if (StringUtils.isNotBlank(lastName)) {
				finalName += (StringUtils.isNotBlank(finalName) ? " " : "") + lastName;
			}
			break;
		}
		return finalName.trim();
	}
}
