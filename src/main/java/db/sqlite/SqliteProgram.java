/*
 * Declares positional binding calls for a closeable compiled program, one per supported value
 * type.
 */
package db.sqlite;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {

    void bindNull(int index);
    
    void bindLong(int index, long value);
    
    void bindDouble(int index, double value);
    
    void bindString(int index, String value);
    
    void bindBlob(int index, byte[] value);
}
