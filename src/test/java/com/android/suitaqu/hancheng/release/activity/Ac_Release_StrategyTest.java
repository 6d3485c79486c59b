/*
 * Drives the two-step guide publishing flow end to end as the logged-in user: the first screen
 * takes a title and two picked photos and starts the caption screen, which uploads and saves the
 * guide. The test then reads the stored record to check its title, cover photo and HTML body.
 * Finally it opens the user's guide list and the new guide's detail screen to see that the author
 * and body show.
 */
package com.android.suitaqu.hancheng.release.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.found.activity.Ac_Strategy;
import com.android.suitaqu.hancheng.mine.activity.Ac_MyStrategy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h900dp") // every caption row on the screen
public class Ac_Release_StrategyTest extends BackendTest {
    /**
     * Shared by the permission grant and by the helper that creates the picture files.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void publishesAGuideWithItsCaptionedPhotos() throws Exception {
        login("zhangsan", "123456");
        Ac_Release_Strategy first = Robolectric.buildActivity(Ac_Release_Strategy.class).setup().get();
        first.et_strategyName.setText("韩城两日");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Clicking grid cell 0 is expected to start the picker for a result, so the read
        // permission is granted just before.
        first.gv_img.performItemClick(first.gv_img.getChildAt(0), 0, 0);
        Intent picker = shadowOf(first).getNextStartedActivityForResult().intent;
        ArrayList<String> pictures = Ac_Release_RouteTest.pictures(app, 2);
        // Hands back two picture paths under "select_result", as a picker returning OK would.
        shadowOf(first).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", pictures));
        first.tv_next.performClick();
        Intent next = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(Ac_Release_Strategy2.class.getName(), next.getComponent().getClassName());

        // The intent the first screen started is reused here, so whatever it carries reaches the
        // caption step.
        Ac_Release_Strategy2 step = Robolectric.buildActivity(Ac_Release_Strategy2.class, next).setup().get();
        assertEquals("发布攻略", ((TextView) step.findViewById(R.id.toolbar_title)).getText().toString());
        Ac_Release_RouteTest.write(step.lv_list, step.et_head, "司马迁祠");
        Ac_Release_RouteTest.type(step.lv_list, 1, "党家村");
        step.tv_release.performClick();
        // Release finishes asynchronously, so the test polls until the screen closes before
        // reading its result code.
        assertTrue(waitFor(step::isFinishing));
        assertEquals(1098, shadowOf(step).getResultCode());

        List<Map<String, Object>> guides = server.records("found_guides");
        // Earlier guides may already be stored, so only the last record is checked.
        Map<String, Object> guide = guides.get(guides.size() - 1);
        assertEquals("韩城两日", guide.get("title"));
        assertEquals("1", guide.get("userId"));
        assertNotNull(guide.get("createDate"));
        // Uploads are numbered from 0 in picker order, and the cover photo is the first one.
        String photo = server.baseUrl() + "/img/upload/0.png";
        assertEquals(photo, guide.get("photo"));
        // Leading text first, then each caption paragraph followed by its photo, in row order.
        assertEquals("<p>古城半日, 从城门走到文庙</p><p>司马迁祠</p><p><img style='max-width:100%;' src='" + photo
                + "'/></p><p>党家村</p><p><img style='max-width:100%;' src='" + server.baseUrl() + "/img/upload/1.png'/></p>",
                guide.get("content"));

        // the user's guides show it; it opens with its body and its author
        Ac_MyStrategy mine = Robolectric.buildActivity(Ac_MyStrategy.class).setup().get();
        ListView list = mine.findViewById(R.id.listview);
        // Footer rows are excluded, so four means four guides.
        assertTrue(waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 4));
        shadowOf(list).performItemClick(3);
        Ac_Strategy opened = Robolectric.buildActivity(Ac_Strategy.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        assertEquals("zhangsan", ((TextView) opened.findViewById(R.id.tv_user_name)).getText().toString());
        WebView body = opened.findViewById(R.id.wv_content);
        // The body is loaded asynchronously, so the test waits for some data to arrive before
        // checking its text.
        assertTrue(waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("从城门走到文庙"));
    }
}
