package com.belvivia.colorutil;

/**
 * Hue, saturation and lightness.
 */
public class HSL extends ColorSystem{
	private final int ROUNDED = 3;
	
	protected double H; //Angle on the Color Circle, 0 to 360
	protected double S; //saturation, 0 to 100
	protected double L; //Percentage from black over the color to white, 0 to 100

	public HSL(double h, double s, double l) {
		H=h;
		S=s;
		L=l;
	}

	public double getH() {
		return rd(H,ROUNDED);
	}

	public double getS() {
		return rd(S,ROUNDED);
	}

	public double getL() {
		return rd(L,ROUNDED);
	}
}
