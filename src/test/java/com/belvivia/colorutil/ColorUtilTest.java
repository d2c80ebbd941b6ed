/*
 * Checks the colorutil conversions against fixed values: RGB to CMYK, HSV, HSL and XYZ, then XYZ
 * on to CIE-L*a*b*, CIE-L*u*v* and Hunter Lab. Values are compared exactly after each getter's
 * rounding. The edge cases are black, which must give zeros rather than NaN, grey, where hue and
 * saturation are 0, a light color on the other branch of the HSL saturation formula, and hex
 * parsing. The harmony generators are checked by their hues and, for monochromatic, their
 * saturations.
 */
package com.belvivia.colorutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorUtilTest {

	/**
	 * A delta of 0 means exact equality. That works only because every getter rounds, for example
	 * to three places in CMYK, so any change to rounding breaks these tests.
	 */
	private static void assertValues(double[] expected, double... actual) {
		assertArrayEquals(expected, actual, 0);
	}

	@Test
	public void convertsRedThroughEveryModel() {
		RGB red = new RGB(255, 0, 0);
		CMYK cmyk = red.toCMYK();
		HSV hsv = red.toHSV();
		HSL hsl = red.toHSL();
		XYZ xyz = red.toXYZ();
		CIELab lab = xyz.toCIELab();
		CIELuv luv = xyz.toCIELuv();
		HLab hlab = xyz.toHLab();
		assertValues(new double[] {0, 100, 100, 0}, cmyk.getC(), cmyk.getM(), cmyk.getY(), cmyk.getK());
		assertValues(new double[] {0, 100, 100}, hsv.getH(), hsv.getS(), hsv.getV());
		assertValues(new double[] {0, 100, 50}, hsl.getH(), hsl.getS(), hsl.getL());
		assertValues(new double[] {41.24, 21.26, 1.93}, xyz.getX(), xyz.getY(), xyz.getZ());
		assertValues(new double[] {53.233, 80.423, 66.966}, lab.getL(), lab.getA(), lab.getB());
		assertValues(new double[] {53.233, 175.039, 36.91}, luv.getL(), luv.getU(), luv.getV());
		assertValues(new double[] {46.109, 83.022, 28.082}, hlab.getL(), hlab.getA(), hlab.getB());
	}

	@Test
	public void convertsGreensGreysAndLightColors() {
		RGB green = new RGB(0, 128, 0);
		// K = 100 × (1 − 128/255) = 49.804 and V = 128/255 × 100 = 50.196.
		assertValues(new double[] {100, 0, 100, 49.804}, green.toCMYK().getC(), green.toCMYK().getM(), green.toCMYK().getY(), green.toCMYK().getK());
		assertValues(new double[] {120, 100, 50.196}, green.toHSV().getH(), green.toHSV().getS(), green.toHSV().getV());
		assertValues(new double[] {-31.969, 22.081}, green.toXYZ().toHLab().getA(), green.toXYZ().toHLab().getB());
		assertValues(new double[] {-43.787, 55.86}, green.toXYZ().toCIELuv().getU(), green.toXYZ().toCIELuv().getV());

		RGB grey = new RGB(128, 128, 128);
		// For grey, max equals min, so hue and saturation are 0, and V and L both come to 128/255,
		// which is 50.196.
		assertValues(new double[] {0, 0, 50.196}, grey.toHSV().getH(), grey.toHSV().getS(), grey.toHSV().getV());
		assertValues(new double[] {0, 0, 50.196}, grey.toHSL().getH(), grey.toHSL().getS(), grey.toHSL().getL());
		assertValues(new double[] {53.585, 0.252, -0.592}, grey.toXYZ().toCIELab().getL(), grey.toXYZ().toCIELab().getA(), grey.toXYZ().toCIELab().getB());

		// lightness above 50 takes the other side of the HSL saturation formula
		HSL lightCoral = new RGB(240, 128, 128).toHSL();
		// max 240/255 = 0.941 and min 128/255 = 0.502, so L = 0.722. Since L is over 0.5, S =
		// 0.439 / (2 − 1.443) = 0.789, which gives 78.873.
		assertValues(new double[] {0, 78.873, 72.157}, lightCoral.getH(), lightCoral.getS(), lightCoral.getL());
	}

	@Test
	public void blackGivesZerosNotNaN() {
		RGB black = new RGB(0, 0, 0);
		XYZ xyz = black.toXYZ();
		// Black must give K 100 and C, M and Y 0, not the NaN that 0/0 would produce.
		assertValues(new double[] {0, 0, 0, 100}, black.toCMYK().getC(), black.toCMYK().getM(), black.toCMYK().getY(), black.toCMYK().getK());
		assertValues(new double[] {0, 0, 0}, black.toHSV().getH(), black.toHSV().getS(), black.toHSV().getV());
		assertValues(new double[] {0, 0, 0}, black.toHSL().getH(), black.toHSL().getS(), black.toHSL().getL());
		assertValues(new double[] {0, 0, 0}, xyz.toCIELab().getL(), xyz.toCIELab().getA(), xyz.toCIELab().getB());
		assertValues(new double[] {0, 0, 0}, xyz.toCIELuv().getL(), xyz.toCIELuv().getU(), xyz.toCIELuv().getV());
		assertValues(new double[] {0, 0, 0}, xyz.toHLab().getL(), xyz.toHLab().getA(), xyz.toHLab().getB());
	}

	@Test
	public void hsvGoesBackToRgbInEverySixthOfTheCircle() {
		// One color falls in each sixty-degree sector of hue, plus a pastel, and each must round
		// back to exactly the same integers.
		int[][] colors = {{255, 128, 0}, {128, 255, 0}, {0, 255, 128}, {0, 128, 255}, {128, 0, 255}, {255, 0, 128}, {179, 193, 225}};
		for (int[] c : colors) {
			RGB rgb = new RGB(c[0], c[1], c[2]).toHSV().toRGB();
			assertValues(new double[] {c[0], c[1], c[2]}, rgb.getR(), rgb.getG(), rgb.getB());
		}
	}

	@Test
	public void readsAndWritesHex() {
		RGB rgb = new RGB("#b3c1e1");
		assertValues(new double[] {179, 193, 225}, rgb.getR(), rgb.getG(), rgb.getB());
		assertEquals("#b3c1e1", rgb.getHEX());
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesAShortHexString() {
		// Four hex digits must throw, so only the full six-digit form is accepted.
		new RGB("#b3c1");
	}

	private static double[] hues(HSV[] colors) {
		double[] h = new double[colors.length];
		for (int i = 0; i < colors.length; i++) {
			h[i] = colors[i].getH();
		}
		return h;
	}

	@Test
	public void harmonyGeneratorsGiveTheirHues() {
		// Monochromatic keeps hue 300 and steps saturation from 20 to 80. The other lists offset
		// the base hue and wrap at 360; for example, complementary gives 300 + 180 = 480, which
		// wraps to 120.
		HSV hsv = new HSV(300, 50, 70);
		HSV[] mono = hsv.getMonochromatic();
		assertValues(new double[] {300, 300, 300, 300}, hues(mono));
		assertValues(new double[] {20, 40, 60, 80}, mono[0].getS(), mono[1].getS(), mono[2].getS(), mono[3].getS());
		assertValues(new double[] {300, 120}, hues(hsv.getComplementary()));
		assertValues(new double[] {300, 90, 150}, hues(hsv.getSplitComplementary()));
		assertValues(new double[] {300, 330, 270}, hues(hsv.getAnaloguos()));
		assertValues(new double[] {300, 330, 270, 120}, hues(hsv.getAnaloguosAccent()));
		assertValues(new double[] {300, 60, 180}, hues(hsv.getTriadic()));
		assertValues(new double[] {300, 30, 120, 210}, hues(hsv.getSquare()));
		assertValues(new double[] {300, 0, 120, 180}, hues(hsv.getTetradicP()));
		assertValues(new double[] {300, 240, 120, 60}, hues(hsv.getTetradicM()));
		assertValues(new double[] {300, 30, 210}, hues(hsv.getClash()));
		// Unlike the other lists, five-tone and six-tone do not start with the base hue 300.
		assertValues(new double[] {0, 60, 240, 180, 120}, hues(hsv.getFiveTone()));
		assertValues(new double[] {330, 270, 180, 210, 60, 30}, hues(hsv.getSixTone()));
	}

	@Test
	public void mainRunsToItsEnd() {
		// Passes as long as Main.main returns without throwing. Its output is not checked.
		Main.main(new String[0]);
	}
}
