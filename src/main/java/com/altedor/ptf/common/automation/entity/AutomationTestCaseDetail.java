package com.altedor.ptf.common.automation.entity;

import java.io.Serializable;

/**
 * Test case detail of the automation use case test data.
 */
public class AutomationTestCaseDetail implements Serializable
{

    /**
     * Keep at 1 unless a field change breaks older serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
