package com.elbebex.mob.business;

/**
 * Options of the event SDK given at MobAgent.init; it holds none of its own yet.
 */
public class BusinessOptions {
}
