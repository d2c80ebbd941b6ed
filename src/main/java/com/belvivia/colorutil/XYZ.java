package com.belvivia.colorutil;

public class XYZ extends ColorSystem{
	private final int ROUNDED = 3;
	
	protected double X; //quite like the three rgb values, except X is between red and green somewhat and ranges from 0 to 94.811
	protected double Y; //vague concept of "brightness", 0 to 100.000
	protected double Z; //mostly blue, 0 to 107.304

	public XYZ(double x, double y, double z) {
		X=x;
		Y=y;
		Z=z;
	}

	public double getX() {
		// Passes ROUNDED (3) as c; call getX(int) to choose another c.
		return getX(ROUNDED);
	}
	
	public double getX(int c) {
		return rd(X,c);
	}

	public void setX(double x) {
		this.X = x;
	}

	public double getY() {
		return getY(ROUNDED);
	}

	public double getY(int c) {
		return rd(Y,c);
	}

	public void setY(double y) {
		this.Y = y;
	}

	public double getZ() {
		return getZ(ROUNDED);
	}

	public double getZ(int c) {
		return rd(Z,c);
	}

	public void setZ(double z) {
		this.Z = z;
	}

	// The reference white of the ranges above
	private static final double REF_X = 94.811;
	private static final double REF_Y = 100.000;
	private static final double REF_Z = 107.304;

	public CIELab toCIELab() {
		double fx = f(X/REF_X), fy = f(Y/REF_Y), fz = f(Z/REF_Z);
		return new CIELab(116*fy - 16, 500*(fx-fy), 200*(fy-fz));
	}

	public CIELuv toCIELuv() {
		double y = Y/REF_Y;
		double l = y > 0.008856 ? 116*Math.cbrt(y) - 16 : 903.3*y;
		double d = X + 15*Y + 3*Z;
		if (d == 0) {
			// black
			return new CIELuv(l, 0, 0);
		}
		double dn = REF_X + 15*REF_Y + 3*REF_Z;
		return new CIELuv(l, 13*l*(4*X/d - 4*REF_X/dn), 13*l*(9*Y/d - 9*REF_Y/dn));
	}

	public HLab toHLab() {
		if (Y == 0) {
			// black, where a and b would divide by zero
			return new HLab(0, 0, 0);
		}
		double ka = 175/198.04*(REF_X+REF_Y), kb = 70/218.11*(REF_Y+REF_Z);
		double y = Math.sqrt(Y/REF_Y);
		return new HLab(100*y, ka*(X/REF_X - Y/REF_Y)/y, kb*(Y/REF_Y - Z/REF_Z)/y);
	}

	private static double f(double t) {
		return t > 0.008856 ? Math.cbrt(t) : 7.787*t + 16.0/116;
	}
}
