/*
 * Holds the settings for one configured service with a code: URL, host, port and login
 * credentials, a free-form parameters string, and a maximum file size. It also holds folder paths
 * for inbox, low-priority inbox, in-process, processed, error, destination, EMPI, restricted and
 * large-file data. It is a mutable bean with no defaults or validation, and unlike the other
 * entities here it is not Serializable.
 */
package com.altedor.ptf.common.ts.entity;

public class ServiceConfiguration {

	private String code;
	private String url;
    private String host;
    private String destFolder;
    /**
     * port is kept as a String while servicePort is an int that defaults to 0; they are separate
     * fields, and setting one does not change the other.
     */
    private String port;
    private String userName;
    private String password;
    private String parameters;
    private String inboxFolder;
    /**
     * The low-priority inbox is its own path; neither inbox field falls back to the other when
     * null.
     */
    private String lowPriorityInboxFolder;
    
    private String errorBoxFolder;
    private String inprocessFolder;
    private String processedFolder;
    
    private int servicePort;
    /**
     * Boxed Long, so an unset size stays null rather than 0; unboxing a null value into a long
     * throws NullPointerException.
     */
    private Long maxFileSize;
    private String largeSizeFilePath;
    private String empiFolder;
    private String restrictedDataFolder;
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getPort() {
		return port;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getParameters() {
		return parameters;
	}
	public void setParameters(String parameters) {
		this.parameters = parameters;
	}
	
	public String getInboxFolder() {
		return inboxFolder;
	}

	public void setInboxFolder(String inboxFolder) {
		this.inboxFolder = inboxFolder;
	}

	public String getErrorBoxFolder() {
		return errorBoxFolder;
	}

	public void setErrorBoxFolder(String errorBoxFolder) {
		this.errorBoxFolder = errorBoxFolder;
	}

	public String getInprocessFolder() {
		return inprocessFolder;
	}

	public void setInprocessFolder(String inprocessFolder) {
		this.inprocessFolder = inprocessFolder;
	}

	public String getProcessedFolder() {
		return processedFolder;
	}

	public void setProcessedFolder(String processedFolder) {
		this.processedFolder = processedFolder;
	}

	public int getServicePort() {
		return servicePort;
	}

	public void setServicePort(int servicePort) {
		this.servicePort = servicePort;
	}

	public String getDestFolder() {
		return destFolder;
	}

	public void setDestFolder(String destFolder) {
		this.destFolder = destFolder;
	}

	public String getLowPriorityInboxFolder() {
		return lowPriorityInboxFolder;
	}

	public void setLowPriorityInboxFolder(String lowPriorityInboxFolder) {
		this.lowPriorityInboxFolder = lowPriorityInboxFolder;
	}

	public Long getMaxFileSize() {
		return maxFileSize;
	}

	public void setMaxFileSize(Long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	public String getLargeSizeFilePath() {
		return largeSizeFilePath;
	}

	public void setLargeSizeFilePath(String largeSizeFilePath) {
		this.largeSizeFilePath = largeSizeFilePath;
	}

	public String getEmpiFolder() {
		return empiFolder;
	}

	public void setEmpiFolder(String empiFolder) {
		this.empiFolder = empiFolder;
	}

	public String getRestrictedDataFolder() {
		return restrictedDataFolder;
	}

	public void setRestrictedDataFolder(String restrictedDataFolder) {
		this.restrictedDataFolder = restrictedDataFolder;
	}

}
