/*
 * Serializable holder for a use case's integer id, its name and a set of test cases. Equality and
 * hash code rely only on the id, so two instances with the same id but different names or test
 * cases compare equal and fall into the same hash bucket.
 */
package com.altedor.ptf.common.automation.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class AutomationUseCase implements Serializable
{
    private static final long serialVersionUID = 5453272332764006026L;

    private int id;
    private String name;

    private Set<AutomationTestCase> testCaseSet;

    public AutomationUseCase(){
    }

    public AutomationUseCase(int id, String name )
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
     * Creates an empty HashSet on the first read and keeps it, so callers can add to the returned
     * set directly. A null passed to setTestCaseSet is replaced on the next read.
     */
    public Set<AutomationTestCase> getTestCaseSet()
    {
        if( testCaseSet == null )
        {
            testCaseSet = new HashSet<AutomationTestCase>( 0 );
        }
        return testCaseSet;
    }

    public void setTestCaseSet( Set<AutomationTestCase> testCaseSet )
    {
        this.testCaseSet = testCaseSet;
    }

    /**
     * Uses instanceof, so a subclass instance with the same id also compares equal.
     */
    @Override
    public boolean equals( Object o )
    {
        if( this == o )
            return true;
        if( !( o instanceof AutomationUseCase ) )
            return false;
        AutomationUseCase automationUseCase = (  AutomationUseCase ) o;
        return id == automationUseCase.id;
    }

    @Override
    public int hashCode()
    {

        return Objects.hash(id);
    }
}
