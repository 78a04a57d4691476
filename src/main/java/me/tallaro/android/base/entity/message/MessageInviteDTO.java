/*
 * An empty class; instances carry no data.
 */
package me.tallaro.android.base.entity.message;

public class MessageInviteDTO {
}
