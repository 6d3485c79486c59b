/*
 * Opens the local guides grid with type "4" and waits for the server's two guides of that type. It
 * then likes the second card as user "2" and checks the like record. Last, it triggers a pull to
 * refresh by calling the layout's listener directly and sees the like count go from "0" to "1".
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.suitaqu.hancheng.BackendTest;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.user.beans.UserInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local guides grid; nothing opens it, so it gets the extras its code reads (name, type). */
public class Ac_LocalTest extends BackendTest {
    @Test
    public void showsTheGuidesOfItsTypeAndLikesOne() throws Exception {
        Ac_Local local = Robolectric.buildActivity(Ac_Local.class,
                new Intent().putExtra("name", "休闲娱乐").putExtra("type", "4")).setup().get();
        GridView grid = local.gv_strategy;
        assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
        // With a null convertView, the adapter builds a fresh card bound to position 1, whose like
        // button works once clicked.
        View card = grid.getAdapter().getView(1, null, grid);
        assertEquals("古城夜市", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("0", ((TextView) card.findViewById(R.id.tv_num)).getText().toString());

        // Replaces the logged-in user with id "2", which the like record then carries as its
        // userId.
        local.setUserInfo(new Gson().fromJson("{\"id\":\"2\",\"name\":\"lisi\"}", UserInfo.class));
        card.findViewById(R.id.iv_zan).performClick();
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> likes = server.records("guideZans");
        // Index 2 expects two like records already stored, with this like added third.
        assertEquals("42", likes.get(2).get("id"));
        assertEquals("2", likes.get(2).get("userId"));

        // a pull loads the guides again, the like counted, and ends the spinner
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(local.srl_refresh, "mListener");
        // Refreshing is set first, so seeing it cleared proves the reload finished.
        local.srl_refresh.setRefreshing(true);
        pull.onRefresh();
        assertTrue(waitFor(() -> !local.srl_refresh.isRefreshing()));
        // A new view is taken from the reloaded adapter, so its count reflects the guides as they
        // are now on the server.
        assertEquals("1", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_num)).getText().toString());
    }
}
