/*
 * Marker interface without methods, so it adds no obligations to implementers.
 */
package com.renraro.unitedstatesmedicine.base.view;

public interface IVideoFullView {
}
