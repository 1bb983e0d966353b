/*
 * Callback interface that delivers a fetched Bitmap to whoever implements it.
 */
package com.drametro.miyamibao.app.ui.view.roundImage;

import android.graphics.Bitmap;

public interface RoundedImageViewDelegate {
	//图片请求返回请看这里
	public void RoundedImageViewDidGetImage(Bitmap bitmap);
}
