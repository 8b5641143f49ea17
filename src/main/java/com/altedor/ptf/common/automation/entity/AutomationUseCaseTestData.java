/*
 * Serializable holder for a use case with an integer id, a name and a set of
 * AutomationTestCaseDetail entries. It is shaped like AutomationUseCase but holds test case
 * details rather than test cases. Equality and hash code depend on the id alone, so name and set
 * contents play no part in comparisons.
 */
package com.altedor.ptf.common.automation.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class AutomationUseCaseTestData implements Serializable
{
    private static final long serialVersionUID = 939674390273542528L;

    private int id;
    private String name;

    private Set<AutomationTestCaseDetail> testCaseSet;

    public AutomationUseCaseTestData(){
    }

    public AutomationUseCaseTestData(int id, String name )
    {
        this.id = id;
        this.name = name;
    }

    public int getId()
    {
        return id;
    }

    public void setId( int id )
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    /**
     * Builds an empty HashSet on the first read and stores it, so the returned set stays live and
     * additions persist in this object. A null set through the setter is replaced on the next
     * read.
     */
    public Set<AutomationTestCaseDetail> getTestCaseSet()
    {
        if( testCaseSet == null )
        {
            testCaseSet = new HashSet<AutomationTestCaseDetail>( 0 );
        }
        return testCaseSet;
    }

    public void setTestCaseSet( Set<AutomationTestCaseDetail> testCaseSet )
    {
        this.testCaseSet = testCaseSet;
    }

    /**
     * Compares ids only, so two instances with the same id are equal even when their detail sets
     * differ.
     */
    @Override
    public boolean equals( Object o )
    {
        if( this == o )
            return true;
        if( !( o instanceof AutomationUseCaseTestData ) )
            return false;
        AutomationUseCaseTestData automationUseCase = (  AutomationUseCaseTestData ) o;
        return id == automationUseCase.id;
    }

    @Override
    public int hashCode()
    {

        return Objects.hash(id);
    }
}
