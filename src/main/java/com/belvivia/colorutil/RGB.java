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
		if (hex.length()<7) {throw new IllegalArgumentException();}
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

	public CMYK toCMYK() {
		double r = R/255, g = G/255, b = B/255;
		double k = 1 - max()/255;
		if (k == 1) {
			// black: no ink but the key, where the formula below would divide by zero
			return new CMYK(0, 0, 0, 100);
		}
		return new CMYK((1-r-k)/(1-k)*100, (1-g-k)/(1-k)*100, (1-b-k)/(1-k)*100, k*100);
	}

	public HSV toHSV() {
		double max = max()/255;
		double d = max - min()/255;
		return new HSV(hue(), max == 0 ? 0 : d/max*100, max*100);
	}

	public HSL toHSL() {
		double max = max()/255;
		double min = min()/255;
		double l = (max+min)/2;
		double s = max == min ? 0 : (max-min)/(1 - Math.abs(2*l - 1));
		return new HSL(hue(), s*100, l*100);
	}

	/**
	 * sRGB (D65) to XYZ, Y of white being 100.
	 */
	public XYZ toXYZ() {
		double r = linear(R)*100, g = linear(G)*100, b = linear(B)*100;
		return new XYZ(r*0.4124 + g*0.3576 + b*0.1805,
		               r*0.2126 + g*0.7152 + b*0.0722,
		               r*0.0193 + g*0.1192 + b*0.9505);
	}

	/**
	 * The hue shared by HSV and HSL, 0 to 360; 0 for a grey.
	 */
	private double hue() {
		double max = max();
		double d = max - min();
		if (d == 0) {
			return 0;
		}
		double h;
		if (max == R) {
			h = (G-B)/d;
		} else if (max == G) {
			h = (B-R)/d + 2;
		} else {
			h = (R-G)/d + 4;
		}
		return h < 0 ? h*60 + 360 : h*60;
	}

	private double max() {
		return Math.max(R, Math.max(G, B));
	}

	private double min() {
		return Math.min(R, Math.min(G, B));
	}

	private static double linear(double c) {
		c /= 255;
		return c > 0.04045 ? Math.pow((c+0.055)/1.055, 2.4) : c/12.92;
	}
}
