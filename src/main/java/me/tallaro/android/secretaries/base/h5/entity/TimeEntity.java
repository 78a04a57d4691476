/*
 * Pairs a timestamp with a TimeType chosen from an integer status code.
 */
package me.tallaro.android.secretaries.base.h5.entity;

public class TimeEntity {
	/**
	 * 时间类型
	 */
	private TimeType timeType;

	/**
	 * 时间
	 */
	private long time;

	public TimeEntity(int status, long time) {
		// The status is matched against each type's code. For example, 1 gives TIME, 2 gives
		// DATE_TIME, and any unknown code such as 7 falls back to DATE.
		if (status == TimeType.DATE_TIME.status) {
			timeType = TimeType.DATE_TIME;
		} else if (status == TimeType.DATE.status) {
			timeType = TimeType.DATE;
		} else if (status == TimeType.TIME.status) {
			timeType = TimeType.TIME;
		} else {
			timeType = TimeType.DATE;
		}
		this.time = time;
	}

	public TimeType getTimeType() {
		return timeType;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public enum TimeType {
		/**
		 * 日期
		 */
		DATE(0),
		/**
		 * 时间
		 */
		TIME(1),
		/**
		 * 日期时间
		 */
		DATE_TIME(2);

		TimeType(int status) {
			this.status = status;
		}

		int status;
	}
}
