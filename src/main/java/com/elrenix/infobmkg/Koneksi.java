/*
 * Holds the base server address that other classes append endpoint paths to.
 */
package com.elrenix.infobmkg;

public class Koneksi {
	public static String ServerUrl = "http://192.168.1.42/kuis_indonesia/";
}
