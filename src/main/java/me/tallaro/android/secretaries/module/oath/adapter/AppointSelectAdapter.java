/*
 * Shows an editable list of people, one row per PersonEntity, each row holding a name input, a
 * phone input and delete and add icons. Rows are built from dataList, which the caller also holds,
 * and add, remove and setData change it and redraw the list. Text edits and icon taps are not
 * applied to the list here. They go, with the row position, to the registered OnClickLinstener,
 * which decides what to change. Hint and title resource ids are read at each getView, so they must
 * be set before rows are drawn.
 */
package me.tallaro.android.secretaries.module.oath.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.List;

import me.tallaro.android.base.entity.oath.PersonEntity;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.oath.view.InputLayoutRatingCompt;

public class AppointSelectAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater lf;
    /**
     * Held by reference, so changes made through add, remove or getData also show in the caller's
     * list.
     */
    private List<PersonEntity> dataList;

    /**
     * Optional; while it is null, taps and text changes are ignored.
     */
    private OnClickLinstener linstener;

    private int nameHint;
    private int phoneHint;
    private int title;

    public AppointSelectAdapter(Context context,List<PersonEntity> dataList){
        this.context = context;
        lf = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on each call, so the watchers added below never pile up on a
        // reused view.
        View itemView = lf.inflate(R.layout.item_appoint_editext,null);
        InputLayoutRatingCompt inputName = (InputLayoutRatingCompt) itemView.findViewById(R.id.il_name);
        InputLayoutRatingCompt inputPhone = (InputLayoutRatingCompt) itemView.findViewById(R.id.il_phone);
        ImageView delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        ImageView add = (ImageView) itemView.findViewById(R.id.iv_add);

        EditText editPhone = inputPhone.getEditText();
        editPhone.setHint(phoneHint);
        // The stored phone is set before the watcher is attached, so filling the field does not
        // report a change back to the listener.
        editPhone.setText(dataList.get(i).getPhone());
        if(dataList.get(i).isPhoneEditable()){
            // When the phone is not editable, no watcher is added and the field is disabled, so
            // phone edits never reach the listener.
            editPhone.addTextChangedListener(new ItemTextWatcher(i,inputName,inputPhone));

        }else{
            editPhone.setEnabled(false);
        }



        // Only the first row shows the title label; later rows clear it, so the list reads as one
        // titled field.
        if(i == 0){
            //首行默认显示标签
            inputName.setTitleText(title);
            inputName.chageShowLimitLabel(true);

        }else{
            inputName.setTitleText("");
            inputName.chageShowLimitLabel(false);
        }
        inputName.setTextHint(nameHint);
        inputName.setText(dataList.get(i).getName());
        // The name and phone watchers both send the current text of both fields, so the listener
        // always gets the full pair for the row.
        inputName.addTextChangedListener(new ItemTextWatcher(i,inputName,inputPhone));

        // Icons depend on position and list size: a lone row shows only add; the first of several
        // rows shows neither and gets a right padding of 30 scaled units; the last of several
        // shows delete and add; middle rows show delete only. With three rows, row 0 is padded
        // with no icons, row 1 shows delete, and row 2 shows delete and add.
        if(i == 0){
            if(dataList.size() <=1){
                delete.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
                inputName.setPadding(0,0,0,0);
                inputPhone.setPadding(0,0,0,0);
            }else{
                delete.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                inputName.setPadding(0,0, AutoLayoutUtils.scale(30),0);
                inputPhone.setPadding(0,0,AutoLayoutUtils.scale(30),0);
            }
        }else{
            if(i == dataList.size()-1){
                delete.setVisibility(View.VISIBLE);
                add.setVisibility(View.VISIBLE);
                delete.setImageResource(R.mipmap.icon_appoint_delete);
                add.setImageResource(R.mipmap.icon_appoint_add);
                inputName.setPadding(0,0,0,0);
                inputPhone.setPadding(0,0,0,0);
            }else{
                delete.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
                inputName.setPadding(0,0,0,0);
                inputPhone.setPadding(0,0,0,0);
            }
        }
        // One listener serves both icons, so the receiver tells delete from add by the view it
        // gets; the position is the one captured when the row was bound.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(linstener!= null)
                linstener.click(view,i);
            }
        };
        delete.setOnClickListener(clickListener);
        add.setOnClickListener(clickListener);
        return itemView;
    }
    public void setLinstener(OnClickLinstener linstener){
        this.linstener = linstener;
    }

    public List<PersonEntity> getData(){
        return dataList;
    }

    public void add(PersonEntity entity){
        dataList.add(entity);
        notifyDataSetChanged();

    }
    /**
     * A position outside the list throws IndexOutOfBoundsException, as List.remove does.
     */
    public void remove(int position){
        dataList.remove(position);
        notifyDataSetChanged();
    }

    public void setData(List<PersonEntity> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * After each edit, reports the row's name and phone, tagged with the position fixed at bind
     * time.
     */
    private class ItemTextWatcher implements TextWatcher{
        int position;
        InputLayoutRatingCompt nameView;
        InputLayoutRatingCompt phoneView;
        public ItemTextWatcher(int position, InputLayoutRatingCompt nameView, InputLayoutRatingCompt phoneView) {
            this.position = position;
            this.nameView = nameView;
            this.phoneView = phoneView;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(linstener !=null)
            linstener.chageText(nameView.getText().toString(),phoneView.getText().toString(),position);
        }
    }

    /**
     * Callbacks for row events: click gets the tapped icon and its row, and chageText gets the
     * row's latest name and phone.
     */
    public interface OnClickLinstener{
        void click(View view,int position);
        void chageText(String name,String phone,int position);
    }


    public void setNameHint(int nameHint) {
        this.nameHint = nameHint;
    }

    public void setPhoneHint(int phoneHint) {
        this.phoneHint = phoneHint;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
