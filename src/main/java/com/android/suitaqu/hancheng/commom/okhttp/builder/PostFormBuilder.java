/*
 * Builds a POST body from the collected params and files, then hands it to OtherRequest with url,
 * tag, params, headers and id. Params are always sent as text fields. Each file from addFile
 * becomes a part with its field name, its file name and a content type guessed from that name.
 */
package com.android.suitaqu.hancheng.commom.okhttp.builder;

import com.android.suitaqu.hancheng.commom.okhttp.request.OtherRequest;
import com.android.suitaqu.hancheng.commom.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * POST: a form of the params, or a multipart form once a file is added.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    /**
     * Each entry is {field name, file name, File}, and build reads it back by those indexes in the
     * order added.
     */
    private List<Object[]> files = new ArrayList<>();

    @Override
    public RequestCall build() {
        RequestBody body;
        // With no files the body is a url-encoded form; a null params map gives an empty form.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            body = form.build();
        } else {
            // Multipart form: params become text parts first, then one part per file in the order
            // they were added.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            for (Object[] file : files) {
                // Guessed from the file name's extension, so "a.jpg" gives image/jpeg. An unknown
                // extension gives null, which falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName((String) file[1]);
                // The File body is read when the request is written, not here, so the file must
                // still exist when the call runs.
                multipart.addFormDataPart((String) file[0], (String) file[1],
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), (File) file[2]));
            }
            body = multipart.build();
        }
        return new OtherRequest(body, null, "POST", url, tag, params, headers, id).build();
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new Object[]{name, filename, file});
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        // Keeps the caller's map by reference, so a later addParams writes into that map.
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (params == null) {
            // Insertion order is kept, so form fields go out in the order added; a repeated key
            // overwrites the earlier value.
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
