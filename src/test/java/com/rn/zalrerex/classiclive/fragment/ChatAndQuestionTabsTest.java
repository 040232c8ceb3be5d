/*
 * Hosts each playback tab, chat or question, in a TabHost inside a bare AppCompatActivity. It
 * feeds the tab a playback JSON with generated chats or questions, then checks the rows the list
 * binds, the row that follows the playing time, and the paging. host() waits for the engine to
 * play before returning the tab's list. tearDown releases the HtSdk singleton so the next test
 * starts a fresh engine. Paging goes through a shared helper: a swipe on the first page finds
 * nothing earlier, and reaching the bottom loads the next page.
 */
package com.rn.zalrerex.classiclive.fragment;

import static com.rn.zalrerex.TestPlayback.await;
import static com.rn.zalrerex.TestPlayback.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rn.zalrerex.R;
import com.rn.zalrerex.commonui.util.MarginImageSpan;
import com.zalrerex.sdk.HtSdk;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The chat and question tabs, hosted and fed as in the app. */
@RunWith(RobolectricTestRunner.class)
public class ChatAndQuestionTabsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppCompatActivity activity;

    @After
    public void tearDown() {
        // HtSdk is a singleton shared by all tests; releasing it keeps one test's playback from
        // running into the next.
        HtSdk.getInstance().release();
    }

    private RecyclerView host(String json, BasePlaybackFragment tab, int listId) throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the host, and through its onViewCreated the tab, synchronously, so
        // the tab's view exists once this returns.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TabHost.of(write(folder.getRoot(), "p.json", json), tab)).commitNow();
        // The engine has to reach status 2 before the tab has rows to show.
        await(() -> HtSdk.getInstance().getVideoCurrentStatus() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        return tab.getView().findViewById(listId);
    }

    /**
     * Builds count chat entries: entry 0 is a spadmin whose message has an emoticon code, entry 1
     * an admin, entry 2 an image message and the rest users; entry i sits at playback second 2i,
     * and all share one timestamp in seconds.
     */
    private static String chats(int count) {
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < count; i++) {
            String role = i == 0 ? "spadmin" : i == 1 ? "admin" : "user";
            String msg = i == 2 ? "[IMG]pic" : i == 0 ? "大家好[微笑]" : "第" + i + "条";
            json.append(i == 0 ? "" : ",").append("{'uuid':'c").append(i).append("','nickname':'N").append(i)
                    .append("','role':'").append(role).append("','msg':'").append(msg)
                    .append("','imgUrl':'x.png','time':'").append(i * 2).append("','timestamp':'1700000000'}");
        }
        return "{'liveId':'L','duration':200,'chats':[" + json + "]}";
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only for a bound row, so the list is scrolled there and laid out
        // before the lookup.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** On the first page a swipe finds nothing earlier; reaching the bottom loads the next page. */
    private static void swipeFailsThenBottomLoadsTheNextPage(SwipeRefreshLayout.OnRefreshListener tab, RecyclerView list, int loaded) {
        // Pages hold 20 rows, so the count after the bottom is reached tells how many rows the
        // next page added.
        tab.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        // Row 19 is the last of the 20 loaded; 3 s of clock lets the smooth scroll and the page
        // load finish.
        list.smoothScrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(loaded, list.getAdapter().getItemCount());
    }

    private boolean marked(RecyclerView list, int position) {
        Drawable bg = row(list, position).findViewById(R.id.tv_content).getBackground();
        // The selected background is how the playing row is marked.
        return bg.getConstantState() == activity.getDrawable(R.drawable.new_classic_item_chat_bg_selected).getConstantState();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the position is fixed at 10,10.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void chatRowsFollowPlaybackAndLoadPages() throws Exception {
        PlaybackChatFragment tab = new PlaybackChatFragment();
        // 65 chats at 20 per page, so the first page shows 20.
        RecyclerView list = host(chats(65), tab, R.id.rv_chat);
        assertEquals(20, list.getAdapter().getItemCount());

        View first = row(list, 0);
        // The name ends in a space and carries one MarginImageSpan in this spadmin row.
        assertEquals("N0 ", ((TextView) first.findViewById(R.id.iv_name)).getText().toString());
        Spanned name = (Spanned) ((TextView) first.findViewById(R.id.iv_name)).getText();
        assertEquals(1, name.getSpans(0, name.length(), MarginImageSpan.class).length);
        // The timestamp is in seconds and the row shows it as HH:mm in the default locale, hence
        // the expected value formatted from 1700000000000 ms.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(1700000000000L)),
                ((TextView) first.findViewById(R.id.iv_time)).getText().toString());
        Spanned content = (Spanned) ((TextView) first.findViewById(R.id.tv_content)).getText();
        assertEquals("大家好[微笑]", content.toString());
        ImageSpan[] emoticons = content.getSpans(0, content.length(), ImageSpan.class);
        assertEquals(1, emoticons.length);
        // The emoticon code after the first three characters becomes one ImageSpan starting at
        // index 3, while the text itself is kept.
        assertEquals(3, content.getSpanStart(emoticons[0]));
        assertTrue(row(list, 2).findViewById(R.id.iv_image) != null);

        // the clock marks the row playing: chat i is at second 2i
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After 6 s the playing chat is i = 3, at second 6.
        assertTrue(marked(list, 3));
        // a touch holds the marked row until 1 s after the finger lifts
        touch(list, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // At second 10 chat 5 is playing, but the held touch keeps row 3 marked.
        assertTrue(marked(list, 3));
        touch(list, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The up at second 10 plus 2 s gives second 12, so chat 6.
        assertTrue(marked(list, 6));
        // a gesture that a parent takes over ends in a cancel: following resumes all the same
        touch(list, MotionEvent.ACTION_DOWN);
        touch(list, MotionEvent.ACTION_CANCEL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Second 14 gives chat 7.
        assertTrue(marked(list, 7));
        // Pausing stops the marked row from moving the list during paging.
        HtSdk.getInstance().playbackPause();

        swipeFailsThenBottomLoadsTheNextPage(tab, list, 40);
        // a seek to the last chat loads its page alone; a swipe then loads the page before it
        HtSdk.getInstance().playbackSeekTo(128);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getAdapter().getItemCount());
        tab.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyChatShowsPlaceholder() throws Exception {
        RecyclerView list = host("{'liveId':'L','duration':10}", new PlaybackChatFragment(), R.id.rv_chat);
        // With no chats, the list shows a single placeholder row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("暂无聊天", ((TextView) row(list, 0).findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void questionsAreGroupedWithAnswersAndPaged() throws Exception {
        // The first question is answered by a spadmin, and 24 unanswered questions follow, 25 in
        // all.
        StringBuilder json = new StringBuilder("{'liveId':'L','duration':100,'questions':[");
        json.append("{'nickname':'Ann','role':'user','content':'为什么','time':'0','hasAnswer':true,"
                + "'answerList':[{'nickname':'T','role':'spadmin','content':'因为','answer':true}]}");
        for (int i = 1; i < 25; i++) {
            json.append(",{'nickname':'Q").append(i).append("','role':'user','content':'问").append(i).append("','time':'").append(i).append("'}");
        }
        PlaybackQuestionFragment tab = new PlaybackQuestionFragment();
        RecyclerView list = host(json + "]}", tab, R.id.rv_question);
        // Pausing keeps the playing time from changing the list while it is checked.
        HtSdk.getInstance().playbackPause();
        assertEquals(20, list.getAdapter().getItemCount());

        RecyclerView group = row(list, 0).findViewById(R.id.rv);
        shadowOf(Looper.getMainLooper()).idle();
        // A question row holds a nested list with the question and its answers, 2 rows here.
        assertEquals(2, group.getAdapter().getItemCount());
        Spanned question = (Spanned) ((TextView) group.getChildAt(0).findViewById(R.id.tv_content)).getText();
        assertEquals("Ann 为什么", question.toString());
        // Characters 4 to 7 are the question text after the name and space, and the last color
        // span over them is 0x80333333.
        ForegroundColorSpan[] colors = question.getSpans(4, 7, ForegroundColorSpan.class);
        assertEquals(0x80333333, colors[colors.length - 1].getForegroundColor());
        Spanned answer = (Spanned) ((TextView) group.getChildAt(1).findViewById(R.id.tv_content)).getText();
        assertEquals(1, answer.getSpans(0, answer.length(), MarginImageSpan.class).length);
        // The divider is not visible on the answer row, the last row of this group.
        assertNotEquals(View.VISIBLE, group.getChildAt(1).findViewById(R.id.divider).getVisibility());

        // With 25 questions, the next page adds the last 5.
        swipeFailsThenBottomLoadsTheNextPage(tab, list, 25);
    }

    @Test
    public void emptyQuestionsShowPlaceholder() throws Exception {
        RecyclerView list = host("{'liveId':'L','duration':10}", new PlaybackQuestionFragment(), R.id.rv_question);
        // With no questions, the placeholder row shows the no-questions text.
        assertEquals("暂无提问", ((TextView) row(list, 0).findViewById(R.id.tv_empty)).getText().toString());
    }
}
