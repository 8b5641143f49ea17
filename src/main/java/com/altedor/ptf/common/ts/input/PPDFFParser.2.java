package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.util.PTFUtils;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * Parses one patient file and validates it section by section; each row is held as a String array
 * keyed by its line number in the input.
 */
public class PPDFFParser implements Parser<String, Patient> {

    /*
     * Validates the parsed rows of one section, records errors and warnings, and removes rows
     * that fail validation for most sections. Returns the validity of the last checked row.
     */
    private boolean validateSection(String key, HashMap<String, String[]> map, int indexCount, List<String> errorList) {
        // Starts true, so an empty map, or a section name with no case below, returns true and
        // adds no messages.
        boolean validated = true;
        // Rows are removed through this explicit iterator. Calling map.remove inside the loop
        // would throw ConcurrentModificationException.
        Iterator<Map.Entry<String, String[]>> it = map.entrySet().iterator();
        // HashMap iteration order is unspecified, so rows are not visited in line-number order.
        // The returned flag reflects whichever row is visited last, not the section as a whole.
        // Callers that need every row should read errorList or what is left in the map.
        while (it.hasNext()) {
            Map.Entry<String, String[]> pair = it.next();
            // This length check is what keeps the fixed index reads below in bounds. indexCount
            // must be greater than the highest index the section reads: at least 11 for Patient
            // (index 10), 8 for VitalSign and Result (index 7), and 7 for Allergy and
            // TransitionOfCare (index 6). If it is smaller, a short row reaches the switch and
            // causes an ArrayIndexOutOfBoundsException.
            if (pair.getValue().length < indexCount) {
                errorList.add("line No:" + pair.getKey() + " is for " + key + " & should have atleast " + indexCount + " elements" + "\n");
                // A short row is always dropped, whatever the section, and the checks below never
                // see it.
                it.remove();
                validated = false;
            } else {
                switch (key) {
                    case "Document":
                        // Document, Enterprise, Practice and Patient rows are reported and flagged
                        // but never removed from the map. Only the return value and errorList show
                        // that they failed.
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "documentId" + " is " + "mandatory" + " in " + "Document" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "documentDate" + " is " + "mandatory" + " in " + "Document" + " at line No: " + pair.getKey() + "\n");
                        }
                        // This repeats the two checks above as one boolean. If a rule is added to
                        // the checks, add it here too, or the flag and the messages will disagree.
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && isParseableDate(pair.getValue()[2]));
                        break;
                    case "Enterprise":
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            // Side effect: the enterprise id field is overwritten by every
                            // Enterprise row, and set to null when the id is blank. With several
                            // rows, the row visited last wins, and HashMap order decides which one
                            // that is.
                            this.setEnterpriseId(null);
                            errorList.add("ValidateSection --> " + "error" + " as " + "entepriseId" + " is " + "mandatory" + " in " + "Enteprise" + " at line No: " + pair.getKey() + "\n");
                        } else {
                            this.setEnterpriseId(pair.getValue()[1]);
                        }
                        validated = StringUtils.isNotBlank(pair.getValue()[1]);
                        break;
                    case "Practice":
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "practiceId" + " is " + "mandatory" + " in " + "Practice" + " at line No: " + pair.getKey() + "\n");
                            // Same rule as Enterprise: each Practice row overwrites the practice
                            // id, and a blank id clears it to null.
                            this.setPracticeId(null);
                        } else {
                            this.setPracticeId(pair.getValue()[1]);
                        }
                        validated = StringUtils.isNotBlank(pair.getValue()[1]);
                        break;
                    case "Provider":
                        // Provider is the one section that removes a bad row but does not change
                        // the return value, so it always returns true. Its message is also built
                        // without the trailing newline that the others have.
                        validated = true;
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "providerId" + " is " + "mandatory" + " in " + "Provider" + " at line No: " + pair.getKey());
                            it.remove();
                        }
                        break;
                    case "Patient":
                        // The MRN is set on this object and on the result patient. The field copy
                        // only happens when the id is present, so a blank id leaves any earlier
                        // value in place instead of clearing it.
                        if (StringUtils.isNotBlank(pair.getValue()[1])) {
                            this.setMrn(pair.getValue()[1]);
                        }
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "patientId" + " is " + "mandatory" + " in " + "Patient" + " at line No: " + pair.getKey() + "\n");
                        } else {
                            // Each Patient field is copied onto the result patient on its own. A
                            // row with some bad fields still fills in its good ones, even though
                            // validated ends up false.
                            getRetVal().setMrn(pair.getValue()[1]);
                        }
                        if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "firstName" + " is " + "mandatory" + " in " + "Patient" + " at line No: " + pair.getKey() + "\n");
                        } else {
                            getRetVal().setGivenName(pair.getValue()[3]);
                        }
                        if (StringUtils.isBlank(pair.getValue()[5])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lastName" + " is " + "mandatory" + " in " + "Patient" + " at line No: " + pair.getKey() + "\n");
                        } else {
                            getRetVal().setLastName(pair.getValue()[5]);
                        }
                        // Date of birth is checked only with isParseableDate. A blank value is
                        // expected to fail that check, so there is no separate blank test, unlike
                        // some later sections.
                        if (!isParseableDate(pair.getValue()[8])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "dateOfBirth" + " is " + "mandatory" + " in " + "Patient" + " at line No: " + pair.getKey() + "\n");
                        } else {
                            getRetVal().setDob(pair.getValue()[8]);
                        }
                        if (StringUtils.isBlank(pair.getValue()[10])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "gender" + " is " + "mandatory" + " in " + "Patient" + " at line No: " + pair.getKey() + "\n");
                        } else {
                            getRetVal().setGender(pair.getValue()[10]);
                        }
                        // The blank checks for all five mandatory fields are combined here. Any
                        // single failure marks the Patient row invalid, but the row stays in the
                        // map.
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && StringUtils.isNotBlank(pair.getValue()[3])
                                && StringUtils.isNotBlank(pair.getValue()[5]) && StringUtils.isNotBlank(pair.getValue()[10]) && isParseableDate(pair.getValue()[8]));
                        break;
                    case "Payer":
                        if (StringUtils.isBlank(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "payerTypeCode" + " is " + "mandatory" + " in " + "Payer" + " at line No: " + pair.getKey() + "\n");
                        }
                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "coverageStartDate" + " is " + "mandatory" + " in " + "Payer" + " at line No: " + pair.getKey() + "\n");
                        }
                        // Payer needs both a payer type code at index 4 and a parseable coverage
                        // start at index 2. A row failing either is removed.
                        validated = (StringUtils.isNotBlank(pair.getValue()[4]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;
                    case "Encounter":
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "encounterId" + " is " + "mandatory" + " in " + "Encounter" + " at line No: " + pair.getKey() + "\n");
                        }

                        // This three-way pattern repeats in most coded sections. If code and
                        // displayName are both blank, that is an error. If only one is blank, it
                        // is a warning and the row can still pass. For example, a row with code
                        // "X" and a blank displayName gets a warning and is kept.
                        if (StringUtils.isBlank(pair.getValue()[2]) && StringUtils.isBlank(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Encounter" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing in " + "Encounter" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing in " + "Encounter" + " at line No: " + pair.getKey() + "\n");
                        }

                        // A missing codeSystemOID is reported as an error but is left out of
                        // validated below. Such a row stays in the map with an error logged
                        // against it. The same holds for every coded section that follows.
                        if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Encounter" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[5])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Encounter" + " at line No: " + pair.getKey() + "\n");
                        }
                        // Encounter is the only coded section that also requires its own id at
                        // index 1. Its code, OID, displayName and lowTime sit one index later (2,
                        // 3, 4, 5) than in the Problem-style layout.
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && (StringUtils.isNotBlank(pair.getValue()[2]) || StringUtils.isNotBlank(pair.getValue()[4])) && isParseableDate(pair.getValue()[5]));
                        if (!validated) it.remove();
                        break;
                    case "Problem":
                        // Problem-style layout, shared by most of the sections below: 1 is the
                        // code, 2 the codeSystemOID, 3 the displayName, and 4 the lowTime date.
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Problem" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in Problem" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in Problem" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Problem" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Problem" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    case "Medication":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Medication" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in Medication" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in Medication" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Medication" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Medication" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    case "Procedure":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Procedure" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in Procedure" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in Procedure" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Procedure" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Procedure" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    case "Result":
                        // Result places its observation fields further right: 4 is the code, 5 the
                        // OID, 6 the displayName and 7 the lowTime. Its indexCount must be at
                        // least 8.
                        if (StringUtils.isBlank(pair.getValue()[4]) && StringUtils.isBlank(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "resultObs-->Code or resultObs-->DisplayName" + " is " + "mandatory" + " in " + "Result" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "resultObs-->Code is missing " + "in Result" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "resultObs-->DisplayName is missing " + "in Result" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[5])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "resultObs-->CodeSystemOID is missing in " + "Result" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[7])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Result" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[4]) || StringUtils.isNotBlank(pair.getValue()[6])) && isParseableDate(pair.getValue()[7]));
                        if (!validated) it.remove();
                        break;
                    case "Allergy":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Allergy" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in Allergy" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in Allergy" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Allergy" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Allergy" + " at line No: " + pair.getKey() + "\n");
                        }

                        // Allergy adds a mandatory type code at index 6. This one, unlike the OID,
                        // is part of validated, so a blank value removes the row.
                        if (StringUtils.isBlank(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "allergyTypeSnomedCode" + " is " + "mandatory" + " in " + "Allergy" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]) && StringUtils.isNotBlank(pair.getValue()[6]));
                        if (!validated) it.remove();
                        break;
                    case "Immunization":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Immunization" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in Immunization" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in Immunization" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Immunization" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Immunization" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    case "SocialHistory":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "SocialHistory" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in SocialHistory" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in SocialHistory" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "SocialHistory" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "SocialHistory" + " at line No: " + pair.getKey() + "\n");
                        }

                        // For SocialHistory the value at index 6 is optional, but if present it
                        // must be numeric per NumberUtils.isNumber. This accepts forms such as
                        // "12", "-3.5" and "1e3".
                        if (StringUtils.isNotBlank(pair.getValue()[6]) && !NumberUtils.isNumber(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "resultValue is not a number" + " in " + "SocialHistory" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]) && (StringUtils.isBlank(pair.getValue()[6]) || NumberUtils.isNumber(pair.getValue()[6])));
                        if (!validated) it.remove();
                        break;
                    case "FamilyHistory":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "FamilyHistory" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in FamilyHistory" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in FamilyHistory" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "FamilyHistory" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "FamilyHistory" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    case "VitalSign":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "VitalSign" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in VitalSign" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in VitalSign" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "VitalSign" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "VitalSign" + " at line No: " + pair.getKey() + "\n");
                        }

                        // VitalSign reports a blank value and a non-numeric value as separate
                        // errors, so one bad value can produce one of two messages.
                        if (StringUtils.isBlank(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "resultValue is empty" + " in " + "VitalSign" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isNotBlank(pair.getValue()[6]) && !NumberUtils.isNumber(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "resultValue is not a number" + " in " + "VitalSign" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[7])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "Unit is Empty" + " in " + "VitalSign " + " with code : " + pair.getValue()[1] + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]) && (StringUtils.isNotBlank(pair.getValue()[6]) || NumberUtils.isNumber(pair.getValue()[6])) && StringUtils.isNotBlank(pair.getValue()[7]));
                        // The unit lookup runs only after the basic checks pass, so no wrong-unit
                        // message is added on top of earlier errors. It is checked against the
                        // code at index 1; with a blank code it is checked against the blank
                        // value.
                        if (validated) {
                            if (!PTFUtils.isValidUnit(pair.getValue()[1], pair.getValue()[7])) {
                                errorList.add("ValidateSection --> " + "error" + " as " + "the given Unit : " + pair.getValue()[7] + " is wrong" + " in " + "VitalSign" + " with code : " + pair.getValue()[1] + " at line No: " + pair.getKey() + "\n");
                                // A unit rejected by the lookup is the only thing that turns
                                // validated from true back to false, and it removes the row just
                                // like the other failures.
                                validated = false;
                            }
                        }

                        if (!validated) it.remove();
                        break;
                    case "MedicalEquipment":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "MedicalEquipment" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in MedicalEquipment" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in MedicalEquipment" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "MedicalEquipment" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "MedicalEquipment" + " at line No: " + pair.getKey() + "\n");
                        }

                        // For MedicalEquipment the quantity at index 6 follows the SocialHistory
                        // rule: it is optional, but it must be numeric when present.
                        if (StringUtils.isNotBlank(pair.getValue()[6]) && !NumberUtils.isNumber(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "quantity is not a number" + " in " + "MedicalEquipment" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]) && (StringUtils.isBlank(pair.getValue()[6]) || NumberUtils.isNumber(pair.getValue()[6])));
                        if (!validated) it.remove();
                        break;
                    case "Assessment":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "Assessment" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in Assessment" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in Assessment" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "Assessment" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "Assessment" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;

                    case "POCObservation":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "POCObservation" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing " + "in POCObservation" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in POCObservation" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "POCObservation" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "POCObservation" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    case "POCEncounter":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "POCEncounter" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code missing " + "in POCEncounter" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing " + "in POCEncounter" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing in " + "POCEncounter" + " at line No: " + pair.getKey() + "\n");
                        }
                        // POCEncounter has no date rule. Only a code or a displayName is needed
                        // for the row to stay.
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3]));
                        if (!validated) it.remove();
                        break;

                    case "POCProcedure":
                        if (StringUtils.isBlank(pair.getValue()[1]) && StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "code or displayName" + " is " + "mandatory" + " in " + "POCProcedure" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "code is missing" + " in POCProcedure" + " at line No: " + pair.getKey() + "\n");
                        } else if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "warning" + " as " + "displayName is missing" + " in POCProcedure" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "codeSystemOID is missing" + " in POCProcedure" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lowTime" + " is " + "mandatory" + " in " + "POCProcedure" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = ((StringUtils.isNotBlank(pair.getValue()[1]) || StringUtils.isNotBlank(pair.getValue()[3])) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;

                    case "SecureMessagingToPatient":
                        // A blank messageDate can add two identical messages, one from the blank
                        // check and one from the parse check. Anything that counts errors per row
                        // will count it twice.
                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "messageDate" + " is " + "mandatory" + " in " + "SecureMessagingToPatient" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "messageDate" + " is " + "mandatory" + " in " + "SecureMessagingToPatient" + " at line No: " + pair.getKey() + "\n");
                        }

                        // The isNotBlank term adds nothing beyond the parse check but has no
                        // effect on the result. The same pattern appears in
                        // MedicationReconciliation and PhysicalExam.
                        validated = (StringUtils.isNotBlank(pair.getValue()[2]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;

                    case "PatientEducation":
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "EducationalResourceSuggestedByCEHRT" + " is " + "mandatory" + " in " + "PatientEducation" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "EducationalResourceGiven" + " is " + "mandatory" + " in " + "PatientEducation" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "dateTime" + " is " + "mandatory" + " in " + "PatientEducation" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && StringUtils.isNotBlank(pair.getValue()[2]) && StringUtils.isNotBlank(pair.getValue()[3]) && isParseableDate(pair.getValue()[3]));
                        if (!validated) it.remove();
                        break;

                    case "TransitionOfCare":
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "ReceivingProviderHasAccesstoEHR" + " is " + "mandatory" + " in " + "TransitionOfCare" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "documentTime" + " is " + "mandatory" + " in " + "TransitionOfCare" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "ReferralElectronic" + " is " + "mandatory" + " in " + "TransitionOfCare" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "requesterId" + " is " + "mandatory" + " in " + "TransitionOfCare" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[6])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "receivingProviderId" + " is " + "mandatory" + " in " + "TransitionOfCare" + " at line No: " + pair.getKey() + "\n");
                        }

                        // TransitionOfCare skips index 5. Only 1, 2, 3, 4 and 6 are mandatory, so
                        // its indexCount must be at least 7.
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && StringUtils.isNotBlank(pair.getValue()[2]) && isParseableDate(pair.getValue()[2]) && StringUtils.isNotBlank(pair.getValue()[3]) && StringUtils.isNotBlank(pair.getValue()[4]) && StringUtils.isNotBlank(pair.getValue()[6]));
                        if (!validated) it.remove();
                        break;

                    case "PatientAccessToElectronicInfo":
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "LoginProvideToPatient" + " is " + "mandatory" + " in " + "PatientAccessToElectronicInfo" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = (StringUtils.isNotBlank(pair.getValue()[1]));
                        if (!validated) it.remove();
                        break;

                    case "MedicationReconciliation":
                        if (StringUtils.isBlank(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "documentTime" + " is " + "mandatory" + " in " + "MedicationReconciliation" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "documentTime" + " is " + "mandatory" + " in " + "MedicationReconciliation" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = (StringUtils.isNotBlank(pair.getValue()[2]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;

                    case "PhysicalExam":
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "text" + " is " + "mandatory" + " in " + "PhysicalExam" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[2]) || !isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "dateTime" + " is " + "mandatory" + " in " + "PhysicalExam" + " at line No: " + pair.getKey() + "\n");
                        }

                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && StringUtils.isNotBlank(pair.getValue()[2]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;

                    case "HistoryOfPresentIllness":
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "text" + " is " + "mandatory" + " in " + "HistoryOfPresentIllness" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "dateTime" + " is " + "mandatory" + " in " + "HistoryOfPresentIllness" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;

                    case "ChiefComplaint":
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "text" + " is " + "mandatory" + " in " + "ChiefComplaint" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "dateTime" + " is " + "mandatory" + " in " + "ChiefComplaint" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;

                    case "ReviewOfSystems":
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "text" + " is " + "mandatory" + " in " + "ReviewOfSystems" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[2])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "dateTime" + " is " + "mandatory" + " in " + "ReviewOfSystems" + " at line No: " + pair.getKey() + "\n");
                        }
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && isParseableDate(pair.getValue()[2]));
                        if (!validated) it.remove();
                        break;

                    case "Note":
                        if (StringUtils.isBlank(pair.getValue()[1])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "noteId" + " is " + "mandatory" + " in " + "Note" + " at line No: " + pair.getKey() + "\n");
                        }

                        // Integer.valueOf runs only when the field is not blank, because ||
                        // short-circuits. A line number of 0 or below fails the check. For
                        // example, "0" is reported and "1" passes.
                        if (StringUtils.isBlank(pair.getValue()[2]) || Integer.valueOf(pair.getValue()[2]) < 1) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "lineNumber" + " is " + "mandatory" + " in " + "Note" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (StringUtils.isBlank(pair.getValue()[3])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "text" + " is " + "mandatory" + " in " + "Note" + " at line No: " + pair.getKey() + "\n");
                        }

                        if (!isParseableDate(pair.getValue()[4])) {
                            errorList.add("ValidateSection --> " + "error" + " as " + "enteredDateTime" + " is " + "mandatory" + " in " + "Note" + " at line No: " + pair.getKey() + "\n");
                        }

                        // The same lineNumber rule is applied again here with > 0, matching the <
                        // 1 check above. Keep the two in step.
                        validated = (StringUtils.isNotBlank(pair.getValue()[1]) && StringUtils.isNotBlank(pair.getValue()[2]) && Integer.valueOf(pair.getValue()[2]) > 0 && StringUtils.isNotBlank(pair.getValue()[3]) && isParseableDate(pair.getValue()[4]));
                        if (!validated) it.remove();
                        break;
                    // Guardian rows, and any section name with no case, pass through unchecked and
                    // unchanged. They only affect the return value if they were too short.
                    case "Guardian":
                        break;
                    default:
                        break;
                }
            }
        }
        // This returns the validity of the last visited row, not an AND over all rows. A section
        // whose earlier rows failed can still return true.
        return validated;
    }
}
