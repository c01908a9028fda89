package dao;

import entity.PackChannelD;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * Completable and Single results wait until they are subscribed to. The other methods act or
 * return directly.
 */
public interface packDAO {

    // add list of pack
    Completable addAllPack(List<PackChannelD> packLIst);

    // update pack
    void updatePackChannel(PackChannelD pack);

    // get pack by its string id
    PackChannelD getPackChannel_item(String id);

    // fetch all packs
    public Single<List<PackChannelD>> getAllPackChannel();

    // remove all packs
    public Completable removeAllPackChannel();

    // save a single pack
    Completable addPackChannel(PackChannelD channels);

    // delete pack
    void delete(PackChannelD channel);

    // get pack by id
    PackChannelD getPackChannel(int id);
}
