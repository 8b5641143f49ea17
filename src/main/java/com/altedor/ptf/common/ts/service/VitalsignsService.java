/*
 * Loads, saves and updates vital-sign records together with their interpretation and translation
 * children, each table through its own DAO. Every method handles the parent through VitalsignsDAO
 * first and the child collections after, so parents are written before their children. findByPK,
 * save(Vitalsigns) and update run in Spring transactions, the read one marked read-only.
 */
package com.altedor.ptf.common.ts.service;

import com.altedor.ptf.common.ts.dao.VitalSignsTranslationDAO;
import com.altedor.ptf.common.ts.dao.VitalsignsDAO;
import com.altedor.ptf.common.ts.dao.VitalsignsInterpretationDAO;
import com.altedor.ptf.common.ts.entity.VitalSignsTranslation;
import com.altedor.ptf.common.ts.entity.Vitalsigns;
import com.altedor.ptf.common.ts.entity.VitalsignsInterpretation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("vitalsignsService")
public class VitalsignsService
{
	@Autowired
	private VitalsignsDAO vitalsignsDAO;

	@Autowired
	private VitalsignsInterpretationDAO vitalsignsInterpretationDAO;

	@Autowired
	private VitalSignsTranslationDAO vitalSignsTranslationDAO;


    @Transactional(readOnly = true)
    public Vitalsigns findByPK(long id)
    {
		// Children are fetched with the same id used as the parent key, so the returned entity
		// carries both collections from their foreign-key lookups.
		Vitalsigns retVal = vitalsignsDAO.findByPK(id);
		retVal.setVitalsignsInterpretations(vitalsignsInterpretationDAO.findByFK(id));
		retVal.setVitalsignsTranslations(vitalSignsTranslationDAO.findByFK(id));

		return retVal;
    }

    @Transactional
    public long save(Vitalsigns objParam)
    {
	    // The parent save's return value goes back to the caller, while the children are saved as
	    // held on objParam, interpretations first, then translations.
	    long retVal = vitalsignsDAO.save(objParam);
		vitalsignsInterpretationDAO.save(objParam.getVitalsignsInterpretations());
		vitalSignsTranslationDAO.save(objParam.getVitalsignsTranslations());

		return retVal;
    }

	/**
	 * Saves the vital signs of a record, then all of their translations
	 * and interpretations in one batch each.
	 * 
	 * @param vsList
	 * @param recordId
	 */
    public void save(List<Vitalsigns> vsList, long recordId)
    {
    	// All parent rows go in one DAO call with the shared recordId before any child is written.
    	vitalsignsDAO.save(vsList, recordId);
    	// Children of every vital sign are merged into sets, so an entry found in several lists,
    	// as judged by the entities' equals and hashCode, is saved once.
    	Set<com.altedor.ptf.common.ts.entity.VitalSignsTranslation> allTranslist 
    		= new HashSet<com.altedor.ptf.common.ts.entity.VitalSignsTranslation>(0);
    	Set<VitalsignsInterpretation> allIntrplist = new HashSet<VitalsignsInterpretation>(0);
		for (Vitalsigns objParam : vsList)
		{
	    	allTranslist.addAll(objParam.getVitalsignsTranslations());
	    	allIntrplist.addAll(objParam.getVitalsignsInterpretations());
		}
		// A batch save is skipped when no vital sign had children of that kind, so the DAO never
		// receives an empty set.
		if (CollectionUtils.isNotEmpty(allTranslist))
		{
			vitalSignsTranslationDAO.save(allTranslist);
		}
		if (CollectionUtils.isNotEmpty(allIntrplist))
		{
			vitalsignsInterpretationDAO.save(allIntrplist);
		}
    }

	@Transactional
    public long update(Vitalsigns objParam)
    {
		// Same order as save, with the parent update's return value returned.
		long retVal = vitalsignsDAO.update(objParam);
		vitalsignsInterpretationDAO.update(objParam.getVitalsignsInterpretations());
		vitalSignsTranslationDAO.update(objParam.getVitalsignsTranslations());
		return retVal;
    }

	public VitalsignsDAO getVitalsignsDAO() {
		return vitalsignsDAO;
	}

	public void setVitalsignsDAO(VitalsignsDAO vitalsignsDAO) {
		this.vitalsignsDAO = vitalsignsDAO;
	}

	public VitalsignsInterpretationDAO getVitalsignsInterpretationDAO() {
		return vitalsignsInterpretationDAO;
	}

	public void setVitalsignsInterpretationDAO(VitalsignsInterpretationDAO vitalsignsInterpretationDAO) {
		this.vitalsignsInterpretationDAO = vitalsignsInterpretationDAO;
	}

	public VitalSignsTranslationDAO getVitalSignsTranslationDAO() {
		return vitalSignsTranslationDAO;
	}

	public void setVitalSignsTranslationDAO(VitalSignsTranslationDAO vitalSignsTranslationDAO) {
		this.vitalSignsTranslationDAO = vitalSignsTranslationDAO;
	}
}
