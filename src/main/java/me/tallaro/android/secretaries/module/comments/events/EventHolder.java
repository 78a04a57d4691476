/*
 * Declares an empty class with no fields, constructors or methods.
 */
package me.tallaro.android.secretaries.module.comments.events;

public class EventHolder {
}
