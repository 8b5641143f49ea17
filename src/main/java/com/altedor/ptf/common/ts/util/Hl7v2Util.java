package com.altedor.ptf.common.ts.util;

import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.model.Composite;
import ca.uhn.hl7v2.model.Primitive;
import ca.uhn.hl7v2.model.Type;
import ca.uhn.hl7v2.model.Varies;
import ca.uhn.hl7v2.preparser.PreParser;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.utils.D1Constants;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

/**
 * Helpers shared by the HL7 v2.3 and v2.x parsers. The coded and address fields are taken as
 * HAPI composites, so the same helper reads a v2.3 CE or XAD and a v2.6 CWE, CNE or XAD.
 */
public class Hl7v2Util {

	/**
	 * The message type of a pipe-delimited message (MSH-9-1), e.g. "ADT".
	 */
	public static String getMsgStructureName(String message) throws HL7Exception {
		// PreParser reads MSH-9-1 without parsing the whole message; [0] takes the first value it
		// returns.
		return PreParser.getFields(message, "MSH-9-1")[0];
	}

	/**
	 * The trigger event of a pipe-delimited message (MSH-9-2), e.g. "A01".
	 */
	public static String getMsgSubStructureName(String message) throws HL7Exception {
		return PreParser.getFields(message, "MSH-9-2")[0];
	}

	/**
	 * A coded element (identifier, text, name of coding system) as a CD; the code system is the OID
	 * D1Constants knows for the coding system's name. Null gives null.
	 */
	public static CD getCDVariable(Composite codedElement) {
		if (codedElement == null) {
			return null;
		}
		// Components 0, 1 and 2 are identifier, text and coding-system name. For example,
		// "I10^Hypertension^I10" gives code I10 and display name Hypertension.
		String codeSystemName = component(codedElement, 2);
		return new CD(component(codedElement, 0), codeSystem(codeSystemName), codeSystemName, component(codedElement, 1));
	}

	/**
	 * Copies a coded element onto the entity's code, display name, code system name and code system.
	 */
	public static void setCE(Composite codedElement, GenericEntity entity) {
		// The element must not be null: a null gives a null CD, and the next line then throws
		// NullPointerException.
		CD cd = getCDVariable(codedElement);
		entity.setCode(cd.getCode());
		entity.setDisplayName(cd.getDisplayName());
		entity.setCodeSystemName(cd.getCodeSystemName());
		entity.setCodeSystem(cd.getCodeSystem());
	}

	/**
	 * Adds one Address, linked to fk, for each extended address that has any of street, city, state,
	 * zip, country, address type or county.
	 */
	public static void setAddresses(long fk, Collection<Address> addresses, Composite[] extendedAddresses) {
		// The array must not be null; null entries in it are skipped.
		for (Composite xad : extendedAddresses) {
			if (xad == null) {
				continue;
			}
			// XAD components read: 0 street, 2 city, 3 state, 4 zip, 5 country, 6 address type, 8
			// county. Components 1 and 7 are not read.
			String street = component(xad, 0);
			String city = component(xad, 2);
			String state = component(xad, 3);
			String postalCode = component(xad, 4);
			String country = component(xad, 5);
			String use = component(xad, 6);
			String county = component(xad, 8);
			// One non-blank component is enough to add the address. The blank ones are stored as
			// null, and an all-blank XAD adds nothing.
			if (StringUtils.isNotBlank(street) || StringUtils.isNotBlank(city) || StringUtils.isNotBlank(state)
					|| StringUtils.isNotBlank(postalCode) || StringUtils.isNotBlank(country) || StringUtils.isNotBlank(use)
					|| StringUtils.isNotBlank(county)) {
				Address address = new Address();
				// Every address gets its own key, even when two XADs are identical.
				address.setId(KeyGenerator.generateKey());
				address.setFk(fk);
				// The street is stored twice: in the street list and as address1.
				address.getStreet().add(street);
				address.setAddress1(street);
				address.setCity(city);
				address.setState(state);
				address.setPostalCode(postalCode);
				address.setCountry(country);
				address.setUse(use);
				address.setCounty(county);
				addresses.add(address);
			}
		}
	}

	/**
	 * PID-8 administrative sex (HL7 table 0001: M, F, O, U, A, N) as an upper-case code; blank gives
	 * null.
	 */
	public static String normalizeGender(String gender) {
		return normalizeCode(gender);
	}

	/**
	 * PID-10 race (HL7 table 0005, CDC codes such as "2106-3"); blank gives null.
	 */
	public static String normalizeRaceCode(String raceCode) {
		return normalizeCode(raceCode);
	}

	/**
	 * PID-16 marital status (HL7 table 0002: S, M, D, W, ...) as an upper-case code; blank gives
	 * null.
	 */
	public static String normalizeMaritalStatus(String maritalStatus) {
		return normalizeCode(maritalStatus);
	}

	/**
	 * PID-17 religion (HL7 table 0006) as an upper-case code; blank gives null.
	 */
	public static String normalizeReligionCode(String religionCode) {
		return normalizeCode(religionCode);
	}

	/**
	 * PID-22 ethnic group (HL7 table 0189: H, N, U, or CDC codes such as "2135-2"); blank gives null.
	 */
	public static String normalizeEthnicityCode(String ethnicityCode) {
		return normalizeCode(ethnicityCode);
	}

	// HL7 table codes are upper case; senders also send them padded or in lower case.
	private static String normalizeCode(String code) {
		// For example, " m " gives "M".
		return StringUtils.isBlank(code) ? null : code.trim().toUpperCase();
	}

	private static String codeSystem(String codeSystemName) {
		// A blank name skips the look-up and gives a null code system.
		return StringUtils.isBlank(codeSystemName) ? null : D1Constants.getCodeId(codeSystemName);
	}

	// The text of one component, blank as null; a composite component (such as the v2.6 street
	// address) gives its first part.
	private static String component(Composite composite, int index) {
		Type[] components = composite.getComponents();
		// An index past the last component gives null instead of throwing.
		return index < components.length ? text(components[index]) : null;
	}

	private static String text(Type type) {
		// Varies wraps a field whose type is decided at run time, so its data is read in its
		// place.
		if (type instanceof Varies) {
			return text(((Varies) type).getData());
		}
		if (type instanceof Composite) {
			Type[] components = ((Composite) type).getComponents();
			// This recurses, so a composite nested in a component gives its first primitive.
			return components.length > 0 ? text(components[0]) : null;
		}
		// A type that is none of Varies, Composite or Primitive gives null.
		String value = type instanceof Primitive ? ((Primitive) type).getValue() : null;
		return StringUtils.isBlank(value) ? null : value;
	}
}
