// Replacement for androidx.room:room-rxjava2's EmptyResultSetException (2.2.x is not served):
// thrown when a Single query finds no row.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
