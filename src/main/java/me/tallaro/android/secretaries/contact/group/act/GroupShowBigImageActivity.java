/*
 * Shows one image full screen. onCreate reads "remotepath" and "default_image" from the intent.
 * downloadImage first tries a local copy in the image directory and otherwise downloads to that
 * path through BaseLoadClient, with a progress dialog. Either way the image is decoded to fit the
 * screen, cached in BitmapMemoryCache under the local path, and its file size is put into the
 * original-image label. onBackPressed returns RESULT_OK only if a download succeeded.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.util.BaseLoadClient;
import me.tallaro.android.secretaries.common.util.BitmapMemoryCache;
import me.tallaro.android.secretaries.common.util.ImageFileUtil;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.utils.ToastUtils;

/**
 * 显示大图页面
 */
public class GroupShowBigImageActivity extends FragmentActivity {
	private ProgressDialog pd;
	private ImageView image;
	private ProgressBar loadLocalPb;
	private Bitmap bitmap;
	/**
	 * Becomes true only when a downloaded file decodes to a non-null bitmap; a local hit leaves it
	 * false.
	 */
	private boolean isDownloaded;
	private int default_res = R.mipmap.ic_launcher;
	private FontTextView originalImage;
	private String localFilePath;
	private static final String TAG = "ShowBigImage";
	private BaseLoadClient client = new BaseLoadClient();
	String size;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_group_show_big_image);
		super.onCreate(savedInstanceState);

		image = (ImageView) findViewById(R.id.image);
		originalImage = (FontTextView) findViewById(R.id.tv_look_original_image);
		loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);
		// default_res is the fallback image when no remotepath is given, when decoding returns
		// null, or when the download fails.
		default_res = getIntent().getIntExtra("default_image", R.mipmap.ic_launcher);
		String remotepath = getIntent().getExtras().getString("remotepath");
		Log.e(TAG, " remotepath:" + remotepath);
		if (remotepath != null)
			downloadImage(remotepath);
		else {
			image.setImageResource(default_res);
		}
		originalImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.show(GroupShowBigImageActivity.this, "规则还不清楚");
			}
		});
	}

	/**
	 * 获取本地显示图片
	 */
	private Bitmap getLocalFileBitmap(String remotepath) {
		// The local name is the last path segment, so "a/b/c.jpg" gives imageDir + "c.jpg", and a
		// name without "/" is used whole. Setting localFilePath here is a side effect that
		// downloadImage relies on.
		if (remotepath.contains("/")) {
			localFilePath = ImageFileUtil.getInstance().getImageDir() + remotepath.substring(remotepath.lastIndexOf("/") + 1);
		} else {
			localFilePath = ImageFileUtil.getInstance().getImageDir() + remotepath;
		}
		if (new File(localFilePath).exists()) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			bitmap = ImageFileUtil.decodeFile(localFilePath, metrics.widthPixels, metrics.heightPixels);
			if (bitmap != null) {
				return bitmap;
			}
		}
		return null;
	}

	/**
	 * 下载图片
	 */
	private void downloadImage(final String remotePath) {
		// This call must come first because it sets localFilePath, which the else branch uses as
		// the download target.
		bitmap = getLocalFileBitmap(remotePath);
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
			BitmapMemoryCache.getInstance().put(localFilePath, bitmap);
			// For a cache hit, the size is taken from the cached file's length; after a download it
			// is taken from the received buffer.
			size = ImageFileUtil.formatSize((int) new File(localFilePath).length());
			originalImage.setText(getString(R.string.look_original_image, size));
		} else {
			client.download(remotePath, localFilePath);
			pd = new ProgressDialog(this);
			pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pd.setCanceledOnTouchOutside(false);
			pd.setMessage("下载图片: " + 0 + "%");
			pd.show();

			client.setNetHandler(new BaseLoadClient.NetHandler() {
				@Override
				public void onSuccess(byte[] buffer) {
					// After a download, the size comes from the received buffer's length rather
					// than from the file.
					size = ImageFileUtil.formatSize(buffer.length);
					originalImage.setText(getString(R.string.look_original_image, size));
					DisplayMetrics metrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(metrics);
					int screenWidth = metrics.widthPixels;
					int screenHeight = metrics.heightPixels;
					bitmap = ImageFileUtil.decodeFile(localFilePath, screenWidth, screenHeight);

					if (bitmap == null)
						image.setImageResource(default_res);
					else {
						image.setImageBitmap(bitmap);
						BitmapMemoryCache.getInstance().put(localFilePath, bitmap);
						isDownloaded = true;
					}
					if (pd != null)
						pd.dismiss();
				}

				@Override
				public void onFailure(Object data) {
					File file = new File(localFilePath);
					// The partial file is removed so that a later open does not find it and decode
					// it as a local copy.
					if (file.exists() && file.isFile())
						file.delete();
					pd.dismiss();
					image.setImageResource(default_res);
				}

				@Override
				public void onProgess(int progress, final int max) {
					// Integer percent: progress 512 of max 2048 gives 512 * 100 / 2048 = 25, shown
					// as "25%".
					pd.setMessage(progress * 100 / max + "%");
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// Without a successful download, no result is set before finishing.
		if (isDownloaded)
			setResult(RESULT_OK);
		finish();
	}

	/**
	 * byte转String
	 */
	public String bytes2kb(long bytes) {
		// Divides by 1024 * 1024, rounding up to two decimals, and returns MB only when the value
		// is above 1; otherwise it redoes the division by 1024. Example: 1572864 bytes gives
		// "1.5MB". 1048576 bytes gives exactly 1.00, which is not above 1, so it returns
		// "1024.0KB".
		BigDecimal filesize = new BigDecimal(bytes);
		BigDecimal megabyte = new BigDecimal(1024 * 1024);
		float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
		if (returnValue > 1)
			return (returnValue + "MB");
		BigDecimal kilobyte = new BigDecimal(1024);
		returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP).floatValue();
		return (returnValue + "KB");
	}

	/**
	 * Encodes as PNG at quality 100 into an in-memory stream and returns its bytes.
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
}
