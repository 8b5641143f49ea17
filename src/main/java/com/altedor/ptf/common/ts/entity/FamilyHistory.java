/*
 * Holds one relative's family-history entry for a record: the relative as a coded value, gender,
 * birth and death details, identifiers, translations and a set of observations. Identity rests
 * only on the relative's code, so two entries for the same relation compare equal whatever else
 * they hold. The set method merges a later entry into this one. Non-null incoming values win,
 * translations are unioned, and the observation set is rebuilt through
 * consolidateFamilyHistoryObservations, which keeps one observation per equal group. The main
 * method only builds sample data.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.list.SetUniqueList;

/**
 * Unknown JSON properties are skipped when Jackson reads this type, instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class FamilyHistory implements Serializable {
    private static final long                        serialVersionUID      = 2477857110372289116L;

    private long                                     id;
    private long                                     recordId;
    // CCI Attributes
    private CD                                       relatedSubjectCode;
    private CD                                       relatedSubjectGenderCode;
    /**
     * Birth and death dates may be null; set() only overwrites them with non-null incoming values.
     */
    private Date                                     birthtime;
    private Date                                     deceasedTime;
    /**
     * Changed in set() only together with a non-null incoming deceasedTime, so during a merge the
     * flag and the date move as a pair.
     */
    private boolean                                  deceased;
    private List<ID>                                  idList;
    /**
     * Starts empty so callers can add to it at once, as main does; the full constructor and the
     * setter can replace it with any set, including null.
     */
    private Set<FamilyHistoryObservation>            familyHistoryObservations        = new HashSet<>( 0 );
    /**
     * Left null until first read; getRelatedSubjectTranslation creates it on demand.
     */
    private Set<FamilyHistoryTranslation>            relatedSubjectTranslation;
    private long                                     resourceId;

    public FamilyHistory() {
    }

    public FamilyHistory( CD relatedSubjectCode ) {
        this.relatedSubjectCode = relatedSubjectCode;
    }

    public FamilyHistory( long id, long recordId ) {
        this.id = id;
        this.recordId = recordId;
    }

    public FamilyHistory( long id, long recordId, CD relatedSubjectCode, CD relatedSubjectGenderCode, Date birthtime, Date deceasedTime, Set<FamilyHistoryObservation> familyHistoryObservations ) {
        this.id = id;
        this.recordId = recordId;
        this.relatedSubjectCode = relatedSubjectCode;
        this.relatedSubjectGenderCode = relatedSubjectGenderCode;
        this.birthtime = birthtime;
        this.deceasedTime = deceasedTime;
        this.familyHistoryObservations = familyHistoryObservations;
    }

    public long getId() {
        return id;
    }

    public void setId( long id ) {
        this.id = id;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId( long recordId ) {
        this.recordId = recordId;
    }

    public CD getRelatedSubjectCode() {
        return relatedSubjectCode;
    }

    public void setRelatedSubjectCode( CD relatedSubjectCode ) {
        this.relatedSubjectCode = relatedSubjectCode;
    }

    public CD getRelatedSubjectGenderCode() {
        return relatedSubjectGenderCode;
    }

    public void setRelatedSubjectGenderCode( CD relatedSubjectGenderCode ) {
        this.relatedSubjectGenderCode = relatedSubjectGenderCode;
    }

    public Date getBirthtime() {
        return birthtime;
    }

    public void setBirthtime( Date birthtime ) {
        this.birthtime = birthtime;
    }

    public Date getDeceasedTime() {
        return deceasedTime;
    }

    public void setDeceasedTime( Date deceasedTime ) {
        this.deceasedTime = deceasedTime;
    }

    public Set<FamilyHistoryObservation> getFamilyHistoryObservations() {
        return familyHistoryObservations;
    }

    public void setFamilyHistoryObservations( Set<FamilyHistoryObservation> familyHistoryObservations ) {
        this.familyHistoryObservations = familyHistoryObservations;
    }

    /**
     * Creates an empty set on the first call and returns that same live set afterwards, so
     * additions through the returned set stay on this entry and set() can addAll into it.
     */
    public Set<FamilyHistoryTranslation> getRelatedSubjectTranslation() {
        if( relatedSubjectTranslation == null ) {
            relatedSubjectTranslation = new HashSet<>( 0 );
        }
        return relatedSubjectTranslation;
    }

    public void setRelatedSubjectTranslation( Set<FamilyHistoryTranslation> relatedSubjectTranslation ) {
        this.relatedSubjectTranslation = relatedSubjectTranslation;
    }

    public boolean isDeceased() {
        return deceased;
    }

    public void setDeceased( boolean deceased ) {
        this.deceased = deceased;
    }

    /**
     * Uses the same lazy pattern as the translation getter, so the result is never null, even
     * after setIdList(null).
     */
    public List<ID> getIdList() {
        if( idList==null ){
            idList = new ArrayList<>(0);
        }
        return idList;
    }

    public void setIdList( List<ID> idList ) {
        this.idList = idList;
    }

    /**
     * Equality uses only relatedSubjectCode and delegates to CD's equals. Two entries with null
     * codes are equal, and so are entries with equal codes whose dates and observations differ;
     * hashCode hashes the same single field to stay consistent.
     */
    @Override
    public boolean equals( Object o ) {
        if( this==o ) {
            return true;
        }
        if( o==null || getClass()!=o.getClass() ) {
            return false;
        }

        FamilyHistory tester = (FamilyHistory) o;

        if( getRelatedSubjectCode()!=null ? !getRelatedSubjectCode().equals( tester.getRelatedSubjectCode() ) : tester
                .getRelatedSubjectCode()!=null ) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return getRelatedSubjectCode()!=null ? getRelatedSubjectCode().hashCode() : 0;
    }

    /*********************** MAIN ************************/

    public static void main( String[] args ) throws InterruptedException {
        // Builds sample entries and observations, with x and y as two capture times for the
        // observation dates.
        List<FamilyHistory> consolidatedList = new ArrayList<>(0);

        List<FamilyHistory> unConsolidatedList = new ArrayList<>(0);

        Date x = Calendar.getInstance().getTime();

        System.out.println( x );

        FamilyHistoryObservation obs1 = new FamilyHistoryObservation( 1L, 1L, "obs1-code", "code1", null, null, x, x);
        FamilyHistoryTranslation trans1 = new FamilyHistoryTranslation( 1L, 1L, "TransCode1", "", "", "" );
        obs1.getFamilyHistoryTranslation().add( trans1 );


        FamilyHistory ent1 = new FamilyHistory( null );
        FamilyHistory ent2 = new FamilyHistory( new CD( "BRT" ) );
        FamilyHistory ent3 = new FamilyHistory( new CD( "SIS" ) );
        FamilyHistory ent4 = new FamilyHistory( null );
        
        ent1.getFamilyHistoryObservations().add( obs1 );

        // The one-second pause makes y later than x, so obs2 gets a second date different from
        // obs1's.
        Thread.sleep( 1000 );

        Date y = Calendar.getInstance().getTime();

        System.out.println( y );

        FamilyHistoryObservation obs2 = new FamilyHistoryObservation( 1L, 1L, "obs1-code", "obs2", null, null, x, y);
        ent4.getFamilyHistoryObservations().add( obs2 );

        // SetUniqueList rejects any element equal to one already present. ent1, ent2 and ent3 have
        // distinct codes (null, BRT, SIS), so all three are kept, while ent4 shares ent1's null
        // code and goes into a plain list instead.
        SetUniqueList uniqueList = SetUniqueList.decorate(consolidatedList);
        
        uniqueList.add( ent1 );
        uniqueList.add( ent2 );
        uniqueList.add( ent3 );

        unConsolidatedList.add( ent4 );
    }

    /**
     * Merges nextOccurance into this entry: each field takes the incoming value when it is
     * non-null and otherwise keeps its own, and id, recordId, idList and resourceId are left
     * alone. Both observation sets must be non-null, because ArrayList.addAll throws on null.
     */
    public void set( FamilyHistory nextOccurance ) {
        this.relatedSubjectCode = ( nextOccurance.relatedSubjectCode!=null )
                ? nextOccurance.relatedSubjectCode : this.relatedSubjectCode;
        this.relatedSubjectGenderCode = ( nextOccurance.relatedSubjectGenderCode!=null )
                ? nextOccurance.relatedSubjectGenderCode : this.relatedSubjectGenderCode;
        this.birthtime = ( nextOccurance.birthtime!=null ) ? nextOccurance
                .birthtime : this.birthtime;
        this.deceasedTime = ( nextOccurance.deceasedTime!=null ) ? nextOccurance
                .deceasedTime : this.deceasedTime;
        // The deceased flag follows the incoming deceasedTime. With a date present the incoming
        // flag wins even if it is false; without one the current flag is kept.
        this.deceased = ( nextOccurance.deceasedTime!=null ) ? nextOccurance
                .deceased : this.deceased;
        // Translations are unioned into this entry's set; duplicates collapse according to
        // FamilyHistoryTranslation's equals and hashCode.
        this.getRelatedSubjectTranslation().addAll( nextOccurance.getRelatedSubjectTranslation() );
        
        // Current observations go first and incoming ones after, so during consolidation an
        // incoming observation equal to a current one replaces it.
        List<FamilyHistoryObservation> unconsolidatedList = new ArrayList<>( 0 );
        unconsolidatedList.addAll( this.familyHistoryObservations );
        unconsolidatedList.addAll( nextOccurance.getFamilyHistoryObservations() );

        List<FamilyHistoryObservation> finalUniqueList = consolidateFamilyHistoryObservations( unconsolidatedList );
        // The result is copied into a new HashSet, so the order the consolidation produced is not
        // kept.
        this.setFamilyHistoryObservations( new HashSet<>( finalUniqueList ) );
    }

    /**
     * Returns the input with one element per group of equal observations, keeping each group's
     * last occurrence at the position where it appeared. For example, [A1, B, A2] with A1 equal to
     * A2 gives [A1], then [A1, B]; A2 then removes A1 and is appended, leaving [B, A2]. Null
     * elements skip the search and are each appended. The nested scan makes this quadratic in the
     * list size.
     */
    public List<FamilyHistoryObservation> consolidateFamilyHistoryObservations( List<FamilyHistoryObservation> unconsolidatedList ) {
        List<FamilyHistoryObservation> finalUniqueList = new ArrayList<>( 0 );

        for( FamilyHistoryObservation firstObsOccurance:unconsolidatedList ) {
            Iterator<FamilyHistoryObservation> iterator = finalUniqueList.iterator();
            while( iterator.hasNext() ) {
                FamilyHistoryObservation nextObsOccurance = iterator.next();
                if( firstObsOccurance!=null && firstObsOccurance.equals( nextObsOccurance ) ) {
                    nextObsOccurance.set( nextObsOccurance );
                    iterator.remove();
                    break;
                }
            }
            // Appended whether or not a match was removed, so the current observation always lands
            // at the end.
            finalUniqueList.add( firstObsOccurance );
        }
        return finalUniqueList;
    }

	public long getResourceId() {
		return resourceId;
	}

	public void setResourceId(long resourceId) {
		this.resourceId = resourceId;
	}

}
