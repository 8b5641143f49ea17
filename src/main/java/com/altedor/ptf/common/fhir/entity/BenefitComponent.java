package com.altedor.ptf.common.fhir.entity;

import java.io.Serializable;

/**
 * The int fields default to 0 when unset, so a zero can't be told apart from a missing value; the
 * Money and String fields stay null.
 */
public class BenefitComponent implements Serializable {

	private static final long	serialVersionUID	= -1830207101143597841L;
	private String				allowedString;
	/**
	 * Holds a Java int with no check that it is non-negative, despite the name.
	 */
	private int					allowedUnsignedInt;
	private int					usedUnsignedInt;

	private CodeableConcept		type;
	private Money				allowedMoney;
	private Money				usedMoney;

	/**
	 * @return the allowedString
	 */
	public String getAllowedString() {
		return allowedString;
	}

	/**
	 * @param allowedString the allowedString to set
	 */
	public void setAllowedString( String allowedString) {
		this.allowedString = allowedString;
	}

	/**
	 * @return the allowedUnsignedInt
	 */
	public int getAllowedUnsignedInt() {
		return allowedUnsignedInt;
	}

	/**
	 * @param allowedUnsignedInt the allowedUnsignedInt to set
	 */
	public void setAllowedUnsignedInt( int allowedUnsignedInt) {
		this.allowedUnsignedInt = allowedUnsignedInt;
	}

	/**
	 * @return the usedUnsignedInt
	 */
	public int getUsedUnsignedInt() {
		return usedUnsignedInt;
	}

	/**
	 * @param usedUnsignedInt the usedUnsignedInt to set
	 */
	public void setUsedUnsignedInt( int usedUnsignedInt) {
		this.usedUnsignedInt = usedUnsignedInt;
	}

	/**
	 * @return the type
	 */
	public CodeableConcept getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType( CodeableConcept type) {
		this.type = type;
	}

	/**
	 * @return the allowedMoney
	 */
	public Money getAllowedMoney() {
		return allowedMoney;
	}

	/**
	 * @param allowedMoney the allowedMoney to set
	 */
	public void setAllowedMoney( Money allowedMoney) {
		this.allowedMoney = allowedMoney;
	}

	/**
	 * @return the usedMoney
	 */
	public Money getUsedMoney() {
		return usedMoney;
	}

	/**
	 * @param usedMoney the usedMoney to set
	 */
	public void setUsedMoney( Money usedMoney) {
		this.usedMoney = usedMoney;
	}

}
