package com.belvivia.colorutil;

public class RGB extends ColorSystem{
	protected double R=0; //red value, 0 to 255
	protected double G=0; //green value, 0 to 255
	protected double B=0; //blue value, 0 to 255
	
	public RGB(double r, double g, double b) {
		R=r;
		G=g;
		B=b;
	}
	
	public RGB(String hex) {
		if (hex.length()<6) {throw new IllegalArgumentException();}
		// Index 0 is skipped as the '#' sign, so "#b3c1e1" gives R=179, G=193, B=225; a non-hex
		// pair throws NumberFormatException.
		R=Integer.valueOf( hex.substring( 1, 3 ), 16 );
		G=Integer.valueOf( hex.substring( 3, 5 ), 16 );
		B=Integer.valueOf( hex.substring( 5, 7 ), 16 );
	}

	public String getHEX() {
		// %x only accepts integral values, so round the components first
		return String.format("#%02x%02x%02x", (int) Math.round(R), (int) Math.round(G), (int) Math.round(B));
	}
	
	/**
	 * The getter rounds to the nearest whole number but still returns a double; setters store
	 * unrounded values.
	 */
	public double getR() {
		return Math.round(R);
	}

	public void setR(double r) {
		this.R = r;
	}

	public double getG() {
		return Math.round(G);
	}

	public void setG(double g) {
		this.G = g;
	}

	public double getB() {
		return Math.round(B);
	}

	public void setB(double b) {
		this.B = b;
	}
}
