/*
 * Part of the SQL Server stand-in (see StubDriver): one call of a stored procedure, as the
 * procedure's Java method sees it. Arguments are read by name (as in "@Name=?", a named
 * CallableStatement parameter, or a bare "?" at the position the procedure declares for the name
 * with Params) or by position; results are H2 result sets and update counts,
 * in order; OUT parameters are set by name or position.
 */
package sqlserverstub;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProcCall {

	private static final String NAME = "(?:\\[?\\w+\\]?\\s*\\.\\s*){0,2}\\[?\\w+\\]?";

	private static final Pattern CALL = Pattern.compile(
			"^\\s*\\{?\\s*(\\?\\s*=\\s*)?(call\\s+|exec\\s+|execute\\s+)?(" + NAME + ")\\s*(.*?)\\s*\\}?\\s*;?\\s*$",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static final Pattern ARG = Pattern.compile("^(?:@(\\w+)\\s*=\\s*)?(.*?)(?:\\s+(?:out|output))?$",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/** The database the procedure works on. */
	public final Connection db;

	final String procedure;

	// One slot per argument of the call text: its @name (or null) and its ? marker (or 0 with a literal).
	private final List<String> slotNames = new ArrayList<>();
	private final List<Integer> slotMarkers = new ArrayList<>();
	private final List<Object> slotLiterals = new ArrayList<>();

	final Map<Integer, Object> markerValues = new HashMap<>();
	final Map<String, Object> namedValues = new HashMap<>();
	final Map<String, Object> outValues = new HashMap<>();
	final List<Object> results = new ArrayList<>();
	final List<AutoCloseable> open = new ArrayList<>();

	// The procedure's declared parameter names (see Params), lower case; read for bare "?" markers.
	List<String> declared = new ArrayList<>();

	/** Whether the text is a procedure call rather than plain SQL. */
	static boolean isCall(String sql) {
		Matcher m = CALL.matcher(sql);
		if (!m.matches())
			return false;
		if (m.group(1) != null || m.group(2) != null)
			return true;
		String rest = m.group(4);
		return rest.startsWith("@") || ((rest.isEmpty() || rest.startsWith("?")) && m.group(3).contains("."));
	}

	ProcCall(Connection db, String sql) {
		this.db = db;
		Matcher m = CALL.matcher(sql);
		m.matches();
		procedure = m.group(3).replaceAll("\\s", "");
		int marker = 0;
		if (m.group(1) != null) {
			// {? = call p(...)}: the first marker is the return value.
			marker++;
			addSlot("RETURN_VALUE", marker, null);
		}
		String args = m.group(4);
		if (args.startsWith("(") && args.endsWith(")"))
			args = args.substring(1, args.length() - 1);
		for (String arg : splitArgs(args)) {
			Matcher a = ARG.matcher(arg.trim());
			a.matches();
			String value = a.group(2).trim();
			if (value.equals("?"))
				addSlot(a.group(1), ++marker, null);
			else
				addSlot(a.group(1), 0, literal(value));
		}
	}

	private void addSlot(String name, int marker, Object literal) {
		slotNames.add(name == null ? null : name.toLowerCase());
		slotMarkers.add(marker);
		slotLiterals.add(literal);
	}

	private static List<String> splitArgs(String args) {
		List<String> parts = new ArrayList<>();
		if (args.trim().isEmpty())
			return parts;
		StringBuilder cur = new StringBuilder();
		boolean quoted = false;
		for (char ch : args.toCharArray()) {
			if (ch == '\'')
				quoted = !quoted;
			if (ch == ',' && !quoted) {
				parts.add(cur.toString());
				cur.setLength(0);
			} else
				cur.append(ch);
		}
		parts.add(cur.toString());
		return parts;
	}

	private static Object literal(String value) {
		if (value.equalsIgnoreCase("null"))
			return null;
		if (value.startsWith("N'"))
			value = value.substring(1);
		if (value.startsWith("'") && value.endsWith("'"))
			return value.substring(1, value.length() - 1).replace("''", "'");
		// Unquoted literals such as 5 stay strings here, where SQL Server would pass them as
		// numbers.
		return value;
	}

	private static String key(String name) {
		return name.startsWith("@") ? name.substring(1).toLowerCase() : name.toLowerCase();
	}

	/**
	 * The argument given as @name=? or as a named parameter, or else at the position the
	 * procedure declares for the name (see Params); null when not given.
	 */
	public Object in(String name) {
		String key = key(name);
		if (namedValues.containsKey(key))
			return namedValues.get(key);
		int slot = slotNames.indexOf(key);
		if (slot < 0 && declared.indexOf(key) >= 0 && declared.indexOf(key) < slotNames.size()
				&& slotNames.get(declared.indexOf(key)) == null)
			slot = declared.indexOf(key);
		return slot < 0 ? null : slotValue(slot);
	}

	/** The argument at a position of the call text, from 1. */
	public Object in(int position) {
		return position <= slotNames.size() ? slotValue(position - 1) : null;
	}

	private Object slotValue(int slot) {
		int marker = slotMarkers.get(slot);
		return marker == 0 ? slotLiterals.get(slot) : markerValues.get(marker);
	}

	public String str(String name) {
		Object v = in(name);
		return v == null ? null : v.toString();
	}

	public String str(int position) {
		Object v = in(position);
		return v == null ? null : v.toString();
	}

	/** Sets an OUT parameter by name. */
	public void out(String name, Object value) {
		outValues.put(key(name), value);
	}

	/**
	 * Reads an OUT value for a marker of the call text, by the slot's name, the name the procedure
	 * declares at its position, or its position.
	 */
	Object outForMarker(int marker) {
		int slot = slotMarkers.indexOf(marker);
		String name = slot < 0 ? null : slotNames.get(slot);
		if (name == null && slot >= 0 && slot < declared.size() && outValues.containsKey(declared.get(slot)))
			name = declared.get(slot);
		return name != null ? outValues.get(name) : outValues.get("#" + (slot + 1));
	}

	/** Sets an OUT parameter by position in the call text. */
	public void out(int position, Object value) {
		String name = position <= slotNames.size() ? slotNames.get(position - 1) : null;
		outValues.put(name != null ? name : "#" + position, value);
	}

	/** Runs a query on the tables and adds its rows as the next result set of the call. */
	public void query(String sql, Object... args) throws SQLException {
		results.add(select(sql, args));
	}

	/** Runs a query on the tables for the procedure's own use. */
	public ResultSet select(String sql, Object... args) throws SQLException {
		PreparedStatement ps = prepare(sql, args);
		open.add(ps);
		return ps.executeQuery();
	}

	/** Runs an insert, update or delete on the tables; returns the rows changed. */
	public int update(String sql, Object... args) throws SQLException {
		try (PreparedStatement ps = prepare(sql, args)) {
			return ps.executeUpdate();
		}
	}

	/** Adds an update count as the next result of the call. */
	public void count(int rows) {
		results.add(rows);
	}

	private PreparedStatement prepare(String sql, Object... args) throws SQLException {
		PreparedStatement ps = db.prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			ps.setObject(i + 1, args[i]);
		return ps;
	}
}
