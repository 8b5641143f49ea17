package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The provider seed rows, one ProviderNpi per row, in the order added.
 */
public class ProviderNpiList implements Serializable {

	private static final long serialVersionUID = -1134272370018926154L;

	/**
	 * Rows are kept in the order added. The ArrayList accepts duplicates and nulls, so nothing
	 * here stops a row being added twice.
	 */
	private List<ProviderNpi> providerNpis = new ArrayList<ProviderNpi>(0);

	public ProviderNpiList() {
	}

	public void addProviderNpi(ProviderNpi providerNpi) {
		this.providerNpis.add(providerNpi);
	}

	/**
	 * One seed row: the provider id as root and extension, its name and its NPI.
	 */
	public static class ProviderNpi implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * All four fields are final and set only in the constructor, so a row cannot change after
		 * it is built.
		 */
		private final String root;

		private final String extension;

		private final String name;

		private final String npi;

		public ProviderNpi(String root, String extension, String name, String npi) {
			this.root = root;
			this.extension = extension;
			this.name = name;
			this.npi = npi;
		}
	}
}
