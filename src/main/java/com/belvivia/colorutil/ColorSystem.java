package com.belvivia.colorutil;

/**
 * The superclass of the color models; their getters round through rd.
 */
public class ColorSystem {

	/**
	 * Rounds value to c decimal places, e.g. rd(12.34567, 3) gives 12.346.
	 */
	protected double rd(double value, int c) {
		double scale = Math.pow(10, c);
		return Math.round(value*scale)/scale;
	}
}
