package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The practice seed rows, one PracticeTin per row, in the order added.
 */
public class PracticeTinList implements Serializable {

	private static final long serialVersionUID = -7885053562716775570L;

	private List<PracticeTin> practiceTins = new ArrayList<PracticeTin>(0);

	public PracticeTinList() {
	}

	/**
	 * Rows are appended without checks, so duplicates and null entries are kept in the order
	 * added.
	 */
	public void addPracticeTin(PracticeTin practiceTin) {
		this.practiceTins.add(practiceTin);
	}

	/**
	 * One seed row: the practice id as root and extension, its name and its TIN.
	 */
	public static class PracticeTin implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String root;

		private final String extension;

		private final String name;

		private final String tin;

		/**
		 * All four fields are final and set only here, so a row never changes after construction.
		 */
		public PracticeTin(String root, String extension, String name, String tin) {
			this.root = root;
			this.extension = extension;
			this.name = name;
			this.tin = tin;
		}
	}
}
