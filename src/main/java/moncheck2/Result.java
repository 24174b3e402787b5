/*
 * Holds six long counters for one kind of simulation result. Only total feeds
 * getRepresentativeNumber, widened to double; the other five are reached only through their
 * getters and setters, and reset() zeroes all six so the object can be reused as an empty sum.
 */
package moncheck2;

class Result extends AbsResult{
		//Erg für den Angreifer
		private long total;
		private long losttwo_zero;
		private long lostone_zero;
		private long lostone_one;
		private long lostzero_one;
		private long lostzero_two;

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public long getLosttwo_zero() {
            return losttwo_zero;
        }

        public void setLosttwo_zero(long losttwo_zero) {
            this.losttwo_zero = losttwo_zero;
        }

        public long getLostone_zero() {
            return lostone_zero;
        }

        public void setLostone_zero(long lostone_zero) {
            this.lostone_zero = lostone_zero;
        }

        public long getLostone_one() {
            return lostone_one;
        }

        public void setLostone_one(long lostone_one) {
            this.lostone_one = lostone_one;
        }

        public long getLostzero_one() {
            return lostzero_one;
        }

        public void setLostzero_one(long lostzero_one) {
            this.lostzero_one = lostzero_one;
        }

        public long getLostzero_two() {
            return lostzero_two;
        }

        public void setLostzero_two(long lostzero_two) {
            this.lostzero_two = lostzero_two;
        }

        /**
         * Sets all six counters back to zero, which turns this object into the neutral starting
         * value for adding results together.
         */
        @Override
        public void reset() {
            total=0L;
		losttwo_zero=0L;
		lostone_zero=0L;
		lostone_one=0L;
		lostzero_one=0L;
		lostzero_two=0L;
        }

        @Override
        public double getRepresentativeNumber() {
           return total;
        }
	}
