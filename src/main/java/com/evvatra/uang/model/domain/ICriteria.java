package com.evvatra.uang.model.domain;

/**
 * Marker for the filters that proxies take.
 */
public interface ICriteria {
}
