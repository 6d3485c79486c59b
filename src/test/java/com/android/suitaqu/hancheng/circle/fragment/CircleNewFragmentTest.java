/*
 * Tests the circle tab, whose pager holds a hot feed and a newest feed loaded from the test
 * backend. The first test works without a login. It checks a post's row, pages the feed, and
 * follows the comment, activity-tag, photo and photo-grid taps to the intents they start. It also
 * checks that writing sends a guest to the login screen and that a refreshhot broadcast switches
 * back to the hot page. The second test logs in and likes, then unlikes, a post, checking the like
 * table the test backend keeps after each tap.
 */
package com.android.suitaqu.hancheng.circle.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.Screens;
import com.android.suitaqu.hancheng.circle.activitys.Ac_CircleComment;
import com.android.suitaqu.hancheng.circle.activitys.Ac_ParticipateList;
import com.android.suitaqu.hancheng.circle.activitys.Ac_Photos;
import com.android.suitaqu.hancheng.circle.activitys.Ac_Release;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;
import com.android.suitaqu.hancheng.user.Ac_Login;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleNewFragmentTest extends Screens {

    /**
     * Switches to the page first, without animation, so the pager has that page's fragment and
     * view in place before its list is read.
     */
    private static ListView feed(CircleNewFragment tab, int page) {
        ViewPager pager = tab.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(page, false);
        return ((FragmentAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.listview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedPagesAndOpensCommentsSignUpsAndPhotos() throws Exception {
        CircleNewFragment tab = host(new CircleNewFragment());
        ListView hot = feed(tab, 0);
        ListView news = feed(tab, 1);
        // Both feeds load their first page of 20 on their own.
        assertTrue(waitFor(() -> rows(hot) == 20 && rows(news) == 20));

        // the first post: its author, likes and comments from the stand-in, its activity tag
        View first = row(news, 0);
        // The author, like count, comment count and address come from the backend's record for
        // post 1.
        assertEquals("zhangsan", text(first, R.id.tv_username));
        assertEquals("1", text(first, R.id.tv_praise));
        assertEquals("2", text(first, R.id.tv_comment));
        assertEquals("韩城古城", text(first, R.id.address));

        // the next page, asked for at the end of the list
        news.setSelection(19);
        // Selecting the last of the first 20 rows should fetch the next page, which adds 2 posts.
        assertTrue(waitFor(() -> rows(news) == 22));

        // The comment icon opens the comment screen with the post's id as a string extra.
        first.findViewById(R.id.iv_comment).performClick();
        Intent comments = next(tab.getActivity());
        assertEquals(Ac_CircleComment.class.getName(), comments.getComponent().getClassName());
        assertEquals("1", comments.getStringExtra("id"));

        Spanned message = (Spanned) ((TextView) first.findViewById(R.id.tv_message)).getText();
        // The activity tag is a ClickableSpan inside the message, covering the name with its #
        // marks. Calling onClick directly stands for a touch on that span.
        ClickableSpan tag = message.getSpans(0, message.length(), ClickableSpan.class)[0];
        assertEquals("#古城摄影大赛#", message.subSequence(message.getSpanStart(tag), message.getSpanEnd(tag)).toString());
        tag.onClick(first.findViewById(R.id.tv_message));
        Intent signUps = next(tab.getActivity());
        assertEquals(Ac_ParticipateList.class.getName(), signUps.getComponent().getClassName());
        assertEquals("1", signUps.getStringExtra("activityid"));
        assertEquals("古城摄影大赛", signUps.getStringExtra("activityname"));
        // Besides the activity's id and name, the intent carries userid 1.
        assertEquals("1", signUps.getStringExtra("userid"));

        first.findViewById(R.id.iv_photo).performClick();
        Intent photo = next(tab.getActivity());
        assertEquals(Ac_Photos.class.getName(), photo.getComponent().getClassName());
        // Post 1 has a single photo, so the viewer gets a list of 1 url.
        assertEquals(1, ((ArrayList<?>) photo.getSerializableExtra("data")).size());

        // writing needs a login
        tab.getView().findViewById(R.id.ll_essays).performClick();
        Intent write = next(tab.getActivity());
        assertEquals(Ac_Login.class.getName(), write.getComponent().getClassName());
        // Without a login, writing opens the login screen with isOpenMain false, so login returns
        // here instead of to the main screen.
        assertFalse(write.getBooleanExtra("isOpenMain", true));

        // another screen asks for the hot page, reloaded
        tab.getActivity().sendBroadcast(new Intent("refreshhot"));
        // The broadcast reaches the fragment only once the main looper runs its queued work.
        shadowOf(getMainLooper()).idle();
        assertEquals(0, ((ViewPager) tab.getView().findViewById(R.id.viewpager)).getCurrentItem());

        GridView grid = row(news, 1).findViewById(R.id.gv_photo);
        assertEquals(3, grid.getAdapter().getCount());
        // A null view is enough here because only the position 2 is expected to reach the viewer,
        // as the index extra.
        grid.performItemClick(null, 2, 2);
        Intent photos = next(tab.getActivity());
        assertEquals(Ac_Photos.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, photos.getIntExtra("index", -1));
    }

    @Test
    public void likeAndUnlikeChangeWhatTheServerStores() throws Exception {
        // Liking needs a session, and once logged in, writing opens the release screen instead of
        // the login screen.
        login("zhangsan", "123456");
        CircleNewFragment tab = host(new CircleNewFragment());
        ListView news = feed(tab, 1);
        assertTrue(waitFor(() -> rows(news) == 20));
        tab.getView().findViewById(R.id.ll_essays).performClick();
        assertEquals(Ac_Release.class.getName(), next(tab.getActivity()).getComponent().getClassName());
        // post 1 is liked by lisi only
        row(news, 0).findViewById(R.id.iv_praise).performClick();
        // The like goes through the server and the feed reloads, so the test waits for a 4th
        // record in circle_zans, a full page of 20 rows and a count of 2 on post 1.
        assertTrue(waitFor(() -> server.records("circle_zans").size() == 4
                && rows(news) == 20 && text(row(news, 0), R.id.tv_praise).equals("2")));
        assertEquals("1", server.records("circle_zans").get(3).get("userId"));

        ShadowToast.reset();
        // A second tap on the same post should remove the like: circle_zans drops back to 3
        // records and the count back to 1.
        row(news, 0).findViewById(R.id.iv_praise).performClick();
        assertTrue(waitFor(() -> server.records("circle_zans").size() == 3
                && text(row(news, 0), R.id.tv_praise).equals("1")));
    }
}
