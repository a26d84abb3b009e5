/*
 * One method that returns the implementer viewed as a Flowable.
 */
package app.reactive.internal.converters;

import app.reactive.Flowable;

/**
 * Implemented by an Observable that can also be read as a Flowable.
 */
public interface FlowableConverter<T> {
  Flowable<T> asFlowable();
}
