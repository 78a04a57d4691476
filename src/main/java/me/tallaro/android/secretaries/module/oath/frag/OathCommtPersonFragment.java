/*
 * Lets the user rate one person for an oath by choosing a single score label and writing a comment
 * of up to 200 characters. The person and the oath id come from the fragment arguments. The labels
 * are loaded from the comment repository into a grid. The commit button is enabled only while a
 * label is selected and the comment is not empty. Pressing it sends the chosen label, the comment
 * and the person to the oath repository; on success it posts a CommentResultEvent and opens the
 * success screen.
 */
package me.tallaro.android.secretaries.module.oath.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.ListItemHolder;
import me.tallaro.android.base.adapter.QuickAdapter;
import me.tallaro.android.base.entity.comments.GetScoreItemListData;
import me.tallaro.android.base.entity.oath.CommentShareEntity;
import me.tallaro.android.base.entity.oath.PersonEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.widget.MyGridView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.view.GetScoreCompt;
import me.tallaro.android.secretaries.module.oath.acts.OathCommtSuccActivity;
import me.tallaro.android.secretaries.module.oath.event.CommentResultEvent;
import me.tallaro.android.secretaries.module.oath.view.InputDetailCompt;

import org.greenrobot.eventbus.EventBus;

public class OathCommtPersonFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the arguments in init; comment() dereferences it, so the arguments must carry
     * "extra_key_person_entity" before commit is pressed.
     */
    private PersonEntity mPersonEntity;
    private QuickAdapter<GetScoreItemListData> mLabelAdapter;

    private MyGridView gridTag;
    private InputDetailCompt inputDetailCompt;
    private Button btnCommit;
    /**
     * Stays 0 when there are no arguments, and getLong also returns 0 for a missing key.
     */
    private long mOathId;

    //输入框的watcher
    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            enableButton();
        }
    };


    @Override
    public int getLayoutRes() {
        return R.layout.frag_oath_commt_person;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        Bundle args = getArguments();
        if (args != null) {
            mPersonEntity = args.getParcelable("extra_key_person_entity");
            mOathId = args.getLong("extra_key_oath_id");
        }
        gridTag = (MyGridView) view.findViewById(R.id.gridTag);
        inputDetailCompt = (InputDetailCompt) view.findViewById(R.id.inputWord);
        btnCommit = (Button) view.findViewById(R.id.btnSure);

        btnCommit.setOnClickListener(this);
        EditText editText = inputDetailCompt.getEditText();
        editText.setHint(R.string.oath_commt_word_hint);
        // Caps the comment at 200 characters, the limit the counter below is shown against.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        editText.addTextChangedListener(mWatcher);
        final TextView tvNumber = inputDetailCompt.getTvNumber();
        // The counter starts at zero, and the watcher below replaces it with the current length
        // after each edit; after typing 15 characters it shows "15" followed by the length suffix.
        tvNumber.setText("0" + getString(R.string.oath_commt_length));
        TextView tvName = inputDetailCompt.getTvName();
        tvName.setText(R.string.oath_commt_word);
        inputDetailCompt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNumber.setText(inputDetailCompt.getText().length() + getResources().getString(R.string.oath_commt_length));
            }
        });
        // Each cell is a GetScoreCompt bound to one label; tapping it selects that label by the
        // holder's position.
        mLabelAdapter = new QuickAdapter<GetScoreItemListData>(getContext(), R.layout.compt_get_score) {

            @Override
            protected void convert(final ListItemHolder holder, GetScoreItemListData data) {
                GetScoreCompt getScoreCompt = (GetScoreCompt) holder.getItemView();
                getScoreCompt.setData(data);
                getScoreCompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectLabelChage(holder.getPosition());
                    }
                });
            }
        };
        gridTag.setAdapter(mLabelAdapter);

        // Labels are requested only after the adapter is attached, so results go straight into the
        // grid.
        initData();
    }

    //从网络获取标签数据
    private void initData() {
        // The loading view shown here is hidden in _onComplete.
        showLoading();
        RepoProvider.getInstance().getCommentRepo().getScoreItemList("scoreItem_person")
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The result is cast to a label list; an empty result leaves the grid
                        // empty and the button disabled.
                        addLabels((List<GetScoreItemListData>) o);
                    }

                    protected void addLabels(List<GetScoreItemListData> data) {
                        if (!ListUtils.isEmpty(data)) mLabelAdapter.addAll(data);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.showToast(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }


    //改变标签的选中状态
    private void selectLabelChage(int position) {
        // Makes selection single-choice: the tapped label is set and every other label is cleared,
        // so tapping position 2 of 4 leaves only item 2 selected.
        for (int i = 0; i < mLabelAdapter.getCount(); i++) {
            mLabelAdapter.getItem(i).setSelect(position == i);
        }
        // Redraws the cells so the new selection shows, then re-checks the button.
        mLabelAdapter.notifyDataSetChanged();
        enableButton();
    }

    //控制按钮状态
    private void enableButton() {

        // Counts selected labels; with single-choice selection this is 0 or 1.
        int count = 0;
        for (int i = 0; i < mLabelAdapter.getCount(); i++) {
            if (mLabelAdapter.getList().get(i).isSelect()) {
                count++;
            }
        }
        String text = inputDetailCompt.getText();
        //有输入且有标签选中
        boolean enabled = (count > 0 && !TextUtils.isEmpty(text));
        // For example, a chosen label with empty text keeps the button disabled, and so does text
        // with no label chosen.
        btnCommit.setEnabled(enabled);
    }

    private void comment() {
        GetScoreItemListData data = new GetScoreItemListData();
        List<GetScoreItemListData> list = mLabelAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            // Keeps the last selected label; since at most one is selected, that is the chosen
            // one. If none is selected, data stays a blank object, but the button is disabled in
            // that case.
            data = list.get(i).isSelect() ? list.get(i) : data;
        }
        showLoading();
        // Sends the oath id, the label's id and title, the comment text, and the rated person's
        // user id and name.
        RepoProvider.getInstance().getOathRepo().evaluateTreaty(mOathId, data.getId(), data.getTitle(),
                inputDetailCompt.getText(),
                mPersonEntity.getUserId(),
                mPersonEntity.getName()
        )
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object obj) {
                        onCommentSaved((CommentShareEntity) obj);
                    }


                    protected void onCommentSaved(CommentShareEntity commentShare) {
                        //post the result event and open the success page

                        EventBus.getDefault().post(new CommentResultEvent(true));
                        startActivity(new Intent(getActivity(), OathCommtSuccActivity.class));
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // On failure the message is shown and the user stays on the form to try
                        // again.
                        ToastUtils.showToast(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the commit button is routed here.
        switch (v.getId()) {
            case R.id.btnSure:
                comment();
                break;
        }
    }
}
