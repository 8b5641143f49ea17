/*
 * Lazily builds two shared Jackson ObjectMappers through holder classes. Each mapper is created on
 * the first call to its getter and then reused by all callers.
 */
package com.altedor.ptf.common.mapper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;

public class PTFMapper {
	private static class SingleTonSimpleMapper {
		private static final ObjectMapper SIMPLE_MAPPER = new ObjectMapper();
		static {
			SIMPLE_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			// NON_EMPTY, the inclusion left in effect after these two calls, omits both null and
			// empty values such as empty strings and collections.
			SIMPLE_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
		}
	}
	
	public static ObjectMapper getSimpleObjectMapper(){
		return SingleTonSimpleMapper.SIMPLE_MAPPER;
	}

	private static class SingleTonPPMapper {
		private static final ObjectMapper PP_MAPPER = new ObjectMapper();
		static {
			SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
			PP_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			PP_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
			// Dates serialize as month/day/year with 24-hour hours and minutes, for example 14:05.
			PP_MAPPER.setDateFormat(df);
		}
	}
	
	public static ObjectMapper getPPObjectMapper(){
		return SingleTonPPMapper.PP_MAPPER;
	}
}
