package com.belvivia.colorutil;

/**
 * CIE-L*a*b* against the reference white of XYZ (X 94.811, Y 100.000, Z 107.304).
 */
public class CIELab extends ColorSystem{
	private final int ROUNDED = 3;
	
	protected double L; //lightness, 0 to 100
	protected double A; //green (negative) to red (positive)
	protected double B; //blue (negative) to yellow (positive)

	public CIELab(double l, double a, double b) {
		L=l;
		A=a;
		B=b;
	}

	public double getL() {
		return rd(L,ROUNDED);
	}

	public double getA() {
		return rd(A,ROUNDED);
	}

	public double getB() {
		return rd(B,ROUNDED);
	}
}
