/*
 * Robolectric tests that drive the news tab of the home screen, reusing VideosTest's helpers to
 * open the tab, count and read rows, scroll and refresh. Each test first calls newsTab, which
 * stores the home activity in the home field, so that tap can pick up the story screen started
 * from it. A story screen is then checked for its title, related strip, paged comments, comment
 * posting and likes, and the signed-out path is checked for refusals. The waits assume a first
 * feed page of three stories and a second of two. tearDown resets TestSupport after every test.
 */
package com.zalvedex.almatchgold;

import static com.zalvedex.almatchgold.VideosTest.count;
import static com.zalvedex.almatchgold.VideosTest.openTab;
import static com.zalvedex.almatchgold.VideosTest.refreshWhileAPageLoads;
import static com.zalvedex.almatchgold.VideosTest.row;
import static com.zalvedex.almatchgold.VideosTest.scrollToBottom;
import static com.zalvedex.almatchgold.VideosTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The news tab: the feed, its pages, search and refresh; a story, its related stories, comments and likes. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * Set by newsTab; tap uses it as the launching activity when a headline or feed row is tapped,
     * so newsTab must run before such a tap.
     */
    private Activity home;

    @After
    public void tearDown() {
        // Clears TestSupport's shared state so one test's sign-in or toasts cannot leak into the
        // next.
        TestSupport.reset();
    }

    private View newsTab(Activity home) {
        this.home = home;
        View tab = openTab(home, "الأخبار");
        // Blocks until the first page of three stories is bound, so no test asserts against a list
        // that is still loading.
        TestSupport.waitFor(() -> count(tab.findViewById(R.id.allNewsList)) == 3);
        return tab;
    }

    /** Taps the view and returns the story screen it opened. */
    private Activity tap(View view, Activity from) {
        view.performClick();
        return TestSupport.next(from);
    }

    /**
     * The story screen's comment list lives under the generic recycler_view id.
     */
    private static RecyclerView comments(Activity story) {
        return story.findViewById(R.id.recycler_view);
    }

    @Test
    public void theFeedPagesSearchesAndKeepsPagingAfterARefresh() {
        View tab = newsTab(TestSupport.startSignedIn());
        RecyclerView list = tab.findViewById(R.id.allNewsList);
        assertEquals("Falcons win the derby", text(tab, R.id.today_news_title));
        // Reaching the bottom loads the second page, growing the list from 3 to 5 rows; the wait
        // also needs 5 laid-out children, not just 5 adapter items.
        scrollToBottom(tab);
        // the new page's rows are laid out on the list
        TestSupport.waitFor(() -> count(list) == 5 && list.getChildCount() == 5);

        EditText search = tab.findViewById(R.id.Search);
        // Filtering keeps one matching row and hides the headline block while a query is active.
        search.setText("harbour");
        assertEquals(1, count(list));
        assertEquals(View.GONE, tab.findViewById(R.id.newstoday_lay).getVisibility());
        // Clearing the query brings back every loaded row, both pages, not just the first.
        search.setText("");
        assertEquals(5, count(list));

        // pull to refresh: page 1 again, then scrolling still brings page 2
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe_to_refresh_layout);
        swipe.setRefreshing(true);
        // setRefreshing only shows the spinner and does not call the listener, so the listener is
        // read from the layout's mListener field by reflection and fired by hand.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // A finished refresh stops the spinner and leaves only page 1, three rows.
        TestSupport.waitFor(() -> !swipe.isRefreshing() && count(list) == 3);
        // the headline's related strip holds each other story once, as before the refresh
        assertEquals(2, count(tap(tab.findViewById(R.id.today_news_image), home).findViewById(R.id.related_news)));
        scrollToBottom(tab);
        TestSupport.waitFor(() -> count(list) == 5);
    }

    @Test
    public void aPullToRefreshWhileAPageLoadsKeepsTheFeed() {
        View tab = newsTab(TestSupport.startSignedIn());
        // The race of a refresh against a page load is shared with the videos tab and checked by
        // VideosTest's helper.
        refreshWhileAPageLoads(tab, tab.findViewById(R.id.allNewsList));
    }

    @Test
    public void theHeadlineOpensItsStoryEachTimeAndRelatedStoriesOpenInTurn() {
        View tab = newsTab(TestSupport.startSignedIn());
        // The first story screen is discarded; the second tap checks that the headline still opens
        // a story after returning.
        tap(tab.findViewById(R.id.today_news_image), home);
        Activity story = tap(tab.findViewById(R.id.today_news_image), home);
        assertEquals("Falcons win the derby", text(story, R.id.news_name));
        RecyclerView related = story.findViewById(R.id.related_news);
        assertEquals(2, count(related));

        // Row 0 of the related strip opens another story screen launched from the current story,
        // not from home.
        assertEquals("Hawks lead the league", text(tap(row(related, 0), story), R.id.news_name));
        // the strip keeps both stories: the second still opens
        assertEquals(2, count(related));
        Activity last = tap(row(related, 1), story);
        assertEquals("Stars top Group A", text(last, R.id.news_name));
        // The last story's own strip holds one entry.
        assertEquals(1, count(last.findViewById(R.id.related_news)));
    }

    @Test
    public void commentsArePagedAndEachStoryKeepsItsOwn() {
        View tab = newsTab(TestSupport.startSignedIn());
        Activity story = tap(tab.findViewById(R.id.today_news_image), home);
        RecyclerView list = comments(story);
        // Both the list and the count label must show 7 before reading rows, since they are filled
        // asynchronously.
        TestSupport.waitFor(() -> count(list) == 7 && text(story, R.id.comment_count).equals("7"));
        assertEquals("Best team this season", text(row(list, 0), R.id.comment_text));
        list.scrollToPosition(6);
        // Scrolling to position 6 binds the last row; the count staying at 7 shows no extra page
        // was fetched past the end.
        TestSupport.waitFor(() -> count(list) == 7 && list.findViewHolderForAdapterPosition(6) != null);
        assertEquals("What a game!", text(row(list, 6), R.id.comment_text));

        // Opening a related story loads that story's single comment; the first story's list must
        // still hold its 7.
        Activity other = tap(row(story.findViewById(R.id.related_news), 0), story);
        TestSupport.waitFor(() -> count(comments(other)) == 1);
        assertEquals(7, count(list));
    }

    @Test
    public void aSignedInUserCommentsButNotWithBlankText() {
        View tab = newsTab(TestSupport.startSignedIn());
        Activity story = tap(row(tab.findViewById(R.id.allNewsList), 0), home);
        RecyclerView list = comments(story);
        // A non-empty count label means the comments have loaded, so before is read after the
        // fetch and not from an empty list.
        TestSupport.waitFor(() -> !text(story, R.id.comment_count).isEmpty());
        int before = count(list);
        EditText input = story.findViewById(R.id.input_comment);

        // Whitespace-only text is refused and the list keeps its size.
        input.setText("   ");
        story.findViewById(R.id.comment_send).performClick();
        assertEquals(before, count(list));

        // nanoTime makes the text unique, since comments posted by earlier runs remain on the
        // server.
        String comment = "A comment from the news test " + System.nanoTime();
        input.setText(comment);
        story.findViewById(R.id.comment_send).performClick();
        TestSupport.waitFor(() -> count(list) == before + 1);
        // A sent comment clears the input and shows at row 0, newest first.
        assertEquals("", input.getText().toString());
        assertEquals(comment, text(row(list, 0), R.id.comment_text));
    }

    @Test
    public void aSignedOutUserCanNeitherCommentNorLike() {
        // Splash leads to the login screen, and its skip button opens home without signing in.
        Activity login = TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        login.findViewById(R.id.skip_button).performClick();
        Activity story = tap(newsTab(TestSupport.next(login)).findViewById(R.id.today_news_image), home);
        // The like count is read first to prove the refused like leaves it unchanged.
        String likes = text(story, R.id.fav_count);

        ((EditText) story.findViewById(R.id.input_comment)).setText("hello");
        story.findViewById(R.id.comment_send).performClick();
        // Both refusals show the same toast text checked here.
        assertEquals("قم بتسجيل الدخول", ShadowToast.getTextOfLatestToast());
        // Resets the toast record so the next assertion reflects the like tap, not the comment
        // tap.
        ShadowToast.reset();
        story.findViewById(R.id.fav_icon).performClick();
        assertEquals("قم بتسجيل الدخول", ShadowToast.getTextOfLatestToast());
        assertEquals(likes, text(story, R.id.fav_count));
    }

    @Test
    public void aStoryIsLikedOnceAndUnliked() {
        View tab = newsTab(TestSupport.startSignedIn());
        RecyclerView list = tab.findViewById(R.id.allNewsList);
        Activity story = tap(row(list, 1), home);
        int likes = Integer.parseInt(text(story, R.id.fav_count));

        story.findViewById(R.id.fav_icon).performClick();
        TestSupport.waitFor(() -> text(story, R.id.fav_count).equals("" + (likes + 1)));
        // the list still holds the story as not liked: a second like is refused
        Activity again = tap(row(list, 1), home);
        again.findViewById(R.id.fav_icon).performClick();
        TestSupport.waitFor(() -> "تم تفضيلها مسبقا".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("" + likes, text(again, R.id.fav_count));
        // The refusal shows a toast but keeps the story screen open.
        assertFalse(again.isFinishing());

        // Tapping like again on the first screen removes the like and returns the count to its
        // starting value.
        story.findViewById(R.id.fav_icon).performClick();
        TestSupport.waitFor(() -> text(story, R.id.fav_count).equals("" + likes));
    }
}
