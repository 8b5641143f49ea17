/*
 * Moves and writes files under a shared root directory that must first be set through connect. The
 * validate-and-connect methods check a ServiceConfiguration's folder layout on disk and, if it is
 * valid, record its URL as the shared root in the static sharedDir. The listing methods pick
 * batches of incoming raw files from a folder under that root. The move methods then shift each
 * file between the inbox, in-process, processed and error folders, and the generate methods write
 * the outputs in UTF-8. The po-prefixed methods wrap IOException and other failures in
 * PTFException for callers.
 */
package com.altedor.ptf.common.util;

import com.google.common.base.Splitter;
import com.altedor.ptf.common.enums.FileFormat;
import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.exception.PTFException;
import com.altedor.ptf.common.exception.PTFSystemException;
import com.altedor.ptf.common.ts.entity.ServiceConfiguration;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.output.FileWriterWithEncoding;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PTFFileUtil {
	private static final Logger logger = LoggerFactory.getLogger(PTFFileUtil.class);

	/**
	 * Root of every relative folder path in the list, move, error-file and split methods; it stays
	 * null until connect runs, and those methods then throw NullPointerException on
	 * sharedDir.getPath().
	 */
	private static File sharedDir;
	
	/**
	 * Keys looked up in the ';'-separated "key=value" parameter string that validateServiceConfig
	 * parses; all seven must be present and non-blank.
	 */
	private static final String KEY_INBOX = "inboxFolder";
	private static final String KEY_INBOX_LOW_PRIORITY = "lowPriorityInboxFolder";
	private static final String KEY_INPROCESS = "inprocessFolder";
	private static final String KEY_ERROR = "errorFolder";
	private static final String KEY_PROCESSED = "processedFolder";
	private static final String KEY_EMPI = "empiFolder";
	private static final String KEY_RESTRICTED_DATA = "restrictedFolder";

	/**
	 * Only the first call takes effect, so a later call with a different name leaves the earlier
	 * root in place for the life of the class.
	 */
	protected static void connect(String name) {
		if (sharedDir == null)
			sharedDir = new File(name);
	}

	/**
	 * Public entry point that delegates unchanged; the declared PTFException is never thrown by
	 * the delegate, which logs its errors instead.
	 */
	public static File[] poGetRawFilesList(String sourceFolder, int fileBatchSize, long maxFileSize, String largeFilePath) throws PTFException {
		return getRawFilesList(sourceFolder, fileBatchSize, maxFileSize, largeFilePath);
	}
	
	public static File[] poGetRawELRFilesList(String basePath, String sourceFolder, int fileBatchSize) throws PTFException {
		return getRawELRFilesList(sourceFolder, fileBatchSize);
	}

	/**
	 * Picks the oldest matching raw files from sharedDir/sourceFolder, at most fileBatchSize of
	 * them. A file matches if it is a regular .txt, .xml or .json file whose name contains one of
	 * the raw-type markers. If the folder is missing or not a directory, or listing fails, the
	 * result is an empty array.
	 */
	private static File[] getRawFilesList(String sourceFolder, int fileBatchSize, long maxFileSize, String largeFilePath) {
		List<File> filteredFiles = new ArrayList<File>();
		Path folder = Paths.get(sharedDir.getPath() + File.separator + sourceFolder);

		if (Files.isDirectory(folder)) {
			try (Stream<Path> files = Files.list(folder)) {
				
				filteredFiles = files.filter(p -> {

					File file = p.toFile();	
					String name = file.getName();

					// The name check is case-sensitive, so "a_RAWCDA_1.TXT" does not match while
					// "a_rawcda_1.txt" does.
					boolean valid =  (!Files.isDirectory(p) && (name.endsWith(".txt") || name.endsWith(".xml") || name.endsWith(".json")) && 
							(name.contains("_rawcda_") || name.contains("_rawqrda1_") || name.contains("_OutReachList_") || name.contains("_rawppdff_") || name.contains("_rawepxml_")
									|| name.contains("_rawhl7v2_") || name.contains("_rawjson_")));
					//if the file is valid and its size is above the threshold (in KB), move it to the large file path and don't pick it up
					if(valid && maxFileSize!=0 && file.length() > maxFileSize*1024){
						try {
							moveLargeFile(file, largeFilePath);
						} catch (IOException ex) {
							logger.error("Error ", ex);
						}
						// Returns false here, so the moved file is left out of the batch even when
						// the move itself failed.
						return !valid;
					}
					return valid;

				}).sorted((p1, p2) -> Long.valueOf(p1.toFile().lastModified()).compareTo(p2.toFile().lastModified()))
				  .limit(fileBatchSize).map(p -> p.toFile())
				  .collect(Collectors.toList());
	  

			} catch (IOException e) {
				// The list stays the empty one set up before the try, because the assignment never
				// completes when the stream throws.
				logger.error("Error ", e);
			}
		}
		return filteredFiles.toArray(new File[filteredFiles.size()]);

	}
	
	/**
	 * Reports whether sharedDir/sourceFolder holds at least one file passing the same name filter
	 * as getRawFilesList, with no size limit applied. Unlike the batch listing, a missing or
	 * non-directory folder makes Files.list throw, and the IOException goes to the caller.
	 */
	public static boolean checkIfFileExist(String sourceFolder) throws IOException {
		
		boolean exist = false;
		long count = 0;
		
		Path folder = Paths.get(sharedDir.getPath() + File.separator + sourceFolder);
		
		try (Stream<Path> files = Files.list(folder)) {
			count = files.filter(p -> {
				 String name = p.toFile().getName();

				return (!Files.isDirectory(p) && (name.endsWith(".txt") || name.endsWith(".xml")
						|| name.endsWith(".json")) && (name.contains("_rawcda_") || name.contains("_rawqrda1_")
								|| name.contains("_OutReachList_") || name.contains("_rawppdff_")
								|| name.contains("_rawepxml_") || name.contains("_rawhl7v2_")
								|| name.contains("_rawjson_")));

			}).count();
		}
		if(count > 0){
			exist = true;
		}
		
		return exist;
	}
	
	/**
	 * Collects up to fileBatchSize .csv or .txt files, matched case-insensitively, from the top
	 * level of sharedDir/sourceFolder, in the order the file system visits them rather than by
	 * date.
	 */
	private static File[] getRawELRFilesList(String sourceFolder, int fileBatchSize) {

		Path folder = Paths.get(sharedDir.getPath() + File.separator + sourceFolder);

		List<File> filteredFiles = new ArrayList<File>();

		SimpleFileVisitor<Path> visitor = new SimpleFileVisitor<Path>() {

			@Override
			public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attrs)
					throws IOException {
				// Only the starting folder is entered; every subdirectory is skipped whole, so
				// nested files are never collected.
				if (folder.equals(dir)) {
					return FileVisitResult.CONTINUE;
				} else {
					return FileVisitResult.SKIP_SUBTREE;
				}
			}

			@Override
			public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) throws IOException {
				if (attrs.isDirectory()) {
					return FileVisitResult.SKIP_SUBTREE;
				}
				String name = file.getFileName().toString();
				String fileExtension = FilenameUtils.getExtension(name);
				if (fileExtension.equalsIgnoreCase("csv") || fileExtension.equalsIgnoreCase("txt")) {
					filteredFiles.add(file.toFile());
				}

				// The walk stops once the list reaches exactly fileBatchSize. A size of 0 or less
				// is never reached after the first add, so every matching file is returned.
				if (filteredFiles.size() == fileBatchSize) {
					return FileVisitResult.TERMINATE;
				}

				return super.visitFile(file, attrs);
			}

		};

		try {
			// Any failure, including a missing folder, is logged, and whatever files were gathered
			// up to that point are returned.
			Files.walkFileTree(folder, visitor);
		} catch (Exception e) {
			logger.error("Error ", e);
		}
		return filteredFiles.toArray(new File[filteredFiles.size()]);
	}

	/**
	 * Resolves both folders under sharedDir, so connect must have been called first.
	 */
	public static File moveFile(String fileName, String sourceFolder, String desFolder) throws IOException {

		return moveFile(fileName, sharedDir.getPath(), sourceFolder, desFolder);

	}
	
	/**
	 * Moves url/sourceFolder/fileName to url/desFolder/fileName with Guava's Files.move, which
	 * needs the full target file path and not just a directory, and returns the target file.
	 */
	public static File moveFile1(String fileName, String url, String sourceFolder, String desFolder) throws IOException {

		String sourcePath = url + File.separator + sourceFolder + File.separator + fileName;
		String desPath = url  + File.separator + desFolder + File.separator + fileName;		

		File fromFile = new File(sourcePath);
		File toFile = new File(desPath);
		
		long start = Calendar.getInstance().getTimeInMillis();
		com.google.common.io.Files.move(fromFile, toFile);
		logger.debug("Endtime for file [{}] is  [{}]ms.", fileName, Calendar.getInstance().getTimeInMillis() - start);
		return toFile;
	}
	
	
	/**
	 * Builds both paths as url/folder/fileName and keeps the file name unchanged. For example,
	 * ("a.txt", "/root", "inbox", "inprocess") moves /root/inbox/a.txt to /root/inprocess/a.txt.
	 * REPLACE_EXISTING overwrites any file of the same name already in the target folder. A
	 * missing source throws IOException to the caller.
	 */
	public static File moveFile(String fileName, String url, String sourceFolder, String desFolder) throws IOException {

		String sourcePath = url + File.separator + sourceFolder + File.separator + fileName;
		String desPath = url  + File.separator + desFolder + File.separator + fileName;		

		Path fromFile = Paths.get(sourcePath);
		Path toFile = Paths.get(desPath);
		logger.debug("moveFile() --> fromFile path is '{}'", fromFile);
		// Logs the read, write and execute permissions of both paths at debug level; for a target
		// that does not exist yet, all three report false.
		logger.debug("moveFile() --> fromFile rights Readable: {}, Writeable: {}', Executable: {}" , Files.isReadable(fromFile), Files.isWritable(fromFile), Files.isExecutable(fromFile));

		logger.debug("moveFile() --> toFile path of file is '{}'", toFile);
		logger.debug("moveFile() --> fromFile rights Readable: {}, Writeable: {}', Executable: {}" , Files.isReadable(toFile), Files.isWritable(toFile), Files.isExecutable(toFile));

		long start = Calendar.getInstance().getTimeInMillis();
		Path newPath = Files.move(fromFile, toFile, StandardCopyOption.REPLACE_EXISTING);
		logger.debug("Finished moving file [{}] is  [{}]ms.", fileName, Calendar.getInstance().getTimeInMillis() - start);
		
		return newPath.toFile();
	}

	/**
	 * Moves the file into desFolder, keeping its name and overwriting any existing file. Unlike
	 * moveFile, desFolder is used as given and not resolved under sharedDir.
	 */
	public static File moveLargeFile(File file, String desFolder) throws IOException {

		String desPath = desFolder  + File.separator + file.getName();		

		Path fromFile = file.toPath();
		Path toFile = Paths.get(desPath);
		logger.warn("Moving large file --> from path is {{}}", fromFile);
		logger.debug("moveFile() --> fromFile rights Readable: {}, Writeable: {}', Executable: {}" , Files.isReadable(fromFile), Files.isWritable(fromFile), Files.isExecutable(fromFile));

		logger.warn("Moving large file --> to path is {{}}", toFile);
		logger.debug("moveFile() --> fromFile rights Readable: {}, Writeable: {}', Executable: {}" , Files.isReadable(toFile), Files.isWritable(toFile), Files.isExecutable(toFile));

		long start = Calendar.getInstance().getTimeInMillis();
		Path newPath = Files.move(fromFile, toFile, StandardCopyOption.REPLACE_EXISTING);
		logger.debug("Finished moving file [{}] is  [{}]ms.", file.getName(), Calendar.getInstance().getTimeInMillis() - start);
		
		return newPath.toFile();
	}
	
	/**
	 * Checks url/dir/fileName; the declared IOException is never thrown here, since Files.exists
	 * returns false when the check itself fails.
	 */
	public static boolean fileExist(String fileName, String url, String dir) throws IOException {
		boolean isExist = false;
		
		String path = url + File.separator + dir + File.separator + fileName;
		isExist = Files.exists(Paths.get(path));
		
		return isExist;
	
	}


	/**
	 * Same move as moveFile under sharedDir, with the IOException wrapped so that callers handle
	 * only PTFException.
	 */
	public static File poMoveFile(String fileName, String sourceFolder, String desFolder) throws PTFException {
		File fileMoved = null;
		try {

			fileMoved = moveFile(fileName, sourceFolder, desFolder);
			return fileMoved;
		} catch (IOException e) {
			throw new PTFException(e);
		}
	}
	
	public static File poMoveFile(String fileName, String url, String sourceFolder, String desFolder) throws PTFException {
		File fileMoved = null;
		try {

			fileMoved = moveFile(fileName, url, sourceFolder, desFolder);
			return fileMoved;
		} catch (IOException e) {
			throw new PTFException(e);
		}
	}

	/**
	 * Writes errorList to sharedDir/desFolder/fileName.errorlog, one entry per line. For example,
	 * "a.txt" gives "a.txt.errorlog". FileWriter replaces any existing log, uses the platform
	 * default charset rather than UTF-8, and writes an empty file for an empty list.
	 */
	private static void createErrorFile(String fileName, String desFolder, List<String> errorList)
			throws IOException {
		String file = sharedDir.getPath() + File.separator + desFolder + File.separator + fileName + ".errorlog";
		try (FileWriter writer = new FileWriter(file)) {
			for (String error : errorList) {
				writer.write(error);
				writer.write(System.lineSeparator());
			}
		}
	}

	/**
	 * Turns a raw input name into its output name by swapping the first matching raw marker for
	 * its out marker, then writes xml to url/desFolder/newName in UTF-8. For example,
	 * "x_rawppdff_1.txt" becomes "x_outppdff_1.xml". A json input maps to the _outcda_ marker, and
	 * a name with no listed marker is written unchanged.
	 */
	public static void generateEPOutFile(String fileName,String url, String xml, String desFolder) throws IOException{
		// The else-if chain means only the first matching marker is handled, but String.replace
		// swaps every occurrence of that marker and of ".txt" or ".json" within the name.
		if(fileName.contains("_rawcda_")){
			fileName = fileName.replace("_rawcda_", "_outcda_");
			
		}
		else if(fileName.contains("_rawqrda1_")){
			fileName = fileName.replace("_rawqrda1_", "_outqrda1_");
		}
		else if(fileName.contains("_rawepxml_")){
			fileName = fileName.replace("_rawepxml_", "_outepxml_");
		}
		else if(fileName.contains("_rawppdff_")){
			fileName = fileName.replace("_rawppdff_", "_outppdff_");
			fileName = fileName.replace(".txt", ".xml");
		}
		
		else if(fileName.contains("_rawhl7v2_")){
			fileName = fileName.replace("_rawhl7v2_", "_outhl7v2_");
			fileName = fileName.replace(".txt", ".xml");
		}
		
		else if(fileName.contains("_rawjson_")){
			fileName = fileName.replace("_rawjson_", "_outcda_");
			fileName = fileName.replace(".json", ".xml");
		}
		
		String outFilePath = url + File.separator + desFolder + File.separator + fileName;
		
		long start = Calendar.getInstance().getTimeInMillis();
		writeFileWithUTF8Encoding(outFilePath, xml);
		logger.debug("Endtime for file '{}' : [{}] ms", outFilePath, Calendar.getInstance().getTimeInMillis()-start);
	}
	
	/**
	 * Always appends ".xml", so "report" becomes outPath/report.xml and "report.xml" becomes
	 * outPath/report.xml.xml; any existing file is overwritten.
	 */
	public static void generateEPOutFile(String fileName, String xml, String outPath) throws IOException{
		
		String outFilePath = outPath + File.separator  + fileName + ".xml";
		
		writeFileWithUTF8Encoding(outFilePath, xml);
	}
	
	// appends to the output file if it already exists, otherwise creates it
	public static void generateCOREOOutFile(String fileName, String xml, String outPath) throws IOException{
		
		String outFilePath = null;
		
		// Any name containing ".txt" anywhere is kept as is; every other name gets ".xml"
		// appended.
		if (fileName.contains(".txt")) {
			
			outFilePath = outPath + File.separator + fileName;
		}
		else
			outFilePath = outPath + File.separator  + fileName + ".xml";
		
		Path filePath = Paths.get(outFilePath);
		boolean fileExists = Files.exists(filePath);
		
		// New content is appended right after the existing content, with no separator added, so
		// callers must supply their own line breaks.
		if (fileExists) {
			writeInExistingCoreoFileWithUTF8Encoding(outFilePath, xml);
		}
		else
			writeInNewCoreoFileWithUTF8Encoding(outFilePath, xml);
	}
	
		/**
		 * Uses the same naming rule as generateCOREOOutFile but always overwrites, never appending
		 * to an existing file.
		 */
		public static void generateNextGenOutFile(String fileName, String xml, String outPath) throws IOException{
			
			String outFilePath = null;
			
			if (fileName.contains(".txt")) {
				
				outFilePath = outPath + File.separator + fileName;
			}
			else
				outFilePath = outPath + File.separator  + fileName + ".xml";
			
			writeInNewCoreoFileWithUTF8Encoding(outFilePath, xml);
		}
	
	
	
	private static void writeFileWithUTF8Encoding1(String outFilePath, String xml) throws IOException{
		
		try (FileWriterWithEncoding fWriter = new FileWriterWithEncoding(outFilePath, "UTF-8")){
			fWriter.write(xml);
		}
	}
	
	/**
	 * Catches and logs any IOException, so a failed write is not reported to the caller despite
	 * the throws clause.
	 */
	private static void writeFileWithUTF8Encoding2(String outFilePath, String xml) throws IOException{
		
		try {
		Path filePath = Paths.get(outFilePath);
		try (BufferedWriter writer = Files.newBufferedWriter(filePath, StandardCharsets.UTF_8)) {
		  
			writer.write(xml);
		    writer.flush();
		}} catch (IOException x) {
			logger.error("Error ", x);
		}
	}
	
	/**
	 * FileUtils.writeStringToFile replaces any existing file and creates missing parent
	 * directories.
	 */
	public static void writeFileWithUTF8Encoding(String outFilePath, String xml) throws IOException{
		FileUtils.writeStringToFile(new File(outFilePath), xml, "UTF-8");
	}
	
	public static void writeInNewCoreoFileWithUTF8Encoding(String outFilePath, String xml) throws IOException{
		FileUtils.writeStringToFile(new File(outFilePath), xml, "UTF-8");
	}
	
	
	
	/**
	 * Opens the file in append mode with UTF-8 encoding; closing the inner BufferedWriter flushes
	 * it and also closes the outer writer.
	 */
	private static void writeInExistingCoreoFileWithUTF8Encoding(String outFilePath, String xml) throws IOException{
		
		File file = new File(outFilePath);
		
		try (FileWriterWithEncoding fr = new FileWriterWithEncoding(file, "UTF-8", true)) {
			try (BufferedWriter br = new BufferedWriter(fr)) {
				br.write(xml);
			}
		}
	}
	
	
	/**
	 * Reads the shared folder names from the configuration parameters and checks
	 * that the base path and all required folders exist.
	 * @param serviceConfiguration
	 * @return
	 * @throws PTFException
	 */
	public static boolean validateServiceConfig(ServiceConfiguration serviceConfiguration) throws PTFException {
		// Every failure, including the PTFExceptions thrown below, reaches the caller wrapped as
		// PTFSystemException.
		try {


			boolean isValidConfig = false;
			if(serviceConfiguration == null){
				throw new PTFException("Service Configuration is Null");
			}
			String parameters = serviceConfiguration.getParameters();
			if(!StringUtils.isNotBlank(serviceConfiguration.getUrl())){
				throw new PTFException("Shared Dir Base Path is empty");
			}

			if(!StringUtils.isNotBlank(parameters)){
				throw new PTFException("Service Configuration Parameters are empty");
			}
			
			// Expects parameters such as "inboxFolder=in;lowPriorityInboxFolder=low;...". Keys and
			// values are not trimmed, so a space after ';' makes the key miss. A segment without
			// '=' or a repeated key makes Guava throw IllegalArgumentException.
			Map<String, String> map = Splitter.on(";").withKeyValueSeparator("=").split(parameters);
			// A key missing from the map leaves its folder set to null, which the blank check
			// below then rejects.
			serviceConfiguration.setInboxFolder(map.get(KEY_INBOX));
			serviceConfiguration.setInprocessFolder(map.get(KEY_INPROCESS));
			serviceConfiguration.setErrorBoxFolder(map.get(KEY_ERROR));
			serviceConfiguration.setProcessedFolder(map.get(KEY_PROCESSED));
			serviceConfiguration.setLowPriorityInboxFolder(map.get(KEY_INBOX_LOW_PRIORITY));
			serviceConfiguration.setEmpiFolder(map.get(KEY_EMPI));
			serviceConfiguration.setRestrictedDataFolder(map.get(KEY_RESTRICTED_DATA));
			
			// The instance code must also be non-blank, along with all seven folders.
			if(!StringUtils.isNotBlank(serviceConfiguration.getCode()) || !StringUtils.isNotBlank(serviceConfiguration.getInboxFolder())|| !StringUtils.isNotBlank(serviceConfiguration.getLowPriorityInboxFolder())
					|| !StringUtils.isNotBlank(serviceConfiguration.getInprocessFolder())
					|| !StringUtils.isNotBlank(serviceConfiguration.getErrorBoxFolder()) 
					|| !StringUtils.isNotBlank(serviceConfiguration.getProcessedFolder())
					|| !StringUtils.isNotBlank(serviceConfiguration.getEmpiFolder()) || !StringUtils.isNotBlank(serviceConfiguration.getRestrictedDataFolder())){
				
				throw new PTFException("One or more of the required shared subfolder path is missing in database configuration");
			}

			isValidConfig = isValidConfigurations(serviceConfiguration);

			return isValidConfig;
		} catch (Exception e) {
			throw new PTFSystemException(e);
		}
		
	}
	
	
	
	
	
	/**
	 * Returns true or throws; no path returns false. Every folder resolves directly under the URL
	 * except the low-priority inbox, which is nested inside the inbox. For example, URL /root with
	 * inbox "in" and low priority "low" checks /root/in/low.
	 */
	private static boolean isValidConfigurations(ServiceConfiguration serviceConfiguration) throws PTFException{
		boolean isValidConfig = false;
		File url = new File(serviceConfiguration.getUrl());
		if(url == null || !url.exists()){

			throw new PTFException("Directory "+ serviceConfiguration.getUrl() + " does not exist");
		}

		File inbox = new File(url.getPath() + File.separator + serviceConfiguration.getInboxFolder());
		File lowPriorityInbox = new File(url.getPath() + File.separator + serviceConfiguration.getInboxFolder() + File.separator + serviceConfiguration.getLowPriorityInboxFolder());
		File inprocess = new File(url.getPath() + File.separator + serviceConfiguration.getInprocessFolder());
		File errorbox = new File(url.getPath() + File.separator + serviceConfiguration.getErrorBoxFolder());
		File processed = new File(url.getPath() + File.separator + serviceConfiguration.getProcessedFolder());
		File empi = new File(url.getPath() + File.separator + serviceConfiguration.getEmpiFolder());
		File restrictedData = new File(url.getPath() + File.separator + serviceConfiguration.getRestrictedDataFolder());

		// A failing folder sends control to the else branch, which lists every missing folder, not
		// just the first one, in the exception message.
		if(inbox.isDirectory() && inbox.exists() && lowPriorityInbox.isDirectory() && lowPriorityInbox.exists() && inprocess.isDirectory() && inprocess.exists() && 
				errorbox.isDirectory() && errorbox.exists() && processed.isDirectory() && processed.exists() && 
				empi.isDirectory() && empi.exists() && restrictedData.isDirectory() && restrictedData.exists()){  

			// The destination folder is optional and used as an absolute path. If set, it must
			// already be a directory, or the whole configuration is rejected.
			if(StringUtils.isNotBlank(serviceConfiguration.getDestFolder())){
				File destFolder = new File(serviceConfiguration.getDestFolder());
				if(destFolder != null && destFolder.isDirectory() && destFolder.exists()){
					isValidConfig = true;
					logger.info("Destination Folder [{}] will be used for EP Generation for instance name [{}].", serviceConfiguration.getDestFolder(), serviceConfiguration.getCode());
				}
				else{
					throw new PTFException("Destination Folder["+serviceConfiguration.getDestFolder()+"] is not a directory OR does not exists");
				}
			}
			else {
				isValidConfig = true;
			}

		}else{

			String message = "";
			if(!inbox.exists() || !inbox.isDirectory()){
				message += "inboxFolder named ["+serviceConfiguration.getInboxFolder()+"] is not a directory OR does not exist.\n";
			}
			if(!lowPriorityInbox.exists() || !lowPriorityInbox.isDirectory()){
				message += "lowPriorityInboxFolder named ["+serviceConfiguration.getLowPriorityInboxFolder()+"] is not a directory OR does not exist.\n";
			}
			if(!inprocess.exists() || !inprocess.isDirectory()){
				message += "inprocessFolder named ["+serviceConfiguration.getInprocessFolder()+"] is not a directory OR does not exist.\n";
			}
			if(!processed.exists() || !processed.isDirectory()){
				message += "processedFolder named ["+serviceConfiguration.getProcessedFolder()+"] is not a directory OR does not exist.\n";
			}
			if(!errorbox.exists() || !errorbox.isDirectory()){
				message += "errorFolder named ["+serviceConfiguration.getErrorBoxFolder()+"] is not a directory OR does not exist.\n";
			}
			if(!empi.exists() || !empi.isDirectory()){
				message += "empiFolder named ["+serviceConfiguration.getEmpiFolder()+"] is not a directory OR does not exist.\n";
			}
			if(!restrictedData.exists() || !restrictedData.isDirectory()){
				message += "restrictedFolder named ["+serviceConfiguration.getRestrictedDataFolder()+"] is not a directory OR does not exist.\n";
			}

			throw new PTFException(message);
		}

		return isValidConfig;
	}
	
	/**
	 * Checks only five folders, all directly under the URL, so here the low-priority inbox is a
	 * sibling of the inbox rather than nested in it. It does not parse the parameter string, so
	 * the folder fields must already be set on the configuration. Its PTFExceptions are not
	 * wrapped.
	 */
	private static boolean isValidELRConfigurations(ServiceConfiguration serviceConfiguration) throws PTFException{
		boolean isValidConfig = false;
		File url = new File(serviceConfiguration.getUrl());
		if(url == null || !url.exists()){

			throw new PTFException("Directory "+ serviceConfiguration.getUrl() + " does not exist");
		}

		File inbox = new File(url.getPath() + File.separator + serviceConfiguration.getInboxFolder());
		File inbox2 = new File(url.getPath() + File.separator + serviceConfiguration.getLowPriorityInboxFolder());
		File inprocess = new File(url.getPath() + File.separator + serviceConfiguration.getInprocessFolder());
		File errorbox = new File(url.getPath() + File.separator + serviceConfiguration.getErrorBoxFolder());
		File processed = new File(url.getPath() + File.separator + serviceConfiguration.getProcessedFolder());

		if(inbox.isDirectory() && inbox.exists() && inbox2.isDirectory() && inbox2.exists() && inprocess.isDirectory() && inprocess.exists() && errorbox.isDirectory() && errorbox.exists() && processed.isDirectory() && processed.exists()){  


			if(StringUtils.isNotBlank(serviceConfiguration.getDestFolder())){
				File destFolder = new File(serviceConfiguration.getDestFolder());
				if(destFolder != null && destFolder.isDirectory() && destFolder.exists()){
					isValidConfig = true;
					logger.info("Destination Folder [{}] will be used for EP Generation for instance name [{}].", serviceConfiguration.getDestFolder(), serviceConfiguration.getCode());
				}
				else{
					throw new PTFException("Destination Folder["+serviceConfiguration.getDestFolder()+"] is not a directory OR does not exists");
				}
			}else{
				isValidConfig = true;

			}

		}else{

			String message = "";
			if(!inbox.exists() || !inbox.isDirectory()){
				message += "inboxFolder named ["+serviceConfiguration.getInboxFolder()+"] is not a directory OR does not exist.\n";
			}
			if(!inbox2.exists() || !inbox2.isDirectory()){
				message += "lowPriorityInboxFolder named ["+serviceConfiguration.getLowPriorityInboxFolder()+"] is not a directory OR does not exist.\n";
			}
			if(!inprocess.exists() || !inprocess.isDirectory()){
				message += "inprocessFolder named ["+serviceConfiguration.getInprocessFolder()+"] is not a directory OR does not exist.\n";
			}
			if(!processed.exists() || !processed.isDirectory()){
				message += "processedFolder named ["+serviceConfiguration.getProcessedFolder()+"] is not a directory OR does not exist.\n";
			}
			if(!errorbox.exists() || !errorbox.isDirectory()){
				message += "errorFolder named ["+serviceConfiguration.getErrorBoxFolder()+"] is not a directory OR does not exist.\n";
			}

			throw new PTFException(message);
		}

		return isValidConfig;
	}
	
	
	/**
	 * Prints the stack trace and rethrows any failure, including a NullPointerException from an
	 * unset sharedDir, as PTFException.
	 */
	public static void poCreateErrorFile(String fileName, String desFolder, List<String> errorList)
			throws PTFException {
		try {

			createErrorFile(fileName, desFolder, errorList);
		} catch (Exception e) {
			e.printStackTrace();
			throw new PTFException(e);
		}
	}
	
	/**
	 * Sets the shared root only after full validation succeeds; a failed validation throws before
	 * connect, so sharedDir keeps its earlier value.
	 */
	public static boolean validateServiceConfigAndConnect(ServiceConfiguration serviceConfiguration) throws PTFException {
		boolean isValidConfig = validateServiceConfig(serviceConfiguration);
		if(isValidConfig){
			connect(serviceConfiguration.getUrl());
		}

		return isValidConfig;
	}
	
	
	/**
	 * Uses the ELR layout check instead of validateServiceConfig before setting the shared root.
	 */
	public static boolean validateELRServiceConfigAndConnect(ServiceConfiguration serviceConfiguration) throws PTFException {
		boolean isValidConfig = isValidELRConfigurations(serviceConfiguration);
		if(isValidConfig){
			connect(serviceConfiguration.getUrl());
		}


		return isValidConfig;
	}
	
	/**
	 * Wraps every failure of generateTestFile in PTFException after printing its stack trace.
	 */
	public static void poCreateTestFile(String fileName, String url, String desFolder,String data) throws PTFException
    {
                    try
                    {
                    	PTFFileUtil.generateTestFile(fileName, url, data, desFolder);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                       throw new PTFException(e);
                    }
    }
    
    
	/**
	 * Writes data to url/desFolder/fileName in UTF-8, replacing any existing file; the name is
	 * used as given, with no marker change.
	 */
	public static void generateTestFile(String fileName, String url, String data, String desFolder) throws IOException
    {
		String outFilePath = url + File.separator + desFolder + File.separator + fileName;        
		long start = Calendar.getInstance().getTimeInMillis();
		writeFileWithUTF8Encoding(outFilePath,data);
		logger.debug("Endtime for file '{}' : [{}] ms", outFilePath, Calendar.getInstance().getTimeInMillis()-start);
    }

	public static void main(String[] args) {
		try {
			PTFFileUtil.connect("C:\\PostOffice");
			System.out.println(sharedDir.canWrite());
			int i = 0;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps each listed input type to the file-name marker of its FileFormat. A null or unlisted
	 * type returns null, because the constant comes first in each equals call.
	 */
	public static String getFileType(InputType type) {
		 if (InputType.CCDA.equals(type)) 
          	return FileFormat.RAWCDA.getValue();
        else if (InputType.QRDA1.equals(type)) 
        	return FileFormat.RAWQRDA1.getValue();
        else if (InputType.EP_INPUT_XML.equals(type)) 
        	return FileFormat.RAWEPXML.getValue();
        else if (InputType.HL7V2_2_3.equals(type)) 
        	return FileFormat.RAWHL7V2.getValue();
        else if (InputType.PATIENT_JSON.equals(type)) 
        	return FileFormat.RAWJSON.getValue();
        else if (InputType.PIPE_DELIMITED_FILE.equals(type)) 
     	    return FileFormat.RAWPPDFF.getValue();
        else if (InputType.OUT_REACH_FILE.equals(type)) 
        	return FileFormat.OUTREACHLIST.getValue();
        else if (InputType.USMM_CLAIM_SECTION_FILE.equals(type)) 
    	    return FileFormat.USSMSECTION.getValue();
		 else 
			return null;
	}
	
	// splits a file holding several HL7 messages into one "_<n>Br.txt" file per message
	public static Boolean checkMultipleMessages(String fileName, String sourceFolder, File file){
		// Splits the file at every non-blank line that contains "MSH|^~" into parts written as
		// sharedDir/sourceFolder/<name without extension>_<n>Br.txt. For example, "msg.txt" with
		// three such lines gives msg_1Br.txt, msg_2Br.txt and msg_3Br.txt. It returns true only
		// when two or more parts were written. The source file itself is left in place.
		Boolean isMultiple = false;
		String url = sharedDir.getPath();
		int counterOfMessages = 0;
		String line = null;
		String mshSplit = "MSH|^~";
		StringBuilder sb = new StringBuilder();
		
		try {
			try (FileReader fr = new FileReader(file)) {
				try (BufferedReader br = new BufferedReader(fr)) {
					// Counts only non-blank lines, since blank ones skip the increment, so a
					// leading MSH line never flushes an empty buffer.
					int linesCounter = 1;
					while((line = br.readLine()) != null) {
						if(StringUtils.isBlank(line)) {
							continue;
						}
						if (line.contains(mshSplit)) {
							// Any lines before the first MSH line stay in the buffer and become
							// part of message 1.
							if (linesCounter > 1) {
								counterOfMessages++;
								writeInNewCoreoFileWithUTF8Encoding(
										url + File.separator + sourceFolder + File.separator
												+ FilenameUtils.removeExtension(fileName) + "_"
												+ counterOfMessages + "Br.txt",
										sb.toString());
								// Restarts the buffer with the MSH line that opens the next
								// message, so each part begins with its own header.
								String temp = line.toString();
								sb.delete(0, sb.length());
								sb.append(temp);
								sb.append(System.getProperty("line.separator"));
							} else {
								sb.append(line);
								sb.append(System.getProperty("line.separator"));
							}
						}
						else {
							sb.append(line);
							sb.append(System.getProperty("line.separator"));
						}
						linesCounter++;
					}
					
					// Counts the message still held in the buffer. With one message the count is 1
					// and nothing is written; an empty file also gives false.
					counterOfMessages++;
					if(counterOfMessages > 1) {
						writeInNewCoreoFileWithUTF8Encoding(
								url + File.separator + sourceFolder + File.separator
										+ FilenameUtils.removeExtension(fileName) + "_"
										+ counterOfMessages + "Br.txt",
								sb.toString());
						isMultiple = true;
					}					
			}
			}
		}
		catch (IOException e) {
			// A read or write failure is only logged. Parts written before it stay on disk, and
			// the result is false unless the final write had already succeeded.
			logger.error("Error",e);
		}
		return isMultiple;
	}
}
