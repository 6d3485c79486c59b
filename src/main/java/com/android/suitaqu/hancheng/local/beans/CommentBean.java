package com.android.suitaqu.hancheng.local.beans;

import java.io.Serializable;

/**
 * A comment on a scenic spot or a route, with its writer.
 */
public class CommentBean implements Serializable {
    private String content;
    private String headimg;
    /**
     * The date is text, exactly as the server sent it, and is not parsed here.
     */
    private String createDate;
    /**
     * Gson leaves this null when the answer has no user, so check it before reading the name.
     */
    private User user;

    public String getContent() {
        return content;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getCreateDate() {
        return createDate;
    }

    public User getUser() {
        return user;
    }

    /**
     * The comment's writer.
     */
    public static class User implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
