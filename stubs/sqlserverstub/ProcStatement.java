/*
 * Part of the SQL Server stand-in (see StubDriver): a statement that runs stored-procedure calls
 * through their Java procedures. Made by createStatement (plain SQL then goes to the H2 statement
 * behind it) or by prepareStatement/prepareCall with a procedure call.
 */
package sqlserverstub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Proxy handler for a CallableStatement. Procedure-call text, whether given to an execute method
 * or fixed at creation, runs the matching Java procedure through run, and the stored ProcCall then
 * supplies results and OUT values. Other SQL and calls go to the H2 statement when there is one.
 */
class ProcStatement implements InvocationHandler {

	private final Connection owner;
	private final Connection h2;
	private final Statement plain;
	private final String sql;

	private final Map<Integer, Object> markerValues = new HashMap<>();
	private final Map<String, Object> namedValues = new HashMap<>();
	private final List<Object[]> batch = new ArrayList<>();

	private ProcCall last;
	private int current;
	private boolean lastWasProc;
	private boolean lastOutNull;

	ProcStatement(Connection owner, Connection h2, Statement plain, String sql) {
		this.owner = owner;
		this.h2 = h2;
		this.plain = plain;
		this.sql = sql;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		int argc = args == null ? 0 : args.length;
		switch (name) {
		case "equals":
			return proxy == args[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		case "toString":
			return "ProcStatement[" + (sql != null ? sql : "statement") + "]";
		case "getConnection":
			return owner;
		case "close":
			closeLast();
			if (plain != null)
				plain.close();
			return null;
		default:
		}
		// Statement methods that carry their SQL text.
		if (plain != null && argc >= 1 && args[0] instanceof String
				&& (name.equals("executeQuery") || name.equals("execute") || name.equals("executeUpdate")
						|| name.equals("executeLargeUpdate"))) {
			if (ProcCall.isCall((String) args[0])) {
				run((String) args[0], new HashMap<>(), new HashMap<>());
				return result(name);
			}
			lastWasProc = false;
			return delegate(method, args);
		}
		if (sql != null && argc == 0 && (name.equals("executeQuery") || name.equals("execute") || name.equals("executeUpdate"))) {
			run(sql, markerValues, namedValues);
			return result(name);
		}
		if (sql != null) {
			switch (name) {
			case "addBatch":
				batch.add(new Object[] { new HashMap<>(markerValues), new HashMap<>(namedValues) });
				return null;
			case "clearBatch":
				batch.clear();
				return null;
			case "executeBatch":
				return executeBatch();
			case "clearParameters":
				markerValues.clear();
				namedValues.clear();
				return null;
			// A real CallableStatement records the OUT type here; this stub ignores it, and a get
			// returns whatever the procedure stored.
			case "registerOutParameter":
				return null;
			case "wasNull":
				return lastOutNull;
			case "getParameterMetaData":
				// The SQL Server driver describes the call's parameters; this stub always throws.
				throw new SQLFeatureNotSupportedException("No parameter metadata for procedure calls");
			default:
			}
			if (name.startsWith("set") && argc >= 2 && (args[0] instanceof Integer || args[0] instanceof String)) {
				Object value = name.equals("setNull") ? null : args[1];
				if (args[0] instanceof Integer)
					markerValues.put((Integer) args[0], value);
				else
					namedValues.put(((String) args[0]).replace("@", "").toLowerCase(), value);
				return null;
			}
			if (name.startsWith("get") && argc == 1 && last != null && (args[0] instanceof Integer || args[0] instanceof String)) {
				Object v = args[0] instanceof Integer ? last.outForMarker((Integer) args[0])
						: last.outValues.get(((String) args[0]).replace("@", "").toLowerCase());
				lastOutNull = v == null;
				return convert(v, method.getReturnType());
			}
		}
		if (lastWasProc || plain == null) {
			switch (name) {
			case "getResultSet":
				return currentResult() instanceof ResultSet ? currentResult() : null;
			case "getUpdateCount":
				return currentResult() instanceof Integer ? currentResult() : -1;
			case "getMoreResults":
				// JDBC closes the current result set here; this stub only advances, and it ignores
				// any int argument.
				current++;
				return currentResult() instanceof ResultSet;
			default:
			}
		}
		if (plain != null)
			return delegate(method, args);
		// With no H2 statement, other methods such as timeouts do nothing here and return false,
		// zero, the proxy or null.
		return defaultValue(method.getReturnType(), proxy, args);
	}

	private void run(String text, Map<Integer, Object> markers, Map<String, Object> named) throws SQLException {
		closeLast();
		ProcCall call = new ProcCall(h2, text);
		call.markerValues.putAll(markers);
		call.namedValues.putAll(named);
		Method procedure = Procedures.find(call.procedure);
		if (procedure == null)
			throw new SQLException("Could not find stored procedure '" + call.procedure + "'.", "S0002", 2812);
		for (String[] param : Procedures.params(procedure))
			call.declared.add(param[0].toLowerCase());
		try {
			procedure.invoke(null, call);
		} catch (InvocationTargetException e) {
			for (AutoCloseable c : call.open)
				close(c);
			if (e.getCause() instanceof SQLException)
				throw (SQLException) e.getCause();
			throw new SQLException(String.valueOf(e.getCause()), e.getCause());
		} catch (IllegalAccessException e) {
			throw new SQLException(e);
		}
		last = call;
		current = 0;
		lastWasProc = true;
	}

	private Object result(String executeMethod) throws SQLException {
		switch (executeMethod) {
		case "execute":
			return currentResult() instanceof ResultSet;
		case "executeQuery":
			while (currentResult() instanceof Integer)
				current++;
			if (currentResult() == null)
				throw new SQLException("The statement did not return a result set.");
			return currentResult();
		default:
			while (currentResult() instanceof ResultSet)
				current++;
			Object count = currentResult();
			if (executeMethod.equals("executeLargeUpdate"))
				return count == null ? 0L : ((Integer) count).longValue();
			return count == null ? 0 : count;
		}
	}

	private int[] executeBatch() throws SQLException {
		int[] counts = new int[batch.size()];
		for (int i = 0; i < batch.size(); i++) {
			@SuppressWarnings("unchecked")
			Map<Integer, Object> markers = (Map<Integer, Object>) batch.get(i)[0];
			@SuppressWarnings("unchecked")
			Map<String, Object> named = (Map<String, Object>) batch.get(i)[1];
			run(sql, markers, named);
			Object first = last.results.isEmpty() ? null : last.results.get(0);
			counts[i] = first instanceof Integer ? (Integer) first : Statement.SUCCESS_NO_INFO;
		}
		batch.clear();
		return counts;
	}

	private Object currentResult() {
		return last != null && current < last.results.size() ? last.results.get(current) : null;
	}

	private void closeLast() {
		if (last != null)
			for (AutoCloseable c : last.open)
				close(c);
		last = null;
	}

	private static void close(AutoCloseable c) {
		try {
			c.close();
		} catch (Exception ignored) {
			// already closed with its connection
		}
	}

	private Object delegate(Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(plain, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static Object convert(Object v, Class<?> type) {
		if (type == String.class)
			return v == null ? null : v.toString();
		if (type == int.class)
			return v == null ? 0 : v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(v.toString());
		if (type == long.class)
			return v == null ? 0L : v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString());
		if (type == boolean.class)
			return v != null && (v instanceof Boolean ? (Boolean) v : !v.toString().equals("0") && Boolean.parseBoolean(v.toString()) || v.toString().equals("1"));
		if (type == BigDecimal.class)
			return v == null ? null : new BigDecimal(v.toString());
		return v;
	}

	private static Object defaultValue(Class<?> type, Object proxy, Object[] args) {
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == long.class)
			return 0L;
		if (type.isInstance(proxy))
			return proxy;
		return null;
	}
}
