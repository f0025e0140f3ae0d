package com.bm.qianba.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Starts the camera or the gallery for a head picture; the result comes back to the activity's
 * onActivityResult (request code 2 for the camera, 1 for the gallery).
 */
public class PhotoUtil {
	public static void doTakePhoto(Activity activity) {
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
	}

	/** crop true asks the gallery to crop the picked image. */
	public static void doPickPhotoFromGallery(Activity activity, boolean crop) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		if (crop) {
			intent.putExtra("crop", "true");
		}
		activity.startActivityForResult(intent, 1);
	}
}
