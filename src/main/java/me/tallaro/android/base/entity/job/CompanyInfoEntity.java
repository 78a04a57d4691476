/*
 * Declares a class with no members, so its instances carry no data.
 */
package me.tallaro.android.base.entity.job;

public class CompanyInfoEntity {
}
