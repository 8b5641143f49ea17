/*
 * Evaluates a location path whose starting context comes from a function expression, followed by
 * optional steps held in the inherited step chain s. The constructor leaves no current step, so
 * the first evalNodeSet call sets up evaluation from s; later calls resume the step loop, each
 * returning a node index or -1.
 */
package com.ximpleware;

import com.ximpleware.xpath.Step;

/**
 * A functional location path expression is of the form (expr)/foo
 */
public class FunctionalLocationPathExpr extends LocationPathExpr{
	public final static int FUNC_PATH=2;
	
	FuncExpr fne;
	
	public FunctionalLocationPathExpr(FuncExpr fe){
		state=0;
		s = null;
		pathType=FUNC_PATH;
		currentStep = null;
		fne = fe;
		ih = new intHash();
	}
    public String toString(){
    	String st = "";
    	Step ts = s;

    	// The function text comes first; '/' and the step text are added only when at least one
    	// step exists.
    	st = st + fne;
    	
    	if (ts == null)
    		return st;

    	st = st + '/';
    	st = st + ts;
    	
    	return st;
    }

	public int evalNodeSet(VTDNav vn) throws NavException, XPathEvalException {
		int result;
		// A null current step means evaluation has not started; with no steps the current node is
		// returned once, tracked by state, then -1.
		if (currentStep == null) {
			if (fne.opCode == 46)
				vn.loadCurrentNode();
			
			currentStep = s;
		
			if (currentStep == null) {
				if (state == 0) {
					state = 1;
					return vn.getCurrentIndex2();
				} else {
					return -1;
				}
			}
		}

		// dispatch on the axis type of the current step; -2 means keep evaluating
		while (true) {
			switch (currentStep.axis_type) {
			case 6:
			case 7:
			case 8:
			case 9:
				if ((result = process_DDFP(vn))!=-2)
				    return result;
				break;
			case 13:
				if ((result = process_self(vn))!=-2)
				    return result;
				break;
			case 10:
				if ((result = process_parent(vn))!=-2)
				    return result;
				break;
			case 14:
				if ((result = process_following_sibling(vn))!=-2)
				    return result;
				break;
			case 16:
				if ((result = process_preceding_sibling(vn))!=-2)
				    return result;
				break;
			case 11:
				if ((result = process_ancestor(vn))!=-2)
				    return result;
				break;
			case 12:
				if ((result = process_ancestor_or_self(vn))!=-2)
				    return result;
				break;
			case 18:
				if ((result = process_attribute(vn))!=-2)
				    return result;
				break;
			case 1:
				if ((result = process_child(vn))!=-2){
				    return result;}
				break;

			// Any axis type not listed above falls through to the namespace handler.
			default:
				if ((result = process_namespace(vn))!=-2)
				    return result;
			}

		}
	}
}
