/*
 * Immutable EventBus message with success and exit flags. PublishTopicActivity posts one with
 * success true and exit false.
 */
package me.tallaro.android.secretaries.module.square.event;

public class PublishEvent {
	private boolean success;

	private boolean exit;

	public PublishEvent(boolean success, boolean exit) {
		this.success = success;
		this.exit = exit;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isExit() {
		return exit;
	}
}
