/*
 * String keys shared across the program, naming save targets, ways of selecting data, kinds of
 * generated files and table scopes; only the values are defined here.
 */
package com.altedor.ptf.common.util;

public class UtilityConstants {

	public static final String SAVE_IN_CASSANDRA = "save_in_cassandra";
	public static final String SAVE_IN_DIRECTORY = "save_in_directory";
	public static final String SAVE_IN_SQL = "save_in_sql";
	
	public static final String GET_BY_ORGANIZATION = "get_by_organization";
	public static final String GET_BY_PATIENTS = "get_by_patients";
	public static final String GET_BY_TABLE = "get_by_table";
	public static final String GENERATE_PQRS_FILES = "generate_pqrs_files";
	public static final String GENERATE_JSON_FILES = "generate_json_files";
	
	
	public static final String CASSANDRA_SELECTTIVE_TABLE = "cassandra_selective_table";
	public static final String CASSANDRA_ALL_TABLE = "cassandra_all_table";
	
	
}
