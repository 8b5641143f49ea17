/*
 * Holds the organization data of a patient record as a bean. The enterprise and the practice each
 * have four independent strings: a direct id, a root, an extension and a name. The bean stores
 * whichever of them are set and never checks them against each other, so both id forms can be
 * present at once and readers must choose which to trust. Address and telecom lists start empty.
 * Jackson fills the bean and skips unknown JSON properties.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The enterprise and practice a patient record belongs to, linked to the record by fk. The
 * enterprise and practice ids can be given directly or as root and extension.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProviderOrganization implements Serializable {

	private static final long serialVersionUID = -613542478625672788L;

	private long id;

	/**
	 * The owning record's id; as a primitive it reads 0 when unset.
	 */
	private long fk;

	/**
	 * Kept separately from enterpriseRoot and enterpriseExtension; setting one does not clear or
	 * derive the others.
	 */
	private String enterpriseId;

	private String enterpriseRoot;

	private String enterpriseExtension;

	private String enterpriseName;

	/**
	 * Independent of practiceRoot and practiceExtension, in the same way as enterpriseId is of its
	 * pair.
	 */
	private String practiceId;

	private String practiceRoot;

	private String practiceExtension;

	private String practiceName;

	/**
	 * Starts empty. The getter returns this same list, and the setter can replace it with any
	 * list, including null.
	 */
	private List<Address> addressList = new ArrayList<Address>(0);

	/**
	 * Same empty start and same shared, replaceable reference as addressList.
	 */
	private List<Telecom> telecomList = new ArrayList<Telecom>(0);

	public ProviderOrganization() {
	}

	/**
	 * Sets only the two keys; all enterprise and practice strings stay null.
	 */
	public ProviderOrganization(long id, long fk) {
		this.id = id;
		this.fk = fk;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getFk() {
		return fk;
	}

	public void setFk(long fk) {
		this.fk = fk;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getEnterpriseRoot() {
		return enterpriseRoot;
	}

	public void setEnterpriseRoot(String enterpriseRoot) {
		this.enterpriseRoot = enterpriseRoot;
	}

	public String getEnterpriseExtension() {
		return enterpriseExtension;
	}

	public void setEnterpriseExtension(String enterpriseExtension) {
		this.enterpriseExtension = enterpriseExtension;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public String getPracticeRoot() {
		return practiceRoot;
	}

	public void setPracticeRoot(String practiceRoot) {
		this.practiceRoot = practiceRoot;
	}

	public String getPracticeExtension() {
		return practiceExtension;
	}

	public void setPracticeExtension(String practiceExtension) {
		this.practiceExtension = practiceExtension;
	}

	public String getPracticeName() {
		return practiceName;
	}

	public void setPracticeName(String practiceName) {
		this.practiceName = practiceName;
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
