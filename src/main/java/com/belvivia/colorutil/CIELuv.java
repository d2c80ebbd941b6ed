package com.belvivia.colorutil;

/**
 * CIE-L*u*v* against the reference white of XYZ (X 94.811, Y 100.000, Z 107.304).
 */
public class CIELuv extends ColorSystem{
	private final int ROUNDED = 3;
	
	protected double L; //lightness, 0 to 100
	protected double U; //green (negative) to red (positive)
	protected double V; //blue (negative) to yellow (positive)

	public CIELuv(double l, double u, double v) {
		L=l;
		U=u;
		V=v;
	}

	public double getL() {
		return rd(L,ROUNDED);
	}

	public double getU() {
		return rd(U,ROUNDED);
	}

	public double getV() {
		return rd(V,ROUNDED);
	}
}
