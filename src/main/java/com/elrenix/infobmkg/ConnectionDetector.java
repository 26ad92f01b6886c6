/*
 * Declares an empty public class with no fields or methods.
 */
package com.elrenix.infobmkg;

public class ConnectionDetector {
}
