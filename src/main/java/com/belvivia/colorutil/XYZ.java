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
}
