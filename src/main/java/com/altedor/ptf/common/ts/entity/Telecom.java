package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Objects;

/**
 * A phone number or e-mail address ("mailto:..." in phone) with its use code, linked to its
 * owner by fk. Two telecoms are equal when their phone values are equal, so a set holds one
 * entry per phone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Telecom implements Serializable {

	/**
	 * Changing this breaks reading serialized instances written before the change.
	 */
	private static final long serialVersionUID = 6505886342176144518L;

	private long id;

	private long fk;

	private String phone;

	private String use;

	public Telecom() {
	}

	public Telecom(long id, long fk) {
		this.id = id;
		this.fk = fk;
	}

	public Telecom(long id, String phone, String use) {
		this.id = id;
		this.phone = phone;
		this.use = use;
	}

	public Telecom(long id, long fk, String phone, String use) {
		this.id = id;
		this.fk = fk;
		this.phone = phone;
		this.use = use;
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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}

	@Override
	public boolean equals(Object o) {
		// id, fk and use are ignored. Two telecoms with the same phone but different use codes are
		// equal, and two null phones are equal.
		if (this == o) {
			return true;
		}
		// getClass rather than instanceof, so a subclass instance never equals a Telecom.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		return Objects.equals(phone, ((Telecom) o).phone);
	}

	@Override
	public int hashCode() {
		// Must use the same field as equals; a null phone hashes to 0.
		return Objects.hashCode(phone);
	}
}
