package com.mirera.userclient.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * Wrappers around the shared ImageLoader; it must be initialised before any load method here is
 * called.
 */
public class SyncLoadImageUtil {
	/**
	 * Treated as "no image": a URL equal to this shows the default resource with no network load.
	 */
	public static final String DefaultHeadImageUrl = "https://www.baidu.com/img/baidu_jgylogo3.gif";

	/**
	 * desc: 获取DisplayImageOptions，可设置加载时、失败时、为空时默认显示图片<br>
	 * 以及设置是否缓存到内存和SD卡<br><br>
	 * @param defaultImageRes 默认显示图片
	 */
	public static DisplayImageOptions getDisplayImageOptions_Cache(int defaultImageRes,boolean isCacheInMemory,boolean isCacheOnDisc) {
		// The options object is rebuilt on every call; the same resource is used for loading,
		// empty and failed images.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageOnLoading(defaultImageRes)			//加载图片时显示图片
				.showImageForEmptyUri(defaultImageRes)			//url为空时显示图片
				.showImageOnFail(defaultImageRes)				//加载图片失败时显示图片
				.cacheInMemory(isCacheInMemory)					//是否将图片缓存到内存
				.cacheOnDisc(isCacheOnDisc)						//是否将图片缓存到SD卡
				.considerExifParams(true)						//是否考虑JPEG图像EXIF参数
				.bitmapConfig(Bitmap.Config.RGB_565) 			//设置图片能接受的最佳格式
				.build();
		return options;
	}

	/**
	 @desc: 获取DisplayImageOptions，可设置加载时、失败时、为空时默认显示图片(图片质量:低) <br><br>
	 * @param defaultImageRes 默认显示图片
	 */
	public static DisplayImageOptions getDisplayImageOptions(int defaultImageRes) {
		// RGB_565 uses half the memory of ARGB_8888 but drops alpha, so transparent images lose
		// their transparency.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageOnLoading(defaultImageRes)			//加载图片时显示图片
				.showImageForEmptyUri(defaultImageRes)			//url为空时显示图片
				.showImageOnFail(defaultImageRes)				//加载图片失败时显示图片
				.cacheInMemory(true)							//是否将图片缓存到内存
				.cacheOnDisc(true)								//是否将图片缓存到SD卡
				.considerExifParams(true)						//是否考虑JPEG图像EXIF参数
				.bitmapConfig(Bitmap.Config.RGB_565) 			//设置图片能接受的最佳格式
				.build();
		return options;
	}

    /**
     @desc: 获取DisplayImageOptions，可设置加载时、失败时、为空时默认显示图片（图片质量：高）<br><br>
     *  @param defaultImageRes  默认显示图片
     */
	public static DisplayImageOptions getDisplayClearImageOptions(int defaultImageRes) {
		// ARGB_8888 keeps alpha and full colour, at twice the memory per pixel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageOnLoading(defaultImageRes)			//加载图片时显示图片
				.showImageForEmptyUri(defaultImageRes)			//url为空时显示图片
				.showImageOnFail(defaultImageRes)				//加载图片失败时显示图片
				.cacheInMemory(true)							//是否将图片缓存到内存
				.cacheOnDisc(true)								//是否将图片缓存到SD卡
				.considerExifParams(true)						//是否考虑JPEG图像EXIF参数
				.bitmapConfig(Bitmap.Config.ARGB_8888)			//设置图片能接受的最佳格式
				.build();
		return options;
	}

	/**
	 * desc: 普通加载图片<br>
	 * remark: 1.如果不需要显示进度，又不想自己设置ImageLoader，可使用这个方法<br>
	 *         2.如果对图片的质量不高，一般显示图片，可使用这个方法。如果对图片的质量较高，可使用loadClearImage<br><br>
	 * @param imageUri  网络地址
	 * @param imageView 显示图片控件
	 * @param defaultImageRes	默认显示图片
	 */
	public static void loadImage(String imageUri,ImageView imageView,int defaultImageRes){
		// Null, empty or default URLs cancel an earlier load for this view and set the resource
		// synchronously.
		if(imageUri ==null || imageUri.isEmpty() || imageUri.equals(DefaultHeadImageUrl)) {
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(defaultImageRes);
		} else {
			ImageLoader.getInstance().displayImage(imageUri, imageView, getDisplayImageOptions(defaultImageRes));
		}
	}

	/**
	 * desc: 普通加载图片<br>
	 * remark: 1.如果不需要显示进度，又不想自己设置ImageLoader，可使用这个方法<br>
	 *         2.如果不需要显示进度，可将imageLoadingListener以及imageLoadingProgressListener设置为null<br>
	 *         3.如果对图片的质量不高，一般显示图片，可使用这个方法。如果对图片的质量较高，可使用loadClearImage<br><br>
	 * @param imageUri  网络地址
	 * @param imageView 显示图片控件
	 * @param defaultImageRes	默认显示图片
	 * @param imageLoadingListener	图片加载监听器
	 * @param imageLoadingProgressListener	显示进度
	 */
	public static void loadImage(String imageUri,ImageView imageView,int defaultImageRes,
								 ImageLoadingListener imageLoadingListener,
								 ImageLoadingProgressListener imageLoadingProgressListener){
		// No listener is called on this path, so callers cannot rely on any callback firing.
		if(imageUri ==null || imageUri.isEmpty() || imageUri.equals(DefaultHeadImageUrl)) {
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(defaultImageRes);
		} else {
			ImageLoader.getInstance().displayImage(
					imageUri, imageView, getDisplayImageOptions(defaultImageRes),
					imageLoadingListener,
					imageLoadingProgressListener);
		}
	}

	/**
	 * desc: 清晰加载图片<br>
	 * remark: 1.如果不需要显示进度，又不想自己设置ImageLoader，可使用这个方法<br>
	 * 		   2.如果不需要显示进度，可将imageLoadingListener以及imageLoadingProgressListener设置为null<br>
	 * 		   3.如果对图片的质量不高，一般显示图片，可使用loadImage<br><br>
	 * @param imageUri  网络地址
	 * @param imageView 显示图片控件
	 * @param defaultImageRes	默认显示图片
	 * @param imageLoadingListener	图片加载监听器
	 * @param imageLoadingProgressListener	显示进度
	 */
	public static void loadClearImage(String imageUri,ImageView imageView,int defaultImageRes,
								 ImageLoadingListener imageLoadingListener,
								 ImageLoadingProgressListener imageLoadingProgressListener){

		// Same rule as loadImage, but a real URL loads at full ARGB_8888 quality.
		if(imageUri ==null || imageUri.isEmpty()|| imageUri.equals(DefaultHeadImageUrl)) {
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(defaultImageRes);
		} else {
			ImageLoader.getInstance().displayImage(
					imageUri, imageView, getDisplayClearImageOptions(defaultImageRes),
					imageLoadingListener,
					imageLoadingProgressListener);
		}
	}

	/**
	 * desc: 釋放圖片緩存
	 */
	public static void clearCache() {
		// Clears only the memory cache; images on disk stay.
		ImageLoader.getInstance().clearMemoryCache();
		// System.gc is only a hint to the VM.
		System.gc();
	}
}
