/*
 * Checks whether a raw HL7 v2.x text message can be handled and turns it into a Patient. canParse
 * pulls MSH, PID, PV1 and Z-segment fields with the HAPI PreParser, collects readable error
 * strings, and picks the MRN, practice id and facility id. The string parse methods call canParse
 * first, then hand the message to an ADT, ORU, RDE or SIU parser based on MSH-9-1.
 * parse(MessageBean, List) runs before that: it stores the event type, encounter type and an
 * enterprise id from the file name in the bean's optional parameters. Afterwards it maps the
 * organization and facility ids through the portal service.
 */
package com.altedor.ptf.common.ts.input;

import ca.uhn.hl7v2.DefaultHapiContext;
import ca.uhn.hl7v2.HL7Exception;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.Version;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.preparser.PreParser;
import ca.uhn.hl7v2.validation.impl.NoValidation;

import com.altedor.ptf.common.MessageBean;
import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.Encounters;
import com.altedor.ptf.common.ts.entity.EnterprisePractice;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.exception.EmptyMessageException;
import com.altedor.ptf.common.ts.input.hl7v2x.ADTGenericParser;
import com.altedor.ptf.common.ts.input.hl7v2x.HL7V2SIU2xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.ORU_R012xParser;
import com.altedor.ptf.common.ts.input.hl7v2x.RDE2xParser;
import com.altedor.ptf.common.ts.util.Hl7v2Util;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.util.FormatVal;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.altedor.ptf.common.util.PTFUtils;
import com.altedor.ptf.common.utils.D1Constants;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the String-to-Patient Parser contract, so canParse and both string parse overloads
 * are driven by callers through that interface.
 */
public class PlatHL7V2xParser implements Parser<String, Patient>{

    /**
     * One static service instance shared by every parser object; only parse(MessageBean, List)
     * uses it, to reach the portal service for id remapping.
     */
    private static PTFUtilService ptfUtilService = PTFUtilServiceImpl.getInstance();
	private static final Logger logger = LoggerFactory.getLogger( PlatHL7V2xParser.class );
	/**
	 * Held only through the getter and setter; none of the parsing methods in this class read it.
	 */
	private String practiceId;
	
	
	/**
	 * Get the practice id
	 * 
	 * @return this.practiceId
	 */
	public String getPracticeId() {
		return this.practiceId;
	}

	
	/**
	 * Set the practice id
	 * 
	 * @param practiceId
	 */
	public void setPracticeId(String practiceId){
		this.practiceId = practiceId;
	}
	
	/**
	 * Verify if the input is valid or not
	 * 
	 * @param hl7v2xInput
	 */
	@Override
	public ValidatorResponse canParse(String hl7v2xInput,String fileName,Map<String, String> internalIdMap){
		// Collects every problem found instead of stopping at the first one, so a single call
		// reports all missing or unsupported fields together.
		ValidatorResponse retVal = new ValidatorResponse();
		String enterpriseId = null;
		String sendingPracticeId = null;
		String receivingPracticeId = null;
		String servingFacilityId = null;	
		String pid3MRN = null;
		String pid2MRN = null;
		String pid4MRN = null;
		String lastName = null;
		String givenName = null;
		String gender = null;
		String birthDate = null;
		String hl7Version = null;
		String structureName = null;
		String subStructureName = null;
		String structAndSubStruct = null;		
		String customSegmentMRN = null;
		String customSegmentPracticeID = null;
		String assignedLocationFacilityID = null;
		String documentDate = null;
		
		
		
		try{			
			if (StringUtils.isNotBlank(hl7v2xInput)){	
				// Each spec is SEGMENT-field[-component]; the results come back in the same
				// positions, so the index of each spec here must match the fields[n] reads below.
				// PID-4, MSH-7 and MSH-9-3 sit at indexes 16, 17 and 18.
				String[] fieldSpecs =  {"MSH-6-1","PID-3-1", "PID-5-1", "PID-5-2", "PID-7","PID-8", "MSH-12",
                        "MSH-9-1","MSH-9-2", "MSH-4-1", "MSH-4-2", "ZPD-2","PID-2","ZPO-2","PV1-39","PV1-3-4","PID-4","MSH-7","MSH-9-3"};

                // Reads values straight from the raw text without building a HAPI message, so
                // these checks work even on messages a full parse would reject.
                String[] fields = PreParser.getFields(hl7v2xInput, fieldSpecs);
                receivingPracticeId = fields[0];
                pid3MRN = fields[1];
                pid4MRN = fields[16];
                lastName = fields[2];
                givenName = fields[3];
                birthDate = fields[4];
                gender = fields[5];
                hl7Version = fields[6];
                structureName = fields[7];
                subStructureName = fields[8];
                structAndSubStruct = fields[18];
                sendingPracticeId = fields[9];
                enterpriseId = fields[10];
                customSegmentMRN = fields[11];
                pid2MRN = fields[12];
                customSegmentPracticeID = fields[13];
                servingFacilityId = fields[14];
                assignedLocationFacilityID = fields[15];
                documentDate = fields[17];
                
                // The feed type is the trigger event from MSH-9-2, for example A08 for an ADT^A08
                // message.
                retVal.setFeedType(subStructureName);
                try {
					// MSH-7, the message date/time, must parse as an HL7 date. A null result and a
					// thrown ParseException both count as errors, but only the null case gets the
					// readable message; the exception case stores the stack trace text.
					if(FormatVal.parseHL7Date(documentDate)==null)
						retVal.getErrorList().add("MSH -->error as Unable to parse 'Document Date' : "+documentDate+" \n");
				} catch (ParseException e) {
					retVal.getErrorList().add(PTFUtils.getStackTrace(e));
				}
                
                // Interchange when two root entries are there EnterpriseId comes first followed by practiceid
                if(StringUtils.isNotBlank(sendingPracticeId)&&(sendingPracticeId.startsWith(D1Constants.USMM_ENTERPRISE_ID))){
                	// With an MSH-4 of X^Y where X starts with the enterprise prefix, the sending
                	// practice becomes Y and the enterprise id becomes X. Everything below uses
                	// the swapped values.
                	String temp = sendingPracticeId;
                	sendingPracticeId = enterpriseId;
                	enterpriseId = temp;
                }
                
                // Version check
                Version[] supportedVersions = Version.values();
                boolean isCurrentVersionSupported = false;
                // A version string that Version.versionOf cannot match to any enum value never
                // equals an entry, so the flag stays false and the unsupported-version error is
                // added further down.
                for (Version version : supportedVersions) {
                	 if (version.equals(Version.versionOf(hl7Version))) {
                		 isCurrentVersionSupported = true;
                		 break;
                	 }
                }
                
                // Both the message code and the trigger event must be present before any
                // type-specific rule is checked; otherwise only the empty-type error is recorded.
                if (StringUtils.isNotBlank(structureName)&&(StringUtils.isNotBlank(subStructureName))){
	                // Message Type check
	                boolean isMessageTypeSupported = false;
	                
	                // Only message codes listed in D1Constants.HL7V2_Structures pass; the RDE, ORU
	                // and SIU branches below add further limits on the trigger event.
	                for( String msgType : D1Constants.HL7V2_Structures ){					
	                	if( structureName.equals( msgType ) ){
	                		isMessageTypeSupported = true;
	                		break;
	                	}
	                }
	                
	                // MSH-9-3, when present, must match message code and trigger event
	                if (StringUtils.isNotBlank(structAndSubStruct)&&(!structAndSubStruct.equals(structureName+"_"+subStructureName))){
	                	// For example ADT^A08^ADT_A01 fails because ADT_A08 is expected; a blank
	                	// MSH-9-3 skips this check.
	                	retVal.getErrorList().add( "MSH --> error as incorrect message structure : "+structureName+"^"+subStructureName+"^"+structAndSubStruct+" \n" );
	                }

                    // Check if message type is supported
                	if (isMessageTypeSupported){
	                	// RDE trigger support depends on MSH-12: none in 2.1 and 2.2, O01 only in
	                	// 2.3 and 2.3.1, O11 only in 2.4 to 2.5.1, O11 or O25 in 2.6. Any other
	                	// version adds no RDE-specific error here.
	                	if (structureName.equals(D1Constants.HL7V2Structure_RDE)){
	                		// RDE is not supported for 2.1 and 2.2
	                		if (hl7Version.equals( D1Constants.HL7V21) || hl7Version.equals( D1Constants.HL7V22)){
	                			retVal.getErrorList().add( "MSH --> error as RDE message is not supported in version : "+hl7Version+" \n" );
	                		}else if (hl7Version.equals( D1Constants.HL7V23) || hl7Version.equals( D1Constants.HL7V231)){
	                			// RDE^O11^RDE_O11 and RDE^O25^RDE_O25 are not supported for 2.3 and 2.3.1
	                			if (!subStructureName.equals( D1Constants.HL7V2Structure_RDE_O01) ){
	                				retVal.getErrorList().add( "MSH --> error as RDE_"+subStructureName+" message is not supported in version : "+hl7Version+" \n" );
	                			}
	                		} else if (hl7Version.equals( D1Constants.HL7V24) || hl7Version.equals( D1Constants.HL7V25)|| hl7Version.equals( D1Constants.HL7V251)){
	                			// Only RDE^O11^RDE_O11 is supported for 2.4, 2.5 and 2.5.1
	                			if (!subStructureName.equals( D1Constants.HL7V2Structure_RDE_O11) ){
	                				retVal.getErrorList().add( "MSH --> error as RDE_"+subStructureName+" message is not supported in version : "+hl7Version+" \n" );
	                			}
	                		} else if (hl7Version.equals( D1Constants.HL7V26)){
	                			// Only RDE^O11^RDE_O11 and RDE^O25^RDE_O25 are supported for 2.6
	                			if ( (!subStructureName.equals( D1Constants.HL7V2Structure_RDE_O11))&&(!subStructureName.equals( D1Constants.HL7V2Structure_RDE_O25))){
	                				retVal.getErrorList().add( "MSH --> error as RDE_"+subStructureName+" message is not supported in version : "+hl7Version+" \n" );
	                			}
	                		}                		
	                	}else if (structureName.equals( D1Constants.HL7V2Structure_ORU)&&(!subStructureName.equalsIgnoreCase(D1Constants.HL7V2Structure_ORU_R01))){
	            			// ORU^R01^ORU_R01 is only supported message type for ORU
	            			retVal.getErrorList().add( "MSH --> error as ORU_"+subStructureName+" is not supported. \n" );
	            		}else if( structureName.equals( D1Constants.HL7V2Structure_SIU ) 
	            				 &&(   (!subStructureName.equalsIgnoreCase( D1Constants.HL7V2Structure_SIU_S12) ) 
	            						 && (!subStructureName.equalsIgnoreCase( D1Constants.HL7V2Structure_SIU_S13) )
	            						 && (!subStructureName.equalsIgnoreCase(D1Constants.HL7V2Structure_SIU_S14) ) 
	            						 && (!subStructureName.equalsIgnoreCase(D1Constants.HL7V2Structure_SIU_S15 ) 
	            						 && (!subStructureName.equalsIgnoreCase(D1Constants.HL7V2Structure_SIU_S17 ) ) ))){
	            			// SIU is accepted only for S12, S13, S14, S15 and S17, compared
	            			// without regard to case.
	            			retVal.getErrorList().add( "MSH --> error as SIU_"+subStructureName+" is not supported. \n" );
	            		}
                	}else{
                		// Reached when the message code is not in the supported list, whatever the
                		// trigger event.
                		retVal.getErrorList().add( "MSH --> error as message type is not supported : "+structureName+" \n" );
                	}
                }else{
                	// The message prints the raw values, so a blank or missing code shows up as
                	// empty text or null around the caret.
                	retVal.getErrorList().add( "MSH --> error as message code OR event cannot be empty : "+structureName+"^"+subStructureName+" \n" );
                }
                		                		
                // Checked after the type checks so the version error appears after any
                // message-type errors in the list.
                if (!isCurrentVersionSupported){
                	retVal.getErrorList().add("MSH --> un-supported version:" + hl7Version + " \n");
                }
                	                
                // Any one of MSH-4-1 (after the swap), MSH-6-1 or ZPO-2 is enough to meet the
                // practice requirement.
                if ( ( StringUtils.isBlank(sendingPracticeId)) && (StringUtils.isBlank(receivingPracticeId)) && (StringUtils.isBlank(customSegmentPracticeID))){
                	retVal.getErrorList().add( "MSH --> error as practice root is mandatory"+" \n" );
                }
                               
                // The MRN is missing only when all four sources, PID-3, PID-2, ZPD-2 and PID-4,
                // are blank.
                if (  (StringUtils.isBlank(pid3MRN)) && (StringUtils.isBlank(pid2MRN)) && (StringUtils.isBlank(customSegmentMRN)) && (StringUtils.isBlank(pid4MRN))){
                	retVal.getErrorList().add( "PID --> error as mrn is mandatory"+" \n" );
	            }else{
	            	// For the enterprise prefix, PID-4 wins as the MRN; otherwise the priority is
	            	// ZPD-2, then PID-3, then PID-2, then PID-4.
	            	if ((StringUtils.isNotBlank(pid4MRN))&&(StringUtils.isNotBlank(enterpriseId))&&(enterpriseId.startsWith(D1Constants.USMM_ENTERPRISE_ID))){
	            		// Applies only when PID-4 is filled and the enterprise id, after the swap,
	            		// starts with the enterprise prefix.
	            		retVal.setMrn( pid4MRN);
	            	}else{
	            		// Example: ZPD-2 blank, PID-3 "123456", PID-2 "02347904" gives MRN
	            		// "123456"; PID-2 is used only when both ZPD-2 and PID-3 are blank.
	            		retVal.setMrn( StringUtils.isNotBlank(customSegmentMRN)?customSegmentMRN:(StringUtils.isNotBlank(pid3MRN)?pid3MRN:(StringUtils.isNotBlank(pid2MRN)?pid2MRN:pid4MRN)));
	            	}
	            }
                
                // PID-7 only has to be non-blank here; its date format is not checked in this
                // method.
                if (StringUtils.isBlank(birthDate)){
                	retVal.getErrorList().add( "PID --> error as DOB is mandatory"+" \n" );
	            }else{
	            	retVal.setDob(birthDate);
	            }
                
                // Given name is PID-5-2, the second component of the patient name; last name is
                // PID-5-1.
                if (StringUtils.isBlank(givenName)){
                	retVal.getErrorList().add( "PID --> error as first name is mandatory"+" \n" );
	            }else{
	            	retVal.setGivenName(givenName);
	            }
                
                if (StringUtils.isBlank(lastName)){
                	retVal.getErrorList().add( "PID --> error as last name is mandatory"+" \n" );
	            }else{
	            	retVal.setLastName(lastName);
	            }
                
                if (StringUtils.isBlank(gender)){
                	retVal.getErrorList().add( "PID --> error as gender is mandatory"+" \n" );
	            }else{
	            	retVal.setGender(gender);
	            }
                
            }else{
            	retVal.getErrorList().add( "PID --> error as message is empty"+" \n" );
            }
			
			// The document counts as valid only when no error was recorded. An exception before
			// this point skips the step, and the caught message is added to the list.
			if (CollectionUtils.isEmpty( retVal.getErrorList() )) {
				retVal.setValidDocument(true);
			}
			
			// Prepare Mapping sections
			if ((StringUtils.isNotBlank(customSegmentPracticeID))){
        		// Practice id priority is ZPO-2, then the swapped MSH-4-1, then MSH-6-1. This runs
        		// even for invalid documents so callers can still route them.
        		retVal.setPracticeId(customSegmentPracticeID);
        	}else if (StringUtils.isNotBlank(sendingPracticeId)){
        		retVal.setPracticeId(sendingPracticeId);
        	}else{
        		retVal.setPracticeId(receivingPracticeId);
        	}
        	
			if (StringUtils.isNotBlank(sendingPracticeId)){
	    		// Facility priority is the swapped MSH-4-1, then PV1-39, then PV1-3-4. The sending
	    		// practice wins over the visit-level values whenever it is present.
	    		retVal.setServingFacilityId(sendingPracticeId);
	    	}else if (StringUtils.isNotBlank(servingFacilityId)){
	    		retVal.setServingFacilityId(servingFacilityId);
	    	}else{
	    		retVal.setServingFacilityId(assignedLocationFacilityID);
	    	}

        } catch( Exception e ){
			// Any failure while reading or checking fields ends up as one more error string rather
			// than being thrown to the caller.
			e.printStackTrace();
			retVal.getErrorList().add( e.getMessage() );
		}

		return retVal;
	}
	
	/**
	 * Reads the event type and the enterprise id from the message bean
	 * (the enterprise id from the file name), then parses the body.
	 * 
	 * @param message
	 */
	public Patient parse( MessageBean message, List<String> errorList ) throws com.altedor.ptf.common.ts.exception.ParseException, HL7Exception {
		String structureName = null;
		String subStructureName = null;
		String encounterType = null;
		String enterpriseID = "";
		String[] fieldSpecs =  {"MSH-9-1", "MSH-9-2", "PV1-2"};
		// Only the message code, the trigger event and PV1-2, the patient class, are read here;
		// the full parse happens in the overload called below.
		String[] fields = PreParser.getFields( message.getBodyContent(), fieldSpecs );
        structureName = fields[0];
        subStructureName = fields[1];
        encounterType = fields[2];
        // Creates the parameter map when the bean has none, so the puts below and the downstream
        // parsers always get a non-null map.
        if(message.getOptionalParameters()==null) {
        	 Map<MessageParameterKey, Object> optionalParameters = new HashMap<MessageParameterKey, Object>();
        	 message.setOptionalParameters(optionalParameters);
        }
        // Stores the event type and encounter type for the downstream parsers; either may be null
        // if the field is absent.
        message.getOptionalParameters().put(MessageParameterKey.HL7_V2_EVENT_TYPE, subStructureName);
        message.getOptionalParameters().put(MessageParameterKey.HL7_V2_PATIENT_ENCOUNTER_TYPE, encounterType);
        
		String fileName = message.getHeader();
		// Example: a header "ENT1_rawhl7v2_batch" gives enterprise id "ENT1". Without the marker,
		// no ENTERPRISE_ID is stored and the string parse uses an empty id.
		if( fileName.contains("_rawhl7v2_")) {// actual format : <enterpriseroot>_rawhl7v2_date
			enterpriseID = fileName.substring(0,fileName.indexOf("_rawhl7v2_"));  
			message.getOptionalParameters().put(MessageParameterKey.ENTERPRISE_ID, enterpriseID);		
		}
		// The bean's parameters go through as certificationParams, which is how the enterprise id
		// found above reaches the structure-specific parsers.
		Patient patient =  this.parse( message.getBodyContent(), errorList, message.getOptionalParameters() );
		
		try{
			if((patient!=null)&&(patient.getProviderOrganization()!=null)){
				// The portal lookup runs only when the organization has both an enterprise root
				// and a practice id. Each returned value replaces both the root and id forms, and
				// only if it is non-blank.
				if(StringUtils.isNotBlank(patient.getProviderOrganization().getEnterpriseRoot())&&StringUtils.isNotBlank(patient.getProviderOrganization().getPracticeId())){
					EnterprisePractice enterprisePractice = ptfUtilService.getPortalService().verifyEnterprisePracticeId(patient.getProviderOrganization().getEnterpriseRoot(),patient.getProviderOrganization().getPracticeId(), null);
					if(enterprisePractice!=null){
						if(StringUtils.isNotBlank(enterprisePractice.getEnterpriseId())){
							patient.getProviderOrganization().setEnterpriseRoot(enterprisePractice.getEnterpriseId());		
							patient.getProviderOrganization().setEnterpriseId(enterprisePractice.getEnterpriseId());		
						}
						if(StringUtils.isNotBlank(enterprisePractice.getPracticeId())){
							patient.getProviderOrganization().setPracticeRoot(enterprisePractice.getPracticeId());		
							patient.getProviderOrganization().setPracticeId(enterprisePractice.getPracticeId());	
						}
					}				
				}
				if(CollectionUtils.isNotEmpty(patient.getEncounters())){
					for(Encounters encounter: patient.getEncounters()){
						// Each encounter's servicing facility is resolved against the enterprise
						// root that the organization lookup above may just have replaced, so the
						// two lookups must stay in this order.
						if((patient.getProviderOrganization()!=null)&&StringUtils.isNotBlank(patient.getProviderOrganization().getEnterpriseRoot())&&StringUtils.isNotBlank(encounter.getServicingFacility())){
							EnterprisePractice enterprisePractice = ptfUtilService.getPortalService().verifyEnterprisePracticeId(patient.getProviderOrganization().getEnterpriseRoot(), encounter.getServicingFacility(), null);
							if(enterprisePractice!=null){
								if(StringUtils.isNotBlank(enterprisePractice.getPracticeId())){
									encounter.setServicingFacility(enterprisePractice.getPracticeId());		
								}
							}	
						}					
					}
				}
			}
		}catch(Exception e){
			// Lookup failures are only logged; the patient is still returned, with whichever ids
			// were remapped before the failure.
			logger.error( "parse --> Mapping of facilityid : {}",PTFUtils.getStackTrace( e ) );
		}
		return patient;
	}

	/**
	 * Parse the incoming hl7 message to Patient.
	 * 
	 * @param hl7v23Input
	 * @throws com.altedor.ptf.common.ts.exception.ParseException 
	 */
	@Override
	public Patient parse( String hl7v23Input, List<String> errorList ) throws com.altedor.ptf.common.ts.exception.ParseException{
		// Same as the three-argument parse with no parameters, so no enterprise id reaches the
		// structure parsers.
		return this.parse( hl7v23Input, errorList, null );
	}
	
	/**
	 * Parse the incoming hl7 v2.x message to Patient, choosing the parser by
	 * message structure (ADT, ORU, RDE, SIU).
	 * 
	 * @param hl7v2xInputMsg
	 * @throws com.altedor.ptf.common.ts.exception.ParseException 
	 */
	@Override
	public Patient parse( String hl7v2xInputMsg, List<String> errorList, Map<MessageParameterKey, Object> certificationParams ) throws com.altedor.ptf.common.ts.exception.ParseException {
		
		Patient retVal = null;

		String enterprsieID = "";
		// A null message is rejected with its own exception type before validation; a blank string
		// goes on to canParse and fails there.
		if (hl7v2xInputMsg == null) {
			throw new EmptyMessageException();
		}
		
		// Validation runs again here with no file name or id map. If it fails, the caller gets
		// only a ParseException; the collected error texts are not copied into errorList.
		if (!this.canParse( hl7v2xInputMsg ,null, null).isValidDocument()) {
			throw new com.altedor.ptf.common.ts.exception.ParseException();
		}

		// The patient gets a generated key before any parsing, so even a message whose type
		// matches no branch below returns a Patient with just that key.
		retVal = new Patient( KeyGenerator.generateKey() );

		HapiContext context = new DefaultHapiContext();
		
		// HAPI's own validation is switched off; canParse above is the only check applied before
		// the structure parsers run.
		context.setValidationContext(new NoValidation());

		try {
			// check for ENTERPRISE ID value 
			if(certificationParams!=null && certificationParams.containsKey(MessageParameterKey.ENTERPRISE_ID)) {
				// Only a String value is used; any other type leaves the enterprise id as the
				// empty string.
				Object value = certificationParams.get(MessageParameterKey.ENTERPRISE_ID);
				if(value!=null && value instanceof String) {
					enterprsieID = String.valueOf(value.toString());
				}
			}
			String structureName = Hl7v2Util.getMsgStructureName(hl7v2xInputMsg);
			String subStructureName = Hl7v2Util.getMsgSubStructureName(hl7v2xInputMsg);
			// Dispatch goes by prefix of the message code, in the order ADT, ORU, RDE, SIU. Any
			// other code falls through with nothing parsed.
			if (StringUtils.isNotBlank(structureName)&&structureName.startsWith( D1Constants.HL7V2Structure_ADT)){
				new ADTGenericParser().parse( context, retVal, hl7v2xInputMsg, enterprsieID, errorList);
			}else if (StringUtils.isNotBlank(structureName)&&structureName.startsWith("ORU")){
				new ORU_R012xParser().parse( context, retVal, hl7v2xInputMsg, enterprsieID, errorList );			
			}else if (StringUtils.isNotBlank(structureName)&&structureName.startsWith( D1Constants.HL7V2Structure_RDE)){
				// RDE_O01 goes through HAPI's generic parser and then the 2.3-specific parser. O11
				// and O25 go to RDE2xParser. Other RDE triggers are not parsed.
				if(subStructureName.equalsIgnoreCase( D1Constants.HL7V2Structure_RDE_O01)){
					// RDE_O01 is there in 2.3 and not in 2.4+
					ca.uhn.hl7v2.parser.Parser p = context.getGenericParser();
					Message hapiMsg = null;
					hapiMsg  = p.parse( hl7v2xInputMsg );
					new RDE23Parser().parse(hapiMsg, retVal, enterprsieID, errorList);
				}else if (subStructureName.equalsIgnoreCase( D1Constants.HL7V2Structure_RDE_O11)
						|| subStructureName.equalsIgnoreCase( D1Constants.HL7V2Structure_RDE_O25)){
					// RDE_O11/RDE_O25 are there from 2.4+
					new RDE2xParser().parse( context, retVal, hl7v2xInputMsg, enterprsieID, errorList);
				}
			}else if (StringUtils.isNotBlank(structureName)&&structureName.startsWith( D1Constants.HL7V2Structure_SIU)){
				new HL7V2SIU2xParser().parse( context, retVal, hl7v2xInputMsg, enterprsieID, errorList);
			}

		    if (context != null){
		    	try{
		    		// The context is closed only when parsing finishes without an IOException or
		    		// HL7Exception; those paths jump past this block.
		    		context.close();
		    	}catch (java.lang.NullPointerException e){
		    	}
				
			}
	    
	    } catch (IOException ex) {
	      // IO and HL7 failures are printed and added to errorList.
	      ex.printStackTrace();
	      // IO and HL7 failures are added to errorList as full stack traces, and the partly filled
	      // patient is still returned.
	      errorList.add(PTFUtils.getStackTrace(ex));
	    } catch (HL7Exception ex) {
			ex.printStackTrace();
			errorList.add(PTFUtils.getStackTrace(ex));
		} 
		
		return retVal;
	}

	/**
	 * Parses an embedded ADT^A08 version 2.3 sample message with no parameters and prints the
	 * first address line of the result.
	 */
	public static void main(String[] args) {
		String msg ="MSH|^~\\&|SCM|Sample General Hospital\\S\\1000000000\\S\\NPI|HL7ADTOUT||20150401180407||ADT^A08|5245571003310|P|2.3\r"+
				"EVN|A081|20150401180400|||jdoe^DOE^JOHN|20150401180400\r"+
				"PID||02347904^^^Enterprise|123456^^^MRN||FamilynLastName^GivenName^MiddleInitial or Name^Suffix^Prefix^1^2||19880625|M||U|76 Main St Boston Ma 02124^ph^Los Angeles^NY^59691^USA^Home^Phone number is Tony^California||(555)555-0100^^^^^555^5550100^^PrimaryCell|(555)555-0100^^^^^555^5550100^^Home|EN|M|RR|108207003^^^Visit|117834233|||QE\r"+
				"PD1||||1974^SMITH^ALEX~AA0000001^^^^^^^^^^^^DEA~1000000001^^^^^^^^^^^^NPI|||N\r"+
				"PV1||I|8PA^806^806-B^SGH|Emergent||8PA^8PAV^8PAV-01^SGH|1337^JONES^SAM~AA0000002^^^^^^^^^^^^DEA~1000000002^^^^^^^^^^^^NPI|2026^BROWN^CHRIS~AA0000003^^^^^^^^^^^^DEA~1000000003^^^^^^^^^^^^NPI||PSY/GEN||||Physician Referral^Other|||2026^BROWN^CHRIS~AA0000003^^^^^^^^^^^^DEA~1000000003^^^^^^^^^^^^NPI|Acute|108207003^^^Visit|||||||||||||||||||||Occupied||||20150331090800\r"+
				"PV2||Semi private^N|EVAL||||||||||Fulton CPEP^EPYC\r"+
				"OBX|1|ST|ED Reg Data||SMITH, ALEX/Healthfirst||||||X\r"+
				"OBX|2|ST|Language||English||||||X\r"+
				"OBX|3|ST|Allergy||NO KNOWN DRUG ALLERGIES||||||X\r"+
				"OBX|4|ST|HealthFirst_SG||HealthFirst SGH||||||X\r"+
				"OBX|5|TX|1010.3^HEIGHT^ClientCharacteristic^^HEIGHT||167.6|CM|||||F|||20150401175800\r"+
				"OBX|6|TX|1010.1^WEIGHT^ClientCharacteristic^^WEIGHT||64.86371|KG|||||F|||20150401175800\r"+
				"AL1|1||No Known Allergies^^^^^Multum|Unknown\r"+
				"ZAL||||AL\r"+
				"DG1|1|ICD9|724.5^Backache^ICD9|Backache||Problem List||||||||||||||||||||U\r"+
				"DG1|2|ICD9|782.0^Numbness^ICD9|Numbness||Problem List||||||||||||||||||||U\r"+
				"DG1|3|ICD-9 2009|530.81^ESOPHAGEAL REFLUX^ICD-9 2009|ESOPHAGEAL REFLUX|20090515|Problem List||||||||||||||||||||U\r"+
				"DG1|4||^EVAL|EVAL||Complaint_ECLP||||||||||||||||||||U\r"+
				"DG1|5|ICD-9 2009|784.0^HEADACHE^ICD-9 2009|HEADACHE|20090515|Problem List||||||||||||||||||||U\r"+
				"DG1|6|ICD9CM|367.1^MYOPIA^ICD9CM|MYOPIA|20080320|Old LW Problems||||||||||||||||||||U\r"+
				"DG1|7|ICD9CM|780.39^OTHER CONVULSIONS^ICD9CM|OTHER CONVULSIONS||Problem List||||||||||||||||||||U\r"+
				"DG1|8|ICD9|780.39^Seizure^ICD9|Seizure|20150401|Ambulatory Dx||||||||||||||||||||U\r"+
				"DG1|9|ICD9|780.39^Seizures^ICD9|Seizures|20150331|Emergency Dx||||||||||||||||||||U\r"+
				"DG1|10|ICD9CM|780.39^OTHER CONVULSIONS^ICD9CM|OTHER CONVULSIONS|20071002|Old LW Problems||||||||||||||||||||U\r"+
				"DG1|11|ICD9CM|V41.1^EYE PROBLEMS NEC^ICD9CM|EYE PROBLEMS NEC|20071203|Old LW Problems||||||||||||||||||||U\r"+
				"DG1|12|ICD9|799.9^Diagnosis deferred^ICD9|Diagnosis deferred|20150331|Emergency Dx||||||||||||||||||||U\r"+
				"DG1|13|ICD9|V70.0^Healthcare maintenance^ICD9|Healthcare maintenance|20121214|Problem List||||||||||||||||||||U\r"+
				"DG1|14|ICD9|741.90^Spina bifida^ICD9|Spina bifida|20150401|Ambulatory Dx||||||||||||||||||||U\r"+
				"DG1|15|ICD9|296.90^Mood disorder NOS^ICD9|Mood disorder NOS|20100209|Problem List||||||||||||||||||||U\r"+
				"DG1|16|ICD9|296.90^Episodic mood disorder^ICD9|Episodic mood disorder|20150331|Emergency Dx||||||||||||||||||||U\r"+
				"GT1|1|02347904^^^Enterprise|^Pat^D||100 Sample Ave^ph^BRONX^NY^10472^USA^^Phone number is Tony^Bronx|(555)555-0100^^^^^555^5550100^|(555)555-0100^^^^^555^5550100|19880625|M|I|01|118743233\r"+
				"IN1|1||U58|Healthfirst SGH Medicare U58^HealthFirst|P.O.  BOX 958438^^LAKE MARY^FL^32795||(800)711-7973^^^^^800^7117973|097409128C1||||20140501|||HMO Medicare|^Pat^D|01|19880625|100 Sample Ave^ph^BRONX^NY^10472^USA^^Phone number is Tony^Bronx|||||||||||||||||117712507|||||||Male||||||02347904\r"+
				"IN2||118743233|||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||(555)555-0100^^Phone^^^555^5550100^\r"+
				"IN3|1|A1097512|||||||20150331\r"+
				"ZAU|1|AR|A4|Pended\r"+
				"ZIN||DOB - Insurance^19880625|LastName - Insurance^|FirstName - Insurance^Pat|Gender - Insurance^Male\r"+
				"IN1|2||M10|Medicare Ime M10^Medicare|400 South Salinas^^Syracuse^NY^13202||^^^^^^|||||20150331|||Medicare|^Pat^D|01|19880625|100 Sample Ave^ph^BRONX^NY^10472^USA^^Phone number is Tony^Bronx|||||||||||||||||097409128C1|||||||Male||||||02347904\r"+
				"IN2||118743233|||||||||||||||||||||||||||||||||||||||||||||||||||||||||||||(555)555-0100^^Phone^^^555^5550100^\r"+
				"IN3|2\r"+
				"ZIN||DOB - Insurance^19880625|LastName - Insurance^|FirstName - Insurance^Pat|Gender - Insurance^Male\r"+
				"ZPT||||||||||RHIO Consent^Yes Consent|Organ Donor Consent^N|NYS HIV Consent^Does Not Want HIV Test\r"+
				"ZVT|Financially Cleared^Yes|NCR check in^N||IsOutInsUpd^N|||||||||||||||||||||||||||||||||||||||||||||||20150401112400|20150401112400|20150401112649||20150401112400\r"+
				"UB2|1||||||11^20150331~A1^19880625~A2^20140501~B1^19880625~B2^20150331\r"+
				"ZEP|N\r";
		
		try {
			Patient patient  = new PlatHL7V2xParser().parse( msg, new ArrayList<String>(0), null );			
			// Assumes the parsed patient has at least one address; the ADT parser is expected to
			// fill it from PID-11 of the sample.
			Address add[] = patient.getAddresses().toArray(new Address[0]);
			System.out.println(add[0].getAddress1());
		} catch( com.altedor.ptf.common.ts.exception.ParseException e ) {
			e.printStackTrace();
		}
		
	}
	
}
