// Stand-in for com.welvotec.common.Arrays: hands on to java.util.Arrays.
package com.welvotec.common;

import java.util.List;

public class Arrays {

	@SafeVarargs
	public static <T> List<T> asList(T... a) {
		return java.util.Arrays.asList(a);
	}
}
