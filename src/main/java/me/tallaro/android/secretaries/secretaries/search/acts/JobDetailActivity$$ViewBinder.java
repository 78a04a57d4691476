/*
 * Binds the job detail screen's views to the activity's fields and wires its two action buttons.
 * During bind, each field is filled by looking up a required view by id in the source and casting
 * it to the field's declared type. The send-resume and chat views also get click listeners that
 * both call the activity's single onClick handler. unbind later clears every field that bind set,
 * so the activity stops holding references to the views; bind must therefore run before the fields
 * are read.
 */
package me.tallaro.android.secretaries.secretaries.search.acts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.MyListView;
import me.tallaro.android.base.widget.RoundImageView;

/**
 * Generic over T so the same binder can serve JobDetailActivity and any subclass of it, since
 * every field it writes is declared on JobDetailActivity.
 */
public class JobDetailActivity$$ViewBinder<T extends JobDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups in field order, and the first one that fails ends the bind. Any fields
     * after that one stay unassigned. The source is whatever object the finder knows how to
     * search, such as the activity itself.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails if the id is absent from the inflated layout, and castView fails
        // if the view is not a FontTextView. The quoted description names the field in either
        // error message.
        target.tv_job_name = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_job_name, "field 'tv_job_name'"), R.id.tv_job_name, "field 'tv_job_name'");
        target.tv_salary = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_salary, "field 'tv_salary'"), R.id.tv_salary, "field 'tv_salary'");
        target.tv_area = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_area, "field 'tv_area'"), R.id.tv_area, "field 'tv_area'");
        target.tv_year = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_year, "field 'tv_year'"), R.id.tv_year, "field 'tv_year'");
        target.tv_education = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_education, "field 'tv_education'"), R.id.tv_education, "field 'tv_education'");
        target.tv_job_type = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_job_type, "field 'tv_job_type'"), R.id.tv_job_type, "field 'tv_job_type'");
        // Declared as a plain View in the activity, so no cast is needed. The activity only
        // toggles its visibility.
        target.layout_label = (View) finder.findRequiredView(source, R.id.layout_label, "field 'layout_label'");
        target.tv_label_1 = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label_1, "field 'tv_label_1'"), R.id.tv_label_1, "field 'tv_label_1'");
        target.tv_label_2 = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label_2, "field 'tv_label_2'"), R.id.tv_label_2, "field 'tv_label_2'");
        target.tv_label_3 = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label_3, "field 'tv_label_3'"), R.id.tv_label_3, "field 'tv_label_3'");
        target.tv_label_4 = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label_4, "field 'tv_label_4'"), R.id.tv_label_4, "field 'tv_label_4'");
        target.tv_label_5 = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label_5, "field 'tv_label_5'"), R.id.tv_label_5, "field 'tv_label_5'");
        target.img_logo = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_logo, "field 'img_logo'"), R.id.img_logo, "field 'img_logo'");
        target.tv_company_name = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_company_name, "field 'tv_company_name'"), R.id.tv_company_name, "field 'tv_company_name'");
        target.tv_company_describe = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_company_describe, "field 'tv_company_describe'"), R.id.tv_company_describe, "field 'tv_company_describe'");
        target.tv_company_url = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_company_url, "field 'tv_company_url'"), R.id.tv_company_url, "field 'tv_company_url'");
        target.tv_location = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'"), R.id.tv_location, "field 'tv_location'");
        target.layout_describe_label = (View) finder.findRequiredView(source, R.id.layout_describe_label, "field 'layout_describe_label'");
        target.tv_label_describe_1 = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label_describe_1, "field 'tv_label_describe_1'"), R.id.tv_label_describe_1, "field 'tv_label_describe_1'");
        target.tv_label_describe_2 = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label_describe_2, "field 'tv_label_describe_2'"), R.id.tv_label_describe_2, "field 'tv_label_describe_2'");
        target.tv_label_describe_3 = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label_describe_3, "field 'tv_label_describe_3'"), R.id.tv_label_describe_3, "field 'tv_label_describe_3'");
        target.tv_label_describe_4 = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label_describe_4, "field 'tv_label_describe_4'"), R.id.tv_label_describe_4, "field 'tv_label_describe_4'");
        target.tv_label_describe_5 = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_label_describe_5, "field 'tv_label_describe_5'"), R.id.tv_label_describe_5, "field 'tv_label_describe_5'");
        target.tv_job_describe_content = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_job_describe_content, "field 'tv_job_describe_content'"), R.id.tv_job_describe_content, "field 'tv_job_describe_content'");
        target.tv_job_require_content = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_job_require_content, "field 'tv_job_require_content'"), R.id.tv_job_require_content, "field 'tv_job_require_content'");
        target.tv_empty = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_empty, "field 'tv_empty'"), R.id.tv_empty, "field 'tv_empty'");
        // The field name differs from its layout id (list_test), so a rename of either must be
        // mirrored here.
        target.mListTest = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.list_test, "field 'mListTest'"), R.id.list_test, "field 'mListTest'");
        // Reused local for the two views that need both a field assignment and a click listener.
        View view;
        // The description names both the field and the onClick method because this single lookup
        // serves both bindings.
        view = (View) finder.findRequiredView(source, R.id.tv_send_resume, "field 'tv_send_resume' and method 'onClick'");
        target.tv_send_resume = (FontTextView) finder.castView(view, R.id.tv_send_resume, "field 'tv_send_resume'");
        // The debouncing listener filters out rapid repeated taps, so one quick double tap does
        // not trigger two dialogs or two chat openings.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Same pattern as the send-resume button, and it routes into the same onClick, which tells
        // the two apart by view id.
        view = (View) finder.findRequiredView(source, R.id.tv_chat, "field 'tv_chat' and method 'onClick'");
        target.tv_chat = (FontTextView) finder.castView(view, R.id.tv_chat, "field 'tv_chat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears exactly the fields that bind assigned, in the same order. Any field added to bind
     * must also be nulled here, or the activity would keep a reference to a view from a destroyed
     * layout.
     */
    @Override
    public void unbind(T target) {
        target.tv_job_name = null;
        target.tv_salary = null;
        target.tv_area = null;
        target.tv_year = null;
        target.tv_education = null;
        target.tv_job_type = null;
        target.layout_label = null;
        target.tv_label_1 = null;
        target.tv_label_2 = null;
        target.tv_label_3 = null;
        target.tv_label_4 = null;
        target.tv_label_5 = null;
        target.img_logo = null;
        target.tv_company_name = null;
        target.tv_company_describe = null;
        target.tv_company_url = null;
        target.tv_location = null;
        target.layout_describe_label = null;
        target.tv_label_describe_1 = null;
        target.tv_label_describe_2 = null;
        target.tv_label_describe_3 = null;
        target.tv_label_describe_4 = null;
        target.tv_label_describe_5 = null;
        target.tv_job_describe_content = null;
        target.tv_job_require_content = null;
        target.tv_empty = null;
        target.mListTest = null;
        target.tv_send_resume = null;
        target.tv_chat = null;
    }
}
