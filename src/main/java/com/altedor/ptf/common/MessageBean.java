/*
 * Holds the fields shared by every message bean in this package: input and output types, a uuid,
 * header and body text, practice, enterprise and provider identity, a channel, flags, and keyed
 * parameter maps. It is a plain mutable bean with no validation. Each getter returns its field as
 * stored, except getOptionalParameters, which creates an empty map on first use. Subclasses add
 * their own payload fields and inherit serializability from here.
 */
package com.altedor.ptf.common;

import com.altedor.ptf.common.enums.Channel;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.enums.OutputType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageBean implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable while the field layout remains
	 * compatible; each subclass declares its own.
	 */
	private static final long serialVersionUID = 5072779744650273174L;
	private InputType msgInType;
	private OutputType msgOutType;
	private String uuid;
	private String header;
	private String bodyContent;
	private String practiceId;
	private String enterpriseId;
	private String providerId;
	private String practiceName;
	private String enterpriseName;
	private String providerName;
	private boolean consolidate;
	private Channel channel;
	private String instanceName;
	/**
	 * Stays null until set, and the getter returns the stored map itself, so callers must handle
	 * null.
	 */
	private Map<String, List<String>> actionMap;
	private Map<MessageParameterKey, Object> optionalParameters;
	/**
	 * Shares its key type with optionalParameters but gets no empty default; getMiscTypes returns
	 * null until set.
	 */
	private Map<MessageParameterKey, Object> miscTypes;
	private boolean enterpriseMerging;
	private String practiceList;
	/**
	 * An int that defaults to 0 when never set; no range is checked here.
	 */
	private int partitionKey;
	private boolean isTestMessage;
	private PTFMessageFeed messageFeed;

	public InputType getMsgInType() {
		return msgInType;
	}

	public void setMsgInType(InputType msgInType) {
		this.msgInType = msgInType;
	}

	public OutputType getMsgOutType() {
		return msgOutType;
	}

	public void setMsgOutType(OutputType msgOutType) {
		this.msgOutType = msgOutType;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getBodyContent() {
		return bodyContent;
	}

	public void setBodyContent(String bodyContent) {
		this.bodyContent = bodyContent;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getPracticeId() {
		return practiceId;
	}

	public void setPracticeId(String practiceId) {
		this.practiceId = practiceId;
	}

	public String getEnterpriseId() {
		return enterpriseId;
	}

	public void setEnterpriseId(String enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public boolean isConsolidate() {
		return consolidate;
	}

	public void setConsolidate(boolean consolidate) {
		this.consolidate = consolidate;
	}

	public Channel getChannel() {
		return channel;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	public String getPracticeName() {
		return practiceName;
	}

	public void setPracticeName(String practiceName) {
		this.practiceName = practiceName;
	}

	public String getEnterpriseName() {
		return enterpriseName;
	}

	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	/**
	 * Returns the stored map rather than a copy, so changes made through it show on this bean.
	 */
	public Map<String, List<String>> getActionMap() {
		return actionMap;
	}

	public void setActionMap(Map<String, List<String>> actionMap) {
		this.actionMap = actionMap;
	}

	/**
	 * On the first call for a fresh bean, creates an empty HashMap and stores it in the field, so
	 * later calls and serialization see the same map, and callers can put entries into the
	 * returned map directly.
	 */
	public Map<MessageParameterKey, Object> getOptionalParameters() {
		if (optionalParameters == null) {
			optionalParameters = new HashMap<MessageParameterKey, Object>(0);
		}
		return optionalParameters;
	}

	/**
	 * Null is accepted here; the next getOptionalParameters call replaces it with a new empty map.
	 */
	public void setOptionalParameters(Map<MessageParameterKey, Object> optionalParameters) {
		this.optionalParameters = optionalParameters;
	}

	/**
	 * Unlike getOptionalParameters, this returns null until setMiscTypes has been called.
	 */
	public Map<MessageParameterKey, Object> getMiscTypes() {
		return miscTypes;
	}

	public void setMiscTypes(Map<MessageParameterKey, Object> miscTypes) {
		this.miscTypes = miscTypes;
	}

	public boolean isEnterpriseMerging() {
		return enterpriseMerging;
	}

	public void setEnterpriseMerging(boolean enterpriseMerging) {
		this.enterpriseMerging = enterpriseMerging;
	}

	public String getPracticeList() {
		return practiceList;
	}

	public void setPracticeList(String practiceList) {
		this.practiceList = practiceList;
	}

	public int getPartitionKey() {
		return partitionKey;
	}

	public void setPartitionKey(int partitionKey) {
		this.partitionKey = partitionKey;
	}

	/**
	 * With setTestMessage below, this forms the bean property testMessage, even though the field
	 * is named isTestMessage.
	 */
	public boolean isTestMessage() {
		return isTestMessage;
	}

	public void setTestMessage(boolean isTestMessage) {
		this.isTestMessage = isTestMessage;
	}

	public PTFMessageFeed getMessageFeed() {
		return messageFeed;
	}

	public void setMessageFeed(PTFMessageFeed messageFeed) {
		this.messageFeed = messageFeed;
	}

}
