/*
 * Covers publishing a route in two steps. firstStep fills Ac_Release_Route with a name, a price,
 * the second type, the second and fourth themes and the picked pictures, and returns the intent it
 * starts for Ac_Release_Route2. write and type fill that screen's captions and intro. The main
 * test publishes the route and checks the stored record, including the HTML built from the intro,
 * the captions and the uploaded picture urls. It then opens the route from the user's route list.
 * The other test stops the server and expects the upload failure to leave the screen open.
 * pictures, write and type are package-level static helpers.
 */
package com.android.suitaqu.hancheng.release.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.local.activity.Ac_RouteDetail;
import com.android.suitaqu.hancheng.mine.activity.Ac_MyRoute;
import com.android.suitaqu.hancheng.release.beans.TypeAndTagBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * List rows exist as child views only while on screen, so a short screen would leave type's
 * getChildAt with no row for later captions.
 */
@Config(qualifiers = "h900dp") // every caption row on the screen
public class Ac_Release_RouteTest extends BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Picture files as the picker answers them. */
    static ArrayList<String> pictures(Application app, int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The files hold short text, not image data; these tests only need files that exist
            // and can be read.
            File file = new File(app.getCacheDir(), "picture" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("picture " + i).getBytes("UTF-8"));
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Types a caption into each row and the intro into the header, as a user moving field to field. */
    static void write(android.widget.ListView list, EditText intro, String... captions) {
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the rows' layout
        for (int i = 0; i < captions.length; i++) {
            type(list, i, captions[i]);
        }
        // The intro is focused after the captions, so the last caption loses focus as a user
        // moving on would leave it.
        intro.requestFocus();
        intro.setText("古城半日, 从城门走到文庙");
    }

    /** Types a caption and leaves it focused, as a user who presses release right after. */
    static void type(android.widget.ListView list, int row, String caption) {
        // Child 0 is taken by a view above the caption rows, so caption row i is child i + 1.
        EditText field = list.getChildAt(row + 1).findViewById(R.id.content);
        field.requestFocus();
        field.setText(caption);
    }

    /** Step 1 (name, price, type, themes, pictures) to the intent it opens step 2 with. */
    private Intent firstStep(ArrayList<String> pictures) throws Exception {
        Ac_Release_Route route = Robolectric.buildActivity(Ac_Release_Route.class).setup().get();
        // The types and themes come from the server, so step 1 waits for all 3 types and 4 themes.
        assertTrue(waitFor(() -> route.gv_type.getCount() == 3 && route.flowLayout.getChildCount() == 4));
        route.et_routeName.setText("古城一日游");
        route.et_routePrice.setText("199");
        // The type at position 1 is what later arrives in step 2 and the record as "2".
        route.gv_type.performItemClick(route.gv_type.getChildAt(1), 1, 1);
        // Themes at positions 1 and 3 become the stored tag "2,4".
        route.flowLayout.getChildAt(1).performClick();
        route.flowLayout.getChildAt(3).performClick();
        // Granted before the picture cell is clicked, so the click starts the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        route.gv_img.performItemClick(route.gv_img.getChildAt(0), 0, 0);
        Intent picker = shadowOf(route).getNextStartedActivityForResult().intent;
        shadowOf(route).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", pictures));
        route.tv_next.performClick();
        // Pressing next starts step 2 for a result; its intent is returned for the caller to build
        // Ac_Release_Route2.
        return shadowOf(route).getNextStartedActivityForResult().intent;
    }

    @Test
    public void publishesARouteWithItsCaptionedPhotos() throws Exception {
        login("zhangsan", "123456");
        ArrayList<String> pictures = pictures(app, 2);
        Intent next = firstStep(pictures);
        assertEquals(Ac_Release_Route2.class.getName(), next.getComponent().getClassName());
        assertEquals("2", ((TypeAndTagBean.RouteType) next.getSerializableExtra("type")).getValue());

        Ac_Release_Route2 step = Robolectric.buildActivity(Ac_Release_Route2.class, next).setup().get();
        write(step.lv_list, step.et_head, "城门");
        // Row 1 is typed after the intro, so its caption is still the focused field when release
        // is pressed and must still be sent.
        type(step.lv_list, 1, "文庙");
        step.tv_release.performClick();
        assertTrue(waitFor(step::isFinishing));
        // Step 2 finishes with result code 1098 after a successful publish.
        assertEquals(1098, shadowOf(step).getResultCode());

        List<Map<String, Object>> routes = server.records("routes");
        Map<String, Object> route = routes.get(routes.size() - 1);
        assertEquals("古城一日游", route.get("name"));
        assertEquals("199", route.get("price"));
        assertEquals("2", route.get("type"));
        assertEquals("2,4", route.get("tag"));
        assertEquals("1", route.get("userId"));
        // The route's photo is the url of the first uploaded picture.
        String photo = server.baseUrl() + "/img/upload/0.png";
        assertEquals(photo, route.get("photo"));
        // The intro comes first as a paragraph. Each picture then adds its caption paragraph
        // followed by an image paragraph with its upload url, in picture order.
        assertEquals("<p>古城半日, 从城门走到文庙</p><p>城门</p><p><img style='max-width:100%;' src='" + photo
                + "'/></p><p>文庙</p><p><img style='max-width:100%;' src='" + server.baseUrl() + "/img/upload/1.png'/></p>",
                route.get("content"));

        // the user's routes show it with its themes; it opens with its content
        Ac_MyRoute mine = Robolectric.buildActivity(Ac_MyRoute.class).setup().get();
        ListView list = mine.findViewById(R.id.lv_route);
        // Footer views are left out of the count; three routes are expected, with the new one at
        // position 2.
        assertTrue(waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 3));
        View row = list.getAdapter().getView(2, null, list);
        // The two chosen themes show in two labels, the first one with a trailing "/".
        assertEquals("民俗/", ((TextView) row.findViewById(R.id.tv_label)).getText().toString());
        assertEquals("自然风光", ((TextView) row.findViewById(R.id.tv_label1)).getText().toString());
        shadowOf(list).performItemClick(2);
        Ac_RouteDetail detail = Robolectric.buildActivity(Ac_RouteDetail.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        WebView body = detail.findViewById(R.id.wv_content);
        assertTrue(waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("从城门走到文庙"));
    }

    @Test
    public void aFailedUploadSaysSoAndTheScreenStays() throws Exception {
        Intent next = firstStep(pictures(app, 1));
        Ac_Release_Route2 step = Robolectric.buildActivity(Ac_Release_Route2.class, next).setup().get();
        write(step.lv_list, step.et_head, "城门");
        server.stop(); // the server can't be reached
        step.tv_release.performClick();
        assertTrue(waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast())));
        // The message overlay is hidden again after the failure.
        assertEquals(View.GONE, step.rl_message.getVisibility());
        assertFalse(step.isFinishing());
    }
}
