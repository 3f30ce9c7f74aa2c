// Stands in for afinal's FinalBitmap; the app only passes it around as a parameter type.
package net.tsz.afinal;

public class FinalBitmap {
}
