/*
 * Declares an empty class with no declared fields or methods.
 */
package me.tallaro.android.secretaries.module.letter.common;

public class EmptyPlaceholder {

}
