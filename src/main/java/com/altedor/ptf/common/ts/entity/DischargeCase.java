/*
 * Holds a parent and a child, each given by an enterprise id, a practice id and a numeric PPId,
 * plus a cut-off date for updating each side and the enterprise, practice and patient the case
 * belongs to. It is a plain serializable holder that overrides neither equals nor hashCode, so
 * instances compare by identity.
 */
package com.altedor.ptf.common.ts.entity;

import java.io.Serializable;
import java.util.Date;

public class DischargeCase implements Serializable {

	private static final long serialVersionUID = 4371638410677222678L;
	/**
	 * Both dates start null under either constructor and are set only through their setters.
	 */
	private Date updateChildBefore;
	private Date updateParentBefore;
	private String parentEntId;
	private String parentPracticeId;
	private long parentPPId;
	private String childEntId;
	private String childPracticeId;
	private long childPPId;
    /**
     * These three fields are separate from the parent and child ids and are never filled by the
     * six-argument constructor.
     */
    private String enterpriseId;
    private String practiceId;
    private long patientId;

	public DischargeCase(){}

	/**
	 * Takes the parent triple first, then the child triple. Swapped arguments of the same type
	 * still compile, so callers must keep this order.
	 */
	public DischargeCase(String parentEntId, String parentPracticeId, long parentPPId, String childEntId,
			String childPracticeId, long childPPId) {
		this.parentEntId = parentEntId;
		this.parentPracticeId = parentPracticeId;
		this.parentPPId = parentPPId;
		this.childEntId = childEntId;
		this.childPracticeId = childPracticeId;
		this.childPPId = childPPId;
	}
	public String getParentEntId() {
		return parentEntId;
	}
	public void setParentEntId(String parentEntId) {
		this.parentEntId = parentEntId;
	}
	public String getParentPracticeId() {
		return parentPracticeId;
	}
	public void setParentPracticeId(String parentPracticeId) {
		this.parentPracticeId = parentPracticeId;
	}
	public long getParentPPId() {
		return parentPPId;
	}
	public void setParentPPId(long parentPPId) {
		this.parentPPId = parentPPId;
	}
	public String getChildEntId() {
		return childEntId;
	}
	public void setChildEntId(String childEntId) {
		this.childEntId = childEntId;
	}
	public String getChildPracticeId() {
		return childPracticeId;
	}
	public void setChildPracticeId(String childPracticeId) {
		this.childPracticeId = childPracticeId;
	}
	public long getChildPPId() {
		return childPPId;
	}
	public void setChildPPId(long childPPId) {
		this.childPPId = childPPId;
	}

	public Date getUpdateChildBefore() {
		return updateChildBefore;
	}

	public void setUpdateChildBefore(Date updateChildBefore) {
		this.updateChildBefore = updateChildBefore;
	}

	public Date getUpdateParentBefore() {
		return updateParentBefore;
	}

	public void setUpdateParentBefore(Date updateParentBefore) {
		this.updateParentBefore = updateParentBefore;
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

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }
    
}
