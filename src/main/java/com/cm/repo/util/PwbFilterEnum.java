/*
 * Six constants with no fields, constructors or methods of their own.
 */
package com.cm.repo.util;

public enum PwbFilterEnum {
	  FIELD
	, VALUE
	, OPERATOR
	, LOGIC
	, SORT_FIELD
	, SOT_DIR
  }
