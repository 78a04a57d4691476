/*
 * Does all of its work in afterTextChanged. It clears the caller's shown list and refills it in
 * place from all, then switches the letter index and the optional select-all box, and finally
 * tells the adapter to redraw. The lists, map and views are held by reference, so whoever owns
 * shown sees the filtered result directly.
 */
package me.tallaro.android.secretaries.contact.friends.watcher;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;

import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.contact.group.adapter.SecretContactsListAdapter;
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.widgets.LetterView;

/**
 * Filters a contact list as the user types in the search box: a contact stays when its remark,
 * the remark's pinyin or initials, or its phone contains the text. While a search is shown, the
 * letter index (and the select-all box, if any) is hidden; clearing the text shows everyone again
 * with the full letter index.
 */
public class ContactSearchWatcher implements TextWatcher {

    /**
     * The source list, never changed here; when it is null, shown stays empty whatever the text.
     */
    private final List<AddressBookListEntity> all;
    /**
     * Owned by the caller, and cleared and refilled on every text change.
     */
    private final List<AddressBookListEntity> shown;
    /**
     * Only checked for null here: together with sections it decides whether the first-letter
     * refresh runs, but neither is read.
     */
    private final Map<String, Integer> countMap;
    private final List<String> sections;
    private final SecretContactsListAdapter adapter;
    private final LetterView letterView;
    /**
     * Null when built with the six-argument constructor; then only the letter index is switched.
     */
    private final CheckBox allBox;

    public ContactSearchWatcher(List<AddressBookListEntity> all, List<AddressBookListEntity> shown,
                                Map<String, Integer> countMap, List<String> sections,
                                SecretContactsListAdapter adapter, LetterView letterView) {
        this(all, shown, countMap, sections, adapter, letterView, null);
    }

    public ContactSearchWatcher(List<AddressBookListEntity> all, List<AddressBookListEntity> shown,
                                Map<String, Integer> countMap, List<String> sections,
                                SecretContactsListAdapter adapter, LetterView letterView, CheckBox allBox) {
        this.all = all;
        this.shown = shown;
        this.countMap = countMap;
        this.sections = sections;
        this.adapter = adapter;
        this.letterView = letterView;
        this.allBox = allBox;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed and lowercased once, so matching ignores case and surrounding spaces; for
        // example " Li " becomes "li".
        String key = s.toString().trim().toLowerCase();
        shown.clear();
        // Input of only spaces trims to empty, so it counts as not searching and shows everyone.
        boolean searching = !TextUtils.isEmpty(key);
        if (all != null) {
            for (AddressBookListEntity entity : all) {
                // When not searching, every entity is kept in its original order; when searching,
                // only matches are kept, still in order.
                if (!searching || matches(entity, key)) {
                    shown.add(entity);
                }
            }
        }
        int visibility = searching ? View.GONE : View.VISIBLE;
        if (letterView != null) {
            letterView.setVisibility(visibility);
        }
        if (allBox != null) {
            allBox.setVisibility(visibility);
        }
        // Tells the adapter whether the unfiltered list is showing.
        adapter.setShow(!searching);
        // The first-letter refresh runs only when the search is empty and both countMap and
        // sections were given.
        if (!searching && countMap != null && sections != null) {
            adapter.updateFirstLetter(shown);
        }
        // Runs last, after shown is final and the views' visibility is set.
        adapter.notifyDataSetChanged();
    }

    private static boolean matches(AddressBookListEntity entity, String key) {
        // A null remark or phone becomes an empty string, which never contains a non-empty key, so
        // such a contact can match only through its other field.
        String name = entity.getRemark() == null ? "" : entity.getRemark();
        String phone = entity.getLinkmanUserPhone() == null ? "" : entity.getLinkmanUserPhone();
        // The phone is compared as it is, without lowercasing. The pinyin and initials are
        // lowercased before comparing, so a lowercase key matches them whatever case PinyinUtils
        // returns.
        return name.toLowerCase().contains(key) || phone.contains(key)
                || PinyinUtils.getPinyin(name).toLowerCase().contains(key)
                || PinyinUtils.getInitials(name).toLowerCase().contains(key);
    }
}
