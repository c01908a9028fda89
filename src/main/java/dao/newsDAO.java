/*
 * Declares the news data-access operations: single-item reads and writes return directly, while
 * list reads, bulk inserts and deletes return RxJava Single or Completable.
 */
package dao;

import entity.NewsD;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface newsDAO {

    void addNews(NewsD news);

    void updateNews(NewsD news);

    Single<List<NewsD>> getAllNews();

    NewsD getNews(int id);

    NewsD getNews_item(String item_name);

    Single<List<NewsD>> getSomeNews(boolean some);

    Completable addAllNews(List<NewsD> news);

    Completable delete(NewsD newsD);

    Completable removeAllNews();

}
