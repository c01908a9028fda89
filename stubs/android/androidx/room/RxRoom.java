// Replacement for androidx.room:room-rxjava2's RxRoom (2.2.x is not served): the one factory the
// DAO *_Impl classes call. The query runs on subscription and its value is emitted; a query that
// finds no row throws EmptyResultSetException, which reaches the observer as an error.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
