/*
 * Empty class with no fields or methods; it holds no data.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.data;

public class CreateTreatyentity {
}
