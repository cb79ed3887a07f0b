package com.cylalor.thirtydaylib.model;

import java.io.Serializable;

/**
 * One exercise of a workout: the action's id and how long it lasts, in seconds.
 */
public class ActionItem implements Serializable {
    public int actionId;
    public int time;
}
