/*
 * Base handler bound to the main looper, plus the integer message codes that the script bridge
 * posts when page script calls into native code. Subclasses supply the handling for each code, and
 * it runs on the UI thread.
 */
package me.tallaro.android.secretaries.base.h5;

import android.os.Handler;
import android.os.Looper;

public abstract class H5Handler extends Handler {
	public H5Handler() {
		// Binding to the main looper means messages posted from the WebView bridge thread are
		// delivered on the UI thread, whichever thread builds the handler.
		super(Looper.getMainLooper());
	}

	/**
	 * The numeric codes are all distinct, so a switch on Message.what can tell every request
	 * apart.
	 */
	public static final int MSG_GENDER = 17;
	public static final int MSG_WORK_EXPERIENCE = 65;
	public static final int MSG_EDUCATION = 49;
	public static final int MSG_TIME_SELECT = 33;
	/**
	 * Unlike its neighbours this is a String key, not a Message.what code.
	 */
	public static final String MSG_TIME_SELECT_DEFAULT = "msg_Time_select_default";
	public static final int MSG_CITY_CODE = 81;
	public static final int MSG_SALARY = 97;
	public static final int MSG_JOB_STATE = 113;
	public static final int MSG_UPDATE_RESULT = 129;
	public static final int MSG_REDIRECT = 145;
	public static final int MSG_TOAST = 257;
	public static final int MSG_POLLING = 273;
	public static final int MSG_TIME_SELECT_EXTEND = 289;
	public static final int MSG_UPLOAD_PIC = 321;
	public static final int MSG_GET_TIME_QUAN_TUM = 337;
	public static final int MSG_GET_USER = 305;
	public static final int MSG_CLOCK = 353;
	public static final int MSG_NAVIGATION_BAR_HIDDEN = 385;
	public static final int MSG_POP = 369;
	public static final int MSG_SHARE = 401;
	public static final int MSG_PROGRESS_DIALOG =529;
	public static final int MSG_SET_TITLE =513;
	public static final int MSG_UPLOAD_FILE = 2449;

}
