/*
 * Mutable complex numbers plus static arithmetic and elementary functions that overwrite one
 * cached result object per operation instead of allocating. A returned value stays valid only
 * until the same operation runs again, so callers keep it with set or the copy constructor.
 * Composite functions such as tan, tanh and asin chain the basic operations and depend on each one
 * writing to its own instance.
 */
package jaltalor.JMark;

class Complex {
    public double re;
    public double im;

    // Shared result instances; each operation overwrites and returns its own.
    static Complex addResult = new Complex();
    static Complex subResult = new Complex();
    static Complex mulResult = new Complex();
    static Complex divResult = new Complex();
    static Complex sinResult = new Complex();
    static Complex cosResult = new Complex();
    static Complex sinhResult = new Complex();
    static Complex coshResult = new Complex();
    static Complex sqrtResult = new Complex();
    static Complex expResult = new Complex();
    static Complex logResult = new Complex();

    /**
     * Scratch values touched only by asin: unit is reset to i there, and logTerm holds a copy of
     * the square-root term.
     */
    static Complex unit = new Complex();
    static Complex logTerm = new Complex();

    public Complex() {
        re = 0.0;
        im = 0.0;
    }

    public Complex(double d1, double d2) {
        re = d1;
        im = d2;
    }

    public Complex(Complex c) {
        re = c.re;
        im = c.im;
    }

    public Complex set(Complex c) {
        re = c.re;
        im = c.im;
        return this;
    }

    /**
     * Each part reads only the matching part of the inputs, so addResult itself may be passed as
     * an argument.
     */
    public static Complex add(Complex v1, Complex v2) {
        addResult.re = v1.re + v2.re;
        addResult.im = v1.im + v2.im;
        return addResult;
    }

    public static Complex subtract(Complex v1, Complex v2) {
        subResult.re = v1.re - v2.re;
        subResult.im = v1.im - v2.im;
        return subResult;
    }

    /**
     * The real part is kept in a local and the imaginary part is computed before either is stored,
     * so mulResult may be an input. Example: (1+2i)(3+4i) gives -5 + 10i.
     */
    public static Complex multiply(Complex v1, Complex v2) {
        double re = v1.re * v2.re - v1.im * v2.im;
        mulResult.im = v1.im * v2.re + v1.re * v2.im;
        mulResult.re = re;
        return mulResult;
    }

    /**
     * Multiplies by the conjugate of v2 over its squared magnitude: (1+2i)/(3+4i) has denom 25,
     * giving 0.44 + 0.08i. A zero v2 yields infinite or NaN parts.
     */
    public static Complex divide(Complex v1, Complex v2) {
        double denom = v2.re * v2.re + v2.im * v2.im;
        divResult.re = (v1.re * v2.re + v1.im * v2.im) / denom;
        divResult.im = (v2.re * v1.im - v1.re * v2.im) / denom;
        return divResult;
    }

    public static double normSquared(Complex v) {
        double re = v.re;
        double im = v.im;
        return re * re + im * im;
    }

    public static double argument(Complex v) {
        double re = v.re;
        double im = v.im;
        double arg;
        if (re == 0.0 && im == 0.0) {
            arg = 0.0;
        } else {
            arg = Math.atan2(v.im, v.re);
        }
        return arg;
    }

    /**
     * Root of the magnitude at half the angle: -4 has r 4 and angle π, giving about 2i. With the
     * angle in -π..π the real part is never negative.
     */
    public static Complex sqrt(Complex v) {
        double r = Math.sqrt(normSquared(v));
        double arg = argument(v);
        double theta = arg / 2.0;
        sqrtResult.re = Math.sqrt(r) * Math.cos(theta);
        sqrtResult.im = Math.sqrt(r) * Math.sin(theta);
        return sqrtResult;
    }

    /**
     * Uses sin x cosh y + i cos x sinh y for x + iy, with cosh and sinh built from exp.
     */
    public static Complex sin(Complex v) {
        sinResult.re = Math.sin(v.re) * ((Math.exp(v.im) + Math.exp(-v.im)) / 2.0);
        sinResult.im = Math.cos(v.re) * ((Math.exp(v.im) - Math.exp(-v.im)) / 2.0);
        return sinResult;
    }

    public static Complex cos(Complex v) {
        cosResult.re = Math.cos(v.re) * ((Math.exp(v.im) + Math.exp(-v.im)) / 2.0);
        cosResult.im = -Math.sin(v.re) * ((Math.exp(v.im) - Math.exp(-v.im)) / 2.0);
        return cosResult;
    }

    /**
     * sin and cos fill separate instances, so both operands are intact when divide reads them.
     */
    public static Complex tan(Complex v) {
        return divide(sin(v), cos(v));
    }

    public static Complex asin(Complex v) {
        unit.re = 0.0;
        unit.im = 1.0;

        // asin v = -i log(iv + sqrt(1 - v^2)); dividing by i multiplies by -i.
        logTerm.set(sqrt(subtract(new Complex(1.0, 0.0), multiply(v, v))));
        return divide(log(add(multiply(unit, v), logTerm)), unit);
    }

    public static Complex sinh(Complex v) {
        sinhResult.re = (Math.exp(v.re) - Math.exp(-v.re)) / 2.0 * Math.cos(v.im);
        sinhResult.im = (Math.exp(v.re) + Math.exp(-v.re)) / 2.0 * Math.sin(v.im);
        return sinhResult;
    }

    public static Complex cosh(Complex v) {
        coshResult.re = (Math.exp(v.re) + Math.exp(-v.re)) / 2.0 * Math.cos(v.im);
        coshResult.im = (Math.exp(v.re) - Math.exp(-v.re)) / 2.0 * Math.sin(v.im);
        return coshResult;
    }

    public static Complex tanh(Complex v) {
        return divide(sinh(v), cosh(v));
    }

    /**
     * asin reads the quotient in divResult before its final divide overwrites it.
     */
    public static Complex divideThenAsin(Complex v1, Complex v2) {
        return asin(divide(v1, v2));
    }

    public static Complex exp(Complex v) {
        double exp_re = Math.exp(v.re);
        expResult.re = exp_re * Math.cos(v.im);
        expResult.im = exp_re * Math.sin(v.im);
        return expResult;
    }

    /**
     * ln of the magnitude plus i times the angle: log(-1) is πi, and log of zero has a real part
     * of negative infinity.
     */
    public static Complex log(Complex v) {
        logResult.re = Math.log(Math.sqrt(normSquared(v)));
        logResult.im = argument(v);
        return logResult;
    }

    private static double coshReal(double d) {
        return (Math.exp(d) + Math.exp(-d)) / 2.0;
    }

    private static double sinhReal(double d) {
        return (Math.exp(d) - Math.exp(-d)) / 2.0;
    }
}
