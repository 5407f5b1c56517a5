/*
 * Uploads or deletes the current user's avatar and mirrors the change in the cached user.
 * buildParams records which action was requested and the image name. setResult uses them to update
 * the cached photo and to choose the broadcast.
 */
package com.brinetor.http.request;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.wevip.data.DataCache;

import org.json.JSONObject;

public class HeaderImageRequest extends BaseHttpTask {
    /**
     * Boxed flag that stays null unless params[0] is exactly "true" or "false". Unboxing it in
     * buildParams then throws NullPointerException.
     */
    private Boolean deleteAvatar;
    private String imageName;

    @Override
    public final String getTag()
    {
        return "/account/headerImage";
    }

    @Override
    public final void setResult(JSONObject result)
    {
        responseRet = CardUtils.getResultCode(result);
        // Codes 0 and 9 both update the cached user. Any other code leaves the photo unchanged.
        if(responseRet.equals("0") || responseRet.equals("9")){
            CustomerInfo currentUser = DataCache.getCurrentUser();
            if (this.deleteAvatar)
                currentUser.setPhoto(null);
            else
                currentUser.setPhoto(imageName);
            DataCache.setCurrentUser(currentUser);
        }
        if (this.deleteAvatar)
            broadcast("com.brinetor.wevip.kCBDeleteAvatarTaskResponse");
        else
            broadcast("com.brinetor.wevip.kCBUploadAvatarTaskResponse");
    }

    @Override
    public final void buildParams(String... params)
    {
        if (params[0].equals("true"))
            this.deleteAvatar = true;
        else if (params[0].equals("false"))
            this.deleteAvatar = false;

        // The delete flag becomes type "1" and upload becomes "0". imageid is sent only when
        // exactly three params are given.
        this.imageName = params[1];
        this.requestParams.put("type", this.deleteAvatar.booleanValue()?"1":"0");
        this.requestParams.put("imagename", params[1]);
        if (params.length == 3)
            this.requestParams.put("imageid", params[2]);
        super.buildParams(params);
    }
}
