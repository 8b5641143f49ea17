/*
 * Serializable bean for a patient's guarantor: identity and relationship codes as strings, birth,
 * death and coverage times as Date objects, and address and telecom lists. The accessors only
 * store and return values. The lists start empty so callers can add to them at once, but passing
 * null to setAddressList or setTelecomList stores null.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The guarantor of a patient, linked to the record by recordID. gender and type hold the coded
 * values as given; lowTime and highTime bound the guarantee.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatientGuarantor implements Serializable {

	private static final long serialVersionUID = 6356986597356154104L;

	/**
	 * Primitive ids read 0 until set, and that value cannot be told apart from a real id of 0.
	 */
	private long id;

	private long recordID;

	private String idExtension;

	private String name;

	private String spouseName;

	private String gender;

	private String type;

	private String ssn;

	/**
	 * The relationship is a coded triple: the code, the code system it belongs to, and that
	 * system's name. The three are set separately and are not checked against one another.
	 */
	private String relationshipCode;

	private String relationshipCodeSystem;

	private String relationshipCodeSystemName;

	private Date birthDdate;

	/**
	 * Defaults to false and is set apart from deceasedDate, and nothing here keeps the two in
	 * step.
	 */
	private boolean deceased;

	private Date deceasedDate;

	/**
	 * lowTime and highTime are stored independently: either may be null, and no order between them
	 * is enforced.
	 */
	private Date lowTime;

	private Date highTime;

	/**
	 * Starts as an empty ArrayList, so getAddressList returns null only after a null is set. The
	 * getter returns the stored list, so adding to it changes this guarantor.
	 */
	private List<Address> addressList = new ArrayList<Address>(0);

	/**
	 * Same as addressList: an empty list at first, and the getter returns the stored list, which
	 * callers may change.
	 */
	private List<Telecom> telecomList = new ArrayList<Telecom>(0);

	public PatientGuarantor() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getRecordID() {
		return recordID;
	}

	public void setRecordID(long recordID) {
		this.recordID = recordID;
	}

	public String getIdExtension() {
		return idExtension;
	}

	public void setIdExtension(String idExtension) {
		this.idExtension = idExtension;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpouseName() {
		return spouseName;
	}

	public void setSpouseName(String spouseName) {
		this.spouseName = spouseName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	public String getRelationshipCode() {
		return relationshipCode;
	}

	public void setRelationshipCode(String relationshipCode) {
		this.relationshipCode = relationshipCode;
	}

	public String getRelationshipCodeSystem() {
		return relationshipCodeSystem;
	}

	public void setRelationshipCodeSystem(String relationshipCodeSystem) {
		this.relationshipCodeSystem = relationshipCodeSystem;
	}

	public String getRelationshipCodeSystemName() {
		return relationshipCodeSystemName;
	}

	public void setRelationshipCodeSystemName(String relationshipCodeSystemName) {
		this.relationshipCodeSystemName = relationshipCodeSystemName;
	}

	public Date getBirthDdate() {
		return birthDdate;
	}

	public void setBirthDdate(Date birthDdate) {
		this.birthDdate = birthDdate;
	}

	public boolean isDeceased() {
		return deceased;
	}

	public void setDeceased(boolean deceased) {
		this.deceased = deceased;
	}

	public Date getDeceasedDate() {
		return deceasedDate;
	}

	public void setDeceasedDate(Date deceasedDate) {
		this.deceasedDate = deceasedDate;
	}

	public Date getLowTime() {
		return lowTime;
	}

	public void setLowTime(Date lowTime) {
		this.lowTime = lowTime;
	}

	public Date getHighTime() {
		return highTime;
	}

	public void setHighTime(Date highTime) {
		this.highTime = highTime;
	}

	public List<Address> getAddressList() {
		return addressList;
	}

	public void setAddressList(List<Address> addressList) {
		this.addressList = addressList;
	}

	public List<Telecom> getTelecomList() {
		return telecomList;
	}

	public void setTelecomList(List<Telecom> telecomList) {
		this.telecomList = telecomList;
	}
}
