package com.belvivia.colorutil;

/**
 * This is the class containing the main function
 */
public class Main {

	public static void main(String[] args) {
		// The sample colour 179,193,225 is the same as the hex string #b3c1e1.
		RGB rgb = new RGB(179,193,225);
		rgb.toHSV();
	}

}
