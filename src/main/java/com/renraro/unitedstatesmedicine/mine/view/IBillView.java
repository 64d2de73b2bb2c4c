/*
 * Empty view interface; it declares no callbacks.
 */
package com.renraro.unitedstatesmedicine.mine.view;

public interface IBillView {
}
