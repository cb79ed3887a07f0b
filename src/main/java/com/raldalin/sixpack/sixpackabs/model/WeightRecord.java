package com.raldalin.sixpack.sixpackabs.model;

/**
 * One weighing: height in cm, weight in kg, and the day's timestamp.
 */
public class WeightRecord {
    public double height;
    public double weight;
    public long date;

    public WeightRecord(double height, double weight, long date) {
        this.height = height;
        this.weight = weight;
        this.date = date;
    }
}
