/*
 * Part of the SQL Server stand-in (see StubDriver): the registry of stored procedures. Each
 * procedure is a public static method taking a ProcCall, named as the procedure (the schema and
 * brackets of the call text are dropped, case is ignored). Later procedures are added by listing
 * their class here.
 */
package sqlserverstub;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Procedures {

	private static final Class<?>[] SOURCES = { LaceProcedures.class, PortalProcedures.class, PatientProcedures.class, PesProcedures.class, CMProcedures.class, EnrichDataProcedures.class,
			DischargeProcedures.class, ClaimsProcedures.class, PortalLogProcedures.class };

	private static final Map<String, Method> BY_NAME = new HashMap<>();

	static {
		for (Class<?> source : SOURCES)
			for (Method m : source.getDeclaredMethods())
				if (Modifier.isStatic(m.getModifiers()) && Modifier.isPublic(m.getModifiers())
						&& m.getParameterCount() == 1 && m.getParameterTypes()[0] == ProcCall.class)
					BY_NAME.put(m.getName().toLowerCase(), m);
	}

	private Procedures() {
	}

	/**
	 * The parameters a procedure declares with Params, in order, each as { name, JDBC type name,
	 * "IN" or "OUT" }; empty when it declares none.
	 */
	static List<String[]> params(Method procedure) {
		List<String[]> params = new ArrayList<>();
		Params declared = procedure.getAnnotation(Params.class);
		if (declared != null)
			for (String entry : declared.value()) {
				String[] words = entry.trim().split("\\s+");
				boolean out = words[words.length - 1].equalsIgnoreCase("out");
				String type = words.length > (out ? 2 : 1) ? words[1].toUpperCase(Locale.ROOT) : "VARCHAR";
				params.add(new String[] { words[0], type, out ? "OUT" : "IN" });
			}
		return params;
	}

	/** The procedure for a name as written in the call text, e.g. "[dbo].[uspX]", or null. */
	static Method find(String name) {
		// The schema is dropped here, so any schema finds the method; SQL Server looks in the
		// named schema.
		String plain = name.replace("[", "").replace("]", "");
		return BY_NAME.get(plain.substring(plain.lastIndexOf('.') + 1).toLowerCase());
	}
}
