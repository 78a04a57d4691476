/*
 * Shows a full-window dialog holding a wheel of dictionary rows and reports the row under the
 * wheel's selection. show copies the rows into items before adding the fragment. onCreateView
 * builds the wheel adapter from an array taken from that same list, and onClick reads items at the
 * wheel's current index, so the rows must stay in the same order between showing and clicking. The
 * callback is set beforehand through either setter and is only read when the done button is
 * clicked.
 */
package me.tallaro.android.base.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.widget.wheel.WheelView;
import me.tallaro.android.base.widget.wheel.adapters.ArrayWheelAdapter;

/**
 * A bottom wheel that picks one row of a data dictionary list (education, salary, relationship...):
 * "完成" hands the chosen row's name and id to the callback, "取消" or a tap outside just closes.
 */
public class SelectSingleRowDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Count of rows drawn on the wheel at once; it does not limit how many rows can be picked
     * from.
     */
    private static final int WHEEL_VIEW_VISIBLE_ITEMS = 7;

    private View rootView;
    private WheelView wheelView;
    /**
     * Filled by show before the view exists; onClick indexes it with the wheel position, which
     * lines up with the adapter's array because both come from this list.
     */
    private final List<ClassicConstantEntity> items = new ArrayList<>();
    private SelectSingleCallback callback;

    public static SelectSingleRowDialog create() {
        return new SelectSingleRowDialog();
    }

    public void setCallback(SelectSingleCallback callback) {
        this.callback = callback;
    }

    /**
     * Same as setCallback but returns this, so it can be chained after create().
     */
    public SelectSingleRowDialog setChooseCallback(SelectSingleCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The rows are copied when shown; a dialog that is already showing is left as it is.
     */
    public void show(FragmentManager fm, List<ClassicConstantEntity> data) {
        // Returns early while the fragment is attached, so a second call neither replaces the rows
        // nor adds the fragment twice.
        if (isAdded()) {
            return;
        }
        // Cleared first so rows from an earlier showing of the same instance don't linger; null
        // data leaves the list empty.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        if (!isAdded()) {
            FragmentTransaction transaction = fm.beginTransaction();
            // Tagged with the class's simple name; commitAllowingStateLoss lets the add go through
            // even after the activity has saved its state.
            transaction.add(this, SelectSingleRowDialog.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent background and MATCH_PARENT size let the layout fill the whole window, so
        // taps on its root view rl_all, which dismiss through onClick, cover the screen around the
        // wheel.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, which happens
        // after onCreateView returns, so this cannot move to onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_select_single_row, container, false);
        rootView.findViewById(R.id.rl_all).setOnClickListener(this);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        rootView.findViewById(R.id.complete).setOnClickListener(this);
        wheelView = (WheelView) rootView.findViewById(R.id.wheel_view);
        // Snapshot of the rows when the view is built; an empty list gives an empty wheel, which
        // onClick guards against.
        final ClassicConstantEntity[] rows = items.toArray(new ClassicConstantEntity[items.size()]);
        ArrayWheelAdapter<ClassicConstantEntity> adapter = new ArrayWheelAdapter<ClassicConstantEntity>(getContext(), rows) {
            @Override
            public CharSequence getItemText(int index) {
                // A null row or a null name shows as an empty label instead of throwing.
                ClassicConstantEntity row = rows[index];
                return row != null && row.getName() != null ? row.getName() : "";
            }
        };
        adapter.setItemResource(R.layout.view_text_item);
        adapter.setItemTextResource(R.id.text);
        wheelView.setViewAdapter(adapter);
        wheelView.setVisibleItems(WHEEL_VIEW_VISIBLE_ITEMS);
        // Starts on the first row each time the view is built, whatever was chosen before.
        wheelView.setCurrentItem(0);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Every click closes; only "完成" with at least one row reports the chosen row.
        if (v.getId() == R.id.complete && callback != null && !items.isEmpty()) {
            // The wheel index addresses items directly, since the adapter array was built from the
            // same list in the same order.
            ClassicConstantEntity row = items.get(wheelView.getCurrentItem());
            callback.choose(row.getName(), row.getId());
        }
        dismiss();
    }

    /**
     * Implemented by the caller; called at most once per click, before the dialog dismisses.
     */
    public interface SelectSingleCallback {
        void choose(String content, long id);
    }
}
