/*
 * Drives the circle post screen Ac_Release against the test backend. Setup grants storage and
 * location permissions, logs in and builds the activity. The tests then type into the content
 * field, hand results back for the activity picker, the places screen and the image picker, and
 * check what the server recorded. The full test follows one post through text, a "#"-triggered
 * activity pick, a place, two pictures and release. It then asserts the stored fields, the result
 * code and the broadcast. Other tests cover the "#" trigger firing only once, a blank post making
 * no request, and an upload failure leaving the screen open with no post stored.
 */
package com.android.suitaqu.hancheng.circle.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.Screens;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_ReleaseTest extends Screens {
    private Ac_Release screen;

    @Before
    public void openAsTheCircleTabDoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so any permission check the screen makes while
        // starting sees them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The later assertion that the post carries userId "1" relies on this login.
        login("zhangsan", "123456");
        screen = Robolectric.buildActivity(Ac_Release.class).setup().get();
    }

    /** Two pictures as the picker would give them: paths of image files. */
    private void pickTwoPictures() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick" + i + ".png");
            // A real 40x30 PNG is written so each path points to an existing, decodable image
            // file; only the paths reach the screen.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            paths.add(file.getPath());
        }
        GridView photos = screen.findViewById(R.id.gv_photos);
        // A click on position 0 of the photo grid starts the picker for a result, which the next
        // line takes from the shadow.
        photos.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The result is delivered against the picker's own intent so the screen matches it to its
        // request; the paths travel under "select_result".
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        // Two picked pictures give three grid items, one more cell than the pictures.
        assertEquals(3, photos.getAdapter().getCount());
    }

    @Test
    public void postsTextPicturesPlaceAndActivity() throws Exception {
        EditText content = screen.findViewById(R.id.et_content);
        content.setText("古城真美");
        // a "#" opens the activity picker; the pick comes back as its result
        content.append("#");
        ShadowActivity.IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Ac_Activity.class.getName(), toPicker.intent.getComponent().getClassName());
        // Built from the very intent the screen started, so the picker sees the same extras the
        // screen sent.
        Ac_Activity picker = Robolectric.buildActivity(Ac_Activity.class, toPicker.intent).setup().get();
        ListView activities = picker.findViewById(R.id.list);
        // The activity rows load from the server after setup, so the test waits for all three
        // before clicking.
        assertTrue(waitFor(() -> rows(activities) == 3));
        activities.performItemClick(row(activities, 0), 0, 0);
        // A row click makes the picker finish with code 808; that code and its result intent are
        // passed back to the screen unchanged.
        assertEquals(808, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(toPicker.intent, 808, shadowOf(picker).getResultIntent());
        // The "#" typed earlier ends up as a tag with a space on each side: "古城真美#" becomes "古城真美
        // #古城摄影大赛# ".
        assertEquals("古城真美 #古城摄影大赛# ", content.getText().toString());

        // the place comes from the places screen
        screen.findViewById(R.id.location).performClick();
        ShadowActivity.IntentForResult toPlaces = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Ac_LocalPoi.class.getName(), toPlaces.intent.getComponent().getClassName());
        // The places result uses code 667 and carries latitude and longitude as strings, which
        // reach the post unchanged.
        shadowOf(screen).receiveResult(toPlaces.intent, 667, new Intent().putExtra("title", "韩城古城")
                .putExtra("lat", "35.477").putExtra("lon", "110.456"));
        assertEquals("韩城古城", ((TextView) screen.findViewById(R.id.tv_location)).getText().toString());

        pickTwoPictures();
        screen.findViewById(R.id.tv_release).performClick();
        // Release runs its uploads and post in the background; the screen finishing marks the end
        // of that work.
        assertTrue(waitFor(screen::isFinishing));

        // One upload record per picture picked.
        assertEquals(2, server.records("uploads").size());
        List<Map<String, Object>> posts = server.records("circle_posts");
        Map<String, Object> post = posts.get(posts.size() - 1);
        // The stored content lacks the trailing space the field showed, so the text is trimmed
        // before it is sent.
        assertEquals("古城真美 #古城摄影大赛#", post.get("content"));
        // the two pictures' urls as the upload answered them
        String[] photos = String.valueOf(post.get("photo")).split("\\|");
        assertEquals(2, photos.length);
        for (String photo : photos) assertTrue(photo.startsWith(server.baseUrl() + "/img/upload/"));
        assertEquals("韩城古城", post.get("address"));
        assertEquals("35.477", post.get("latitude"));
        assertEquals("110.456", post.get("longitude"));
        // Picking the first activity row gives activityId "1" in the stored post.
        assertEquals("1", post.get("activityId"));
        assertEquals("1", post.get("userId"));
        assertEquals(Ac_Release.UPLOAD_SUCCESS, shadowOf(screen).getResultCode());
        // get(0) expects "refreshnew" to be the first broadcast sent during this test.
        assertEquals("refreshnew", shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void aHashOpensThePickerOnceAndTheCursorStaysWhereTyped() {
        EditText content = screen.findViewById(R.id.et_content);
        content.setText("古城");
        content.append("#");
        // The first "#" starts the activity picker; reading it here also removes it from the
        // shadow's queue.
        assertEquals(Ac_Activity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // left without a pick, typing on opens it no more
        content.append("真美");
        // The queue was emptied above, so null proves that typing "真美" after an unanswered "#"
        // started nothing new.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // typed in the middle, the cursor stays after the new text
        content.setSelection(1);
        // With the cursor at 1, inserting "老" there should leave it at 2, right after the new
        // character; the screen's handling of edits must not move it.
        content.getText().insert(1, "老");
        assertEquals("古老城#真美", content.getText().toString());
        assertEquals(2, content.getSelectionStart());
    }

    @Test
    public void emptyPostSendsNothing() {
        // Reset so that only requests caused by the release click are counted, not any made during
        // setup.
        requests.set(0);
        ((EditText) screen.findViewById(R.id.et_content)).setText("   ");
        screen.findViewById(R.id.tv_release).performClick();
        // A content of only spaces counts as empty: the toast appears and nothing is sent.
        assertEquals("请添加内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests.get());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void failedUploadPostsNothingAndLetsTheUserTryAgain() throws Exception {
        ((EditText) screen.findViewById(R.id.et_content)).setText("古城真美");
        pickTwoPictures();
        // The post count is taken before the server stops, to show afterwards that no post was
        // added.
        int posts = server.records("circle_posts").size();
        // With the server stopped, the picture upload fails before any post can be made.
        server.stop();
        screen.findViewById(R.id.tv_release).performClick();
        assertTrue(waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast())));
        // The button label is back to "发布", so the user can press release again.
        assertEquals("发布", ((TextView) screen.findViewById(R.id.tv_release)).getText().toString());
        assertFalse(screen.isFinishing());
        assertEquals(posts, server.records("circle_posts").size());
    }
}
