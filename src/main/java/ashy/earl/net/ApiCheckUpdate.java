/*
 * Asks an update server about newer builds for one project. buildRequest POSTs a JSON body of the
 * form {"method":"checkUpdate","param":[{version_code, project_name}]} to the configured base URL
 * plus "/open/api/checkVersion". parseResult requires "rst" to equal "ok" and converts the first
 * object of "datas" into an UpdateInfo.
 */
package ashy.earl.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import ashy.earl.data.BaseModel;
import ashy.earl.data.UpdateInfo;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiCheckUpdate extends ApiBase<UpdateInfo> {

    /**
     * Static, so every instance shares it; it is read only when buildRequest runs, so
     * setCheckUpdateBaseUrl must be called before a request is executed.
     */
    private static String CHECK_UPDATE_BASE_URL = "";
    private final String mProject;
    private final Context mAppContext;

    public ApiCheckUpdate(Context ctx, String project) {
        this.mAppContext = ctx;
        this.mProject = project;
    }

    public static void setCheckUpdateBaseUrl(String url){
        CHECK_UPDATE_BASE_URL = url;
    }

    @Override
    public Request buildRequest() {
        JSONObject inner_json = new JSONObject();
        try {
            String method = "checkUpdate";
            JSONObject json = new JSONObject();
            json.put("method", method);

            JSONArray params = new JSONArray();
            // The array holds a reference to inner_json, so the fields put into it below still
            // appear in the serialized body.
            params.put(inner_json);
            json.put("param", params);

            // Version code of the installed package for the given context; a NameNotFoundException
            // or JSONException lands in the catches below, and the method then returns null.
            inner_json.put("version_code", mAppContext.getPackageManager().getPackageInfo(mAppContext.getPackageName(), 0).versionCode);
            inner_json.put("project_name", mProject);
            HttpUrl url = HttpUrl.parse(CHECK_UPDATE_BASE_URL + "/open/api/checkVersion");
            MediaType JSON = MediaType.parse("application/json");

            RequestBody body = RequestBody.create(JSON, json.toString());

            return new Request.Builder()
                    .url(url)
                    .method("POST", body)
                    .build();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public UpdateInfo parseResult(Response response) throws ApiBase.RequestException {
        final ResponseBody body = response.body();
        try {
            JSONObject jsonObj = new JSONObject(body.string());

            String rst = jsonObj.optString("rst");
            // Any other value, including a missing "rst", throws TYPE_API with the server's
            // error_msg and error_code (0 when absent, from optInt); as an unchecked exception it
            // escapes the catches below unchanged.
            if(!"ok".equals(rst)){
                String error_msg = jsonObj.optString("error_msg");
                int error_code = jsonObj.optInt("error_code");
                throw new RequestException(RequestException.TYPE_API, error_msg, getClass().getSimpleName(), error_code, null);
            }

            JSONArray json_datas = jsonObj.optJSONArray("datas");
            // A missing or empty "datas" array yields null, which is passed on to parseFromApi.
            JSONObject json = getFirstJsonObject(json_datas);
            return BaseModel.parseFromApi(json, UpdateInfo.class);

        } catch (JSONException e) {
            Log.d("asdasdasd", "1");
            throw new RequestException(RequestException.TYPE_PARSE_RESULT, getClass().getSimpleName(), e);
        } catch (IOException e) {
            Log.d("asdasdasd", "2");
            throw new RequestException(RequestException.TYPE_CONNECTION, getClass().getSimpleName(), e);
        }
    }

    /**
     * Returns null for a null or empty array; optJSONObject(0) is also null when the first element
     * is not an object.
     */
    protected JSONObject getFirstJsonObject(JSONArray json) {
        if (json == null || json.length() == 0) {
            return null;
        } else {
            return json.optJSONObject(0);
        }
    }

}
