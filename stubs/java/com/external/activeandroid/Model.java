// Stands in for ActiveAndroid's Model: the base of a record class whose fields carry @Column.
package com.external.activeandroid;

import java.io.Serializable;

public abstract class Model implements Serializable {
	private static final long serialVersionUID = 1L;

	public Model() {
	}
}
