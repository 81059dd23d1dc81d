package unnamed;

import java.io.Serializable;

public abstract class RandomSource {
	public static final DefaultRandom defaultInstance = new DefaultRandom();
	public static final RandomSource platformInstance = RandomProvider.instance.defaultRandom();

	public abstract double nextDouble();

	public double nextDoubleInRange(double from, double until) {
		Double boxFrom = from;
		Double boxUntil = until;

		if (!(until > from)) {
			throw new IllegalArgumentException(("Random range is empty: [" + boxFrom + ", " + boxUntil + ").").toString());
		}

		double diff = until - from;
		double result;
		if (!(Double.isInfinite(diff) && !(Double.isInfinite(from) || Double.isNaN(from)) && !(Double.isInfinite(until) || Double.isNaN(until)))) {
			double product = nextDouble() * diff;
			result = from + product;
		} else {
			// the known range, `diff`, is infinite, which makes it impossible to use in calculations
			// the operation is split onto two safe halves
			double halfProduct = (until / 2 - from / 2) * nextDouble();
			result = from + halfProduct + halfProduct;
		}
		// rounding may reach `until`; step below it to keep the range half-open
		return result >= until ? Math.nextAfter(until, Double.NEGATIVE_INFINITY) : result;
	}

	public static final class DefaultRandom extends RandomSource implements Serializable {
		@Override
		public final double nextDouble() {
			return platformInstance.nextDouble();
		}

		@Override
		public final double nextDoubleInRange(double from, double until) {
			return platformInstance.nextDoubleInRange(from, until);
		}
	}
}
