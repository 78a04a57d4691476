/*
 * Declares a class with no fields or methods, so it carries no data.
 */
package me.tallaro.android.base.entity.profile;

public class EnterpriseRecordEntity {
}
