/*
 * Declares access to MatchDetailsCache rows keyed by match id; reads return an RxJava Single, and
 * every write except updateMatchDetailsCache returns a Completable, which is a plain blocking
 * call.
 */
package dao;

import entity.MatchDetailsCache;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface matchDetailsCacheDAO {
    Single<List<MatchDetailsCache>> getMatchDetailsCache(int matchId);
    Completable addMatchDetailsCache(MatchDetailsCache matchDetailsCache);
    Completable removeMatchDetailsCache(int matchId);
    Completable removeAll();
    Completable delete(MatchDetailsCache matchDetails);
    void updateMatchDetailsCache(MatchDetailsCache matchDetailsCache);
}
