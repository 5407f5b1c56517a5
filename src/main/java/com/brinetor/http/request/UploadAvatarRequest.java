/*
 * setAvatar must be called before setParams, which compresses the bitmap to JPEG at quality 90 and
 * stores it Base64-encoded, without line breaks, under "image". setResult updates and saves the
 * cached user only on code "0", then broadcasts. Any other code leaves the photo unchanged.
 */
package com.brinetor.http.request;

import android.graphics.Bitmap;
import android.util.Base64;

import com.brinetor.http.BaseHttpTask;
import com.brinetor.http.info.CustomerInfo;
import com.brinetor.wevip.data.DataCache;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the avatar set through setAvatar as a Base64 JPEG; on success the cached user's photo
 * becomes mainUrl plus the path the reply's data[0].photo gives.
 */
public class UploadAvatarRequest extends BaseHttpTask {
	private Bitmap avatar;

	public final void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
	}

	@Override
	public final String getTag() {
		return "/account/uploadAvatar";
	}

	@Override
	public final void setResult(JSONObject result) {
		try {
			responseRet = CardUtils.getResultCode(result);
			if (responseRet.equals("0")) {
				CustomerInfo user = DataCache.getCurrentUser();
				// The path is appended to mainUrl unchanged, so "upload/photo/a.jpg" becomes
				// mainUrl followed by that text. A missing photo key gives mainUrl alone, because
				// optString returns "".
				user.setPhoto(CardUtils.mainUrl + CardUtils.getFirstDataItem(result).optString("photo"));
				DataCache.setCurrentUser(user);
			}
			broadcast("com.brinetor.wevip.kCBUploadAvatarTaskResponse");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void setParams(String[] params) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		avatar.compress(Bitmap.CompressFormat.JPEG, 90, out);
		this.requestParams.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		super.setParams(params);
	}
}
