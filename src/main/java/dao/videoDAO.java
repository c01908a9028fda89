/*
 * Declares the data operations for VideoD records: inserts, bulk delete and list reads return
 * RxJava types, while delete, update and single-record lookups are plain blocking calls.
 */
package dao;

import entity.VideoD;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface videoDAO {
    Completable addVideo(VideoD video);

    Completable addAllVideos(List<VideoD> videoDS);

    void delete(VideoD video);

    void updateVideo(VideoD video);

    Completable removeAllVideo();

    Single<List<VideoD>> getAllVideo();

    VideoD getVideo_item(String i_id);

    VideoD getVideo(int id);

    Single<List<VideoD>> getSomeVideo(boolean isFav);
}
