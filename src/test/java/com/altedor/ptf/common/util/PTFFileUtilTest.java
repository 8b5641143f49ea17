/*
 * Runs the post-office file flow on a folder tree built fresh for each run. The service
 * configuration is parsed from a semicolon list into folder names. Raw files are then listed from
 * the inbox, moved to processed or error, and an error log is written beside the failed file. The
 * steps depend on their order, because the final listing expects the moves to have emptied the
 * inbox of raw files.
 */
package com.altedor.ptf.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.ts.entity.ServiceConfiguration;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

/**
 * The post-office folders under target/postoffice, laid out as the POST_OFFICE row of db/data.sql
 * describes them; the ServiceConfiguration is built here as a caller would pass it.
 */
class PTFFileUtilTest {

	/**
	 * The path is relative to the working directory, so the files land under the build's target
	 * folder.
	 */
	private static final String BASE = "target/postoffice";

	@Test
	void listsBatchAndMovesFilesToProcessedAndError() throws Exception {
		File base = new File(BASE);
		// Deleting first clears files left by an earlier run. Without it, the mkdirs assertions
		// would fail, because mkdirs returns false for a folder that already exists.
		FileUtils.deleteDirectory(base);
		// inbox_low is created inside inbox, which creates inbox itself as well.
		for (String folder : new String[] { "inbox/inbox_low", "inprocess", "error", "processed", "empi", "restricted" }) {
			assertTrue(new File(base, folder).mkdirs());
		}
		ServiceConfiguration config = new ServiceConfiguration();
		config.setCode("POST_OFFICE");
		config.setUrl(BASE);
		// The parameters are key=value pairs separated by semicolons. The validate call reads them
		// into the config's folder getters, as the inbox check shows.
		config.setParameters("inboxFolder=inbox;lowPriorityInboxFolder=inbox_low;inprocessFolder=inprocess;errorFolder=error;processedFolder=processed;empiFolder=empi;restrictedFolder=restricted");
		assertTrue(PTFFileUtil.validateServiceConfigAndConnect(config));
		// The getter returns the bare name. The file methods below resolve it against the base url
		// given to the config.
		assertEquals("inbox", config.getInboxFolder());

		File good = new File(base, "inbox/ent_100_rawhl7v2_1.txt");
		File bad = new File(base, "inbox/ent_200_rawcda_2.xml");
		// notes.txt lacks the ent_<n>_raw naming of the other two files and is left out of the
		// batch.
		File other = new File(base, "inbox/notes.txt");
		FileUtils.writeStringToFile(good, "MSH|^~\\&|A|B\r", StandardCharsets.UTF_8);
		FileUtils.writeStringToFile(bad, "<ClinicalDocument/>", StandardCharsets.UTF_8);
		FileUtils.writeStringToFile(other, "not a raw file", StandardCharsets.UTF_8);
		// The modification times are one minute apart, so the listing order, oldest first, is
		// deterministic.
		assertTrue(good.setLastModified(1_000_000_000_000L));
		assertTrue(bad.setLastModified(1_000_000_060_000L));

		File[] batch = PTFFileUtil.poGetRawFilesList(config.getInboxFolder(), 10, 0, null);
		assertArrayEquals(new File[] { good, bad }, batch);

		File processed = PTFFileUtil.poMoveFile(good.getName(), config.getInboxFolder(), config.getProcessedFolder());
		// The two files are compared in absolute form, since the returned File may be relative to
		// the base.
		assertEquals(new File(base, "processed/" + good.getName()).getAbsoluteFile(), processed.getAbsoluteFile());
		assertTrue(processed.exists());
		assertFalse(good.exists());

		File error = PTFFileUtil.poMoveFile(bad.getName(), config.getInboxFolder(), config.getErrorBoxFolder());
		// The log file takes the moved file's name with .errorlog appended, and it holds one
		// message per line.
		PTFFileUtil.poCreateErrorFile(bad.getName(), config.getErrorBoxFolder(), List.of("No patient section"));
		assertTrue(error.exists());
		assertFalse(bad.exists());
		File errorLog = new File(base, "error/" + bad.getName() + ".errorlog");
		assertEquals("No patient section" + System.lineSeparator(), FileUtils.readFileToString(errorLog, StandardCharsets.UTF_8));

		// After both moves only notes.txt is left, and it isn't listed, so the next batch is
		// empty.
		assertEquals(0, PTFFileUtil.poGetRawFilesList(config.getInboxFolder(), 10, 0, null).length);
	}
}
