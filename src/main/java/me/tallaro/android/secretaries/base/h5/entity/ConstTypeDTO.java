/*
 * Wraps a list of ConstTypeEntity items under a result field, with a getter and setter.
 */
package me.tallaro.android.secretaries.base.h5.entity;

import java.util.List;

public class ConstTypeDTO {
	
	private List<ConstTypeEntity> result;

	public List<ConstTypeEntity> getResult() {
		return result;
	}

	public void setResult(List<ConstTypeEntity> result) {
		this.result = result;
	}
	
}
