/*
 * Builds an HL7 v2 message for a patient, encodes it as pipe-delimited text and writes it to the
 * folder configured for a lab system, then records the file name and time in that system's config
 * row. Control runs from the USMMDAO lookup through HL7v2MessageFactory, a HAPI pipe parser and
 * FileWrite to updateUSMMConfig. Outcomes come back as int codes, not exceptions.
 */
package com.altedor.ptf.common.ts.usmm.service;

import ca.uhn.hl7v2.DefaultHapiContext;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.parser.Parser;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.output.usmm.hl7v2.message.HL7v2MessageFactory;
import com.altedor.ptf.common.ts.usmm.dao.USMMDAO;
import com.altedor.ptf.common.ts.usmm.file.FileWrite;
import com.altedor.ptf.common.usmm.entity.USMMConfig;
import com.altedor.ptf.hl7v2.enums.MessageType;

import java.io.File;
import java.util.Date;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service("hL7v2MessageService")
public class HL7v2MessageService {

    private static final Logger logger = LoggerFactory.getLogger(HL7v2MessageService.class);

    @Autowired
    private USMMDAO usmmDAO;

    /**
     * Returns 1 on success, 2 when no configuration exists, 3 when the output path
     * is blank and -2 on error.
     */
    public int generateLabOrderORM(Patient patient, String labSystemID, MessageType messageType){

        // patient is read here, before the try, so a null patient throws to the caller instead of
        // yielding -2.
        logger.info("generateLabOrderORM --> Going to generate Lab Order for patientID: {} ", patient.getIdExtension());
        int retVl = -1;

        try{

            USMMConfig usmmConfig = usmmDAO.getUSMMConfig(labSystemID);

            if(usmmConfig != null) {

                // A blank or whitespace-only path yields 3 without building any message.
                if (StringUtils.isNotBlank(usmmConfig.getOutFilePath())) {

                    Message hl7V2Message = null;
                    hl7V2Message = HL7v2MessageFactory.createMessage(patient, messageType.getValue());
                    // A new HAPI context is made per call; its pipe parser turns the message into
                    // segment and field text.
                    HapiContext context = new DefaultHapiContext();
                    Parser pipeParser = context.getPipeParser();

                    String hl7V2MessageSTR = pipeParser.encode(hl7V2Message);
                    // One Date feeds both the file name timestamp and the stored
                    // lastFileGenerationDate, so the config row matches the written file.
                    Date generationDate = new Date();

                    String fileName = FileWrite.generateFile(patient.getProviderOrganization().getEnterpriseId(),
                            patient.getIdExtension(), hl7V2MessageSTR, usmmConfig.getOutFilePath(), generationDate);

                    // Runs only after the file is written; if writing throws, the config row stays
                    // unchanged and the catch returns -2.
                    usmmDAO.updateUSMMConfig(labSystemID, generationDate, fileName);
                    retVl = 1;
                    logger.info("generateLabOrderORM --> Lab Order generated successfully for labSystemID: {}",  labSystemID);
                }
                else{
                    retVl = 3 ;
                    logger.info("generateLabOrderORM --> Invalid configurations in table for labSystemID: {}, in valid output path: {}", labSystemID, usmmConfig.getOutFilePath());
                }
            }
            else{
                retVl = 2 ;
                logger.error("generateLabOrderORM --> No configuration found for labSystemID: {}", labSystemID);
            }
        }
        catch (Exception e) {
            // Any failure in lookup, message building, encoding, writing or the update ends here
            // as -2.
            logger.error("Error: {}", e);
            retVl = -2 ;
        }
        return retVl;
    }

    private static boolean validateConfigPath( String path){
        boolean isValid = false;
        String[] pathArr =  path.split(":");

        File[] rootDrive =  File.listRoots();

        if(ArrayUtils.isNotEmpty(pathArr) && StringUtils.isNotBlank(pathArr[0])) {
            for (File sysDrive : rootDrive) {

                if(sysDrive.toString().toUpperCase().startsWith(pathArr[0].toUpperCase()+":")){
                    isValid = true;
                    System.out.println("Drive is valid : " + sysDrive);
                }
            }

        }

        return isValid;
    }

}
