/*
 * Scores a position within a span of eachPartPixels from 10 near either end of the span down to 2
 * across its middle.
 */
package com.norvarex.eloon;

public class MagenetRecord {

	public MagenetRecord() {
		super();
	}
	
	public int getDegrees(float value, float eachPartPixels) {
		int degree=2;
		// L0 is a quarter of the span and L2 is three quarters, so positions below L0 score by
		// closeness to 0 and the rest by closeness to L2+L0. With eachPartPixels 400: value 5
		// gives 10, 55 gives 5, 200 gives 2 and 395 gives 10.
		float L0=eachPartPixels/4,L2=3*eachPartPixels/4;
		if(value<L0/10) {
			degree=10;
		}else if(value<(L0/5)) {
			degree=9;
		}else if(value<(3*L0/10)) {
			degree=8;
		}else if(value<(2*L0/5)) {
			degree=7;
		}else if(value<(5*L0/10)) {
			degree=6;
		}else if(value<(3*L0/5)) {
			degree=5;
		}else if(value<(7*L0/10)) {
			degree=4;
		}else if(value<(4*L0/5)) {
			degree=3;
		}else if(value<(9*L0/10)) {
			degree=2;
		}else if(value<(L0)) {
			degree=2;
		}else {
			if(value-L2>(9*L0/10)) {
				degree=10;
			}else if(value-L2>(4*L0/5)) {
				degree=9;
			}else if(value-L2>(7*L0/10)) {
				degree=8;
			}else if(value-L2>(3*L0/5)) {
				degree=7;
			}else if(value-L2>(5*L0/10)) {
				degree=6;
			}else if(value-L2>(2*L0/5)) {
				degree=5;
			}else if(value-L2>(3*L0/10)) {
				degree=4;
			}else if(value-L2>(L0/5)) {
				degree=3;
			}else if(value-L2>(L0/10)) {
				degree=2;
			}else {
				degree=2;
			}
		}
		
		return degree;
	}
}
