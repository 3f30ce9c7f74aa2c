/*
 * Pairs an int index with a string list that starts out empty.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.List;

public class Diaogermodel {
	int index;
	List<String>  list=new ArrayList<String>();
}
