/*
 * Describes a performer of a service event as a Jackson-mapped serializable bean. It keeps
 * identifiers, an entity code with its system and display name, a person name, a function code,
 * address and telecom lists and a linked organization. When Jackson root wrapping is on, the
 * object is wrapped in an element named srvEventOrgPerformer, and unknown properties are ignored
 * on read. Each field except encounterID carries an explicit @JsonProperty with its own name, so
 * renaming such a field keeps its JSON name.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonRootName(value="srvEventOrgPerformer")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceEventPerformer implements Serializable {

	private static final long serialVersionUID = 7362249851412193602L;
	
	@JsonProperty("id")
	private long id;
	
	@JsonProperty("serviceEventId")
	private long serviceEventId;
	
	private String encounterID;
	
	@JsonProperty("root")
	private String root;
	
	@JsonProperty("extension")
	private String extension;
	
	@JsonProperty("entityCode")
	private String entityCode;
	
	@JsonProperty("entityCodeSystem")
	private String entityCodeSystem;
	
	@JsonProperty("entityCodeSystemName")
	private String entityCodeSystemName;
	
	@JsonProperty("entityDisplayName")
	private String entityDisplayName;
	
	@JsonProperty("givenName")
	private String givenName;
	
	@JsonProperty("lastName")
	private String lastName;
	
	@JsonProperty("suffix")
	private String suffix;
	
	@JsonProperty("prefix")
	private String prefix;
	
	/**
	 * The function code is carried as a CD object rather than as plain strings like the entity
	 * code fields.
	 */
	@JsonProperty("functionCode")
	private CD functionCode;
	
	/**
	 * Both lists start empty, but the full constructor and the setters store whatever list they
	 * receive, including null, and the getters return the live list.
	 */
	@JsonProperty("addressList")
	private List<Address> addressList = new ArrayList<Address> (0);
	
	@JsonProperty("telecomList")
	private List<Telecom> telecomList = new ArrayList<Telecom> (0);
	
	/**
	 * Nested object mapped from the serviceEventOrganization property; only its setter or Jackson
	 * fills it.
	 */
	@JsonProperty("serviceEventOrganization")
	private ServiceEventOrganization serviceEventOrganization;

	
	/**
	 * The no-argument constructor lets Jackson create an instance before filling its fields from
	 * JSON.
	 */
	public ServiceEventPerformer() {}

	/**
	 * Sets only the two ids; the lists keep their empty defaults and every other reference field
	 * is null.
	 */
	public ServiceEventPerformer(long id, long serviceEventId) {
		super();
		this.id = id;
		this.serviceEventId = serviceEventId;
	}

	public ServiceEventPerformer(long id, long serviceEventId, String root,
			String extension, String entityCode, String entityCodeSystem, String entityDisplayName, String givenName, String lastName, String suffix, CD functionCode,
			List<Address> addressList, List<Telecom> telecomList) {
		super();
		// Assigns every parameter; the passed lists replace the empty defaults. prefix,
		// entityCodeSystemName, encounterID and serviceEventOrganization are not parameters and
		// stay null.
		this.id = id;
		this.serviceEventId = serviceEventId;
		this.root = root;
		this.extension = extension;
		this.addressList = addressList;
		this.telecomList = telecomList;
		this.entityCode = entityCode;
		this.entityCodeSystem = entityCodeSystem;
		this.entityDisplayName = entityDisplayName;
		this.givenName = givenName;
		this.lastName = lastName;
		this.suffix = suffix;
		this.functionCode = functionCode;
	}
	
	public long getServiceEventId() {
		return serviceEventId;
	}

	public void setServiceEventId(long serviceEventId) {
		this.serviceEventId = serviceEventId;
	}

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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
	
	public ServiceEventOrganization getServiceEventOrganization() {
		return serviceEventOrganization;
	}

	public void setServiceEventOrganization(ServiceEventOrganization serviceEventOrganization) {
		this.serviceEventOrganization = serviceEventOrganization;
	}

	
	public String getEntityCode() {
		return entityCode;
	}

	public void setEntityCode(String entityCode) {
		this.entityCode = entityCode;
	}

	public String getEntityCodeSystem() {
		return entityCodeSystem;
	}

	public void setEntityCodeSystem(String entityCodeSystem) {
		this.entityCodeSystem = entityCodeSystem;
	}

	public String getEntityDisplayName() {
		return entityDisplayName;
	}

	public void setEntityDisplayName(String entityDisplayName) {
		this.entityDisplayName = entityDisplayName;
	}

	public String getGivenName() {
		return givenName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public CD getFunctionCode() {
		return functionCode;
	}

	public void setFunctionCode(CD functionCode) {
		this.functionCode = functionCode;
	}

	public String getEntityCodeSystemName() {
		return entityCodeSystemName;
	}

	public void setEntityCodeSystemName(String entityCodeSystemName) {
		this.entityCodeSystemName = entityCodeSystemName;
	}

	public String getEncounterID() {
		return encounterID;
	}

	public void setEncounterID(String encounterID) {
		this.encounterID = encounterID;
	}
	
}
