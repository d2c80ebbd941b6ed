package com.belvivia.colorutil;

/**
 * Cyan, magenta, yellow and key (black) as percentages of ink.
 */
public class CMYK extends ColorSystem{
	private final int ROUNDED = 3;
	
	protected double C; //cyan, 0 to 100
	protected double M; //magenta, 0 to 100
	protected double Y; //yellow, 0 to 100
	protected double K; //key (black), 0 to 100

	public CMYK(double c, double m, double y, double k) {
		C=c;
		M=m;
		Y=y;
		K=k;
	}

	public double getC() {
		return rd(C,ROUNDED);
	}

	public double getM() {
		return rd(M,ROUNDED);
	}

	public double getY() {
		return rd(Y,ROUNDED);
	}

	public double getK() {
		return rd(K,ROUNDED);
	}
}
