/*
 * Classifies a file as medical claim, lab result or pharmacy claim data by searching the file
 * name, ignoring case, for each constant's name; isUSMMSectionFile is true exactly when
 * getByFileName finds one. Each constant also carries a fixed element count, read through
 * getTotalElement.
 */
package com.altedor.ptf.common.usmm.enums;

import org.apache.commons.lang.StringUtils;

public enum USMMFileTypeEnum {
	
	// Medical Claims
	MEDICAL_CLAIM ("medical_claims_usmm" ,82),	
	// Laboratory Result.
	LAB_RESULT("lab_result_claims_usmm" ,29),
	// Pharmacy Claim Data.
	PHARMACY_CLAIM("pharmacy_claims_usmm", 30);
	
	
	private String name;
	private int totalElement;
	
	private USMMFileTypeEnum(String name, int totalElement) {
		this.name=name;
		this.totalElement =totalElement;
	}

	public String getName() {
		return name;
	}

	public int getTotalElement() {
		return totalElement;
	}
	
    /**
     * For "Aetna_Pharmacy_Claims_USMM.txt" the lower-cased name contains "pharmacy_claims_usmm",
     * so PHARMACY_CLAIM is returned; a name holding two of the names gets the constant declared
     * first.
     */
    public static USMMFileTypeEnum getByFileName(String fileName) {
        for (USMMFileTypeEnum val : USMMFileTypeEnum.values()) {
            if (StringUtils.contains(fileName.toLowerCase(), StringUtils.lowerCase(val.getName()))) {
                return val;
            }
        }
        return null;
    }
    
    public static boolean isUSMMSectionFile(String fileName) {
    	if( getByFileName(fileName) != null) {
    		return true;
    	}else {
    		return false;
    	}
    }

}
