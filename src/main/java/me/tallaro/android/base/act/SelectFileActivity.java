/*
 * A file-picking screen. On start it clears the static selection and count and reads the limit
 * from the intent. It then listens to the storage view, roots it at external storage, and updates
 * the count label and the confirm button each time that view reports a selection. Confirming puts
 * a copy of selectFile into the result as "file_list" and closes the screen.
 */
package me.tallaro.android.base.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.base.entity.AddFileInfo;
import me.tallaro.android.base.view.InternalStorageFragment;

/**
 * Picks files from the phone's storage, up to the "max_number" extra; confirming returns the
 * picked files as "file_list". The selection is kept in selectFile while the screen is open.
 */
public class SelectFileActivity extends CmTitleBarActivity {

    public static final String EXTRA_MAX_NUMBER = "max_number";

    /**
     * Static, so every instance shares it and it lives beyond the screen. This class only clears
     * it on start and reads it on confirm.
     */
    public static List<AddFileInfo> selectFile = new ArrayList<>();
    public static int selectFileNumber;
    /**
     * Set again from the intent each time the screen starts, and falls back to 5 when the extra is
     * missing.
     */
    public static int SELECT_FILE_MAX_NUMBER = 5;

    private TextView tvNumber;
    private Button btnSure;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_select_file_base;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.base_select_file);
        selectFile.clear();
        selectFileNumber = 0;
        SELECT_FILE_MAX_NUMBER = getIntent().getIntExtra(EXTRA_MAX_NUMBER, 5);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        btnSure = (Button) findViewById(R.id.btn_sure);
        InternalStorageFragment storage = (InternalStorageFragment) findViewById(R.id.frame_layout);
        storage.setListener(new InternalStorageFragment.DataListener() {
            @Override
            public void data(List<AddFileInfo> addFileInfo) {
                // The count comes from the list the listener receives, not from selectFile, and
                // both the label and the button follow this count.
                selectFileNumber = addFileInfo.size();
                updateNumber();
            }
        });
        storage.setPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Copying the list means that clearing selectFile later does not empty the list
                // already placed in the intent.
                intent.putParcelableArrayListExtra("file_list", new ArrayList<>(selectFile));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        updateNumber();
    }

    private void updateNumber() {
        // For example, with 2 files picked and a limit of 5, the values 2 and 5 are passed to the
        // format string, and the button stays enabled while the count is above 0.
        tvNumber.setText(getString(R.string.base_select_file_number, selectFileNumber, SELECT_FILE_MAX_NUMBER));
        btnSure.setEnabled(selectFileNumber > 0);
    }
}
