/*
 * Drives ChatActivity under Robolectric and checks its static message list, row view types and
 * toasts. It covers history order and sender, sending a message, live messages posted through the
 * server by a second user, reporting a message and the signed-out case. The activity is held in a
 * controller field so tearDown can destroy it before TestSupport.reset. The helpers search
 * ChatActivity.messagesDataList by exact text because it is a static list, not one reached through
 * the activity.
 */
package com.zalvedex.almatchgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;

import Model.ChatMessage;

import java.net.URLEncoder;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The public chat: history, sending, live messages over the Echo replacement, reporting. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Null when a test fails before openChat, hence the null check in tearDown.
     */
    private ActivityController<ChatActivity> chat;

    @After
    public void tearDown() {
        if (chat != null) chat.destroy();
        TestSupport.reset();
    }

    private ChatActivity openChat() {
        chat = Robolectric.buildActivity(ChatActivity.class).setup();
        return chat.get();
    }

    /**
     * Number of messages whose text matches exactly; used to spot duplicates.
     */
    private static int count(String text) {
        int n = 0;
        for (ChatMessage m : ChatActivity.messagesDataList) if (m.getMessage_text().equals(text)) n++;
        return n;
    }

    /**
     * Index of the first exact match, or -1 when there is none.
     */
    private static int indexOf(String text) {
        for (int i = 0; i < ChatActivity.messagesDataList.size(); i++)
            if (ChatActivity.messagesDataList.get(i).getMessage_text().equals(text)) return i;
        return -1;
    }


    /** Posts as the stand-in's other user until the open chat shows it (the socket may still be subscribing). */
    private static String postAsOther(String text) throws Exception {
        String token = TestSupport.otherUsersToken();
        for (int attempt = 0; attempt < 20; attempt++) {
            // Each attempt gets its own suffix, so a late delivery of an earlier attempt cannot
            // satisfy a later check.
            String t = text + " " + attempt;
            TestSupport.post("/api/send_message", "message=" + URLEncoder.encode(t, "UTF-8"), token);
            // Up to 50 sleeps of 20 ms, about one second per attempt, across 20 attempts before
            // the test fails.
            for (int i = 0; i < 50 && count(t) == 0; i++) {
                Thread.sleep(20);
                // The condition is always true, so waitFor returns after one pass, letting
                // whatever it does on each pass run between sleeps.
                TestSupport.waitFor(() -> true);
            }
            if (count(t) > 0) return t;
        }
        throw new AssertionError("no live message arrived");
    }

    @Test
    public void historyLoadsOldestFirstWithOwnMessagesOnTheToSide() {
        TestSupport.startSignedIn();
        ChatActivity activity = openChat();
        // Waits for the newest history message before checking order.
        TestSupport.waitFor(() -> indexOf("Great match so far") >= 0);

        int first = indexOf("Hello everyone"), second = indexOf("Hi! Who is watching the derby?");
        // The first two messages must be adjacent and come before the newest, so history runs
        // oldest first.
        assertTrue(first >= 0 && first + 1 == second && second < indexOf("Great match so far"));
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // The signed-in user's message uses the "to" layout, and another user's uses the "from"
        // layout.
        assertEquals(R.layout.message_to_layout, adapter.getItemViewType(first));
        assertEquals(R.layout.message_from_layout, adapter.getItemViewType(second));
    }

    @Test
    public void aSentMessageShowsOnceAndAnotherUsersMessageArrivesLive() throws Exception {
        TestSupport.startSignedIn();
        ChatActivity activity = openChat();
        String live = postAsOther("live from Nour");
        assertEquals(R.layout.message_from_layout,
                ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemViewType(indexOf(live)));

        // nanoTime makes the text unique, so no history message can match it.
        String own = "own " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.message_EditText)).setText(own);
        activity.findViewById(R.id.send_button).performClick();
        TestSupport.waitFor(() -> count(own) == 1);
        // a later broadcast has arrived, so the own message's broadcast has been handled too
        postAsOther("after");
        // A single copy means the server's broadcast of the user's own message was not appended a
        // second time.
        assertEquals(1, count(own));
        // The own message keeps user id "1".
        assertEquals("1", ChatActivity.messagesDataList.get(indexOf(own)).getUser_id());
    }

    @Test
    public void reportingAnotherUsersMessageReachesTheServer() {
        TestSupport.startSignedIn();
        ChatActivity activity = openChat();
        TestSupport.waitFor(() -> indexOf("Great match so far") >= 0);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        View row = null;
        // Takes the first laid-out row that has a show_more control; rows without one are skipped.
        for (int i = 0; i < list.getChildCount() && row == null; i++)
            if (list.getChildAt(i).findViewById(R.id.show_more) != null) row = list.getChildAt(i);

        row.findViewById(R.id.show_more).performClick();
        // show_more reveals the report action.
        assertEquals(View.VISIBLE, row.findViewById(R.id.report_message).getVisibility());
        row.findViewById(R.id.report_message).performClick();
        TestSupport.waitFor(() -> "تم الابلاغ عن الرسالة".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSignedOutUserCannotSend() {
        // Only the Facebook SDK is set up and no sign-in happens, so the chat opens signed out.
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        ChatActivity activity = openChat();
        ((EditText) activity.findViewById(R.id.message_EditText)).setText("hello");
        activity.findViewById(R.id.send_button).performClick();

        assertEquals("قم بتسجيل الدخول", ShadowToast.getTextOfLatestToast());
        // The refused text stays in the field.
        assertEquals("hello", ((EditText) activity.findViewById(R.id.message_EditText)).getText().toString());
    }
}
