/*
 * Lists the messages handed over in the "message" extra and opens one in Ac_MesasgeDetail when
 * tapped. The adapter is built straight from the extra's list. An empty-state image is shown when
 * that list is null or empty. Each click forwards the tapped MessageBean under the same key, where
 * the detail screen reads it as a single bean.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.MessageBean;
import com.android.suitaqu.hancheng.home.adapter.MessagesAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class Ac_Messages extends BaseActivity {

    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.iv_null)
    ImageView iv_null;

    private Intent intent;
    private ArrayList<MessageBean> messageBeen;
    private MessagesAdapter messagesAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.ac_messages;
    }

    @Override
    public void initView() {
        intent = getIntent();
        // Here the "message" extra is a whole ArrayList. Ac_MesasgeDetail reads the same key as a
        // single bean.
        messageBeen = (ArrayList<MessageBean>) intent.getSerializableExtra("message");

        messagesAdapter = new MessagesAdapter(this, messageBeen);
        listView.setAdapter(messagesAdapter);

        // A null list and a zero-size list both count as empty and show iv_null. Any entry hides
        // it.
        if (messageBeen == null || messageBeen.size() == 0) {
            iv_null.setVisibility(View.VISIBLE);
        } else {
            iv_null.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(Ac_Messages.this,Ac_MesasgeDetail.class);
                // The position indexes the same list the adapter was given, so the tapped row and
                // the forwarded bean match.
                intent.putExtra("message",(Serializable) messageBeen.get(position));
                startActivity(intent);
            }
        });

    }

    @Override
    public void initData() {


    }

    @Override
    public int setTitle() {
        return R.string.message;
    }

}
