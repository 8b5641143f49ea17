/*
 * Member demographic record extending FinancialGenericEntity. It holds identity fields, coded
 * gender, marital status, race and ethnicity, and collections of addresses, names and language
 * entries. Birth date is kept twice, as a String in dateOfBirth and as a Date in dob, and the
 * setters do not keep the two in sync. The three collection getters never return null, because
 * they build an empty collection when the field is null or empty.
 */
package com.altedor.ptf.common.bluebutton.claim;

import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.Name;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class MemberEligibility extends FinancialGenericEntity
{
	private static final long serialVersionUID = 1L;

	private String maidenname;
	private String ssn;
	private CD gender;
	private String dateOfBirth;
	private Date dob;
	private Date deceasedDate;

	private Set<Address> addresses;
	private CD maritalStatus;
	private List<LanguageCommunication> langCommunication;
	private List<Name> nameList;
	private CD race;
	private CD ethnicity;

	public String getSsn()
	{
		return ssn;
	}
	public void setSsn( String ssn )
	{
		this.ssn = ssn;
	}
	
	/**
	 * CollectionUtils.isEmpty treats null and empty alike. An empty list passed to setNameList is
	 * therefore swapped for a new ArrayList on the next read, and a caller still holding its own
	 * list will not see later additions.
	 */
	public List<Name> getNameList()
	{
		if( CollectionUtils.isEmpty( nameList ) )
		{
			nameList = new ArrayList<Name>( 0 );
		}
		return nameList;
	}
	public void setNameList( List<Name> nameList )
	{
		this.nameList = nameList;
	}
	public String getMaidenname() {
		return maidenname;
	}
	public void setMaidenname(String maidenname) {
		this.maidenname = maidenname;
	}
	public CD getGender() {
		return gender;
	}
	public void setGender(CD gender) {
		this.gender = gender;
	}
	public String getDateOfBirth() {
		return dateOfBirth;
	}
	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
	public Date getDob() {
		return dob;
	}
	public void setDob(Date dob) {
		this.dob = dob;
	}
	public Date getDeceasedDate()
	{
		return deceasedDate;
	}
	public void setDeceasedDate( Date deceasedDate )
	{
		this.deceasedDate = deceasedDate;
	}
	
	/**
	 * Follows the same rule with a HashSet, so duplicate addresses collapse according to Address
	 * equality.
	 */
	public Set<Address> getAddresses()
	{
		if( CollectionUtils.isEmpty( addresses ) )
		{
			addresses = new HashSet<Address>( 0 );
		}
		return addresses;
	}
	public void setAddresses( Set<Address> addresses )
	{
		this.addresses = addresses;
	}
	public CD getMaritalStatus()
	{
		return maritalStatus;
	}
	public void setMaritalStatus( CD maritalStatus )
	{
		this.maritalStatus = maritalStatus;
	}
	/**
	 * Follows the same replace-on-empty rule, returning a fresh ArrayList when the stored list is
	 * null or empty.
	 */
	public List<LanguageCommunication> getLangCommunication()
	{
		if( CollectionUtils.isEmpty( langCommunication ) )
		{
			langCommunication = new ArrayList<LanguageCommunication>( 0 );
		}
		return langCommunication;
	}
	public void setLangCommunication( List<LanguageCommunication> langCommunication )
	{
		this.langCommunication = langCommunication;
	}

	public CD getRace()
	{
		return race;
	}
	public void setRace( CD race )
	{
		this.race = race;
	}
	public CD getEthnicity()
	{
		return ethnicity;
	}
	public void setEthnicity( CD ethnicity )
	{
		this.ethnicity = ethnicity;
	}

}
