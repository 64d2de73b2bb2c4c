/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package com.renraro.unitedstatesmedicine.show.view;

public interface IChooseView {
}
