package com.altedor.ptf.common.automation.entity;

import java.io.Serializable;

/**
 * Automation suite carried by AutomationMessageBean.
 */
public class AutomationSuite implements Serializable
{

    /**
     * Keep at 1 unless a field change breaks reading older serialized instances.
     */
    private static final long serialVersionUID = 1L;
}
