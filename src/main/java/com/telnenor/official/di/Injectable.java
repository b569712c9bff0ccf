package com.telnenor.official.di;

/**
 * Marker interface for classes that receive dependency injection.
 */
public interface Injectable{
}
