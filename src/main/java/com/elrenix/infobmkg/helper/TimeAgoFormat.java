package com.elrenix.infobmkg.helper;

public class TimeAgoFormat {

	private static final long[] DETIK = {365L * 24 * 3600, 30L * 24 * 3600, 24 * 3600, 3600, 60, 1};
	private static final String[] SATUAN = {"tahun", "bulan", "hari", "jam", "menit", "detik"};

	/**
	 * Selisih antara sekarang dan waktu (detik sejak epoch), misalnya "3 jam yang lalu".
	 */
	public String timeAgo(long seconds) {
		long selisih = System.currentTimeMillis() / 1000 - seconds;
		for (int i = 0; i < DETIK.length; i++) {
			if (selisih >= DETIK[i]) {
				return (selisih / DETIK[i]) + " " + SATUAN[i] + " yang lalu";
			}
		}
		return "baru saja";
	}
}
