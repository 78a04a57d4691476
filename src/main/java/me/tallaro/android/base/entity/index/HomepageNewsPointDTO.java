/*
 * Declares an empty class with no fields or methods.
 */
package me.tallaro.android.base.entity.index;

public class HomepageNewsPointDTO {
}
