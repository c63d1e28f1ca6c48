/*
 * Declares a closeable database handle. It offers state checks, raw SQL execution, transaction
 * control, queries built from a SqliteQuery (optionally cancellable) and statement compilation.
 */
package db.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {

    boolean isOpen();

    boolean inTransaction();

    boolean isDbLockedByCurrentThread();

    void execSQL(String sql);
    
    void beginTransaction();
    
    void beginTransactionNonExclusive();
    
    void setTransactionSuccessful();
    
    void endTransaction();
    
    Cursor query(SqliteQuery query);
    
    Cursor queryWithSignal(SqliteQuery query, CancellationSignal cancellationSignal);
    
    SqliteStatement compileStatement(String sql);
}
