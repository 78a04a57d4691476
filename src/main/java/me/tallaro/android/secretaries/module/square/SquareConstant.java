/*
 * Shared string keys for the square module: tab kinds, goal kinds (person or company), interest
 * choices, and intent-extra keys passed between screens.
 */
package me.tallaro.android.secretaries.module.square;

public interface SquareConstant {
	interface TabType {
		String ATTENTION = "ATTENTION";
		String FAN = "FAN";
		String TOPIC = "TOPIC";

	}

	interface GoalType {
		String PERSON = "PERSON";
		String COMPANY = "COMPANY";
	}

	interface InterestType {
		String INTEREST = "INTEREST";
		String DISINCLINE = "DISINCLINE";
	}

	String SQUARE_LIST_ITEM_ENTITY="entity";


	String EXTRA_REMARK="extra_remark";


	String EXTRA_JOB_ID="extra_job_id";

	String EXTRA_NICK_NAME="extra_nick_name";


	/**
	 * TopicListActivity reads the theme name from the intent under this key.
	 */
	String THEME_NAME = "theme";

}
