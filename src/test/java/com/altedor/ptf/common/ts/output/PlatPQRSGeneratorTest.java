/*
 * Reads the EP input document from the classpath, parses it into a Patient with parseEPXML,
 * generates PQRS XML from that patient, checks that canParseEPXML accepts the result, and parses
 * it again. A single errors list is shared by all three calls, so the final empty-list assertion
 * covers every step. The two patients are compared as canonical JSON: Jackson turns each one into
 * a tree, and canonical() rebuilds that tree recursively with its field names sorted, numeric
 * generated keys and loaddate removed, and each array sorted by the JSON text of its elements.
 */
package com.altedor.ptf.common.ts.output;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altedor.ptf.common.enums.InputType;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.util.PTFUtilService;
import com.altedor.ptf.common.util.PTFUtilServiceImpl;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * PQRS XML generation through the facade: the XML generated from a parsed EP document validates
 * and parses back into the same patient data.
 */
class PlatPQRSGeneratorTest {

	/**
	 * One mapper both converts the patients into trees and creates the rebuilt object and array
	 * nodes.
	 */
	private static final ObjectMapper mapper = new ObjectMapper();

	@Test
	void generatedXmlParsesBackIntoTheSameData() throws Exception {
		PTFUtilService facade = PTFUtilServiceImpl.getInstance();
		String input;
		try (InputStream in = getClass().getResourceAsStream("/ep/ep-input.xml")) {
			input = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		List<String> errors = new ArrayList<>();
		Patient patient = facade.parseEPXML(input, null, errors);

		String pqrsXml = facade.generatePQRSXML(patient, null, InputType.EP_INPUT_XML, null, errors);
		assertTrue(facade.canParseEPXML(pqrsXml, new HashMap<>()).isValidDocument());
		Patient parsedBack = facade.parseEPXML(pqrsXml, null, errors);

		// Comparing with List.of() makes a failure print the collected messages.
		assertEquals(List.of(), errors);
		assertEquals(canonical(patient), canonical(parsedBack));
	}

	/**
	 * The patient as JSON without generated keys (numeric id, fk and ...Id fields) and load dates,
	 * with every array sorted, so that two parses of the same data compare equal.
	 */
	private static String canonical(Patient patient) throws Exception {
		return canonical(mapper.valueToTree(patient)).toString();
	}

	private static JsonNode canonical(JsonNode node) {
		if (node.isObject()) {
			ObjectNode sorted = mapper.createObjectNode();
			List<String> names = new ArrayList<>();
			node.fieldNames().forEachRemaining(names::add);
			names.sort(null);
			for (String name : names) {
				JsonNode value = node.get(name);
				// Only numeric values are dropped, e.g. a numeric "fk" or "patientId"; a text
				// field named "id" is kept.
				boolean key = value.isNumber() && ("id".equals(name) || "fk".equals(name) || name.endsWith("Id"));
				if (!key && !"loaddate".equals(name)) {
					sorted.set(name, canonical(value));
				}
			}
			return sorted;
		}
		if (node.isArray()) {
			List<String> elements = new ArrayList<>();
			for (Iterator<JsonNode> it = node.elements(); it.hasNext();) {
				// Each element is canonicalized first and then turned into JSON text, so the sort
				// orders the elements by that text.
				elements.add(canonical(it.next()).toString());
			}
			elements.sort(null);
			ArrayNode array = mapper.createArrayNode();
			// add(String) stores each element as a JSON text node, not as a nested node; both
			// patients go through the same step, so they still compare equal exactly when their
			// sorted element texts match.
			elements.forEach(element -> array.add(element));
			return array;
		}
		return node;
	}
}
