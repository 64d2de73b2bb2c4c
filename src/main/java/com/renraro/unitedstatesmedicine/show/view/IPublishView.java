/*
 * Empty interface; it declares no methods, so implementers owe nothing.
 */
package com.renraro.unitedstatesmedicine.show.view;

public interface IPublishView {
}
