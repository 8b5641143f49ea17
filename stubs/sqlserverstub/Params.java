/*
 * Part of the SQL Server stand-in (see StubDriver): the declared parameter list of a procedure, in
 * order, as SQL Server keeps it. Needed where the caller doesn't name the arguments: a call whose
 * markers are bare "?" (e.g. the one Spring's SimpleJdbcCall builds) is read by these names, and
 * the driver's metadata (getProcedures/getProcedureColumns) reports them. Each entry is
 * "NAME [jdbc type] [OUT]"; the type defaults to VARCHAR.
 */
package sqlserverstub;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Params {

	String[] value();
}
