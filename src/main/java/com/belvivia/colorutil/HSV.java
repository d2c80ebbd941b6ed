package com.belvivia.colorutil;

public class HSV extends ColorSystem{
	private final int ROUNDED = 3;
	
	/**
	 * Hue is kept as given; the harmony methods wrap it with % 360, which stays in 0 to 360 only
	 * when H is not negative.
	 */
	protected double H; //Angle on the Color Circle, 0 to 360
	protected double S; //Percentage from Centre to Edge, 0 to 100
	protected double V; //Percentage from black to color, 0 to 100

	public HSV(double h, double s, double v) {
		H=h;
		S=s;
		V=v;
	}
	
	/**
	 * The no-argument getters pass ROUNDED (3) as c; the stored value itself is never changed by a
	 * getter.
	 */
	public double getH() {
		return getH(ROUNDED);
	}

	public double getH(int c) {
		return rd(H,c);
	}

	public void setH(double h) {
		this.H = h;
	}

	public double getS() {
		return getS(ROUNDED);
	}

	public double getS(int c) {
		return rd(S,c);
	}

	public void setS(double s) {
		this.S = s;
	}

	public double getV() {
		return getV(ROUNDED);
	}

	public double getV(int c) {
		return rd(V,c);
	}

	public void setV(double v) {
		this.V = v;
	}

	/**
	 * Generate an HSV object with the same H and V, but with different S (20%, 40%, 60% and 80%)
	 * @return The HSV objects so generated
	 */
	public HSV[] getMonochromatic() {
		HSV[] arr = {new HSV(H,20,V),
		             new HSV(H,40,V),
		             new HSV(H,60,V),
		             new HSV(H,80,V)};
		return arr;
	}
	
	/**
	 * Generate two colors: one with the same information as this one, and one with an H that is exactly 180degrees away
	 * @return HSV objects so generated
	 */
	public HSV[] getComplementary() {
		// Adding the offset and taking % 360 wraps the hue back onto the circle, e.g. H=300 gives
		// (300+180)%360 = 120.
		HSV[] arr = {new HSV(H,S,V),
			         new HSV((H+180)%360,S,V)};
		return arr;
	}
	
	/**
	 * Generate three colors: one with the same information as this one, ane the other ones being 150 and 210 degrees away in H
	 * @return HSV objects so generated
	 */
	public HSV[] getSplitComplementary() {
		HSV[] arr = {new HSV(H,S,V),
	             new HSV((H+150)%360,S,V),
	             new HSV((H+210)%360,S,V)};
		return arr;
	}
	
	/**
	 * Generate three colors: one with the same information as this one, and two more that are 30 and 330 degrees away in H
	 * @return HSV objects so generated
	 */
	public HSV[] getAnaloguos() {
		// Adding 330 is the same as subtracting 30, but it keeps the sum positive so % 360 cannot
		// give a negative hue.
		HSV[] arr = {new HSV(H,S,V),
	             new HSV((H+30)%360,S,V),
	             new HSV((H+330)%360,S,V)};
		return arr;
	}
	
	/**
	 * Generate four colors: one with the same information as this one, two more that are 30 and 330 degrees away in H, and another differing by 180 degrees
	 * @return HSV objects so generated
	 */
	public HSV[] getAnaloguosAccent() {
		HSV[] arr = {new HSV(H,S,V),
	             new HSV((H+30)%360,S,V),
	             new HSV((H+330)%360,S,V),
	             new HSV((H+180)%360,S,V)};
		return arr;
	}
	
	/**
	 * Generate three colors: one with the same information as this one, and two more that are 120 and 240 degrees away in H
	 * @return HSV objects so generated
	 */
	public HSV[] getTriadic() {
		HSV[] arr = {new HSV(H,S,V),
	             new HSV((H+120)%360,S,V),
	             new HSV((H+240)%360,S,V)};
		return arr;
	}
	
	/**
	 * Generate four colors: one with the same information as this one, and three more that are 90, 180 and 270 degrees away in H
	 * @return HSV objects so generated
	 */
	public HSV[] getSquare() {
		HSV[] arr = {new HSV(H,S,V),
	             new HSV((H+90)%360,S,V),
		         new HSV((H+180)%360,S,V),
		         new HSV((H+270)%360,S,V)};
		return arr;
	}
	
	/**
	 * Generate four colors: one with the same information as this one, one that is 60 degrees away in H, and the opposites of both (180 and 240 degrees)
	 * @return HSV objects so generated
	 */
	public HSV[] getTetradicP() {
		HSV[] arr = {new HSV(H,S,V),
	             new HSV((H+60)%360,S,V),
		         new HSV((H+180)%360,S,V),
		         new HSV((H+240)%360,S,V)};
		return arr;
	}
	
	/**
	 * Generate four colors: one with the same information as this one, one that is 300 degrees away in H, and the opposites of both (180 and 120 degrees)
	 * @return HSV objects so generated
	 */
	public HSV[] getTetradicM() {
		// 300 is -60 on the circle, so this mirrors getTetradicP: offsets of 300 and 120 here
		// against 60 and 240 there.
		HSV[] arr = {new HSV(H,S,V),
	             new HSV((H+300)%360,S,V),
		         new HSV((H+180)%360,S,V),
		         new HSV((H+120)%360,S,V)};
		return arr;
	}
	
	/**
	 * Generate three different colors: the first with the same information as this one, and the other two differing in H by 90 and -90 degrees
	 * @return HSV objects so generated
	 */
	public HSV[] getClash() {
		HSV[] arr = {new HSV(H,S,V),
	             new HSV((H+90)%360,S,V),
		         new HSV((H+270)%360,S,V)};
		return arr;
	}
	
	/**
	 * Generate five different colors that are 60, 120, 300, 240 and 180 degrees away in H
	 * @return HSV objects so generated
	 */
	public HSV[] getFiveTone() {
		// This colour itself is not included; only the five shifted hues are returned, each with
		// the same S and V.
		HSV[] arr = {new HSV((H+60)%360,S,V),
				     new HSV((H+120)%360,S,V),
				     new HSV((H+300)%360,S,V),
				     new HSV((H+240)%360,S,V),
				     new HSV((H+180)%360,S,V)};
		return arr;
	}
	
	/**
	 * Generate six different colors that are 30, 330, 240, 270, 120 and 90 degrees away in H
	 * @return HSV objects so generated
	 */
	public HSV[] getSixTone() {
		// As in getFiveTone, the original hue is left out; the six offsets come in pairs of
		// +30/-30 and +90/-90 around H and H+180.
		HSV[] arr = {new HSV((H+30)%360,S,V),
			         new HSV((H+330)%360,S,V),
			         new HSV((H+240)%360,S,V),
			         new HSV((H+270)%360,S,V),
			         new HSV((H+120)%360,S,V),
			         new HSV((H+90)%360,S,V)};
		return arr;
	}

	/**
	 * Converts back to RGB, 0 to 255 each, unrounded.
	 */
	public RGB toRGB() {
		double s = S/100, v = V/100*255;
		double h = H%360/60;
		int sector = (int) h;
		double f = h - sector;
		double p = v*(1-s), q = v*(1-s*f), t = v*(1-s*(1-f));
		switch (sector) {
		case 0: return new RGB(v, t, p);
		case 1: return new RGB(q, v, p);
		case 2: return new RGB(p, v, t);
		case 3: return new RGB(p, q, v);
		case 4: return new RGB(t, p, v);
		default: return new RGB(v, p, q);
		}
	}
}
