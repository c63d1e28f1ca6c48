/*
 * A bindable program that also reports the last inserted row id and a row count.
 */
package db.sqlite;

public interface SqliteStatement extends SqliteProgram {

    long getLastRowId();

    int getRowCount();
}
