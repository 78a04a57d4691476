/*
 * Lets the user file a complaint against an item identified by an id and type taken from the host
 * activity's intent. It loads the complaint labels for that type into a chip-style list. Tapping a
 * chip makes it the only selected label. The submit button turns on once a label has been chosen
 * and the text box is not empty, and both the chip click handler and the text watcher check this.
 * Submitting sends the label title, a separator string and the typed text in one string. A true
 * reply shows a toast and finishes the activity, while a false reply goes through the error toast.
 */
package me.tallaro.android.secretaries.module.job.frag;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;

//举报
public class ComplainReportFrag extends BaseFragment{
    @BindView(R.id.rv_label)
    RecyclerView rvLabel;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_text_number)
    TextView tvTextNumber;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    private QuickRecyclerAdapter<ComplainReportEntity> adapter;
    /**
     * Set true on the first chip tap and never reset; selectLabel holds the tapped chip's title
     * for submit.
     */
    private boolean isSelectLabel =false;
    private String selectLabel;
    private long id;
    private String type;
    @Override
    public int getLayoutRes() {
        return R.layout.frag_complain_report;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // A missing id extra defaults to 0; a missing type extra leaves type null, and that null
        // is passed to the label and complaint requests.
        id = getActivity().getIntent().getLongExtra("extra_key_id",0L);
        type = getActivity().getIntent().getStringExtra("extra_key_type");
        // initView runs first so the adapter exists before the label request can return.
        initView();
        getLabels();
    }

    private void initView() {
        adapter = new QuickRecyclerAdapter<ComplainReportEntity>(R.layout.item_job_label) {
            @Override
            protected void onBindView(View v, final int position, final ComplainReportEntity o) {
                TextView tvName=(TextView) v.findViewById(R.id.tv_name);
                if (o!=null) {
                    tvName.setText(o.getTitle());
                    // A selected chip gets the primary background with white text; an unselected
                    // one gets the light background with title-colored text.
                    tvName.setBackgroundResource(o.isSelect() ? R.drawable.bg_primary_r10 : R.drawable.bg_eef1f9_r10);
                    tvName.setTextColor(getResources().getColor(o.isSelect()?R.color.white:R.color.txtTitle));
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isSelectLabel =true;
                            // Tapping a chip does not fire the text watcher, so the button state
                            // is recomputed here from the current text length.
                            btnSubmit.setEnabled(edtContent.getText().toString().length()>0);
                            selectChage(position);
                        }
                    });
                }

            }
        };
        rvLabel.setLayoutManager(getChipsLayoutManager());
        rvLabel.setAdapter(adapter);

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length followed by a string resource, so 12 typed characters
                // show "12" plus that suffix.
                tvTextNumber.setText(editable.length()+getString(R.string.oath_commt_length));
                // Both conditions are required: text typed before any chip is tapped leaves the
                // button disabled.
                if(isSelectLabel&&editable.length()>0)
                    btnSubmit.setEnabled(true);
                else
                    btnSubmit.setEnabled(false);
            }
        });
    }

    /**
     * Clears every other item's flag so at most one label is selected; tapping index 2 of 4 leaves
     * only item 2 selected and stores its title.
     */
    private void selectChage(int position){
        for(int i=0;i<adapter.getData().size();i++){
            if(position==i){
                selectLabel =adapter.getData().get(i).getTitle();
                adapter.getData().get(i).setSelect(true);
            } else {
                adapter.getData().get(i).setSelect(false);
            }
        }
        // A full refresh is used because up to two items change state, the newly selected one and
        // the previous one.
        adapter.notifyDataSetChanged();
    }

    // left-aligned chip layout for the label list
    private ChipsLayoutManager getChipsLayoutManager() {
       return ChipsLayoutManager.newBuilder(getContext())
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                .setMaxViewsInRow(10)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override public int getItemGravity(int position) {
                        return Gravity.LEFT;
                    }
                })
                .setOrientation(ChipsLayoutManager.HORIZONTAL).setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(true).build();
    }

    private void getLabels() {
        showLoading();
        // Labels are requested by the complaint type read from the intent.
        RepoProvider.getInstance().getBizRepo()
                .getClassifys(type)
                .subscribe(new RxSubscribe<List<ComplainReportEntity>>() {
                    @Override
                    protected void _onNext(List<ComplainReportEntity> complainReportEntities) {
                        handleLabels(complainReportEntities);
                    }

                    protected void handleLabels(List<ComplainReportEntity> complainReportEntities) {
                        // Replaces the whole list, so a repeated load does not duplicate labels.
                        if(null!=adapter){
                            adapter.clear();
                            adapter.addAll(complainReportEntities);
                        }
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(getContext(),message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    @OnClick(R.id.btnSubmit) public void onClick(View v){
        switch (v.getId()){
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    private void submit() {
        showLoading();
        // Joins label, separator and text; label "X", separator S and text "Y" give "X" + S + "Y".
        String result = selectLabel+getString(R.string.complain_split)+edtContent.getText();
        RepoProvider.getInstance().getBizRepo()
                .doComplain(type,id,result)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean result) {
                        handleResult(result);
                    }

                   protected void handleResult(Boolean result){
                        if (result){
                            ToastUtils.show(getContext(),"投诉成功~");
                            // Finishing the activity closes the report screen after a successful
                            // complaint.
                            getActivity().finish();
                        }else{
                            // A false reply goes through the error path with an empty error code
                            // so it is shown as a toast.
                            _onError("","投诉失败~");
                        }
                   }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(getContext(),message);
                    }

                    @Override
                    protected void _onComplete() {
                        // The loading indicator from submit is dismissed here.
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addSubscription(d);
                    }
                });
    }
}
