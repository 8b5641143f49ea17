/*
 * Carries one message through the feed: who it belongs to (enterprise, practice, patient, record),
 * patient demographics, document metadata, processing state, where it is routed (channel, topic,
 * partition key), workflow timestamps and a latency value. It is plain mutable state with no
 * checks, so each setter stores whatever it is given. Jackson maps it to and from JSON: unknown
 * incoming fields are ignored, and three long identifiers are written as JSON strings. Two text
 * renderings differ in coverage: toString includes the demographics, print leaves most of them
 * out.
 */
package com.altedor.ptf.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;
import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.FeedState;
import com.altedor.ptf.common.enums.KafkaTopic;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * With ignoreUnknown set, a JSON object carrying a field that has no matching property is still
 * read, and that field is dropped instead of raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PTFMessageFeed implements Serializable {

	/**
	 * Fixed serial version: changing it makes Java serialization reject bytes written under the
	 * old value with an InvalidClassException.
	 */
	private static final long serialVersionUID = -4848737601872430009L;

	private String enterpriseId;
	private String practiceId;
	private UUID logTime;
	private Date logTimeTimeStamp;
	private String fileType;
	/**
	 * The numeric identifiers and counters are primitives, so an unset one reads as 0 rather than
	 * null and cannot be told apart from a real 0.
	 */
	private long patientId;
	private long recordId;
	private String status;
	private String fileName;
	private Channel channel;
	private String mrn;
	private String givenName;
	private String lastName;
	private String dob;
	private String gender;
	private String documentDate;
	private String description;
	private FeedState feedState;
	/**
	 * An int defaulting to 0 when never set; the class itself places no range on it.
	 */
	private int partitionKey;
	private KafkaTopic topicName;
	private Date wfCreateDate;
	private Date wfModifiedDate;
	private long sectionLogId;
	private long latency;
	private UUID messageId;
	private String hL7V2Event;
	private String hL7V2EventType;
	
	/**
	 * The accessors for multiEvents come before its field declaration, which Java allows; the
	 * field is not part of toString or print.
	 */
	public String getMultiEvents() {
		return multiEvents;
	}

	public void setMultiEvents(String multiEvents) {
		this.multiEvents = multiEvents;
	}

	private String multiEvents;

	public String getHL7V2Event() {
		return hL7V2Event;
	}

	public void setHL7V2Event(String hL7V2Event) {
		this.hL7V2Event = hL7V2Event;
	}

	public String getHL7V2EventType() {
		return hL7V2EventType;
	}

	public void setHL7V2EventType(String hL7V2EventType) {
		this.hL7V2EventType = hL7V2EventType;
	}

	public String getMrn() {
		return mrn;
	}

	public void setMrn(String mrn) {
		this.mrn = mrn;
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

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public UUID getLogTime() {
		return logTime;
	}

	public void setLogTime(UUID logTime) {
		this.logTime = logTime;
	}

	/**
	 * ToStringSerializer writes the long as a JSON string, for example 9007199254740993 becomes
	 * "9007199254740993", so a JSON reader that parses numbers as doubles does not round ids above
	 * 2^53.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	public long getPatientId() {
		return patientId;
	}

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}

	/**
	 * Written as a JSON string for the same reason as patientId.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getDocumentDate() {
		return documentDate;
	}

	public void setDocumentDate(String documentDate) {
		this.documentDate = documentDate;
	}

	public Date getLogTimeTimeStamp() {
		return logTimeTimeStamp;
	}

	public void setLogTimeTimeStamp(Date logTimeTimeStamp) {
		this.logTimeTimeStamp = logTimeTimeStamp;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public FeedState getFeedState() {
		return feedState;
	}

	public void setFeedState(FeedState feedState) {
		this.feedState = feedState;
	}

	public int getPartitionKey() {
		return partitionKey;
	}

	public void setPartitionKey(int partitionKey) {
		this.partitionKey = partitionKey;
	}

	public Date getWfCreateDate() {
		return wfCreateDate;
	}

	public void setWfCreateDate(Date wfCreateDate) {
		this.wfCreateDate = wfCreateDate;
	}

	public Date getWfModifiedDate() {
		return wfModifiedDate;
	}

	public void setWfModifiedDate(Date wfModifiedDate) {
		this.wfModifiedDate = wfModifiedDate;
	}

	public KafkaTopic getTopicName() {
		return topicName;
	}

	public void setTopicName(KafkaTopic topicName) {
		this.topicName = topicName;
	}

	/**
	 * Also written as a JSON string, like the other two long identifiers.
	 */
	@JsonSerialize(using = ToStringSerializer.class)
	public long getSectionLogId() {
		return sectionLogId;
	}

	public void setSectionLogId(long sectionLogId) {
		this.sectionLogId = sectionLogId;
	}

	/**
	 * Unlike the three identifiers above, latency is written as a plain JSON number, and it is
	 * left out of both toString and print.
	 */
	public long getLatency() {
		return latency;
	}

	public void setLatency(long latency) {
		this.latency = latency;
	}

	public UUID getMessageId() {
		return messageId;
	}

	public void setMessageId(UUID messageId) {
		this.messageId = messageId;
	}

	/**
	 * Covers every field except latency, hL7V2Event, hL7V2EventType and multiEvents; it includes
	 * name, date of birth and gender, so the output holds personal data.
	 */
	@Override
	public String toString() {
		return "PTFMessageFeed [enterpriseId=" + enterpriseId + ", practiceId=" + practiceId + ", logTime=" + logTime
				+ ", logTimeTimeStamp=" + logTimeTimeStamp + ", fileType=" + fileType + ", messageId=" + messageId
				+ ", patientId=" + patientId + ", recordId=" + recordId + ", status=" + status + ", fileName="
				+ fileName + ", channel=" + channel + ", mrn=" + mrn + ", givenName=" + givenName + ", lastName="
				+ lastName + ", dob=" + dob + ", gender=" + gender + ", documentDate=" + documentDate + ", description="
				+ description + ", feedState=" + feedState + ", partitionKey=" + partitionKey + ", topicName="
				+ topicName + ", wfCreateDate=" + wfCreateDate + ", wfModifiedDate=" + wfModifiedDate
				+ ", sectionLogId=" + sectionLogId + "]";
	}

	/**
	 * A shorter rendering that keeps the identifiers, routing and timestamps but omits status,
	 * fileType, givenName, lastName, dob, gender and documentDate; mrn is still included.
	 */
	public String print() {
		return "PTFMessageFeed [enterpriseId=" + enterpriseId + ", practiceId=" + practiceId + ", logTime=" + logTime
				+ ", logTimeTimeStamp=" + logTimeTimeStamp + ", messageId=" + messageId + ", patientId=" + patientId + ", recordId="
				+ recordId + ", fileName=" + fileName + ", channel=" + channel + ", mrn=" + mrn + ", feedState=" + feedState
				+ ", partitionKey=" + partitionKey + ", topicName=" + topicName
				+ ", wfCreateDate=" + wfCreateDate + ", wfModifiedDate=" + wfModifiedDate 
				+ ", description=" + description
				+ ", sectionLogId=" + sectionLogId + "]";
	}

}
