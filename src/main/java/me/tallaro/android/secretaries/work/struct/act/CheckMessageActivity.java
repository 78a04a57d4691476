/*
 * A title-bar screen that inflates activity_check_message, titles itself with check_card_message
 * and puts a save label on the right of the title bar; this class attaches no handlers to its two
 * bound views or to that label.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.widgets.InputLayout;

public class CheckMessageActivity extends CmTitleBarActivity {
    @Bind(R.id.in_all_name)
    InputLayout inName;

    @Bind(R.id.image_phone_add)
    ImageView phoneAdd;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_check_message;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.check_card_message);
        setCmTitleRightText(R.string.save);
    }
}
