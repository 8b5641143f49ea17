package com.altedor.ptf.common.automation.entity;

import java.io.Serializable;

/**
 * Test case of an automation use case.
 */
public class AutomationTestCase implements Serializable
{

    /**
     * Fixed explicitly, so recompiling does not change the serialized form's identity.
     */
    private static final long serialVersionUID = 1L;
}
