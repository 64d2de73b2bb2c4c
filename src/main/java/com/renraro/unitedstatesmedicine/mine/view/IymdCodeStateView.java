/*
 * An empty interface that declares no methods, so implementing it requires no code.
 */
package com.renraro.unitedstatesmedicine.mine.view;

public interface IymdCodeStateView {
}
