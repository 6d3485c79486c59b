/*
 * Checks that the message list shows notices handed over in its intent, and that opening one shows
 * its content and reports a read. Two stored records become MessageBean objects through bean and
 * are passed under message. Row text is compared as the "|"-joined visible TextView texts.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.MessageBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends HomeScreenTest {

    @Test
    public void listOpensAMessageWhichReportsItsRead() throws Exception {
        // the home page hands over its notices as the list under "message"
        ArrayList<MessageBean> notices = new ArrayList<>();
        notices.add(bean("messages", 0, MessageBean.class));
        notices.add(bean("messages", 1, MessageBean.class));
        Ac_Messages list = Robolectric.buildActivity(Ac_Messages.class,
                new Intent().putExtra("message", notices)).setup().get();
        assertEquals(View.GONE, list.iv_null.getVisibility());
        assertEquals(2, rows(list.listView));
        // Title, date and read count in view order. A hidden or empty TextView would be left out
        // of the string.
        assertEquals("古城景区春节开放通知|2026-12-12|12", row(list.listView, 0));

        // Position 0 with a null view, so the handler must rely on the position alone.
        list.listView.performItemClick(null, 0, 0);
        Ac_MesasgeDetail detail = follow(list, Ac_MesasgeDetail.class);
        assertEquals("古城景区春节开放通知", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(shadowOf(detail.wv_content).getLastLoadDataWithBaseURL().data.contains("春节期间古城正常开放"));
        // the read is reported: the stand-in counts it
        assertTrue(waitFor(() -> "13".equals(server.records("messages").get(0).get("readCount"))));
    }
}
