package com.hg.aporkalypse.util;

/**
 * Static fixed point math library and utility functions.
 * <p>
 * Features:
 * <ul>
 *  <li>Linear &amp; Cosine interpolation</li>
 *  <li>Sin/Cos lookup table (with {@link #LOOKUP_PI} entries per {@link #PI})</li>
 *  <li>{@link #deg2rad degree/radiant} conversion</li>
 *  <li>range {@link #clip clipping}</li>
 *  <li>2D Vector operations
 *    (multiplication, {@link #dot2D dot product}, {@link #cross2D cross product}, {@link #length2D length}, {@link #normalize2D normalization})</li>
 *  <li>Square root calculation, natural ceiling, integer and floor rounding, {@link #circularWrap wrapping into the interval <code>[-PI .. + PI]</code>}</li>
 *  <li>Sinus, Cosine and Tangens + their inverse functions (arcsin, arccos, arctan) [polynomial approximations]</li>
 * </ul>
 * </p>
 */

public final class FPMath {

  /**
   * Linear interpolation; transition from a to b with t seconds<br>
   * t = 0...65536<br>
   * p = a + (b - a) * t<br>
   * 
   * @see #interpolate
   */
  public static final int LINEAR = 0;

  /**
   * Cosine interpolation; transition from a to b with t seconds<br>
   * t = 0...65536<br>
   * p = a + (b - a) * (1 - cos(PI * t)) / 2<br>
   * 
   * @see #interpolate
   */
  public static final int COSINE = 1;

  /**
   * One as fixed point unit.
   */
  public static final int ONE = 1 << 16;

  /**
   * One in the short fixed point format (15 fractional bits).
   */
  public static final int ONE_SHORT = 32768;

  /**
   * The precision fixed point number.
   */
  public static final int PRECISION = 1 << 16;

  /**
   * Pi as fixed point unit.
   */
  public static final int PI = 205887;

  /**
   * PI * 0.5 as fixed point unit
   */
  public static final int PI_OVER_2 = 102943;

  /**
   * Euler's number as fixed point unit
   */
  public static final int EULER = 178145;

  /**
   * <code>sqrt(2)</code> as fixed point unit
   */
  public static final int SQRT2 = 92682;

  /**
   * <code>sqrt(0.5)</code> as fixed point unit
   */
  public static final int SQRT2_HALF = SQRT2 >> 1;

  /**
   * 180 degrees (half circle) as fixed point degree unit
   */
  public static final int PI2DEG = 11796480;

  /**
   * 0.5 as fixed point unit
   */
  public static final int HALF = 32768;

  /**
   * 1 / 4 as fixed point unit
   */
  public static final int QUARTER = 16384;

  /**
   * The Cosine lookup table entries per PI step
   * 
   * @see #cosLook
   */
  public static final int LOOKUP_PI = 256;

  /**
   * Cosine lookup table covering a full circle (2 * {@link #LOOKUP_PI} entries).
   */
  private static final int[] cos = new int[] {
    65536, 65531, 65516, 65491, 65457, 65412, 65358, 65294, 65220, 65136, 65043, 64939, 64826, 64703, 64571, 64428, 64276, 64115,
    63943, 63762, 63571, 63371, 63162, 62942, 62714, 62475, 62228, 61971, 61705, 61429, 61144, 60850, 60547, 60235, 59913, 59583,
    59243, 58895, 58538, 58172, 57797, 57414, 57022, 56621, 56212, 55794, 55368, 54933, 54491, 54040, 53581, 53114, 52639, 52155,
    51665, 51166, 50660, 50146, 49624, 49095, 48558, 48015, 47464, 46906, 46340, 45768, 45189, 44603, 44011, 43412, 42806, 42194,
    41575, 40950, 40319, 39682, 39039, 38390, 37736, 37075, 36409, 35738, 35061, 34379, 33692, 32999, 32302, 31600, 30893, 30181,
    29465, 28745, 28020, 27291, 26557, 25820, 25079, 24334, 23586, 22833, 22078, 21319, 20557, 19792, 19024, 18253, 17479, 16702,
    15923, 15142, 14359, 13573, 12785, 11995, 11204, 10410, 9616, 8819, 8022, 7223, 6423, 5622, 4821, 4018, 3215, 2412, 1608, 804,
    0, -804, -1608, -2412, -3215, -4018, -4821, -5622, -6423, -7223, -8022, -8819, -9616, -10410, -11204, -11995, -12785, -13573,
    -14359, -15142, -15923, -16702, -17479, -18253, -19024, -19792, -20557, -21319, -22078, -22833, -23586, -24334, -25079, -25820,
    -26557, -27291, -28020, -28745, -29465, -30181, -30893, -31600, -32302, -32999, -33692, -34379, -35061, -35738, -36409, -37075,
    -37736, -38390, -39039, -39682, -40319, -40950, -41575, -42194, -42806, -43412, -44011, -44603, -45189, -45768, -46340, -46906,
    -47464, -48015, -48558, -49095, -49624, -50146, -50660, -51166, -51665, -52155, -52639, -53114, -53581, -54040, -54491, -54933,
    -55368, -55794, -56212, -56621, -57022, -57414, -57797, -58172, -58538, -58895, -59243, -59583, -59913, -60235, -60547, -60850,
    -61144, -61429, -61705, -61971, -62228, -62475, -62714, -62942, -63162, -63371, -63571, -63762, -63943, -64115, -64276, -64428,
    -64571, -64703, -64826, -64939, -65043, -65136, -65220, -65294, -65358, -65412, -65457, -65491, -65516, -65531, -65536, -65531,
    -65516, -65491, -65457, -65412, -65358, -65294, -65220, -65136, -65043, -64939, -64826, -64703, -64571, -64428, -64276, -64115,
    -63943, -63762, -63571, -63371, -63162, -62942, -62714, -62475, -62228, -61971, -61705, -61429, -61144, -60850, -60547, -60235,
    -59913, -59583, -59243, -58895, -58538, -58172, -57797, -57414, -57022, -56621, -56212, -55794, -55368, -54933, -54491, -54040,
    -53581, -53114, -52639, -52155, -51665, -51166, -50660, -50146, -49624, -49095, -48558, -48015, -47464, -46906, -46340, -45768,
    -45189, -44603, -44011, -43412, -42806, -42194, -41575, -40950, -40319, -39682, -39039, -38390, -37736, -37075, -36409, -35738,
    -35061, -34379, -33692, -32999, -32302, -31600, -30893, -30181, -29465, -28745, -28020, -27291, -26557, -25820, -25079, -24334,
    -23586, -22833, -22078, -21319, -20557, -19792, -19024, -18253, -17479, -16702, -15923, -15142, -14359, -13573, -12785, -11995,
    -11204, -10410, -9616, -8819, -8022, -7223, -6423, -5622, -4821, -4018, -3215, -2412, -1608, -804, 0, 804, 1608, 2412, 3215,
    4018, 4821, 5622, 6423, 7223, 8022, 8819, 9616, 10410, 11204, 11995, 12785, 13573, 14359, 15142, 15923, 16702, 17479, 18253,
    19024, 19792, 20557, 21319, 22078, 22833, 23586, 24334, 25079, 25820, 26557, 27291, 28020, 28745, 29465, 30181, 30893, 31600,
    32302, 32999, 33692, 34379, 35061, 35738, 36409, 37075, 37736, 38390, 39039, 39682, 40319, 40950, 41575, 42194, 42806, 43412,
    44011, 44603, 45189, 45768, 46340, 46906, 47464, 48015, 48558, 49095, 49624, 50146, 50660, 51166, 51665, 52155, 52639, 53114,
    53581, 54040, 54491, 54933, 55368, 55794, 56212, 56621, 57022, 57414, 57797, 58172, 58538, 58895, 59243, 59583, 59913, 60235,
    60547, 60850, 61144, 61429, 61705, 61971, 62228, 62475, 62714, 62942, 63162, 63371, 63571, 63762, 63943, 64115, 64276, 64428,
    64571, 64703, 64826, 64939, 65043, 65136, 65220, 65294, 65358, 65412, 65457, 65491, 65516, 65531
  };

  /**
   * Interpolation table
   * 
   * @see #cosInterp(int, int, int)
   */
  private static final int[] interp = new int[] {
    65536,
    65378,
    64906,
    64125,
    63041,
    61666,
    60013,
    58098,
    55938,
    53555,
    50972,
    48214,
    45307,
    42280,
    39160,
    35979,
    32768,
    29556,
    26375,
    23255,
    20228,
    17321,
    14563,
    11980,
    9597,
    7437,
    5522,
    3869,
    2494,
    1410,
    629,
    157,
    0
  };

  // Arcus sinus series regression coefficients
  static final int AS1 = -1228;
  static final int AS2 = 4866;
  static final int AS3 = 13901;
  static final int AS4 = 102939;

  // Tangent polynomial coefficients
  static final int TK1 = 13323;
  static final int TK2 = 20810;

  // Sine polynomial coefficients
  static final int SK1 = 498;
  static final int SK2 = 10882;

  // Cosine polynomial coefficients
  static final int CK1 = 2328;
  static final int CK2 = 32551;

  /**
   * Interpolates between A and B with a 'time' given in fixed point.
   * 
   * @param interpolator
   *          The {@link #interpolate(int, int, int, int, int) interpolator}, either {@link #LINEAR} or {@link #COSINE}.
   * @param a
   *          First value.
   * @param b
   *          Second value.
   * @param time
   *          A value between [0..1] (<code>0*ONE..1*ONE</code>), referred to the normal range of the interval
   * @return A value inside the interval [A..B], depending on the relative interval step
   */
  public final static int interpolate(int interpolator, int a, int b, int time) {
    // Times at or beyond the ends return the borders exactly, so the interpolators below only ever
    // see 0 < time < ONE.
    if (time >= ONE)
      return b;
    else if (time <= 0) return a;

    // Any unknown interpolator id falls through to linear interpolation.
    switch (interpolator) {
      case COSINE:
        a = cosInterp(a, b, time);
        break;
      case LINEAR:
      default:
        a = linearInterp(a, b, time);
        break;
    }
    return a;
  }

  /**
   * Interpolates between A and B with a 'time' given by range and step.
   * 
   * @param interpolator
   *          The {@link #interpolate(int, int, int, int, int) interpolator}, either {@link #LINEAR} or {@link #COSINE}.
   * @param a
   *          First value.
   * @param b
   *          Second value.
   * @param rangeStep
   *          The step inside range, a value between [0..range]
   * @param range
   *          The full range
   * @return A value inside the interval [A..B], depending on the relative interval step
   */
  public final static int interpolate(final int interpolator, int a, int b, int rangeStep, final int range) {
    // Both early returns come before the division, so a zero or negative range never reaches it
    // unless rangeStep is positive and below range.
    if (rangeStep <= 0) return a;

    if (rangeStep >= range) return b;

    // Rescales the step to a fraction of ONE, widened to long so rangeStep * 65536 cannot
    // overflow; e.g. step 3 of range 12 gives 16384 (a quarter).
    rangeStep = (int) ((long) rangeStep * PRECISION / range);

    switch (interpolator) {
      case COSINE:
        a = cosInterp(a, b, rangeStep);
        break;

      case LINEAR:
      default:
        a = linearInterp(a, b, rangeStep);
        break;
    }

    return a;
  }

  /**
   * Cosine interpolation; transition from a to b with t seconds<br>
   * t = 0...65536<br>
   * p = a + (b - a) * (1 - cos(PI * t)) / 2<br>
   * 
   * @param a
   *          first value
   * @param b
   *          second value
   * @param time
   *          0 ..{@link #ONE}
   * @return a at time 0
   * @see #interpolate
   */
  private final static int cosInterp(int a, int b, int time) {
    // the weight of a is read from the table and linearly interpolated between two entries
    int r = ((interp.length - 2) * time);
    // r holds the table position with 16 fractional bits; d is the fraction between two entries
    // and i the lower entry.
    int d = r % PRECISION;
    // Because time stays below ONE, i is at most 30, so interp[i + 1] stays inside the 33 entries.
    int i = r / PRECISION;
    // f is the weight of a, blended linearly between two neighbouring entries.
    int f = FPMath.Mul(interp[i + 1], d) + FPMath.Mul(interp[i], PRECISION - d);

    // Computed as b + f * (a - b), so f = ONE yields a and f = 0 yields b.
    return FPMath.Mul(f, a - b) + b;
  }

  /**
   * Linear interpolation; transition from a to b with t seconds<br>
   * t = 0...65536<br>
   * p = a + (b - a) * t<br>
   * 
   * @param a
   *          interpolation border 1
   * @param b
   *          interpolation border 2
   * @param time
   *          ratio a:b [0..{@link #ONE}]
   * @return a at time 0
   * @see #interpolate
   */
  private final static int linearInterp(int a, int b, int time) {
    // The products are widened to long, so a and b may use the whole int range.
    return (int) (((long) (PRECISION - time) * a + (long) b * time) / PRECISION);
  }

  /**
   * Cosine lookup table.
   * 
   * @param radials
   *          the angle in lookup steps ({@link #LOOKUP_PI} per PI), negatively or non range clipped will be warped into the valid range
   * @return <code>cos(radiants)</code> (fixed point)
   */
  public final static int cosLook(final int radials) {
    // Java's % keeps the sign of the dividend, so negative angles give a negative remainder here.
    int time = radials % (2 * LOOKUP_PI);
    // Negative remainders are shifted by a full circle; e.g. -1 becomes index 511.
    return cos[time < 0 ? time + (2 * LOOKUP_PI) : time];
  }

  /**
   * Sine lookup table.
   * 
   * @param radials
   *          the angle in lookup steps ({@link #LOOKUP_PI} per PI), negatively or non range clipped will be warped into the valid range
   * @return <code>sin(radiants)</code> (fixed point)
   * @see #cosLook
   */
  public final static int sinLook(final int radials) {
    // sin(x) = cos(x - PI/2); e.g. 0 maps to cosLook(-128), index 384, which holds 0.
    return cosLook(radials - (LOOKUP_PI / 2));
  }

  /**
   * Fixed point degree to radial conversion.
   * 
   * @param degrees
   *          The degrees
   * @return The angle notation in radiants
   */
  public final static int deg2rad(int degrees) {
    // degrees * PI / 180; e.g. 90 * ONE gives 102943, which is PI_OVER_2.
    return Div(Mul(degrees, PI), PI2DEG);
  }

  /**
   * Fixed point radial to degree conversion.
   * 
   * @param radians
   *          The radiants to convert
   * @return The angle notation in degrees
   */
  public final static int rad2deg(int radians) {
    // Mul comes first, so radians * PI2DEG must fit in int after the 16 bit shift.
    return Div(Mul(radians, PI2DEG), PI);
  }

  /**
   * Clips given value into range.
   * <p>
   * Note: Range borders are included<br>
   * @return <code>val</code> at <code>range</code> or <code>-range</code> borders.
   * @param val
   *          The value to clip
   * @param range
   *          the non-negative range (absolute clip)
   */
  public final static int clip(int val, int range) {
    // Expects range to be non-negative; a negative range returns the negated range.
    return val < -range ? -range : val > range ? range : val;
  }

  /**
   * Clips a number to the specified range.
   * <p>
   * Note: Range borders are included<br>
   * @param val
   *          The number to clip
   * @param minValue
   *          Minimum allowable value
   * @param maxValue
   *          Maximum allowable value
   * @return The clipped value, or <code>minValue</code> if the range is empty
   */
  public final static int clip(int val, int minValue, int maxValue) {
    // An empty or single-point range (minValue >= maxValue) always returns minValue.
    if (minValue < maxValue)
      return val < minValue ? minValue : val > maxValue ? maxValue : val;
    else return minValue;
  }

  /**
   * Returns the sign of a number.
   * 
   * @param fixedPoint
   *          A fixedPoint number
   * @return -1 if negative, 0 if zero, 1 if positive
   */
  public final static int sgn(int fixedPoint) {
    return fixedPoint < 0 ? -1 : fixedPoint > 0 ? 1 : 0;
  }

  /**
   * Converts a number from fixedPoint to int
   * 
   * @param fixedPoint
   * @return int The number as int
   */
  public static int toInt(int fixedPoint) {
    // The arithmetic shift rounds toward negative infinity; e.g. -0.5 gives -1.
    return fixedPoint >> 16;
  }

  /**
   * Converts fixedPoint to a string holding the integer part followed by a placeholder fraction.
   * 
   * @param fixedPoint
   * @return String The fixedPoint number as string
   */
  public static String toString(int fixedPoint) {
    // Integer division truncates toward zero, and the fraction is never printed.
    return (Integer.toString(fixedPoint / PRECISION)) + ".xxxx";
  }

  /**
   * Converts an int to a fixedPoint number.
   * 
   * @param integer
   *          The integer
   * @return The fixed point number
   */
  public static int intToFP(int integer) {
    // Bits shifted past bit 31 are lost, so only integers in about [-32768 .. 32767] convert
    // exactly.
    return integer << 16;
  }

  /**
   * Converts int to fixed point [int].[decimalPlaces]. e.g. intToFP(x, 34) = x.34
   * <p>
   * Note: Precision is automatically calculated
   * </p>
   * 
   * @param integer
   *          The integer
   * @param decimalPlaces
   *          The decimal places
   * @return The fixed point number
   */
  public static int intToFP(int integer, int decimalPlaces) {
    // The divisor is 10 to the power of the digit count, so x.05 cannot be expressed: 5 gives x.5.
    return intToFP(integer, decimalPlaces, Util.pow(10, digits(decimalPlaces)));
  }

  /**
   * Converts int to fixed point [int].[decimalPlaces]. e.g. (2, 34, 100) --{for 2 decimal places}--> 2.34
   * 
   * @param integer
   * @param decimalPlaces
   * @param precision
   *          The decimal divisor of <code>decimalPlaces</code>
   * @return The fixed point number
   */
  public static int intToFP(final int integer, final int decimalPlaces, final int precision) {
    // Example (2, 34, 100): 131072 + 65536 * 34 / 100 = 131072 + 22282 = 153354.
    return (integer << 16) + (FPMath.PRECISION * decimalPlaces) / precision;
  }

  /**
   * Returns the decimal place count of an integer.
   * 
   * @param number
   *          To get the count for...
   * @return int the number of decimal digits, 0 for 0
   */
  public static int digits(int number) {
    int count = 0;

    // Math.abs leaves Integer.MIN_VALUE negative, but the loop still ends because division by 10
    // moves toward zero.
    number = Math.abs(number);
    while (number != 0) {
      // Count digit
      ++count;

      // Shift decimal place to the right
      number /= 10;
    }

    return count;
  }

  /**
   * Multiplies two fixed point numbers.
   * 
   * @param a
   * @param b
   * @return int the product of 'a' * 'b'
   */
  public static int Mul(int a, int b) {
    // The product is widened to long so two 16.16 values cannot overflow before the shift; e.g.
    // Mul(HALF, HALF) = 16384.
    return (int) (((long) a * b) >> 16);
  }

  /**
   * Divides two fixed point numbers.
   * 
   * @param a
   * @param b
   * @return int the quotient a / b
   */
  public static int Div(int a, int b) {
    // Shifting a by 32 and the result back by 16 keeps 16 fractional bits; e.g. Div(ONE, 2 * ONE)
    // = 32768. A zero divisor throws ArithmeticException.
    return (int) ((((long) a << 32) / b) >> 16);
  }

  /**
   * Multiplies two fixed point numbers and divides the result.
   * 
   * @param a
   * @param b
   * @param div
   * @return int the amount (a*b)/div
   */
  public static int MulDiv(int a, int b, int div) {
    // Both steps use 16.16 arithmetic, so a * b is truncated before the division.
    return Div(Mul(a, b), div);
  }

  /**
   * Calculates the square root of a fixedPointNumber.
   * 
   * @param fixedPointNumber
   * @return int the square root
   */
  public static int Sqrt(final int fixedPointNumber) {
    // Newton's iteration starts from (x + 1) / 2, a guess that is never zero for positive input.
    int i, sqrt = (fixedPointNumber + ONE) >> 1;

    // A fixed count of 8 steps bounds the cost; the result is only as close as 8 steps get from
    // the start value.
    for (i = 0; i < 8; i++) {
      // The zero check avoids a division by zero inside Div.
      if (sqrt != 0) sqrt = (Div(fixedPointNumber, sqrt) + sqrt) >> 1;
    }
    return sqrt;
  }

  /**
   * Rounds a fixed point number.
   * 
   * @param fixedPointNumber
   * @return int fixedPointNumber
   */
  public static int round(final int fixedPointNumber) {
    int temp, result;

    if (fixedPointNumber > 0) {
      // The HALF bit set means the fraction is at least 0.5, so rounding goes up.
      if (((temp = fixedPointNumber) & (HALF)) != 0) {
        temp = temp + ONE;
      }

      // Clearing the low 16 bits drops the fraction; e.g. 1.5 (98304) becomes 2 * ONE.
      result = (temp >> 16) << 16;
    } else {
      // Negative input is rounded on its magnitude, so halves round away from zero.
      if (((temp = -fixedPointNumber) & (HALF)) != 0) {
        temp = temp + ONE;
      }

      result = -((temp >> 16) << 16);
    }

    return result;
  }

  /**
   * Sine.
   * <p>
   * Polynomial approximation: <code>x * (1 - SK2 * x^2 + SK1 * x^4)</code>
   * </p>
   * <p>
   * Here: {@link #SK2}, {@link #SK1} approximate <code>1/3!</code>, <code>1/5!</code>
   * </p>
   * 
   * @param fixedPointRad
   * @return int the sinus of the angle
   */
  public static int Sin(final int fixedPointRad) {
    // The input is expected within [0 .. 2 * PI]; a negative angle falls to the last branch and is
    // used as it stands.
    int sign = 1, x2, x, result;

    // mirror the angle into [0 .. PI / 2]; sine is negative beyond PI
    if ((fixedPointRad > PI_OVER_2) && (fixedPointRad <= PI)) {
      x = PI - fixedPointRad;
    } else if ((fixedPointRad > PI) && (fixedPointRad <= (PI + PI_OVER_2))) {
      x = fixedPointRad - PI;
      sign = -1;
    } else if (fixedPointRad > (PI + PI_OVER_2)) {
      x = (FPMath.PI * 2) - fixedPointRad;
      sign = -1;
    } else {
      x = fixedPointRad;
    }

    // x^2
    x2 = Mul(x, x);

    // Horner form of x - x^3 / 6 + x^5 / 120 with the fitted coefficients.
    result = SK1;

    // SK1 * x^2 - SK2
    result = Mul(result, x2) - SK2;

    // (SK1 * x^2 - SK2) * x^2 + 1
    result = Mul(result, x2) + ONE;

    // multiply by x
    result = Mul(result, x);

    // sign reapplies the quadrant sign removed by the mirroring above.
    return result * sign;
  }

  /**
   * Cosine.
   * <p>
   * Polynomial approximation: <code>1 - CK2 * x^2 + CK1 * x^4</code>
   * </p>
   * <p>
   * Here: {@link #CK2}, {@link #CK1} approximate <code>1/2!</code>, <code>1/4!</code>
   * </p>
   * 
   * @param fixedPointRad
   * @return int cosine
   * @see #Sin
   */
  public static int Cos(final int fixedPointRad) {
    // As with Sin, the input is expected within [0 .. 2 * PI].
    int sign = 1, x2, x, result;

    // mirror the angle into [0 .. PI / 2]; cosine is negative between PI / 2 and 3 * PI / 2
    if ((fixedPointRad > PI_OVER_2) && (fixedPointRad <= PI)) {
      x = PI - fixedPointRad;
      sign = -1;
    } else if ((fixedPointRad > PI_OVER_2) && (fixedPointRad <= (PI + PI_OVER_2))) {
      x = fixedPointRad - PI;
      sign = -1;
    } else if (fixedPointRad > (PI + PI_OVER_2)) {
      x = (FPMath.PI * 2) - fixedPointRad;
    } else {
      x = fixedPointRad;
    }

    // x^2
    x2 = Mul(x, x);

    // Horner form of 1 - x^2 / 2 + x^4 / 24 with the fitted coefficients.
    result = CK1;

    // CK1 * x^2 - CK2
    result = Mul(result, x2) - CK2;

    // (CK1 * x^2 - CK2) * x^2 + 1
    result = Mul(result, x2) + ONE;

    return result * sign;
  }

  /**
   * Tangent.
   * <p>
   * Polynomial approximation: <code>x * (1 + TK2 * x^2 + TK1 * x^4)</code>
   * </p>
   * 
   * @param fixedPointRad
   * @return int tangent
   * @see #Sin
   */
  public static int Tan(final int fixedPointRad) {
    int x2, x, result;

    // There is no range reduction, so the series is only close for small angles.
    x = fixedPointRad;

    // x^2
    x2 = Mul(x, x);

    result = TK1;

    // TK1 * x^2 + TK2
    result = Mul(result, x2) + TK2;

    // (TK1 * x^2 + TK2) * x^2 + 1
    result = Mul(result, x2) + ONE;

    // multiply by x
    result = Mul(result, x);

    return result;
  }

  /**
   * Arcus tangent polynomial approximation, valid for arguments in [-1 .. 1].
   * 
   * @param fixedPointTan
   * @return int arcus tangens of <code>fixedPointTan</code>
   */
  public static int ArcTan(int fixedPointTan) {
    int x2, x, result;

    x = fixedPointTan;

    // x^2
    x2 = Mul(x, x);

    // polynomial in x^2, evaluated with the Horner scheme
    result = 1365;

    // Odd polynomial in x; the coefficients are fitted for arguments within [-1 .. 1].
    result = Mul(result, x2) - 5579;

    result = Mul(result, x2) + 11805;

    result = Mul(result, x2) + -21646;

    result = Mul(result, x2) + 65527;

    return Mul(result, x);
  }

  /**
   * Arcus tangent for the whole number range.
   * <ul>
   * <li>Arguments beyond [-1 .. 1] are reflected via <code>atan(x) = +-PI/2 - atan(1/x)</code></li>
   * </ul>
   * 
   * @param fixedPointTan
   * @return int arcus tangens of <code>fixedPointTan</code>
   */
  public static int ATan(int fixedPointTan) {
    // reflection keeps the series argument within [-1 .. 1] for a better fit
    if (fixedPointTan > HALF * 2) {
      // HALF * 2 equals ONE, so this is atan(x) = PI/2 - atan(1/x) for x > 1.
      return PI_OVER_2 - ArcTan(Div(HALF * 2, fixedPointTan));
    } else if (fixedPointTan < -HALF * 2) {
      // For x < -1, Div yields a negative reciprocal, which keeps the result in (-PI/2 .. -PI/4).
      return -PI_OVER_2 - ArcTan(Div(HALF * 2, fixedPointTan));
    } else {
      return ArcTan(fixedPointTan);
    }
  }

  /**
   * Calculates the angle &alpha; (out of [-PI, +PI]) of the vector (x, y) to the positive x axis.
   * 
   * @param y
   *          the <code>y</code> coordinate of an originless vector.
   * @param x
   *          the <code>x</code> coordinate of an originless vector.
   * @return The <code>angle</code> to the positive x axis
   */
  public static int ATan2(int y, int x) {
    // Negative y is mirrored across the x axis, so results are symmetric in y.
    if (y < 0) return -ATan2(-y, x);

    // For x < 0, y / x is negative or zero, so PI + ATan lands in (PI/2 .. PI]; y = 0 gives PI.
    if (x < 0)
      return PI + ATan(Div(y, x));
    else if (x > 0)
      return ATan(Div(y, x));
    else if ((y > 0) && (x == 0))
      return PI_OVER_2;
    else
      return 0;
  }

  /**
   * asin(x) is taken as PI/2 - sqrt(1 - x) * p(x); the input must not exceed ONE, or Sqrt receives
   * a negative value.
   */
  public static int ArcSin(int x) {
    int theta, result;

    // theta = sqrt(1 - x)
    theta = Sqrt(ONE - x);

    // ((AS1 * x + AS2) * x - AS3) * x + AS4
    result = AS1;
    // Horner evaluation of the cubic p(x) with AS1..AS4.
    result = Mul(result, x) + AS2;
    result = Mul(result, x) - AS3;
    result = Mul(result, x) + AS4;

    // Subtracting from PI_OVER_2 turns the acos form below into asin.
    result = PI_OVER_2 - Mul(theta, result);
    return result;
  }

  /**
   * acos(x) is taken as sqrt(1 - x) * p(x) with the same p as ArcSin; the input must not exceed
   * ONE.
   */
  public static int ArcCos(int x) {
    int theta, result;

    // theta = sqrt(1 - x)
    theta = Sqrt(ONE - x);

    // ((AS1 * x + AS2) * x - AS3) * x + AS4
    result = AS1;
    result = Mul(result, x) + AS2;
    result = Mul(result, x) - AS3;
    result = Mul(result, x) + AS4;

    result = Mul(theta, result);
    return result;
  }

  /**
   * @param a
   *          number
   * @return the ceil of a
   */
  public static final int ceil(int a) {
    // An exact multiple of ONE is returned unchanged; otherwise the floor plus one, e.g. 1.25
    // gives 2 * ONE and -1.25 gives -ONE.
    return (a % FPMath.PRECISION == 0) ? a : ((a >> 16) + 1) * FPMath.PRECISION;
  }

  /**
   * @param a
   *          number
   * @return the floor of a
   */
  public static final int floor(int a) {
    // The arithmetic shift rounds toward negative infinity, so -1.25 gives -2 * ONE.
    return (a >> 16) * FPMath.PRECISION;
  }

  /**
   * @return the dot product of the given vectors
   */
  public static final int dot2D(int a_x, int a_y, int b_x, int b_y) {
    return Mul(a_x, b_x) + Mul(a_y, b_y);
  }

  /**
   * b must hold at least two entries, x at index 0 and y at index 1.
   */
  public static final int dot2D(int a_x, int a_y, int[] b) {
    return Mul(a_x, b[0]) + Mul(a_y, b[1]);
  }

  /**
   * Both arrays use index 0 for x and index 1 for y.
   */
  public static final int dot2D(int[] a, int[] b) {
    return Mul(a[0], b[0]) + Mul(a[1], b[1]);
  }

  /**
   * @return the cross product
   */
  public static final int cross2D(int a_x, int a_y, int b_x, int b_y) {
    // z component of the 3D cross product; its sign shows whether b lies counter-clockwise of a.
    return (Mul(a_x, b_y) - Mul(a_y, b_x));
  }

  public static final int cross2D(int a_x, int a_y, int[] b) {
    return FPMath.Mul(a_x, b[1]) - FPMath.Mul(a_y, b[0]);
  }

  public static final int cross2D(int[] a, int b_x, int b_y) {
    return FPMath.Mul(a[0], b_y) - FPMath.Mul(a[1], b_x);
  }

  public static final int cross2D(int[] a, int[] b) {
    return Mul(a[0], b[1]) - Mul(a[1], b[0]);
  }

  /**
   * Scales the array in place; the caller's vector is changed.
   */
  public static final void smul2D(int s, int[] a) {
    a[0] = FPMath.Mul(a[0], s);
    a[1] = FPMath.Mul(a[1], s);
  }

  /**
   * Normalizes the vector [x, y] in place; a zero length vector becomes [0, 0].
   * 
   * @param a
   *          the vector
   * @return the length of the vector before normalization
   */
  public static final int normalize2D(int[] a) {
    // The length is taken before the entries are overwritten, and it is also the return value.
    final int len = length2D(a[0], a[1]);
    // A zero length would make Div divide by zero, so a zero vector stays [0, 0].
    if (len != 0) {
      a[0] = Div(a[0], len);
      a[1] = Div(a[1], len);
    } else {
      a[0] = 0;
      a[1] = 0;
    }
    return len;
  }

  /**
   * Length of vector [x, y]
   * 
   * @param x
   * @param y
   * @return the length of an originless vector given by the coordinates
   */
  public static final int length2D(int x, int y) {
    // Each square is 16.16, so components beyond about 181 in magnitude overflow the sum.
    return FPMath.Sqrt(FPMath.Mul(x, x) + FPMath.Mul(y, y));
  }

  /**
   * Wraps an angle value into the interval [-PI, +PI]
   * 
   * @param fpDegree
   *          the angle to wrap, in fixed point radians
   * @return int The angle value in the range between [-1 * &pi; ..+ 1 * &pi;]
   */
  public static final int circularWrap(int fpDegree) {
    // Each pass removes one full turn, so the loop count grows with the angle's magnitude.
    while (fpDegree > PI) {
      fpDegree -= PI * 2;
    }

    // Applied after the upper loop, so the result always ends within [-PI .. PI].
    while (fpDegree < -PI) {
      fpDegree += PI * 2;
    }

    return fpDegree;
  }
}
