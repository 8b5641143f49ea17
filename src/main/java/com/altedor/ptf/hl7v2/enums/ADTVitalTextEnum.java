/*
 * Maps incoming vital-sign labels to one constant, each of which holds a code, a set of accepted
 * text aliases and a display name. textLookUp tries the constants in declaration order. It matches
 * the trimmed input against each code, and through containsIgnoreCase against each alias list,
 * ignoring case both times.
 */
package com.altedor.ptf.hl7v2.enums;

public enum ADTVitalTextEnum {
	SYSTOLIC_BLOOD_PRESSURE("8480-6" , new String[]{ "SYSTOLIC BLOOD PRESSURE" }, "Systolic blood pressure"),
	DIASTOLIC_BLOOD_PRESSURE("8462-4" , new String[]{ "DIASTOLIC BLOOD PRESSURE" }, "Diastolic blood pressure"),
	HEIGHT("8302-2" , new String[]{ "VS.HEIGHT", "HEIGHT" }, "Body height"),
	WEIGHT("29463-7" , new String[]{ "WEIGHT", "VS.WEIGHT" }, "Body weight"),
	OXYGEN_SATURATION("59408-5" , new String[]{ "OXYGEN SATURATION" }, "Oxygen saturation in Arterial blood by Pulse oximetry"),
	PULSE("8867-4" , new String[]{ "PULSE", "VS.PULSE", "Pulse Rate" }, "Heart rate"),
	RESPIRATION("9279-1" , new String[]{ "RESPIRATION", "VS.RESP" , "Respiratory Rate"}, "Respiratory rate"),
	TEMPERATURE("8310-5" , new String[]{ "TEMPERATURE", "VS.TEMP" }, "Body temperature"),
	BODY_MASS_INDEX("39156-5" , new String[]{ "VS.BMI", "Body Mass Index (BMI)" }, "Body mass index (BMI)"),
	/**
	 * This constant's code is not in the digit-dash form the others use, and its display name is
	 * empty, so callers that show getDisplayName get an empty string for it.
	 */
	BLOOD_PRESSURE("BP_AGGREGATE", new String[] { "VS.BP", "Blood Pressure" }, "");

	private final String code;
	private final String[] text;
	private final String displayName;

	private ADTVitalTextEnum(String code, String[] text, String displayName) {
		this.code = code;
		this.text = text;
		this.displayName = displayName;
	}

	public String getCode() {
		return code;
	}

	/**
	 * The returned array is the constant's own array, the same one textLookUp searches.
	 */
	public String[] getText() {
		return text;
	}

	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Returns null for null input or when nothing matches, and the first matching constant wins.
	 * Example: " vs.pulse " is trimmed to "vs.pulse", fails against PULSE's code, then equals the
	 * alias "VS.PULSE" ignoring case, so PULSE is returned.
	 */
	public static ADTVitalTextEnum textLookUp(String txt) {

		if (txt != null)
			for (ADTVitalTextEnum vital : ADTVitalTextEnum.values()) {
				if (vital.getCode().equalsIgnoreCase(txt.trim())
						|| ADTVitalTextEnum.containsIgnoreCase(vital.getText(), txt)) {
					return vital;
				}
			}
		return null;
	}

	/**
	 * key must be non-null because it is trimmed, and array entries are compared untrimmed.
	 * Example: "body mass index (bmi)" equals the BODY_MASS_INDEX alias "Body Mass Index (BMI)"
	 * ignoring case, so the method returns true.
	 */
	public static boolean containsIgnoreCase(String[] arg, String key) {
		for (String value : arg)
			if (value.equalsIgnoreCase(key.trim()))
				return true;
		return false;
	}

}
