/*
 * Represents one result entry with its status code, observations, translations and author, and
 * provides merge and comparison logic over it. Code, code system, code system name and display
 * name are GenericEntity fields that this class reads directly. set folds a later occurrence of
 * the same result into this one, using consolidateResultsObservations to merge observations that
 * are equal by equals. isEqual compares two results case-insensitively on the inherited strings
 * and on low time, and compares their observations through equalLists using
 * ResultsObservation.isEqual.
 */
package com.altedor.ptf.common.ts.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Unknown JSON properties are skipped during Jackson deserialization instead of raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Results extends GenericEntity implements Serializable{

	private static final long serialVersionUID = 7876672859881614187L;
	private long id;
    private long recordId;
    private CD resultStatusCode;
    private Set<ResultsObservation> resultsObservations = new HashSet<ResultsObservation>(0);
    private Set<ResultsTranslation> resultsTranslations = new HashSet<ResultsTranslation>(0);
    private Author author;
    private boolean isAssessment = false;

    // Constructors

    /** default constructor */
    public Results() {
    }

    
    /** minimal constructor */
    public Results(long id, long recordId) {
        this.id = id;
        this.recordId = recordId;
    }
    
    /** full constructor */
    public Results(long id, long recordId, String codeSystem, String displayName,
			CD resultStatusCode, Set<ResultsObservation> resultsObservations) {
        this.id = id;
        this.recordId = recordId;
        this.codeSystem = codeSystem;
        this.displayName = displayName;
        this.resultStatusCode = resultStatusCode;
        // The given set is stored as is, not copied, so later changes made through the caller's
        // reference show up here.
        this.resultsObservations = resultsObservations;
    }
    

    // Property accessors

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }
    
    public long getRecordId() {
        return this.recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    @Override
    public String getCodeSystem() {
        return this.codeSystem;
    }

    @Override
    public void setCodeSystem(String codeSystem) {
        this.codeSystem = codeSystem;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public CD getResultStatusCode() {
        return resultStatusCode;
    }

    public void setResultStatusCode(CD resultStatusCode) {
        this.resultStatusCode = resultStatusCode;
    }

    public Set<ResultsObservation> getResultsObservations() {
    	// A null field is replaced by a new empty set before returning, and the returned set is
    	// the live field, so additions by the caller change this result.
    	if(this.resultsObservations == null)
    		this.resultsObservations = new HashSet<ResultsObservation>(0);
        return this.resultsObservations;
    }

    public void setResultsObservations(Set<ResultsObservation> resultsObservations) {
        this.resultsObservations = resultsObservations;
    }

    public Set<ResultsTranslation> getResultsTranslations() {
        if(this.resultsTranslations == null)
    		this.resultsTranslations = new HashSet<ResultsTranslation>(0);
        return this.resultsTranslations;
    }

    public void setResultsTranslations(Set<ResultsTranslation> resultsTranslations) {
        this.resultsTranslations = resultsTranslations;
    }


	public Author getAuthor() {
		return author;
	}


	public void setAuthor(Author author) {
		this.author = author;
	}


	public boolean isAssessment() {
		return isAssessment;
	}


	public void setAssessment(boolean isAssessment) {
		this.isAssessment = isAssessment;
	}


	@Override
	public String getCodeSystemName() {
		return codeSystemName;
	}


	@Override
	public void setCodeSystemName(String codeSystemName) {
		this.codeSystemName = codeSystemName;
	}
	
	/**
	 * Merges nextOccurance into this result; it must be non-null, and both translation sets must
	 * be non-null because they are read directly rather than through the getter.
	 */
	public void set(Results nextOccurance) {
		// The incoming status code wins only when it is non-null, so a null never erases a known
		// status.
		this.resultStatusCode = nextOccurance.resultStatusCode!=null ? nextOccurance.resultStatusCode : this.resultStatusCode;
		
		this.resultsTranslations.addAll(nextOccurance.resultsTranslations);
		
		// Existing observations come first and incoming ones after; order matters because
		// consolidation keeps the later of two equal items and moves it to the end.
		List<ResultsObservation> unconsolidatedList = new ArrayList<ResultsObservation>(0);
		unconsolidatedList.addAll(this.resultsObservations);
		unconsolidatedList.addAll(nextOccurance.getResultsObservations());
		
		List<ResultsObservation> finalUniqueList = consolidateResultsObservations(unconsolidatedList);
		// A new set replaces the field, so an outside reference to the old observation set no
		// longer reflects this result.
		this.setResultsObservations(new HashSet<ResultsObservation>(finalUniqueList));
	}


	/**
	 * Removes duplicates by equals in one pass. Each input item is checked against the output
	 * built so far; on a match the item absorbs the earlier one through set, the earlier one is
	 * removed and the new one appended. Example: [A1, B, A2] with A1 equal to A2 gives [A1], then
	 * [A1, B], then A2.set(A1) and [B, A2]. Null items never match and are appended as they are,
	 * and the scan is quadratic in list size.
	 */
	public List<ResultsObservation> consolidateResultsObservations(List<ResultsObservation> unconsolidatedList) {
		List<ResultsObservation> finalUniqueList = new ArrayList<ResultsObservation>(0);
		
		for(ResultsObservation firstObsOccurance : unconsolidatedList) {
			Iterator<ResultsObservation> iterator = finalUniqueList.iterator();
			while (iterator.hasNext()) {
				ResultsObservation nextObsOccurance = iterator.next();
				if(firstObsOccurance != null && firstObsOccurance.equals(nextObsOccurance)) {
					firstObsOccurance.set(nextObsOccurance);
					iterator.remove();
					break;
				}
			}
			finalUniqueList.add(firstObsOccurance);
		}
		return finalUniqueList;
	}
	
	
	/**
	 * results must be non-null because its fields are read directly. The three low time terms
	 * together require both low times null, or both non-null and equal by equals; one null and one
	 * set gives false.
	 */
	public boolean isEqual(Results results){
		boolean isEqual = false;
		isEqual = StringUtils.equalsIgnoreCase(this.code, results.code)
		&& StringUtils.equalsIgnoreCase(this.codeSystem, results.codeSystem)
		&& StringUtils.equalsIgnoreCase(this.codeSystemName, results.codeSystemName)
		&& StringUtils.equalsIgnoreCase(this.displayName, results.displayName)
		&&
		(this.getLowTime() != null || results.getLowTime() == null)
		&&
		(this.getLowTime() == null || results.getLowTime() != null)
		&&
		(this.getLowTime() == null || results.getLowTime() == null || this.getLowTime().equals(results.getLowTime()))
		&& equalLists(this.resultsObservations,results.resultsObservations);
		 return isEqual;
	}
	
	/**
	 * Two sets that are both null or empty count as equal, and only one being empty means not
	 * equal. Otherwise each item of setOne is counted once if any item of setTwo isEqual to it.
	 * The sets are equal when every item of setOne is matched, or every item of setTwo is matched
	 * in setOne. Example: setOne of 3 holding both items of setTwo gives true.
	 */
	public static boolean equalLists(Set<ResultsObservation> setOne, Set<ResultsObservation> setTwo){     
	   
		boolean isEqualLists = false;
		
		if(CollectionUtils.isEmpty(setOne) && CollectionUtils.isEmpty(setTwo))	{
			return true;
		}	else {
			
			if((CollectionUtils.isEmpty(setOne) && CollectionUtils.isNotEmpty(setTwo)) ||
				(CollectionUtils.isNotEmpty(setOne) && CollectionUtils.isEmpty(setTwo))) {
				return false;
			}
			isEqualLists = true;
			
			int resultCount = CollectionUtils.size(setOne);
			
			// These count how many items of each set find an isEqual partner in the other set;
			// each item counts at most once because the inner loop breaks on the first match.
			int resultMatchCount = 0;
			int resultMatchCountTwo = 0;
			
			for(ResultsObservation objTwo : setTwo) {
				for(ResultsObservation objOne: setOne) {
					if(objTwo.isEqual(objOne)) {
						resultMatchCountTwo ++;
						break;
					}
				}
			}
			
			for(ResultsObservation objOne: setOne) {
				for(ResultsObservation objTwo : setTwo)	{
					isEqualLists = objOne.isEqual(objTwo);
					if(isEqualLists) {
						resultMatchCount ++;
						break;
					}
				}
			}
			
			// A full match in either direction is enough. Example: setOne of 2 items that both
			// match the first of setTwo's 3 items gives resultMatchCount 2, equal to resultCount,
			// so the result is true while resultMatchCountTwo is only 1.
			isEqualLists = (resultCount == resultMatchCount || CollectionUtils.size(setTwo) == resultMatchCountTwo);
		}

	    return isEqualLists;
	}
}
