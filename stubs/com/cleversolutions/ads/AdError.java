// Stand-in for the CAS ad SDK: a load error (the stand-in banner never fails).
package com.cleversolutions.ads;

public interface AdError {
	int getCode();

	String getMessage();
}
