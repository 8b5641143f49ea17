/*
 * Converts HAPI FHIR DSTU3 model objects (patient contacts, names, addresses, identifiers,
 * codings, periods, contact points) into the platform's own entity types through stateless static
 * methods. mapContactPoint builds on the others: for each contact it calls mapFhirName, the
 * single-address mapFhirAddress, mapFhirToPlatTelecom and mapCodeableConcept. Several mappers
 * return null instead of an empty collection or object when the input carries nothing, so callers
 * must check for null. url2Oid separately turns one known code-system URL into an OID-based CD.
 */
package com.altedor.ptf.common.utils;

import com.altedor.ptf.common.fhir.entity.Period;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.Guardian;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Telecom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hl7.fhir.dstu3.model.CodeableConcept;
import org.hl7.fhir.dstu3.model.Coding;
import org.hl7.fhir.dstu3.model.ContactPoint;
import org.hl7.fhir.dstu3.model.HumanName;
import org.hl7.fhir.dstu3.model.Identifier;
import org.hl7.fhir.dstu3.model.Patient;

public class FhirUtil {

    /**
     * Produces exactly one Guardian per contact, in input order, even when a contact has no name,
     * address, telecom or relationship. forEach is called directly, so a null list throws.
     */
    public static List<Guardian> mapContactPoint(List<Patient.ContactComponent> fhirContactList) {

        List<Guardian> guardianList = new ArrayList();
        fhirContactList.forEach(fhirContact -> {
            Guardian guardian = new Guardian();
            if (fhirContact.getName() != null) {
                AssociatedPerson guardianPersion = new AssociatedPerson();
                // The single contact name is wrapped in a one-element list so the list mapper can
                // be reused. With one element in, mapFhirName always returns a one-element list,
                // never null.
                guardianPersion.setNameArray(FhirUtil.mapFhirName(Collections.singletonList(fhirContact.getName())));
                guardian.setGuardianPerson(guardianPersion);
            }
            if (fhirContact.getAddress() != null) {
                Address address = FhirUtil.mapFhirAddress(fhirContact.getAddress());
                // Collections.singleton yields an immutable one-element set.
                if (address != null) guardian.setAddresses(Collections.singleton(address));
            }
            if (CollectionUtils.isNotEmpty(fhirContact.getTelecom())) {
                guardian.setTelecoms(mapFhirToPlatTelecom(fhirContact.getTelecom()));
            }
            if (CollectionUtils.isNotEmpty(fhirContact.getRelationship())) {
                // Only the first relationship is kept, and mapCodeableConcept in turn keeps only
                // its first coding.
                guardian.setGuardianCode(FhirUtil.mapCodeableConcept(fhirContact.getRelationship().get(0)));
            }
            guardianList.add(guardian);
        });
        return guardianList;
    }

    /**
     * Reads only the first Coding and ignores the concept's text. Returns null for a null concept
     * or one with no codings. Values are copied as they are, blanks included, unlike mapCoding,
     * which skips blank fields.
     */
    public static CD mapCodeableConcept(CodeableConcept code) {
        CD cd = null;
        if (code != null && CollectionUtils.isNotEmpty(code.getCoding())) {

            Coding coding = code.getCoding().get(0);
            cd = new CD();
            cd.setCode(coding.getCode());
            cd.setCodeSystem(coding.getSystem());
            cd.setDisplayName(coding.getDisplay());
        }

        return cd;
    }

    /**
     * Builds one Name per HumanName. Given names, prefixes and suffixes are appended in source
     * order as NameElements with a null second argument. The family name is added only when
     * non-empty.
     */
    public static List<Name> mapFhirName(List<HumanName> names) {
        List<Name> platNameList=new ArrayList<>(0);
        if (CollectionUtils.isNotEmpty(names)) {
            names.forEach(
                    name -> {
                        Name platName = new Name();
                        if (CollectionUtils.isNotEmpty(name.getGiven())) {
                            name.getGiven().forEach(given -> {
                                platName.getGivenArray().add(new NameElement(given.getValue(), null));
                            });
                        }
                        if (CollectionUtils.isNotEmpty(name.getPrefix())) {
                            name.getPrefix().forEach(prefix -> {
                                platName.getPrefixArray().add(new NameElement(prefix.getValue(), null));
                            });
                        }
                        if (CollectionUtils.isNotEmpty(name.getSuffix())) {
                            name.getSuffix().forEach(suffix -> {
                                platName.getSuffixArray().add(new NameElement(suffix.getValue(), null));
                            });
                        }
                        if (StringUtils.isNotEmpty(name.getFamily())) {
                            platName.getFamilyArray().add(new NameElement(name.getFamily(), null));
                        }
                        if (name.getUse() != null) {
                            // Stores the enum's display label rather than its code.
                            platName.setUse(name.getUse().getDisplay());
                        }

                        platNameList.add(platName);
                    }
            );
        }
        // Null replaces an empty result. Each HumanName adds exactly one Name, so this is null
        // only when the input was null or empty.
        return CollectionUtils.isNotEmpty(platNameList)?platNameList:null;

    }

    /**
     * Returns null for a null or empty list. Results go into a HashSet, so addresses that
     * Address.equals treats as equal end up as one entry.
     */
    public static Set<Address> mapFhirAddress(List<org.hl7.fhir.dstu3.model.Address> addresses) {
        if (CollectionUtils.isEmpty(addresses)) return null;
        Set<Address> addressList = new HashSet<>();
        addresses.forEach(fhirAddress -> {
            Address platAddress = new Address();
            // City is copied unconditionally, so a blank or null city still reaches the platform
            // address. Country, postal code and state are set only when not blank.
            platAddress.setCity(fhirAddress.getCity());
            if (CollectionUtils.isNotEmpty(fhirAddress.getLine())) {
                // Each FHIR line is appended to the street list in order, e.g. two lines give a
                // two-element street.
                fhirAddress.getLine().forEach(line -> platAddress.getStreet().add(line.getValue()));
            }
            if (StringUtils.isNotBlank(fhirAddress.getCountry())) {
                platAddress.setCountry(fhirAddress.getCountry());
            }
            if (StringUtils.isNotBlank(fhirAddress.getPostalCode())) {
                platAddress.setPostalCode(fhirAddress.getPostalCode());
            }
            if (StringUtils.isNotBlank(fhirAddress.getState())) {
                platAddress.setState(fhirAddress.getState());
            }
            if (StringUtils.isNotBlank(fhirAddress.getCity())) {
                platAddress.setCity(fhirAddress.getCity());
            }
            if (fhirAddress.getUse() != null) {
                platAddress.setUse(fhirAddress.getUse().getDisplay());
            }
            addressList.add(platAddress);
        });
        return addressList;
    }

    /**
     * Follows the same field rules as the list version, but always returns a new Address. The
     * argument must be non-null.
     */
    public static Address mapFhirAddress(org.hl7.fhir.dstu3.model.Address fhirAddress) {

        Address platAddress = new Address();
        // As in the list version, a blank city is still copied here despite the later non-blank
        // check.
        platAddress.setCity(fhirAddress.getCity());
        if (CollectionUtils.isNotEmpty(fhirAddress.getLine())) {
            fhirAddress.getLine().forEach(line -> platAddress.getStreet().add(line.getValue()));
        }
        if (StringUtils.isNotBlank(fhirAddress.getCountry())) {
            platAddress.setCountry(fhirAddress.getCountry());
        }
        if (StringUtils.isNotBlank(fhirAddress.getPostalCode())) {
            platAddress.setPostalCode(fhirAddress.getPostalCode());
        }
        if (StringUtils.isNotBlank(fhirAddress.getState())) {
            platAddress.setState(fhirAddress.getState());
        }
        if (StringUtils.isNotBlank(fhirAddress.getCity())) {
            platAddress.setCity(fhirAddress.getCity());
        }
        if (fhirAddress.getUse() != null) {
            platAddress.setUse(fhirAddress.getUse().getDisplay());
        }

        return platAddress;
    }

    /**
     * Returns null for null or empty input. Every identifier yields an ID, even when both value
     * and system are blank, so the output size always equals the input size. Value maps to
     * extension and system to root.
     */
    public static List<ID> mapIdentifiers(List<Identifier> identifiers) {
        if (CollectionUtils.isEmpty(identifiers)) return null;

        List<ID> idList = new ArrayList<>(0);
        identifiers.forEach(identifier -> {
            ID id = new ID();
            if (StringUtils.isNotBlank(identifier.getValue())) {
                id.setExtension(identifier.getValue());
            }
            if (StringUtils.isNotBlank(identifier.getSystem())) {
                id.setRoot(identifier.getSystem());
            }
            idList.add(id);

        });
        return idList;
    }

    /**
     * Creates the ID lazily, only when value or system is non-blank, so an identifier with both
     * blank gives null. Example: value "123" with a blank system gives an ID with only its
     * extension set. The argument must be non-null.
     */
    public static ID mapIdentifier(Identifier identifier) {
        ID id=null;
        if (StringUtils.isNotBlank(identifier.getValue())) {
            if(id==null) id = new ID();
            id.setExtension(identifier.getValue());
        }
        if (StringUtils.isNotBlank(identifier.getSystem())) {
            if(id==null) id = new ID();
            id.setRoot(identifier.getSystem());
        }
        return id;
    }

    public static com.altedor.ptf.common.fhir.entity.CodeableConcept mapCodeabelConcept(CodeableConcept fhirCodeableConcept) {

        // The double negation means "no codings and blank text". Only then is null returned.
        // Codings empty with text "Fever" still yields an object with an empty coding list.
        if (!CollectionUtils.isNotEmpty(fhirCodeableConcept.getCoding()) && !StringUtils.isNotBlank(fhirCodeableConcept.getText()))
            return null;
        com.altedor.ptf.common.fhir.entity.CodeableConcept platCodeableConcept = new com.altedor.ptf.common.fhir.entity.CodeableConcept();
        // mapCoding returns an empty list, not null, when there are no codings.
        platCodeableConcept.setCoding(FhirUtil.mapCoding(fhirCodeableConcept.getCoding()));
        platCodeableConcept.setText(fhirCodeableConcept.getText());
        return platCodeableConcept;
    }

    /**
     * Returns null when the period is null or has neither bound. Each bound is copied
     * independently, so an open-ended period keeps null for its missing side.
     */
    public static Period mapPeriod(org.hl7.fhir.dstu3.model.Period fhirPeriod) {
        Period platPeriod = null;
        if (fhirPeriod != null) {
            if (fhirPeriod.getStart() != null) {
                if (platPeriod == null) platPeriod = new Period();
                platPeriod.setStart(fhirPeriod.getStart());
            }
            if (fhirPeriod.getEnd() != null) {
                if (platPeriod == null) platPeriod = new Period();
                platPeriod.setEnd(fhirPeriod.getEnd());
            }
        }
        return platPeriod;
    }

    /**
     * Never returns null, but the input must be non-null. Each Coding yields a CD even when all
     * its fields are blank.
     */
    public static List<CD> mapCoding(List<Coding> fhirCodingList) {
        List<CD> platCodingList = new ArrayList<>();
        fhirCodingList.forEach(fhirCoding -> {
            CD platCoding = new CD();
            if (StringUtils.isNotBlank(fhirCoding.getCode())) {
                platCoding.setCode(fhirCoding.getCode());
            }
            if (StringUtils.isNotBlank(fhirCoding.getSystem())) {
                platCoding.setCodeSystem(fhirCoding.getSystem());
            }
            if (StringUtils.isNotBlank(fhirCoding.getDisplay())) {
                platCoding.setDisplayName(fhirCoding.getDisplay());
            }
            platCodingList.add(platCoding);
        });
        return platCodingList;
    }

    /**
     * Returns null for null or empty input. The contact point's system is never read, so every
     * value lands in the phone field regardless of its kind.
     */
    public static Set<Telecom> mapFhirToPlatTelecom(List<ContactPoint> telecoms) {

        if (CollectionUtils.isEmpty(telecoms)) return null;

        // A HashSet, so telecoms equal under Telecom.equals collapse into one.
        Set<Telecom> telecomList = new HashSet<>(0);

        telecoms.forEach(fhirContactPoint -> {

            Telecom platTelecom = new Telecom();

            if (fhirContactPoint.getUse() != null) {
                platTelecom.setUse(fhirContactPoint.getUse().getDisplay());
            }

            if (StringUtils.isNotBlank(fhirContactPoint.getValue())) {
                platTelecom.setPhone(fhirContactPoint.getValue());
            }

            if (StringUtils.isNotBlank(fhirContactPoint.getId())) {
                // The FHIR id must be numeric: Long.parseLong throws NumberFormatException for an
                // id such as "abc", which aborts the whole mapping.
                platTelecom.setId(Long.parseLong(fhirContactPoint.getId()));
            }

            telecomList.add(platTelecom);
        });
        return telecomList;
    }

    /**
     * Returns null for null or empty input and for any URL except the exact, case-sensitive
     * ICD-9-CM string matched below.
     */
    public static CD url2Oid(String codeSystem) {
        if (StringUtils.isEmpty(codeSystem)) return null;
        CD cd = null;
        switch (codeSystem) {
            case "http://hl7.org/fhir/sid/icd-9-cm":
                cd = new CD();
                cd.setCodeSystem("2.16.840.1.113883.6.103");
                cd.setCodeSystemName("ICD-9-CM");
                break;
        }
        return cd;
    }
}
