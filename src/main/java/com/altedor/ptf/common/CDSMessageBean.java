package com.altedor.ptf.common;

import java.util.List;

/**
 * CDS message carrying a list of catalogs.
 */
public class CDSMessageBean extends MessageBean {

	private static final long serialVersionUID = 1L;
	/**
	 * getCatalogList returns this list itself, not a copy.
	 */
	private List<String> catalogList;

	public List<String> getCatalogList() {
		return catalogList;
	}
}
