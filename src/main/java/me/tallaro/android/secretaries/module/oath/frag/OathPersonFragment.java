/*
 * Shows a grid of people passed in through the fragment arguments and lets the user select at most
 * one of them by tapping. init builds the three-column grid and fills the adapter from the
 * EXTRA_LIST parcelable list. Tapping a person clears every selection and toggles the tapped one,
 * while persons whose getEvaluation is true ignore taps. The parent reads the selection through
 * getAdapter and resets it with clearSelectedItem.
 */
package me.tallaro.android.secretaries.module.oath.frag;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.oath.PersonEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.oath.view.OathPersonItemCompt;

public class OathPersonFragment extends BaseFragment {

    /**
     * Argument key for the ArrayList of PersonEntity shown in the grid.
     */
    public static final String EXTRA_LIST = "extra_list";

    private RecyclerView recyclerView;
    private QuickRecyclerAdapter<PersonEntity> adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_oath_person;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Three people per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new QuickRecyclerAdapter<PersonEntity>(R.layout.compt_oath_person_item) {
            @Override
            protected void onBindView(View view, final int position, final PersonEntity person) {
                OathPersonItemCompt item = (OathPersonItemCompt) view;
                item.setData(person);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Persons with getEvaluation true cannot be selected or deselected.
                        if (!person.getEvaluation()) {
                            List<PersonEntity> list = adapter.getData();
                            // The old state is saved before all flags are cleared, so a tap
                            // toggles: for example, tapping an already selected person leaves
                            // nobody selected, while tapping another person moves the single
                            // selection to them.
                            boolean wasSelected = person.isSelect();
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setSelect(false);
                            }
                            adapter.setDataList(list);
                            PersonEntity entity = person;
                            entity.setSelect(!wasSelected);
                            adapter.set(position, entity);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        Bundle bundle = getArguments();
        // Without arguments the grid stays empty.
        if (bundle != null) {
            ArrayList<PersonEntity> list = bundle.getParcelableArrayList(EXTRA_LIST);
            adapter.addAll(list);
        }
    }


    public QuickRecyclerAdapter<PersonEntity> getAdapter() {
        return adapter;
    }

    /**
     * Clears every selection flag on the adapter's data and redraws the whole grid.
     */
    public void clearSelectedItem(){
        for (PersonEntity entity: adapter.getData()) {
            entity.setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }
}
