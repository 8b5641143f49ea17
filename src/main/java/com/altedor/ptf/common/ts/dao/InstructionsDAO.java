package com.altedor.ptf.common.ts.dao;

import com.altedor.ptf.common.ts.entity.Instructions;
import com.altedor.ptf.common.util.PTFUtils;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ParameterizedPreparedStatementSetter;
import org.springframework.stereotype.Repository;

@Repository("instructionsDAO")
public class InstructionsDAO extends BaseDAO {

	private final Logger _logger = LoggerFactory.getLogger(InstructionsDAO.class);

	@Autowired
	public InstructionsDAO(DataSource cmDS) {
		setDataSource(cmDS);
	}

	/**
	 * Saves each instruction of the patient in CM as one call of the save procedure, sent in chunks
	 * of getDbBatchSize(); CM replaces the row of the entry's resource id, or removes it when the
	 * action is delete. Failures are logged and appended to errorList, and null is returned then.
	 */
	public int[][] savePatInstructions(final int patientKey, final String mrn, final String documentId, List<Instructions> instructions, List<String> errorList) {
		// This stays null unless every chunk succeeds. An empty list gives an empty array, not
		// null.
		int[][] updatedList = (int[][]) null;
		try {
			// The 10 placeholders are bound by position. Instructions send no times, only coded
			// fields and free text. With a batch size of 4, 10 instructions give count arrays of
			// 4, 4 and 2.
			updatedList = getJdbcTemplate().batchUpdate("Exec dbo.uspPlatSavePatientInstruction ?, ?, ?, ?, ?, ?, ?, ?, ?, ?", instructions, getDbBatchSize(),
					new ParameterizedPreparedStatementSetter<Instructions>() {
						public void setValues(PreparedStatement ps, Instructions instruction) throws SQLException {
							ps.setInt(1, patientKey);
							ps.setString(2, mrn);
							ps.setString(3, documentId);
							ps.setString(4, instruction.getCode());
							ps.setString(5, instruction.getCodeSystem());
							ps.setString(6, instruction.getCodeSystemName());
							ps.setString(7, instruction.getDisplayName());
							// The instruction text is sent as is, and a null text goes as NULL.
							ps.setString(8, instruction.getText());
							ps.setLong(9, instruction.getResourceId());
							ps.setString(10, instruction.getAction());
						}
					});
		} catch (Exception ex) {
			// The stack trace is joined to the mrn argument, so it prints after the second
			// placeholder.
			_logger.error("savePatInstructions --> Patient's instructions with patientKey: {} and mrn: {} not saved in CM DB ", patientKey, mrn + "\n" + PTFUtils.getStackTrace(ex));
			errorList.add("savePatInstructions --> Patient's instructions with patientKey: " + patientKey + " and mrn: " + mrn + " not saved in CM DB \n" + PTFUtils.getStackTrace(ex));
		}
		return updatedList;
	}
}
