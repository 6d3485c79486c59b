/*
 * Checks that the my-guides screen lists the user's three guides, and that tapping the third guide
 * opens the guide screen with that guide object attached.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.Intent;
import android.widget.TextView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.found.activity.Ac_Strategy;
import com.android.suitaqu.hancheng.found.beans.StrategyBean;
import com.android.suitaqu.hancheng.mine.MineTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ac_MyStrategyTest extends MineTest {

    @Test
    public void listsMyGuidesAndOpensOne() throws Exception {
        login();
        Ac_MyStrategy screen = Robolectric.buildActivity(Ac_MyStrategy.class).setup().get();
        assertTrue(waitFor(() -> rows(screen.listview) == 3));
        // Position 2 is the last of the three rows. Its title and the id 4 of the object it sends
        // are both checked, so the row and the extra must stay in step.
        assertEquals("我的古城攻略", ((TextView) screen.listview.getAdapter().getView(2, null, screen.listview)
                .findViewById(R.id.tv_name)).getText().toString());

        shadowOf(screen.listview).performItemClick(2);
        Intent guide = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ac_Strategy.class.getName(), guide.getComponent().getClassName());
        assertEquals("4", ((StrategyBean) guide.getSerializableExtra("data")).getId());
    }
}
