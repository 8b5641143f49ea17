/*
 * Models an encounter performer that Jackson reads and writes under the root name
 * encounterPerformer, skipping unknown JSON properties. Identity in sets and maps rests on one
 * derived string, performer. When it is blank, equals and hashCode build it from root and
 * extension through setPerformerValue and store it, so both methods change the object they
 * inspect. isEqual offers a wider, case-insensitive field comparison. equalLists combines
 * equals-based set matching with isEqual pairing to decide whether two performer sets match.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

@JsonRootName("encounterPerformer")
@JsonIgnoreProperties(ignoreUnknown = true)
public class EncounterPerformer implements Serializable {
    private static final long serialVersionUID = 5570553128650827867L;

    @JsonProperty(value = "id")
    private long id;

    @JsonProperty(value = "encounterId")
    private long encounterId;

    @JsonProperty(value = "root")
    private String root;

    @JsonProperty(value = "extension")
    private String extension;

    @JsonProperty(value = "code")
    private String code;
    @JsonProperty(value = "codeSystem")
    private String codeSystem;
    @JsonProperty(value = "codeSystemName")
    private String codeSystemName;
    @JsonProperty(value = "displayName")
    private String displayName;
    @JsonProperty(value = "personGivenName")
    private String personGivenName;
    @JsonProperty(value = "personLastName")
    private String personLastName;
    @JsonProperty(value = "orgName")
    private String orgName;
    @JsonProperty(value = "orgIdRoot")
    private String orgIdRoot;
    /**
     * Once filled, whether directly or by equals or hashCode, performer is not recomputed; later
     * changes to root or extension leave it, and the hash, unchanged.
     */
    @JsonProperty(value = "performer")
    private String performer;

    @JsonProperty(value = "orgIdExtension")
    private String orgIdExtension;

    /**
     * Both lists start empty rather than being created on read, so a setter given null leaves the
     * getter returning null.
     */
    @JsonProperty(value = "addressList")
    private List<Address> addressList = new ArrayList<>(0);
    @JsonProperty(value = "telecomList")
    private List<Telecom> telecomList = new ArrayList<>(0);

    public EncounterPerformer() {

    }

    public EncounterPerformer(long id, long encounterId) {
        this.id = id;
        this.encounterId = encounterId;

    }

    /**
     * Sets the keys and coding fields only; root, extension and performer stay null until they are
     * set or derived.
     */
    public EncounterPerformer(long id, long encounterId, String code, String codeSystem, String displayName) {
        this.id = id;
        this.encounterId = encounterId;
        this.code = code;
        this.codeSystem = codeSystem;
        this.displayName = displayName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getEncounterId() {
        return encounterId;
    }

    public void setEncounterId(long encounterId) {
        this.encounterId = encounterId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeSystem() {
        return codeSystem;
    }

    public void setCodeSystem(String codeSystem) {
        this.codeSystem = codeSystem;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<Address> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<Address> addressList) {
        this.addressList = addressList;
    }

    public List<Telecom> getTelecomList() {
        return telecomList;
    }

    public void setTelecomList(List<Telecom> telecomList) {
        this.telecomList = telecomList;
    }

    public String getPersonGivenName() {
        return personGivenName;
    }

    public void setPersonGivenName(String personGivenName) {
        this.personGivenName = personGivenName;
    }

    public String getPersonLastName() {
        return personLastName;
    }

    public void setPersonLastName(String personLastName) {
        this.personLastName = personLastName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgIdRoot() {
        return orgIdRoot;
    }

    public void setOrgIdRoot(String orgIdRoot) {
        this.orgIdRoot = orgIdRoot;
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

    public String getOrgIdExtension() {
        return orgIdExtension;
    }

    public void setOrgIdExtension(String orgIdExtension) {
        this.orgIdExtension = orgIdExtension;
    }

    public String getCodeSystemName() {
        return codeSystemName;
    }

    public void setCodeSystemName(String codeSystemName) {
        this.codeSystemName = codeSystemName;
    }

    public String getPerformer() {
        return performer;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        EncounterPerformer tester = (EncounterPerformer) o;

        // Each side is derived before comparing, so an object whose performer was never set can
        // still equal one built with the same root and extension.
        if (StringUtils.isBlank(performer)) {
            setPerformerValue(root, extension, this);
        }

        if (StringUtils.isBlank(tester.performer)) {
            setPerformerValue(tester.getRoot(), tester.getExtension(), tester);
        }

        // Only performer decides equality; code, names, organization and both lists are ignored
        // here.
        if (performer != null ? !performer.equals(tester.performer) : tester.performer != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Deriving here as well keeps hashCode consistent with equals, which reads the same
        // derived value.
        if (StringUtils.isBlank(performer)) {
            setPerformerValue(root, extension, this);
        }

        return (performer != null ? performer.hashCode() : 0);
    }

    /**
     * A blank root yields null whatever the extension is. A root alone yields the root. Both
     * together yield root, a dot, then extension, so root abc with extension 42 gives abc.42. The
     * three branches cover every case, so exactly one assignment runs.
     */
    private void setPerformerValue(String root, String ext, EncounterPerformer performer) {
        if (StringUtils.isBlank(root)) {
            performer.setPerformer(null);
        } else if (StringUtils.isNotBlank(root) && StringUtils.isBlank(ext)) {
            performer.setPerformer(root);
        } else if (StringUtils.isNotBlank(root) && StringUtils.isNotBlank(ext)) {
            performer.setPerformer(root + "." + ext);
        }
    }

    /**
     * Compares root, extension, organization id root and name, person names
     * and code, ignoring case. It returns true if all are the same else false.
     *
     * @param encounterPerformer performer to compare with
     * @return a boolean variable for the result of comparison
     */
    public boolean isEqual(EncounterPerformer encounterPerformer) {
        // StringUtils.equalsIgnoreCase treats two nulls as equal and null against text as unequal.
        // codeSystem, codeSystemName, displayName, performer, orgIdExtension, the lists and the
        // ids are not compared.
        return (
                StringUtils.equalsIgnoreCase(root, encounterPerformer.root)
                        && StringUtils.equalsIgnoreCase(extension, encounterPerformer.extension)
                        && StringUtils.equalsIgnoreCase(orgIdRoot, encounterPerformer.orgIdRoot)
                        && StringUtils.equalsIgnoreCase(orgName, encounterPerformer.orgName)
                        && StringUtils.equalsIgnoreCase(personGivenName, encounterPerformer.personGivenName)
                        && StringUtils.equalsIgnoreCase(personLastName, encounterPerformer.personLastName)
                        && StringUtils.equalsIgnoreCase(code, encounterPerformer.code)
        );
    }

    /**
     * It compares two sets of encounterPerformer objects.
     * It returns true if both are empty, or if they are equal collections
     * and every item of one set has a match in the other by isEqual.
     * Order of the items is neglected.
     *
     * @param setOne first set
     * @param setTwo set to compare with
     * @return a boolean variable for the result of comparison
     */
    public static boolean equalLists(Set<EncounterPerformer> setOne, Set<EncounterPerformer> setTwo) {
        // Null and empty sets count alike, so a null set matches an empty one.
        if (CollectionUtils.isEmpty(setOne) && CollectionUtils.isEmpty(setTwo)) return true;
        // isEqualCollection matches elements through hashCode and equals, that is by derived
        // performer string, and requires the same count of each. Sets with different performer
        // values therefore fail before any isEqual pairing.
        if (CollectionUtils.isEmpty(setOne) && CollectionUtils.isNotEmpty(setTwo) ||
                CollectionUtils.isNotEmpty(setOne) && CollectionUtils.isEmpty(setTwo) ||
                !CollectionUtils.isEqualCollection(setOne, setTwo)
        ) {
            return false;
        }
        boolean isEqualLists = true;
        int encounterCount = CollectionUtils.size(setOne);
        int encounterMatchCount = 0;
        // For each item of setOne, the inner loop stops at the first setTwo item that isEqual
        // accepts. Matched items are not removed, so one setTwo item can count for several setOne
        // items.
        for (EncounterPerformer objOne : setOne) {
            for (EncounterPerformer objTwo : setTwo) {
                isEqualLists = objOne.isEqual(objTwo);
                if (isEqualLists) {
                    encounterMatchCount++;
                    break;
                }
            }
        }
        // Example: setOne holds A and B, and setTwo holds C and D whose performers match A and B,
        // so isEqualCollection passes. If A isEqual C but B matches neither, the count is 1
        // against sizes of 2, giving false.
        isEqualLists = encounterCount == encounterMatchCount || CollectionUtils.size(setTwo) == encounterMatchCount;
        return isEqualLists;
    }
}
