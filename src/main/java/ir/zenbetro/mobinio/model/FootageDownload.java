/*
 * Mutable holder of a start time and an end time, both longs.
 */
package ir.zenbetro.mobinio.model;

public class FootageDownload {
    public long endTime;
    public long startTime;
}
