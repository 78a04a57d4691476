/*
 * Inserts topic tokens (marker + text + marker, then a space) at the caret and treats each token
 * as one unit. After every change the tokens are coloured, and a caret placed inside a token is
 * pushed to its end. The first delete key press inside a token selects it and highlights its
 * background, so the next press removes it whole. mRObjectsList keeps the tokens in the order they
 * were added or set. The key listener drops an entry when the selection being deleted equals its
 * text, and an empty text clears the whole list. getObjects returns copies with the markers
 * removed.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;

public class WeiboTopicEdittext extends AppCompatEditText {

	private static final int FOREGROUND_COLOR = Color.parseColor("#FF8C00");
	private static final int BACKGROUND_COLOR = Color.parseColor("#FFDEAD");

	private int mForegroundColor = FOREGROUND_COLOR;

	private int mBackgroundColor = BACKGROUND_COLOR;

	private List<TopicObject> mRObjectsList = new ArrayList<TopicObject>();

	public WeiboTopicEdittext(Context context) {
		this(context, null);
	}

	public WeiboTopicEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeiboTopicEdittext);
		// Index 0 of the styleable array is the background colour and index 1 is the foreground
		// colour. The constants are used when an attribute is not set.
		mBackgroundColor = typedArray.getColor(0, BACKGROUND_COLOR);
		mForegroundColor = typedArray.getColor(1, FOREGROUND_COLOR);
		typedArray.recycle();
		initView();
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		if (mRObjectsList != null && mRObjectsList.size() != 0) {
			for (int i = 0; i < mRObjectsList.size(); i++) {
				String s = mRObjectsList.get(i).getText2();
				// Only the first occurrence of each token is checked. A caret after the token's
				// start and up to its end moves to the end. For example, with "#ab#" at 3..7, a
				// caret at 5 moves to 7, while a caret at 3 stays put.
				int start = getText().toString().indexOf(s);
				int end = start + s.length();
				if (start != -1) {
					if (selStart > start && selStart <= end) {
						setSelection(end);
					}
				}
			}
		}
	}

	private void initView() {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshEditTextUI(s.toString());
			}
		});
		setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the ACTION_DOWN event of the delete key is handled here. The matching
				// key-up and all other keys fall through to return false.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
					int selectionStart = getSelectionStart();
					int selectionEnd = getSelectionEnd();
					if (selectionStart == selectionEnd) {
						Editable text = getText();
						// Each token is searched for starting after the previous token that was
						// found, so repeated texts map to successive occurrences in list order.
						int startIndex = 0;
						for (int i = 0; i < mRObjectsList.size(); i++) {
							TopicObject target = mRObjectsList.get(i);
							String s = target.getText2();
							int startIndexT = getText().toString().indexOf(s, startIndex);
							if (startIndexT != -1) {
								// With "#ab#" at 3..7 and the caret at 7, the press selects 3..7,
								// highlights it and returns true, so nothing is deleted yet.
								if (selectionStart != 0 && selectionStart > startIndexT && selectionStart <= (startIndexT + s.length())) {
									setSelection(startIndexT, startIndexT + s.length());
									text.setSpan(new BackgroundColorSpan(mBackgroundColor), startIndexT, startIndexT + s.length(),
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									return true;
								}
								startIndex = startIndexT + s.length();
							}
						}
					} else {
						// When there is a selection, the first entry whose text equals it exactly
						// is removed. The method then returns false, so the default delete still
						// removes the characters.
						String substring = getText().toString().substring(selectionStart, selectionEnd);
						for (int i = 0; i < mRObjectsList.size(); i++) {
							TopicObject target = mRObjectsList.get(i);
							if (substring.equals(target.getText2())) {
								mRObjectsList.remove(target);
								break;
							}
						}
					}
				}
				return false;
			}
		});
	}

	private void refreshEditTextUI(String s) {
		// If the list is empty there is nothing to colour. If the text is empty every token is
		// gone, so the list is cleared.
		if (mRObjectsList.size() == 0) {
			return;
		} else if (TextUtils.isEmpty(s)) {
			mRObjectsList.clear();
		} else {
			Editable text = getText();
			for (int i = 0; i < mRObjectsList.size(); i++) {
				TopicObject target = mRObjectsList.get(i);
				String v = target.getText2();
				int startIndex = s.indexOf(v);
				if (startIndex != -1) {
					// Only the first occurrence of each token gets the span, and each change adds
					// a new span.
					text.setSpan(new ForegroundColorSpan(mForegroundColor), startIndex, startIndex + v.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}

	/**
	 * 添加object,将关键字前后加上标记符,即成为object
	 */
	public void addObject(TopicObject rObject) {
		if (rObject != null) {
			String marker = rObject.getMarker();
			String v = rObject.getText2();
			if (TextUtils.isEmpty(v) || TextUtils.isEmpty(marker)) {
				return;
			}
			// With marker "#" and text "ab" the token is "#ab#". setText stores this marked form
			// in the caller's object itself.
			String appendStr = marker + v + marker;
			rObject.setText(appendStr);
			mRObjectsList.add(rObject);

			int startSelection = getSelectionStart();
			Editable text = getText();
			// A selection start of -1 means there is no caret. In that case the object is listed
			// but no text is inserted.
			if (startSelection >= 0) {
				text.insert(startSelection, appendStr);
				// The first insert moves the caret past the token, so the space is added after it.
				// The setSelection call then collapses the selection at the caret.
				text.insert(getSelectionStart(), " ");
				setSelection(getSelectionStart());
			}
		}
	}

	/**
	 * 设置object,将关键字前后加上标记符,即成为object
	 */
	public void setTopic(int index, TopicObject rObject) {
		if (rObject != null) {
			String marker = rObject.getMarker();
			String v = rObject.getText2();
			if (TextUtils.isEmpty(v) || TextUtils.isEmpty(marker)) {
				return;
			}
			// An index equal to the list size appends through addObject. A smaller index replaces
			// the list entry and inserts the new token at the caret. Indexes outside 0..size are
			// ignored.
			if (index >= 0 && index <= mRObjectsList.size()) {
				if (index == mRObjectsList.size()) {
					addObject(rObject);
				} else {
					String appendStr = marker + v + marker;
					rObject.setText(appendStr);
					mRObjectsList.set(index, rObject);

					int startSelection = getSelectionStart();
					Editable text = getText();
					if (startSelection >= 0) {
						text.insert(startSelection, appendStr);
						text.insert(getSelectionStart(), " ");
						setSelection(getSelectionStart());
					}
				}
			}
		}
	}

	/**
	 * 获取去掉标记符的object list
	 */
	public List<TopicObject> getObjects() {
		List<TopicObject> result = new ArrayList<TopicObject>();
		if (mRObjectsList != null && mRObjectsList.size() > 0) {
			for (int i = 0; i < mRObjectsList.size(); i++) {
				TopicObject target = mRObjectsList.get(i);
				// Markers are stripped on copies, so the stored objects keep the marked form in the
				// field.
				TopicObject copy = new TopicObject();
				copy.marker = target.getMarker();
				// replace removes every occurrence of the marker, including any inside the text.
				copy.setText(target.getText2().replace(target.getMarker(), ""));
				result.add(copy);
			}
		}
		return result;
	}

	/**
	 * marker has no setter, so only the enclosing class can assign it, as getObjects does. After
	 * addObject or setTopic, text holds the marked form.
	 */
	public static class TopicObject {
		private String marker;
		private String text;

		public String getMarker() {
			return marker;
		}

		public String getText2() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}
}
