/*
 * Finds which attributed group a file belongs to by searching the file name, ignoring case, for
 * each constant's display name; isValidFile reports whether getByFileName found one.
 */
package com.altedor.ptf.common.usmm.enums;

import org.apache.commons.lang.StringUtils;

public enum USMMAttributedGroupNameEnum {
	
	AETNA("Aetna"),CENTENE("Centene");
	
	private final String name;
	
	private USMMAttributedGroupNameEnum(String name) {
		this.name=name;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Constants are tried in declaration order and the first hit wins, e.g. "Q1_CENTENE_labs.csv"
	 * gives CENTENE; no hit gives null, and a null fileName throws NullPointerException.
	 */
	public static USMMAttributedGroupNameEnum getByFileName(String fileName) {
		for (USMMAttributedGroupNameEnum val : USMMAttributedGroupNameEnum.values()) {
	        if (StringUtils.contains(fileName.toLowerCase(), StringUtils.lowerCase(val.getName()))) {
	            return val;
	        }
	    }
	    return null;
	}
	
	public static boolean isValidFile(String fileName) {
		if(getByFileName(fileName) != null) {
			return true;
		}else {
			return false;
		}
	}

}
