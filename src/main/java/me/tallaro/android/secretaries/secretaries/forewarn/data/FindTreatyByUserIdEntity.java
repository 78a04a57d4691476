package me.tallaro.android.secretaries.secretaries.forewarn.data;

/**
 * 我发起的约定列表中的一条；字段与约定详情相同。
 */
public class FindTreatyByUserIdEntity extends FindTreatyEntity {
}
