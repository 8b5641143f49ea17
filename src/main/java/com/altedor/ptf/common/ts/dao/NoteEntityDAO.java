package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.GenericCCDANote;
import com.altedor.ptf.common.ts.entity.NotesEntity;
import com.altedor.ptf.common.util.PTFUtils;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

/**
 * Writes a patient's notes to CM. Plain and CCDA notes use the same save procedure with the same
 * nine positional parameters, so a change to its signature must be made in both methods.
 */
@Repository("noteEntityDAO")
public class NoteEntityDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(NoteEntityDAO.class);

	@Autowired
	public NoteEntityDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each note of the patient in CM as one call of the save procedure, sent in chunks of
	 * getDbBatchSize(); CM replaces the row of the entry's resource id, or removes it when the action
	 * is delete. Failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] savePatientNotes(final int patientKey, final String mrn, List<NotesEntity> notes, List<String> errorList) {
		int[][] updatedList = (int[][]) null;
		try {
			// Spring returns one update-count array per chunk. With a batch size of 100, 250 notes
			// give arrays of 100, 100 and 50. Chunks sent before a failing one are not undone
			// here.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientNotes ?, ?, ?, ?, ?, ?, ?, ?, ?", notes, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<NotesEntity>() {
						// Called once per note. A null text map is sent as NULL, but an empty map
						// joins to an empty string.
						public void setValues(PreparedStatement ps, NotesEntity note) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, note.getNoteType());
							// Plain notes have no title; savePatientCCDANotes fills this slot.
							ps.setString(4, null);
							// the text parts, in their order, make the note's text
							ps.setString(5, note.getText() != null ? StringUtils.join(note.getText().values(), "\n") : null);
							// A missing date is sent as NULL rather than failing. A present one
							// keeps its milliseconds.
							ps.setTimestamp(6, note.getDateTime() != null ? new Timestamp(note.getDateTime().getTime()) : null);
							ps.setString(7, note.getSenderName());
							ps.setLong(8, note.getResourceId());
							ps.setString(9, note.getAction());
						}
					});
		} catch (Exception ex) {
			// The stack trace is concatenated onto the mrn argument, so the log shows it right
			// after the mrn.
			_logger.error("savePatientNotes --> Patient's notes with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("savePatientNotes --> Patient's notes with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}

	/**
	 * Saves each CCDA note of the patient in CM as one call of the save procedure, sent in chunks of
	 * getDbBatchSize(); CM replaces the row of the entry's resource id, or removes it when the action
	 * is delete. Failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] savePatientCCDANotes(final int patientKey, final String mrn, List<GenericCCDANote> ccdaNotes, List<String> errorList) {
		int[][] updatedList = (int[][]) null;
		try {
			// This uses the same procedure and parameter order as savePatientNotes. Here slot 4
			// carries the title, and slot 5 carries the text as one string.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientNotes ?, ?, ?, ?, ?, ?, ?, ?, ?", ccdaNotes, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<GenericCCDANote>() {
						public void setValues(PreparedStatement ps, GenericCCDANote note) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, note.getNoteType());
							ps.setString(4, note.getTitle());
							ps.setString(5, note.getText());
							ps.setTimestamp(6, note.getDateTime() != null ? new Timestamp(note.getDateTime().getTime()) : null);
							ps.setString(7, note.getSenderName());
							ps.setLong(8, note.getResourceId());
							ps.setString(9, note.getAction());
						}
					});
		} catch (Exception ex) {
			_logger.error("savePatientCCDANotes --> Patient's CCDA notes with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("savePatientCCDANotes --> Patient's CCDA notes with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
