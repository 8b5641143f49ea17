package com.altedor.ptf.common.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.mapper.PTFMapper;
import com.altedor.ptf.common.ts.entity.Appointment;
import com.altedor.ptf.common.ts.entity.FamilyHistory;
import com.altedor.ptf.common.ts.entity.FamilyHistoryObservation;
import com.altedor.ptf.common.ts.entity.FunctionalStatusObservation;
import com.altedor.ptf.common.ts.entity.GenericCCDANote;
import com.altedor.ptf.common.ts.entity.GenericEntity;
import com.altedor.ptf.common.ts.entity.GenericNotesEntity;
import com.altedor.ptf.common.ts.entity.Guardian;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.SocialHistory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers that build output CDA file names and prune patient section lists in place, either
 * by the CM custom root/extension pair or by a caller-supplied list of resource ids.
 */
public class PTFPatientUtil {

    private static final Logger logger = LoggerFactory.getLogger(PTFPatientUtil.class);
    private static final ObjectMapper mapper = PTFMapper.getSimpleObjectMapper();

    public static final String timeFormat_3 = "yyyyMMdd";
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance of the "yyyyMMdd"
     * formatter.
     */
    private static final ThreadLocal<SimpleDateFormat> stf_3 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(timeFormat_3);
        }
    };



    /**
     * Builds "<enterpriseRoot>[.<enterpriseExtension>]._outcda_<HL7 timestamp>_<patient id
     * extension>", for example root "1.2.3", extension "9" and id "P7" give
     * "1.2.3.9._outcda_<timestamp>_P7".
     */
    public static String getRawCDAFileName(Patient consdPatient) {

        StringBuffer fileName = new StringBuffer();
        // With no provider organization the name starts directly with "._outcda_"; a null
        // enterprise root with an organization present makes the StringBuffer constructor throw.
        if (consdPatient.getProviderOrganization() != null) {
            fileName = new StringBuffer(consdPatient.getProviderOrganization().getEnterpriseRoot());
        }

        if (consdPatient.getProviderOrganization() != null
                && StringUtils.isNotBlank(consdPatient.getProviderOrganization().getEnterpriseExtension())) {
            fileName.append(".").append(consdPatient.getProviderOrganization().getEnterpriseExtension());
        }

        fileName.append("._outcda_");
        // The timestamp is taken at call time, so two calls for the same patient can yield
        // different names.
        fileName.append(FormatVal.formatHL7TDateTime(Calendar.getInstance().getTime()));
        fileName.append("_").append(consdPatient.getIdExtension());
        return fileName.toString();
    }

    /**
     * Same naming as the one-argument form, except the separator before "_outcda_" depends on the
     * channel: the portal channel keeps the leading dot, other channels omit it, for example
     * "1.2.3_outcda_..." instead of "1.2.3._outcda_...".
     */
    public static String getRawCDAFileName(Patient consdPatient, boolean isPortalChannel) {

        StringBuffer fileName = new StringBuffer();
        if (consdPatient.getProviderOrganization() != null) {
            fileName = new StringBuffer(consdPatient.getProviderOrganization().getEnterpriseRoot());
        }

        if (consdPatient.getProviderOrganization() != null
                && StringUtils.isNotBlank(consdPatient.getProviderOrganization().getEnterpriseExtension())) {
            fileName.append(".").append(consdPatient.getProviderOrganization().getEnterpriseExtension());
        }
        if (isPortalChannel) {
            fileName.append("._outcda_");
        } else {
            fileName.append("_outcda_");
        }

        fileName.append(FormatVal.formatHL7TDateTime(Calendar.getInstance().getTime()));
        fileName.append("_").append(consdPatient.getIdExtension());
        return fileName.toString();
    }
    /**
     * Removal goes through the iterator because removing from the list inside a for-each loop
     * would throw ConcurrentModificationException; the list passed in must therefore support
     * Iterator.remove.
     */
    public static void deleteCMSections(List<? extends GenericEntity> sectionList) {
        Iterator<? extends GenericEntity> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            GenericEntity genericEntity = iterator.next();
            // The root check is case-insensitive and compares against the constant first, so a
            // null custom root or extension simply fails the match instead of throwing.
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(genericEntity.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(genericEntity.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    public static List<String> deleteSectionResourceIds(List<? extends GenericEntity> sectionList,
            List<String> resourceIds) {
        List<String> resourceIdDeleted = new ArrayList<>(0);
        Iterator<? extends GenericEntity> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            GenericEntity genericEntity = iterator.next();
            // Ids are compared as decimal strings, so the caller's list must hold the plain
            // Long.toString form; a resource id of 42 matches only "42", not "042" or " 42".
            if (resourceIds.contains(Long.toString(genericEntity.getResourceId()))) {
                iterator.remove();
                // Duplicates in the caller's list are all dropped by removeAll, even if only one
                // entity matched.
                resourceIdDeleted.add(Long.toString(genericEntity.getResourceId()));
            }
        }
        // The caller's list is mutated and returned, not copied: on return it holds only the ids
        // that matched nothing in this section, so passing it through several delete methods in
        // turn leaves the ids no section contained.
        resourceIds.removeAll(resourceIdDeleted);
        return resourceIds;
    }

    public static void deleteCMCCDNotes(List<? extends GenericCCDANote> sectionList) {
        Iterator<? extends GenericCCDANote> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            GenericCCDANote genericEntity = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(genericEntity.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(genericEntity.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    public static void deleteCMResultObservations(List<ResultsObservation> sectionList) {
        Iterator<ResultsObservation> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            ResultsObservation resultsObservation = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(resultsObservation.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(resultsObservation.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    public static void deleteCMGuardian(List<Guardian> guardianList) {
        Iterator<Guardian> iterator = guardianList.iterator();
        while (iterator.hasNext()) {
            Guardian guardian = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(guardian.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(guardian.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    /**
     * Only the nested observations are filtered; FamilyHistory entries are never removed here,
     * even when tagged CM or left with no observations.
     */
    public static void deleteCMFamilyHistory(List<FamilyHistory> sectionList) {
        Iterator<FamilyHistory> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            FamilyHistory familyHistory = iterator.next();
            Iterator<FamilyHistoryObservation> obsIterator = familyHistory.getFamilyHistoryObservations().iterator();
            while (obsIterator.hasNext()) {
                FamilyHistoryObservation familyHistoryObs = obsIterator.next();
                if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(familyHistoryObs.getCustomRoot())
                        && Product.CM.name().equalsIgnoreCase(familyHistoryObs.getCustomExtension())) {
                    obsIterator.remove();
                }
            }
        }
    }

    public static List<String> deleteFamilyHistoryResourceIds(List<FamilyHistory> sectionList, List<String> resourceIds) {
        List<String> resourceIdsDel = new ArrayList<>(0);
        Iterator<FamilyHistory> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            FamilyHistory familyHistory = iterator.next();
            if (resourceIds.contains(Long.toString(familyHistory.getResourceId()))) {
                iterator.remove();
                resourceIdsDel.add(Long.toString(familyHistory.getResourceId()));
            }
        }
        resourceIds.removeAll(resourceIdsDel);
        return resourceIds;
    }

    public static void deleteCMSocialHistory(List<SocialHistory> consolidatedList) {
        Iterator<SocialHistory> iterator = consolidatedList.iterator();
        while (iterator.hasNext()) {
            SocialHistory socialHistory = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(socialHistory.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(socialHistory.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    public static void deleteCMAppointments(List<Appointment> consolidatedList) {
        Iterator<Appointment> iterator = consolidatedList.iterator();
        while (iterator.hasNext()) {
            Appointment appointment = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(appointment.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(appointment.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    public static List<String> deleteAppointmentsResourceIds(List<Appointment> sectionList, List<String> resourceIds) {
        List<String> resourceIdsDel = new ArrayList<>(0);
        Iterator<Appointment> iterator = sectionList.iterator();
        while (iterator.hasNext()) {
            Appointment appointment = iterator.next();
            if (resourceIds.contains(Long.toString(appointment.getResourceId()))) {
                iterator.remove();
                resourceIdsDel.add(Long.toString(appointment.getResourceId()));
            }
        }
        resourceIds.removeAll(resourceIdsDel);
        return resourceIds;
    }

    public static void deleteCMFuncStatusObs(List<FunctionalStatusObservation> consolidatedList) {
        Iterator<FunctionalStatusObservation> iterator = consolidatedList.iterator();
        while (iterator.hasNext()) {
            FunctionalStatusObservation funcStObs = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(funcStObs.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(funcStObs.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    public static void deleteCMResults(List<Results> consolidatedList) {
        Iterator<Results> iterator = consolidatedList.iterator();
        while (iterator.hasNext()) {
            Results results = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(results.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(results.getCustomExtension())) {
                iterator.remove();
            }
        }
    }

    /**
     * Only observations nested inside each Results are matched by id; a Results whose own resource
     * id is in the list is kept, and Results left with no observations stay in the list.
     */
    public static List<String> deleteResultsResourceId(List<Results> consolidatedList, List<String> resourceIds) {
        List<String> resourceIdsDel = new ArrayList<>(0);
        Iterator<Results> iterator = consolidatedList.iterator();
        while (iterator.hasNext()) {
            Results results = iterator.next();

            Iterator<ResultsObservation> obsIterator = results.getResultsObservations().iterator();
            while (obsIterator.hasNext()) {
                ResultsObservation resultsObservation = obsIterator.next();
                // Ids matched here are consumed from the caller's list like in the other id-based
                // deletes, so an id shared by a Results and its observation is spent on the
                // observation.
                if (resourceIds.contains(Long.toString(resultsObservation.getResourceId()))) {
                    obsIterator.remove();
                    resourceIdsDel.add(Long.toString(resultsObservation.getResourceId()));
                }
            }
        }
        resourceIds.removeAll(resourceIdsDel);
        return resourceIds;
    }

    public static List<String> deleteNotesResourceId(List<? extends GenericNotesEntity> consolidatedList,
            List<String> resourceIds) {
        List<String> resourceIdsDel = new ArrayList<>(0);

        Iterator<? extends GenericNotesEntity> iterator = consolidatedList.iterator();
        while (iterator.hasNext()) {
            GenericNotesEntity genericNotesEntity = iterator.next();
            if (resourceIds.contains(Long.toString(genericNotesEntity.getResourceId()))) {
                iterator.remove();
                resourceIdsDel.add(Long.toString(genericNotesEntity.getResourceId()));
            }
        }
        resourceIds.removeAll(resourceIdsDel);
        return resourceIds;
    }

    /**
     * A Results tagged CM is dropped with all its observations; otherwise only CM-tagged
     * observations inside it are dropped, and the untagged Results itself is kept even if it ends
     * up empty.
     */
    public static void deleteCMResultsWithObservations(List<Results> resultsList) {
        Iterator<Results> iterator = resultsList.iterator();
        while (iterator.hasNext()) {
            Results labResult = iterator.next();
            if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(labResult.getCustomRoot())
                    && Product.CM.name().equalsIgnoreCase(labResult.getCustomExtension())) {
                iterator.remove();
            } else {
                Iterator<ResultsObservation> obsIterator = labResult.getResultsObservations().iterator();
                while (obsIterator.hasNext()) {
                    ResultsObservation resultsObservation = obsIterator.next();
                    if ("2.16.840.1.113883.3.6418".equalsIgnoreCase(resultsObservation.getCustomRoot())
                            && Product.CM.name().equalsIgnoreCase(resultsObservation.getCustomExtension())) {
                        obsIterator.remove();
                    }
                }
            }
        }
    }

}
