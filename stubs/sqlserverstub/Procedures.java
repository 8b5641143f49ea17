/*
 * Part of the SQL Server stand-in (see StubDriver): the registry of stored procedures. Each
 * procedure is a public static method taking a ProcCall, named as the procedure (the schema and
 * brackets of the call text are dropped, case is ignored). Later procedures are added by listing
 * their class here.
 */
package sqlserverstub;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

final class Procedures {

	private static final Class<?>[] SOURCES = { LaceProcedures.class };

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

	/** The procedure for a name as written in the call text, e.g. "[dbo].[uspX]", or null. */
	static Method find(String name) {
		String plain = name.replace("[", "").replace("]", "");
		return BY_NAME.get(plain.substring(plain.lastIndexOf('.') + 1).toLowerCase());
	}
}
