/*
 * Fixed set of service names, each holding a string value identical to its constant name.
 */
package com.altedor.ptf.common.portal.enums;

public enum ServiceNameEnum {
					PostOffice("PostOffice"), 
					Transformation("Transformation"),
					Consolidation("Consolidation"),
					PERG("PERG"),
					MoveFile("MoveFile"),
					PES("PES"),
					CM("CM"),
					PQRS("PQRS"),
					Discharge("Discharge");
	
	private String value;

	ServiceNameEnum(final String _value) {
	  this.value = _value;
	}
	
	/**
	 * Returns the stored string, which for every constant listed equals its name().
	 */
	public String getValue() {
		   return value;
	}
}
