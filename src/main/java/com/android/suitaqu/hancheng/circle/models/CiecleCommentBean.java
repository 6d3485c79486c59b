package com.android.suitaqu.hancheng.circle.models;

import com.android.suitaqu.hancheng.user.beans.UserInfo;

/**
 * A comment on a circle post (findWriteComment); reply is the user answered, or null.
 */
public class CiecleCommentBean {
    private UserInfo user;
    /**
     * A null reply means a comment on the post itself; check before reading its fields.
     */
    private UserInfo reply;
    private String createDate;
    private String content;

    public UserInfo getUser() {
        return user;
    }

    public UserInfo getReply() {
        return reply;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getContent() {
        return content;
    }
}
