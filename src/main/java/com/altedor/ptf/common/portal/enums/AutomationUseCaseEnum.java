/*
 * Numbered list of automation use cases, with ids 1 through 18 in declaration order, and getById
 * mapping an integer back to its constant.
 */
package com.altedor.ptf.common.portal.enums;

public enum AutomationUseCaseEnum {
	PROPERTIES_FILE_TEST(1), 
	SQL_TEST(2), 
	CASSANDRA_TEST(3),
	KAFKA_TEST(4), 
	SERVICES_CONFIG_TEST(5),
	CONSUMERS_TEST(6), 
	PATIENT_ENROLLMENT_TEST(7),
	DETERMINISTIC_IDENTIFICATION_TEST(8),
	PROBIBILISTIC_IDENTIFICATION_TEST(9),
	SELF_CONSOLIDATION_TEST(10),
	CONSOLIDATION_TEST(11),
	CM_INTEGRATION_TEST(12),

	SERVICE_END_POINTS_TEST(13),
	PO_PPDFF_VALIDATION_TEST(14), 
	PPDFF_PARSER_TEST(15),
	PO_CCDA_VALIDATION_TEST(16), 
	CCDA_PARSER_TEST(17),
	PO_HL7V2_VALIDATION_TEST(18), 
	;

	private final int id;

	AutomationUseCaseEnum(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}
	
	/**
	 * Returns the first constant with that id, or null when none matches. Both getById(0) and
	 * getById(19) yield null, so callers must check the result.
	 */
	public static AutomationUseCaseEnum getById(int id) {
		AutomationUseCaseEnum returnValue = null;
		for (AutomationUseCaseEnum value : AutomationUseCaseEnum.values()) {
			if (value.getId() == id) {
				returnValue = value;
				break;
			}
		}
		return returnValue;
	}

	
}
