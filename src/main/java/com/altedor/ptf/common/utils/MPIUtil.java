/*
 * Static helpers for patient matching and record handling: Soundex comparison and letter-only name
 * normalization for fuzzy matching, percentage weighting of a configured score, copying
 * demographics from a PatientEMPI into a Patient, a Java serialization round trip for MessageBean,
 * and rendering a patient's phones and addresses as comma-joined display strings.
 * getPatientPhoneNumbers depends on normalizePhoneNumber, and getFormatedAddresses builds each
 * entry through getAddress and getStreet. The only shared state is one Soundex encoder reused by
 * every comparison.
 */
package com.altedor.ptf.common.utils;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.PatientEMPI;
import com.altedor.ptf.common.ts.entity.Telecom;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.util.List;

import org.apache.commons.codec.language.Soundex;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

public abstract  class MPIUtil {

    private static Soundex soundex = new Soundex();

    /**
     * Returns false when either input is blank; otherwise compares Soundex codes ignoring case, so
     * "Robert" and "Rupert" match because both encode to R163.
     */
    public static boolean isSoundexMatch(String s1, String s2) {
        boolean flag = false;
        if(StringUtils.isNotBlank(s1) && StringUtils.isNotBlank(s2)) {
            flag = soundex.soundex(s1).equalsIgnoreCase(soundex.soundex(s2));
        }
        return flag;
    }

    /**
     * Overwrites id, given and last name, gender code and both birth date fields of mergedPatient
     * with the child's values; mergedPatient.getGender() must be non-null because its code is set
     * in place.
     */
    public static void mergePatient(Patient mergedPatient, PatientEMPI childPatientEmpi) throws ParseException {
        mergedPatient.setId(Long.valueOf(childPatientEmpi.getId()));
        mergedPatient.setGivenName(childPatientEmpi.getGivenName());
        mergedPatient.setLastName(childPatientEmpi.getLastName());

        // Name elements that equal the child's names ignoring case are rewritten to the child's
        // exact spelling, so "smith" becomes "Smith"; differently spelled elements are left as
        // they are. The given-name loop stops at the first match in each name, while the family
        // loop rewrites every match.
        for (Name name : mergedPatient.getNameList()) {
            for(NameElement givenNameElement : name.getGivenArray()) {
                if(StringUtils.equalsIgnoreCase(givenNameElement.getValue(), childPatientEmpi.getGivenName())) {
                    givenNameElement.setValue(childPatientEmpi.getGivenName());
                    break;
                }
            }

            for(NameElement lastNameElement : name.getFamilyArray()) {
                if(StringUtils.equalsIgnoreCase(lastNameElement.getValue(), childPatientEmpi.getLastName())) {
                    lastNameElement.setValue(childPatientEmpi.getLastName());
                }
            }
        }

        mergedPatient.getGender().setCode(childPatientEmpi.getGender());


        mergedPatient.setDateOfBirth(childPatientEmpi.getDateOfBirth());
        // If DateParser.getDate throws ParseException, the fields set above already hold the
        // child's values.
        mergedPatient.setDob(DateParser.getDate(childPatientEmpi.getDateOfBirth()));
    }

    /**
     * Null or blank input is returned unchanged; otherwise every non-letter is removed and the
     * rest uppercased, e.g. "O'Neil-Smith Jr." becomes "ONEILSMITHJR".
     */
    public static String normalizeName(String name) {
        if(StringUtils.isNotBlank(name)) {
            name = name.replaceAll("[^a-zA-Z]+", "");
            name = name.toUpperCase();
        }
        return name;
    }

    public static double calculateWeightage(int ratio, int configureWeight) {
        // The cast applies to configureWeight before the multiplication, so the product is
        // computed in double; ratio 80 with weight 25 gives 25 * 80 / 100.0 = 20.0.
        double value = (double) configureWeight * ratio / 100.0;
        return value;
    }


    /**
     * Keeps the first 8 characters after removing whitespace: "1985 03 12 10:30" becomes
     * "19850312". Blank input, or fewer than 8 characters (the substring throws and is caught),
     * yields "".
     */
    public static String validateDOB(String dob) {
        String dobOut = "";
        try
        {
            if(StringUtils.isNotBlank(dob))
            {
                dob = StringUtils.deleteWhitespace(dob);
                dobOut = dob.substring(0, 8);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return dobOut;
    }


    /**
     * Uses Java object serialization, so the bean and everything it references must be
     * Serializable or writeObject throws NotSerializableException.
     */
    public static byte[] messageBeanToByteArray(MessageBean bean) throws IOException{

        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        ObjectOutput out=null;
        byte[] objBytes=null;

        out=new ObjectOutputStream(bos);
        out.writeObject(bean);
        objBytes=bos.toByteArray();
        
        return objBytes;
    }

    /**
     * Reverses messageBeanToByteArray by reading one object; a ClassCastException results if the
     * bytes hold a different type.
     */
    public static MessageBean btyeArrayToMessageBean(byte[] Arr) throws Exception
    {
        Object obj=null;
        ObjectInput in=null;
        ByteArrayInputStream bis=null;
        bis=new ByteArrayInputStream(Arr);
        in = new ObjectInputStream(bis);
        obj = in.readObject();

        return (MessageBean) obj;
    }

    /**
     * Numbers that normalizePhoneNumber turns into "" are skipped; each kept number is followed by
     * a comma.
     */
    public static String getPatientPhoneNumbers(com.altedor.ptf.common.ts.entity.Patient patient) {
        StringBuilder builder = new StringBuilder("");
        if(patient!=null && CollectionUtils.isNotEmpty(patient.getTelecoms())) {
            for(Telecom telecome : patient.getTelecoms()) {
                String normalize = normalizePhoneNumber(telecome.getPhone());
                if(StringUtils.isNotBlank(normalize)) {
                    builder.append(normalize).append(",");
                }
            }
        }
        String output = builder.toString();
        if(StringUtils.isNotBlank(output)) {
            // Removes the trailing comma; a null patient or no usable numbers returns "".
            output = output.substring(0,output.lastIndexOf(","));
        }
        return output;
    }


    /**
     * Each address with at least one non-empty field is wrapped in brackets and joined with
     * commas, e.g. "[12 Main St Springfield,IL 62701 US],[...]". When patient is non-null,
     * getAddresses() must not return null.
     */
    public static String getFormatedAddresses(com.altedor.ptf.common.ts.entity.Patient patient) {
        StringBuilder builder = new StringBuilder("");
        if(patient !=null) {
            for(Address addres : patient.getAddresses()) {
                if(StringUtils.isNotBlank(addres.getState()) || StringUtils.isNotBlank(addres.getCountry()) ||
                        StringUtils.isNotBlank(addres.getCity()) || CollectionUtils.isNotEmpty(addres.getStreet()) || StringUtils.isNotBlank(addres.getPostalCode())) {
                    builder.append("[");
                    builder.append(getAddress(addres));
                    builder.append("],");
                }
            }
        }
        String output = builder.toString();
        if(StringUtils.isNotBlank(output)) {
            // Every entry ends with "],", so the last comma is the separator after the final
            // bracket, not one inside an address.
            output = output.substring(0,output.lastIndexOf(","));
        }
        return output;
    }

    /**
     * Lays out streets, city, comma, state, space, postal code, space, country; missing parts
     * become empty but separators stay, so a city-only address "Boston" renders as "Boston,  ".
     */
    private static String getAddress(com.altedor.ptf.common.ts.entity.Address address) {
        StringBuilder builder = new StringBuilder("");
        String streets = CollectionUtils.isNotEmpty(address.getStreet()) ? getStreet(address.getStreet()) : "";
        builder.append(streets);

        String city = StringUtils.isNotBlank(address.getCity()) ? address.getCity() : "";
        builder.append(city).append(",");

        String state = StringUtils.isNotBlank(address.getState()) ? address.getState() : "";
        builder.append(state).append(" ");

        String postalCode = StringUtils.isNotBlank(address.getPostalCode()) ? address.getPostalCode() : "";
        builder.append(postalCode).append(" ");

        String country = StringUtils.isNotBlank(address.getCountry()) ? address.getCountry() : "";
        builder.append(country);

        return builder.toString();
    }

    /**
     * Each non-blank street is followed by a space, so the result ends with one and getAddress
     * needs no separator before the city.
     */
    public static String getStreet(List<String> streets) {
        StringBuilder builder = new StringBuilder("");
        for (String street : streets) {
            if(StringUtils.isNotBlank(street)) builder.append(street).append(" ");
        }
        return builder.toString();
    }

    /**
     * Non-digits are removed first, and the digit count chooses the format; any count other than
     * 7, 10, 11 or 13 returns "".
     */
    public static String normalizePhoneNumber(String phone) {
        String returnVal = "";
        try {
            if(StringUtils.isNotBlank(phone)) {
                String normalizePhone = phone.replaceAll("[^0-9]+","").trim();
                switch (normalizePhone.length()) {

                    // Seven digits: "5551234" becomes "555-1234".
                    case 7 :{
                        returnVal = String.format("%s-%s",normalizePhone.substring(0, 3),normalizePhone.substring(3, 7));
                        break;
                    }
                    case 10 : {
                        returnVal = String.format("(%s)-%s-%s",normalizePhone.substring(0, 3),normalizePhone.substring(3, 6),normalizePhone.substring(6, 10));
                        break;
                    }
                    // Eleven digits: "15551234567" becomes "+1(555)-123-4567".
                    case 11 : {
                        returnVal = String.format("+%s(%s)-%s-%s",normalizePhone.substring(0, 1),normalizePhone.substring(1, 4),normalizePhone.substring(4, 7),
                            normalizePhone.substring(7, 11));
                        break;
                    }
                    case 13: {
                        // Parsing the three-digit prefix as an int drops leading zeros:
                        // "0015551234567" becomes "+1(555)-123-4567".
                        returnVal = String.format("+%s(%s)-%s-%s",Integer.parseInt(normalizePhone.substring(0, 3)),normalizePhone.substring(3, 6),
                            normalizePhone.substring(6, 9),normalizePhone.substring(9, 13));
                        break;
                    }

                    default: {
                        returnVal="";
                    }
                }
            }
        }

        catch(Exception e) {
            e.printStackTrace();
        }
        return returnVal;
    }
}
