/*
 * Update-check result whose boolean, String and int fields each map to an API key such as
 * force_update or apk_url.
 */
package ashy.earl.data;

public class UpdateInfo extends BaseModel {
    @ModelField(apiField = "need_update")
    public boolean hasNewVersion;

    @ModelField(apiField = "force_update")
    public boolean forceUpdate;

    @ModelField(apiField = "apk_url")
    public String apkUrl;

    @ModelField(apiField = "version")
    public String newVersionName;

    @ModelField(apiField = "version_code")
    public int newVersionCode;

    @ModelField(apiField = "description")
    public String updateInfo;
}
