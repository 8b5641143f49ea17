/*
 * Part of the SQL Server stand-in (see StubDriver): the connection, which hands plain SQL to H2
 * and stored-procedure calls to ProcStatement, and gives SQL Server's metadata (StubMetaData).
 */
package sqlserverstub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Statement;

/**
 * Wraps an H2 connection as a Connection proxy. Statements and procedure calls get ProcStatement
 * proxies, and metadata comes from StubMetaData. Every other call goes to H2.
 */
class StubConnection implements InvocationHandler {

	private final Connection h2;

	StubConnection(Connection h2) {
		this.h2 = h2;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		if (name.equals("createStatement")) {
			Statement plain = (Statement) call(method, args);
			return statement(proxy, new ProcStatement((Connection) proxy, h2, plain, null));
		}
		if ((name.equals("prepareStatement") || name.equals("prepareCall")) && ProcCall.isCall((String) args[0]))
			return statement(proxy, new ProcStatement((Connection) proxy, h2, null, (String) args[0]));
		if (name.equals("prepareCall"))
			return h2.prepareStatement((String) args[0]);
		if (name.equals("getMetaData"))
			return Proxy.newProxyInstance(StubConnection.class.getClassLoader(), new Class<?>[] { DatabaseMetaData.class },
					new StubMetaData(h2.getMetaData()));
		return call(method, args);
	}

	private Object call(Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(h2, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static Object statement(Object proxy, ProcStatement handler) {
		return Proxy.newProxyInstance(StubConnection.class.getClassLoader(), new Class<?>[] { CallableStatement.class }, handler);
	}
}
