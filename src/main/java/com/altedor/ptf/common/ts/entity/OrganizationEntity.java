package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * An organization such as a practice. id is the practice id; when it is blank it can be built
 * from root and extension with concateId. Two organizations are equal when their ids are, so a
 * set of organizations holds each practice once.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OrganizationEntity implements Serializable {

	private static final long serialVersionUID = 8852433241539859191L;

	private String id;

	private String root;

	private String extension;

	private List<ID> idList;

	public OrganizationEntity() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object other) {
		// instanceof also accepts subclasses, and two organizations with null ids are equal.
		return other instanceof OrganizationEntity && Objects.equals(id, ((OrganizationEntity) other).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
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

	/**
	 * Never returns null: a null list is replaced by a stored empty list.
	 */
	public List<ID> getIdList() {
		// Reading the list can change the object, because the empty list is stored, not just
		// returned.
		if (idList == null) {
			idList = new ArrayList<ID>(0);
		}
		return idList;
	}

	public void setIdList(List<ID> idList) {
		this.idList = idList;
	}

	/**
	 * Builds an id from root and extension: "root.extension" when both are present, root or
	 * extension alone when only one is, and "" when both are blank. Never returns null.
	 */
	public static String concateId(String root, String extension) {
		String id = "";
		if (StringUtils.isNotBlank(root)) {
			if (StringUtils.isNotBlank(extension)) {
				// For example, root "1.2" and extension "77" give "1.2.77".
				id = root + "." + extension;
			} else {
				id = root;
			}
		} else if (StringUtils.isNotBlank(extension)) {
			id = extension;
		}
		return id;
	}

	/**
	 * The ids of the given organizations in iteration order, blank ids included. A null set gives
	 * an empty list.
	 */
	public static List<String> getIdList(Set<OrganizationEntity> organizations) {
		List<String> ids = new ArrayList<String>(0);
		if (organizations != null) {
			for (OrganizationEntity organization : organizations) {
				// Null ids are added as null, so the list can hold nulls.
				ids.add(organization.getId());
			}
		}
		return ids;
	}

	/**
	 * One organization per id, in the given order. A null array gives an empty list.
	 */
	public static List<OrganizationEntity> getOrganizationEntityList(String[] ids) {
		List<OrganizationEntity> organizations = new ArrayList<OrganizationEntity>(0);
		if (ids != null) {
			for (String id : ids) {
				// Only id is set; root, extension and idList stay null.
				OrganizationEntity organization = new OrganizationEntity();
				organization.setId(id);
				// Duplicate ids give separate entries even though equals treats them as the same
				// organization.
				organizations.add(organization);
			}
		}
		return organizations;
	}
}
