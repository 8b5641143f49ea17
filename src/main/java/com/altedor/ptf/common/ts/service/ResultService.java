/*
 * Loads and stores a Results record together with its child collections, using one DAO for each
 * entity type. The children are translations and observations, and each observation in turn
 * carries interpretations and observation translations. Reads rebuild this graph from foreign-key
 * lookups keyed by the parent id. Writes store the parent first, then translations, then
 * observations, then each observation's own children. The list-based save gathers the children of
 * every record into sets and writes each kind in a single DAO call.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.ts.dao.ResultObservationTranslationDAO;
import com.altedor.ptf.common.ts.dao.ResultsDAO;
import com.altedor.ptf.common.ts.dao.ResultsInterpretationDAO;
import com.altedor.ptf.common.ts.dao.ResultsObservationDAO;
import com.altedor.ptf.common.ts.dao.ResultsTranslationDAO;
import com.altedor.ptf.common.ts.entity.ResultObservationTranslation;
import com.altedor.ptf.common.ts.entity.Results;
import com.altedor.ptf.common.ts.entity.ResultsInterpretation;
import com.altedor.ptf.common.ts.entity.ResultsObservation;
import com.altedor.ptf.common.ts.entity.ResultsTranslation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("resultService")
public class ResultService 
{
	@Autowired
	private ResultsDAO resultsDAO; 
	@Autowired 
	private ResultsObservationDAO resultsObservationDAO;
	@Autowired 
	private ResultsTranslationDAO resultsTranslationDAO;
	@Autowired 
	private ResultsInterpretationDAO resultsInterpretationDAO;
	@Autowired 
	private ResultObservationTranslationDAO resultObservationTranslationDAO;

	@Transactional(readOnly=true)
	public Results findByPK(long id) 
	{
		Results retVal;
		Set<ResultsObservation> resultsObservations = null;

		retVal = resultsDAO.findByPK(id);
		resultsObservations = resultsObservationDAO.findByFK(id);

		retVal.setResultsTranslations(resultsTranslationDAO.findByFK(id));

		if (resultsObservations != null && resultsObservations.size() > 0) 
		{
			for (ResultsObservation resultsObservation : resultsObservations) 
			{
				// Null entries in the observation set are skipped, and they receive no children.
				if (resultsObservation != null)
				{
					resultsObservation.setResultsInterpretations(resultsInterpretationDAO.findByFK(resultsObservation.getId()));
					resultsObservation.setResultObservationTranslations(resultObservationTranslationDAO.findByFK(resultsObservation.getId()));
				}
			}
			retVal.setResultsObservations(resultsObservations);
		}
		
		return retVal;
	}

	@Transactional
	public long save(Results objParam) 
	{
		long retVal = resultsDAO.save(objParam);
		Set<ResultsObservation> resultsObservations = objParam.getResultsObservations();
		Set<ResultsTranslation> resultsTranslations = objParam.getResultsTranslations();
		
		if(resultsTranslations != null && resultsTranslations.size() > 0)
		{
			resultsTranslationDAO.save(resultsTranslations);
		}
		
		if (resultsObservations != null && resultsObservations.size() > 0) 
		{
			resultsObservationDAO.save(resultsObservations);

			for (ResultsObservation resultsObservation : resultsObservations) 
			{
				if (resultsObservation != null && resultsObservation.getResultsInterpretations() != null)
				{
					resultsInterpretationDAO.save(resultsObservation.getResultsInterpretations());
				}
				if (resultsObservation != null && CollectionUtils.isNotEmpty(resultsObservation.getResultObservationTranslations()))
				{
					resultObservationTranslationDAO.save(resultsObservation.getResultObservationTranslations());

				}
			}
		}
		return retVal;
	}

	public void save(List<Results> rsList, long recordId) 
	{
		resultsDAO.save(rsList, recordId);
		
		// The HashSets merge entries that are equal by equals and hashCode, so a child shared by
		// two records is written once. For example, two records with three distinct observations
		// each produce one resultsObservationDAO.save call holding six observations.
		Set<ResultsObservation> allRsObsList  = new HashSet<ResultsObservation>();
		Set<ResultsTranslation> allTransList  = new HashSet<ResultsTranslation>();
		Set<ResultsInterpretation> allInrpList  = new HashSet<ResultsInterpretation>();
		Set<ResultObservationTranslation> allResObsTransList  = new HashSet<ResultObservationTranslation>();
		
		for(Results objParam : rsList)
		{
			allRsObsList.addAll(objParam.getResultsObservations());
			allTransList.addAll(objParam.getResultsTranslations());
		}
		
		if(CollectionUtils.isNotEmpty(allTransList))
		{
			resultsTranslationDAO.save(allTransList);
		}
		if(CollectionUtils.isNotEmpty(allRsObsList))
		{
			resultsObservationDAO.save(allRsObsList);
		}
		
		// Interpretations and observation translations are collected only after the observations
		// are saved. Each observation must return non-null child sets, or addAll fails.
		for (ResultsObservation resultsObservation : allRsObsList) 
		{
			allInrpList.addAll(resultsObservation.getResultsInterpretations());
			allResObsTransList.addAll(resultsObservation.getResultObservationTranslations());
		}
		
		if(CollectionUtils.isNotEmpty(allInrpList))
		{
			resultsInterpretationDAO.save(allInrpList);
		}
		
		if(CollectionUtils.isNotEmpty(allResObsTransList))
		{
				resultObservationTranslationDAO.save(allResObsTransList);
		}
	}
	
	@Transactional
	public long update(Results objParam) 
	{
		long retVal = resultsDAO.update(objParam);
		Set<ResultsObservation> resultsObservations = objParam.getResultsObservations();
		Set<ResultsTranslation> resultsTranslations = objParam.getResultsTranslations();
		
		if(resultsTranslations != null && resultsTranslations.size() > 0)
		{
			resultsTranslationDAO.update(resultsTranslations);
		}
		
		if (resultsObservations != null && resultsObservations.size() > 0) 
		{
			resultsObservationDAO.update(resultsObservations);

			for (ResultsObservation resultsObservation : resultsObservations) 
			{
				if (resultsObservation != null && resultsObservation.getResultsInterpretations() != null)
				{
					resultsInterpretationDAO.update(resultsObservation.getResultsInterpretations());
				}
				if (resultsObservation != null && CollectionUtils.isNotEmpty(resultsObservation.getResultObservationTranslations()))
				{
					resultObservationTranslationDAO.update(resultsObservation.getResultObservationTranslations());

				}
			}
		}
		return retVal;
	}

	/**
	 * @return the resultsDAO
	 */
	public ResultsDAO getResultsDAO() {
		return resultsDAO;
	}

	/**
	 * @param resultsDAO the resultsDAO to set
	 */
	public void setResultsDAO(ResultsDAO resultsDAO) {
		this.resultsDAO = resultsDAO;
	}

	/**
	 * @return the resultsObservationDAO
	 */
	public ResultsObservationDAO getResultsObservationDAO() {
		return resultsObservationDAO;
	}
	
	/**
	 * @param resultsObservationDAO the resultsObservationDAO to set
	 */
	public void setResultsObservationDAO(
			ResultsObservationDAO resultsObservationDAO) {
		this.resultsObservationDAO = resultsObservationDAO;
	}
	
	/**
	 * @return the resultsInterpretationDAO
	 */
	public ResultsInterpretationDAO getResultsInterpretationDAO() {
		return resultsInterpretationDAO;
	}
	
	/**
	 * @param resultsInterpretationDAO the resultsInterpretationDAO to set
	 */
	public void setResultsInterpretationDAO(
			ResultsInterpretationDAO resultsInterpretationDAO) {
		this.resultsInterpretationDAO = resultsInterpretationDAO;
	}

	/**
	 * @return the resultsTranslationDAO
	 */
	public ResultsTranslationDAO getResultsTranslationDAO() {
		return resultsTranslationDAO;
	}

	/**
	 * @param resultsTranslationDAO the resultsTranslationDAO to set
	 */
	public void setResultsTranslationDAO(
			ResultsTranslationDAO resultsTranslationDAO) {
		this.resultsTranslationDAO = resultsTranslationDAO;
	}

}
