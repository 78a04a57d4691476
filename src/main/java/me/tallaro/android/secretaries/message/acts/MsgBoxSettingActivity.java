/*
 * Shows how much space the IM message cache takes against the total external storage, as a ring
 * and as formatted text, and lets the user clear messages on the server. On start the ring's max
 * is set to the storage total and its progress to 0. The real cache size comes back asynchronously
 * from the IM kit's cache service and is applied on the UI thread. Byte counts are scaled by
 * powers of 1024 into a number and a unit by formatNumber and formatUnit, which share the same
 * ranges. A successful clear request resets the display to 0.
 */
package me.tallaro.android.secretaries.message.acts;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.DecimalFormat;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.message.data.BooleanDTO;
import me.tallaro.android.secretaries.message.request.ClearMessageRequest;
import me.tallaro.android.secretaries.message.view.RoundView;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.IMManager;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class MsgBoxSettingActivity extends CmTitleBarActivity {
    @Bind(R.id.round_bar)
    RoundView mRoundBar;
    @Bind(R.id.tv_size)
    FontTextView mTvSize;
    @Bind(R.id.tv_unit)
    FontTextView mTvUnit;
    @Bind(R.id.tv_storage_total)
    FontTextView mTvTotal;
    /**
     * Unit sizes in bytes as doubles, each 1024 times the previous, so UNIT_1TB is 1024^4 =
     * 1099511627776.
     */
    private final double UNIT_1B = 1;
    private final double UNIT_1KB = 1024;
    private final double UNIT_1MB = UNIT_1KB * UNIT_1KB;
    private final double UNIT_1GB = UNIT_1KB * UNIT_1MB;
    private final double UNIT_1TB = UNIT_1KB * UNIT_1GB;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_msg_box_setting;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.message_title_box_setting);

        // getImMassageCacheSize returns 0 at once, so the ring progress set here is 0. The real
        // size arrives later in the cache callback, which updates the ring and the text views.
        setSize(getImMassageCacheSize());
        Logger.d((Object) ("total = " + getTotalExternalMemorySize()));
        // Max is the external storage total in bytes, or 0 when storage is not mounted.
        mRoundBar.setMax(getTotalExternalMemorySize());
        // This is a second call of getImMassageCacheSize, so a second cache query is started and
        // progress is set to 0 again.
        mRoundBar.setProgress(getImMassageCacheSize());
    }

    /**
     * Updates the ring and all three text views from a byte count. String.valueOf prints the raw
     * double, e.g. 1536 shows 1.5 with KB, unlike the two-decimal format used in the cache
     * callback.
     */
    private void setSize(long size) {
        mRoundBar.setMax(getTotalExternalMemorySize());
        mRoundBar.setProgress(size);
        mTvSize.setText(String.valueOf(formatNumber(size)));
        mTvUnit.setText(String.valueOf(formatUnit(size)));
        mTvTotal.setText(getString(R.string.message_box_setting_storage, formatNumber(size) + formatUnit(size)));
    }

    /**
     * Starts an asynchronous cache-size query and returns 0 at once; the callback writes the real
     * size to the views. With no IM kit, no query is made and the views keep their current values.
     */
    private long getImMassageCacheSize() {
        YWIMKit imKit = IMManager.getInstance().getKit();
        if (imKit != null) {
            imKit.getCacheService().getCacheSize(new IWxCallback() {
                @Override
                public void onSuccess(final Object... objects) {
                    Logger.d((Object) ("objects = " + objects));
                    if (objects != null && objects.length > 0) {
                        // Only a Double first result is used; an empty result or any other type
                        // leaves the views unchanged.
                        if (objects[0] instanceof Double) {
                            // View updates are posted through TaskExecutor.runOnUiThread because
                            // Android views may only be changed on the UI thread.
                            TaskExecutor.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Logger.d((Object) ("objects[0] = " + objects[0]));
                                    // The .00 pattern always prints two decimals, e.g. 1536 bytes
                                    // scales to 1.5 and shows as 1.50 with KB.
                                    DecimalFormat df = new DecimalFormat(".00");
                                    String size = df.format(formatNumber((Double) objects[0])) + formatUnit((Double) objects[0]);
                                    mTvTotal.setText(getString(R.string.message_box_setting_storage, size));
                                    mTvSize.setText(df.format(formatNumber((Double) objects[0])));
                                    mTvUnit.setText(formatUnit((Double) objects[0]));
                                    // longValue drops the fractional part of the byte count before
                                    // it is set as ring progress.
                                    mRoundBar.setProgress(((Double) objects[0]).longValue());
                                }
                            });

                        }
                    }
                }

                @Override
                public void onError(int i, String s) {
                    Logger.d((Object) ("code = " + i + " , info = " + s));
                }

                @Override
                public void onProgress(int i) {
                    Logger.d((Object) ("progress = " + i));
                }
            });
        }
        return 0;
    }

    /**
     * Total external storage in bytes, computed as block size times block count, or 0 when storage
     * is not mounted.
     */
    private long getTotalExternalMemorySize() {
        long totalSize = 0;
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long blockCount = stat.getBlockCount();
            // blockSize and blockCount are both long here, so the product is computed in long
            // arithmetic.
            totalSize = blockSize * blockCount;
        }
        return totalSize;
    }

    /**
     * Scales a byte count into its unit range, e.g. 3145728 lies in [UNIT_1MB, UNIT_1GB) and gives
     * 3.0.
     */
    private double formatNumber(double size) {
        if (size >= UNIT_1B && size < UNIT_1KB) {
            return size / UNIT_1B;
        } else if (size >= UNIT_1KB && size < UNIT_1MB) {
            return size / UNIT_1KB;
        } else if (size >= UNIT_1MB && size < UNIT_1GB) {
            return size / UNIT_1MB;
        } else if (size >= UNIT_1GB && size < UNIT_1TB) {
            return size / UNIT_1GB;
        } else if (size >= UNIT_1TB) {
            return size / UNIT_1TB;
        }
        // Values below 1 byte, including 0 and negatives, fall through every range and give 0.
        return 0;
    }

    /**
     * Uses the same ranges as formatNumber, so the number and the unit always agree.
     */
    private String formatUnit(double size) {
        if (size >= UNIT_1B && size < UNIT_1KB) {
            return "B";
        } else if (size >= UNIT_1KB && size < UNIT_1MB) {
            return "KB";
        } else if (size >= UNIT_1MB && size < UNIT_1GB) {
            return "MB";
        } else if (size >= UNIT_1GB && size < UNIT_1TB) {
            return "GB";
        } else if (size >= UNIT_1TB) {
            return "TB";
        }
        // Values below 1 byte fall through to B, so a size of 0 is shown as 0.0 B.
        return "B";
    }

    /**
     * True only when the state is MEDIA_MOUNTED; a read-only mount has a different state and
     * counts as unavailable.
     */
    private boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    private void clearCache() {

    }

    @OnClick(R.id.btn_clear)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                clearCache();
                clearMassageRequest(true);
                break;
        }
    }

    /**
     * Sends a ClearMessageRequest. On a parsed result it shows a success or failure toast, and a
     * response that cannot be parsed shows nothing; an error response shows the server's message
     * instead.
     */
    private void clearMassageRequest(final boolean showDialog) {
        if (showDialog) {
            showLoading();
        }
        ClearMessageRequest request = new ClearMessageRequest();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String json) {
                if (showDialog) {
                    dismissLoading();
                }
                try {
                    BooleanDTO dto = JSON.parseObject(json, BooleanDTO.class);
                    ToastUtils.show(getApplicationContext(), dto.isResult() ? R.string.message_box_clear_success : R.string.message_box_clear_fail);
                    // Only on success is the display reset; setSize(0) sets ring progress to 0 and
                    // shows 0.0 with unit B, because 0 is below UNIT_1B.
                    if (dto.isResult()) {
                        setSize(0);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                if (showDialog) {
                    dismissLoading();
                }
                ToastUtils.show(getApplicationContext(), errorMsg);
            }
        });
    }
}
