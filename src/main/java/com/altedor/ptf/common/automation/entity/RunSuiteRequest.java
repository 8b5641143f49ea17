/*
 * Serializable request that carries what is needed to run an automation suite. It holds the suite
 * id and name, the use case and test case, a user id, a message UUID and a creation date kept as a
 * String. It is a plain holder with no validation or derived values.
 */
package com.altedor.ptf.common.automation.entity;

import java.io.Serializable;
import java.util.UUID;

public class RunSuiteRequest  implements Serializable {

    private static final long serialVersionUID = 5932067100905154518L;

    private UUID suiteId;
    private String suiteName;
    private AutomationUseCase useCase;
    private AutomationTestCase testCase;
    private int userId;
    private UUID testMessageid;
    /**
     * The creation date is stored as a String, not a date type, so no format is checked here.
     */
    private String createdDate;

    public UUID getSuiteId() {
        return suiteId;
    }

    public void setSuiteId(UUID suiteId) {
        this.suiteId = suiteId;
    }

    public String getSuiteName() {
        return suiteName;
    }

    public void setSuiteName(String suiteName) {
        this.suiteName = suiteName;
    }

    public AutomationUseCase getUseCase() {
        return useCase;
    }

    public void setUseCase(AutomationUseCase useCase) {
        this.useCase = useCase;
    }

    public AutomationTestCase getTestCase() {
        return testCase;
    }

    public void setTestCase(AutomationTestCase testCase) {
        this.testCase = testCase;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public UUID getTestMessageid() {
        return testMessageid;
    }

    public void setTestMessageid(UUID testMessageid) {
        this.testMessageid = testMessageid;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Sets every field except suiteName, which stays null until setSuiteName is called.
     * createdDate is stored as given, without parsing.
     */
    public RunSuiteRequest(UUID suiteId, AutomationUseCase useCase, AutomationTestCase testCase, int userId, UUID testMessageid, String createdDate) {
        super();
        this.suiteId = suiteId;
        this.useCase = useCase;
        this.testCase = testCase;
        this.userId = userId;
        this.testMessageid = testMessageid;
        this.createdDate = createdDate;
    }

    /**
     * Leaves all object fields null and userId at 0.
     */
    public RunSuiteRequest() {
        super();
    }
}
