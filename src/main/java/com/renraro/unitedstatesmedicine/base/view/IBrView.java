/*
 * Marker interface with no methods, so implementers have nothing to provide.
 */
package com.renraro.unitedstatesmedicine.base.view;

public interface IBrView {
}
