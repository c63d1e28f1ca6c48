/*
 * Wraps a fixed SQL string as a query that has no arguments to bind.
 */
package db.sqlite;

import runtime.ParamChecks;

public final class SimpleQuery implements SqliteQuery {

    public final String query;

    public SimpleQuery(final String query) {
        // A null query is rejected at construction, so getSql never returns null.
        ParamChecks.checkParamNotNull(query, "query");
        this.query = query;
    }

    @Override
    public final String getSql() {
        return this.query;
    }

    // A plain query has no arguments to bind.
    @Override
    public final void bindTo(final SqliteProgram program) {}

    public static final class Companion {}
}
