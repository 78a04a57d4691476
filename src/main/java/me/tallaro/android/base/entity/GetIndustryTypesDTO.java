package me.tallaro.android.base.entity;

public class GetIndustryTypesDTO {
}
