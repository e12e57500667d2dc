package com.norvarex.eloon;

public class MagenetRecord {

	public MagenetRecord() {
		super();
	}
	
	public int getDegrees(float value, float eachPartPixels) {
		int degree=2;
		float L0=eachPartPixels/4,L2=3*eachPartPixels/4;
		float c_value=value;
		if(c_value<L0/10) {
			degree=10;
		}else if(c_value<(L0/5)) {
			degree=9;
		}else if(c_value<(3*L0/10)) {
			degree=8;
		}else if(c_value<(2*L0/5)) {
			degree=7;
		}else if(c_value<(5*L0/10)) {
			degree=6;
		}else if(c_value<(3*L0/5)) {
			degree=5;
		}else if(c_value<(7*L0/10)) {
			degree=4;
		}else if(c_value<(4*L0/5)) {
			degree=3;
		}else if(c_value<(9*L0/10)) {
			degree=2;
		}else if(c_value<(L0)) {
			degree=2;
		}else {
			if(c_value-L2>(9*L0/10)) {
				degree=10;
			}else if(c_value-L2>(4*L0/5)) {
				degree=9;
			}else if(c_value-L2>(7*L0/10)) {
				degree=8;
			}else if(c_value-L2>(3*L0/5)) {
				degree=7;
			}else if(c_value-L2>(5*L0/10)) {
				degree=6;
			}else if(c_value-L2>(2*L0/5)) {
				degree=5;
			}else if(c_value-L2>(3*L0/10)) {
				degree=4;
			}else if(c_value-L2>(L0/5)) {
				degree=3;
			}else if(c_value-L2>(L0/10)) {
				degree=2;
			}else {
				degree=2;
			}
		}
		
		return degree;
	}
}
