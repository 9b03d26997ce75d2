package com.evvatra.uang.model.domain;

/**
 * Marker for the records that proxies return and adapters show.
 */
public interface IData {
}
