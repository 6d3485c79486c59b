/*
 * Stores a Serializable object as Base64 text of its Java-serialized bytes in a named private
 * SharedPreferences file, and reads it back by reversing those steps. Both methods catch and log
 * failures, so callers see only a missing write or a null read.
 */
package com.android.suitaqu.hancheng.commom.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps a Serializable value in SharedPreferences spName under key (as Base64 text); null removes
 * it, and getPreferences gives null for a missing or unreadable value.
 */
public class SharedPreferencesUtil {

    public static void putPreferences(Context context, String spName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the stream's buffered bytes into the array before toByteArray reads
            // it.
            out.close();
            // The text is kept on one line with NO_WRAP, and getPreferences decodes it with the
            // same flag.
            editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            Log.e("SharedPreferencesUtil", "put " + key, e);
        }
    }

    public static Object getPreferences(Context context, String spName, String key) {
        String value = context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, null);
        if (value == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)))) {
            // The caller must cast the result; a stored value of a different type fails only at
            // that cast.
            return in.readObject();
        } catch (Exception e) {
            Log.e("SharedPreferencesUtil", "get " + key, e);
            return null;
        }
    }
}
