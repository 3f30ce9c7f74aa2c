// Stands in for Google GData's Category; the app only uses it as a field type.
package com.google.gdata.data;

public class Category {
}
