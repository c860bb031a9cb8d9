// Stand-in for androidx.room.RxRoom of room-rxjava2 (not served by the registries): only what the app calls.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {
    /**
     * A Single that runs the query each time it is subscribed.
     */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
