package com.altedor.ptf.common.ts.input;

import com.altedor.ptf.common.enums.MessageParameterKey;
import com.altedor.ptf.common.ts.entity.ValidatorResponse;
import com.altedor.ptf.common.ts.exception.ParseException;

import java.util.List;
import java.util.Map;

/**
 * A parser of one input format: it validates an input of type I and turns it into O.
 *
 * @param <I> the input, e.g. the text of a message or file
 * @param <O> what the input becomes, e.g. a Patient
 */
public interface Parser<I, O> {

	/**
	 * Validates the input without turning it into O. fileName carries what the input's file name
	 * tells (the flat-file parsers take the enterprise from it); it and internalIdMap may be null.
	 */
	ValidatorResponse canParse(I input, String fileName, Map<String, String> internalIdMap);

	/**
	 * errorList collects problems that don't stop the parse. ParseException means no O could be
	 * built.
	 */
	O parse(I input, List<String> errorList) throws ParseException;

	/**
	 * params carries per-call settings keyed by MessageParameterKey and may be null.
	 */
	O parse(I input, List<String> errorList, Map<MessageParameterKey, Object> params) throws ParseException;
}
