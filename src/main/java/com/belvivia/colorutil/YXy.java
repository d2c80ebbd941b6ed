/*
 * Holds a Y value with X and y coordinates; each getter passes its field and a count to the
 * inherited rd, using ROUNDED when no count is given.
 */
package com.belvivia.colorutil;

public class YXy extends ColorSystem{
	private final int ROUNDED = 4;
	
	protected double Y; //Y value, 0 to 100.000
	protected double X; //X value, 0 to 0.7347
	protected double y; //y value, 0 to 0.8736
	
	/**
	 * Arguments go in field order: y sets Y, x sets X, and yy sets the lowercase y.
	 */
	public YXy(double y, double x, double yy) {
		Y=y;
		X=x;
		this.y=yy;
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

	public double getX() {
		return getX(ROUNDED);
	}

	public double getX(int c) {
		return rd(X,c);
	}

	public void setX(double x) {
		this.X = x;
	}

	public double gety() {
		return gety(ROUNDED);
	}

	public double gety(int c) {
		return rd(y,c);
	}

	public void sety(double y) {
		this.y = y;
	}
}
