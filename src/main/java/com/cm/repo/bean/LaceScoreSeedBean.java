package com.cm.repo.bean;

/**
 * One row of the LACE scoring seed; the comorbidity score matches a diagnosis code against code and
 * counts each snomed code once.
 */
public class LaceScoreSeedBean {

	/**
	 * Set but never read back through this class.
	 */
	private int id;

	/**
	 * Several rows may carry one snomed code. The comorbidity score counts that code once.
	 */
	private String snomedCode;

	private String sectionType;

	private String section;

	private String description;

	private String code;

	/**
	 * Points this row adds. Reads 0 when a seed row never sets it.
	 */
	private int score;

	public void setId(int id) {
		this.id = id;
	}

	public String getSnomedCode() {
		return snomedCode;
	}

	public void setSnomedCode(String snomedCode) {
		this.snomedCode = snomedCode;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

}
