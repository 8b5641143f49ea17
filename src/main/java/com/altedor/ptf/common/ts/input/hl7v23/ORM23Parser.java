package com.altedor.ptf.common.ts.input.hl7v23;

import ca.uhn.hl7v2.model.Message;

import com.altedor.ptf.common.ts.entity.Patient;

import java.util.List;

public class ORM23Parser extends BaseHl7v23Parser {

    /**
     * Accepts an already parsed message and returns without filling the patient or adding to the
     * error list.
     */
    public void parse(Message hapiMsg, Patient retVal, List<String> errorList) {
        // TODO ORM_O01 parser


    }
}
