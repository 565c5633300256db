/*
 * Pairs a label string with an integer count; both are set once in the constructor and only read
 * afterwards.
 */
package com.albetix.quanzi.model.entity;

public class LabelCount {
	private String label;
	private int count;
	
	public LabelCount(String label, int count) {
		this.label = label;
		this.count = count;
	}
	
	public String getLabel() {
		return label;
	}
	
	public int getCount() {
		return count;
	}
	
}
