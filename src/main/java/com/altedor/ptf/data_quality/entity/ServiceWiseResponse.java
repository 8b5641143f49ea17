/*
 * Per-service counterpart of SectionWiseResponse: a service name, an exception total and a detail
 * list, with the total kept apart from the list.
 */
package com.altedor.ptf.data_quality.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceWiseResponse implements Serializable {

	private static final long serialVersionUID = 7103523172893458903L;

	private String serviceName;

	private long exceptionCount;

	private List<ServiceWiseLog> serviceWiseLogDetail;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public long getExceptionCount() {
		return exceptionCount;
	}

	public void setExceptionCount(long exceptionCount) {
		this.exceptionCount = exceptionCount;
	}

	/**
	 * Turns a null list into a stored empty one, so appends through the result persist.
	 */
	public List<ServiceWiseLog> getServiceWiseLogDetail() {
		if(serviceWiseLogDetail == null)
			serviceWiseLogDetail = new ArrayList<>(0);
		return serviceWiseLogDetail;
	}

	public void setServiceWiseLogDetail(List<ServiceWiseLog> serviceWiseLogDetail) {
		this.serviceWiseLogDetail = serviceWiseLogDetail;
	}

}
