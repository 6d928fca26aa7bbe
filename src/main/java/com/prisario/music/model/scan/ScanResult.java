package com.prisario.music.model.scan;

/**
 * The counts of one scan: files on the device, songs added, songs updated, files left out.
 */
public class ScanResult {
	public int totalCount;
	public int addedCount;
	public int updatedCount;
	public int filteredCount;
}
